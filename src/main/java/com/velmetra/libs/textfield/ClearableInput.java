/*
 * Toggles iconView between VISIBLE and GONE; GONE also gives up the icon's layout space.
 */
package com.velmetra.libs.textfield;

import android.view.View;
import android.widget.EditText;

/**
 * Clear-text end icon: shown while the field holds text.
 */
public class ClearableInput extends DropdownBase {
    public EditText editText;

    public void updateIconVisibility(boolean show) {
        iconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshIconState() {
        iconView.refreshDrawableState();
        // A null editText counts as empty, so the icon hides; iconView must be set or this throws.
        updateIconVisibility(editText != null && editText.length() > 0);
    }
}
