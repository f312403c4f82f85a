// Stand-in server: endpoints for partner contacts, performance, transaction details, trend charts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A copartner's figures per day or month, from the records StartEndpoints' figures read and counted
 * the same way: "transactions" of its team (amounts, counts, merchants that traded), new "merchants"
 * (their machine's type) and new partners. The team is the copartner and everyone below; direct: its
 * own business and its direct partners. Machine types are a sum of 1, 2, 4 (0 for all). A month's
 * profit is the copartner's "profits" (IncomeEndpoints'), less its deductions. The partner list
 * (COPARTNER-SERVICE auth/getRelationBook) is MachineEndpoints'.
 */
final class PartnerEndpoints {
    private static final String P = "/PROCEEDS-SERVICE/";
    private static final int PAGE = 10, DAYS = 30, MONTHS = 12;

    private PartnerEndpoints() {
    }

    private static final class Figures {
        BigDecimal amounts = BigDecimal.ZERO;
        int counts, merchants, copartners;
        final Set<String> traded = new HashSet<>();
    }

    static void register(StubServer s) {
        // The days (months) on which the team did business, newest first, ten a page: up to the
        // asked day (month) or within the asked range. A day query names transDay or startTime.
        s.on("POST", P + "transAnalyse/getAnalyse1", r -> {
            r.user();
            boolean days = r.body().has("transDay") || r.body().has("startTime");
            String from = period(first(r.get("startTime"), r.get("startMonth")), null);
            String to = period(first(r.get("endTime"), r.get("endMonth"), r.get("transYearMonth")), r.get("transDay"));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Figures> e : figures(r.store, r.get("copartnerId"), false, types(r), days ? 10 : 7).descendingMap().entrySet()) {
                String key = e.getKey();
                if (from != null && key.compareTo(from) < 0 || to != null && key.compareTo(to) > 0) continue;
                JsonObject row = row(e.getValue(), "time", days ? key : key.replace("-", ""));
                row.addProperty("transCount", e.getValue().counts);
                row.addProperty("activatedMerchants", e.getValue().traded.size());
                rows.add(row);
            }
            int no = Integer.parseInt(r.get("pageNo"));
            JsonObject page = new JsonObject();
            page.add("list", Store.array(rows.subList(Math.min(rows.size(), (no - 1) * PAGE), Math.min(rows.size(), no * PAGE))));
            return StubServer.ok(page);
        });
        trend(s, "transAnalyse/getAnalyseByDay", "trans", false, true);
        trend(s, "transAnalyse/getAnalyseByMonth", "trans", false, false);
        trend(s, "copartnerAnalyse/getAnalyseByDay", "info", true, true);
        trend(s, "copartnerAnalyse/getAnalyseByMonth", "info", true, false);
        // The team's transaction counts of the last days (type 2) or months (type 1), newest first.
        s.on("GET", P + "transAnalyse/getCopartnerCount", r -> {
            boolean days = "2".equals(r.get("type"));
            Map<String, Figures> f = figures(r.store, r.get("copartnerId"), false, Integer.parseInt(r.get("macheType")), days ? 10 : 7);
            List<String> keys = last(LocalDate.now(), days);
            JsonArray list = new JsonArray();
            for (int i = keys.size() - 1; i >= 0; i--) {
                String key = keys.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("time", key);
                o.addProperty("transCount", f.containsKey(key) ? f.get(key).counts : 0);
                o.addProperty(days ? "transDay" : "yearMonth", days ? key.substring(8) : key.replace("-", ""));
                list.add(o);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return StubServer.ok(content);
        });
        s.on("POST", P + "transProfit/getProfitAndBalance", r -> {
            r.user();
            String period = r.get("transYear") + "-" + r.get("transMonth") + (r.get("transDay") == null ? "" : "-" + r.get("transDay"));
            BigDecimal profit = BigDecimal.ZERO;
            for (JsonObject p : r.store.where("profits", "copartnerId", r.get("copartnerId"))) {
                if (!Store.str(p, "transTime").startsWith(period)) continue;
                BigDecimal v = new BigDecimal(Store.str(p, "profit"));
                profit = "deduction".equals(Store.str(p, "adjust")) ? profit.subtract(v) : profit.add(v);
            }
            JsonObject o = new JsonObject();
            o.addProperty("monthProfit", profit.setScale(2, RoundingMode.HALF_UP));
            return StubServer.ok(o);
        });
    }

    /** A chart's series: the figures of each of the DAYS days (MONTHS months) up to the asked one, oldest first. */
    private static void trend(StubServer s, String path, String prefix, boolean direct, boolean days) {
        s.on("POST", P + path, r -> {
            r.user();
            String month = r.get(prefix + "YearMonth"), day = r.get(prefix + "Day");
            LocalDate end = LocalDate.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4, 6)), day == null ? 1 : Integer.parseInt(day));
            Map<String, Figures> f = figures(r.store, r.get("copartnerId"), direct, types(r), days ? 10 : 7);
            JsonArray rows = new JsonArray();
            for (String key : last(end, days)) {
                rows.add(row(f.get(key), prefix + (days ? "_day" : "_year_month"), days ? key.substring(8) : key.replace("-", "")));
            }
            return StubServer.ok(rows);
        });
    }

    /** The team's figures keyed by the first key characters of their times: 10 a day, 7 a month. */
    private static TreeMap<String, Figures> figures(Store store, String copartnerId, boolean direct, int types, int key) {
        JsonObject me = store.find("copartners", "id", copartnerId);
        List<JsonObject> team = new ArrayList<>();
        if (me != null) team.add(me);
        for (int i = 0; i < team.size() && (i == 0 || !direct); i++) team.addAll(store.where("copartners", "parentId", Store.str(team.get(i), "id")));
        Set<String> ids = new HashSet<>();
        TreeMap<String, Figures> out = new TreeMap<>();
        for (JsonObject c : team) {
            if (c != me) at(out, c, "createTime", key).copartners++;
            if (c == me || !direct) ids.add(Store.str(c, "id"));
        }
        for (JsonObject t : store.all("transactions")) {
            if (!ids.contains(Store.str(t, "copartnerId")) || !ofTypes((int) Store.num(t, "machineType"), types)) continue;
            Figures f = at(out, t, "transTime", key);
            f.amounts = f.amounts.add(new BigDecimal(Store.str(t, "amount")));
            f.counts++;
            f.traded.add(Store.str(t, "merId"));
        }
        for (JsonObject m : store.all("merchants")) {
            JsonObject machine = store.find("machines", "merId", Store.str(m, "merchantCode"));
            if (ids.contains(Store.str(m, "copartnerId")) && ofTypes(machine == null ? 0 : (int) Store.num(machine, "machineType"), types)) {
                at(out, m, "createTime", key).merchants++;
            }
        }
        out.remove("");
        return out;
    }

    /** The figures of the record's day or month ("" for a record without its time). */
    private static Figures at(Map<String, Figures> figures, JsonObject record, String timeField, int key) {
        String time = Store.str(record, timeField);
        return figures.computeIfAbsent(time == null ? "" : time.substring(0, key), k -> new Figures());
    }

    private static JsonObject row(Figures f, String keyField, String key) {
        JsonObject o = new JsonObject();
        o.addProperty(keyField, key);
        o.addProperty("amounts", f == null ? BigDecimal.ZERO.setScale(2) : f.amounts.setScale(2, RoundingMode.HALF_UP));
        o.addProperty("counts", f == null ? 0 : f.counts);
        o.addProperty("merchants", f == null ? 0 : f.merchants);
        o.addProperty("copartners", f == null ? 0 : f.copartners);
        return o;
    }

    /** The keys ("yyyy-MM-dd" or "yyyy-MM") of the DAYS days or MONTHS months up to end, oldest first. */
    private static List<String> last(LocalDate end, boolean days) {
        List<String> keys = new ArrayList<>();
        for (int i = days ? DAYS - 1 : MONTHS - 1; i >= 0; i--) {
            keys.add(days ? end.minusDays(i).toString() : YearMonth.from(end).minusMonths(i).toString());
        }
        return keys;
    }

    /** "yyyy-MM-dd" as it is; "yyyyMM" as "yyyy-MM", with "-dd" when a day is given; null for none. */
    private static String period(String value, String day) {
        if (value == null || value.isEmpty()) return null;
        if (value.contains("-")) return value;
        return value.substring(0, 4) + "-" + value.substring(4, 6) + (day == null || day.isEmpty() ? "" : "-" + day);
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return null;
    }

    private static int types(StubServer.Req r) {
        String t = r.get("machineType");
        return t == null || t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    private static boolean ofTypes(int type, int types) {
        return types == 0 || (type & types) != 0;
    }
}
