/*
 * Writes a fixed status line, a blank line and a body straight to the socket, then flushes; the
 * socket is left open for the caller to close.
 */
package com.velmetra.libs.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Answers the video cache proxy's own ping. */
public final class ProxyHelper {

    public static void respondPing(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write("HTTP/1.1 200 OK\n\nping ok".getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
