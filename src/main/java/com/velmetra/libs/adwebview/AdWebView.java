/*
 * Contract for an ad creative view: its Android view, creative size, error state, refresh, reload
 * and impression tracking.
 */
package com.velmetra.libs.adwebview;

import android.view.View;

public interface AdWebView {
   View getView();
   int getCreativeWidth();
   int getCreativeHeight();

   void refresh();

   boolean hasError();

   AdWebViewImpl getAdWebView();

   void trackImpression();

   void reload();
}
