/*
 * Part of the stand-in server (see StandInServer): the player routes. State: seed key "player":
 *   "streams": { "<path>.m3u8": {"resolution":"WxH", "bandwidth":bps, "frameRate":n, "segments":[seconds…]} }
 *     served as an HLS playlist (any host); a path that is not listed answers 404 (cannot be decoded);
 *   "danmaku": { "<video id>": [{"time":ms, "text":"…", "mode":1}…] }
 *     GET danmaku/list?vid=ID → {"vid":ID, "danmaku":[…]} in time order;
 *     POST danmaku/post (form vid, time, mode, text) → stored, {"result":0}; empty vid or text → {"result":1}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PlayerRoutes {
    static void register(final StandInServer server) {
        server.route("*/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                if (!req.path.endsWith(".m3u8")) return null;
                JsonObject s = server.data("player").getAsJsonObject("streams").getAsJsonObject(req.path);
                if (s == null) return StandInServer.Reply.status(404, "no such stream");
                StringBuilder b = new StringBuilder("#EXTM3U\n");
                b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(s.get("bandwidth").getAsInt())
                        .append(",RESOLUTION=").append(s.get("resolution").getAsString())
                        .append(",FRAME-RATE=").append(s.get("frameRate").getAsString()).append('\n');
                int i = 0;
                for (JsonElement sec : s.getAsJsonArray("segments")) {
                    b.append("#EXTINF:").append(sec.getAsString()).append(",\nseg").append(i++).append(".ts\n");
                }
                b.append("#EXT-X-ENDLIST\n");
                return StandInServer.Reply.text(b.toString(), "application/vnd.apple.mpegurl");
            }
        });
        server.route("*/danmaku/list", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                String vid = req.param("vid");
                List<JsonObject> list = new ArrayList<JsonObject>();
                JsonArray stored = vid == null ? null : danmaku(server).getAsJsonArray(vid);
                if (stored != null) {
                    for (JsonElement e : stored) list.add(e.getAsJsonObject());
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong());
                    }
                });
                JsonArray out = new JsonArray();
                for (JsonObject o : list) out.add(o);
                JsonObject reply = new JsonObject();
                reply.addProperty("vid", vid);
                reply.add("danmaku", out);
                return StandInServer.Reply.json(reply);
            }
        });
        server.route("*/danmaku/post", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                Map<String, String> form = req.form();
                String vid = form.get("vid");
                String text = form.get("text");
                JsonObject reply = new JsonObject();
                if (!"POST".equals(req.method) || vid == null || vid.isEmpty() || text == null || text.trim().isEmpty()) {
                    reply.addProperty("result", 1);
                    return StandInServer.Reply.json(reply);
                }
                JsonObject item = new JsonObject();
                item.addProperty("time", Long.parseLong(form.containsKey("time") ? form.get("time") : "0"));
                item.addProperty("text", text);
                item.addProperty("mode", Integer.parseInt(form.containsKey("mode") ? form.get("mode") : "1"));
                JsonObject all = danmaku(server);
                if (!all.has(vid)) all.add(vid, new JsonArray());
                all.getAsJsonArray(vid).add(item);
                reply.addProperty("result", 0);
                return StandInServer.Reply.json(reply);
            }
        });
    }

    static JsonObject danmaku(StandInServer server) {
        return server.data("player").getAsJsonObject("danmaku");
    }
}
