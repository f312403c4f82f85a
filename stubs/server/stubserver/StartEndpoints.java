// Stand-in server: endpoints for the start, log in, the four tabs (Home and Partner figures, Me).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Figures are computed from "copartners" (a partner's "parentId" names the copartner above),
 * "merchants" (the copartner who placed it, "createTime"), "machines" (a merchant's machine names it
 * in "merId"; its "machineType" 1 mpos, 2 pos, 4 signed is the merchant's) and "transactions"
 * ("copartnerId", "machineType", "amount", "transTime"). Times are "yyyy-MM-dd HH:mm:ss".
 */
final class StartEndpoints {
    private static final String C = "/COPARTNER-SERVICE/", R = "/RESOURCE-SERVICE/", P = "/PROCEEDS-SERVICE/transAnalyse/";
    /** Income tab's page (H5URL#/encomes/encomes): its links go through the app's JS bridge to native screens. */
    private static final String INCOME_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>收益</title></head><body><h3>收益</h3>"
            + "<p><a href=\"javascript:go('/main/withDrawPage',{machineType:0})\">提现记录</a></p>"
            + "<p><a href=\"javascript:go('/main/typePayDetailPage',{type:0,selectYear:new Date().getFullYear(),selectMonth:new Date().getMonth()+1})\">交易明细</a></p>"
            + "<script>function go(route,extra){window.dsbridge.call('Navigator.navigate',JSON.stringify({data:{route:route,extra:JSON.stringify(extra)}}));}</script>"
            + "</body></html>";

    private StartEndpoints() {
    }

    static void register(StubServer s) {
        s.on("POST", C + "auth/loginNew", r -> {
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
        s.on("POST", C + "auth/getCopartnerInfo", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            return c == null ? StubServer.fail("合伙人不存在") : StubServer.ok(userInfo(c));
        });
        // The session the request carries is replaced by a new one.
        s.on("POST", C + "auth/refreshToken", r -> {
            JsonObject c = r.store.find("copartners", "jwtToken", r.header("jwttoken"));
            if (c == null) return StubServer.fail("登录已过期，请重新登录");
            c.addProperty("jwtToken", UUID.randomUUID().toString());
            JsonObject u = userInfo(c);
            u.add("jwtToken", c.get("jwtToken"));
            return StubServer.ok(u);
        });
        s.on("POST", C + "identity/isIdentity", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            return c != null && c.has("certified") && c.get("certified").getAsBoolean() ? StubServer.ok(null) : StubServer.fail("未实名认证");
        });

        s.on("GET", R + "redpacket/app/getStartPage", r -> onHost(r, first(r.store.all("startPages"))));
        s.on("GET", R + "maintenance/check", r -> StubServer.ok(r.store.find("maintenances", "sys", r.get("sys"))));
        s.on("GET", R + "redpacket/checkPackage", r -> {
            JsonObject latest = null;
            for (JsonObject p : r.store.where("packages", "os", r.get("os"))) {
                if (latest == null || Store.num(p, "versionNo") > Store.num(latest, "versionNo")) latest = p;
            }
            return onHost(r, latest);
        });
        s.on("GET", R + "redpacket/app/advertisement", r -> onHost(r, page(r, r.store.all("advertisements")).get("list")));
        s.on("GET", R + "redpacket/app/announcement", r -> onHost(r, page(r, r.store.all("announcements"))));
        s.on("GET", R + "redpacket/app/activity", r -> onHost(r, page(r, r.store.all("activities"))));
        s.on("GET", R + "redpacket/appEntrance", r -> StubServer.ok(first(r.store.all("appEntrances"))));

        s.on("POST", P + "getAnalyse", r -> {
            r.user();
            String month = r.get("transYearMonth"), day = r.get("transDay");
            String period = month == null ? "" : month.substring(0, 4) + "-" + month.substring(4) + (day == null ? "" : "-" + day);
            return StubServer.ok(analyse(r.store, r.get("copartnerId"), "1".equals(r.get("isDirect")), "1".equals(r.get("isChild")), period,
                    r.get("machineType") == null ? 0 : Integer.parseInt(r.get("machineType"))));
        });
        s.on("POST", P + "getAnalyseNew", r -> {
            JsonObject all = analyse(r.store, r.get("copartnerId"), false, "", 0);
            JsonObject n = new JsonObject();
            n.add("merCount", all.get("merchants"));
            n.add("copartnerCount", all.get("copartners"));
            n.add("merCountMonth", analyse(r.store, r.get("copartnerId"), false, thisMonth(), 0).get("merchants"));
            return StubServer.ok(n);
        });
        s.on("GET", P + "getAnalyseV3", r -> {
            JsonObject v = new JsonObject();
            String[] groups = {"mpos", "tpos", "", "epos"};
            for (int type = 1; type <= 4; type *= 2) {
                JsonObject month = analyse(r.store, r.get("copartnerId"), false, thisMonth(), type);
                JsonObject g = new JsonObject();
                g.add("amounts", month.get("amounts"));
                g.add("monthMerchants", month.get("merchants"));
                g.add("merchants", analyse(r.store, r.get("copartnerId"), false, "", type).get("merchants"));
                v.add(groups[type - 1], g);
            }
            return StubServer.ok(v);
        });

        // The Home badge of the loan entry: no credit line evaluated yet, an instalment overdue or due within a week.
        s.on("GET", "/BORROW-SERVICE/borrowApply/getBorrowLogo", r -> {
            JsonObject quota = r.store.find("borrowQuotas", "copartnerId", r.get("copartnerId"));
            String logo = quota == null || Store.num(quota, "calculateFlag") != 0 ? "测额度" : "";
            String now = LocalDateTime.now().toString().replace('T', ' '), week = LocalDateTime.now().plusDays(7).toString().replace('T', ' ');
            for (JsonObject loan : r.store.where("loans", "copartnerId", r.get("copartnerId"))) {
                for (JsonObject due : r.store.where("instalments", "applyOrderNo", Store.str(loan, "applyOrderNo"))) {
                    if (Store.num(due, "repayStatus") != 0) continue;
                    if (Store.str(due, "dueTime").compareTo(now) < 0) logo = "已到期";
                    else if (logo.isEmpty() && Store.str(due, "dueTime").compareTo(week) < 0) logo = "快到期";
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("logo", logo);
            return StubServer.ok(b);
        });

        s.on("GET", "/", r -> new StubServer.Raw(200, "text/html;charset=utf-8", INCOME_PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    /** The copartner as the app's UserInfo reads it (no password). */
    static JsonObject userInfo(JsonObject c) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"id", "account", "mobile", "realName", "nickname", "headIcon", "recommendCode", "isSetPassword", "token"}) {
            if (c.has(f)) u.add(f, c.get(f));
        }
        return u;
    }

    /**
     * A copartner's figures for a period ("yyyy-MM" or "yyyy-MM-dd"; "" for all time) and machine
     * types (a sum of 1, 2, 4; 0 for all): transaction "amounts", "activatedMerchants" (merchants that
     * traded), new "merchants" and new partners ("copartners"). Its team is the copartner and everyone
     * below; direct: the copartner's own business and its direct partners.
     */
    private static JsonObject analyse(Store store, String copartnerId, boolean direct, String period, int types) {
        return analyse(store, copartnerId, direct, false, period, types);
    }

    /** child: the partners' figures only, without the copartner's own business. */
    private static JsonObject analyse(Store store, String copartnerId, boolean direct, boolean child, String period, int types) {
        JsonObject me = store.find("copartners", "id", copartnerId);
        List<JsonObject> team = new ArrayList<>();
        if (me != null) team.add(me);
        for (int i = 0; i < team.size() && (i == 0 || !direct); i++) team.addAll(store.where("copartners", "parentId", Store.str(team.get(i), "id")));
        Set<String> ids = new HashSet<>();
        int copartners = 0;
        for (JsonObject c : team) {
            if (c != me && in(c, "createTime", period)) copartners++;
            if (c == me ? !child : !direct) ids.add(Store.str(c, "id"));
        }
        BigDecimal amounts = BigDecimal.ZERO;
        Set<String> traded = new HashSet<>();
        for (JsonObject t : store.all("transactions")) {
            if (!ids.contains(Store.str(t, "copartnerId")) || !in(t, "transTime", period) || !ofTypes((int) Store.num(t, "machineType"), types)) continue;
            amounts = amounts.add(new BigDecimal(Store.str(t, "amount")));
            traded.add(Store.str(t, "merId"));
        }
        int merchants = 0;
        for (JsonObject m : store.all("merchants")) {
            JsonObject machine = store.find("machines", "merId", Store.str(m, "merchantCode"));
            if (ids.contains(Store.str(m, "copartnerId")) && in(m, "createTime", period)
                    && ofTypes(machine == null ? 0 : (int) Store.num(machine, "machineType"), types)) merchants++;
        }
        JsonObject a = new JsonObject();
        a.addProperty("amounts", amounts.setScale(2, RoundingMode.HALF_UP));
        a.addProperty("merchants", merchants);
        a.addProperty("activatedMerchants", traded.size());
        a.addProperty("copartners", copartners);
        return a;
    }

    private static boolean in(JsonObject record, String timeField, String period) {
        String time = Store.str(record, timeField);
        return period.isEmpty() || time != null && time.startsWith(period);
    }

    private static boolean ofTypes(int type, int types) {
        return types == 0 || (type & types) != 0;
    }

    private static String thisMonth() {
        return LocalDate.now().toString().substring(0, 7);
    }

    private static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    /** Page pageNo (from 1) of pageSize records: {"pageNo", "totalPages", "list"}. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> all) {
        int no = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", no);
        p.addProperty("totalPages", (all.size() + size - 1) / size);
        p.add("list", Store.array(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size))));
        return p;
    }

    /** The reply, the stored paths on this server ("/files/...", "/#/...") made into URLs on the host the app asked. */
    private static String onHost(StubServer.Req r, JsonElement content) {
        return StubServer.GSON.toJson(StubServer.ok(content)).replace("\"/", "\"http://" + r.header("Host") + "/");
    }
}
