// Stand-in backend (not part of the app): paying an order and the orders afterwards. The pay/*
// routes (pay/order, pay/confirm, pay/params, pay/code) and the order/* routes ShopModule leaves
// (order/list, order/detail, order/delete, order/refund, order/cancel-refund, order/buy-info,
// order/goods).
//
// The orders are ShopModule's (order(sn), orders(userId)); their state moves here:
//   confirmed (to pay) -> payed (paid: the goods wait in the depot's locker, opened with the
//   pickup code) -> refunding (after-sale asked, with a reason) -> back to payed (refund
//   cancelled); confirmed -> cancelled (order/delete) or closed (not paid within PAY_MINUTES).
// A cancelled or closed order puts its goods back on the shelf and gives its coupon back.
//
// Paying: pay/confirm opens a trade of the chosen channel (alipay or wechat) and answers the jump
// "go_pay" with the trade number; pay/params answers that channel's pay parameters (Alipay's order
// string, WeChat's PayReq fields). Only the channel's word to the server pays an order: here a
// test's own call settle(tradeNo). The app's report for its result page (order/goods) only reads.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class PayModule implements Module {

    /** How long an order may stay unpaid; then it closes. */
    public static final int PAY_MINUTES = 15;

    public static final String CONFIRMED = "confirmed";
    public static final String PAYED = "payed";
    public static final String REFUNDING = "refunding";
    public static final String CANCELLED = "cancelled";
    public static final String CLOSED = "closed";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String WECHAT_APP_ID = "wx0000000000000000";
    private static final String WECHAT_PARTNER_ID = "1900000000";

    /** One payment opened with a channel (pay/confirm). */
    public static final class Trade {
        public final String tradeNo;
        public final String sn;
        /** alipay or wechat */
        public final String payType;
        public final int fee;

        Trade(String tradeNo, String sn, String payType, int fee) {
            this.tradeNo = tradeNo;
            this.sn = sn;
            this.payType = payType;
            this.fee = fee;
        }
    }

    /** What a paid order keeps: its channel and pickup code. */
    public static final class Payment {
        public final String payType;
        public final String pickupCode;

        Payment(String payType, String pickupCode) {
            this.payType = payType;
            this.pickupCode = pickupCode;
        }
    }

    /** trade number -> trade, in the order opened. */
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    /** order number -> its payment. */
    private final Map<String, Payment> payments = new HashMap<>();
    /** order number -> the reason of its refund. */
    private final Map<String, String> refundReasons = new HashMap<>();
    private final Random random = new Random();
    private int nextTrade;
    private String stepOn;
    private String stepOff;
    private String payBanner;

    @Override
    public void register(Backend backend) {
        backend.get("pay/order", this::payOrder);
        backend.post("pay/confirm", this::confirm);
        backend.post("pay/params", this::params);
        backend.get("pay/code", this::code);
        backend.post("order/goods", this::paid);
        backend.get("order/list", this::list);
        backend.get("order/detail", this::detail);
        backend.post("order/delete", this::cancel);
        backend.post("order/refund", this::refund);
        backend.post("order/cancel-refund", this::cancelRefund);
        backend.get("order/buy-info", this::buyInfo);
    }

    // ------------------------------------------------------------------ seed

    @Override
    public synchronized void reset() {
        trades.clear();
        payments.clear();
        refundReasons.clear();
        nextTrade = 1;
        Files files = Backend.files();
        stepOn = files.image("order", "step_on.png", 60, 60, 0xff8c00);
        stepOff = files.image("order", "step_off.png", 60, 60, 0xcccccc);
        payBanner = files.image("banner", "pay_result.png", 750, 200, 0x27ae60);
    }

    // ------------------------------------------------------------------ state, for tests

    /** The payment of a paid order, or null. */
    public synchronized Payment payment(String sn) {
        return payments.get(sn);
    }

    /** The trades opened for an order, oldest first. */
    public synchronized List<Trade> trades(String sn) {
        List<Trade> list = new ArrayList<>();
        for (Trade trade : trades.values()) {
            if (trade.sn.equals(sn)) {
                list.add(trade);
            }
        }
        return list;
    }

    /** The reason given for the order's refund, or null. */
    public synchronized String refundReason(String sn) {
        return refundReasons.get(sn);
    }

    /** The channel's word that the trade is paid: its order, still to pay, becomes paid. */
    public synchronized Payment settle(String tradeNo) {
        Trade trade = trades.get(tradeNo);
        ShopModule.Order order = payable(Backend.module(ShopModule.class).order(trade.sn));
        Payment payment = new Payment(trade.payType, String.format("%06d", random.nextInt(1000000)));
        payments.put(order.sn, payment);
        order.state = PAYED;
        return payment;
    }

    // ------------------------------------------------------------------ pay

    /** query order_sn, auth; data: PayOrderData {order_sn, pay_fee, save_time (seconds left to pay)} */
    private synchronized Reply payOrder(Request request) {
        ShopModule.Order order = payable(own(request, request.require("order_sn")));
        JSONObject json = new JSONObject(true);
        json.put("order_sn", order.sn);
        json.put("pay_fee", order.payFee / 100f);
        json.put("save_time", (int) Duration.between(LocalDateTime.now(), deadline(order)).getSeconds());
        return Reply.ok(json);
    }

    /**
     * body {order_sn, pay_type: alipay|wechat}; query auth, data; data: the order (OrderDetail)
     * with the jump {go_pay, trade number} to fetch the pay parameters with.
     */
    private synchronized Reply confirm(Request request) {
        JSONObject body = request.json();
        ShopModule.Order order = payable(own(request, body.getString("order_sn")));
        String payType = body.getString("pay_type");
        if (!"alipay".equals(payType) && !"wechat".equals(payType)) {
            return Reply.fail("PARAM_ERROR", "不支持的支付方式");
        }
        Trade trade = new Trade(order.sn + String.format("%02d", nextTrade++), order.sn, payType, order.payFee);
        trades.put(trade.tradeNo, trade);
        JSONObject json = detail(order);
        json.put("jump", HomeModule.jump("go_pay", trade.tradeNo));
        return Reply.ok(json);
    }

    /**
     * fields out_trade_no; query auth; data (text): Alipay's order string, or WeChat's PayReq
     * fields as JSON {appid, partnerid, prepayid, package, noncestr, timestamp, sign}.
     */
    private synchronized Reply params(Request request) {
        Trade trade = trades.get(request.require("out_trade_no"));
        if (trade == null) {
            return Reply.fail("TRADE_NOT_FOUND", "支付单不存在");
        }
        ShopModule.Order order = payable(own(request, trade.sn));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> args = new TreeMap<>();
        if ("alipay".equals(trade.payType)) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", trade.tradeNo);
            biz.put("total_amount", ShopModule.yuan(trade.fee));
            biz.put("subject", Backend.module(HomeModule.class).depot(order.depotId).name + "订单" + order.sn);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            args.put("app_id", ALIPAY_APP_ID);
            args.put("biz_content", biz.toJSONString());
            args.put("charset", "utf-8");
            args.put("method", "alipay.trade.app.pay");
            args.put("sign_type", "RSA2");
            args.put("timestamp", timestamp);
            args.put("version", "1.0");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> arg : args.entrySet()) {
                text.append(arg.getKey()).append('=').append(arg.getValue()).append('&');
            }
            text.append("sign=").append(Backend.sign(args));
            return Reply.ok(text.toString());
        }
        args.put("appid", WECHAT_APP_ID);
        args.put("partnerid", WECHAT_PARTNER_ID);
        args.put("prepayid", "wx" + trade.tradeNo);
        args.put("package", "Sign=WXPay");
        args.put("noncestr", Long.toHexString(random.nextLong()));
        args.put("timestamp", timestamp);
        JSONObject json = new JSONObject(true);
        json.putAll(args);
        json.put("sign", Backend.sign(args));
        return Reply.ok(json.toJSONString());
    }

    /**
     * body {order_sn, pay_fee, depot_id}; query data, auth: the app reports the order paid (see
     * the header), ORDER_NOT_PAID unless it is; data: PayComplete {order_sn, text, total_price,
     * integral (points earned), luck_draw (a draw for 20.00 and more), slide, intro_list (other
     * goods of the depot)}.
     */
    private synchronized Reply paid(Request request) {
        Users.User user = request.user();
        ShopModule.Order order = own(request, request.json().getString("order_sn"));
        if (!payments.containsKey(order.sn)) {
            return Reply.fail("ORDER_NOT_PAID", "订单未支付");
        }
        HomeModule home = Backend.module(HomeModule.class);
        HomeModule.Depot depot = home.depot(order.depotId);
        JSONObject json = new JSONObject(true);
        json.put("order_sn", order.sn);
        json.put("phone", user.phone);
        json.put("total_price", order.payFee / 100f);
        json.put("depot_id", String.valueOf(depot.id));
        json.put("text", "支付成功，请凭取货码到" + depot.name + "取货");
        int points = order.payFee / 100;
        json.put("integral", points > 0 ? String.valueOf(points) : "");
        if (order.payFee >= 2000) {
            JSONObject draw = new JSONObject(true);
            draw.put("luck_draw_time", "1");
            draw.put("jump", HomeModule.jump("alert", "抽奖将在取货后开放"));
            json.put("luck_draw", draw);
        }
        List<HomeModule.Goods> others = new ArrayList<>();
        for (HomeModule.Goods goods : home.goods(depot.id)) {
            if (goods.sell && goods.stock > 0 && !bought(order, goods.goodsId)) {
                others.add(goods);
            }
        }
        others.sort((a, b) -> b.buyCount - a.buyCount);
        JSONArray intro = new JSONArray();
        for (HomeModule.Goods goods : others.subList(0, Math.min(4, others.size()))) {
            intro.add(HomeModule.goods(goods, depot));
        }
        json.put("intro_list", intro);
        if (!others.isEmpty()) {
            JSONObject slide = new JSONObject(true);
            slide.put("img", payBanner);
            slide.put("jump", HomeModule.jump("goods_detail", String.valueOf(others.get(0).goodsId)));
            json.put("slide", slide);
        }
        return Reply.ok(json);
    }

    /** query order_sn, auth; data: PayCodeData {depot, password (the pickup code), qcode_url, info} of a paid order */
    private synchronized Reply code(Request request) {
        ShopModule.Order order = own(request, request.require("order_sn"));
        if (!PAYED.equals(order.state)) {
            return Reply.fail("ORDER_STATE_ERROR", "该订单没有取货码");
        }
        Payment payment = payments.get(order.sn);
        HomeModule.Depot depot = Backend.module(HomeModule.class).depot(order.depotId);
        JSONObject json = new JSONObject(true);
        json.put("depot", HomeModule.depot(depot, null));
        json.put("password", payment.pickupCode);
        json.put("qcode_url", Backend.files().image("qrcode", order.sn + ".png", 240, 240, 0x222222));
        JSONArray info = new JSONArray();
        info.add("请到" + depot.title + "扫码或输入取货密码取货");
        info.add("服务提供方：" + depot.name + " " + depot.contactWay);
        json.put("info", info);
        return Reply.ok(json);
    }

    // ------------------------------------------------------------------ orders

    /**
     * query type (all, or a state: confirmed, payed, refunding), page, auth; data: List<OrderData>,
     * a page, newest first.
     */
    private synchronized Reply list(Request request) {
        Users.User user = request.user();
        String type = request.param("type");
        List<JSONObject> list = new ArrayList<>();
        for (ShopModule.Order order : Backend.module(ShopModule.class).orders(user.id)) {
            expire(order);
            if (type == null || "all".equals(type) || type.equals(order.state)) {
                list.add(row(order));
            }
        }
        return Reply.page(list, request.page());
    }

    /** query order_sn, auth; data: OrderDetail with the buttons of its state */
    private synchronized Reply detail(Request request) {
        return Reply.ok(detail(own(request, request.require("order_sn"))));
    }

    /** query auth, order_sn: cancels an unpaid order */
    private synchronized Reply cancel(Request request) {
        ShopModule.Order order = own(request, request.require("order_sn"));
        if (!CONFIRMED.equals(order.state)) {
            return Reply.fail("ORDER_STATE_ERROR", "该订单不能取消");
        }
        release(order);
        order.state = CANCELLED;
        return Reply.ok();
    }

    /** body {order_sn, reason}; query auth, data: asks the refund of a paid order */
    private synchronized Reply refund(Request request) {
        JSONObject body = request.json();
        ShopModule.Order order = own(request, body.getString("order_sn"));
        String reason = body.getString("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Reply.fail("PARAM_ERROR", "请选择退款原因");
        }
        if (!PAYED.equals(order.state)) {
            return Reply.fail("ORDER_STATE_ERROR", "该订单不能申请售后");
        }
        refundReasons.put(order.sn, reason);
        order.state = REFUNDING;
        return Reply.ok();
    }

    /** body: the order number; query auth, data: withdraws the refund asked */
    private synchronized Reply cancelRefund(Request request) {
        ShopModule.Order order = own(request, request.text().trim());
        if (!REFUNDING.equals(order.state)) {
            return Reply.fail("ORDER_STATE_ERROR", "该订单没有进行中的售后");
        }
        refundReasons.remove(order.sn);
        order.state = PAYED;
        return Reply.ok();
    }

    /**
     * query order_sn, depot_id (0: the first depot), auth; data: BuyInfoData {message, buy_info:
     * JSON text [{id: shelf entry, num}]} of the order's goods that this depot still sells, as many
     * as its stock allows; message says what was left out ("" when nothing).
     */
    private synchronized Reply buyInfo(Request request) {
        ShopModule.Order order = own(request, request.require("order_sn"));
        HomeModule home = Backend.module(HomeModule.class);
        String depotId = request.param("depot_id");
        HomeModule.Depot depot;
        try {
            int id = depotId == null || depotId.isEmpty() ? 0 : Integer.parseInt(depotId.trim());
            depot = id == 0 ? home.depots().get(0) : home.depot(id);
        } catch (NumberFormatException e) {
            return Reply.fail("PARAM_ERROR", "参数错误: depot_id");
        }
        if (depot == null) {
            return Reply.fail("DEPOT_NOT_FOUND", "柜子不存在");
        }
        JSONArray buy = new JSONArray();
        boolean adjusted = false;
        for (ShopModule.OrderItem item : order.items) {
            HomeModule.Goods shelf = null;
            for (HomeModule.Goods goods : home.goods(depot.id)) {
                if (goods.goodsId == item.goodsId) {
                    shelf = goods;
                }
            }
            int num = shelf == null || !shelf.sell ? 0 : Math.min(item.num, shelf.stock);
            if (num < item.num) {
                adjusted = true;
            }
            if (num > 0) {
                JSONObject line = new JSONObject(true);
                line.put("id", shelf.id);
                line.put("num", num);
                buy.add(line);
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("message", buy.isEmpty() ? "商品已售罄" : adjusted ? "部分商品库存不足，已为您调整" : "");
        json.put("buy_info", buy.toJSONString());
        return Reply.ok(json);
    }

    // ------------------------------------------------------------------ helpers

    /** The user's order of that number (an unpaid one past its time closed); ORDER_NOT_FOUND else. */
    private ShopModule.Order own(Request request, String sn) {
        Users.User user = request.user();
        ShopModule.Order order = sn == null ? null : Backend.module(ShopModule.class).order(sn);
        if (order == null || order.userId != user.id) {
            throw new Reply.Failure("ORDER_NOT_FOUND", "订单不存在");
        }
        expire(order);
        return order;
    }

    /** The order when it can still be paid; ORDER_STATE_ERROR with the reason else. */
    private static ShopModule.Order payable(ShopModule.Order order) {
        if (!CONFIRMED.equals(order.state)) {
            throw new Reply.Failure("ORDER_STATE_ERROR", CLOSED.equals(order.state) ? "订单已超时关闭"
                    : CANCELLED.equals(order.state) ? "订单已取消" : "订单已支付");
        }
        return order;
    }

    private static LocalDateTime deadline(ShopModule.Order order) {
        return order.createTime.plusMinutes(PAY_MINUTES);
    }

    /** Closes an unpaid order whose time to pay has run out. */
    private void expire(ShopModule.Order order) {
        if (CONFIRMED.equals(order.state) && !LocalDateTime.now().isBefore(deadline(order))) {
            release(order);
            order.state = CLOSED;
        }
    }

    /** Puts an order's goods back on the shelf and gives its coupon back. */
    private static void release(ShopModule.Order order) {
        for (ShopModule.OrderItem item : order.items) {
            for (HomeModule.Goods goods : Backend.module(HomeModule.class).goods(order.depotId)) {
                if (goods.id == item.entryId) {
                    goods.stock += item.num;
                }
            }
        }
        ShopModule.Coupon coupon = Backend.module(ShopModule.class).coupon(order.couponId);
        if (coupon != null && order.sn.equals(coupon.usedBy)) {
            coupon.usedBy = null;
        }
    }

    private static boolean bought(ShopModule.Order order, int goodsId) {
        for (ShopModule.OrderItem item : order.items) {
            if (item.goodsId == goodsId) {
                return true;
            }
        }
        return false;
    }

    private static String stateText(String state) {
        switch (state) {
            case CONFIRMED:
                return "待付款";
            case PAYED:
                return "待取货";
            case REFUNDING:
                return "退款中";
            case CANCELLED:
                return "已取消";
            case CLOSED:
                return "已关闭";
            default:
                return state;
        }
    }

    /** The GoodsData of an order line; its id is the product, which opens the goods detail. */
    private static JSONArray goods(ShopModule.Order order) {
        JSONArray list = new JSONArray();
        for (ShopModule.OrderItem item : order.items) {
            JSONObject json = new JSONObject(true);
            json.put("id", item.goodsId);
            json.put("goods_id", item.goodsId);
            json.put("title", item.title);
            json.put("cover", item.cover);
            json.put("current_price", item.price / 100f);
            json.put("original_price", item.originalPrice / 100f);
            json.put("num", item.num);
            json.put("is_send", false);
            list.add(json);
        }
        return list;
    }

    private static int count(ShopModule.Order order) {
        int count = 0;
        for (ShopModule.OrderItem item : order.items) {
            count += item.num;
        }
        return count;
    }

    private static JSONObject action(String text, String style, String type, String jumpType, String sn) {
        JSONObject json = new JSONObject(true);
        json.put("text", text);
        json.put("style", style);
        json.put("type", type);
        json.put("jump", jumpType == null ? null : HomeModule.jump(jumpType, sn));
        return json;
    }

    /** The steps of an order (OrderStatus {text, icon, color}): reached ones orange. */
    private JSONArray statuses(ShopModule.Order order) {
        List<String[]> steps = new ArrayList<>();
        steps.add(new String[]{"下单", "on"});
        switch (order.state) {
            case CANCELLED:
            case CLOSED:
                steps.add(new String[]{stateText(order.state), "on"});
                break;
            case REFUNDING:
                steps.add(new String[]{"支付", "on"});
                steps.add(new String[]{"退款中", "on"});
                break;
            default:
                steps.add(new String[]{"支付", PAYED.equals(order.state) ? "on" : "off"});
                steps.add(new String[]{"取货", "off"});
                break;
        }
        JSONArray list = new JSONArray();
        for (String[] step : steps) {
            JSONObject json = new JSONObject(true);
            json.put("text", step[0]);
            json.put("icon", "on".equals(step[1]) ? stepOn : stepOff);
            json.put("color", "on".equals(step[1]) ? "#FF8C00" : "#999999");
            list.add(json);
        }
        return list;
    }

    /** The OrderData of a list row, with its action: pay, look up the code, or buy again. */
    private JSONObject row(ShopModule.Order order) {
        HomeModule.Depot depot = Backend.module(HomeModule.class).depot(order.depotId);
        JSONObject json = new JSONObject(true);
        json.put("order_sn", order.sn);
        json.put("create_time", order.createTime.format(TIME));
        json.put("depot_id", depot.id);
        json.put("depot_name", depot.name);
        json.put("total_price", order.payFee / 100f);
        json.put("goods_list", goods(order));
        json.put("status", statuses(order));
        switch (order.state) {
            case CONFIRMED:
                json.put("action", action("去支付", "orange", "go_pay", "go_pay", order.sn));
                break;
            case PAYED:
                json.put("action", action("查看取货码", "orange", "lookcode", "lookcode", order.sn));
                break;
            case REFUNDING:
                break;
            default:
                json.put("action", action("再次购买", "gray", "buy_again", null, order.sn));
                break;
        }
        return json;
    }

    /** The OrderDetail of an order, with the buttons of its state. */
    private JSONObject detail(ShopModule.Order order) {
        HomeModule.Depot depot = Backend.module(HomeModule.class).depot(order.depotId);
        Payment payment = payments.get(order.sn);
        JSONObject json = new JSONObject(true);
        json.put("order_sn", order.sn);
        json.put("create_time", order.createTime.format(TIME));
        json.put("state_text", stateText(order.state));
        json.put("goods_list", goods(order));
        json.put("goods_count", count(order));
        json.put("depot", HomeModule.depot(depot, null));
        json.put("depot_name", depot.name);
        json.put("is_self", true);
        json.put("is_transport", false);
        json.put("courier", "");
        json.put("remark", order.remark);
        json.put("total_price", order.totalFee / 100f);
        json.put("coupon_price", order.couponFee / 100f);
        json.put("integral_money", 0);
        json.put("transport_fee", order.transportFee / 100f);
        json.put("pay_fee", order.payFee / 100f);
        json.put("pay_way", payment == null ? "" : payment.payType);
        JSONArray buttons = new JSONArray();
        switch (order.state) {
            case CONFIRMED:
                buttons.add(action("取消订单", "gray", "cancel", "cancel", order.sn));
                break;
            case PAYED:
                buttons.add(action("查看取货码", "orange", "lookcode", "lookcode", order.sn));
                buttons.add(action("申请售后", "gray", "customer_service", "customer_service", order.sn));
                break;
            case REFUNDING:
                buttons.add(action("取消售后", "gray", "order_refund_cancel", "order_refund_cancel", order.sn));
                break;
            default:
                break;
        }
        json.put("buttons", buttons);
        return json;
    }
}
