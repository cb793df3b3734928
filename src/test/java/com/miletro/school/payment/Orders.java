package com.miletro.school.payment;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.app.GlobalContext;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

import java.util.List;

import backend.Backend;
import backend.PayModule;
import backend.ShopModule;

/**
 * Orders of the logged-in user, placed and moved on through the app's own ApiService (signed as the
 * app signs), for the screens that show them: no screen of the shop is needed to get there.
 */
final class Orders {

    private Orders() {
    }

    /** Places an order of shelf entries of the first depot: entry, num, entry, num, ...; answers its number. */
    static String place(int... entries) {
        // Depot 0 is the first.
        return placeAt(0, entries);
    }

    /** The same at that depot (0: the first). */
    static String placeAt(int depot, int... entries) {
        JSONObject body = new JSONObject();
        StringBuilder buyinfo = new StringBuilder("[");
        // Entries come in pairs, id then count, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last id. Example: 1, 2, 4, 1 gives
        // [{"id":1,"num":2},{"id":4,"num":1}].
        for (int i = 0; i < entries.length; i += 2) {
            buyinfo.append(i > 0 ? "," : "").append("{\"id\":").append(entries[i]).append(",\"num\":").append(entries[i + 1]).append('}');
        }
        body.put("fresh", false);
        // Parsed, so the body holds a JSON array rather than a string of one.
        body.put("buyinfo", com.alibaba.fastjson.JSON.parseArray(buyinfo.append(']').toString()));
        body.put("depot_id", depot);
        body.put("coupon_id", 0);
        body.put("remark", "");
        body.put("type", true);
        RequestParams params = auth();
        // The body goes twice: as the text/plain request body and, in the query, as "data".
        params.addParam("data", body.toString());
        return ok(GlobalContext.getAppComponent().apiService().createOrder(text(body.toString()), params.query())).getOrder_sn();
    }

    /** Pays the order: opens an Alipay trade as the pay screen does, which Alipay's server settles. */
    static void pay(String sn) {
        // The trade must be opened first: settle takes the last trade and throws on an order with
        // none.
        confirm(sn);
        settle(sn);
    }

    /** Opens an Alipay trade for the order as the pay screen's confirm button does. */
    static void confirm(String sn) {
        JSONObject pay = new JSONObject();
        pay.put("order_sn", sn);
        pay.put("pay_type", "alipay");
        RequestParams params = auth();
        params.addField("data", pay.toString());
        ok(GlobalContext.getAppComponent().apiService().confirmPayData(text(pay.toString()), params.query()));
    }

    /** The pay channel's word to the backend that the order's last trade is paid. */
    static void settle(String sn) {
        Backend.call(() -> {
            PayModule module = Backend.module(PayModule.class);
            List<PayModule.Trade> trades = module.trades(sn);
            // When the order was confirmed more than once, only the latest trade is settled.
            return module.settle(trades.get(trades.size() - 1).tradeNo);
        });
    }

    /** Cancels an unpaid order as its "cancel" button does. */
    static void cancel(String sn) {
        RequestParams params = auth();
        params.addParam("order_sn", sn);
        ok(GlobalContext.getAppComponent().apiService().deleteOrder(params.query()));
    }

    /** Asks the refund of a paid order as the after-sale screen does. */
    static void refund(String sn, String reason) {
        JSONObject refund = new JSONObject();
        refund.put("order_sn", sn);
        refund.put("reason", reason);
        RequestParams params = auth();
        params.addField("data", refund.toString());
        ok(GlobalContext.getAppComponent().apiService().refundOrder(text(refund.toString()), params.query()));
    }

    /** The order's state in the backend. */
    static String state(String sn) {
        return Backend.call(() -> Backend.module(ShopModule.class).order(sn).state);
    }

    private static RequestParams auth() {
        RequestParams params = new RequestParams();
        // Each call acts as the user of UserSession, so a test logs in before calling these.
        params.addParam("auth", UserSession.getInstance().getAuth());
        return params;
    }

    private static RequestBody text(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    private static <T> T ok(Observable<HttpResult<T>> call) {
        // Blocks for the first answer and fails the test with the server's message unless it is
        // ok.
        HttpResult<T> result = call.toBlocking().first();
        assertTrue(result.getMsg(), result.isOk());
        return result.getData();
    }
}
