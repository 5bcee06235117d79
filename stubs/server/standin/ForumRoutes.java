/*
 * Part of the stand-in server (see StandInServer): the forum routes on the forum's API host
 * (AppConstants.ACCESS_LINK = http://api.bbs.example), and the forum state that TopicRoutes and
 * UserRoutes share through server.data("forum").
 *
 * Forum state (seed.json, key "forum"; live, changes stay for the server's life):
 *   nextId          int, the next id handed out by nextId() (topics, posts, attachments, messages)
 *   users[]         {Id:int, Nickname, Password, AccessKey, Avatar, Gender:int (1 male), Level:int,
 *                    Point:int, Gold:int, Admin:bool, LastCheckin:"yyyy-MM-dd" or ""}
 *                    a request's "ak" parameter is a user's AccessKey; "" or unknown = logged out
 *   zones[]         {Id, Name, ForumIds:[String]}            forum home groups, in order
 *   forums[]        {Id, Name, Icon, ParentId (absent for top boards),
 *                    PostTypes:[{Id:int, Name, AdminOnly:bool (only Admin users post it)}]}
 *   members[]       {ForumId, UserId:int, Reputation:int, LastClock:"yyyy-MM-dd" or ""}
 *                    residents of a board ("rz" adds one, "dk" clocks in once a day, +10 reputation)
 *   sliders[]       {Id, Title, Image, TopicId ("" = open Url), Url}   forum home banners
 *   topics[]        {Id, ForumId, Title, PostTypeId:int, AuthorId:int, CreateTime, LastUpdateTime
 *                    ("yyyy-MM-ddTHH:mm:ss"), ViewCount:int, IsTop:bool, IsDigest:bool}
 *   posts[]         {Id, TopicId, AuthorId:int, Floor:int (0 = the topic's main post), Body (html),
 *                    CreateTime, Votes:{"<userId>": 1 agree | 2 against}, Reports:[int userId]}
 *   attachments[]   {Id, TopicId, UserId:int, Url, Name}
 *   privateMessages[] {ID:int, UserID, ToUserID (String user ids), ContentType ("0" text), Body,
 *                    CreateTime, Read:bool}
 *   systemMessages[]  {ID, UserId:int, Title, Content, CreateTime, HasRead:"true"/"false",
 *                    Exchanged:"true"/"false"}
 *
 * Routes here: GET /Forum (zones with boards, sliders), GET /Forum/{id} (board info with a
 * logged-in caller's status), PUT /Forum/{id}?a=rz|dk (reside / clock in), GET /TopicList/{id} (paged,
 * filtered topic list), POST /Topic/{forumId} (publish; other methods on /Topic/ pass on),
 * GET /Search?q= (search page). The static helpers below are for the other forum route classes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Answers forum API requests from one in-memory JSON object, server.data("forum"); each registered
 * handler holds that object's monitor while the static helpers read or change it. Topic lists are
 * filtered by board, post type and digest flag, then sorted with top topics first and newest next,
 * by creation or last reply time. They are cut into pages of pl rows, starting at page 0.
 * Publishing needs a known access key, a non-empty title and body, and a post type that forumInfo
 * lets the user post. It then adds the topic and its floor-0 post, with ids from the shared nextId
 * counter.
 */
public class ForumRoutes {
    static final String HOST = "api.bbs.example";

    static void register(final StandInServer server) {
        server.route(HOST + "/Forum", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    if (req.path.equals("/Forum") || req.path.equals("/Forum/")) return home(f);
                    if (!req.path.startsWith("/Forum/")) return null;
                    JsonObject forum = find(f, "forums", "Id", req.path.substring(7));
                    if (forum == null) return null;
                    JsonObject user = userByKey(f, req.param("ak"));
                    if ("PUT".equals(req.method)) return joinClock(f, forum, user, req.param("a"));
                    return StandInServer.Reply.json(forumInfo(f, forum, user));
                }
            }
        });
        server.route(HOST + "/TopicList/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    return topicList(f, req.path.substring("/TopicList/".length()), req);
                }
            }
        });
        server.route(HOST + "/Topic/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                if (!"POST".equals(req.method)) return null;
                JsonObject f = server.data("forum");
                synchronized (f) {
                    return publish(f, req.path.substring("/Topic/".length()), req);
                }
            }
        });
        server.route(HOST + "/Search", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    return search(f, req.param("q"));
                }
            }
        });
    }

    static StandInServer.Reply home(JsonObject f) {
        JsonArray zones = new JsonArray();
        for (JsonElement z : f.getAsJsonArray("zones")) {
            JsonObject zone = z.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(zone, "Id"));
            o.addProperty("Name", str(zone, "Name"));
            JsonArray forums = new JsonArray();
            for (JsonElement id : zone.getAsJsonArray("ForumIds")) {
                JsonObject forum = find(f, "forums", "Id", id.getAsString());
                if (forum != null) forums.add(brief(forum));
            }
            o.add("Forums", forums);
            zones.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("Zones", zones);
        r.add("TopicSliders", f.getAsJsonArray("sliders"));
        return StandInServer.Reply.json(r);
    }

    static JsonObject brief(JsonObject forum) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", str(forum, "Id"));
        o.addProperty("Name", str(forum, "Name"));
        o.addProperty("Icon", str(forum, "Icon"));
        return o;
    }

    static JsonObject forumInfo(JsonObject f, JsonObject forum, JsonObject user) {
        String id = str(forum, "Id");
        JsonObject o = brief(forum);
        int residents = 0;
        for (JsonElement m : f.getAsJsonArray("members"))
            if (id.equals(str(m.getAsJsonObject(), "ForumId"))) residents++;
        int posts = 0;
        for (JsonElement t : f.getAsJsonArray("topics"))
            if (id.equals(str(t.getAsJsonObject(), "ForumId"))) posts++;
        o.addProperty("ResidentCount", residents);
        o.addProperty("PostCount", posts);
        JsonArray subs = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("forums"))
            if (id.equals(str(e.getAsJsonObject(), "ParentId"))) subs.add(brief(e.getAsJsonObject()));
        o.add("SubForums", subs);
        // the first type (0) is the unfiltered list
        JsonArray types = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("Id", 0);
        all.addProperty("Name", "全部");
        types.add(all);
        JsonArray canPost = new JsonArray();
        for (JsonElement e : forum.getAsJsonArray("PostTypes")) {
            JsonObject t = new JsonObject();
            t.addProperty("Id", e.getAsJsonObject().get("Id").getAsInt());
            t.addProperty("Name", str(e.getAsJsonObject(), "Name"));
            types.add(t);
            boolean adminOnly = e.getAsJsonObject().has("AdminOnly") && e.getAsJsonObject().get("AdminOnly").getAsBoolean();
            if (user != null && (!adminOnly || user.get("Admin").getAsBoolean())) canPost.add(t);
        }
        o.add("PostTypes", types);
        JsonObject status = status(f, id, user);
        status.add("TypesCanPost", canPost);
        if (user != null) o.add("UserStatus", status);
        return o;
    }

    static JsonObject member(JsonObject f, String forumId, JsonObject user) {
        if (user == null) return null;
        for (JsonElement m : f.getAsJsonArray("members")) {
            JsonObject mo = m.getAsJsonObject();
            if (forumId.equals(str(mo, "ForumId")) && mo.get("UserId").getAsInt() == user.get("Id").getAsInt()) return mo;
        }
        return null;
    }

    static JsonObject status(JsonObject f, String forumId, JsonObject user) {
        JsonObject m = member(f, forumId, user);
        JsonObject s = new JsonObject();
        s.addProperty("CanReside", user != null && m == null);
        s.addProperty("CanCheckin", m != null && !today().equals(str(m, "LastClock")));
        int rep = m == null ? 0 : m.get("Reputation").getAsInt();
        s.addProperty("ForumLevel", (rep < 50 ? "新手" : rep < 200 ? "熟练" : "资深") + " " + rep);
        return s;
    }

    static StandInServer.Reply joinClock(JsonObject f, JsonObject forum, JsonObject user, String action) {
        String id = str(forum, "Id");
        JsonObject m = member(f, id, user);
        boolean ok = false;
        if ("rz".equals(action) && user != null && m == null) {
            m = new JsonObject();
            m.addProperty("ForumId", id);
            m.addProperty("UserId", user.get("Id").getAsInt());
            m.addProperty("Reputation", 0);
            m.addProperty("LastClock", "");
            f.getAsJsonArray("members").add(m);
            ok = true;
        } else if ("dk".equals(action) && m != null && !today().equals(str(m, "LastClock"))) {
            m.addProperty("LastClock", today());
            m.addProperty("Reputation", m.get("Reputation").getAsInt() + 10);
            ok = true;
        }
        JsonObject r = new JsonObject();
        r.addProperty("Ok", ok);
        r.add("Result", status(f, id, user));
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply topicList(JsonObject f, String forumId, StandInServer.Request req) {
        if (find(f, "forums", "Id", forumId) == null) return null;
        int type = intParam(req, "type", 0), page = intParam(req, "page", 0), pl = intParam(req, "pl", 20);
        String filter = req.param("filter");
        final boolean byReply = "reply".equals(req.param("order"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : f.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!forumId.equals(str(t, "ForumId"))) continue;
            if (type != 0 && t.get("PostTypeId").getAsInt() != type) continue;
            if ("digest".equals(filter) && !t.get("IsDigest").getAsBoolean()) continue;
            list.add(t);
        }
        // top topics first, then newest (by creation, or by last reply)
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                boolean ta = a.get("IsTop").getAsBoolean(), tb = b.get("IsTop").getAsBoolean();
                if (ta != tb) return ta ? -1 : 1;
                String k = byReply ? "LastUpdateTime" : "CreateTime";
                return str(b, k).compareTo(str(a, k));
            }
        });
        JsonArray out = new JsonArray();
        for (int i = page * pl; i < list.size() && i < (page + 1) * pl; i++) out.add(article(f, list.get(i)));
        JsonObject r = new JsonObject();
        r.add("List", out);
        return StandInServer.Reply.json(r);
    }

    /** A topic as a list row (the Article entity). */
    static JsonObject article(JsonObject f, JsonObject t) {
        JsonObject o = new JsonObject();
        String id = str(t, "Id");
        for (String k : new String[]{"Id", "Title", "CreateTime", "LastUpdateTime", "ViewCount", "IsTop", "IsDigest"})
            o.add(k, t.get(k));
        JsonObject forum = find(f, "forums", "Id", str(t, "ForumId"));
        o.addProperty("PostTypeId", t.get("PostTypeId").getAsString());
        for (JsonElement e : forum.getAsJsonArray("PostTypes"))
            if (e.getAsJsonObject().get("Id").getAsInt() == t.get("PostTypeId").getAsInt())
                o.addProperty("PostTypeName", str(e.getAsJsonObject(), "Name"));
        int replies = 0;
        String body = "";
        for (JsonElement e : f.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (!id.equals(str(p, "TopicId"))) continue;
            if (p.get("Floor").getAsInt() == 0) body = str(p, "Body");
            else replies++;
        }
        o.addProperty("ReplyCount", replies);
        String text = body.replaceAll("<[^>]*>", "");
        o.addProperty("Brief", text.length() > 60 ? text.substring(0, 60) : text);
        JsonArray pics = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("attachments"))
            if (id.equals(str(e.getAsJsonObject(), "TopicId"))) pics.add(str(e.getAsJsonObject(), "Url"));
        o.add("Pictures", pics);
        o.add("CreatedBy", author(user(f, t.get("AuthorId").getAsInt())));
        return o;
    }

    static StandInServer.Reply publish(JsonObject f, String forumId, StandInServer.Request req) {
        JsonObject forum = find(f, "forums", "Id", forumId);
        if (forum == null) return null;
        JsonObject user = userByKey(f, req.param("ak"));
        Map<String, String> form = req.form();
        String title = form.get("Title"), body = form.get("Body");
        if (user == null) return fail("请先登录");
        if (title == null || title.trim().isEmpty() || body == null || body.trim().isEmpty()) return fail("标题和内容不能为空");
        JsonArray allowed = forumInfo(f, forum, user).getAsJsonObject("UserStatus").getAsJsonArray("TypesCanPost");
        int type = 0;
        try {
            type = Integer.parseInt(form.get("PostTypeId"));
        } catch (Exception e) {
            return fail("请选择分类");
        }
        boolean ok = false;
        for (JsonElement e : allowed) ok |= e.getAsJsonObject().get("Id").getAsInt() == type;
        if (!ok) return fail("不能使用该分类");
        String now = now();
        JsonObject t = new JsonObject();
        t.addProperty("Id", nextId(f));
        t.addProperty("ForumId", forumId);
        t.addProperty("Title", title);
        t.addProperty("PostTypeId", type);
        t.addProperty("AuthorId", user.get("Id").getAsInt());
        t.addProperty("CreateTime", now);
        t.addProperty("LastUpdateTime", now);
        t.addProperty("ViewCount", 0);
        t.addProperty("IsTop", false);
        t.addProperty("IsDigest", false);
        f.getAsJsonArray("topics").add(t);
        JsonObject p = new JsonObject();
        p.addProperty("Id", nextId(f));
        p.addProperty("TopicId", str(t, "Id"));
        p.addProperty("AuthorId", user.get("Id").getAsInt());
        p.addProperty("Floor", 0);
        p.addProperty("Body", body);
        p.addProperty("CreateTime", now);
        p.add("Votes", new JsonObject());
        p.add("Reports", new JsonArray());
        f.getAsJsonArray("posts").add(p);
        JsonObject r = new JsonObject();
        r.addProperty("Ok", true);
        r.addProperty("ResultCode", 0);
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply search(JsonObject f, String q) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>搜索</title></head><body>"
                + "<form action=\"/Search\"><input name=\"q\" value=\"" + esc(q == null ? "" : q) + "\"><input type=\"submit\" value=\"搜索\"></form><ul>");
        if (q != null && !q.isEmpty())
            for (JsonElement e : f.getAsJsonArray("topics"))
                if (str(e.getAsJsonObject(), "Title").contains(q))
                    sb.append("<li>").append(esc(str(e.getAsJsonObject(), "Title"))).append("</li>");
        return StandInServer.Reply.text(sb.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
    }

    // ---- helpers shared by the forum route classes ----

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static StandInServer.Reply fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("Ok", false);
        r.addProperty("ResultCode", 1);
        r.addProperty("ResultDescripts", msg);
        return StandInServer.Reply.json(r);
    }

    static int intParam(StandInServer.Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (Exception e) {
            return def;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The element of array f[list] whose key equals value (compared as strings), or null. */
    static JsonObject find(JsonObject f, String list, String key, String value) {
        for (JsonElement e : f.getAsJsonArray(list))
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The user whose AccessKey is ak; null when ak is empty or unknown (logged out). */
    static JsonObject userByKey(JsonObject f, String ak) {
        return ak == null || ak.isEmpty() ? null : find(f, "users", "AccessKey", ak);
    }

    static JsonObject user(JsonObject f, int id) {
        return find(f, "users", "Id", String.valueOf(id));
    }

    /** A user as the app's User entity: {Id (String), Nickname, Avatar, Gender}. */
    static JsonObject author(JsonObject user) {
        JsonObject o = new JsonObject();
        if (user == null) return o;
        o.addProperty("Id", str(user, "Id"));
        o.addProperty("Nickname", str(user, "Nickname"));
        o.addProperty("Avatar", str(user, "Avatar"));
        o.addProperty("Gender", user.get("Gender").getAsInt());
        return o;
    }

    static String nextId(JsonObject f) {
        int id = f.get("nextId").getAsInt();
        f.addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
