/*
 * Pairs a View with an AssociationDetail through the constructor; the public entity field is never
 * set here and stays null until assigned directly.
 */
package com.galmetec.practicalExamination.android.event;

import android.view.View;

import com.galmetec.practicalExamination.android.model.AssociationDetail;

public class KeyboardEvent {
    public KeyboardEvent(View view, AssociationDetail associationDetail) {
        this.view = view;
        this.associationDetail = associationDetail;
    }

    public View view;
    public AssociationDetail associationDetail;
    public AssociationDetail.CommentsEntity entity;
}
