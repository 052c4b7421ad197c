/*
 * Holds a target object and an int and, when run, passes both to one of two static callbacks. Kind
 * 0 picks the ResourcesCompat.FontCallback one and any other kind the ScopeCarouselView2 one.
 */
package com.velmetra.libs.dispatch;

import androidx.core.content.res.ResourcesCompat;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;

/**
 * Runs a deferred callback that takes a target and an int value, selected by {@code kind}.
 */
public final class IntArgRunnable
implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments come in the order target, value, kind, unlike the kind-first constructors of the
     * other dispatch classes.
     */
    public IntArgRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ScopeCarouselView2.f((ScopeCarouselView2)this.target, this.value);
                return;
            }
            // Empty case 0 drops out of the switch to the FontCallback call below, so kind 3, for
            // example, takes default instead.
            case 0: 
        }
        ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback)this.target, this.value);
    }
}
