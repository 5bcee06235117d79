/*
 * Stand-in for the app's servers (content, config, banners, articles, search, comments, update
 * check, forum, chat rooms, danmaku, images): one local HTTP server on 127.0.0.1 that answers every
 * host and path the app calls. The app's hosts stay as its code names them; the JVM's
 * http.proxyHost/http.proxyPort point HttpURLConnection at this server. State is kept in memory,
 * seeded from stubs/server/seed.json; each area's routes live in its own *Routes class.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One handler: answers a request, or returns null to pass it on (404). */
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    public static class Request {
        public String method, host, path, query;
        public Map<String, String> params = new LinkedHashMap<String, String>();
        public Map<String, List<String>> headers;
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a form (a=1&b=2) or a flat JSON object, whichever it is. */
        public Map<String, String> form() {
            Map<String, String> map = new LinkedHashMap<String, String>();
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> e : o.entrySet())
                    map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else {
                parseQuery(text, map);
            }
            return map;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            return null;
        }
    }

    public static class Reply {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body;

        public static Reply json(Object o) {
            Reply r = new Reply();
            r.body = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply text(String text, String type) {
            Reply r = json(text);
            r.type = type;
            return r;
        }

        public static Reply bytes(byte[] data, String type) {
            Reply r = new Reply();
            r.body = data;
            r.type = type;
            return r;
        }

        public static Reply status(int status, String text) {
            Reply r = text(text, "text/plain; charset=utf-8");
            r.status = status;
            return r;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<Object[]>();
    private final JsonObject seed;
    /** every request seen, "METHOD host/path?query", for tests */
    public final List<String> log = new ArrayList<String>();

    public StandInServer(int port) throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        });
        ContentRoutes.register(this);
        ForumRoutes.register(this);
        ChatRoutes.register(this);
        PlayerRoutes.register(this);
        LibraryRoutes.register(this);
        TopicRoutes.register(this);
        UserRoutes.register(this);
        ImageRoutes.register(this);
    }

    static File seedFile() {
        File f = new File("stubs/server/seed.json");
        return f.exists() ? f : new File(System.getProperty("user.dir"), "../stubs/server/seed.json");
    }

    /** The seed section of one area ("content", "forum", "chat", "player"), live: changes stay. */
    public JsonObject data(String area) {
        return seed.getAsJsonObject(area);
    }

    /** Registers a route for a host and path prefix ("www.gamehub.example/api/"); "*" as host matches any. */
    public StandInServer route(String hostAndPathPrefix, Route route) {
        routes.add(new Object[]{hostAndPathPrefix, route});
        return this;
    }

    /** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static StandInServer start() throws Exception {
        StandInServer s = new StandInServer(Integer.getInteger("standin.port", 0));
        s.http.start();
        // Only the http.* proxy properties are set, so only plain-HTTP URLs are routed to this
        // server; HttpURLConnection takes its HTTPS proxy from https.proxyHost, so https URLs are
        // still sent directly to their hosts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.setProperty("http.nonProxyHosts", "");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private boolean stopped;

    public void stop() {
        if (stopped) return;
        stopped = true;
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Because dispatch is synchronized, this server answers one request at a time, unlike a real
     * server, which can handle requests in parallel.
     */
    private synchronized Reply dispatch(Request req) throws Exception {
        String key = req.host + req.path;
        List<Object[]> sorted = new ArrayList<Object[]>(routes);
        java.util.Collections.sort(sorted, new java.util.Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((String) b[0]).length() - ((String) a[0]).length();
            }
        });
        for (Object[] r : sorted) {
            String prefix = (String) r[0];
            boolean match = prefix.startsWith("*") ? req.path.startsWith(prefix.substring(1)) : key.startsWith(prefix);
            if (match) {
                Reply reply = ((Route) r[1]).handle(req);
                if (reply != null) return reply;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) {
        try {
            Request req = new Request();
            URI uri = ex.getRequestURI();
            req.method = ex.getRequestMethod();
            req.headers = ex.getRequestHeaders();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
            req.path = uri.getRawPath();
            req.query = uri.getRawQuery();
            parseQuery(req.query, req.params);
            req.body = readAll(ex.getRequestBody());
            synchronized (log) {
                log.add(req.method + " " + req.host + req.path + (req.query == null ? "" : "?" + req.query));
            }
            Reply reply = dispatch(req);
            if (reply == null) reply = Reply.status(404, "not found");
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(reply.body);
            os.close();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
            ex.close();
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone until killed: java -cp ... standin.StandInServer [port] */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("standin.port", args[0]);
        StandInServer s = start();
        System.out.println("stand-in server on 127.0.0.1:" + s.port());
    }
}
