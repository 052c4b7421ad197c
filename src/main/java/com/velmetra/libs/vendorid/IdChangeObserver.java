/*
 * Content observer that asks OaidInfo to refresh the ID of its configured type whenever the
 * watched content changes. It does this only after a supplier has been attached.
 */
package com.velmetra.libs.vendorid;

import android.database.ContentObserver;
import android.os.Handler;

public final class IdChangeObserver extends ContentObserver {
    public int type;
    public OaidInfo supplier;

    public IdChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (this.supplier != null) {
            OaidInfo.refresh(this.type);
        }
    }
}
