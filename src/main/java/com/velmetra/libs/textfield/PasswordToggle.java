/*
 * Keeps iconView's selected flag in step with whether the field's transformation hides the text.
 */
package com.velmetra.libs.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Password-visibility end icon: selected while the password is shown in plain text.
 */
public class PasswordToggle extends DropdownBase {
    public EditText editText;

    public void refreshIconState() {
        // Any non-password transformation, including none, counts as plain text; a null editText
        // leaves it unselected.
        iconView.setSelected(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        iconView.refreshDrawableState();
    }
}
