/*
 * Checks that the reward, splash and interstitial event stream handlers each keep the sink from
 * their latest onListen call and clear it on onCancel. Each handler is set on its own channel and
 * driven through that channel, then its eventSink field is read directly.
 */
package com.velmetra.libs.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.velmetra.libs.interstitial.InterstitialEventStreamHandler;
import com.velmetra.libs.reward.RewardStreamHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.EventChannel;

@RunWith(RobolectricTestRunner.class)
public class StreamHandlersTest {
    /**
     * Two distinct sinks, so assertSame can tell whether the second onListen replaced the first.
     */
    private static final EventChannel.EventSink FIRST = sink(), LATEST = sink();

    @Test
    public void eachHandlerKeepsTheLatestSinkAndDropsItOnCancel() {
        RewardStreamHandler reward = new RewardStreamHandler();
        SplashStreamHandler splash = new SplashStreamHandler();
        InterstitialEventStreamHandler interstitial = new InterstitialEventStreamHandler();
        for (EventChannel.StreamHandler h : new EventChannel.StreamHandler[]{reward, splash, interstitial}) {
            EventChannel channel = new EventChannel("hj_ads/events");
            channel.setStreamHandler(h);
            // The listen arguments are null, so the handlers must work with only the sink.
            channel.getStreamHandler().onListen(null, FIRST);
            channel.getStreamHandler().onListen(null, LATEST);
        }
        assertSame(LATEST, reward.eventSink);
        assertSame(LATEST, splash.eventSink);
        assertSame(LATEST, interstitial.eventSink);

        reward.onCancel(null);
        splash.onCancel(null);
        interstitial.onCancel(null);
        assertNull(reward.eventSink);
        assertNull(splash.eventSink);
        assertNull(interstitial.eventSink);
    }

    /**
     * Each call returns a new sink whose methods do nothing; only its identity is compared.
     */
    private static EventChannel.EventSink sink() {
        return new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        };
    }
}
