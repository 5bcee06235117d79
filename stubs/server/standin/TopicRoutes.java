/*
 * Part of the stand-in server (see StandInServer): the forum's topic routes, over server.data("forum")
 * (schema at the top of ForumRoutes). On api.bbs.example:
 *   GET  /Topic/{id}                 topic detail with its main post (counts a view); 404 when unknown
 *   GET  /PostList/{topicId}?page=&pl=  the replies (floors after the main post), paged
 *   POST /Post/{id} {Body, AttachmentIds "a,b"}  a reply: id is the topic, or a post being answered
 *                                    (the new floor quotes it); the caller's attachments become images
 *   PUT  /Post/{id}?a=zan&vote=0|1|2 the caller's vote on a post (0 takes it back)
 *   PUT  /Post/{id}?a=jb             the caller reports a post
 *   POST /Attachment/{topicId}       multipart upload (field "file"), kept; GET /Attachment/file/{id}.jpg
 * A call that needs the caller answers 401 when the ak is empty or unknown.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.ForumRoutes.HOST;
import static standin.ForumRoutes.fail;
import static standin.ForumRoutes.find;
import static standin.ForumRoutes.intParam;
import static standin.ForumRoutes.str;
import static standin.ForumRoutes.userByKey;

public class TopicRoutes {

    static void register(final StandInServer server) {
        // uploaded files by attachment id
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        server.route(HOST + "/Topic/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                if (!"GET".equals(req.method)) return null;
                JsonObject f = server.data("forum");
                synchronized (f) {
                    JsonObject t = find(f, "topics", "Id", req.path.substring("/Topic/".length()));
                    if (t == null) return StandInServer.Reply.status(404, "no such topic");
                    t.addProperty("ViewCount", t.get("ViewCount").getAsInt() + 1);
                    return StandInServer.Reply.json(topic(f, t, userByKey(f, req.param("ak"))));
                }
            }
        });
        server.route(HOST + "/PostList/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    String topicId = req.path.substring("/PostList/".length());
                    if (find(f, "topics", "Id", topicId) == null) return StandInServer.Reply.status(404, "no such topic");
                    List<JsonObject> floors = replies(f, topicId);
                    int page = intParam(req, "page", 0), pl = intParam(req, "pl", 20);
                    JsonObject me = userByKey(f, req.param("ak"));
                    JsonArray list = new JsonArray();
                    for (int i = page * pl; i < floors.size() && i < (page + 1) * pl; i++) list.add(replay(f, floors.get(i), me));
                    JsonObject r = new JsonObject();
                    r.add("List", list);
                    return StandInServer.Reply.json(r);
                }
            }
        });
        server.route(HOST + "/Post/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    String id = req.path.substring("/Post/".length());
                    JsonObject me = userByKey(f, req.param("ak"));
                    if ("POST".equals(req.method)) return reply(f, id, me, req.form());
                    JsonObject p = find(f, "posts", "Id", id);
                    if (p == null) return StandInServer.Reply.status(404, "no such post");
                    if (me == null) return StandInServer.Reply.status(401, "not logged in");
                    if ("zan".equals(req.param("a"))) return vote(p, me, req.param("vote"));
                    if ("jb".equals(req.param("a"))) {
                        JsonArray reports = p.getAsJsonArray("Reports");
                        if (!reports.contains(me.get("Id"))) reports.add(me.get("Id"));
                        JsonObject r = new JsonObject();
                        r.addProperty("Ok", true);
                        return StandInServer.Reply.json(r);
                    }
                    return null;
                }
            }
        });
        server.route(HOST + "/Attachment/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    String rest = req.path.substring("/Attachment/".length());
                    if (rest.startsWith("file/")) {
                        byte[] data = files.get(rest.substring(5).replaceAll("\\..*$", ""));
                        return data == null ? null : StandInServer.Reply.bytes(data, "image/jpeg");
                    }
                    if (!"POST".equals(req.method)) return null;
                    if (find(f, "topics", "Id", rest) == null) return StandInServer.Reply.status(404, "no such topic");
                    JsonObject me = userByKey(f, req.param("ak"));
                    if (me == null) return StandInServer.Reply.status(401, "not logged in");
                    List<String[]> parts = parts(req);
                    if (parts.isEmpty()) return StandInServer.Reply.status(400, "no file");
                    JsonArray list = new JsonArray();
                    for (String[] part : parts) {
                        JsonObject a = new JsonObject();
                        String aid = ForumRoutes.nextId(f);
                        a.addProperty("Id", aid);
                        a.addProperty("TopicId", rest);
                        a.add("UserId", me.get("Id"));
                        a.addProperty("Url", "http://" + HOST + "/Attachment/file/" + aid + ".jpg");
                        a.addProperty("Name", part[0]);
                        files.put(aid, part[1].getBytes(StandardCharsets.ISO_8859_1));
                        f.getAsJsonArray("attachments").add(a);
                        JsonObject o = new JsonObject();
                        o.addProperty("Id", aid);
                        o.add("Url", a.get("Url"));
                        list.add(o);
                    }
                    JsonObject r = new JsonObject();
                    r.add("List", list);
                    return StandInServer.Reply.json(r);
                }
            }
        });
    }

    /** The topic as ArticleInfoResponse. */
    static JsonObject topic(JsonObject f, JsonObject t, JsonObject me) {
        JsonObject o = ForumRoutes.article(f, t);
        JsonArray forumIds = new JsonArray();
        forumIds.add(str(t, "ForumId"));
        o.add("ForumIds", forumIds);
        boolean own = me != null && (me.get("Id").getAsInt() == t.get("AuthorId").getAsInt() || me.get("Admin").getAsBoolean());
        o.addProperty("CanReply", true);
        o.addProperty("CanEdit", own);
        o.addProperty("CanDelete", own);
        for (JsonElement e : f.getAsJsonArray("posts"))
            if (str(e.getAsJsonObject(), "TopicId").equals(str(t, "Id")) && e.getAsJsonObject().get("Floor").getAsInt() == 0)
                o.add("MainPost", replay(f, e.getAsJsonObject(), me));
        JsonObject share = new JsonObject();
        share.add("Title", t.get("Title"));
        share.add("Content", o.get("Brief"));
        share.addProperty("Url", "http://www.bbs.example/topic/" + str(t, "Id") + ".html");
        JsonArray pics = o.getAsJsonArray("Pictures");
        share.addProperty("ImageUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
        o.add("ShareInfo", share);
        return o;
    }

    /** The replies of a topic (floor > 0), in floor order. */
    static List<JsonObject> replies(JsonObject f, String topicId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : f.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (topicId.equals(str(p, "TopicId")) && p.get("Floor").getAsInt() > 0) list.add(p);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("Floor").getAsInt() - b.get("Floor").getAsInt();
            }
        });
        return list;
    }

    /** A post as the app's Replay entity, with the caller's vote. */
    static JsonObject replay(JsonObject f, JsonObject p, JsonObject me) {
        JsonObject o = new JsonObject();
        o.add("Id", p.get("Id"));
        o.add("Author", ForumRoutes.author(ForumRoutes.user(f, p.get("AuthorId").getAsInt())));
        o.add("Floor", p.get("Floor"));
        o.add("LastUpdateTime", p.get("CreateTime"));
        o.add("Body", p.get("Body"));
        int good = 0, bad = 0;
        for (Map.Entry<String, JsonElement> v : p.getAsJsonObject("Votes").entrySet()) {
            if (v.getValue().getAsInt() == 1) good++;
            else bad++;
        }
        int mine = me == null || !p.getAsJsonObject("Votes").has(str(me, "Id")) ? 0 : p.getAsJsonObject("Votes").get(str(me, "Id")).getAsInt();
        o.addProperty("VoteGoodCount", good);
        o.addProperty("VoteBadCount", bad);
        o.addProperty("UserVoteGood", mine == 1);
        o.addProperty("UserVoteBad", mine == 2);
        o.add("Comments", new JsonArray());
        return o;
    }

    static StandInServer.Reply vote(JsonObject p, JsonObject me, String vote) {
        JsonObject votes = p.getAsJsonObject("Votes");
        String uid = str(me, "Id");
        if ("1".equals(vote) || "2".equals(vote)) votes.addProperty(uid, Integer.parseInt(vote));
        else if ("0".equals(vote)) votes.remove(uid);
        else return StandInServer.Reply.status(400, "bad vote");
        int good = 0, bad = 0;
        for (Map.Entry<String, JsonElement> v : votes.entrySet()) {
            if (v.getValue().getAsInt() == 1) good++;
            else bad++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("vote", votes.has(uid) ? votes.get(uid).getAsInt() : 0);
        r.addProperty("goodVoteCount", good);
        r.addProperty("badVoteCount", bad);
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply reply(JsonObject f, String id, JsonObject me, Map<String, String> form) {
        JsonObject t = find(f, "topics", "Id", id), quoted = null;
        if (t == null) {
            quoted = find(f, "posts", "Id", id);
            if (quoted == null) return StandInServer.Reply.status(404, "no such topic");
            t = find(f, "topics", "Id", str(quoted, "TopicId"));
        }
        if (me == null) return fail("请先登录");
        String text = form.get("Body") == null ? "" : form.get("Body").trim();
        StringBuilder body = new StringBuilder();
        if (quoted != null) {
            JsonObject qa = ForumRoutes.user(f, quoted.get("AuthorId").getAsInt());
            body.append("<blockquote>回复 ").append(quoted.get("Floor").getAsInt() + 1).append("# ")
                    .append(ForumRoutes.esc(qa == null ? "" : str(qa, "Nickname"))).append("</blockquote>");
        }
        body.append("<p>").append(ForumRoutes.esc(text)).append("</p>");
        int images = 0;
        String ids = form.get("AttachmentIds") == null ? "" : form.get("AttachmentIds");
        for (String aid : ids.split(",")) {
            if (aid.trim().isEmpty()) continue;
            JsonObject a = find(f, "attachments", "Id", aid.trim());
            if (a == null || a.get("UserId").getAsInt() != me.get("Id").getAsInt()) return fail("图片不存在");
            body.append("<p><img src=\"").append(str(a, "Url")).append("\"></p>");
            images++;
        }
        if (text.isEmpty() && images == 0) return fail("回复内容不能为空");
        int floor = 0;
        for (JsonElement e : f.getAsJsonArray("posts"))
            if (str(e.getAsJsonObject(), "TopicId").equals(str(t, "Id"))) floor = Math.max(floor, e.getAsJsonObject().get("Floor").getAsInt());
        String now = ForumRoutes.now();
        JsonObject p = new JsonObject();
        p.addProperty("Id", ForumRoutes.nextId(f));
        p.add("TopicId", t.get("Id"));
        p.add("AuthorId", me.get("Id"));
        p.addProperty("Floor", floor + 1);
        p.addProperty("Body", body.toString());
        p.addProperty("CreateTime", now);
        p.add("Votes", new JsonObject());
        p.add("Reports", new JsonArray());
        f.getAsJsonArray("posts").add(p);
        t.addProperty("LastUpdateTime", now);
        JsonObject r = new JsonObject();
        r.addProperty("Ok", true);
        r.add("Result", replay(f, p, me));
        return StandInServer.Reply.json(r);
    }

    /** The file parts of a multipart body: {file name, content as ISO-8859-1 text}. */
    static List<String[]> parts(StandInServer.Request req) {
        List<String[]> out = new ArrayList<String[]>();
        String type = req.header("Content-Type");
        if (type == null || type.indexOf("boundary=") < 0) return out;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            if (content.isEmpty()) continue;
            out.add(new String[]{m.group(1), content});
        }
        return out;
    }
}
