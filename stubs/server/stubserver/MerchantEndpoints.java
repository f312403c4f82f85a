// Stand-in server: endpoints for the merchant list, detail, modify, rate change and its records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant lists read the "merchants" collection (see MerchantAddEndpoints) of a copartner's
 * team, the copartner and every partner below it. A merchant is mpos when the machine bound to it
 * ("machines" whose merId is its merchantCode) is of type 1, else pos (2 traditional, 4 signed, or
 * none bound yet). It may carry "isStandard" (1: reached the standard), "proceedsTemplateName"
 * (its activity) and "remark" (the reviewer's note). Rate applications are kept in "rateApplies":
 * "batchNo", "copartnerId", "owner", "machineType" (1 for an SN range, 2 or 4 for a merchant), the
 * rates asked, "status" (0 under review, 1 approved, 2 refused), "createTime", "auditTime", "remark".
 */
final class MerchantEndpoints {
    private static final String M = "/MACHINE-SERVICE/";

    private MerchantEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", M + "merchant/findlistByPartner", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : merchants(r, true)) {
                boolean standard = Store.num(m, "isStandard") == 1;
                if ("1".equals(r.get("status")) && !standard || "-1".equals(r.get("status")) && standard) continue;
                JsonObject row = row(r, m);
                JsonObject owner = r.store.find("copartners", "id", Store.str(m, "copartnerId"));
                JsonObject direct = direct(r.store, r.get("copartnerId"), owner);
                row.addProperty("createTime", text(m, "createTime").replace(' ', 'T'));
                row.addProperty("realName", Store.str(owner, "realName"));
                if (direct != null) row.addProperty("dRealName", Store.str(direct, "realName"));
                row.addProperty("isStandard", standard ? 1 : 0);
                row.addProperty("fullName", Store.str(m, "merFullName"));
                row.addProperty("mobile", Store.str(m, "merMobile"));
                rows.add(row);
            }
            return StubServer.ok(page(r, rows));
        });
        s.on("GET", M + "traditionMerchant/findListByC", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : merchants(r, false)) {
                int audit = auditStatus(m);
                String asked = r.get("auditStatus");
                if ("1".equals(asked) && audit != 1 || "0".equals(asked) && audit != 0 || "-1".equals(asked) && audit != 2) continue;
                JsonObject row = row(r, m);
                JsonObject owner = r.store.find("copartners", "id", Store.str(m, "copartnerId"));
                JsonObject direct = direct(r.store, r.get("copartnerId"), owner);
                JsonObject machine = machineOf(r.store, m);
                row.addProperty("createTime", Store.str(m, "createTime"));
                row.addProperty("copartnerName", Store.str(owner, "realName"));
                if (direct != null) row.addProperty("dRealName", Store.str(direct, "realName"));
                row.addProperty("auditStatus", audit);
                row.addProperty("machineType", text(machine, "machineType"));
                for (JsonObject t : terminals(m)) {
                    if (!text(t, "machineId").equals(text(machine, "snCode"))) continue;
                    row.addProperty("terminalNo", Store.str(t, "terminalCode"));
                    row.addProperty("cardNo", Store.str(t, "cardId"));
                }
                for (String f : new String[]{"merFullName", "merMobile", "remark"}) row.addProperty(f, Store.str(m, f));
                row.addProperty("agentId", Store.str(m, "account"));
                rows.add(row);
            }
            return StubServer.ok(page(r, rows));
        });

        // A new rate for the mpos machines of an SN range that the copartner holds and that serve a merchant.
        s.on("POST", M + "machine/rate/rateApplyByApp1", r -> {
            String start = r.get("startSnCode"), end = r.get("endSnCode");
            JsonArray logs = new JsonArray();
            for (JsonObject machine : r.store.where("machines", "copartnerId", r.get("copartnerId"))) {
                JsonObject m = r.store.find("merchants", "merchantCode", Store.str(machine, "merId"));
                String sn = Store.str(machine, "snCode");
                if (m == null || Store.num(machine, "machineType") != 1 || sn.compareTo(start) < 0 || sn.compareTo(end) > 0) continue;
                JsonObject log = new JsonObject();
                log.addProperty("merName", Store.str(m, "merchantName"));
                log.addProperty("agentCost", r.get("agentCost"));
                log.addProperty("extractionFee", r.get("extractionFee"));
                log.addProperty("acType", Store.str(m, "proceedsTemplateName"));
                logs.add(log);
            }
            if (logs.size() == 0) return StubServer.fail("该号段内没有已绑定商户的机具");
            JsonObject apply = apply(r, "1");
            apply.addProperty("startSnCode", start);
            apply.addProperty("endSnCode", end);
            apply.add("logList", logs);
            return StubServer.ok(null);
        });
        s.on("GET", M + "machine/rate/selectRateApplyList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : applies(r, "1")) {
                if (!blank(r.get("startCode")) && Store.str(a, "endSnCode").compareTo(r.get("startCode")) < 0
                        || !blank(r.get("endCode")) && Store.str(a, "startSnCode").compareTo(r.get("endCode")) > 0) continue;
                found.add(a);
            }
            return StubServer.ok(page(r, found, r.get("pageNO")));
        });
        s.on("GET", M + "machine/rate/applyDetail", r -> {
            JsonObject a = r.store.find("rateApplies", "batchNo", r.get("batchNo"));
            return a == null ? StubServer.fail("申请记录不存在") : StubServer.ok(a);
        });

        // A new rate for one traditional (2) or signed (4) merchant of the copartner's team.
        String[][] services = {{"traditionRateApply/rateApplyByApp1", "2", "传统机"}, {"traditionDqRateApply/rateDqApplyByApp1", "4", "电签机"}};
        for (String[] service : services) {
            s.on("POST", M + service[0], r -> {
                JsonObject m = r.store.find("merchants", "merchantCode", r.get("merId"));
                if (m == null || !inTeam(r.store, r.get("copartnerId"), m)) return StubServer.fail("商户号不存在");
                if (!service[1].equals(text(machineOf(r.store, m), "machineType"))) return StubServer.fail("该商户不是" + service[2] + "商户");
                JsonObject apply = apply(r, service[1]);
                for (String f : new String[]{"merId", "jjkApplyCost", "jjkfdfApplyCost", "djkApplyCost"}) apply.addProperty(f, r.get(f));
                apply.addProperty("acType", Store.str(m, "proceedsTemplateName"));
                return StubServer.ok(null);
            });
        }
        s.on("GET", M + "traditionRateApply/selectRateApplyListApp", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : applies(r, r.get("machineType"))) {
                if (!blank(r.get("startMerId")) && Store.str(a, "merId").compareTo(r.get("startMerId")) < 0
                        || !blank(r.get("endMerId")) && Store.str(a, "merId").compareTo(r.get("endMerId")) > 0) continue;
                found.add(a);
            }
            return StubServer.ok(page(r, found, r.get("pageNo")));
        });
        s.on("GET", M + "traditionRateApply/applyDetailApp", r -> {
            JsonObject a = r.store.find("rateApplies", "batchNo", r.get("batchNo"));
            return a == null || !text(a, "merId").equals(r.get("merId")) ? StubServer.fail("申请记录不存在") : StubServer.ok(a);
        });
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(JsonObject r, String field) {
        String v = r == null ? null : Store.str(r, field);
        return v == null ? "" : v;
    }

    private static boolean contains(String value, String part) {
        return blank(part) || value != null && value.contains(part);
    }

    /** The copartner's direct partner through whom the owner is reached; null for its own merchants. */
    private static JsonObject direct(Store store, String me, JsonObject owner) {
        for (JsonObject c = owner; c != null; c = store.find("copartners", "id", Store.str(c, "parentId"))) {
            if (me.equals(Store.str(c, "parentId"))) return c;
        }
        return null;
    }

    private static boolean inTeam(Store store, String me, JsonObject m) {
        JsonObject owner = store.find("copartners", "id", Store.str(m, "copartnerId"));
        return me.equals(Store.str(m, "copartnerId")) || direct(store, me, owner) != null;
    }

    private static JsonObject machineOf(Store store, JsonObject m) {
        return store.find("machines", "merId", Store.str(m, "merchantCode"));
    }

    private static List<JsonObject> terminals(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (m.has("machines")) m.getAsJsonArray("machines").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The onboarding state the agent gateway keeps, as the lists show it: "3" not submitted (9), "1" under review (0), "2" or "4" refused (2); approved (1) otherwise. */
    private static int auditStatus(JsonObject m) {
        String s = text(m, "approveStatus");
        return s.equals("3") ? 9 : s.equals("1") ? 0 : s.equals("2") || s.equals("4") ? 2 : 1;
    }

    /**
     * The team's mpos (or pos) merchants that the request's filters keep, newest first: merName and
     * dRealName (the partner's name shown) in part, merId, snCode and machineType as given, created
     * from startDate to endDate.
     */
    private static List<JsonObject> merchants(StubServer.Req r, boolean mpos) {
        String me = r.get("copartnerId"), start = r.get("startDate"), end = r.get("endDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.store.all("merchants")) {
            if (!inTeam(r.store, me, m)) continue;
            JsonObject machine = machineOf(r.store, m);
            String type = text(machine, "machineType"), day = text(m, "createTime");
            day = day.length() < 10 ? day : day.substring(0, 10);
            JsonObject owner = r.store.find("copartners", "id", Store.str(m, "copartnerId")), direct = direct(r.store, me, owner);
            JsonObject shown = direct == null ? owner : direct;
            if (mpos != type.equals("1")
                    || !contains(Store.str(m, "merchantName"), r.get("merName")) || !contains(Store.str(shown, "realName"), r.get("dRealName"))
                    || !blank(r.get("merId")) && !r.get("merId").equals(Store.str(m, "merchantCode"))
                    || !blank(r.get("snCode")) && !r.get("snCode").equals(text(machine, "snCode"))
                    || !blank(r.get("machineType")) && !"0".equals(r.get("machineType")) && !r.get("machineType").equals(type)
                    || !blank(start) && day.compareTo(start) < 0 || !blank(end) && day.compareTo(end) > 0) continue;
            out.add(m);
        }
        out.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return out;
    }

    /** The fields both lists show of a merchant. */
    private static JsonObject row(StubServer.Req r, JsonObject m) {
        JsonObject row = new JsonObject();
        row.addProperty("merId", Store.str(m, "merchantCode"));
        row.addProperty("merName", Store.str(m, "merchantName"));
        row.addProperty("snCode", text(machineOf(r.store, m), "snCode"));
        row.addProperty("proceedsTemplateName", Store.str(m, "proceedsTemplateName"));
        return row;
    }

    /** Page pageNo (from 1) of pageSize rows, with the count of all. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> rows) {
        JsonObject p = page(r, rows, r.get("pageNo"));
        p.addProperty("count", rows.size());
        return p;
    }

    private static JsonObject page(StubServer.Req r, List<JsonObject> rows, String pageNo) {
        int no = Integer.parseInt(pageNo), size = Integer.parseInt(r.get("pageSize"));
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", no);
        p.add("list", Store.array(rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size))));
        return p;
    }

    /** Stores a new application of the copartner, under review. */
    private static JsonObject apply(StubServer.Req r, String machineType) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject a = new JsonObject();
        a.addProperty("batchNo", "RA" + now.replaceAll("\\D", "") + r.store.newId());
        a.addProperty("copartnerId", r.get("copartnerId"));
        a.addProperty("owner", Store.str(r.store.find("copartners", "id", r.get("copartnerId")), "realName"));
        a.addProperty("machineType", machineType);
        a.addProperty("status", 0);
        a.addProperty("createTime", now);
        a.addProperty("auditTime", "");
        a.addProperty("remark", "");
        return r.store.add("rateApplies", a);
    }

    /** The copartner's applications for a machine type, newest first. */
    private static List<JsonObject> applies(StubServer.Req r, String machineType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.where("rateApplies", "copartnerId", r.get("copartnerId"))) if (machineType.equals(Store.str(a, "machineType"))) out.add(a);
        out.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return out;
    }
}
