/*
 * Holds the home screen payload: banners, applications, notices, user info, hot-sale goods and a
 * bottom section. Every section is stored as a raw string, so parsing it into lists or objects
 * happens outside this class. The nested UserInfo holds an avatar URL, a title and content, but no
 * HomeData field refers to it.
 */
package com.miletro.school.model;

public class HomeData {
    private String banner_list;//banner信息
    private String application_list;//应用列表
    private String notice_list;//公告列表
    /**
     * A string like the other sections; this class never converts it into UserInfo.
     */
    private String user_info;//用户信息
    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    private int new_msg_num;//新消息个数
    private String hotSale;//最热商品
    private String hotSale_title;//最热商品标题
    private String bottom;//底部更多信息

    public String getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(String banner_list) {
        this.banner_list = banner_list;
    }

    public String getApplication_list() {
        return application_list;
    }

    public void setApplication_list(String application_list) {
        this.application_list = application_list;
    }

    public String getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(String notice_list) {
        this.notice_list = notice_list;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public int getNew_msg_num() {
        return new_msg_num;
    }

    public void setNew_msg_num(int new_msg_num) {
        this.new_msg_num = new_msg_num;
    }

    public String getHotSale() {
        return hotSale;
    }

    public void setHotSale(String hotSale) {
        this.hotSale = hotSale;
    }

    public String getHotSale_title() {
        return hotSale_title;
    }

    public void setHotSale_title(String hotSale_title) {
        this.hotSale_title = hotSale_title;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    /**
     * 用户信息
     */
    public static class UserInfo {
        /**
         * UserInfo is a static nested class, so it can be created on its own without a HomeData
         * instance.
         */
        private String face_url;//头像
        private String title;//标题
        private String content;//内容

        public String getFace_url() {
            return face_url;
        }

        public void setFace_url(String face_url) {
            this.face_url = face_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
