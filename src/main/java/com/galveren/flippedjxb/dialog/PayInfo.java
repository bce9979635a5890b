package com.galveren.flippedjxb.dialog;

import java.io.Serializable;

/**
 * One offer of the pay dialog (an entry of the server's bookPriceList): a book edition or a
 * package, its price, original price, validity and type (1 = the recommended one). It goes to
 * the host with the pay request.
 */
public class PayInfo implements Serializable {
    private boolean isPackage;
    private String price;
    private String originalPrice;
    private String name;
    private String validity;
    private String bookEditionOrPackageId;
    private String bookEditionOrPakcagePriceId;
    private int packageType;

    public void setPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setBookEditionOrPackageId(String id) {
        this.bookEditionOrPackageId = id;
    }

    public void setBookEditionOrPakcagePriceId(String id) {
        this.bookEditionOrPakcagePriceId = id;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }
}
