// Stand-in for the mediation SDK's WMInitManager (outside code, not rebuilt): one process-wide
// "network init in progress" gate; proxies that come while it is set wait for the shared result.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class WMInitManager {

    public interface InitListener {
        void onSuccess();

        void onError(int code, String msg);
    }

    private static final WMInitManager INSTANCE = new WMInitManager();
    private final Map<WMCustomAdapterProxy, InitListener> listeners = new LinkedHashMap<>();
    private boolean initiating;

    public static WMInitManager sharedInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitiating() {
        return initiating;
    }

    public synchronized void setInitiating(boolean initiating) {
        this.initiating = initiating;
    }

    public synchronized void addInitListener(WMCustomAdapterProxy proxy, InitListener listener) {
        listeners.put(proxy, listener);
    }

    public void callInitSuccess() {
        for (InitListener l : drain()) {
            l.onSuccess();
        }
    }

    public void callInitFail(int code, String msg) {
        for (InitListener l : drain()) {
            l.onError(code, msg);
        }
    }

    private synchronized InitListener[] drain() {
        initiating = false;
        InitListener[] result = listeners.values().toArray(new InitListener[0]);
        listeners.clear();
        return result;
    }
}
