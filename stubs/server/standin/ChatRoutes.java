/*
 * Part of the stand-in server (see StandInServer): the chat rooms' routes, host tq.chatservice.example.
 * State (seed key "chat"):
 *   rooms:    [{ID, Name}]
 *   messages: [{ID, RoomID, Sender, Avatar, ContentType (0 text, 1 picture, 2 voice), Content, Duration, Time}]
 *             in the order sent; Content is the text or the uploaded file's url
 *   pageSize: messages a page
 * Uploaded files are kept in memory and served under roomapi/files/.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ChatRoutes {
    static final String HOST = "tq.chatservice.example";

    static void register(final StandInServer server) {
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        // room list
        server.route(HOST + "/roomapi/TalkRoom", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject reply = new JsonObject();
                reply.add("Data", server.data("chat").getAsJsonArray("rooms"));
                return StandInServer.Reply.json(reply);
            }
        });
        // one page of a room's messages, oldest first: the newest, or those before ?before=ID
        server.route(HOST + "/roomapi/Messages", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                JsonObject chat = server.data("chat");
                int room = toInt(req.param("roomid"));
                int before = req.param("before") == null ? Integer.MAX_VALUE : toInt(req.param("before"));
                JsonArray page = new JsonArray();
                JsonArray all = chat.getAsJsonArray("messages");
                int size = chat.get("pageSize").getAsInt();
                for (int i = all.size() - 1; i >= 0 && page.size() < size; i--) {
                    JsonObject m = all.get(i).getAsJsonObject();
                    if (m.get("RoomID").getAsInt() == room && m.get("ID").getAsInt() < before) page.add(m);
                }
                JsonArray ordered = new JsonArray();
                for (int i = page.size() - 1; i >= 0; i--) ordered.add(page.get(i));
                JsonObject reply = new JsonObject();
                reply.add("Data", ordered);
                return StandInServer.Reply.json(reply);
            }
        });
        // text message: form roomid, sender, avatar, type, content; answers the stored message
        server.route(HOST + "/roomapi/Send", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                Map<String, String> form = req.form();
                String content = form.get("content");
                if (content == null || content.trim().length() == 0) return StandInServer.Reply.status(400, "content missing");
                return store(server, form, content);
            }
        });
        // picture or voice upload: the body is the file, the query names the message
        server.route(HOST + "/roomapi/Upload", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                if (req.body.length == 0) return StandInServer.Reply.status(400, "file missing");
                String name = (nextId(server) + 1) + ("2".equals(req.param("type")) ? ".amr" : ".jpg");
                files.put(name, req.body);
                return store(server, req.params, "http://" + HOST + "/roomapi/files/" + name);
            }
        });
        server.route(HOST + "/roomapi/files/", new StandInServer.Route() {
            @Override
            public StandInServer.Reply handle(StandInServer.Request req) {
                byte[] data = files.get(req.path.substring(req.path.lastIndexOf('/') + 1));
                if (data == null) return null;
                return StandInServer.Reply.bytes(data, req.path.endsWith(".amr") ? "audio/amr" : "image/jpeg");
            }
        });
    }

    static int nextId(StandInServer server) {
        int max = 0;
        for (JsonElement e : server.data("chat").getAsJsonArray("messages"))
            max = Math.max(max, e.getAsJsonObject().get("ID").getAsInt());
        return max;
    }

    static StandInServer.Reply store(StandInServer server, Map<String, String> form, String content) {
        int room = toInt(form.get("roomid"));
        boolean known = false;
        for (JsonElement e : server.data("chat").getAsJsonArray("rooms"))
            known |= e.getAsJsonObject().get("ID").getAsInt() == room;
        if (!known) return StandInServer.Reply.status(404, "no such room");
        JsonObject m = new JsonObject();
        m.addProperty("ID", nextId(server) + 1);
        m.addProperty("RoomID", room);
        m.addProperty("Sender", toInt(form.get("sender")));
        m.addProperty("Avatar", form.get("avatar"));
        m.addProperty("ContentType", toInt(form.get("type")));
        m.addProperty("Content", content);
        m.addProperty("Duration", toInt(form.get("duration")));
        m.addProperty("Time", System.currentTimeMillis());
        server.data("chat").getAsJsonArray("messages").add(m);
        return StandInServer.Reply.json(m);
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
