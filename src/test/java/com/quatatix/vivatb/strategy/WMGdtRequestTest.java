/*
 * Starts a JDK HttpServer on the loopback address, points WMGdtRequest at its /notice path with a
 * query string, and checks the request that arrives. addRequest returns without waiting, so a
 * latch counted down in the handler lets the test wait for the server thread; the handler records
 * method, URI, Content-Type and body length as one string.
 */
package com.quatatix.vivatb.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The fire-and-forget POST. */
@RunWith(RobolectricTestRunner.class)
public class WMGdtRequestTest {

    @Test
    public void addRequestPostsAnEmptyJsonRequestToTheUrl() throws Exception {
        List<String> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notice", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Content-Type")
                    + " " + ex.getRequestBody().readAllBytes().length);
            // A length of -1 sends the 200 status with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
            done.countDown();
        });
        server.start();
        try {
            new WMGdtRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/notice?win=1").addRequest();
            // Waits at most 10 seconds, and fails if no request reaches the handler within that
            // time.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // The request must be a POST that keeps the query, declares application/json and
            // carries zero body bytes.
            assertEquals("POST /notice?win=1 application/json 0", seen.get(0));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no grace
            // period.
            server.stop(0);
        }
    }
}
