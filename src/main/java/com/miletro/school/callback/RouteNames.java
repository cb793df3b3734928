package com.miletro.school.callback;

/**
 * Jump types of server-driven routes (JumpData.jump_type), handled by Navigator.handleJump.
 */
public interface RouteNames {

    /** 打卡 */
    String ROUTE_CLOCK = "clock";

    /** 报修 */
    String ROUTE_REPAIR = "repair";

    /** 投诉 */
    String ROUTE_COMPLAINT = "complaint";

    /** 通知 */
    String ROUTE_NOTICE = "notice";

    /** 网页, jump_value: url */
    String ROUTE_WEB = "web";

    String ROUTE_DORMITORY_DETAIL = "dormitory_detail";

    String ROUTE_REPAIR_DETAIL = "repair_detail";

    String ROUTE_COMPLAINT_DETAIL = "complaint_detail";

    /** 提示, jump_value: text */
    String ROUTE_ALERT = "alert";

    String ROUTE_GOODS_DETAIL = "goods_detail";

    /** 外卖门店, jump_value: url */
    String ROUTE_WM_STORE = "wm_store";

    /** 静默重新定位 (push) */
    String ROUTE_SILENCE_REPEAT_LOCATION = "silence_repeat_location";
}
