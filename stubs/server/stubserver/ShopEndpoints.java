// Stand-in server: endpoints for the shop: goods, cart, orders, payment codes, addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

final class ShopEndpoints {
    /** The picture served for every goods path: one grey pixel. */
    private static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    private ShopEndpoints() {
    }

    static void register(StubServer s) {
        s.on("GET", "/GOODS-SERVICE/images/{name}", r -> new StubServer.Raw(200, "image/png", PICTURE));
        s.on("GET", "/GOODS-SERVICE/goodsTypes", r -> StubServer.ok(list(r.store.all("goodsTypes"))));
        s.on("GET", "/GOODS-SERVICE/goodsInfo/getMachineListByApp", r -> {
            String type = r.get("goodsTypeId"), name = r.get("name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.store.all("goods")) {
                if ((type == null || type.equals(Store.str(g, "goodsTypeId"))) && (name == null || Store.str(g, "name").contains(name))) out.add(goods(r, g));
            }
            return page(r, out);
        });
        s.on("POST", "/GOODS-SERVICE/shopCars/shopCar", r -> {
            String copartnerId = r.get("copartnerId"), goodsId = r.get("goodsInfoId");
            if (r.store.find("goods", "id", goodsId) == null) return StubServer.fail("商品不存在");
            JsonObject car = null;
            for (JsonObject c : r.store.where("shopCars", "copartnerId", copartnerId)) if (goodsId.equals(Store.str(c, "goodsInfoId"))) car = c;
            if (car == null) {
                car = new JsonObject();
                car.addProperty("copartnerId", copartnerId);
                car.addProperty("goodsInfoId", goodsId);
                r.store.add("shopCars", car);
            }
            car.addProperty("goodsNum", (int) Store.num(car, "goodsNum") + Integer.parseInt(r.get("goodsNum")));
            return StubServer.ok(car);
        });
        s.on("GET", "/GOODS-SERVICE/shopCars/getShopCarByApp/{copartnerId}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("shopCars", "copartnerId", r.get("copartnerId"))) {
                JsonObject g = goods(r, r.store.find("goods", "id", Store.str(c, "goodsInfoId")));
                g.add("id", c.get("id"));
                g.add("goodsNum", c.get("goodsNum"));
                out.add(g);
            }
            return StubServer.ok(list(out));
        });
        s.on("PUT", "/GOODS-SERVICE/shopCars/updateCount/{id}", r -> {
            JsonObject car = r.store.find("shopCars", "id", r.get("id"));
            if (car == null) return StubServer.fail("购物车商品不存在");
            car.addProperty("goodsNum", Integer.parseInt(r.get("count")));
            return StubServer.ok(car);
        });
        s.on("DELETE", "/GOODS-SERVICE/shopCars/deleteShopCar", r -> {
            for (String id : r.get("carIds").split(",")) r.store.remove("shopCars", "id", id);
            return StubServer.ok(null);
        });
        s.on("POST", "/GOODS-SERVICE/shopCars/balance", r -> StubServer.ok(balance(r, r.get("provinceId"), cars(r, r.get("carIds")))));
        s.on("POST", "/GOODS-SERVICE/shopCars/balanceByNum", r -> StubServer.ok(balance(r, r.get("provinceId"), Arrays.asList(line(r)))));

        s.on("POST", "/ORDER-SERVICE/orders/addShopCarOrderByApp", r -> {
            List<JsonObject> cars = cars(r, r.get("carIds"));
            JsonObject reply = addOrder(r, r.get("createBy"), cars);
            if (reply.get("success").getAsBoolean()) r.store.all("shopCars").removeAll(cars);
            return reply;
        });
        s.on("POST", "/ORDER-SERVICE/orders/addOrderByApp", r -> addOrder(r, r.get("createBy"), Arrays.asList(line(r))));
        s.on("GET", "/ORDER-SERVICE/orders/getOrderListByApp", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : r.store.where("orders", "copartnerId", r.get("copartnerId"))) {
                if (!"-1".equals(r.get("orderStatus")) && !Store.str(o, "orderType").equals(r.get("orderStatus"))) continue;
                JsonObject shown = o.deepCopy();
                for (JsonElement g : shown.getAsJsonArray("goodsList")) g.getAsJsonObject().addProperty("goodsImg", url(r, Store.str(g.getAsJsonObject(), "goodsImg")));
                out.add(0, shown);
            }
            return page(r, out);
        });
        s.on("DELETE", "/ORDER-SERVICE/orders/cancelOrderByApp", r -> {
            JsonObject o = r.store.find("orders", "id", r.get("id"));
            if (o == null || !Store.str(o, "copartnerId").equals(r.get("copartnerId"))) return StubServer.fail("订单不存在");
            if (Store.num(o, "orderType") != 0) return StubServer.fail("只有待支付的订单可以取消");
            o.addProperty("orderType", 3);
            return StubServer.ok(null);
        });
        s.on("GET", "/ORDER-SERVICE/pay/getPayCode", r -> {
            JsonObject o = unpaid(r);
            if (o == null) return StubServer.fail("订单不是待支付状态");
            JsonObject code = new JsonObject();
            code.addProperty("orderString", "out_trade_no=" + Store.str(o, "orderNo") + "&total_amount=" + Store.str(o, "totalPrice"));
            return StubServer.ok(code);
        });
        s.on("GET", "/ORDER-SERVICE/pospay/getPayCode", r -> {
            JsonObject o = unpaid(r);
            JsonObject code = new JsonObject();
            code.addProperty("resultCode", o == null ? "02" : "01");
            if (o != null) code.addProperty("qrCode", "pospay:" + Store.str(o, "orderNo") + ":" + Store.str(o, "totalPrice"));
            return StubServer.ok(code);
        });
        s.on("GET", "/ORDER-SERVICE/orders/getOrderPayStatusByApp", r -> {
            JsonObject o = r.store.find("orders", "id", r.get("orderId"));
            if (o == null) return StubServer.fail("订单不存在");
            int type = (int) Store.num(o, "orderType");
            JsonObject status = new JsonObject();
            status.addProperty("payStatus", type == 1 || type == 2 || type == 4 ? 1 : 0);
            return StubServer.ok(status);
        });

        s.on("GET", "/ORDER-SERVICE/receiverInfos/getReceiverInfoByApp/{copartnerId}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.where("receiverInfos", "copartnerId", r.get("copartnerId"))) {
                if (a.get("isDefault").getAsBoolean()) out.add(0, a);
                else out.add(a);
            }
            return StubServer.ok(list(out));
        });
        s.on("POST", "/ORDER-SERVICE/receiverInfos/getAddressByApp/{copartnerId}", r -> {
            for (JsonObject a : r.store.where("receiverInfos", "copartnerId", r.get("copartnerId"))) if (a.get("isDefault").getAsBoolean()) return StubServer.ok(a);
            return StubServer.ok(null);
        });
        s.on("POST", "/ORDER-SERVICE/receiverInfos/addReceiverInfoByApp", r -> StubServer.ok(address(r, r.store.add("receiverInfos", new JsonObject()))));
        s.on("PUT", "/ORDER-SERVICE/receiverInfos/updateReceiverInfoByApp/{id}", r -> {
            JsonObject a = r.store.find("receiverInfos", "id", r.get("id"));
            return a == null ? StubServer.fail("收货地址不存在") : StubServer.ok(address(r, a));
        });
        s.on("DELETE", "/ORDER-SERVICE/receiverInfos/deleteReceiverInfoByApp/{id}", r ->
                r.store.remove("receiverInfos", "id", r.get("id")) ? StubServer.ok(null) : StubServer.fail("收货地址不存在"));
    }

    /** A stored picture path as a URL on this server. */
    private static String url(StubServer.Req r, String path) {
        return "http://" + r.header("Host") + "/GOODS-SERVICE/" + path;
    }

    private static JsonObject list(List<JsonObject> records) {
        JsonObject o = new JsonObject();
        o.add("list", Store.array(records));
        return o;
    }

    private static JsonObject page(StubServer.Req r, List<JsonObject> all) {
        int no = Integer.parseInt(r.get("pageNo")), size = Integer.parseInt(r.get("pageSize"));
        JsonObject o = list(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size)));
        o.addProperty("pageNo", no);
        o.addProperty("totalPages", (all.size() + size - 1) / size);
        return StubServer.ok(o);
    }

    /** A goods record as the app's GoodsBean reads it. */
    private static JsonObject goods(StubServer.Req r, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "price", "multiple"}) o.add(f, g.get(f));
        o.addProperty("path", url(r, Store.str(g, "path")));
        return o;
    }

    /** The cart rows of the comma-separated ids. */
    private static List<JsonObject> cars(StubServer.Req r, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject c = r.store.find("shopCars", "id", id);
            if (c != null) out.add(c);
        }
        return out;
    }

    /** The one goods line of a buy-now request. */
    private static JsonObject line(StubServer.Req r) {
        JsonObject l = new JsonObject();
        l.addProperty("goodsInfoId", r.get("goodsInfoId"));
        l.addProperty("goodsNum", r.get("goodsNum"));
        return l;
    }

    /** Goods lines priced, with the freight of the province the goods go to. */
    private static JsonObject balance(StubServer.Req r, String provinceId, List<JsonObject> lines) {
        JsonArray list = new JsonArray();
        double price = 0;
        for (JsonObject l : lines) {
            JsonObject g = goods(r, r.store.find("goods", "id", Store.str(l, "goodsInfoId")));
            g.addProperty("goodsNum", (int) Store.num(l, "goodsNum"));
            list.add(g);
            price += Store.num(g, "price") * Store.num(l, "goodsNum");
        }
        JsonObject fee = r.store.find("freights", "provinceId", provinceId);
        double freight = fee == null || lines.isEmpty() ? 0 : Store.num(fee, "fee");
        JsonObject b = new JsonObject();
        b.addProperty("totalPrice", price);
        b.addProperty("totalFreight", freight);
        b.addProperty("total", price + freight);
        b.add("list", list);
        return b;
    }

    /** Stores an unpaid order of the goods lines, sent to the copartner's address. */
    private static JsonObject addOrder(StubServer.Req r, String copartnerId, List<JsonObject> lines) {
        JsonObject address = r.store.find("receiverInfos", "id", r.get("receiverInfoId"));
        if (address == null) return StubServer.fail("收货地址不存在");
        if (lines.isEmpty()) return StubServer.fail("购物车中没有这些商品");
        JsonObject b = balance(r, Store.str(address, "provinceId"), lines);
        JsonArray goodsList = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = r.store.find("goods", "id", Store.str(l, "goodsInfoId"));
            JsonObject item = new JsonObject();
            item.add("goodsImg", g.get("path"));
            item.add("goodsName", g.get("name"));
            item.addProperty("goodsNum", (int) Store.num(l, "goodsNum"));
            item.add("goodsPrice", g.get("price"));
            goodsList.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("copartnerId", copartnerId);
        o.addProperty("receiverInfoId", Store.str(address, "id"));
        o.addProperty("orderType", 0);
        o.add("totalPrice", b.get("total"));
        o.addProperty("remarks", r.get("remarks"));
        o.add("goodsList", goodsList);
        r.store.add("orders", o);
        o.add("orderId", o.get("id"));
        o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.str(o, "id"));
        return StubServer.ok(o);
    }

    private static JsonObject unpaid(StubServer.Req r) {
        JsonObject o = r.store.find("orders", "id", r.get("orderId"));
        return o != null && Store.num(o, "orderType") == 0 ? o : null;
    }

    /** Writes the address form (its district comes as distinctId) into the record; a default
     * address takes the default from the copartner's others. */
    private static JsonObject address(StubServer.Req r, JsonObject a) {
        JsonObject f = r.body();
        for (String k : new String[]{"copartnerId", "name", "mobile", "provinceId", "cityId", "detailAddress", "isDefault"}) a.add(k, f.get(k));
        a.add("districtId", f.get("distinctId"));
        if (a.get("isDefault").getAsBoolean()) {
            for (JsonObject o : r.store.where("receiverInfos", "copartnerId", Store.str(a, "copartnerId"))) if (o != a) o.addProperty("isDefault", false);
        }
        return a;
    }
}
