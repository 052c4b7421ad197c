// Stand-in for the CSJ/GroMore SDK's feed ad (outside code, not rebuilt). An express ad has its own view,
// built for it from the loader's context: it reports the show when it first goes on screen, and a click
// when tapped.
package com.velmetra.libs.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class FeedAd extends SlotAd implements BiddingAd, MediaExtraInfoHolder, com.velmetra.libs.Q1.Y {
    public static final int ERROR_RENDER = 40041;
    private final Context context;
    private View adView;
    private ExpressInteractionListener expressListener;

    public FeedAd(Context context, AdSlot slot, int index, boolean express) {
        super(slot, index, express);
        this.context = context;
    }

    @Override
    public void setExpressInteractionListener(ExpressInteractionListener listener) {
        this.expressListener = listener;
    }

    // Null for an ad the app renders itself.
    @Override
    public View getExpressAdView() {
        if (adView == null && express && context != null) {
            TextView view = new TextView(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (startShow() && expressListener != null) {
                        expressListener.onAdShow(this);
                    }
                }
            };
            view.setText(codeId + " #" + requestId);
            view.setOnClickListener(v -> {
                if (expressListener != null) {
                    expressListener.onAdClicked(v);
                }
            });
            adView = view;
        }
        return adView;
    }

    // Answers the view and its size, or a failure for an ad that is not express.
    @Override
    public void render() {
        View view = getExpressAdView();
        if (expressListener == null) {
            return;
        }
        if (view != null) {
            expressListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        } else {
            expressListener.onRenderFail(null, "ad " + requestId + " is not an express ad", ERROR_RENDER);
        }
    }
}
