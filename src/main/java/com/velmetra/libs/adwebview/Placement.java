/*
 * Nine screen anchors form a three-by-three grid of vertical and horizontal positions, and
 * toGravity turns each one into Android Gravity flags.
 */
package com.velmetra.libs.adwebview;

import android.view.Gravity;

public enum Placement {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT;

    /**
     * Each case ORs one vertical flag with one horizontal flag. For example, BOTTOM_RIGHT yields
     * Gravity.BOTTOM | Gravity.END, while CENTER yields Gravity.CENTER alone, which covers both
     * axes.
     */
    public final int toGravity() {
        final int gravity;
        switch (this) {
            case TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;

            case TOP_CENTER:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;

            case TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.END;
                break;

            case CENTER_LEFT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                break;

            case CENTER_RIGHT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                break;

            case BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;

            case BOTTOM_CENTER:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;

            case BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;

            // The default shares the CENTER branch so that gravity is definitely assigned before
            // the return.
            default:
            case CENTER:
                gravity = Gravity.CENTER;
                break;
        }
        return gravity;
    }
}
