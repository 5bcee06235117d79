/*
 * Part of the stand-in server (see StandInServer): the forum's user routes, over server.data("forum")
 * (schema at the top of ForumRoutes; users signed in through a social platform also hold Channel and
 * ChannelId).
 *
 * api.bbs.example: POST /User/Login {Nickname, Password}, POST /User/OpenLogin {Channel, ChannelId,
 * Token1, ExpireTime} (a new user on first sight), GET /User (the caller, by ak), GET /User/{id},
 * PUT /User?a=qd (daily check-in, +10 points), PUT /User?a=tc (logout: the key is replaced),
 * POST /User?a=xg {Nickname, Gender}, GET /User/{id}/Topics|Replied?page=&pl= and /User/{id}/Forums
 * (id 0 = the caller), GET /Luck (the lucky page).
 * bbs.bbs.example/pmsgapi/privatemsg: GET contacts, GET ?touserid=&clientMsgID=&msgCount=&getType=
 * (a conversation, oldest first; reading it marks the peer's messages read), POST {ToUserID, Body}.
 * msg.bbs.example: GET /SystemMessage?pl= (the newest pl), PUT /SystemMessage/{id}?a=yd (read).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.ForumRoutes.fail;
import static standin.ForumRoutes.find;
import static standin.ForumRoutes.intParam;
import static standin.ForumRoutes.str;
import static standin.ForumRoutes.userByKey;

public class UserRoutes {

    static void register(final StandInServer server) {
        server.route(ForumRoutes.HOST + "/User", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    return user(f, req);
                }
            }
        });
        server.route(ForumRoutes.HOST + "/Luck", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    JsonObject u = userByKey(f, req.param("ak"));
                    String text = u == null ? "请先登录" : ForumRoutes.esc(str(u, "Nickname")) + "：积分 " + str(u, "Point")
                            + "，钞票 " + str(u, "Gold") + "，今天" + (checkedIn(u) ? "已签到" : "未签到");
                    return StandInServer.Reply.text("<html><head><meta charset=\"utf-8\"><title>试手气</title></head><body><p>"
                            + text + "</p></body></html>", "text/html; charset=utf-8");
                }
            }
        });
        server.route("bbs.bbs.example/pmsgapi/privatemsg", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    JsonObject me = userByKey(f, req.param("ak"));
                    if (me == null) return StandInServer.Reply.status(401, "not logged in");
                    if ("POST".equals(req.method)) return send(f, me, req.form());
                    if (req.param("touserid") != null) return conversation(f, me, req);
                    return contacts(f, me);
                }
            }
        });
        server.route("msg.bbs.example/SystemMessage", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject f = server.data("forum");
                synchronized (f) {
                    JsonObject me = userByKey(f, req.param("ak"));
                    if (me == null) return StandInServer.Reply.status(401, "not logged in");
                    List<JsonObject> mine = new ArrayList<JsonObject>();
                    for (JsonElement e : f.getAsJsonArray("systemMessages"))
                        if (e.getAsJsonObject().get("UserId").getAsInt() == id(me)) mine.add(e.getAsJsonObject());
                    if ("PUT".equals(req.method) && "yd".equals(req.param("a"))) {
                        String msgId = req.path.substring("/SystemMessage/".length());
                        for (JsonObject m : mine)
                            if (str(m, "ID").equals(msgId)) {
                                m.addProperty("HasRead", "true");
                                return ok();
                            }
                        return fail("消息不存在");
                    }
                    Collections.sort(mine, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return str(b, "CreateTime").compareTo(str(a, "CreateTime"));
                        }
                    });
                    JsonArray list = new JsonArray();
                    for (int i = 0; i < mine.size() && i < intParam(req, "pl", 20); i++) {
                        JsonObject m = mine.get(i).deepCopy();
                        m.remove("UserId");
                        list.add(m);
                    }
                    JsonObject r = new JsonObject();
                    r.add("List", list);
                    return StandInServer.Reply.json(r);
                }
            }
        });
    }

    static StandInServer.Reply user(JsonObject f, StandInServer.Request req) {
        JsonObject me = userByKey(f, req.param("ak"));
        String[] parts = req.path.substring(1).split("/");
        if (!"User".equals(parts[0])) return null;
        if (parts.length == 2 && "Login".equals(parts[1]) && "POST".equals(req.method)) {
            Map<String, String> form = req.form();
            JsonObject u = find(f, "users", "Nickname", String.valueOf(form.get("Nickname")));
            if (u == null || str(u, "Password").isEmpty()) return fail("用户不存在");
            if (!str(u, "Password").equals(form.get("Password"))) return fail("密码错误");
            return info(f, u, true);
        }
        if (parts.length == 2 && "OpenLogin".equals(parts[1]) && "POST".equals(req.method))
            return openLogin(f, req.form());
        if (parts.length == 1) {
            String a = req.param("a");
            if (me == null) return "GET".equals(req.method) ? StandInServer.Reply.status(401, "not logged in") : fail("请先登录");
            if ("GET".equals(req.method)) return info(f, me, true);
            if ("qd".equals(a)) {
                if (checkedIn(me)) return fail("今天已经签到过了");
                me.addProperty("LastCheckin", ForumRoutes.today());
                me.addProperty("Point", me.get("Point").getAsInt() + 10);
                return info(f, me, false);
            }
            if ("tc".equals(a)) {
                me.addProperty("AccessKey", newKey(id(me)));
                return ok();
            }
            if ("xg".equals(a)) {
                Map<String, String> form = req.form();
                String nick = form.get("Nickname") == null ? "" : form.get("Nickname").trim();
                if (nick.isEmpty()) return fail("昵称不能为空");
                JsonObject other = find(f, "users", "Nickname", nick);
                if (other != null && other != me) return fail("昵称已被使用");
                me.addProperty("Nickname", nick);
                if (form.get("Gender") != null) me.addProperty("Gender", Integer.parseInt(form.get("Gender")));
                return info(f, me, false);
            }
            return null;
        }
        int uid;
        try {
            uid = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject u = uid == 0 ? me : ForumRoutes.user(f, uid);
        if (u == null) return StandInServer.Reply.status(404, "no such user");
        if (parts.length == 2) return info(f, u, false);
        if ("Forums".equals(parts[2])) {
            JsonArray list = new JsonArray();
            for (JsonElement e : f.getAsJsonArray("members"))
                if (e.getAsJsonObject().get("UserId").getAsInt() == id(u)) {
                    JsonObject forum = find(f, "forums", "Id", str(e.getAsJsonObject(), "ForumId"));
                    if (forum != null) list.add(ForumRoutes.brief(forum));
                }
            return StandInServer.Reply.json(list);
        }
        // Topics: those the user started; Replied: those the user replied to (newest first)
        boolean replied = "Replied".equals(parts[2]);
        if (!replied && !"Topics".equals(parts[2])) return null;
        final String key = replied ? "LastUpdateTime" : "CreateTime";
        List<JsonObject> topics = new ArrayList<JsonObject>();
        for (JsonElement e : f.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            boolean match = !replied && t.get("AuthorId").getAsInt() == id(u);
            for (JsonElement p : f.getAsJsonArray("posts")) {
                JsonObject po = p.getAsJsonObject();
                if (replied && str(po, "TopicId").equals(str(t, "Id")) && po.get("Floor").getAsInt() > 0
                        && po.get("AuthorId").getAsInt() == id(u)) match = true;
            }
            if (match) topics.add(t);
        }
        Collections.sort(topics, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, key).compareTo(str(a, key));
            }
        });
        int page = intParam(req, "page", 0), pl = intParam(req, "pl", 20);
        JsonArray list = new JsonArray();
        for (int i = page * pl; i < topics.size() && i < (page + 1) * pl; i++)
            list.add(ForumRoutes.article(f, topics.get(i)));
        JsonObject r = new JsonObject();
        r.add("List", list);
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply openLogin(JsonObject f, Map<String, String> form) {
        String channel = form.get("Channel"), channelId = form.get("ChannelId"), token = form.get("Token1");
        if (channel == null || channelId == null || token == null || token.isEmpty()) return fail("授权信息无效");
        try {
            if (Long.parseLong(form.get("ExpireTime")) * 1000 < System.currentTimeMillis()) return fail("授权已过期");
        } catch (NumberFormatException e) {
            return fail("授权信息无效");
        }
        for (JsonElement e : f.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (channel.equals(str(u, "Channel")) && channelId.equals(str(u, "ChannelId"))) return info(f, u, true);
        }
        int id = 0;
        for (JsonElement e : f.getAsJsonArray("users")) id = Math.max(id, id(e.getAsJsonObject()));
        JsonObject u = new JsonObject();
        u.addProperty("Id", id + 1);
        u.addProperty("Nickname", channel + "用户" + (id + 1));
        u.addProperty("Password", "");
        u.addProperty("AccessKey", newKey(id + 1));
        u.addProperty("Avatar", "");
        u.addProperty("Gender", 1);
        u.addProperty("Level", 1);
        u.addProperty("Point", 0);
        u.addProperty("Gold", 0);
        u.addProperty("Admin", false);
        u.addProperty("LastCheckin", "");
        u.addProperty("Channel", channel);
        u.addProperty("ChannelId", channelId);
        f.getAsJsonArray("users").add(u);
        return info(f, u, true);
    }

    /** The user as UserInfoResponse; own adds the key and unread counts. */
    static StandInServer.Reply info(JsonObject f, JsonObject u, boolean own) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultCode", 0);
        r.addProperty("Ok", true);
        for (String k : new String[]{"Id", "Nickname", "Avatar", "Gender", "Level", "Point", "Gold"}) r.add(k, u.get(k));
        r.addProperty("HasCheckin", checkedIn(u));
        if (own) {
            r.add("AccessKey", u.get("AccessKey"));
            int priv = 0, sys = 0;
            for (JsonElement e : f.getAsJsonArray("privateMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "ToUserID").equals(str(u, "Id")) && !m.get("Read").getAsBoolean()) priv++;
            }
            for (JsonElement e : f.getAsJsonArray("systemMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("UserId").getAsInt() == id(u) && !"true".equals(str(m, "HasRead"))) sys++;
            }
            r.addProperty("UnreadPrivateMessageCount", priv);
            r.addProperty("UnreadSystemMessageCount", sys);
        }
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply contacts(JsonObject f, JsonObject me) {
        String myId = str(me, "Id");
        Map<String, JsonObject> byPeer = new LinkedHashMap<String, JsonObject>();
        for (JsonElement e : f.getAsJsonArray("privateMessages")) {
            JsonObject m = e.getAsJsonObject();
            boolean toMe = myId.equals(str(m, "ToUserID"));
            if (!toMe && !myId.equals(str(m, "UserID"))) continue;
            String peer = toMe ? str(m, "UserID") : str(m, "ToUserID");
            JsonObject c = byPeer.get(peer);
            if (c == null) {
                JsonObject pu = find(f, "users", "Id", peer);
                c = new JsonObject();
                c.addProperty("UserID", peer);
                c.addProperty("UserName", pu == null ? "" : str(pu, "Nickname"));
                c.addProperty("UserAvatar", pu == null ? "" : str(pu, "Avatar"));
                c.addProperty("UnreadCount", "0");
                byPeer.put(peer, c);
            }
            if (toMe && !m.get("Read").getAsBoolean())
                c.addProperty("UnreadCount", String.valueOf(Integer.parseInt(str(c, "UnreadCount")) + 1));
            c.addProperty("LastMessage", str(m, "Body"));
            c.addProperty("LastTime", str(m, "CreateTime"));
        }
        List<JsonObject> list = new ArrayList<JsonObject>(byPeer.values());
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "LastTime").compareTo(str(a, "LastTime"));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject c : list) data.add(c);
        JsonObject r = new JsonObject();
        r.add("Data", data);
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply conversation(JsonObject f, JsonObject me, StandInServer.Request req) {
        String myId = str(me, "Id"), peer = req.param("touserid");
        int before = intParam(req, "clientMsgID", 0), count = intParam(req, "msgCount", 10);
        boolean older = intParam(req, "getType", 0) == 1;
        List<JsonObject> talk = new ArrayList<JsonObject>();
        for (JsonElement e : f.getAsJsonArray("privateMessages")) {
            JsonObject m = e.getAsJsonObject();
            boolean between = (myId.equals(str(m, "UserID")) && peer.equals(str(m, "ToUserID")))
                    || (peer.equals(str(m, "UserID")) && myId.equals(str(m, "ToUserID")));
            if (between && (!older || m.get("ID").getAsInt() < before)) talk.add(m);
        }
        Collections.sort(talk, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("ID").getAsInt() - b.get("ID").getAsInt();
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject m : talk.subList(Math.max(0, talk.size() - count), talk.size())) {
            if (myId.equals(str(m, "ToUserID"))) m.addProperty("Read", true);
            data.add(m);
        }
        JsonObject r = new JsonObject();
        r.add("Data", data);
        return StandInServer.Reply.json(r);
    }

    static StandInServer.Reply send(JsonObject f, JsonObject me, Map<String, String> form) {
        String to = form.get("ToUserID"), body = form.get("Body");
        if (to == null || find(f, "users", "Id", to) == null) return fail("收信人不存在");
        if (body == null || body.trim().isEmpty()) return fail("消息不能为空");
        JsonObject m = new JsonObject();
        m.addProperty("ID", Integer.parseInt(ForumRoutes.nextId(f)));
        m.addProperty("UserID", str(me, "Id"));
        m.addProperty("ToUserID", to);
        m.addProperty("ContentType", "0");
        m.addProperty("Body", body);
        m.addProperty("CreateTime", ForumRoutes.now());
        m.addProperty("Read", false);
        f.getAsJsonArray("privateMessages").add(m);
        JsonObject r = new JsonObject();
        r.addProperty("Ok", true);
        r.add("ID", m.get("ID"));
        return StandInServer.Reply.json(r);
    }

    static boolean checkedIn(JsonObject u) {
        return ForumRoutes.today().equals(str(u, "LastCheckin"));
    }

    static int id(JsonObject u) {
        return u.get("Id").getAsInt();
    }

    static String newKey(int id) {
        return "ak-" + id + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    static StandInServer.Reply ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Ok", true);
        r.addProperty("ResultCode", 0);
        return StandInServer.Reply.json(r);
    }
}
