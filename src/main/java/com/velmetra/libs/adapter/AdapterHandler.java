/*
 * ServiceConnection used when binding to a device maker's id service; the kind chosen at
 * construction decides what happens to the connected binder. Kind 0 reads the id from the binder
 * right away and always releases the fetcher's latch, even when the read throws. Kind 1 wraps the
 * binder in an OpenIdProxy, stores it on the shared state and wakes one thread waiting on the
 * state's lock. Disconnect clears the stored proxy only for kind 1.
 */
package com.velmetra.libs.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.openid.OpenIdProxy;
import com.velmetra.libs.share.SharedState;
import com.velmetra.libs.vendorid.VendorIdSupplier;

import java.util.concurrent.CountDownLatch;

/**
 * Connection to a maker's id service. Kind 0 (owner an OaidFetcher): Coolpad; reads the OAID into
 * owner.value and releases the fetcher's latch. Kind 1 (owner a SharedState): OpenID; keeps the
 * service and wakes the thread waiting on state.lock.
 */
public final class AdapterHandler implements ServiceConnection {
    public final int kind;
    public final Object owner;

    public AdapterHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch (kind) {
            case 0:
                OaidFetcher fetcher = (OaidFetcher) owner;
                try {
                    // Transaction 2 of IDeviceIdManager, written once in AdSdkHelper's Coolpad role.
                    fetcher.value = new AdSdkHelper(4, new VendorIdSupplier((Context) fetcher.payload)).getIdentifier(service);
                } catch (Exception ignored) {
                } finally {
                    ((CountDownLatch) fetcher.listener).countDown();
                }
                return;
            default:
                SharedState state = (SharedState) owner;
                OpenIdProxy proxy = new OpenIdProxy();
                proxy.remote = service;
                // The proxy is stored before notify, so the woken thread finds it already set.
                state.service = proxy;
                synchronized (state.lock) {
                    // notify wakes only one waiting thread; any other thread waiting on the same
                    // lock stays blocked.
                    state.lock.notify();
                }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (kind == 1) {
            ((SharedState) owner).service = null;
        }
    }
}
