/*
 * toggleDropdown reads the popup's live state, flips it, and mirrors the new state in the icon's
 * selected flag and in popupShowing.
 */
package com.velmetra.libs.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Dropdown end icon: opens and closes the field's suggestion popup; the icon shows whether it is open.
 */
public class DropdownMenu extends DropdownBase {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void setIconChecked(boolean checked) {
        iconView.setSelected(checked);
    }

    public void toggleDropdown() {
        if (autoCompleteView == null) {
            return;
        }
        // The live popup state decides, not popupShowing, so a popup dismissed elsewhere does not
        // cause a wrong toggle.
        boolean open = !autoCompleteView.isPopupShowing();
        setIconChecked(open);
        if (open) {
            autoCompleteView.requestFocus();
            autoCompleteView.showDropDown();
        } else {
            autoCompleteView.dismissDropDown();
        }
        // popupShowing is written only here, so it can lag behind dismissals made elsewhere.
        popupShowing = open;
    }
}
