/*
 * Checks the local video proxy that sits between the player and the ad server. A test reads a
 * video straight from the stub server as the reference bytes, asks the proxy for its loopback url,
 * reads through that url, and then checks that the proxy has written the same bytes to a cache
 * file. Preloading through Dispatch must fill the cache for another url without any player reading
 * it. tearDown closes the proxy's server socket and executor, because the AdConfig singleton that
 * holds the proxy is dropped right after.
 */
package com.velmetra.libs.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.octopus.server.AdServerStub;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.cache.UrlProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheProxyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        // The proxy fetches from the stub server through AdConfig, so the address must be set
        // before getTracker builds the proxy.
        AdConfig.getInstance().serverAddress = server.address();
        DeviceUtils2.initialize(app, "app-23", null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The proxy may never have been built in a test, so it is shut down only when it exists;
        // otherwise its socket and threads would outlive the singleton that gets cleared below.
        if (AdConfig.getInstance().proxy != null) {
            AdConfig.getInstance().proxy.serverSocket.close();
            AdConfig.getInstance().proxy.executor.shutdownNow();
        }
        AdConfig.instance = null;
    }

    /**
     * Reads a whole response in 4096-byte chunks until read returns -1; the same helper reads from
     * the server and through the proxy, so the two byte arrays can be compared.
     */
    private static byte[] read(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void proxyServesAndCachesTheVideoAndPreloadFillsTheCache() throws Exception {
        String video = server.address() + "/media/video.mp4?slot=v1";
        // A direct read from the stub server is the reference that every proxied or cached copy
        // must equal.
        byte[] original = read(video);
        UrlProcessor proxy = AdConfig.getInstance().getTracker();
        // Before caching, the proxy hands out a url on the loopback address, so the player always
        // goes through the proxy.
        String proxied = proxy.getProxyUrl(video);
        assertTrue(proxied.startsWith("http://127.0.0.1:"));
        assertFalse(proxy.isCached(video));
        // The player reads the proxy's url (Dispatch 11 accepts, 10 serves); the file stays cached.
        assertArrayEquals(original, read(proxied));
        assertTrue(proxy.isCached(video));
        // Once a url is cached, getProxyUrl returns the local cache file's path instead of a
        // loopback url.
        File cached = new File(proxy.getProxyUrl(video));
        assertArrayEquals(original, Files.readAllBytes(cached.toPath()));
        // No partial download is left beside the cached file.
        assertFalse(new File(cached.getPath() + ".download").exists());

        String next = server.address() + "/media/video.mp4?slot=v2";
        // Running the preload on the test thread finishes the download before the next assertion,
        // so no waiting is needed.
        new Dispatch(12, null, next).run();
        assertTrue(proxy.isCached(next));
        assertArrayEquals(original, Files.readAllBytes(new File(proxy.getProxyUrl(next)).toPath()));
    }

    @Test
    public void proxyServesAVideoAfterAnotherWasHandedOut() throws Exception {
        String first = server.address() + "/media/video.mp4?slot=a";
        UrlProcessor proxy = AdConfig.getInstance().getTracker();
        String proxied = proxy.getProxyUrl(first);
        // Handing out a second url must not change how the proxy serves a url it handed out
        // before.
        proxy.getProxyUrl(server.address() + "/media/video.mp4?slot=b");
        assertArrayEquals(read(first), read(proxied));
    }
}
