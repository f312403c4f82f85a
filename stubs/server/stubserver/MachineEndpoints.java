// Stand-in server: endpoints for machine distribution, recall, unbind, self-provided machines, inventory, records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

final class MachineEndpoints {
    private static final String M = "/MACHINE-SERVICE/";
    /** Machines: {"snCode", "machineType" (1 mpos, 2 cpos, 4 signed), "copartnerId" (holder), "merId" (bound merchant, or none)}. */
    private static final Kind MACHINES = new Kind("machines", "snCode", "machineType", "~");
    /** Flow cards: {"cardNo", "type" (12 flow card, 14 signed flow card), "copartnerId" (holder)}. */
    private static final Kind CARDS = new Kind("flowCards", "cardNo", "type", "-");

    private MachineEndpoints() {
    }

    private static final class Kind {
        final String collection, code, type, sep;

        Kind(String collection, String code, String type, String sep) {
            this.collection = collection;
            this.code = code;
            this.type = type;
            this.sep = sep;
        }
    }

    static void register(StubServer s) {
        s.on("POST", "/COPARTNER-SERVICE/auth/getRelationBook", r -> {
            JsonObject me = r.store.find("copartners", "id", r.get("copartnerId"));
            if (me == null) return StubServer.fail("合伙人不存在");
            List<JsonObject> direct = children(r.store, Store.str(me, "id"));
            List<JsonObject> all = new ArrayList<>();
            for (List<JsonObject> next = direct; !next.isEmpty(); ) {
                all.addAll(next);
                List<JsonObject> below = new ArrayList<>();
                for (JsonObject c : next) below.addAll(children(r.store, Store.str(c, "id")));
                next = below;
            }
            JsonObject book = new JsonObject();
            JsonArray parent = new JsonArray(), child = new JsonArray();
            JsonObject up = r.store.find("copartners", "id", Store.str(me, "parentId"));
            if (up != null) parent.add(person(up));
            for (JsonObject c : "2".equals(r.get("seqType")) ? all : direct) child.add(person(c));
            book.add("parent", parent);
            book.add("child", child);
            book.addProperty("directCount", direct.size());
            book.addProperty("indriectCount", all.size() - direct.size());
            return StubServer.ok(book);
        });

        s.on("POST", M + "machineInfo/getAllotAbleMachine", r -> {
            int type = Integer.parseInt(r.get("type"));
            List<JsonObject> free = held(r.store, MACHINES, type, Store.str(r.user(), "id"), r.get("startSNCode"), r.get("endSNCode"));
            free.removeIf(MachineEndpoints::isBound);
            List<List<JsonObject>> runs = runs(MACHINES, free);
            JsonArray out = new JsonArray();
            if (!runs.isEmpty()) {
                JsonObject group = new JsonObject();
                JsonArray ranges = new JsonArray(), sums = new JsonArray();
                for (List<JsonObject> run : runs) {
                    ranges.add(range(MACHINES, run));
                    JsonObject sum = new JsonObject();
                    sum.addProperty("machineSum", run.size());
                    sums.add(sum);
                }
                group.addProperty("machineType", type);
                group.add("rangeList", ranges);
                group.add("machineList", sums);
                out.add(group);
            }
            return StubServer.ok(out);
        });

        s.on("POST", M + "machineInfo/getAllRecallMachine", r -> {
            int type = Integer.parseInt(r.get("type"));
            JsonArray able = new JsonArray(), unable = new JsonArray();
            for (JsonObject c : children(r.store, Store.str(r.user(), "id"))) {
                List<JsonObject> free = new ArrayList<>(), bound = new ArrayList<>();
                for (JsonObject m : held(r.store, MACHINES, type, Store.str(c, "id"), r.get("startSNCode"), r.get("endSNCode"))) {
                    (isBound(m) ? bound : free).add(m);
                }
                if (!free.isEmpty()) able.add(recallGroup(c, type, free));
                if (!bound.isEmpty()) unable.add(recallGroup(c, type, bound));
            }
            JsonObject out = new JsonObject();
            out.add("recallAbleMachine", able);
            if (unable.size() > 0) out.add("unRecallAbleMachine", unable);
            return StubServer.ok(out);
        });

        s.on("POST", M + "allotRecall/allot", r -> {
            JsonObject me = r.user();
            JsonObject to = child(r.store, Store.str(me, "id"), r.get("isAllotId"));
            if (to == null) return StubServer.fail("合伙人不存在");
            List<JsonObject> moved = move(r.store, MACHINES, Integer.parseInt(r.get("machineType")), Store.str(me, "id"),
                    r.body().getAsJsonArray("rangeSnCodeList"), "startSNCode", "endSNCode", Store.str(to, "id"));
            if (moved.isEmpty()) return StubServer.fail("没有可分配的机具");
            for (List<JsonObject> run : runs(MACHINES, moved)) machineLog(r.store, 1, me, to, run);
            return StubServer.ok(null);
        });

        s.on("POST", M + "allotRecall/recall", r -> {
            JsonObject me = r.user();
            List<JsonObject> moved = new ArrayList<>();
            for (JsonObject c : children(r.store, Store.str(me, "id"))) {
                List<JsonObject> back = move(r.store, MACHINES, Integer.parseInt(r.get("machineType")), Store.str(c, "id"),
                        r.body().getAsJsonArray("rangeSnCodeList"), "startSNCode", "endSNCode", Store.str(me, "id"));
                for (List<JsonObject> run : runs(MACHINES, back)) machineLog(r.store, 2, me, c, run);
                moved.addAll(back);
            }
            return moved.isEmpty() ? StubServer.fail("没有可召回的机具") : StubServer.ok(null);
        });

        s.on("POST", M + "transterLog/findTransterLogList", r -> {
            String me = Store.str(r.user(), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject log : r.store.where("transterLogs", "activeId", me)) {
                JsonObject to = r.store.find("copartners", "id", Store.str(log, "unActiveId"));
                if (!Store.str(log, "allotRecallStatus").equals(r.get("allotRecallStatus"))
                        || !Store.str(log, "machineType").equals(r.get("type"))
                        || !contains(Store.str(to, "realName"), r.get("realName")) || !contains(Store.str(to, "mobile"), r.get("mobile"))) continue;
                JsonObject row = log.deepCopy();
                row.addProperty("canRecall", canRecall(r.store, MACHINES, log, "unActiveId", log.getAsJsonArray("rangeList").get(0).getAsString(), Integer.parseInt(r.get("type"))));
                found.add(row);
            }
            return StubServer.ok(page(found, r, "list"));
        });

        s.on("GET", M + "cardAllotRecall/getAppCopartnerAllotCard", r -> {
            JsonObject me = r.store.find("copartners", "id", r.get("conpartnerId"));
            List<JsonObject> cards = held(r.store, CARDS, Integer.parseInt(r.get("type")), r.get("conpartnerId"), r.get("startCardNo"), r.get("endCardNo"));
            JsonArray out = new JsonArray();
            if (me != null && !cards.isEmpty()) out.add(cardGroup(me, cards));
            return StubServer.ok(out);
        });

        s.on("GET", M + "cardAllotRecall/getAppCopartnerRecallCard", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : children(r.store, r.get("conpartnerId"))) {
                List<JsonObject> cards = held(r.store, CARDS, Integer.parseInt(r.get("type")), Store.str(c, "id"), r.get("startCardNo"), r.get("endCardNo"));
                if (!cards.isEmpty()) out.add(cardGroup(c, cards));
            }
            return StubServer.ok(out);
        });

        s.on("POST", M + "cardAllotRecall/conpartnerAllotCard", r -> {
            JsonObject me = r.store.find("copartners", "id", r.get("allotId"));
            JsonObject to = me == null ? null : child(r.store, Store.str(me, "id"), r.get("isAllotId"));
            if (to == null) return StubServer.fail("合伙人不存在");
            List<JsonObject> moved = move(r.store, CARDS, Integer.parseInt(r.get("type")), Store.str(me, "id"),
                    r.body().getAsJsonArray("rangeCardList"), "startCard", "endCard", Store.str(to, "id"));
            if (moved.isEmpty()) return StubServer.fail("没有可分配的流量卡");
            for (List<JsonObject> run : runs(CARDS, moved)) cardLog(r.store, "划拨", me, to, run);
            return StubServer.ok(null);
        });

        s.on("POST", M + "cardAllotRecall/copartnerRecallCard", r -> {
            JsonObject me = r.store.find("copartners", "id", r.get("recallId"));
            if (me == null) return StubServer.fail("合伙人不存在");
            List<JsonObject> moved = new ArrayList<>();
            for (JsonObject c : children(r.store, Store.str(me, "id"))) {
                List<JsonObject> back = move(r.store, CARDS, Integer.parseInt(r.get("type")), Store.str(c, "id"),
                        r.body().getAsJsonArray("rangeCardList"), "startCard", "endCard", Store.str(me, "id"));
                for (List<JsonObject> run : runs(CARDS, back)) cardLog(r.store, "召回", me, c, run);
                moved.addAll(back);
            }
            return moved.isEmpty() ? StubServer.fail("没有可召回的流量卡") : StubServer.ok(null);
        });

        s.on("POST", M + "CardFlowLog/appConpatnerCardLog", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject log : r.store.where("cardLogs", "conpartnerId", r.get("conpartnerId"))) {
                if (!Store.str(log, "type").equals(r.get("type")) || !contains(Store.str(log, "isOperator"), r.get("reallName"))) continue;
                JsonObject row = log.deepCopy();
                row.addProperty("recallStatus", "划拨".equals(Store.str(log, "status")) && canRecall(r.store, CARDS, log, "partnerId", Store.str(log, "cardNo"), Integer.parseInt(r.get("type"))));
                found.add(row);
            }
            JsonObject out = page(found, r, "list");
            out.add("count", out.remove("totalPages"));
            return StubServer.ok(out);
        });

        s.on("POST", M + "machineInfo/unBind/applyUnBind", r -> {
            JsonObject m = r.store.find(MACHINES.collection, "snCode", r.get("snCode"));
            if (m == null || !isBound(m) || !Store.str(m, "merId").equals(r.get("merId"))) return StubServer.fail("SN码与商户号不匹配");
            JsonObject apply = new JsonObject();
            for (String f : new String[]{"copartnerId", "snCode", "merId"}) apply.addProperty(f, r.get(f));
            apply.addProperty("machineType", Integer.parseInt(r.get("machineType")));
            apply.addProperty("status", 0);
            apply.addProperty("updateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            r.store.add("unBindApplies", apply);
            return StubServer.ok(null);
        });

        s.on("GET", M + "machineInfo/unBind/findMainUnBindListByC", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : r.store.where("unBindApplies", "copartnerId", r.get("copartnerId"))) {
                if (contains(Store.str(a, "snCode"), r.get("snCode"))) found.add(a);
            }
            return StubServer.ok(page(found, r, "list"));
        });

        s.on("GET", M + "readyMachine/AppReadyMachineList", r -> StubServer.ok(list(r.store.all("readyMachineTypes"))));
        s.on("GET", "/PROCEEDS-SERVICE/proceedsTemplate/getACTemplateList", r -> StubServer.ok(list(r.store.all("acTemplates"))));

        s.on("GET", M + "readyMachine/appReadySnCode1", r -> {
            JsonObject apply = new JsonObject();
            apply.addProperty("copartnerId", r.get("copartnerId"));
            apply.addProperty("machineType", r.get("snCodeType"));
            apply.addProperty("templateId", r.get("templateId"));
            apply.addProperty("snCode", r.get("snCode"));
            apply.addProperty("applyTime", now());
            apply.addProperty("applyStatus", "审核中");
            apply.addProperty("batchNo", "ZB" + r.store.newId());
            r.store.add("readyMachines", apply);
            return StubServer.ok(null);
        });

        s.on("POST", M + "readyMachine/appReadyMachineInfo", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : r.store.where("readyMachines", "copartnerId", r.get("copartnerId"))) {
                if (within(Store.str(a, "snCode"), r.get("startSnCode"), r.get("endSnCode"))) found.add(a);
            }
            JsonObject out = page(found, r, "list");
            out.addProperty("pageNo", Integer.parseInt(r.get("pageNo")));
            return StubServer.ok(out);
        });
    }

    private static List<JsonObject> children(Store store, String id) {
        return store.where("copartners", "parentId", id);
    }

    private static JsonObject child(Store store, String parent, String id) {
        JsonObject c = store.find("copartners", "id", id);
        return c != null && parent.equals(Store.str(c, "parentId")) ? c : null;
    }

    private static JsonObject person(JsonObject c) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"id", "account", "realName", "headIcon", "recommendCode"}) if (c.has(f)) p.add(f, c.get(f));
        if (c.has("nickname")) p.add("nickName", c.get("nickname"));
        return p;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || value != null && value.contains(part);
    }

    private static boolean within(String code, String start, String end) {
        return (start == null || start.isEmpty() || code.compareTo(start) >= 0) && (end == null || end.isEmpty() || code.compareTo(end) <= 0);
    }

    private static boolean isBound(JsonObject m) {
        String merId = Store.str(m, "merId");
        return merId != null && !merId.isEmpty();
    }

    /** What the owner holds of one type (0: any) between start and end, in code order. */
    private static List<JsonObject> held(Store store, Kind k, int type, String owner, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.all(k.collection)) {
            if (Objects.equals(owner, Store.str(m, "copartnerId")) && (type == 0 || type == (int) Store.num(m, k.type)) && within(Store.str(m, k.code), start, end)) out.add(m);
        }
        out.sort(Comparator.comparing(m -> Store.str(m, k.code)));
        return out;
    }

    /** Hands what the owner holds in the given ranges to a new holder; unbound machines only. */
    private static List<JsonObject> move(Store store, Kind k, int type, String owner, JsonArray ranges, String startField, String endField, String to) {
        List<JsonObject> moved = new ArrayList<>();
        for (JsonElement e : ranges) {
            JsonObject range = e.getAsJsonObject();
            for (JsonObject m : held(store, k, type, owner, Store.str(range, startField), Store.str(range, endField))) {
                if (!isBound(m) && !moved.contains(m)) moved.add(m);
            }
        }
        for (JsonObject m : moved) m.addProperty("copartnerId", to);
        moved.sort(Comparator.comparing(m -> Store.str(m, k.code)));
        return moved;
    }

    /** Splits records in code order into runs of consecutive numbers of one type. */
    private static List<List<JsonObject>> runs(Kind k, List<JsonObject> sorted) {
        List<List<JsonObject>> runs = new ArrayList<>();
        List<JsonObject> run = null;
        for (JsonObject m : sorted) {
            JsonObject last = run == null ? null : run.get(run.size() - 1);
            if (last == null || number(m, k) != number(last, k) + 1 || Store.num(m, k.type) != Store.num(last, k.type)) runs.add(run = new ArrayList<>());
            run.add(m);
        }
        return runs;
    }

    private static long number(JsonObject m, Kind k) {
        return Long.parseLong(Store.str(m, k.code).replaceAll("\\D", ""));
    }

    private static String range(Kind k, List<JsonObject> run) {
        return Store.str(run.get(0), k.code) + k.sep + Store.str(run.get(run.size() - 1), k.code);
    }

    /** True while the holder named in the log still holds all of its range, free to be recalled. */
    private static boolean canRecall(Store store, Kind k, JsonObject log, String holderField, String range, int type) {
        String[] ends = range.split("~");
        List<JsonObject> all = held(store, k, type, Store.str(log, holderField), ends[0], ends[1]);
        all.removeIf(MachineEndpoints::isBound);
        return all.size() == (int) Store.num(log, "count");
    }

    private static JsonObject recallGroup(JsonObject c, int type, List<JsonObject> machines) {
        JsonObject g = new JsonObject();
        JsonArray ranges = new JsonArray();
        for (List<JsonObject> run : runs(MACHINES, machines)) ranges.add(range(MACHINES, run));
        g.addProperty("copartnerId", Store.str(c, "id"));
        g.addProperty("realName", Store.str(c, "realName"));
        g.addProperty("machineType", type);
        g.add("rangeList", ranges);
        return g;
    }

    private static JsonObject cardGroup(JsonObject c, List<JsonObject> cards) {
        JsonObject g = new JsonObject();
        JsonArray list = new JsonArray();
        for (List<JsonObject> run : runs(CARDS, cards)) {
            JsonObject section = new JsonObject();
            section.addProperty("cardSection", range(CARDS, run));
            section.addProperty("cardSum", run.size());
            list.add(section);
        }
        g.addProperty("copartnerId", Store.str(c, "id"));
        g.addProperty("realName", Store.str(c, "realName"));
        g.add("cardList", list);
        return g;
    }

    /** One transfer log per run: status 1 an allot from me to the partner, 2 a recall from the partner. */
    private static void machineLog(Store store, int status, JsonObject me, JsonObject partner, List<JsonObject> run) {
        JsonObject log = new JsonObject();
        JsonArray ranges = new JsonArray();
        ranges.add(range(MACHINES, run));
        log.addProperty("allotRecallStatus", status);
        log.addProperty("machineType", (int) Store.num(run.get(0), "machineType"));
        log.addProperty("activeId", Store.str(me, "id"));
        log.addProperty("activeName", Store.str(me, "realName"));
        log.addProperty("activeType", 2);
        log.addProperty("unActiveId", Store.str(partner, "id"));
        log.addProperty("unActiveName", Store.str(partner, "realName"));
        log.addProperty("unActiveType", 2);
        log.add("rangeList", ranges);
        log.addProperty("count", run.size());
        log.addProperty(status == 1 ? "allotTime" : "recallTime", now());
        store.add("transterLogs", log);
    }

    private static void cardLog(Store store, String status, JsonObject me, JsonObject partner, List<JsonObject> run) {
        JsonObject log = new JsonObject();
        log.addProperty("conpartnerId", Store.str(me, "id"));
        log.addProperty("partnerId", Store.str(partner, "id"));
        log.addProperty("isOperator", Store.str(partner, "realName"));
        log.addProperty("type", (int) Store.num(run.get(0), "type"));
        log.addProperty("cardNo", range(CARDS, run).replace(CARDS.sep, "~"));
        log.addProperty("count", String.valueOf(run.size()));
        log.addProperty("status", status);
        log.addProperty("召回".equals(status) ? "recallTime" : "allotTime", now());
        store.add("cardLogs", log);
    }

    /** The page that pageNo and pageSize ask for, newest first, with the number of pages. */
    private static JsonObject page(List<JsonObject> records, StubServer.Req r, String field) {
        List<JsonObject> newest = new ArrayList<>(records);
        Collections.reverse(newest);
        int size = Math.max(1, Integer.parseInt(r.get("pageSize"))), from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
        JsonObject out = new JsonObject();
        out.addProperty("totalPages", (newest.size() + size - 1) / size);
        out.add(field, Store.array(newest.subList(Math.min(from, newest.size()), Math.min(from + size, newest.size()))));
        return out;
    }

    private static JsonObject list(List<JsonObject> records) {
        JsonObject out = new JsonObject();
        out.add("list", Store.array(records));
        return out;
    }
}
