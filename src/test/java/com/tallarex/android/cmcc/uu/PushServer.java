package com.tallarex.android.cmcc.uu;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tallarex.android.cmcc.uu.background.UuConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the push server in tests: listens on 127.0.0.1 at the port of uudeamonjar_base_url,
 * answers with a file or the reply text and then keeps the request as "METHOD path decoded-body".
 */
public final class PushServer {
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public volatile String reply = "";
    private final HttpServer server;

    public PushServer() throws IOException {
        final int port = new URL(UuConfig.getInstance().baseUrl).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            final String request = exchange.getRequestMethod() + " " + path + " "
                    + URLDecoder.decode(new String(readAll(exchange.getRequestBody()), "UTF-8"), "UTF-8");
            final byte[] out = files.containsKey(path) ? files.get(path) : reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            final OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
            requests.add(request);
        });
        server.start();
    }

    /** The next request, waiting up to 10 s; null when none came. */
    public String next() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.call();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
