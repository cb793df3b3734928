package com.miletro.school.callback;

/**
 * Keys of the intent extras and fragment arguments passed between screens.
 */
public interface IntentKeys {

    String KEY_ID = "id";

    String KEY_DATA = "data";

    String KEY_TYPE = "type";

    String KEY_URI = "uri";

    String KEY_TITLE = "title";

    String KEY_POSITION = "position";

    String KEY_IMAGE_LIST = "imageList";

    String KEY_PHONE = "phone";

    String KEY_PHONE_CODE = "phoneCode";

    /** 推送消息 JSON */
    String KEY_MESSAGE = "message";

    /** 扫码结果 */
    String KEY_RESULT = "result";

    /** 图片选择结果 */
    String KEY_OUTPUT_LIST = "OutputList";
}
