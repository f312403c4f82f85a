// Stand-in server: endpoints for real-name certification, card bag, settlement account, uploads.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class CertificationEndpoints {
    private static final String C = "/COPARTNER-SERVICE/", R = "/RESOURCE-SERVICE/", F = "/FUNDS-SERVICE/";

    private CertificationEndpoints() {
    }

    static void register(StubServer s) {
        // A Qiniu upload token: access key, signature and the URL-safe Base64 upload policy, whose
        // scope and deadline the SDK checks before it uploads.
        s.on("POST", R + "resource/uploadToken", r -> {
            String policy = "{\"scope\":\"zf\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            return StubServer.ok("zf:" + r.store.newId() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        });
        // Qiniu's form upload, which the SDK posts to its zone's host: token, key, crc32 and the
        // file. Without a key the file is named after its content, as Qiniu does.
        s.on("POST", "/", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("key", r.get("key") != null ? r.get("key") : "Fz" + r.get("crc32"));
            f.addProperty("hash", r.get("crc32"));
            r.store.remove("qiniuFiles", "key", Store.str(f, "key"));
            f.addProperty("data", Base64.getEncoder().encodeToString(r.uploads.get("file")));
            r.store.add("qiniuFiles", f);
            JsonObject reply = new JsonObject();
            reply.add("key", f.get("key"));
            reply.add("hash", f.get("hash"));
            return reply;
        });
        s.on("GET", "/qiniu/{key}", r -> {
            JsonObject f = r.store.find("qiniuFiles", "key", r.get("key"));
            return f == null ? new StubServer.Raw(404, "text/plain", new byte[0]) : new StubServer.Raw(200, "application/octet-stream", Base64.getDecoder().decode(Store.str(f, "data")));
        });
        s.on("POST", R + "resource/addResourcePicInfo", r -> {
            r.user();
            JsonObject id = new JsonObject();
            id.add("id", r.store.add("resources", r.body()).get("id"));
            return StubServer.ok(id);
        });
        // A stand-in OCR: it reads nothing from the picture and answers the card data stored for
        // the copartner who registered it (type 0 ID card front, 2 back, 3 bank card).
        s.on("POST", R + "upload/image/identity", r -> {
            JsonObject pic = r.store.find("resources", "path", r.get("imageUrl"));
            for (JsonObject card : r.store.where("ocrCards", "copartnerId", pic == null ? null : Store.str(pic, "uploadBy"))) {
                if (r.get("type").equals(Store.str(card, "type"))) return StubServer.ok(card);
            }
            return StubServer.fail("图片识别失败，请重新上传");
        });
        s.on("POST", C + "identity/authIdentity", r -> {
            JsonObject c = r.user();
            r.store.add("identities", r.body()).addProperty("copartnerId", Store.str(c, "id"));
            c.addProperty("realName", r.get("realName"));
            c.addProperty("idCardNo", r.get("idCardNo"));
            c.addProperty("certified", true);
            return StubServer.ok(null);
        });
        s.on("GET", C + "card/bandCard", r -> StubServer.ok(Store.array(r.store.where("bankCards", "copartnerId", r.get("copartnerId")))));
        s.on("POST", C + "card/bandCard", r -> {
            String no = r.get("bandCardNo");
            for (JsonObject bin : r.store.all("cardBins")) {
                if (!no.startsWith(Store.str(bin, "bin"))) continue;
                JsonObject card = r.body();
                card.addProperty("bankCardId", r.store.newId());
                card.addProperty("id", Store.str(card, "bankCardId"));
                card.addProperty("bankCardNum", no);
                card.add("bankName", bin.get("bankName"));
                card.add("bankCardType", bin.get("cardType"));
                card.addProperty("isDefault", r.store.where("bankCards", "copartnerId", r.get("copartnerId")).isEmpty());
                r.store.add("bankCards", card);
                return StubServer.ok(null);
            }
            return StubServer.fail("暂不支持该银行卡");
        });
        s.on("PUT", C + "card/bandCard", r -> r.store.all("bankCards").removeIf(c -> r.get("id").equals(Store.str(c, "id"))
                && r.get("bandCardNo").equals(Store.str(c, "bankCardNum"))) ? StubServer.ok(null) : StubServer.fail("银行卡不存在"));
        s.on("PUT", C + "card/setDefult", r -> {
            for (JsonObject c : r.store.where("bankCards", "copartnerId", r.get("copartnerId"))) {
                c.addProperty("isDefault", Store.str(c, "id").equals(r.get("id")));
            }
            return StubServer.ok(null);
        });
        // The settlement keeps the card picture's resource id; it is answered as the picture's URL.
        s.on("GET", F + "settlements/{copartnerId}", r -> {
            JsonObject st = r.store.find("settlements", "copartnerId", r.get("copartnerId"));
            if (st == null) return StubServer.fail("暂无结算信息");
            JsonObject out = st.deepCopy();
            JsonObject pic = r.store.find("resources", "id", Store.str(st, "bandCardFront"));
            out.addProperty("bandCardFront", pic == null ? null : fileUrl(r, Store.str(pic, "path")));
            return StubServer.ok(out);
        });
        // A private account (type 11) is changed only with the SMS code sent to its mobile.
        s.on("PUT", F + "settlements/settlement", r -> {
            JsonObject sms = r.store.find("sms", "mobile", r.get("mobile"));
            if ("11".equals(r.get("type")) && (sms == null || !Store.str(sms, "code").equals(r.get("checkCode")))) {
                return StubServer.fail("验证码错误");
            }
            JsonObject form = r.body();
            form.remove("checkCode");
            form.add("cardHolderName", form.remove("acctName"));
            JsonObject st = r.store.find("settlements", "copartnerId", r.get("copartnerId"));
            if (st == null) st = r.store.add("settlements", new JsonObject());
            for (Map.Entry<String, JsonElement> e : form.entrySet()) st.add(e.getKey(), e.getValue());
            return StubServer.ok(null);
        });
    }

    /** An uploaded file's public URL (a prefix the app chose, then the key) as this server's own
     * address when it holds the key, else as given. */
    static String fileUrl(StubServer.Req r, String url) {
        String key = url.substring(url.lastIndexOf('/') + 1);
        return r.store.find("qiniuFiles", "key", key) == null ? url : "http://" + r.header("Host") + "/qiniu/" + key;
    }
}
