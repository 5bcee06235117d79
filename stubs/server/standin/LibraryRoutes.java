/*
 * Part of the stand-in server (see StandInServer): the library screens' routes.
 * State (seed key "library"):
 *   update:   {versionCode, version, updateLog, path}  newest app the update server offers
 *   comments: {targetId: [{author, content, posttime}]} newest first
 *   feedback: {device: ["line", ...]}                   one conversation a device
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LibraryRoutes {
    static void register(final StandInServer server) {
        // update check: the offered version; the update SDK compares it with its own
        server.route("update.umeng.example/api/check_update", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                return StandInServer.Reply.json(server.data("library").getAsJsonObject("update"));
            }
        });
        // feedback: POST content=... appends to the device's conversation; both answer the conversation
        server.route("fb.umeng.example/api/feedback", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject all = server.data("library").getAsJsonObject("feedback");
                String device = req.param("device");
                if (device == null) return StandInServer.Reply.status(400, "device missing");
                if (!all.has(device)) all.add(device, new JsonArray());
                JsonArray lines = all.getAsJsonArray(device);
                if ("POST".equals(req.method)) {
                    String content = req.form().get("content");
                    if (content == null || content.trim().length() == 0) return StandInServer.Reply.status(400, "content missing");
                    lines.add(content);
                }
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < lines.size(); i++) text.append(i == 0 ? "" : "\n").append(lines.get(i).getAsString());
                return StandInServer.Reply.text(text.toString(), "text/plain; charset=utf-8");
            }
        });
        // comments of one article: GET ?id=  lists them, POST id=&content=[&author=] stores one
        server.route("www.gamehub.example/api/comment/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject all = server.data("library").getAsJsonObject("comments");
                Map<String, String> form = "POST".equals(req.method) ? req.form() : req.params;
                String id = form.get("id");
                if (id == null || id.length() == 0) return StandInServer.Reply.status(400, "id missing");
                if (!all.has(id)) all.add(id, new JsonArray());
                JsonArray list = all.getAsJsonArray(id);
                if (!"POST".equals(req.method)) return StandInServer.Reply.json(list);
                JsonObject result = new JsonObject();
                String content = form.get("content");
                if (content == null || content.trim().length() == 0) {
                    result.addProperty("ok", false);
                    return StandInServer.Reply.json(result);
                }
                JsonObject c = new JsonObject();
                c.addProperty("author", form.get("author") == null ? "网友" : form.get("author"));
                c.addProperty("content", content);
                c.addProperty("posttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                JsonArray newest = new JsonArray();
                newest.add(c);
                newest.addAll(list);
                all.add(id, newest);
                result.addProperty("ok", true);
                result.addProperty("count", newest.size());
                return StandInServer.Reply.json(result);
            }
        });
    }
}
