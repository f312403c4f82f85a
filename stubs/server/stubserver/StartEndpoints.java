// Stand-in server: endpoints for the start, log in, the four tabs (Home and Partner figures, Me) (issue 9).
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StubServer s) {
        s.on("POST", "/COPARTNER-SERVICE/auth/loginNew", r -> {
            JsonObject c = r.store.find("copartners", "account", r.get("account"));
            if (c == null || !Store.str(c, "password").equals(r.get("password"))) return StubServer.fail("账号或密码错误");
            c.addProperty("jwtToken", UUID.randomUUID().toString());
            JsonObject p = new JsonObject();
            p.addProperty("copartnerId", Store.str(c, "id"));
            p.addProperty("jwtToken", Store.str(c, "jwtToken"));
            p.addProperty("copartnerNickname", Store.str(c, "nickname"));
            p.addProperty("copartnerRealName", Store.str(c, "realName"));
            p.addProperty("recommendCode", Store.str(c, "recommendCode"));
            return StubServer.ok(p);
        });
        s.on("POST", "/COPARTNER-SERVICE/auth/getCopartnerInfo", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            return c == null ? StubServer.fail("合伙人不存在") : StubServer.ok(userInfo(c));
        });
    }

    /** The copartner as the app's UserInfo reads it (no password). */
    static JsonObject userInfo(JsonObject c) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"id", "account", "mobile", "realName", "nickname", "headIcon", "recommendCode", "isSetPassword", "token"}) {
            if (c.has(f)) u.add(f, c.get(f));
        }
        return u;
    }
}
