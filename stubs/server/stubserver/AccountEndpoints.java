// Stand-in server: endpoints for register, reset or change password, change the login mobile, log out.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

final class AccountEndpoints {
    private static final String C = "/COPARTNER-SERVICE/";
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        // No SMS can be sent here: the code is kept in "sms", where the user (a test) reads it.
        s.on("POST", C + "sms/send", r -> {
            r.store.remove("sms", "mobile", r.get("mobile"));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", r.get("mobile"));
            sms.addProperty("type", r.get("type"));
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            r.store.add("sms", sms);
            return StubServer.ok(null);
        });
        s.on("POST", C + "sms/check", r -> codeOk(r, r.get("mobile")) ? StubServer.ok(null) : StubServer.fail("验证码错误"));
        s.on("GET", C + "auth/checkRecommandCode", r -> r.store.find("copartners", "recommendCode", r.get("recommendCode")) != null
                ? StubServer.ok(null) : StubServer.fail("推荐码不存在"));
        s.on("POST", C + "auth/addAccountByApp", r -> {
            JsonObject parent = r.store.find("copartners", "recommendCode", r.get("recommendCode"));
            if (parent == null) return StubServer.fail("推荐码不存在");
            if (r.store.find("copartners", "account", r.get("account")) != null) return StubServer.fail("该手机号已注册");
            JsonObject c = new JsonObject();
            c.addProperty("id", r.store.newId());
            c.addProperty("account", r.get("account"));
            c.addProperty("mobile", r.get("account"));
            c.addProperty("password", r.get("password"));
            c.addProperty("recommendCode", "ZF" + Store.str(c, "id"));
            c.addProperty("parentId", Store.str(parent, "id"));
            c.addProperty("headIcon", "");
            c.addProperty("isSetPassword", 1);
            r.store.add("copartners", c);
            return message(StubServer.ok(null), "注册成功");
        });
        s.on("POST", C + "auth/resetPassword", r -> {
            JsonObject c = r.store.find("copartners", "account", r.get("account"));
            if (c == null) return StubServer.fail("账号不存在");
            if (!codeOk(r, r.get("account"))) return StubServer.fail("验证码错误");
            c.addProperty("password", r.get("password"));
            r.store.remove("sms", "mobile", r.get("account"));
            return message(StubServer.ok(null), "密码重置成功");
        });
        s.on("POST", C + "auth/editPassword", r -> {
            JsonObject c = r.user();
            if (!Store.str(c, "password").equals(r.get("oldPassword"))) return StubServer.fail("原密码错误");
            c.addProperty("password", r.get("newPassword"));
            return message(StubServer.ok(null), "密码修改成功");
        });
        s.on("POST", C + "auth/checkIDCard", r -> {
            JsonObject c = r.store.find("copartners", "mobile", r.get("account"));
            return c != null && r.get("idCard").equalsIgnoreCase(Store.str(c, "idCardNo"))
                    ? StubServer.ok(null) : StubServer.fail("身份证号与实名信息不一致");
        });
        s.on("POST", C + "auth/changeMobile", r -> {
            JsonObject c = r.store.find("copartners", "account", r.get("oldMobile"));
            if (c == null) return StubServer.fail("账号不存在");
            if (!codeOk(r, r.get("newMobile"))) return StubServer.fail("验证码错误");
            if (r.store.find("copartners", "account", r.get("newMobile")) != null) return StubServer.fail("该手机号已注册");
            c.addProperty("account", r.get("newMobile"));
            c.addProperty("mobile", r.get("newMobile"));
            r.store.remove("sms", "mobile", r.get("newMobile"));
            return StubServer.ok(null);
        });
        // The app's logout call carries no token or id, so there is no session to end here.
        s.on("POST", C + "auth/logout", r -> StubServer.ok(null));
    }

    private static boolean codeOk(StubServer.Req r, String mobile) {
        JsonObject sms = r.store.find("sms", "mobile", mobile);
        return sms != null && Store.str(sms, "code").equals(r.get("checkCode"));
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }
}
