/*
 * Radio button that can tint its button with colors taken from the current theme. When that option
 * is on, a four-entry color state list is built from the theme's activated, on-surface and surface
 * colors, cached and applied as the button tint. Attaching to a window reapplies the tint only
 * when the option is on and no tint is present. Turning the option off clears the tint.
 */
package com.velmetra.libs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.velmetra.libs.ad.DeviceUtils2;
import com.kwad.sdk.R;

public final class ThemedRadioButton extends AppCompatRadioButton {
    /**
     * A ColorStateList uses the first state set that matches, so the four sets are ordered
     * enabled-checked, enabled-unchecked, disabled-checked and disabled-unchecked. The colors
     * array must follow the same order.
     */
    public static final int[][] enabledCheckedStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so theme colors that change after the first call are
        // not picked up.
        if (this.tintList == null) {
            int[] colors = new int[4];
            int activatedColor = DeviceUtils2.getThemeColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = DeviceUtils2.getThemeColor(this, com.quatatix.gdt.R.attr.colorOnSurface);
            int surfaceColor = DeviceUtils2.getThemeColor(this, com.quatatix.gdt.R.attr.colorSurface);
            // Index 0, enabled and checked, blends in the activated color with factor 1.0.
            // Unchecked uses on-surface at 0.54, and both disabled states use on-surface at 0.38.
            colors[0] = DeviceUtils2.blend(1.0f, surfaceColor, activatedColor);
            colors[1] = DeviceUtils2.blend(0.54f, surfaceColor, onSurfaceColor);
            colors[2] = DeviceUtils2.blend(0.38f, surfaceColor, onSurfaceColor);
            colors[3] = DeviceUtils2.blend(0.38f, surfaceColor, onSurfaceColor);
            this.tintList = new ColorStateList(enabledCheckedStates, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the call when a tint is already set, so a tint set elsewhere is not overwritten.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
            return;
        }
        // Turning the option off removes any button tint, including one set elsewhere, but the
        // cached list is kept for later reuse.
        CompoundButtonCompat.setButtonTintList(this, null);
    }

    public ThemedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
