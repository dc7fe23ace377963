/*
 * Declares no fields or methods; the type alone is its content.
 */
package com.galmetec.practicalExamination.android.event;

public class UpdateOutside {
}
