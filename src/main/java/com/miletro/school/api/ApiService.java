package com.miletro.school.api;

import com.miletro.school.model.BottomData;
import com.miletro.school.model.BuyInfoData;
import com.miletro.school.model.CartData;
import com.miletro.school.model.CouponData;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.DepotList;
import com.miletro.school.model.DescriptionData;
import com.miletro.school.model.DormitoryTypeData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.GoodsDetail;
import com.miletro.school.model.GoodsOrderPrice;
import com.miletro.school.model.HomeData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.MarketData;
import com.miletro.school.model.MarketNavData;
import com.miletro.school.model.MessageData;
import com.miletro.school.model.NoticeData;
import com.miletro.school.model.OrderData;
import com.miletro.school.model.OrderCouponData;
import com.miletro.school.model.OrderDetail;
import com.miletro.school.model.OtherOpinionPeopleData;
import com.miletro.school.model.PayCodeData;
import com.miletro.school.model.PayComplete;
import com.miletro.school.model.PayOrderData;
import com.miletro.school.model.RecordData;
import com.miletro.school.model.RecordDetailData;
import com.miletro.school.model.RepairTypeData;
import com.miletro.school.model.UserData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 服务端接口。All paths are relative to the base URL (AppPreferences.getBaseUrl). Every request
 * carries the signed query of RequestParams (F, V, nonceStr, sign, plus the keys each presenter
 * adds); "fields" go as a form body, "body" is the raw text/JSON body the presenter builds.
 * Every answer is the HttpResult envelope {code, msg, data, is_end, time, type}.
 */
public interface ApiService {

    // ---------------------------------------------------------------- user

    /** body: login JSON text; query: data (the same text) */
    @POST("user/login")
    Observable<HttpResult<UserData>> login(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: mobile-login JSON text; query: data */
    @POST("user/mobile-login")
    Observable<HttpResult<UserData>> mobileLogin(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: mobile JSON text; query: data */
    @POST("user/send-code")
    Observable<HttpResult<Object>> sendVerificationCode(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {phone, type}; query: data */
    @POST("user/verification-code")
    Observable<HttpResult<Object>> getVerificationCode(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {username, verify}; query: auth */
    @POST("user/check-code")
    Observable<HttpResult<Object>> checkPhoneCode(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {password}; query: auth, data */
    @POST("user/password")
    Observable<HttpResult<Object>> updatePassword(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: data; body: register JSON text (the only method taking the query first) */
    @POST("user/register")
    Observable<HttpResult<UserData>> register(@QueryMap Map<String, String> query, @Body RequestBody body);

    /** query: auth */
    @GET("user/info")
    Observable<HttpResult<UserData>> getUserData(@QueryMap Map<String, String> query);

    /** query: face_url, nickname, auth */
    @POST("user/update")
    Observable<HttpResult<Object>> updateUser(@QueryMap Map<String, String> query);

    /** query: type, alias */
    @POST("user/push-alias")
    Observable<HttpResult<Object>> registerPushAlias(@QueryMap Map<String, String> query);

    /**
     * Multipart upload of one image file, sent as the part "file" (file name image.png);
     * query: dir (face, face_compare, agreement_sign, repair, complaint). data: {url, width, height}.
     * The part name carries the file name, since the presenters hand over a plain RequestBody.
     */
    @Multipart
    @POST("upload/image")
    Observable<HttpResult<ImageData>> uploadImage(@Part("file\"; filename=\"image.png") RequestBody file,
                                                  @QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- home, app config

    /** query: auth, depot_id */
    @GET("home/index")
    Observable<HttpResult<HomeData>> getIndexData(@QueryMap Map<String, String> query);

    /** query: depot_id */
    @GET("home/hot-sale")
    Observable<HttpResult<List<GoodsData>>> getHotSale(@QueryMap Map<String, String> query);

    /** no extra query */
    @GET("app/bottom-menu")
    Observable<HttpResult<List<BottomData>>> getBottomData(@QueryMap Map<String, String> query);

    /** data: JSON {is_show} */
    @GET("app/show-market")
    Observable<HttpResult<String>> getShowMarket(@QueryMap Map<String, String> query);

    /** query: auth; data: JSON {repeat_location_time} */
    @GET("app/location-time")
    Observable<HttpResult<String>> getLocationTime(@QueryMap Map<String, String> query);

    /** body: {lat, lng}; query: auth, data */
    @POST("app/location")
    Observable<HttpResult<Object>> postLocation(@Body RequestBody body, @QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- messages, notices

    /** query: jump_type, page, auth */
    @GET("message/list")
    Observable<HttpResult<List<MessageData>>> getMessages(@QueryMap Map<String, String> query);

    /** query: auth; data: JSON {new_msg_num} */
    @GET("message/{id}/read-status")
    Observable<HttpResult<String>> getReadStatus(@Path("id") int id, @QueryMap Map<String, String> query);

    /** query: auth */
    @POST("message/{id}/read")
    Observable<HttpResult<Object>> readMessage(@Path("id") int messageId, @QueryMap Map<String, String> query);

    /** query: auth, page */
    @GET("notice/list")
    Observable<HttpResult<List<NoticeData>>> getNoticeList(@QueryMap Map<String, String> query);

    /** query: auth */
    @POST("notice/{id}/read")
    Observable<HttpResult<Object>> readNotice(@Path("id") int id, @QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- depots

    /** query: auth, lat, lng */
    @GET("depot/default")
    Observable<HttpResult<DepotData>> getDepotData(@QueryMap Map<String, String> query);

    /** query: auth, lat, lng */
    @GET("depot/list")
    Observable<HttpResult<List<DepotList>>> getDepotList(@QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- market, goods, cart

    /** query: auth, depot_id */
    @GET("market/nav")
    Observable<HttpResult<List<MarketNavData>>> getMarketNavData(@QueryMap Map<String, String> query);

    /** query: cid, page, depot_id, auth */
    @GET("market/goods")
    Observable<HttpResult<List<MarketData>>> getGoodsList(@QueryMap Map<String, String> query);

    /** fields: id, depot_id; query: auth */
    @FormUrlEncoded
    @POST("market/goods/add")
    Observable<HttpResult<Object>> addGoodsNum(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** fields: id, depot_id; query: auth */
    @FormUrlEncoded
    @POST("market/goods/reduce")
    Observable<HttpResult<Object>> reduceGoodsNum(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** query: id, depot_id, auth */
    @GET("goods/detail")
    Observable<HttpResult<GoodsDetail>> getGoodsDetail(@QueryMap Map<String, String> query);

    /** query: type, keyword, auth, page, depot_id; data: JSON list, type: the list kind */
    @GET("goods/search")
    Observable<HttpResult<String>> searchGoods(@QueryMap Map<String, String> query);

    /** data: JSON of the hot words */
    @GET("goods/hot-words")
    Observable<HttpResult<String>> getHotWords(@QueryMap Map<String, String> query);

    /** query: auth, depot_id */
    @GET("cart/bag")
    Observable<HttpResult<CartData>> getShoppingBag(@QueryMap Map<String, String> query);

    /** query: auth, depot_id; data: the count */
    @GET("cart/count")
    Observable<HttpResult<String>> getCartTotalCount(@QueryMap Map<String, String> query);

    /** fields: id, depot_id; query: auth */
    @FormUrlEncoded
    @POST("cart/add")
    Observable<HttpResult<Object>> addGoods(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** fields: id, depot_id; query: auth */
    @FormUrlEncoded
    @POST("cart/reduce")
    Observable<HttpResult<Object>> reduceGoods(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** fields: depot_id; query: auth */
    @FormUrlEncoded
    @POST("cart/clear")
    Observable<HttpResult<Object>> clearGoods(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** body: {status, page}; query: data, auth */
    @POST("coupon/list")
    Observable<HttpResult<List<CouponData>>> getCouponList(@Body RequestBody body, @QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- orders, payment

    /** body: {fresh, buyinfo:[{id, num}], depot_id}; query: data, auth. data: the goods, depot and receiver of the order to confirm */
    @POST("order/confirm")
    Observable<HttpResult<OrderDetail>> getOrderConfirm(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {buyinfo, depot_id}; query: data, auth. data: the user's coupons, each with is_enable for these goods */
    @POST("order/coupons")
    Observable<HttpResult<OrderCouponData>> getOrderCoupons(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {buyinfo, depot_id, coupon_id (0: none)}; query: data, auth */
    @POST("order/price")
    Observable<HttpResult<GoodsOrderPrice>> getOrderPrice(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: {fresh, buyinfo, depot_id, coupon_id, remark, type (true: buy again, false: from the cart)}; query: data, auth. data: the new order (order_sn) */
    @POST("order/create")
    Observable<HttpResult<OrderDetail>> createOrder(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: type, page, auth */
    @GET("order/list")
    Observable<HttpResult<List<OrderData>>> getOrders(@QueryMap Map<String, String> query);

    /** query: order_sn, auth */
    @GET("order/detail")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@QueryMap Map<String, String> query);

    /** query: auth, order_sn */
    @POST("order/delete")
    Observable<HttpResult<Object>> deleteOrder(@QueryMap Map<String, String> query);

    /** body: {order_sn, reason}; query: auth, data */
    @POST("order/refund")
    Observable<HttpResult<Object>> refundOrder(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** body: the order number; query: auth, data */
    @POST("order/cancel-refund")
    Observable<HttpResult<Object>> cancelRefund(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: order_sn, depot_id, auth */
    @GET("order/buy-info")
    Observable<HttpResult<BuyInfoData>> getBuyInfo(@QueryMap Map<String, String> query);

    /** body: {order_sn, pay_fee, depot_id}; query: data, auth */
    @POST("order/goods")
    Observable<HttpResult<PayComplete>> getOrderGoods(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: order_sn, auth */
    @GET("pay/order")
    Observable<HttpResult<PayOrderData>> getPayOrder(@QueryMap Map<String, String> query);

    /** body: {order_sn, pay_type}; query: auth, data */
    @POST("pay/confirm")
    Observable<HttpResult<OrderDetail>> confirmPayData(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** fields: out_trade_no; query: auth; data: the pay parameters as JSON (Alipay order string or WeChat fields) */
    @FormUrlEncoded
    @POST("pay/params")
    Observable<HttpResult<String>> getOrderPayData(@FieldMap Map<String, String> fields, @QueryMap Map<String, String> query);

    /** query: order_sn, auth */
    @GET("pay/code")
    Observable<HttpResult<PayCodeData>> getPayCode(@QueryMap Map<String, String> query);

    /** body: {str, depot_id} (the scanned text); query: auth, data; data: the jump to follow */
    @POST("scan/qrcode")
    Observable<HttpResult<JumpData>> scanQrcode(@Body RequestBody body, @QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- clock-in, face

    /** query: auth, date (yyyy-MM); data: one punch type per day of the month */
    @GET("clock/list")
    Observable<HttpResult<List<String>>> getClockList(@QueryMap Map<String, String> query);

    /** query: auth; the count comes back in HttpResult.time */
    @GET("clock/verify")
    Observable<HttpResult<Object>> verifyClock(@QueryMap Map<String, String> query);

    /** body: location JSON text; query: auth, data */
    @POST("clock/location")
    Observable<HttpResult<Object>> postClockLocation(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: auth, img_url */
    @POST("face/init")
    Observable<HttpResult<Object>> initFace(@QueryMap Map<String, String> query);

    /** query: auth, img_url; data: JSON {repeat_location_time, nightCard} */
    @POST("face/compare")
    Observable<HttpResult<String>> compareFace(@QueryMap Map<String, String> query);

    /** query: auth, img_url */
    @POST("sign/agreement")
    Observable<HttpResult<Object>> signAgreement(@QueryMap Map<String, String> query);

    // ---------------------------------------------------------------- repair, complaint

    /** no extra query */
    @GET("repair/options")
    Observable<HttpResult<List<DescriptionData>>> getRepairData(@QueryMap Map<String, String> query);

    /** body: repair JSON text; query: auth, data */
    @POST("repair/add")
    Observable<HttpResult<Object>> addRepair(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** no extra query */
    @GET("complaint/types")
    Observable<HttpResult<List<OtherOpinionPeopleData>>> getComplaintTypes(@QueryMap Map<String, String> query);

    /** body: complaint JSON text; query: auth, data */
    @POST("complaint/add")
    Observable<HttpResult<Object>> postComplaint(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** no extra query; the repair categories with their child types */
    @GET("repair/types")
    Observable<HttpResult<List<RepairTypeData>>> getRepairTypes(@QueryMap Map<String, String> query);

    /** no extra query; the dormitory managers to evaluate */
    @GET("dormitory/managers")
    Observable<HttpResult<List<DormitoryTypeData>>> getDormitoryTypes(@QueryMap Map<String, String> query);

    /** body: evaluation JSON text {type_id, content}; query: auth, data */
    @POST("dormitory/add")
    Observable<HttpResult<Object>> postEvaluation(@Body RequestBody body, @QueryMap Map<String, String> query);

    /** query: type (repair, complaint, dormitory), page, auth */
    @GET("record/list")
    Observable<HttpResult<List<RecordData>>> getRecords(@QueryMap Map<String, String> query);

    /** query: id, type, auth */
    @GET("record/detail")
    Observable<HttpResult<RecordDetailData>> getRecordDetail(@QueryMap Map<String, String> query);
}
