/*
 * Serves both translation paths from a local HTTP server on a free port, answering with bodies the
 * tests put into replies. Static helpers run the Robolectric main looper until a condition holds
 * and read the translator table back. Creating the server starts it and rewrites
 * Glob.translate_link and Glob.mymemory_link, so every request the app makes afterwards comes
 * here. stop must be called, in finally or @After, before the next test creates another server.
 */
package smile.englishtohinditranslate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' own stand-in for the two translation services, on 127.0.0.1: it answers each path with
 * the reply a test set, records the decoded requests, and Glob's two addresses point at it.
 */
class ReplyServer {
    /**
     * Tests fill this before the click that sends the request; a path with no entry is answered
     * with an empty body.
     */
    final Map<String, String> replies = new HashMap<>();
    /**
     * Handlers add to this from the server's threads while holding its lock.
     */
    final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    ReplyServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String path : new String[]{"/translate_a/t", "/api/get"}) {
            server.createContext(path, exchange -> {
                synchronized (requests) {
                    // Decoding turns + and %XX escapes back into characters, so tests can match
                    // readable text such as text=good morning with its trailing space.
                    requests.add(path + "?" + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
                }
                byte[] body = replies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                // Announcing the exact length lets the client read the whole body without chunked
                // encoding.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        // translate_link ends with /translate_a/, so a request for t on it reaches the first
        // context.
        Glob.translate_link = "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/";
        Glob.mymemory_link = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/get";
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on real threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to ten seconds, running the work posted to the main thread each
        // time so results posted back by background tasks get applied.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        // One last check after the deadline fails the test with timed out if the condition still
        // does not hold.
        assertTrue("timed out", condition.call());
    }

    /** Every row of the translator table, each as "strlang1|strlang2|taglang1|taglang2|fav". */
    static List<String> rows() {
        SQLiteAdapter adapter = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        List<String> rows = new ArrayList<>();
        Cursor c = adapter.Historylist();
        while (c.moveToNext()) {
            // Columns 1 to 5 are joined in table order.
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        }
        c.close();
        adapter.close();
        return rows;
    }
}
