package com.velmetra.libs.textfield;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Clear-text end icon: shown while the field holds text.
 */
public class ClearableInput extends DropdownBase {
    public final EditText editText;

    public ClearableInput(ImageView iconView, EditText editText) {
        super(iconView);
        this.editText = editText;
    }

    public void updateIconVisibility(boolean show) {
        iconView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshIconState() {
        iconView.refreshDrawableState();
        updateIconVisibility(editText != null && editText.length() > 0);
    }
}
