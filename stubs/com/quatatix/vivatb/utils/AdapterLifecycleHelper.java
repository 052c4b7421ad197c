// Stand-in for the mediation SDK's AdapterLifecycleHelper (outside code, not rebuilt): Activity lifecycle
// forwarded to the adapters registered here.
package com.quatatix.vivatb.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdapterLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }

    private static final AdapterLifecycleHelper INSTANCE = new AdapterLifecycleHelper();
    private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
    private boolean registered;

    public static AdapterLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Application app, LifecycleListener listener) {
        if (!registered && app != null) {
            app.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) { for (LifecycleListener l : listeners) l.onCreate(a); }

    @Override
    public void onActivityStarted(Activity a) { for (LifecycleListener l : listeners) l.onStart(a); }

    @Override
    public void onActivityResumed(Activity a) { for (LifecycleListener l : listeners) l.onResume(a); }

    @Override
    public void onActivityPaused(Activity a) { for (LifecycleListener l : listeners) l.onPause(a); }

    @Override
    public void onActivityStopped(Activity a) { for (LifecycleListener l : listeners) l.onStop(a); }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) { }

    @Override
    public void onActivityDestroyed(Activity a) { for (LifecycleListener l : listeners) l.onDestroy(a); }
}
