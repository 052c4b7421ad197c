/*
 * Binds a server socket to a free loopback port, starts a daemon thread running Dispatch kind 11,
 * and waits on a latch before the constructor returns. getProxyUrl turns a remote video url into
 * either a cached file path or a url pointing at this socket. Requests are then handled per url by
 * a Client from clients, which downloads the whole file into cacheDir on first use and serves it,
 * with optional byte ranges. Cache files are named by the SHA-1 hex of the url.
 */
package com.velmetra.libs.proxy;

import android.content.Context;

import com.velmetra.libs.ad.CacheCleaner;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.cache.CacheException;
import com.velmetra.libs.cache.UrlProcessor;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local video cache proxy on a loopback socket: the player asks it for a video, it serves the
 * cached file or fetches the original while writing it to the cache (Dispatch kinds 10, 11).
 */
public final class ProxyServer implements UrlProcessor {
    public final ServerSocket serverSocket;
    /**
     * Fixed pool of eight threads; the constructor shuts it down if startup fails.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(8);
    public final File cacheDir;
    /**
     * Cleaner given a limit of 512 × 1024 × 1024 = 536,870,912 bytes; each download hands it to
     * ImageCache.
     */
    public final CacheCleaner cleaner = new CacheCleaner(512L * 1024 * 1024);
    public final int port;
    /** the url most recently handed out as a proxy url */
    public volatile String cacheKey;
    /**
     * One Client per url, so all requests for the same url share that Client's lock.
     */
    private final ConcurrentHashMap<String, Client> clients = new ConcurrentHashMap<>();
    /**
     * Count of Client.process calls currently running, across all urls.
     */
    private final AtomicInteger connections = new AtomicInteger();

    public ProxyServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
        try {
            // Port 0 lets the system choose a free port; the backlog is 8, and the socket is bound
            // to the loopback address.
            serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            port = serverSocket.getLocalPort();
            CountDownLatch started = new CountDownLatch(1);
            Thread thread = new Thread(new Dispatch(11, this, started), "ProxyServer");
            thread.setDaemon(true);
            thread.start();
            // Waits on the latch handed to Dispatch; the constructor returns only after that latch
            // is counted down.
            started.await();
        } catch (IOException | InterruptedException e) {
            // On failure the pool is shut down and the error rethrown as IllegalStateException, so
            // the constructor never returns a partly started server.
            executor.shutdown();
            throw new IllegalStateException("Error starting local proxy server", e);
        }
    }

    public File cacheFile(String url) {
        // url.getBytes uses the platform default charset; the same url always maps to the same
        // file name.
        return new File(cacheDir, AppUtils.sha1Hex(url.getBytes()));
    }

    @Override
    public boolean isCached(String url) {
        // A null url counts as not cached.
        return url != null && cacheFile(url).exists();
    }

    /** The cached file's path, or the proxy's url for it (which it then serves). */
    @Override
    public String getProxyUrl(String url) {
        if (isCached(url)) {
            // isCached checks only the final file name, never the .download file used while
            // fetching, so a fully cached url skips the proxy entirely.
            return cacheFile(url).getAbsolutePath();
        }
        // Set only on the proxy branch; it is volatile, and when calls overlap the last write
        // wins.
        cacheKey = url;
        try {
            return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + port + "/" + URLEncoder.encode(url, "utf-8");
        } catch (IOException e) {
            // URLEncoder throws only for an unknown charset; in that case the original url is
            // returned unchanged.
            return url;
        }
    }

    public Client resolve(String url) {
        // get, then putIfAbsent, then get again: when two threads race, both end up with the one
        // Client that was stored, never two.
        Client client = clients.get(url);
        if (client == null) {
            clients.putIfAbsent(url, new Client(url));
            client = clients.get(url);
        }
        return client;
    }

    public int countConnections() {
        return connections.get();
    }

    public static void closeSocket(Socket socket) {
        // Close errors are ignored, so this can be called during cleanup without a try block.
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Serves one url; requests for it run one at a time. */
    public final class Client {
        public final String url;

        Client(String url) {
            this.url = url;
        }

        /**
         * synchronized on the Client, so a second request for the same url waits until the first
         * has downloaded and served, while other urls proceed in parallel. The count is lowered in
         * finally, so it stays correct even when the call throws.
         */
        public synchronized void process(ProxyRequest request, Socket socket) throws ProxyException, IOException {
            connections.incrementAndGet();
            try {
                File done = cacheFile(url);
                // A missing final file means a full download before any byte is served, so the
                // first request pays for the whole fetch.
                if (!done.exists()) {
                    download(new File(cacheDir, done.getName() + ".download"));
                }
                // The socket is not closed here; closing it is left to the caller.
                serve(done, request, socket.getOutputStream());
            } finally {
                connections.decrementAndGet();
            }
        }

        /** Fetches the original into the cache file, through the file role of ImageCache. */
        private void download(File partial) throws ProxyException {
            HttpURLConnection connection = null;
            ImageCache cache = null;
            try {
                // Any .download file left from an earlier attempt is removed first, so writing
                // starts from an empty file.
                partial.delete();
                cache = new ImageCache(cleaner, partial, new RandomAccessFile(partial, "rw"));
                connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Each chunk goes through the cache into the partial file; only the read bytes
                    // actually filled are passed on.
                    cache.appendBytes(buffer, read);
                }
                in.close();
                // completeFile runs only after the whole stream has been read without error.
                cache.completeFile();
                cache.closeFile();
            } catch (IOException | CacheException e) {
                // On any read, write or cache failure the partial file is deleted, and the error
                // is wrapped in ProxyException with the url in its message.
                partial.delete();
                throw new ProxyException("Error fetching " + url, e);
            } finally {
                if (connection != null) {
                    // disconnect runs on both the success and the failure path.
                    connection.disconnect();
                }
            }
        }

        private void serve(File file, ProxyRequest request, OutputStream out) throws IOException {
            RandomAccessFile data = new RandomAccessFile(file, "r");
            try {
                long length = data.length();
                // An offset past the end is clamped to the length, which gives an empty body.
                // Example: a 1000-byte file and a Range start of 400 give Content-Length 600 and
                // Content-Range bytes 400-999/1000; without Range the status is 200 and all 1000
                // bytes are sent.
                long offset = Math.min(request.rangeOffset, length);
                // Content-Type is always video/mp4, whatever the file holds.
                String header = (request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                        + "Accept-Ranges: bytes\n"
                        + "Content-Length: " + (length - offset) + "\n"
                        + (request.partial ? "Content-Range: bytes " + offset + "-" + (length - 1) + "/" + length + "\n" : "")
                        + "Content-Type: video/mp4\n\n";
                out.write(header.getBytes("UTF-8"));
                // Copies from the offset to the end in 8 KB chunks; the file is closed in finally
                // even if writing to the client fails partway.
                data.seek(offset);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = data.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                data.close();
            }
        }
    }
}
