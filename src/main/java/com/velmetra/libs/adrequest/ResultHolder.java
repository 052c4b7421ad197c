/*
 * Holder of a position, a raw item list and a title, each public and assigned directly by its
 * setter.
 */
package com.velmetra.libs.adrequest;

import java.util.ArrayList;

public final class ResultHolder {
    public int position;
    public ArrayList items;
    public String title;

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
