/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.galmetec.practicalExamination.android.event;

public class AssociationEvent {
}
