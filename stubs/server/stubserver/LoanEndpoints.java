// Stand-in server: endpoints for the start-up loan: quota, borrow, contract, repay, records, payment password.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class LoanEndpoints {
    private static final String B = "/BORROW-SERVICE/";
    private static final long DAY = 86400000L;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final Random RANDOM = new Random();

    private LoanEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", "/RESOURCE-SERVICE/redpacket/getAppVenturePicture", r -> {
            if (r.store.all("venturePictures").isEmpty()) return StubServer.ok(null);
            JsonObject p = r.store.all("venturePictures").get(0).deepCopy();
            p.addProperty("imageUrl", url(r, Store.str(p, "imageUrl")));
            p.addProperty("jumpUrl", url(r, Store.str(p, "jumpUrl")));
            return StubServer.ok(p);
        });
        s.on("GET", B + "borrowApply/getCopartnerBorrowInfo", r -> {
            JsonObject q = quota(r.store, r.get("copartnerId"));
            JsonObject c = new JsonObject();
            c.add("calculateFlag", q.get("calculateFlag"));
            c.add("sumStandard", q.get("sumStandard"));
            c.addProperty("usedStandard", used(r.store, r.get("copartnerId")));
            return StubServer.ok(c);
        });
        // The evaluation grants the credit line stored for the copartner; none stored: refused.
        s.on("GET", B + "borrowApply/getCopartnerBorrowStandard", r -> {
            JsonObject q = quota(r.store, r.get("copartnerId"));
            int credit = (int) Store.num(q, "creditStandard");
            JsonObject c = new JsonObject();
            c.addProperty("isOK", credit > 0 ? 1 : 0);
            if (credit > 0) {
                q.addProperty("calculateFlag", 0);
                q.addProperty("sumStandard", credit);
                c.addProperty("realStandard", credit);
            } else {
                c.addProperty("promptOne", "抱歉您评分未达标");
                c.addProperty("promptTwo", "抱歉您的综合评分未达到，请继续加油吧~");
            }
            return StubServer.ok(c);
        });
        s.on("POST", B + "repayWay/borrowMoneyData", r -> {
            JsonObject q = quota(r.store, r.get("copartnerId"));
            if (Store.num(q, "calculateFlag") != 0) return StubServer.fail("您暂无可用额度");
            JsonObject t = terms(r.store);
            JsonObject c = new JsonObject();
            c.addProperty("sumStandard", (int) Store.num(q, "sumStandard") - used(r.store, r.get("copartnerId")));
            c.addProperty("imageUrl", url(r, Store.str(t, "guideImage")));
            c.add("repayType", wrap(t.getAsJsonArray("repayTypes"), "repayType"));
            c.add("borrowLimit", wrap(t.getAsJsonArray("borrowLimits"), "borrowLimit"));
            return StubServer.ok(c);
        });
        s.on("POST", B + "repayWay/repayPlan", r -> {
            int p = Integer.parseInt(r.get("princiPal"));
            if (p <= 0) return StubServer.fail("请输入借款金额");
            JsonArray list = new JsonArray();
            int k = 0;
            for (double[] row : plan(p, Integer.parseInt(r.get("borrowLimit")), Store.num(terms(r.store), "borrowRate"), Integer.parseInt(r.get("repayType")))) {
                JsonObject o = new JsonObject();
                o.addProperty("borrowingPeriod", ++k);
                o.addProperty("princiPal", money(row[0]));
                o.addProperty("loanInterest", money(row[1]));
                o.addProperty("loanInterestTotal", money(row[0] + row[1]));
                list.add(o);
            }
            JsonObject c = new JsonObject();
            c.add("repayList", list);
            return StubServer.ok(c);
        });
        // The application: the loan is stored (applying) with its plan; the reply is its contract page.
        s.on("POST", B + "authPltfom/getRegAccount", r -> {
            String id = r.get("copartnerId");
            int p = Integer.parseInt(r.get("princiPal"));
            JsonObject q = quota(r.store, id);
            if (p <= 0) return StubServer.fail("请输入借款金额");
            if (Store.num(q, "calculateFlag") != 0 || p > Store.num(q, "sumStandard") - used(r.store, id)) return StubServer.fail("可借金额不足");
            JsonObject loan = new JsonObject();
            String no = "JK" + r.store.newId();
            loan.addProperty("applyOrderNo", no);
            loan.addProperty("copartnerId", id);
            loan.addProperty("mobile", r.get("mobile"));
            for (String f : new String[]{"idCardFront", "idCardBack", "idCardHand"}) loan.addProperty(f, CertificationEndpoints.fileUrl(r, r.get(f)));
            loan.addProperty("borrowAmount", p);
            loan.addProperty("borrowLimit", Integer.parseInt(r.get("borrowLimit")));
            loan.addProperty("repayType", Integer.parseInt(r.get("repayType")));
            loan.add("borrowRate", terms(r.store).get("borrowRate"));
            loan.addProperty("applyStatus", 0);
            loan.addProperty("applyTime", now());
            addPlan(r.store, loan);
            r.store.add("loans", loan);
            JsonObject c = new JsonObject();
            c.addProperty("url", url(r, B + "contract/" + no));
            return StubServer.ok(c);
        });
        s.on("GET", B + "contract/{applyOrderNo}", r -> {
            JsonObject l = r.store.find("loans", "applyOrderNo", r.get("applyOrderNo"));
            if (l == null) return new StubServer.Raw(404, "text/plain", "no contract".getBytes(StandardCharsets.UTF_8));
            String html = "<html><head><meta charset=\"utf-8\"><title>借款合同</title></head><body><h3>借款合同 " + Store.str(l, "applyOrderNo")
                    + "</h3><p>借款金额：" + Store.str(l, "borrowAmount") + "元，期限：" + Store.str(l, "borrowLimit") + "期，年利率：" + Store.str(l, "borrowRate")
                    + "%，还款方式：" + ("1".equals(Store.str(l, "repayType")) ? "等额本息" : "先息后本") + "，利息合计：" + Store.str(l, "grossInterest") + "元</p></body></html>";
            return new StubServer.Raw(200, r.get("download") != null ? "application/octet-stream" : "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.on("POST", B + "borrowApply/getContractByApplyOrderNo", r -> {
            String no = r.get("applyOrderNo");
            if (r.store.find("loans", "applyOrderNo", no) == null) return StubServer.fail("合同不存在");
            JsonObject c = new JsonObject();
            c.addProperty("contractId", "HT" + no);
            c.addProperty("viewPdfUrl", url(r, B + "contract/" + no));
            c.addProperty("downLoadUrl", url(r, B + "contract/" + no + "?download=1"));
            return StubServer.ok(c);
        });
        // applyStatus asked: 0 applying, 1 granted (each then shows its use: 0 in use, 1 settled, 2 overdue), -1 refused.
        s.on("GET", B + "borrowApply/applicationsRecord", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : r.store.where("loans", "copartnerId", r.get("copartnerId"))) {
                if (!r.get("applyStatus").equals(Store.str(l, "applyStatus"))) continue;
                JsonObject o = l.deepCopy();
                o.add("copartner_id", l.get("copartnerId"));
                if (Store.num(l, "applyStatus") == 1) o.addProperty("applyStatus", useStatus(r.store, l));
                found.add(o);
            }
            found.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "applyTime")).reversed());
            return page(r, found);
        });
        s.on("POST", B + "borrowApply/borrowRecordFailList", r -> {
            JsonObject l = r.store.find("loans", "applyOrderNo", r.get("applyOrderNo"));
            return l == null ? StubServer.fail("申请记录不存在") : StubServer.ok(l);
        });
        s.on("POST", B + "borrowApply/borrowRecordSuccessList", r -> {
            JsonObject l = r.store.find("loans", "applyOrderNo", r.get("applyOrderNo"));
            if (l == null) return StubServer.fail("申请记录不存在");
            JsonObject c = new JsonObject();
            JsonArray list = new JsonArray();
            int returned = 0;
            for (JsonObject i : r.store.where("instalments", "applyOrderNo", r.get("applyOrderNo"))) {
                if (Store.num(i, "repayStatus") == 1) returned++;
                list.add(view(i, terms(r.store)));
            }
            c.addProperty("useStatus", useStatus(r.store, l));
            c.addProperty("returnDate", returned);
            c.add("repayPlanList", list);
            return StubServer.ok(c);
        });
        s.on("GET", B + "borrowApply/getRepayPlanDetailList", r -> {
            JsonObject l = r.store.find("loans", "applyOrderNo", r.get("applyOrderNo"));
            JsonObject i = instalment(r.store, r.get("applyOrderNo"), r.get("repayNo"));
            if (l == null || i == null) return StubServer.fail("还款计划不存在");
            List<JsonObject> all = r.store.where("instalments", "applyOrderNo", r.get("applyOrderNo"));
            JsonObject c = view(i, terms(r.store));
            int account = (int) Store.num(i, "repayAccount");
            c.add("repayType", l.get("repayType"));
            c.add("borrowRate", l.get("borrowRate"));
            c.add("auditTime", l.get("auditTime"));
            c.add("repaymentTime", all.get(all.size() - 1).get("dueTime"));
            c.add("repaySumMoney", c.get("repayMoney"));
            c.addProperty("repayMposMoney", account == 1 ? money(Store.num(c, "repayMoney")) : "0");
            c.addProperty("repayTraditionMoney", account == 2 ? money(Store.num(c, "repayMoney")) : "0");
            c.addProperty("repayDqMoney", "0");
            return StubServer.ok(c);
        });
        // The current loan's instalments still owed: type 1 (repay early) all of them, else those due now.
        s.on("POST", B + "repayPlan/getRepayMentOnTime", r -> {
            JsonObject t = terms(r.store), loan = null;
            for (JsonObject l : r.store.where("loans", "copartnerId", r.get("copartnerId"))) {
                if (Store.num(l, "applyStatus") == 1 && useStatus(r.store, l) != 1
                        && (loan == null || Store.str(l, "auditTime").compareTo(Store.str(loan, "auditTime")) < 0)) loan = l;
            }
            JsonObject c = new JsonObject();
            JsonArray list = new JsonArray();
            double owed = 0, repaid = 0;
            int returned = 0;
            if (loan != null) {
                c.add("auditTime", loan.get("auditTime"));
                c.add("borrowAmount", loan.get("borrowAmount"));
                for (JsonObject i : r.store.where("instalments", "applyOrderNo", Store.str(loan, "applyOrderNo"))) {
                    JsonObject v = view(i, t);
                    if (Store.num(i, "repayStatus") == 1) {
                        returned++;
                        repaid += Store.num(i, "repayMoney");
                        continue;
                    }
                    owed += Store.num(v, "repayMoney") - Store.num(v, "advanceRepayFee");
                    if ("1".equals(r.get("type")) || Store.num(v, "advanceRepayFee") == 0) list.add(v);
                }
            }
            c.addProperty("remainingMoney", money(owed));
            c.addProperty("returnMoney", money(repaid));
            c.addProperty("returnDate", returned);
            c.add("overdueFineRate", t.get("overdueFineRate"));
            c.add("advanceRepayFee", t.get("advanceRepayFeeRate"));
            c.add("list", list);
            return StubServer.ok(c);
        });
        s.on("GET", B + "repayRecord/typeOfPayMent", r -> {
            JsonObject c = new JsonObject();
            c.add("list", Store.array(r.store.all("repayAccounts")));
            return StubServer.ok(c);
        });
        // Pays the listed instalments from the chosen account: each is marked repaid with what it cost, and one record is kept.
        s.on("POST", B + "repayRecord/payMoney", r -> {
            JsonObject b = r.body();
            JsonObject c = r.store.find("copartners", "id", Store.str(b, "copartnerId"));
            if (c == null || Store.str(c, "payPassword") == null) return StubServer.fail("请先设置支付密码");
            if (!Store.str(c, "payPassword").equals(Store.str(b, "password"))) return StubServer.fail("支付密码错误");
            List<JsonObject> paid = new ArrayList<>();
            for (JsonElement e : b.has("list") ? b.getAsJsonArray("list") : new JsonArray()) {
                JsonObject i = instalment(r.store, Store.str(e.getAsJsonObject(), "applyOrderNo"), Store.str(e.getAsJsonObject(), "repayNo"));
                if (i == null || Store.num(i, "repayStatus") == 1) return StubServer.fail("该期已归还");
                paid.add(i);
            }
            if (paid.isEmpty()) return StubServer.fail("请选择要还款的期数");
            String time = now(), nos = "";
            double total = 0, fine = 0, fee = 0;
            for (JsonObject i : paid) {
                JsonObject v = view(i, terms(r.store));
                for (String f : new String[]{"overdueFine", "advanceRepayFee", "repayMoney"}) i.add(f, v.get(f));
                i.addProperty("repayStatus", 1);
                i.addProperty("repayTime", time);
                i.add("repayAccount", b.get("repayAccount"));
                total += Store.num(v, "repayMoney");
                fine += Store.num(v, "overdueFine");
                fee += Store.num(v, "advanceRepayFee");
                nos += (nos.isEmpty() ? "" : ",") + Store.str(i, "repayNo");
            }
            JsonObject rec = new JsonObject();
            rec.add("applyOrderNo", paid.get(0).get("applyOrderNo"));
            rec.add("copartnerId", b.get("copartnerId"));
            rec.addProperty("repayNo", nos);
            rec.addProperty("repayMoney", round(total));
            rec.addProperty("overdueFine", Math.round(fine));
            rec.addProperty("advanceRepayFee", Math.round(fee));
            rec.add("repayAccount", b.get("repayAccount"));
            rec.addProperty("repayTime", time);
            r.store.add("repayments", rec);
            return StubServer.ok(null);
        });
        s.on("GET", B + "repayRecord/getPayMoneyAllList", r -> {
            List<JsonObject> found = new ArrayList<>(r.store.where("repayments", "copartnerId", r.get("copartnerId")));
            found.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "repayTime")).reversed());
            return page(r, found);
        });
        s.on("GET", B + "repayRecord/getRepayMentDetails", r -> {
            JsonObject l = r.store.find("loans", "applyOrderNo", r.get("applyOrderNo"));
            if (l == null) return StubServer.fail("还款记录不存在");
            List<String> nos = Arrays.asList(r.get("repayNo").split(","));
            JsonArray list = new JsonArray();
            for (JsonObject i : r.store.where("instalments", "applyOrderNo", r.get("applyOrderNo"))) {
                if (nos.contains(Store.str(i, "repayNo"))) list.add(view(i, terms(r.store)));
            }
            JsonObject c = new JsonObject();
            c.addProperty("borrowAmount", Store.str(l, "borrowAmount"));
            c.addProperty("repayStatus", useStatus(r.store, l));
            c.add("repayDetails", list);
            return StubServer.ok(c);
        });
        // SMS can't be sent here: the code is kept in the store's "sms" collection.
        s.on("POST", B + "borrowSms/sendMessage", r -> {
            r.store.remove("sms", "mobile", r.get("mobile"));
            JsonObject m = new JsonObject();
            m.addProperty("mobile", r.get("mobile"));
            m.addProperty("type", r.get("type"));
            m.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            r.store.add("sms", m);
            return StubServer.ok(null);
        });
        s.on("POST", B + "copartnerBorrowStandard/setPayPassword", r -> {
            JsonObject m = null;
            for (JsonObject o : r.store.where("sms", "mobile", r.get("mobile"))) {
                if ("1".equals(Store.str(o, "type")) && Store.str(o, "code").equals(r.get("checkCode"))) m = o;
            }
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            if (m == null || c == null) return StubServer.fail("验证码错误");
            r.store.all("sms").remove(m);
            c.addProperty("payPassword", r.get("password"));
            c.addProperty("isSetPassword", 1);
            return StubServer.ok(null);
        });
        s.on("POST", B + "copartnerBorrowStandard/editPayPassword", r -> {
            JsonObject c = r.store.find("copartners", "id", r.get("copartnerId"));
            if (c == null || !r.get("oldPassword").equals(Store.str(c, "payPassword"))) return StubServer.fail("原支付密码错误");
            c.addProperty("payPassword", r.get("newPassword"));
            return StubServer.ok(null);
        });
    }

    /** The instalments of principal p over n months at the yearly rate (percent): way 1 equal
     * instalments (principal and interest), 2 interest first and the principal with the last.
     * Each row: {principal, interest}. */
    private static List<double[]> plan(double p, int n, double yearRate, int way) {
        double r = yearRate / 1200, left = p;
        double each = p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        List<double[]> rows = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            double interest = round(left * r);
            double money = k == n ? left : way == 1 ? round(each - interest) : 0;
            left = round(left - money);
            rows.add(new double[]{money, interest});
        }
        return rows;
    }

    /** Stores the loan's instalments, due month by month from its application. */
    private static void addPlan(Store store, JsonObject loan) throws ParseException {
        double interest = 0;
        int k = 0;
        for (double[] row : plan(Store.num(loan, "borrowAmount"), (int) Store.num(loan, "borrowLimit"), Store.num(loan, "borrowRate"), (int) Store.num(loan, "repayType"))) {
            Calendar due = Calendar.getInstance();
            due.setTime(TIME.parse(Store.str(loan, "applyTime")));
            due.add(Calendar.MONTH, ++k);
            JsonObject i = new JsonObject();
            i.add("applyOrderNo", loan.get("applyOrderNo"));
            i.addProperty("repayNo", k);
            i.addProperty("dueTime", TIME.format(due.getTime()));
            i.addProperty("money", row[0]);
            i.addProperty("interest", row[1]);
            i.addProperty("repayStatus", 0);
            store.add("instalments", i);
            interest += row[1];
        }
        loan.addProperty("grossInterest", money(interest));
    }

    /** An instalment as the app reads it; one still owed with what paying it now costs: a fine
     * per day past its due time, or a fee when it is paid more than a month before it is due. */
    private static JsonObject view(JsonObject i, JsonObject terms) throws ParseException {
        JsonObject o = i.deepCopy();
        o.addProperty("isAdminRepay", 1);
        if (Store.num(i, "repayStatus") == 1) return o;
        double owed = Store.num(i, "money") + Store.num(i, "interest");
        long late = new Date().getTime() - TIME.parse(Store.str(i, "dueTime")).getTime();
        double fine = late > 0 ? round(owed * Store.num(terms, "overdueFineRate") / 100 * ((late + DAY - 1) / DAY)) : 0;
        double fee = late < -30 * DAY ? round(Store.num(i, "money") * Store.num(terms, "advanceRepayFeeRate") / 100) : 0;
        o.addProperty("overdueFine", fine);
        o.addProperty("advanceRepayFee", fee);
        o.addProperty("repayMoney", round(owed + fine + fee));
        return o;
    }

    /** A granted loan's use: 1 settled, 2 an instalment overdue, 0 in use. */
    private static int useStatus(Store store, JsonObject loan) throws ParseException {
        int status = 1;
        for (JsonObject i : store.where("instalments", "applyOrderNo", Store.str(loan, "applyOrderNo"))) {
            if (Store.num(i, "repayStatus") == 1) continue;
            if (TIME.parse(Store.str(i, "dueTime")).getTime() < new Date().getTime()) return 2;
            status = 0;
        }
        return status;
    }

    /** The quota in use: loans applied for, and the principal still owed on granted ones. */
    private static int used(Store store, String copartnerId) {
        double used = 0;
        for (JsonObject l : store.where("loans", "copartnerId", copartnerId)) {
            if (Store.num(l, "applyStatus") == 0) used += Store.num(l, "borrowAmount");
            if (Store.num(l, "applyStatus") != 1) continue;
            for (JsonObject i : store.where("instalments", "applyOrderNo", Store.str(l, "applyOrderNo"))) {
                if (Store.num(i, "repayStatus") != 1) used += Store.num(i, "money");
            }
        }
        return (int) Math.ceil(used);
    }

    /** The copartner's quota; one not yet calculated for a copartner without one. */
    private static JsonObject quota(Store store, String copartnerId) {
        JsonObject q = store.find("borrowQuotas", "copartnerId", copartnerId);
        if (q != null) return q;
        q = new JsonObject();
        q.addProperty("copartnerId", copartnerId);
        q.addProperty("calculateFlag", 1);
        q.addProperty("sumStandard", 0);
        return store.add("borrowQuotas", q);
    }

    private static JsonObject terms(Store store) {
        return store.all("borrowTerms").get(0);
    }

    private static JsonObject instalment(Store store, String applyOrderNo, String repayNo) {
        for (JsonObject i : store.where("instalments", "applyOrderNo", applyOrderNo)) {
            if (Store.str(i, "repayNo").equals(repayNo)) return i;
        }
        return null;
    }

    private static JsonArray wrap(JsonArray values, String field) {
        JsonArray a = new JsonArray();
        for (JsonElement e : values) {
            JsonObject o = new JsonObject();
            o.add(field, e);
            a.add(o);
        }
        return a;
    }

    /** A page of records (pageNo from 1); none at all: no content, as the lists expect. */
    private static Object page(StubServer.Req r, List<JsonObject> all) {
        if (all.isEmpty()) return StubServer.ok(null);
        int no = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
        JsonObject c = new JsonObject();
        c.addProperty("total", all.size());
        c.addProperty("pageSize", size);
        c.addProperty("nowPage", no);
        c.add("list", Store.array(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size))));
        return StubServer.ok(c);
    }

    /** A path of this server as the address the app reached it by. */
    private static String url(StubServer.Req r, String path) {
        return "http://" + r.header("Host") + path;
    }

    private static String now() {
        return TIME.format(new Date());
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
