/*
 * Stand-in for the two translation web services the app asks (see README), which can't be reached
 * from here. It answers both request forms the app sends, on 127.0.0.1:
 *   translate_a/t?...&sl=XX&tl=YY&...&text=...  ->  {"sentences":[{"trans":"..."}]}
 *   api/get?q=...&langpair=XX|YY                  ->  {"responseData":{"translatedText":"..."}}
 * It translates word by word through glossary.tsv beside this file (one column a language, the
 * header naming the codes); a word it doesn't know is left as it is.
 * Run: java stubs/translator/TranslationServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationServer {
    static List<String[]> glossary;
    static List<String> languages;

    public static void main(String[] args) throws IOException {
        // launched from source, the code source is this file itself
        Path file = Paths.get(URI.create(TranslationServer.class.getProtectionDomain().getCodeSource().getLocation().toString()))
                .resolveSibling("glossary.tsv");
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        languages = List.of(lines.get(0).split("\t"));
        glossary = lines.subList(1, lines.size()).stream().map(l -> l.split("\t")).collect(java.util.stream.Collectors.toList());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/translate_a/t", exchange -> {
            Map<String, String> q = query(exchange);
            reply(exchange, "{\"sentences\":[{\"trans\":" + json(translate(q.get("text"), q.get("sl"), q.get("tl"))) + "}]}");
        });
        server.createContext("/api/get", exchange -> {
            Map<String, String> q = query(exchange);
            String[] pair = q.getOrDefault("langpair", "|").split("\\|", 2);
            // Only translatedText is returned, whereas MyMemory's real answer also carries
            // responseStatus and matches.
            reply(exchange, "{\"responseData\":{\"translatedText\":" + json(translate(q.get("q"), pair[0], pair[1])) + "}}");
        });
        server.start();
        System.out.println("translation stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static String translate(String text, String from, String to) {
        int source = languages.indexOf(from), target = languages.indexOf(to);
        StringBuilder out = new StringBuilder();
        for (String word : (text == null ? "" : text.trim()).split("\\s+")) {
            String translated = word;
            for (String[] row : glossary) {
                // A word must equal a whole glossary cell, ignoring case, so a word with
                // punctuation attached, such as "hello,", stays unchanged, where a real
                // translation service would translate it.
                if (source >= 0 && target >= 0 && row[source].equalsIgnoreCase(word)) {
                    translated = row[target];
                    break;
                }
            }
            out.append(out.length() > 0 ? " " : "").append(translated);
        }
        return out.toString();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** A JSON string literal; every character past ASCII is written as \\uXXXX. */
    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
