/*
 * Two strings whose starting state depends on an int mode fixed at construction.
 */
package com.velmetra.libs.adrequest;

public final class TypedText {
    public final int mode;
    public String first;
    public String second;

    /**
     * Only mode 1 starts with both texts set to empty strings; every other mode leaves them null
     * until set.
     */
    public TypedText(int type) {
        mode = type;
        // mode 1 starts with empty texts
        if (type == 1) {
            first = "";
            second = "";
        }
    }

    /**
     * Both switch branches assign the text the same way, so the stored value does not depend on
     * mode; setSecond follows the same pattern.
     */
    public void setFirst(String text) {
        switch (mode) {
            case 0:
                this.first = text;
                break;
            default:
                this.first = text;
                break;
        }
    }

    public void setSecond(String text) {
        switch (mode) {
            case 0:
                this.second = text;
                break;
            default:
                this.second = text;
                break;
        }
    }
}
