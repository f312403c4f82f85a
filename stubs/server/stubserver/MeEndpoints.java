// Stand-in server: endpoints for profile, feedback, messages, app update.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Push "messages" ("copartnerId", "type", "title", "content", "createDate" "yyyy-MM-dd HH:mm:ss"):
 * a type such as 2011 belongs to group 2000 (warnings) and 3011 to 3000 (others). "packageFiles"
 * ("path", "data" in Base64) are the update packages that "packages" name by path.
 */
final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(StubServer s) {
        // The picture's public URL is kept as this server's address of the uploaded file.
        s.on("PUT", "/COPARTNER-SERVICE/auth/editHeadIcon", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            if (c == null) return StubServer.fail("合伙人不存在");
            c.addProperty("headIcon", CertificationEndpoints.fileUrl(r, r.get("headIcon")));
            return StubServer.ok(null);
        });
        s.on("POST", "/RESOURCE-SERVICE/redpacket/feedBack", r -> {
            JsonObject f = r.body();
            if (f.has("list")) {
                for (JsonElement pic : f.getAsJsonArray("list")) {
                    JsonObject p = pic.getAsJsonObject();
                    p.addProperty("path", CertificationEndpoints.fileUrl(r, Store.str(p, "path")));
                }
            }
            r.store.add("feedbacks", f);
            return StubServer.ok(null);
        });
        // A group type (2000, 3000) lists every type of its group; messages between startTime and endTime, newest first.
        s.on("GET", "/PUSH-SERVICE2/messages/getMessageListByApp/{copartnerId}", r -> {
            String type = r.get("immediate_type"), from = r.get("startTime"), to = r.get("endTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : r.store.where("messages", "copartnerId", r.get("copartnerId"))) {
                String t = Store.str(m, "type"), at = Store.str(m, "createDate");
                boolean ofType = type == null || type.equals(t) || type.endsWith("000") && t.charAt(0) == type.charAt(0);
                if (ofType && (from == null || at.compareTo(from) >= 0) && (to == null || at.compareTo(to) <= 0)) found.add(m);
            }
            found.sort((a, b) -> Store.str(b, "createDate").compareTo(Store.str(a, "createDate")));
            int no = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", no);
            page.addProperty("totalPages", (found.size() + size - 1) / size);
            page.add("list", Store.array(found.subList(Math.min(found.size(), (no - 1) * size), Math.min(found.size(), no * size))));
            return StubServer.ok(page);
        });
        s.on("GET", "/files/app/{name}", r -> {
            JsonObject f = r.store.find("packageFiles", "path", r.path);
            return f == null ? new StubServer.Raw(404, "text/plain", new byte[0])
                    : new StubServer.Raw(200, "application/vnd.android.package-archive", Base64.getDecoder().decode(Store.str(f, "data")));
        });
    }
}
