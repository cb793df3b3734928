/*
 * Adapts a market message to INoticeFace: the title is a fixed string resource, the content is
 * msg, the icon is always null, and the jump is the stored JumpData.
 */
package com.miletro.school.model;

import com.miletro.school.R;
import com.miletro.school.model.iface.INoticeFace;

public class MarketNoticeData implements INoticeFace {
    private String msg;
    private JumpData jump;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override public int getNResTitle() {
        return R.string.string_market_item_hot_sell_message_text;
    }

    @Override public String getNContent() {
        return msg;
    }

    @Override public String getNIcon() {
        return null;
    }

    @Override public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }
}
