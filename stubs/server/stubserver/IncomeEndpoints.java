// Stand-in server: endpoints for income, withdraw, balance and income details.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * A copartner's income is its "profits" (PartnerEndpoints reads them too): one per transaction it
 * earns from, found in "transactions" by "snCode" and "transTime", with "payType" (0-5 the way of
 * payment, 0 when not given; 99 an activation reward with its "cashBackAmount"), or an adjustment
 * ("adjust": "replenish" or "deduction"). Its balance is what these bring in, less the deductions
 * and the withdrawals of the three logs not returned (status -1).
 */
final class IncomeEndpoints {
    private static final String F = "/FUNDS-SERVICE/", P = "/PROCEEDS-SERVICE/";
    private static final String[] LOGS = {"extractCashLogs", "traditionExtractCashLogs", "traditionDqExtractCashLogs"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private IncomeEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", F + "accountFunds/getAccountFundsByApp/{copartnerId}", r -> {
            JsonObject funds = new JsonObject();
            funds.addProperty("balanceAmount", balance(r.store, r.get("copartnerId")));
            return StubServer.ok(funds);
        });
        s.on("GET", F + "extractCashRules/listExtractCashRuleByApp/{copartnerId}", r -> StubServer.ok(r.store.all("extractCashRules").get(0)));
        for (String logs : LOGS) {
            s.on("GET", F + logs + "/listExtractCashLogByApp/{copartnerId}", r -> {
                List<JsonObject> mine = r.store.where(logs, "copartnerId", r.get("copartnerId"));
                mine.sort(Comparator.comparing((JsonObject l) -> Store.str(l, "extractCash")).reversed());
                return StubServer.ok(page(r, mine));
            });
        }
        // The amount leaves the balance for the settlement account, less the rule's fee; the bank has yet to pay it (status 0).
        s.on("POST", F + "extractCashLogs/addExtractCashLogByApp", r -> {
            r.user();
            String id = r.get("copartnerId");
            BigDecimal amount = new BigDecimal(r.get("extractCashApplyAmount"));
            JsonObject account = r.store.find("settlements", "copartnerId", id);
            if (account == null) return StubServer.fail("请先设置结算信息");
            if (amount.compareTo(balance(r.store, id)) > 0) return StubServer.fail("可提现余额不足");
            BigDecimal fee = new BigDecimal(Store.str(r.store.all("extractCashRules").get(0), "extractCashFee"));
            JsonObject c = r.store.find("copartners", "id", id);
            String now = LocalDateTime.now().format(TIME);
            JsonObject log = new JsonObject();
            log.addProperty("serialNo", "TX" + now.replaceAll("\\D", "") + r.store.newId());
            log.addProperty("copartnerId", id);
            log.add("copartnerName", c.get("realName"));
            log.add("mobile", c.get("mobile"));
            log.addProperty("extractCashApplyAmount", amount);
            log.addProperty("extractCashFee", fee);
            log.addProperty("extractCashRealAmount", amount.subtract(fee));
            log.add("bankName", account.get("bankName"));
            log.add("bankNo", account.get("bankCardNo"));
            log.addProperty("extractCash", now);
            log.addProperty("createDate", now);
            log.addProperty("status", 0);
            r.store.add("extractCashLogs", log);
            return StubServer.ok(null);
        });

        // A month's income by way of payment, with its deductions and replenishments.
        s.on("POST", P + "transProfit/getProfitNew", r -> {
            r.user();
            String id = r.get("copartnerId"), month = r.get("transYear") + "-" + r.get("transMonth");
            JsonObject out = new JsonObject();
            out.add("list", groups(r.store, earned(r.store, id, month), IncomeEndpoints::payType, "pay_type"));
            for (String adjust : new String[]{"deduction", "replenish"}) {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject p : r.store.where("profits", "copartnerId", id)) {
                    if (adjust.equals(Store.str(p, "adjust")) && Store.str(p, "transTime").startsWith(month)) sum = sum.add(new BigDecimal(Store.str(p, "profit")));
                }
                JsonObject a = new JsonObject();
                a.addProperty("profit", sum);
                out.add(adjust + "Amount", a);
            }
            return StubServer.ok(out);
        });
        s.on("POST", P + "transProfit/groupProfit", r -> {
            r.user();
            return StubServer.ok(groups(r.store, earned(r.store, r.get("copartnerId"), r.get("transYear")), p -> Store.str(p, "transTime").substring(5, 7), "trans_month"));
        });
        s.on("POST", P + "transProfit/groupProfitAll", r -> {
            r.user();
            TreeMap<String, List<JsonObject>> years = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject p : earned(r.store, r.get("copartnerId"), "")) years.computeIfAbsent(Store.str(p, "transTime").substring(0, 4), y -> new ArrayList<>()).add(p);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> y : years.entrySet()) {
                JsonObject year = new JsonObject();
                year.addProperty("transYear", y.getKey());
                year.add("transProfitList", groups(r.store, y.getValue(), p -> Store.str(p, "transTime").substring(5, 7), "trans_month"));
                out.add(year);
            }
            return StubServer.ok(out);
        });
        // One way of payment's income between two days (yyyy-MM-dd), newest first, filtered by the
        // name of the copartner whose machine traded and by machine number.
        s.on("POST", P + "transDetail/getListByYearMonth", r -> {
            String start = r.get("startTime"), end = r.get("endTime"), name = r.get("fromCopartnerName"), sn = r.get("snCode");
            JsonObject earner = r.store.find("copartners", "id", r.get("copartnerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : earned(r.store, r.get("copartnerId"), "")) {
                String day = Store.str(p, "transTime").substring(0, 10);
                JsonObject t = trade(r.store, p);
                JsonObject from = r.store.find("copartners", "id", t == null ? null : Store.str(t, "copartnerId"));
                String fromName = from == null ? "" : Store.str(from, "realName");
                if (!payType(p).equals(r.get("payType")) || start != null && day.compareTo(start) < 0 || end != null && day.compareTo(end) > 0
                        || sn != null && !Store.str(p, "snCode").contains(sn) || name != null && !fromName.contains(name)) continue;
                JsonObject row = new JsonObject();
                row.add("snCode", p.get("snCode"));
                row.add("realProfit", p.get("profit"));
                row.add("copartnerName", earner.get("realName"));
                row.addProperty("dRealName", fromName);
                row.add("transTime", p.get("transTime"));
                row.addProperty("transAmount", t == null ? 0 : Store.num(t, "amount"));
                if (p.has("cashBackAmount")) row.add("cashBackAmount", p.get("cashBackAmount"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "transTime")).reversed());
            return StubServer.ok(page(r, rows));
        });
    }

    private static BigDecimal balance(Store store, String copartnerId) {
        BigDecimal b = BigDecimal.ZERO;
        for (JsonObject p : store.where("profits", "copartnerId", copartnerId)) {
            BigDecimal v = new BigDecimal(Store.str(p, "profit"));
            b = "deduction".equals(Store.str(p, "adjust")) ? b.subtract(v) : b.add(v);
        }
        for (String logs : LOGS) {
            for (JsonObject l : store.where(logs, "copartnerId", copartnerId)) {
                if (Store.num(l, "status") != -1) b = b.subtract(new BigDecimal(Store.str(l, "extractCashApplyAmount")));
            }
        }
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    /** The copartner's income from trading and rewards at times starting with period ("", "yyyy", "yyyy-MM"). */
    private static List<JsonObject> earned(Store store, String copartnerId, String period) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("profits", "copartnerId", copartnerId)) {
            if (!p.has("adjust") && Store.str(p, "transTime").startsWith(period)) out.add(p);
        }
        return out;
    }

    private static String payType(JsonObject profit) {
        return profit.has("payType") ? Store.str(profit, "payType") : "0";
    }

    /** The transaction an income came from; none for a reward. */
    private static JsonObject trade(Store store, JsonObject profit) {
        for (JsonObject t : store.where("transactions", "snCode", Store.str(profit, "snCode"))) {
            if (Store.str(t, "transTime").equals(Store.str(profit, "transTime"))) return t;
        }
        return null;
    }

    /** Incomes summed by key, in key order: {name: key, "amounts": traded, "profit": earned}. */
    private static JsonArray groups(Store store, List<JsonObject> profits, Function<JsonObject, String> key, String name) {
        TreeMap<String, BigDecimal[]> sums = new TreeMap<>();
        for (JsonObject p : profits) {
            JsonObject t = trade(store, p);
            BigDecimal[] sum = sums.computeIfAbsent(key.apply(p), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            if (t != null) sum[0] = sum[0].add(new BigDecimal(Store.str(t, "amount")));
            sum[1] = sum[1].add(new BigDecimal(Store.str(p, "profit")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty(name, e.getKey());
            g.addProperty("amounts", e.getValue()[0].setScale(2, RoundingMode.HALF_UP));
            g.addProperty("profit", e.getValue()[1].setScale(2, RoundingMode.HALF_UP));
            out.add(g);
        }
        return out;
    }

    /** Page pageNo (from 1) of pageSize records: {"totalPages", "list"}. */
    private static JsonObject page(StubServer.Req r, List<JsonObject> all) {
        int no = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
        JsonObject p = new JsonObject();
        p.addProperty("totalPages", (all.size() + size - 1) / size);
        p.add("list", Store.array(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size))));
        return p;
    }
}
