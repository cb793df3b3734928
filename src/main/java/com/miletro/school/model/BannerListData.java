/*
 * Bean with three lists of BannerItemData, one for each section; fields and accessors keep the
 * snake-case keys such as featured_offers. A list stays null until it is set, so readers must
 * handle a missing section.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 首页底部广告位：精选优惠、专题、勤工俭学
 */
public class BannerListData {
    private List<BannerItemData> featured_offers;
    private List<BannerItemData> special;
    private List<BannerItemData> work_study;

    public BannerListData() {
    }

    public List<BannerItemData> getFeatured_offers() {
        return featured_offers;
    }

    public void setFeatured_offers(List<BannerItemData> featured_offers) {
        this.featured_offers = featured_offers;
    }

    public List<BannerItemData> getSpecial() {
        return special;
    }

    public void setSpecial(List<BannerItemData> special) {
        this.special = special;
    }

    public List<BannerItemData> getWork_study() {
        return work_study;
    }

    public void setWork_study(List<BannerItemData> work_study) {
        this.work_study = work_study;
    }
}
