/*
 * Declares no members; only the type itself carries any meaning.
 */
package com.galmetec.practicalExamination.android.event;

public class AssociationDetailEvent {
}
