/*
 * iconView is null until a caller sets it, and subclasses use it unchecked.
 */
package com.velmetra.libs.textfield;

import android.widget.ImageView;

/**
 * Base of the text-field end icons: holds the icon view its subclass drives.
 */
public abstract class DropdownBase {
    public ImageView iconView;

}
