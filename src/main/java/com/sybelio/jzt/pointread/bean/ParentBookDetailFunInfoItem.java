/*
 * Describes one function entry of a book detail, such as the head or a body element. It holds the
 * entry's type and key, image, an optional zip package with its MD5, a purchase link and text, a
 * price and an order. Most fields are public and read directly, while price, originalPrice, desc
 * and expire are private behind accessors.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookDetailFunInfoItem implements Serializable {

    @SerializedName("img_url")
    public String img_url;        //图片url
    @SerializedName("status")
    public String status;
    @SerializedName("expire_date")
    public String expire_date;    //到期时间
    @SerializedName("function_type")
    public String function_type;
    @SerializedName("function_key")
    public String function_key;
    @SerializedName("zip_url")
    public String zip_url;        //zip包地址
    /**
     * Checksum paired with zip_url; a downloader can compare it with the MD5 of the fetched file
     * before using it.
     */
    @SerializedName("zip_md5")
    public String zip_md5;        // zip 包的md5
    @SerializedName("product_type")
    public String product_type;
    public int imageResource;

    @SerializedName("purchase_url")
    public String purchase_url;

    @SerializedName("purchase_text")
    public String purchase_text;
    @SerializedName("originalPrice")
    private double originalPrice;
    @SerializedName("price")
    private double price;
    @SerializedName("desc")
    private String desc;
    /**
     * Ordering value; it is 0 when the key is missing, so such items all tie at 0 if sorted by it.
     */
    @SerializedName("function_order")
    public int function_order;
    @SerializedName("expire")
    private String expire;

    public ParentBookDetailFunInfoItem() {

    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getExpire() {
        return expire_date;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    @Override
    public String toString() {
        return "ParentBookDetailFunInfoItem{" +
                "img_url='" + img_url + '\'' +
                ", status='" + status + '\'' +
                ", product_type='" + product_type + '\'' +
                ", purchase_url='" + purchase_url + '\'' +
                ", purchase_text='" + purchase_text + '\'' +
                ", expire_date='" + expire_date + '\'' +
                ", function_type='" + function_type + '\'' +
                ", function_key='" + function_key + '\'' +
                ", zip_url='" + zip_url + '\'' +
                ", zip_md5='" + zip_md5 + '\'' +
                ", imageResource=" + imageResource +
                '}';
    }
}
