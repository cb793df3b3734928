/*
 * Drives the order confirmation screen from one order payload parsed in the constructor. It loads
 * the order detail, the usable coupons and the price for a chosen coupon, then creates the order.
 * Each request sends the same JSON text twice, as a text/plain body and as the data query
 * parameter next to auth. onResult routes each answer by its tag to one view method, and a failure
 * only shows the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.model.GoodsOrderPrice;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.OrderCouponData;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.OrderPriceView;

import java.util.Map;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 确认订单：商品、优惠券、价格和提交订单
 */
public class OrderPricePresenter extends HttpPresenter<OrderPriceView> {

    private static final String orderConfirmTag = "GET_ORDER_CONFIRM_TASK";
    private static final String orderCouponTag = "GET_ORDER_COUPON_TASK";
    private static final String orderPriceTag = "GET_ORDER_PRICE_TASK";
    private static final String createOrderTag = "CREATE_ORDER_TASK";

    /**
     * The order payload from the opener: {fresh, buyinfo:[{id, num}], depot_id}.
     */
    private JSONObject order;

    public OrderPricePresenter(Context context, OrderPriceView view, String data) {
        super(context, view);
        // data must be JSON object text. The parsed order is kept for the presenter's life, and
        // none of the requests below changes it.
        order = JSONObject.parseObject(data);
    }

    /***
     * 加载订单商品和取货站点
     */
    public void loadOrderDetail() {
        // The whole payload goes out, fresh flag included.
        String text = order.toString();
        subscribe(apiService.getOrderConfirm(body(text), query(text)), orderConfirmTag);
    }

    /***
     * 加载可用优惠券
     */
    public void loadCoupons() {
        JSONObject json = new JSONObject();
        // Coupons and price use only buyinfo and depot_id, so fresh is not sent with them.
        json.put("buyinfo", order.get("buyinfo"));
        json.put("depot_id", order.get("depot_id"));
        String text = json.toString();
        subscribe(apiService.getOrderCoupons(body(text), query(text)), orderCouponTag);
    }

    /***
     * 计算订单价格
     * @param couponId 优惠券ID，0 为不使用
     */
    public void loadOrderPrice(int couponId) {
        JSONObject json = new JSONObject();
        json.put("buyinfo", order.get("buyinfo"));
        json.put("depot_id", order.get("depot_id"));
        // A couponId of 0 sends buyinfo, depot_id and coupon_id 0, which asks for the price
        // without any coupon.
        json.put("coupon_id", couponId);
        String text = json.toString();
        subscribe(apiService.getOrderPrice(body(text), query(text)), orderPriceTag);
    }

    /***
     * 提交订单
     * @param couponId 优惠券ID，0 为不使用
     * @param remark   订单备注
     * @param type     true: 再次购买，false: 来自购物袋
     */
    public void submitOrder(int couponId, String remark, boolean type) {
        JSONObject json = new JSONObject();
        // putAll copies the top-level entries into a new object. The keys added below therefore
        // never reach the kept order, and a repeated submit starts from the same payload.
        json.putAll(order);
        json.put("coupon_id", couponId);
        json.put("remark", remark);
        json.put("type", type);
        String text = json.toString();
        subscribe(apiService.createOrder(body(text), query(text)), createOrderTag);
    }

    private RequestBody body(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    private Map<String, String> query(String text) {
        // The same JSON text goes as the data query parameter, as the other JSON requests send it.
        RequestParams params = new RequestParams();
        params.addParam("data", text);
        // auth is read from the session at each call, so each request carries the current token.
        params.addParam("auth", userSession.getAuth());
        return params.query();
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(orderConfirmTag)) {
                view.showOrderDetail((OrderDetail) result.getData());
            } else if (tag.equals(orderCouponTag)) {
                view.showCoupon((OrderCouponData) result.getData());
            } else if (tag.equals(orderPriceTag)) {
                view.showGoodsOrderPrice((GoodsOrderPrice) result.getData());
            } else if (tag.equals(createOrderTag)) {
                // A created order comes back as an OrderDetail and goes to showPayOrderDetail.
                view.showPayOrderDetail((OrderDetail) result.getData());
            }
        } else {
            // A refused order or price keeps the screen as it is; the server message says why.
            ToastUtil.show(context, result.getMsg());
        }
    }
}
