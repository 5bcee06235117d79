/*
 * Part of the stand-in server (see StandInServer): the content routes, any host. State: seed key
 * "content":
 *   "config": the app config (pages, bgcolors, indeximgsize, listimgsize, search_url, family_title,
 *     family), GET api/config/ answers it;
 *   "index": {"banners":[{title,image,type,url}…], "ad":{image,type,url}}, GET api/qgddmx/index/;
 *   "articles": [{id, n, game, cat, title, author, posttime, brief, body, img, youkuid, comment}…],
 *     newest first. GET api/gg/cat/?g=GAME|c=CAT[&page=N] answers one page of
 *     PAGE_SIZE rows {"more":bool,"list":[{id,title,url (a video row of a list=video or search answer: its
 *     stream, else the post API),content(brief),posttime,author,img,youkuid,comment}]};
 *     api/search/ and api/qgddmx/search/?q=TEXT[&page=N] the same for titles holding TEXT;
 *     GET api/g/post/?n=NAME one article {id,title,author,posttime,comment,url,content(body)}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ContentRoutes {
    static final int PAGE_SIZE = 6;

    static void register(final StandInServer server) {
        server.route("*/api/config/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                return StandInServer.Reply.json(server.data("content").get("config"));
            }
        });
        server.route("*/api/qgddmx/index/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                return StandInServer.Reply.json(server.data("content").get("index"));
            }
        });
        StandInServer.Route list = new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                String g = req.param("g"), c = req.param("c"), q = req.param("q");
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement e : server.data("content").getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (g != null && !g.equals(a.get("game").getAsString())) continue;
                    if (c != null && !c.equals(a.get("cat").getAsString())) continue;
                    if (q != null && !a.get("title").getAsString().contains(q)) continue;
                    rows.add(a);
                }
                int page = req.param("page") == null ? 1 : Math.max(1, Integer.parseInt(req.param("page")));
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                    JsonObject a = rows.get(i), row = new JsonObject();
                    row.add("id", a.get("id"));
                    row.add("title", a.get("title"));
                    String vid = a.get("youkuid").getAsString();
                    // a video row of a video list or search is opened by the player: its url is its stream
                    row.addProperty("url", vid.isEmpty() || (q == null && !"video".equals(req.param("list"))) ? "http://" + req.host + "/api/g/post/?n=" + a.get("n").getAsString()
                            : "http://v.youku.com/player/getRealM3U8/vid/" + vid + "/type/mp4/v.m3u8");
                    row.add("content", a.get("brief"));
                    row.add("posttime", a.get("posttime"));
                    row.add("author", a.get("author"));
                    row.add("img", a.get("img"));
                    row.add("youkuid", a.get("youkuid"));
                    row.add("comment", a.get("comment"));
                    out.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("more", page * PAGE_SIZE < rows.size());
                reply.add("list", out);
                return StandInServer.Reply.json(reply);
            }
        };
        server.route("*/api/gg/cat/", list);
        server.route("*/api/search/", list);
        server.route("*/api/qgddmx/search/", list);
        server.route("*/api/g/post/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                for (JsonElement e : server.data("content").getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.get("n").getAsString().equals(req.param("n"))) continue;
                    JsonObject reply = new JsonObject();
                    for (String k : new String[]{"id", "title", "author", "posttime", "comment"}) reply.add(k, a.get(k));
                    reply.addProperty("url", "http://" + req.host + "/" + a.get("n").getAsString() + ".html");
                    reply.add("content", a.get("body"));
                    return StandInServer.Reply.json(reply);
                }
                return StandInServer.Reply.status(404, "no such article");
            }
        });
    }
}
