/*
 * Picks, once at class load, the Delay that the rest of the dispatch code uses when no other one
 * is given. A system property decides whether the main-thread dispatcher is used. The default
 * executor is chosen if that property is absent, unreadable or false, and also if no main
 * dispatcher could be loaded.
 */
package com.velmetra.libs.dispatch2;

import com.velmetra.libs.coroutinesinternal.MainDispatcherLoader;
import com.velmetra.libs.coroutinesinternal.SystemProps;
import com.velmetra.libs.maindispatch.MainDispatcher;
import com.velmetra.libs.scheduling.DefaultScheduler;

public abstract class MainDispatchers {
	public static final Delay defaultDelay;

	static {
		// Touches these classes so they are initialized first.
		int i = SystemProps.value;
		String property;
		// A security manager may forbid reading properties; that case is handled like an unset
		// property.
		try {
			property = System.getProperty("kotlinx.coroutines.main.delay");
		} catch (SecurityException unused) {
			property = null;
		}
		Delay delay;
		// Boolean.parseBoolean ignores case, so only a value such as "true" or "TRUE" selects the
		// main dispatcher; "yes" or "1" both fall back to the default executor.
		if (property == null || !Boolean.parseBoolean(property)) {
			delay = DefaultExecutor.instance;
		} else {
			DefaultScheduler defaultScheduler = DispatcherDefaults.defaultScheduler;
			MainDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
			delay = mainDispatcher;
			MainDispatcher immediate = mainDispatcher.immediate;
			// The loader may have found no main dispatcher, so the default executor is used in its
			// place.
			if (delay == null) {
				delay = DefaultExecutor.instance;
			}
		}
		defaultDelay = delay;
	}
}
