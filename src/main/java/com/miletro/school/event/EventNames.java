package com.miletro.school.event;

/**
 * Names of the events posted on the EventBus; EventName restricts annotated strings to these.
 */
public interface EventNames {

    /** 购物车数量变化 */
    String EVENT_CART_COUNT = "cartCount";

    /** 用户登录 */
    String EVENT_USER_LOGIN = "userLogin";

    /** 用户信息更新 */
    String EVENT_USER_UPDATE = "userUpdate";

    /** 用户退出登录 */
    String EVENT_USER_LOGOUT = "userLogout";

    /** 库房变更, data: DepotData */
    String EVENT_DEPOT_UPDATE = "depotUpdate";

    /** 切换环境 */
    String EVENT_SWITCH = "switch";

    /** 关闭图片预览 */
    String EVENT_IMAGE_CLOSE = "imageClose";

    /** 新消息数量, data: int */
    String EVENT_MESSAGE_NUM = "messageNum";

    /** 重新定位上报 */
    String EVENT_LOCATION_TIME = "locationTime";

    /** 安全协议 */
    String EVENT_SECURITY_PROTOCOL = "securityProtocol";

    /** 打开通知设置 */
    String EVENT_OPPO = "oppo";

    /** 门店地址 */
    String EVENT_STORE_ADDRESS = "storeAddress";
}
