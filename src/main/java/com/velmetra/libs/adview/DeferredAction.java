/*
 * Posted to run one delayed action. Modes 0 and 1 behave the same way on an AdSession: the target
 * URL opens only if BackgroundEventListener has not marked the session backgrounded in the
 * meantime, so a click that already sent the user away is not followed by a second jump. Other
 * modes notify a ReportTask's listener unless flag is set.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.report.ReportListener;
import com.velmetra.libs.report.ReportTask;

/** 延迟一次动作：若应用保持在前台则执行，再（可选）反订阅 */
public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DeferredAction(boolean unsubscribe, Object target, int mode) {
        this.mode = mode;
        this.target = target;
        flag = unsubscribe;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdSession session = (AdSession) this.target;
                if (!session.backgrounded) {
                    String url = AdSession.resolveUrl(session);
                    AdSession.openUrl(session, url);
                }
                if (this.flag) {
                    CallbackHub.getInstance().removeListener(session.foregroundListener);
                }
                return;
            case 1:
                AdSession session2 = (AdSession) this.target;
                if (!session2.backgrounded) {
                    String url2 = AdSession.resolveUrl(session2);
                    AdSession.openUrl(session2, url2);
                }
                if (this.flag) {
                    CallbackHub.getInstance().removeListener(session2.foregroundListener);
                }
                return;
            default:
                ReportTask task = (ReportTask) this.target;
                ReportListener reportListener = task.listener;
                // For ReportTask targets the flag works the other way round: true suppresses the
                // report rather than causing an unsubscribe.
                if (reportListener != null && !this.flag) {
                    reportListener.onReport();
                }
                return;
        }
    }
}
