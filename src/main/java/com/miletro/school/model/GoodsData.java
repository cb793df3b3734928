/*
 * Carries one product's identifiers, texts, prices, stock counts and flags, filled through setters
 * and passed between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order and the Parcel constructor reads them back in that same order; CREATOR calls that
 * constructor when unparcelling single items and allocates arrays for lists. Booleans travel as
 * single bytes, 1 for true and 0 for false. The checked flag survives a round trip, while a
 * rebuilt copy comes back with shopData null.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品。Parcelable, because Navigator.openGoodsList puts a list of them into an Intent.
 * checked and shopData are kept by the cart screen; shopData is not written to the Parcel.
 */
public class GoodsData implements Parcelable {
    private int id;
    private int goods_id;
    private String title;
    private String brief;
    private String cover;
    private String tag;
    private String special_title;
    private String special_tips;
    /**
     * Prices are floats, so values such as 9.9 are stored only approximately; sums of many prices
     * can drift in the last digits.
     */
    private float current_price;
    private float original_price;
    /**
     * stock, num and buy_count are independent ints with no checks, so negative values or a num
     * above stock are stored as given.
     */
    private int stock;
    private int num;
    private int buy_count;
    private boolean goods_is_sell;
    private boolean is_rest;
    private boolean is_send;
    private boolean checked;//购物袋中是否选中
    private ShopData shopData;//购物袋中所属的店铺

    public GoodsData() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes: two ints, six strings, two floats,
     * three ints, then four bytes. Adding a field means adding it at the same position in both
     * methods, or every later field is read from the wrong bytes.
     */
    protected GoodsData(Parcel in) {
        id = in.readInt();
        goods_id = in.readInt();
        title = in.readString();
        brief = in.readString();
        cover = in.readString();
        tag = in.readString();
        special_title = in.readString();
        special_tips = in.readString();
        current_price = in.readFloat();
        original_price = in.readFloat();
        stock = in.readInt();
        num = in.readInt();
        buy_count = in.readInt();
        // Any nonzero byte counts as true, matching the 1 written for true.
        goods_is_sell = in.readByte() != 0;
        is_rest = in.readByte() != 0;
        is_send = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    /**
     * flags is ignored; nothing here writes nested Parcelables or file descriptors that would need
     * it.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(goods_id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(cover);
        dest.writeString(tag);
        dest.writeString(special_title);
        dest.writeString(special_tips);
        dest.writeFloat(current_price);
        dest.writeFloat(original_price);
        dest.writeInt(stock);
        dest.writeInt(num);
        dest.writeInt(buy_count);
        dest.writeByte((byte) (goods_is_sell ? 1 : 0));
        dest.writeByte((byte) (is_rest ? 1 : 0));
        dest.writeByte((byte) (is_send ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and Intent to rebuild instances; newArray only allocates a null-filled array
     * of the given size.
     */
    public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
        @Override public GoodsData createFromParcel(Parcel in) {
            return new GoodsData(in);
        }

        @Override public GoodsData[] newArray(int size) {
            return new GoodsData[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(String special_title) {
        this.special_title = special_title;
    }

    public String getSpecial_tips() {
        return special_tips;
    }

    public void setSpecial_tips(String special_tips) {
        this.special_tips = special_tips;
    }

    public float getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(float current_price) {
        this.current_price = current_price;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public boolean isGoods_is_sell() {
        return goods_is_sell;
    }

    public void setGoods_is_sell(boolean goods_is_sell) {
        this.goods_is_sell = goods_is_sell;
    }

    public boolean is_rest() {
        return is_rest;
    }

    public void setIs_rest(boolean is_rest) {
        this.is_rest = is_rest;
    }

    public boolean is_send() {
        return is_send;
    }

    public void setIs_send(boolean is_send) {
        this.is_send = is_send;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ShopData getShopData() {
        return shopData;
    }

    /**
     * Stores the reference as given; only the in-memory object holds it, since it never passes
     * through the Parcel.
     */
    public void setShopData(ShopData shopData) {
        this.shopData = shopData;
    }
}
