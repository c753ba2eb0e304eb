// Stand-in for com.tamil.basicutils (not served by any registry): form field checks that mark the field in error.
package com.tamil.basicutils.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public class Validation {
    private static final Validation INSTANCE = new Validation();

    public static Validation getInstance() { return INSTANCE; }

    public boolean isStringEmptyEt(EditText field, Context context) {
        return check(field, !field.getText().toString().trim().isEmpty(), "This field is required");
    }

    public boolean isStringEmptyAtv(AutoCompleteTextView field, Context context) { return isStringEmptyEt(field, context); }

    public boolean isEmail(EditText field, Context context) {
        return check(field, Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches(), "Enter a valid email address");
    }

    public boolean isEmailEt(EditText field, Context context) { return isEmail(field, context); }

    private boolean check(EditText field, boolean valid, String message) {
        field.setError(valid ? null : message);
        if (!valid) field.requestFocus();
        return valid;
    }
}
