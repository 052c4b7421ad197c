/*
 * Parses the header block of an HTTP request. parse reads lines up to the first blank line; the
 * constructor then takes the path after "GET /" and an optional byte-range start. A request
 * without a GET line throws IllegalArgumentException.
 */
package com.velmetra.libs.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET request to the cache proxy: the requested (still encoded) url and the range start.
 */
public final class ProxyRequest {
    /**
     * The class [R,r] matches R, r or a comma; only the range start before the dash is captured,
     * never the end.
     */
    private static final Pattern RANGE = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern GET = Pattern.compile("GET /(.*) HTTP");

    public final String url;
    public final long rangeOffset;
    public final boolean partial;

    public ProxyRequest(String request) {
        Matcher range = RANGE.matcher(request);
        // Example: "Range: bytes=1024-" gives rangeOffset 1024 and partial true; with no Range
        // header the offset is 0 and partial is false.
        long offset = range.find() ? Long.parseLong(range.group(1)) : -1;
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        Matcher get = GET.matcher(request);
        if (!get.find()) {
            throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
        }
        // url stays percent-encoded as sent, and any query string is part of it.
        this.url = get.group(1);
    }

    public static ProxyRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        // Stops at the blank line that ends the headers, or at the end of the stream; any request
        // body is left unread.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            request.append(line).append('\n');
        }
        return new ProxyRequest(request.toString());
    }

    @Override
    public String toString() {
        return "ProxyRequest{rangeOffset=" + rangeOffset + ", partial=" + partial + ", url='" + url + "'}";
    }
}
