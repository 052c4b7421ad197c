// Stand-in for the Octopus ad server (outside code, not rebuilt): a loopback HTTP server that answers
// the engine's ad request (POST /ad, body = AdRequestReport JSON) with an ad built from that request
// (slot id, media type, size, the close delay and countdown set for the slot, its own host as the tracker
// host to report) in the format model.AdResponse.parse reads, answers "204" for slots it is
// told have no ad, serves /config, small media and landing pages, and records every tracker and
// win/loss notice URL and event report (POST /event) it is hit on. Point the engine at it with
// AdConfig.getInstance().serverAddress = server.address().
package com.octopus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServerStub {
    /** 1x1 transparent PNG served for icons and images. */
    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    /** Slots that get no ad. */
    public final Set<String> noFillSlots = ConcurrentHashMap.newKeySet();
    /** Bid price per slot (default 100). */
    public final Map<String, Integer> prices = new ConcurrentHashMap<>();
    /** Video url per slot, sent in place of the served clip with that slot's video ad. */
    public final Map<String, String> videoUrls = new ConcurrentHashMap<>();
    /** Close delay and countdown in seconds per slot, sent with that slot's ad. */
    public final Map<String, int[]> timers = new ConcurrentHashMap<>();
    /** Body of every ad request received. */
    public final List<String> adRequests = new CopyOnWriteArrayList<>();
    /** Body of every event report posted to /event. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** Path and query of every tracker / notice hit ("/track/..."). */
    public final List<String> hits = new CopyOnWriteArrayList<>();
    /** Answered at /config. */
    public volatile JSONObject config = new JSONObject();

    public AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/config", ex -> send(ex, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/track", ex -> {
            hits.add(ex.getRequestURI().toString());
            send(ex, 200, "text/plain", new byte[0]);
        });
        server.createContext("/event", ex -> {
            events.add(read(ex.getRequestBody()));
            send(ex, 200, "text/plain", new byte[0]);
        });
        server.createContext("/media", ex -> send(ex, 200, ex.getRequestURI().getPath().endsWith(".mp4") ? "video/mp4" : "image/png", PIXEL));
        server.createContext("/landing", ex -> page(ex, "landing"));
        server.createContext("/feedback", ex -> page(ex, "feedback"));
        server.start();
    }

    /** Base address for AdConfig.serverAddress: http://<loopback address>:<port>. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Tracker hits whose path starts with /track/<event>. */
    public List<String> hits(String event) {
        List<String> out = new java.util.ArrayList<>();
        for (String hit : hits) {
            if (hit.startsWith("/track/" + event)) {
                out.add(hit);
            }
        }
        return out;
    }

    private void ad(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        adRequests.add(body);
        try {
            JSONObject request = new JSONObject(body);
            JSONObject slot = request.getJSONArray("adReqInfo").getJSONObject(0);
            String slotId = slot.getString("slotId");
            String mediaType = query(ex, "mediaType", "NATIVE");
            JSONObject answer = new JSONObject();
            if (noFillSlots.contains(slotId)) {
                answer.put("code", "204");
            } else {
                int price = prices.getOrDefault(slotId, 100);
                answer.put("code", "200");
                answer.put("amount", String.valueOf(price));
                answer.put("ad", buildAd(slotId, mediaType, size(slot.optString("spaceParam")), request.optString("reqid")));
            }
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject buildAd(String slotId, String mediaType, int[] size, String reqId) throws Exception {
        String base = address();
        String q = "?slot=" + slotId + "&req=" + reqId;
        JSONObject ad = new JSONObject();
        ad.put("adId", slotId + "-" + reqId);
        ad.put("slotId", slotId);
        boolean video = "REWARD".equals(mediaType) || "FULLSCREEN".equals(mediaType);
        ad.put("adType", video ? 4 : 2);
        ad.put("interactionType", 3);
        ad.put("title", mediaType + " ad for " + slotId);
        ad.put("desc", size[0] + "x" + size[1] + " " + mediaType.toLowerCase() + " creative");
        ad.put("buttonText", "Open");
        ad.put("iconUrl", base + "/media/icon.png" + q);
        ad.put("imageUrls", new JSONArray().put(base + "/media/image.png" + q + "&w=" + size[0] + "&h=" + size[1]));
        if (video) {
            ad.put("videoUrl", videoUrls.getOrDefault(slotId, base + "/media/video.mp4" + q));
        }
        ad.put("landingUrl", base + "/landing" + q);
        ad.put("feedbackUrl", base + "/feedback" + q);
        ad.put("width", size[0]);
        ad.put("height", size[1]);
        JSONObject trackers = new JSONObject();
        for (String event : new String[]{"imp", "click", "start", "q1", "mid", "q3", "complete", "pause", "error"}) {
            trackers.put(event, new JSONArray().put(base + "/track/" + event + q));
        }
        trackers.put("win", new JSONArray().put(base + "/track/win" + q + "&price=${WIN_PRICE}"));
        trackers.put("loss", new JSONArray().put(base + "/track/loss" + q + "&price=${WIN_PRICE}&reason=${LOSS_REASON}&bidder=${WIN_BIDDER}"));
        ad.put("trackers", trackers);
        // its own tracker host is the one whose successes are reported
        ad.put("whitelist", new JSONArray().put(server.getAddress().getAddress().getHostAddress()));
        int[] timer = timers.get(slotId);
        if (timer != null) {
            ad.put("maxWidth", timer[0]);
            ad.put("maxHeight", timer[1]);
        }
        return ad;
    }

    /** Size from spaceParam's "max_size"/"size" ("WxH"); 640x360 when none is given. */
    private static int[] size(String spaceParam) {
        try {
            JSONObject params = new JSONObject(spaceParam);
            String s = params.optString("max_size", params.optString("size", ""));
            String[] wh = s.split("x");
            return new int[]{Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
        } catch (Exception e) {
            return new int[]{640, 360};
        }
    }

    private static String query(HttpExchange ex, String key, String fallback) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String part : q.split("&")) {
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1);
                }
            }
        }
        return fallback;
    }

    private static void page(HttpExchange ex, String what) throws IOException {
        send(ex, 200, "text/html", ("<html><body>" + what + " " + ex.getRequestURI().getRawQuery() + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
