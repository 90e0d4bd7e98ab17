/*
 * Bundles a form's EditText, its border View and an input Type; both views start null and the type
 * starts as NORMAL.
 */
package com.vallenix.aceparking.models;

import android.view.View;
import android.widget.EditText;

public class FormField {

    public enum Type {
        MASKED,
        NORMAL,
        DROPDOWN;
    }

    public EditText field = null;
    public View border = null;
    public Type type = Type.NORMAL;
}
