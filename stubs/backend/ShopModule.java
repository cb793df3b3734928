// Stand-in backend (not part of the app): the shop. Goods detail (goods/detail), each user's cart
// per depot (cart/*), the user's coupons (coupon/list), and the order confirmation and creation
// (order/confirm, order/coupons, order/price, order/create).
//
// The depots and the goods on their shelves, with their stock, are HomeModule's (the same depots
// depot/default answers): a depot_id of 0 (the app has no depot chosen) means the first one, the
// depot depot/default answers without a location or a choice. A shelf entry is a GoodsData whose
// id is the entry and goods_id the product: goods/detail and cart/add|reduce take the product id
// (with the depot), an order's buyinfo [{id, num}] takes the entry ids the cart lists. Prices are
// worked out in cents from the shelf prices and the coupon chosen; the depots are lockers, the
// goods are picked up there (is_self, no transport fee).
//
// Orders (state "confirmed" until paid) are kept here for the order and payment routes: order(sn),
// orders(userId); creating one takes its goods off the stock and spends its coupon.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopModule implements Module {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** One coupon of one user. */
    public static final class Coupon {
        public final int id;
        public final int userId;
        public final String title;
        /** What it takes off, in cents. */
        public final int price;
        /** The least the goods it applies to must cost, in cents; 0 for no threshold. */
        public final int limitPrice;
        /** The products (goods_id) it is limited to; empty: all goods. */
        public final Set<Integer> goodsIds;
        public final LocalDate start;
        public final LocalDate end;
        public boolean isNew;
        /** The order it was spent on, or null. */
        public String usedBy;

        Coupon(int id, int userId, String title, int price, int limitPrice, Set<Integer> goodsIds,
               LocalDate start, LocalDate end, boolean isNew) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.price = price;
            this.limitPrice = limitPrice;
            this.goodsIds = goodsIds;
            this.start = start;
            this.end = end;
            this.isNew = isNew;
        }

        /** wait (usable), used or expired. */
        public String status() {
            if (usedBy != null) {
                return "used";
            }
            return LocalDate.now().isAfter(end) ? "expired" : "wait";
        }
    }

    /** One line of an order: the shelf entry as it was bought. */
    public static final class OrderItem {
        public final int entryId;
        public final int goodsId;
        public final String title;
        public final String cover;
        public final int price;
        public final int originalPrice;
        public final int num;

        OrderItem(HomeModule.Goods goods, int num) {
            this.entryId = goods.id;
            this.goodsId = goods.goodsId;
            this.title = goods.title;
            this.cover = goods.cover;
            this.price = cents(goods.currentPrice);
            this.originalPrice = cents(goods.originalPrice);
            this.num = num;
        }
    }

    /** One order. Amounts in cents. */
    public static final class Order {
        public final String sn;
        public final int userId;
        public final int depotId;
        public final List<OrderItem> items;
        public final int totalFee;
        public final int couponId;
        public final int couponFee;
        public final int transportFee;
        public final int payFee;
        public final String remark;
        /** Whether it was ordered from the cart (else "buy again"). */
        public final boolean fromCart;
        public final LocalDateTime createTime;
        /** confirmed (to pay); the payment and order routes move it on. */
        public String state = "confirmed";

        Order(String sn, int userId, int depotId, List<OrderItem> items, Price price, String remark,
              boolean fromCart, LocalDateTime createTime) {
            this.sn = sn;
            this.userId = userId;
            this.depotId = depotId;
            this.items = items;
            this.totalFee = price.total;
            this.couponId = price.coupon == null ? 0 : price.coupon.id;
            this.couponFee = price.couponFee;
            this.transportFee = price.transportFee;
            this.payFee = price.payFee;
            this.remark = remark;
            this.fromCart = fromCart;
            this.createTime = createTime;
        }
    }

    /** The goods of an order being confirmed, with their depot. */
    private static final class Basket {
        HomeModule.Depot depot;
        final Map<HomeModule.Goods, Integer> lines = new LinkedHashMap<>();

        int total() {
            int total = 0;
            for (Map.Entry<HomeModule.Goods, Integer> line : lines.entrySet()) {
                total += cents(line.getKey().currentPrice) * line.getValue();
            }
            return total;
        }

        /** What the goods a coupon applies to cost. */
        int total(Coupon coupon) {
            int total = 0;
            for (Map.Entry<HomeModule.Goods, Integer> line : lines.entrySet()) {
                if (coupon.goodsIds.isEmpty() || coupon.goodsIds.contains(line.getKey().goodsId)) {
                    total += cents(line.getKey().currentPrice) * line.getValue();
                }
            }
            return total;
        }

        int count() {
            int count = 0;
            for (int num : lines.values()) {
                count += num;
            }
            return count;
        }
    }

    /** The price lines of a basket with a coupon. */
    private static final class Price {
        int total;
        Coupon coupon;
        int couponFee;
        int transportFee;
        int payFee;
    }

    /** user id -> depot id -> product id -> num, in the order added. */
    private final Map<Integer, Map<Integer, LinkedHashMap<Integer, Integer>>> carts = new HashMap<>();
    /** Shelf entries taken off sale. */
    private final Set<Integer> offSale = new HashSet<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** product id -> the extra cover and the detail images ({url, width, height}). */
    private final Map<Integer, String> secondCovers = new HashMap<>();
    private final Map<Integer, List<JSONObject>> detailImages = new HashMap<>();
    private int nextCouponId;
    private int nextOrder;

    @Override
    public void register(Backend backend) {
        backend.get("goods/detail", this::detail);
        backend.get("cart/bag", this::bag);
        backend.get("cart/count", this::count);
        backend.post("cart/add", this::add);
        backend.post("cart/reduce", this::reduce);
        backend.post("cart/clear", this::clear);
        backend.post("coupon/list", this::couponList);
        backend.post("order/confirm", this::confirm);
        backend.post("order/coupons", this::orderCoupons);
        backend.post("order/price", this::price);
        backend.post("order/create", this::create);
    }

    // ------------------------------------------------------------------ seed

    @Override
    public synchronized void reset() {
        Files files = Backend.files();
        carts.clear();
        offSale.clear();
        coupons.clear();
        orders.clear();
        nextCouponId = 1;
        nextOrder = 1;

        secondCovers.clear();
        detailImages.clear();
        int[] colours = {0x3a8fd6, 0xd9643a, 0x36405a, 0x6fb1e8, 0xf2c230, 0x555555};
        for (int id = 1; id <= colours.length; id++) {
            secondCovers.put(id, files.image("goods", id + "_2.png", 240, 240, colours[id - 1] ^ 0x202020));
            List<JSONObject> images = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                JSONObject image = new JSONObject(true);
                image.put("url", files.image("goods_detail", id + "_" + i + ".png", 375, 250 * i, colours[id - 1]));
                image.put("width", 375);
                image.put("height", 250 * i);
                images.add(image);
            }
            detailImages.put(id, images);
        }

        // The first seeded user has two goods in the cart of the first depot, and some coupons.
        int user = Backend.users().byPhone(Users.PHONE_SIGNED).id;
        LinkedHashMap<Integer, Integer> cart = cart(user, 1);
        cart.put(1, 2);
        cart.put(3, 1);
        LocalDate today = LocalDate.now();
        addCoupon(user, "满20减5元", 500, 2000, Collections.<Integer>emptySet(), today.minusDays(3), today.plusDays(27), true);
        addCoupon(user, "牛奶专享券", 300, 0, new HashSet<>(Arrays.asList(4)), today.minusDays(3), today.plusDays(10), false);
        addCoupon(user, "无门槛2元券", 200, 0, Collections.<Integer>emptySet(), today.minusDays(1), today.plusDays(5), true);
        addCoupon(user, "满10减2元", 200, 1000, Collections.<Integer>emptySet(), today.minusDays(20), today.plusDays(10), false)
                .usedBy = "seed";
        addCoupon(user, "满15减3元", 300, 1500, Collections.<Integer>emptySet(), today.minusDays(40), today.minusDays(10), false);
    }

    // ------------------------------------------------------------------ state, for tests and other modules

    /** Gives the user a coupon (amounts in cents; goodsIds empty: all goods). */
    public synchronized Coupon addCoupon(int userId, String title, int price, int limitPrice, Set<Integer> goodsIds,
                                         LocalDate start, LocalDate end, boolean isNew) {
        Coupon coupon = new Coupon(nextCouponId++, userId, title, price, limitPrice, goodsIds, start, end, isNew);
        coupons.add(coupon);
        return coupon;
    }

    public synchronized List<Coupon> coupons(int userId) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.userId == userId) {
                list.add(coupon);
            }
        }
        return list;
    }

    public synchronized Coupon coupon(int id) {
        for (Coupon coupon : coupons) {
            if (coupon.id == id) {
                return coupon;
            }
        }
        return null;
    }

    /** The user's cart in a depot: product id -> num (a live map). */
    public synchronized LinkedHashMap<Integer, Integer> cart(int userId, int depotId) {
        return carts.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(depotId, k -> new LinkedHashMap<>());
    }

    /** Takes a shelf entry off sale (is_on_sale false) or puts it back. */
    public synchronized void setOnSale(int entryId, boolean onSale) {
        if (onSale) {
            offSale.remove(entryId);
        } else {
            offSale.add(entryId);
        }
    }

    public synchronized Order order(String sn) {
        return orders.get(sn);
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> orders(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == userId) {
                list.add(0, order);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ goods

    /** query id (goods_id), depot_id, auth (optional); data: GoodsDetail */
    private synchronized Reply detail(Request request) {
        request.userOrNull();
        HomeModule.Depot depot = depot(request);
        HomeModule.Goods goods = shelf(depot, request.requireInt("id"));
        if (goods == null) {
            return Reply.fail("GOODS_NOT_FOUND", "商品不存在");
        }
        JSONObject json = new JSONObject(true);
        json.put("title", goods.title);
        json.put("brief", goods.brief);
        json.put("current_price", goods.currentPrice);
        json.put("original_price", goods.originalPrice);
        json.put("sold_count", goods.buyCount);
        json.put("sold_show", goods.buyCount > 0);
        json.put("stock", goods.stock);
        json.put("special_tips", goods.specialTips);
        json.put("goods_is_sell", goods.sell);
        json.put("is_on_sale", !offSale.contains(goods.id));
        json.put("is_rest", depot.rest);
        JSONArray covers = new JSONArray();
        covers.add(Collections.singletonMap("url", goods.cover));
        String second = secondCovers.get(goods.goodsId);
        if (second != null) {
            covers.add(Collections.singletonMap("url", second));
        }
        json.put("covers", covers);
        json.put("detail", detailImages.getOrDefault(goods.goodsId, Collections.<JSONObject>emptyList()));
        return Reply.ok(json);
    }

    // ------------------------------------------------------------------ cart

    /** query auth, depot_id; data: CartData {depot: {name, is_rest}, list: [GoodsData, num 0 when sold out]} */
    private synchronized Reply bag(Request request) {
        Users.User user = request.user();
        HomeModule.Depot depot = depot(request);
        JSONObject shop = new JSONObject(true);
        shop.put("name", depot.name);
        shop.put("is_rest", depot.rest);
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Integer> line : cart(user.id, depot.id).entrySet()) {
            HomeModule.Goods goods = shelf(depot, line.getKey());
            JSONObject item = HomeModule.goods(goods, depot);
            item.put("num", available(goods) ? line.getValue() : 0);
            list.add(item);
        }
        JSONObject cart = new JSONObject(true);
        cart.put("depot", shop);
        cart.put("list", list);
        return Reply.ok(cart);
    }

    /** query auth, depot_id; data: the number of goods in the cart, as text */
    private synchronized Reply count(Request request) {
        Users.User user = request.user();
        int count = 0;
        for (int num : cart(user.id, depot(request).id).values()) {
            count += num;
        }
        return Reply.ok(String.valueOf(count));
    }

    /** fields id (goods_id), depot_id; query auth: one more in the cart */
    synchronized Reply add(Request request) {
        Users.User user = request.user();
        HomeModule.Depot depot = depot(request);
        HomeModule.Goods goods = shelf(depot, request.requireInt("id"));
        if (goods == null) {
            return Reply.fail("GOODS_NOT_FOUND", "商品不存在");
        }
        LinkedHashMap<Integer, Integer> cart = cart(user.id, depot.id);
        int num = cart.getOrDefault(goods.goodsId, 0) + 1;
        checkSale(depot, goods, num);
        cart.put(goods.goodsId, num);
        return Reply.ok();
    }

    /** fields id (goods_id), depot_id; query auth: one less in the cart, none left removes it */
    synchronized Reply reduce(Request request) {
        Users.User user = request.user();
        HomeModule.Depot depot = depot(request);
        LinkedHashMap<Integer, Integer> cart = cart(user.id, depot.id);
        int id = request.requireInt("id");
        Integer num = cart.get(id);
        if (num == null) {
            return Reply.fail("GOODS_NOT_IN_CART", "购物袋中没有该商品");
        }
        if (num > 1) {
            cart.put(id, num - 1);
        } else {
            cart.remove(id);
        }
        return Reply.ok();
    }

    /** fields depot_id; query auth: removes the sold-out goods from the cart */
    private synchronized Reply clear(Request request) {
        Users.User user = request.user();
        HomeModule.Depot depot = depot(request);
        cart(user.id, depot.id).keySet().removeIf(id -> !available(shelf(depot, id)));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ coupons

    /** body {status: wait|used|expired, page}; query data, auth; data: List<CouponData>, a page */
    private synchronized Reply couponList(Request request) {
        Users.User user = request.user();
        JSONObject body = request.json();
        String status = body.getString("status");
        int page = body.getIntValue("page") > 0 ? body.getIntValue("page") : 1;
        List<JSONObject> list = new ArrayList<>();
        for (Coupon coupon : coupons(user.id)) {
            if (coupon.status().equals(status)) {
                list.add(coupon(coupon, false, ""));
            }
        }
        return Reply.page(list, page);
    }

    /** The CouponData of a coupon; enable and text tell whether and why (not) it serves an order. */
    private JSONObject coupon(Coupon coupon, boolean enable, String text) {
        JSONObject json = new JSONObject(true);
        json.put("id", coupon.id);
        json.put("title", coupon.title);
        json.put("start_time", coupon.start.format(DAY));
        json.put("end_time", coupon.end.format(DAY));
        json.put("limit_price", yuan(coupon.limitPrice));
        json.put("price", coupon.price / 100f);
        json.put("raw_type", coupon.limitPrice > 0 ? "full_reduce" : "no_threshold");
        json.put("type", coupon.limitPrice > 0 ? "满" + yuan(coupon.limitPrice) + "元可用" : "无门槛");
        String status = coupon.status();
        long days = ChronoUnit.DAYS.between(LocalDate.now(), coupon.end);
        json.put("residue", "wait".equals(status) ? (days == 0 ? "今天到期" : "剩余" + days + "天") : "");
        json.put("is_expired", "expired".equals(status));
        json.put("is_new", coupon.isNew);
        json.put("is_enable", enable);
        json.put("text", text);
        json.put("is_limit", !coupon.goodsIds.isEmpty());
        json.put("brief", coupon.goodsIds.isEmpty() ? "全部商品可用" : "仅限：" + goodsNames(coupon.goodsIds));
        json.put("is_open", false);
        json.put("trade_no", coupon.usedBy == null ? "" : coupon.usedBy);
        return json;
    }

    private String goodsNames(Set<Integer> goodsIds) {
        StringBuilder names = new StringBuilder();
        HomeModule home = Backend.module(HomeModule.class);
        Set<Integer> named = new HashSet<>();
        for (HomeModule.Depot depot : home.depots()) {
            for (HomeModule.Goods goods : home.goods(depot.id)) {
                if (goodsIds.contains(goods.goodsId) && named.add(goods.goodsId)) {
                    names.append(names.length() > 0 ? "、" : "").append(goods.title);
                }
            }
        }
        return names.toString();
    }

    /** Why the coupon does not serve the basket, or null when it does. */
    private static String unusable(Coupon coupon, Basket basket) {
        if (!"wait".equals(coupon.status())) {
            return "该优惠券已不可用";
        }
        int total = basket.total(coupon);
        if (total == 0) {
            return "订单中没有该券可用的商品";
        }
        if (total < coupon.limitPrice) {
            return "还差" + yuan(coupon.limitPrice - total) + "元可用";
        }
        return null;
    }

    // ------------------------------------------------------------------ orders

    /**
     * body {fresh, buyinfo: [{id: shelf entry, num}], depot_id}; query data, auth; data:
     * OrderDetail {goods_list, goods_count, depot, is_self, is_transport, total_price}
     */
    private synchronized Reply confirm(Request request) {
        request.user();
        Basket basket = basket(request.json());
        JSONArray goods = new JSONArray();
        for (Map.Entry<HomeModule.Goods, Integer> line : basket.lines.entrySet()) {
            JSONObject item = HomeModule.goods(line.getKey(), basket.depot);
            // in an order's goods the id is the product, which opens the goods detail
            item.put("id", line.getKey().goodsId);
            item.put("num", line.getValue());
            goods.add(item);
        }
        JSONObject json = new JSONObject(true);
        json.put("goods_list", goods);
        json.put("goods_count", basket.count());
        json.put("depot", HomeModule.depot(basket.depot, null));
        json.put("depot_name", basket.depot.name);
        json.put("is_self", true);
        json.put("is_transport", false);
        json.put("total_price", basket.total() / 100f);
        return Reply.ok(json);
    }

    /** body {buyinfo, depot_id}; query data, auth; data: OrderCouponData {coupon_list, coupon_count (usable)} */
    private synchronized Reply orderCoupons(Request request) {
        Users.User user = request.user();
        Basket basket = basket(request.json());
        JSONArray list = new JSONArray();
        int usable = 0;
        for (Coupon coupon : coupons(user.id)) {
            if (!"wait".equals(coupon.status())) {
                continue;
            }
            String why = unusable(coupon, basket);
            if (why == null) {
                usable++;
            }
            list.add(coupon(coupon, why == null, why == null ? "本单可用" : why));
        }
        JSONObject json = new JSONObject(true);
        json.put("coupon_list", list);
        json.put("coupon_count", usable);
        return Reply.ok(json);
    }

    /** body {buyinfo, depot_id, coupon_id (0: none)}; query data, auth; data: GoodsOrderPrice */
    private synchronized Reply price(Request request) {
        Users.User user = request.user();
        JSONObject body = request.json();
        Price price = price(user, basket(body), body.getIntValue("coupon_id"));
        JSONObject json = new JSONObject(true);
        json.put("total_fee", price.total / 100f);
        json.put("coupon_fee", price.couponFee / 100f);
        json.put("integral_fee", 0);
        json.put("integral_money", 0);
        json.put("integral", 0);
        json.put("transport_fee", price.transportFee / 100f);
        json.put("transport_text", "到柜自提");
        json.put("pay_fee", price.payFee / 100f);
        return Reply.ok(json);
    }

    /**
     * body {fresh, buyinfo, depot_id, coupon_id, remark, type (true: buy again)}; query data, auth;
     * data: OrderDetail of the new order {order_sn, pay_fee, ...}. The goods leave the stock, the
     * coupon is spent, and goods ordered from the cart leave it.
     */
    private synchronized Reply create(Request request) {
        Users.User user = request.user();
        JSONObject body = request.json();
        Basket basket = basket(body);
        if (basket.lines.isEmpty()) {
            return Reply.fail("GOODS_EMPTY", "请选择要购买的商品");
        }
        for (Map.Entry<HomeModule.Goods, Integer> line : basket.lines.entrySet()) {
            checkSale(basket.depot, line.getKey(), line.getValue());
        }
        Price price = price(user, basket, body.getIntValue("coupon_id"));
        List<OrderItem> items = new ArrayList<>();
        for (Map.Entry<HomeModule.Goods, Integer> line : basket.lines.entrySet()) {
            items.add(new OrderItem(line.getKey(), line.getValue()));
            line.getKey().stock -= line.getValue();
        }
        LocalDateTime now = LocalDateTime.now();
        String sn = now.format(SN) + String.format("%04d", nextOrder++);
        String remark = body.getString("remark");
        boolean fromCart = !body.getBooleanValue("type");
        Order order = new Order(sn, user.id, basket.depot.id, items, price, remark == null ? "" : remark, fromCart, now);
        orders.put(sn, order);
        if (price.coupon != null) {
            price.coupon.usedBy = sn;
        }
        if (fromCart) {
            LinkedHashMap<Integer, Integer> cart = cart(user.id, basket.depot.id);
            for (OrderItem item : items) {
                int left = cart.getOrDefault(item.goodsId, 0) - item.num;
                if (left > 0) {
                    cart.put(item.goodsId, left);
                } else {
                    cart.remove(item.goodsId);
                }
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("order_sn", sn);
        json.put("create_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        json.put("total_price", order.totalFee / 100f);
        json.put("coupon_price", order.couponFee / 100f);
        json.put("transport_fee", order.transportFee / 100f);
        json.put("pay_fee", order.payFee / 100f);
        json.put("goods_count", basket.count());
        json.put("remark", order.remark);
        return Reply.ok(json);
    }

    /** The price lines of a basket with the coupon (0: none); COUPON_DISABLED when it does not serve it. */
    private Price price(Users.User user, Basket basket, int couponId) {
        Price price = new Price();
        price.total = basket.total();
        if (couponId != 0) {
            Coupon coupon = coupon(couponId);
            if (coupon == null || coupon.userId != user.id) {
                throw new Reply.Failure("COUPON_NOT_FOUND", "优惠券不存在");
            }
            String why = unusable(coupon, basket);
            if (why != null) {
                throw new Reply.Failure("COUPON_DISABLED", why);
            }
            price.coupon = coupon;
            price.couponFee = Math.min(coupon.price, basket.total(coupon));
        }
        price.transportFee = 0;
        price.payFee = price.total - price.couponFee + price.transportFee;
        return price;
    }

    /** The depot and goods of {buyinfo: [{id: shelf entry, num}], depot_id}. */
    private Basket basket(JSONObject body) {
        Basket basket = new Basket();
        basket.depot = depot(body.getIntValue("depot_id"));
        JSONArray buyinfo = body.getJSONArray("buyinfo");
        if (buyinfo == null) {
            throw new Reply.Failure("PARAM_ERROR", "缺少参数: buyinfo");
        }
        for (int i = 0; i < buyinfo.size(); i++) {
            JSONObject line = buyinfo.getJSONObject(i);
            HomeModule.Goods goods = null;
            for (HomeModule.Goods item : Backend.module(HomeModule.class).goods(basket.depot.id)) {
                if (item.id == line.getIntValue("id")) {
                    goods = item;
                }
            }
            int num = line.getIntValue("num");
            if (goods == null) {
                throw new Reply.Failure("GOODS_NOT_FOUND", "商品不存在");
            }
            if (num <= 0) {
                throw new Reply.Failure("PARAM_ERROR", "商品数量错误");
            }
            basket.lines.merge(goods, num, Integer::sum);
        }
        return basket;
    }

    /** Refuses num of the goods when the depot rests or the goods is off sale, not sold or short. */
    private void checkSale(HomeModule.Depot depot, HomeModule.Goods goods, int num) {
        if (depot.rest) {
            throw new Reply.Failure("DEPOT_REST", depot.name + "休息中");
        }
        if (offSale.contains(goods.id)) {
            throw new Reply.Failure("GOODS_OFF_SALE", goods.title + "已下架");
        }
        if (!goods.sell) {
            throw new Reply.Failure("GOODS_NOT_SELL", goods.specialTips);
        }
        if (num > goods.stock) {
            throw new Reply.Failure("STOCK_SHORT", goods.title + "库存不足");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Whether the goods can be bought at all (shown with num 0 in the cart when not). */
    private boolean available(HomeModule.Goods goods) {
        return goods != null && goods.sell && goods.stock > 0 && !offSale.contains(goods.id);
    }

    private HomeModule.Depot depot(Request request) {
        String id = request.param("depot_id");
        try {
            return depot(id == null || id.isEmpty() ? 0 : Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw new Reply.Failure("PARAM_ERROR", "参数错误: depot_id");
        }
    }

    /** The depot; 0 is the first one, as depot/default answers without a location or a choice. */
    private static HomeModule.Depot depot(int id) {
        HomeModule home = Backend.module(HomeModule.class);
        HomeModule.Depot depot = id == 0 ? home.depots().get(0) : home.depot(id);
        if (depot == null) {
            throw new Reply.Failure("DEPOT_NOT_FOUND", "柜子不存在");
        }
        return depot;
    }

    /** The shelf entry of a product in a depot, or null. */
    private static HomeModule.Goods shelf(HomeModule.Depot depot, int goodsId) {
        for (HomeModule.Goods goods : Backend.module(HomeModule.class).goods(depot.id)) {
            if (goods.goodsId == goodsId) {
                return goods;
            }
        }
        return null;
    }

    static int cents(float yuan) {
        return Math.round(yuan * 100);
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
