package com.miletro.school.pay;

import android.support.annotation.StringDef;

/**
 * Lint check only; any String still compiles at runtime.
 */
@StringDef({PayConstants.TYPE_WECHAT, PayConstants.TYPE_ALIPAY})
public @interface PayType {

}
