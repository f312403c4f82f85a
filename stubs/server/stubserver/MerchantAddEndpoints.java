// Stand-in server: endpoints for adding a merchant through the onboarding library (agent and face-check gateways).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Merchants: the "merchants" collection, one record per merchant registered at the agent gateway:
 * the fields of savePrimaryInfo as sent (account, merchantName, merchantAddress, legalRepresentName,
 * legalRepresentIdcardNo, bankAccount, bankReservePhoneNumber, merchantGrade, ...), "merchantId",
 * "merchantCode" (the 商户号, what a machine's "merId" holds once bound), "approveStatus" ("3"
 * not yet submitted, "1" submitted for approval; the app lets a merchant be modified at "2", "3" or
 * "4"), "createTime", "machines" [{machineId, cardId,
 * takeMachine, terminalCode}], the fee rates of bindMachines, and once MACHINE-SERVICE incoming has
 * reported it: "copartnerId", "agentId", "merFullName", "merMobile", "incomingStatus".
 * Pictures are kept in "merchantImages" {merchantId, imageType, fileId, url, image (Base64)}.
 */
final class MerchantAddEndpoints {
    private static final String A = "/approvalGate/agentMobileServer/";
    private static final String FA = "/mobileServerGate/identityAuth/identityAuth/";
    private static final String[] DETAIL = {"merchantCode", "merchantName", "merchantAddress", "legalRepresentName", "legalPersonIdCard",
            "legalPersonCardType", "legalRepresentIdcardNo", "bankAccount", "bankReservePhoneNumber", "subStep", "merchantGrade",
            "creditCardFeeRate", "debitCardFeeRate", "debitCardTopFee", "merchantDetailAddress", "bizLicenseNo", "settleAccountType",
            "settleAccountName", "wechatT1FeeRate", "alipayT1FeeRate", "unionpayCreditCardAbove1000FeeRate",
            "unionpayCreditCardBelow1000FeeRate", "mcc", "occupation", "settlePeriod"};
    private static final String[] RATES = {"creditCardFeeRate", "debitCardFeeRate", "debitCardTopFee", "wechatT1FeeRate", "alipayT1FeeRate",
            "unionpayCreditCardAbove1000FeeRate", "unionpayDebitCardAbove1000FeeRate", "unionpayCreditCardBelow1000FeeRate",
            "unionpayDebitCardBelow1000FeeRate", "upIntoType"};
    /** Failed face checks of one person after which the face service answers 1009 (commitment letter instead). */
    private static final int FACE_TRIES = 3;
    private static final Random RANDOM = new Random();

    private MerchantAddEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", "/MACHINE-SERVICE/traditionMerchant/traditionMerchantDetailCheck", r -> {
            if (blank(r.get("merName")) || blank(r.get("mobile")) || blank(r.get("snCode"))) return StubServer.fail("请填写商户名称、手机号和机具号");
            JsonObject m = r.store.find("machines", "snCode", r.get("snCode"));
            if (m == null || !r.get("copartnerId").equals(Store.str(m, "copartnerId"))) return StubServer.fail("机具不存在或不属于您");
            return blank(Store.str(m, "merId")) ? StubServer.ok(null) : StubServer.fail("该机具已绑定商户");
        });
        s.on("POST", "/COPARTNER-SERVICE/auth/getIncomeAccountByCopartnerId", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            return c == null || blank(Store.str(c, "incomeAccount")) ? StubServer.fail("未开通进件账号") : StubServer.ok(Store.str(c, "incomeAccount"));
        });
        // The onboarding result the app reports: kept, and joined to the merchant it names.
        s.on("POST", "/MACHINE-SERVICE/incoming", r -> {
            JsonObject in = r.body();
            r.store.add("incomings", in.deepCopy());
            JsonObject m = r.store.find("merchants", "merchantCode", Store.str(in, "machineId"));
            if (m != null) {
                for (String f : new String[]{"copartnerId", "agentId", "merFullName", "merMobile", "incomingStatus"}) if (!blank(Store.str(in, f))) m.add(f, in.get(f));
            }
            return StubServer.ok(null);
        });

        s.on("POST", A + "agent/verifyAccount", r -> {
            JsonObject agent = r.store.find("agents", "account", r.get("account"));
            JsonObject d = new JsonObject();
            d.addProperty("exist", agent == null ? "0" : "1");
            d.addProperty("useSDK", agent == null ? "0" : Store.str(agent, "useSDK"));
            if (!blank(r.get("subAgentAccount"))) {
                JsonObject sub = r.store.find("agents", "account", r.get("subAgentAccount"));
                d.addProperty("subAgentAccountStatus", sub != null && "1".equals(Store.str(sub, "useSDK")) ? "1" : "0");
            }
            JsonObject m = blank(r.get("merchantCode")) ? null : r.store.find("merchants", "merchantCode", r.get("merchantCode"));
            d.addProperty("approveStatus", m == null ? "0" : Store.str(m, "approveStatus"));
            if (m != null) {
                JsonObject md = new JsonObject();
                for (String f : new String[]{"merchantId", "merchantName", "merchantCode", "mcc"}) md.addProperty(f, text(m, f));
                md.addProperty("shouldRequireBusinessPremisesPhotoUpload", images(r.store, m, "12", "96").size() < 2 ? "1" : "0");
                d.add("merchantDetail", md);
            }
            return reply(d);
        });
        s.on("GET", A + "bankInfo/notice", r -> r.store.all("agentNotices").isEmpty() ? refuse("暂无公告") : reply(r.store.all("agentNotices").get(0)));
        s.on("POST", A + "app/switch", r -> {
            JsonObject d = new JsonObject();
            for (String name : r.get("switchNames").split(",")) {
                JsonObject sw = r.store.find("agentSwitches", "name", name);
                d.addProperty(name, sw == null ? "0" : Store.str(sw, "value"));
            }
            return reply(d);
        });
        s.on("POST", A + "app/provinceCityArea", r -> reply(Store.array(r.store.all("regions"))));
        s.on("POST", A + "app/mccList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject category : r.store.all("mccCategories")) {
                JsonArray scopes = new JsonArray();
                for (JsonElement e : category.getAsJsonArray("children")) {
                    JsonObject scope = e.getAsJsonObject();
                    if ("true".equals(r.get("isPerMcc")) && !scope.get("perMcc").getAsBoolean()) continue;
                    JsonObject sc = new JsonObject();
                    sc.add("name", scope.get("name"));
                    sc.add("mcc", scope.get("mcc"));
                    scopes.add(sc);
                }
                if (scopes.size() == 0) continue;
                JsonObject c = new JsonObject();
                c.add("name", category.get("name"));
                c.add("children", scopes);
                out.add(c);
            }
            return reply(out);
        });
        s.on("POST", A + "agent/card", r -> {
            JsonObject agent = r.store.find("agents", "account", r.get("account"));
            JsonArray cards = new JsonArray();
            for (JsonObject c : r.store.all("flowCards")) {
                if (agent != null && Store.str(c, "copartnerId").equals(Store.str(agent, "copartnerId")) && Store.str(c, "cardNo").startsWith(r.get("cardId"))) cards.add(Store.str(c, "cardNo"));
            }
            return reply(cards);
        });
        s.on("POST", A + "agent/queryQrCode", r -> {
            JsonObject plate = r.store.find("codePlates", "authCode", r.get("authCode"));
            if (plate == null) return refuse("码牌不存在");
            JsonObject d = new JsonObject();
            d.addProperty("qrCode", Store.str(plate, "qrCode"));
            return reply(d);
        });

        s.on("POST", A + "merchant/register/savePrimaryInfo", r -> {
            if (r.store.find("agents", "account", r.get("account")) == null) return refuse("代理商账号不存在");
            JsonObject m = r.body().deepCopy();
            m.remove("sign");
            return reply(saved(addMerchant(r.store, m)));
        });
        s.on("POST", A + "merchant/register/saveVirMerchantBaseInfo", r -> {
            JsonObject agent = r.store.find("agents", "account", r.get("agentAccount"));
            if (agent == null) return refuse("代理商账号不存在");
            if (!r.get("password").equals(Store.str(agent, "password"))) return reply(biz("01", "代理商密码错误"));
            JsonObject m = new JsonObject();
            m.addProperty("account", r.get("agentAccount"));
            m.addProperty("merchantName", r.get("settleAccountName"));
            m.addProperty("legalRepresentName", r.get("settleAccountName"));
            m.addProperty("legalRepresentIdcardNo", r.get("idcardNo"));
            m.addProperty("bankAccount", r.get("settleAccount"));
            m.addProperty("bankName", r.get("bankName"));
            m.addProperty("bankReservePhoneNumber", r.get("phoneNumber"));
            m.addProperty("idcardEffectiveDate", r.get("idcardEffectiveDate"));
            m.addProperty("idcardExpiryDate", r.get("idcardExpiryDate"));
            m.addProperty("merchantGrade", "0");
            m.addProperty("datasource", r.get("source"));
            return reply(saved(addMerchant(r.store, m)));
        });
        s.on("POST", A + "merchant/register/updatePrimaryInfo", r -> {
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m == null) return reply(biz("01", "商户不存在"));
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) if (!e.getKey().equals("sign")) m.add(e.getKey(), e.getValue());
            m.addProperty("settleAccountName", r.get("legalRepresentName"));
            return reply(biz("00", "修改成功"));
        });
        s.on("POST", A + "merchant/register/detail", r -> {
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m == null) return reply(biz("01", "商户不存在"));
            JsonObject d = biz("00", "成功");
            for (String f : DETAIL) d.addProperty(f, text(m, f));
            JsonArray machines = new JsonArray();
            for (JsonElement e : machinesOf(m)) {
                JsonObject t = new JsonObject();
                t.addProperty("merchantCode", text(m, "merchantCode"));
                for (String f : new String[]{"machineId", "cardId", "terminalCode"}) t.addProperty(f, text(e.getAsJsonObject(), f));
                machines.add(t);
            }
            d.add("machines", machines);
            d.add("qrcodeInfo", new JsonArray());
            return reply(d);
        });
        s.on("POST", A + "merchant/register/merchantInfoStatus", r -> {
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m == null) return reply(biz("01", "商户不存在"));
            JsonObject d = biz("00", "成功");
            JsonArray status = new JsonArray();
            boolean[] done = {true, machinesOf(m).size() > 0, images(r.store, m, "30").size() > 0 && images(r.store, m, "53").size() > 0};
            for (int i = 0; i < done.length; i++) {
                JsonObject st = new JsonObject();
                st.addProperty("type", i + 1);
                st.addProperty("status", done[i] ? 1 : 0);
                status.add(st);
            }
            d.add("status", status);
            return reply(d);
        });
        s.on("POST", A + "merchant/register/queryTerminalFrozenInfo", r -> {
            JsonObject m = r.store.find("merchants", "merchantCode", r.get("merchantCode"));
            if (m == null) return reply(biz("01", "商户不存在"));
            List<JsonObject> machines = new ArrayList<>();
            String refused = machines(r.store, m, r.get("machines"), machines);
            if (refused != null) return reply(biz("01", refused));
            JsonArray frozen = new JsonArray();
            for (JsonObject t : machines) {
                JsonObject rule = r.store.find("depositRules", "machineType", Store.str(r.store.find("machines", "snCode", Store.str(t, "machineId")), "machineType"));
                if (rule == null) continue;
                JsonObject f = new JsonObject();
                f.addProperty("msg", Store.str(rule, "msg"));
                f.addProperty("machineId", Store.str(t, "machineId"));
                f.addProperty("frozenMoney", Store.str(rule, "frozenMoney"));
                frozen.add(f);
            }
            JsonObject d = frozen.size() == 0 ? biz("00", "无需冻结") : biz("99", "机具需冻结服务费");
            d.add("frozenContent", frozen);
            d.addProperty("recordingMsg", text(m, "merchantCode"));
            JsonObject agent = r.store.find("agents", "account", Store.str(m, "account"));
            d.addProperty("isZyAgent", agent == null || blank(Store.str(agent, "isZyAgent")) ? "TRUE" : Store.str(agent, "isZyAgent"));
            return reply(d);
        });
        // No SMS can be sent here: the code is kept in "agentSmsCodes", where the user (a test) reads it.
        s.on("POST", A + "merchant/register/verificationCode", r -> {
            if ("0".equals(r.get("requestType"))) {
                r.store.remove("agentSmsCodes", "phoneNum", r.get("phoneNum"));
                JsonObject sms = new JsonObject();
                sms.addProperty("phoneNum", r.get("phoneNum"));
                sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                r.store.add("agentSmsCodes", sms);
                return reply(biz("00", "验证码已发送"));
            }
            JsonObject sms = r.store.find("agentSmsCodes", "phoneNum", r.get("phoneNum"));
            if (sms == null || !Store.str(sms, "code").equals(r.get("code"))) return reply(biz("01", "验证码错误"));
            r.store.remove("agentSmsCodes", "phoneNum", r.get("phoneNum"));
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m != null) {
                m.addProperty("frozenMessage", r.get("frozenMessage"));
                m.addProperty("frozenMoney", r.get("frozenMoney"));
            }
            return reply(biz("00", "验证成功"));
        });
        s.on("POST", A + "merchant/register/bindMachines", r -> {
            JsonObject m = r.store.find("merchants", "merchantCode", r.get("merchantCode"));
            if (m == null) return reply(biz("01", "商户不存在"));
            List<JsonObject> machines = new ArrayList<>();
            String refused = machines(r.store, m, r.get("machines"), machines);
            if (refused != null) return reply(biz("01", refused));
            for (JsonElement e : machinesOf(m)) {
                JsonObject old = r.store.find("machines", "snCode", Store.str(e.getAsJsonObject(), "machineId"));
                if (old != null) old.remove("merId");
            }
            JsonArray bound = new JsonArray();
            for (JsonObject t : machines) {
                r.store.find("machines", "snCode", Store.str(t, "machineId")).addProperty("merId", Store.str(m, "merchantCode"));
                t.addProperty("terminalCode", String.format("%08d", Long.parseLong(r.store.newId())));
                bound.add(t);
            }
            m.add("machines", bound);
            for (String f : RATES) m.addProperty(f, r.get(f));
            return reply(biz("00", "绑定成功"));
        });
        s.on("POST", A + "merchant/register/creditCardCertificate", r -> {
            if (blank(r.get("creditCardNo"))) return reply(biz("01", "请输入信用卡卡号"));
            JsonObject c = r.body().deepCopy();
            c.remove("sign");
            r.store.add("creditCertificates", c);
            JsonObject d = biz("00", "认证成功");
            d.addProperty("certificateId", Store.str(c, "id"));
            return reply(d);
        });
        s.on("POST", A + "merchant/register/submitForApproval", r -> {
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m == null) return reply(biz("01", "商户不存在"));
            m.addProperty("approveStatus", "1");
            return reply(biz("00", "提交成功"));
        });

        s.on("POST", A + "realMerchant/saveImageInfo", r -> {
            JsonObject m = merchant(r);
            if (m == null) return reply(biz("01", "商户不存在"));
            if ("TRUE".equals(r.get("isReplacePic"))) removeImages(r.store, m, r.get("imageType"));
            addImage(r, m, r.get("imageType"), r.get("image"));
            return reply(biz("00", "上传成功"));
        });
        s.on("POST", A + "realMerchant/imageInfo", r -> {
            JsonObject m = r.store.find("merchants", "merchantId", r.get("merchantId"));
            if (m == null) return refuse("商户不存在");
            JsonArray out = new JsonArray();
            for (JsonObject img : images(r.store, m, r.get("imageTypes").replaceAll("[\\[\\] ]", "").split(","))) {
                JsonObject i = new JsonObject();
                for (String f : new String[]{"imageType", "url", "fileId"}) i.add(f, img.get(f));
                out.add(i);
            }
            return reply(out);
        });
        s.on("POST", A + "realMerchant/deleteImageInfo", r -> r.store.remove("merchantImages", "fileId", r.get("fileId")) ? reply(null, "删除成功") : refuse("图片不存在"));
        s.on("POST", A + "merchant/deleteAllImageAndVideo", r -> {
            JsonObject m = merchant(r);
            if (m == null) return reply(biz("01", "商户不存在"));
            r.store.remove("merchantImages", "merchantId", Store.str(m, "merchantId"));
            return reply(biz("00", "删除成功"));
        });
        s.on("POST", A + "realMerchant/saveVideo", r -> {
            JsonObject m = merchant(r);
            if (m == null || !r.files.containsKey("image")) return reply(biz("01", "视频上传失败"));
            addImage(r, m, r.get("imageType"), null);
            return reply(biz("00", "上传成功"));
        });
        s.on("POST", A + "merchant/upload/businessPremises", r -> {
            JsonObject m = r.store.find("merchants", "merchantCode", r.get("merchantCode"));
            if (m == null || !r.files.containsKey("file")) return refuse("商户不存在");
            removeImages(r.store, m, r.get("fileType"));
            addImage(r, m, r.get("fileType"), null);
            return reply(biz("00", "上传成功"));
        });
        s.on("GET", A + "realMerchant/image/{fileId}", r -> {
            JsonObject img = r.store.find("merchantImages", "fileId", r.vars.get("fileId"));
            return img == null || blank(Store.str(img, "image")) ? new StubServer.Raw(404, "text/plain", new byte[0])
                    : new StubServer.Raw(200, "image/jpeg", Base64.getMimeDecoder().decode(Store.str(img, "image")));
        });

        // OCR: no recognition package is served here, so the stand-in reads what a picture carries
        // in a QR code ("name=...&idNumber=..." and the like); a picture with none reads as nothing.
        s.on("POST", FA + "unitied/ocrIdcard", r -> {
            Map<String, String> read = read(r.get("imageContent"));
            if (read.isEmpty()) return ocr("1001", "未识别到身份证", null);
            JsonObject d = new JsonObject();
            for (String f : new String[]{"address", "name", "birthday", "idNumber", "gender", "nation", "agency", "validDateBegin", "validDateEnd"}) d.addProperty(f, read.getOrDefault(f, ""));
            d.addProperty("side", read.containsKey("name") ? "front" : "back");
            return ocr("0000", "成功", d);
        });
        s.on("POST", FA + "unitied/handholdIdcard", r -> {
            boolean held = !blank(read(r.get("imageContent")).get("idNumber"));
            JsonObject d = new JsonObject();
            d.addProperty("isPass", held ? "1" : "0");
            d.addProperty("verifyScore", held ? "90" : "0");
            return held ? ocr("0000", "成功", d) : ocr("1002", "未识别到手持的身份证", d);
        });
        s.on("POST", FA + "unitied/ocrBankcard", r -> {
            Map<String, String> read = read(r.get("imageContent"));
            if (blank(read.get("cardNumber"))) return ocr("1003", "未识别到银行卡", null);
            JsonObject d = new JsonObject();
            for (String f : new String[]{"cardNumber", "bankName", "cardName", "cardType"}) d.addProperty(f, read.getOrDefault(f, ""));
            return ocr("0000", "成功", d);
        });
        // The face check: an order per attempt. No face SDK runs here, so an order never gets a
        // verified face: asking for its result marks it failed.
        s.on("POST", FA + "tencentcloud/faceIdInfo", r -> {
            int failed = 0;
            for (JsonObject o : r.store.where("faceOrders", "idNumber", r.get("idNumber"))) if ("failed".equals(Store.str(o, "status"))) failed++;
            if (failed >= FACE_TRIES) return ocr("1009", "人脸识别失败次数过多，请上传承诺函", null);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"userId", "name", "idNumber", "recordingMsg"}) o.addProperty(f, r.get(f));
            o.addProperty("orderNo", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("status", "created");
            r.store.add("faceOrders", o);
            JsonObject d = new JsonObject();
            d.addProperty("faceId", Store.str(o, "id"));
            d.addProperty("orderNo", Store.str(o, "orderNo"));
            d.addProperty("nonce", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("version", "1.0.0");
            return ocr("0000", "成功", d);
        });
        s.on("POST", FA + "tencentcloud/faceIdResult/v2", r -> {
            JsonObject o = r.store.find("faceOrders", "orderNo", r.get("orderNo"));
            if (o == null) return ocr("1004", "订单不存在", null);
            o.addProperty("status", "failed");
            JsonObject d = new JsonObject();
            d.addProperty("code", "1");
            d.addProperty("msg", "未完成人脸核身");
            return ocr("0000", "成功", d);
        });
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(JsonObject r, String field) {
        String v = Store.str(r, field);
        return v == null ? "" : v;
    }

    /** The agent gateway's reply: a transport result ("00") and the data. */
    private static JsonObject reply(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "00");
        o.addProperty("returnMsg", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject reply(JsonElement data) {
        return reply(data, "成功");
    }

    private static JsonObject refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "01");
        o.addProperty("returnMsg", message);
        return o;
    }

    /** A business result inside the data: "00" done, any other code refused with its message. */
    private static JsonObject biz(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("bizCode", code);
        o.addProperty("bizMsg", message);
        return o;
    }

    /** The face-check gateway's reply. */
    private static JsonObject ocr(String retCode, String retMsg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", retMsg);
        JsonObject deal = new JsonObject();
        deal.addProperty("retCode", retCode);
        deal.addProperty("retMsg", retMsg);
        o.add("dealResult", deal);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject addMerchant(Store store, JsonObject m) {
        String id = store.newId();
        m.addProperty("id", id);
        m.addProperty("merchantId", id);
        m.addProperty("merchantCode", "898" + String.format("%012d", Long.parseLong(id)));
        m.addProperty("settleAccountName", text(m, "legalRepresentName"));
        m.addProperty("approveStatus", "3");
        m.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.add("machines", new JsonArray());
        return store.add("merchants", m);
    }

    private static JsonObject saved(JsonObject m) {
        JsonObject d = biz("00", "保存成功");
        d.addProperty("merchantId", Store.str(m, "merchantId"));
        d.addProperty("merchantCode", Store.str(m, "merchantCode"));
        return d;
    }

    /** The merchant a picture call names: by merchantId, else by the agent account and merchant name. */
    private static JsonObject merchant(StubServer.Req r) {
        if (!blank(r.get("merchantId"))) return r.store.find("merchants", "merchantId", r.get("merchantId"));
        for (JsonObject m : r.store.where("merchants", "account", r.get("account"))) if (text(m, "merchantName").equals(r.get("merchantName"))) return m;
        return null;
    }

    /**
     * Reads the machines JSON of a bind request into out; the reason it is refused, or null: each
     * machine must exist and be bound to no other merchant.
     */
    private static String machines(Store store, JsonObject m, String json, List<JsonObject> out) {
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            JsonObject machine = store.find("machines", "snCode", Store.str(t, "machineId"));
            if (machine == null) return "机具" + Store.str(t, "machineId") + "不存在";
            String merId = Store.str(machine, "merId");
            if (!blank(merId) && !merId.equals(Store.str(m, "merchantCode"))) return "机具" + Store.str(t, "machineId") + "已绑定其他商户";
            out.add(t);
        }
        return out.isEmpty() ? "请输入机具号" : null;
    }

    private static JsonArray machinesOf(JsonObject m) {
        return m.has("machines") ? m.getAsJsonArray("machines") : new JsonArray();
    }

    private static List<JsonObject> images(Store store, JsonObject m, String... types) {
        List<JsonObject> out = new ArrayList<>();
        List<String> wanted = java.util.Arrays.asList(types);
        for (JsonObject img : store.where("merchantImages", "merchantId", Store.str(m, "merchantId"))) if (wanted.contains(Store.str(img, "imageType"))) out.add(img);
        return out;
    }

    private static void removeImages(Store store, JsonObject m, String type) {
        store.all("merchantImages").removeIf(img -> Store.str(m, "merchantId").equals(Store.str(img, "merchantId")) && type.equals(Store.str(img, "imageType")));
    }

    private static void addImage(StubServer.Req r, JsonObject m, String type, String base64) {
        JsonObject img = new JsonObject();
        String fileId = r.store.newId();
        img.addProperty("id", fileId);
        img.addProperty("fileId", fileId);
        img.addProperty("merchantId", Store.str(m, "merchantId"));
        img.addProperty("imageType", type == null ? "" : type);
        img.addProperty("url", "http://" + r.header("Host") + A + "realMerchant/image/" + fileId);
        if (base64 != null) img.addProperty("image", base64);
        r.store.add("merchantImages", img);
    }

    /** The fields a picture's QR code carries, "k=v&k=v"; none when the picture has no readable code. */
    private static Map<String, String> read(String base64) {
        Map<String, String> out = new HashMap<>();
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name())).getText();
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) out.put(pair.substring(0, i), pair.substring(i + 1));
            }
        } catch (Exception unreadable) {
            out.clear();
        }
        return out;
    }
}
