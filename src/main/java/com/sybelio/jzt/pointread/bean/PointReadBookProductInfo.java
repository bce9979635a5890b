package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The point-read products of a book (or the recommended ones) and whether the query succeeded. */
public class PointReadBookProductInfo implements Serializable {
    @SerializedName("success")
    private boolean success;
    @SerializedName("products")
    public List<ProductsBean> products;

    public boolean isSuccess() {
        return success;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /** A product: a package of books with its price and term; status not_purchased / purchased. */
    public static class ProductsBean implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        /** the function key the product unlocks (e.g. PIC_LISTEN) */
        @SerializedName("type")
        public String type;
        /** the term, e.g. "1年" */
        @SerializedName("desc")
        public String desc;
        @SerializedName("price")
        public double price;
        @SerializedName("originalPrice")
        public double originalPrice;
        @SerializedName("status")
        public String status;
        @SerializedName("items")
        public List<ItemsBean> items;
        /** an empty cell that keeps the product grid even */
        public transient boolean isPlaceHolder;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getStatus() {
            return status;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isPlaceHolder() {
            return isPlaceHolder;
        }

        public void setPlaceHolder(boolean placeHolder) {
            isPlaceHolder = placeHolder;
        }

        /** A book of the package. */
        public static class ItemsBean implements Serializable {
            @SerializedName("bookImg")
            public String bookImg;
            @SerializedName("bookImgUrl")
            public String bookImgUrl;
            @SerializedName("bookName")
            public String bookName;

            public String getBookImg() {
                return bookImg;
            }

            public String getBookImgUrl() {
                return bookImgUrl;
            }

            public String getBookName() {
                return bookName;
            }
        }
    }
}
