/*
 * Serves as the click listener for several views, branching on kind: 0 forwards to ao.c, 1 clears
 * a ClearableInput, 2 toggles a DropdownMenu, 3 flips a PasswordToggle between hidden and visible
 * text, 4 forwards to ASNPDlInfoDetailActivity, and any other value forwards to
 * ASNPLandingPageActivity. The text-field cases change the field first and then ask their owner to
 * refresh its icon, so the icon shows the new state.
 */
package com.velmetra.libs.handlers;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beizi.fusion.ao;
import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPDlInfoDetailActivity;
import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPLandingPageActivity;
import com.velmetra.libs.textfield.ClearableInput;
import com.velmetra.libs.textfield.DropdownMenu;
import com.velmetra.libs.textfield.PasswordToggle;

/**
 * Click listener that dispatches to one of several handlers, selected by {@code kind}.
 */
public final class ClickDispatcher
implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                ASNPLandingPageActivity.a((ASNPLandingPageActivity)this.target, view);
                return;
            }
            case 4: {
                ASNPDlInfoDetailActivity.a((ASNPDlInfoDetailActivity)this.target, view);
                return;
            }
            case 3: {
                PasswordToggle passwordToggle = (PasswordToggle)this.target;
                TextView textView = passwordToggle.editText;
                // With no field attached there is nothing to toggle, so the click is ignored.
                if (textView == null) {
                    return;
                }
                // Captured before the transformation method changes, because swapping it can move
                // the cursor; the value is restored below.
                int selectionEnd = textView.getSelectionEnd();
                textView = passwordToggle.editText;
                // A password mask means the text is hidden, so removing it reveals the text;
                // anything else, including no transformation, gets the mask.
                if (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    passwordToggle.editText.setTransformationMethod(null);
                } else {
                    passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // getSelectionEnd returns -1 when there is no cursor, and that value must not
                // reach setSelection.
                if (selectionEnd >= 0) {
                    passwordToggle.editText.setSelection(selectionEnd);
                }
                passwordToggle.refreshIconState();
                return;
            }
            case 2: {
                ((DropdownMenu)this.target).toggleDropdown();
                return;
            }
            case 1: {
                ClearableInput clearableInput = (ClearableInput)this.target;
                EditText editText = clearableInput.editText;
                if (editText == null) {
                    return;
                }
                Editable editable = editText.getText();
                // Clears the Editable in place. A null Editable is skipped, but the icon is still
                // refreshed.
                if (editable != null) {
                    editable.clear();
                }
                clearableInput.refreshIconState();
                return;
            }
            case 0: 
        }
        ao.c((ao)this.target, view);
    }
}
