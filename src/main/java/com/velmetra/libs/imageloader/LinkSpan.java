/*
 * Clickable text span that, when tapped, reports one of three URLs from the app info bean; the
 * kind given at construction chooses which URL.
 */
package com.velmetra.libs.imageloader;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.util.AppUtils;

public final class LinkSpan extends ClickableSpan {
    public final AppInfoBean data;
    public final int kind;

    public LinkSpan(AppInfoBean appInfo, int kind) {
        this.kind = kind;
        this.data = appInfo;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // Kind 0 picks the permissions URL and kind 1 the privacy URL; every other value, negative
        // ones included, falls to the description URL.
        switch (kind) {
            case 0:
                AppUtils.postReport(0, this.data.permissionsUrl);
                return;
            case 1:
                AppUtils.postReport(0, this.data.privacyUrl);
                return;
            default:
                AppUtils.postReport(0, this.data.descriptionUrl);
                return;
        }
    }
}
