// Stand-in for a phone maker's KeyguardManager that also offers the OAID through the hidden
// methods isSupported() and obtainOaid() (part of the phone's framework, not rebuilt). It lives in
// android.app because KeyguardManager's constructor is package-private; a test registers it as the
// "keyguard" system service. It answers the id it holds; supported while it holds one.
package android.app;

import android.content.Context;
import android.os.ServiceManager;

public class OaidKeyguardManager extends KeyguardManager {
    public volatile String id;

    public OaidKeyguardManager(Context context) throws ServiceManager.ServiceNotFoundException {
        super(context);
    }

    public boolean isSupported() {
        return id != null;
    }

    public Object obtainOaid() {
        return id;
    }
}
