/*
 * Empty Serializable base pinning its own serialVersionUID to 1.
 */
package com.galmetec.practicalExamination.android.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
