/*
 * Holds four price-related values as strings, all set together by the single constructor and
 * changeable afterwards through setters or directly through the public fields.
 */
package com.fenrinex.rycxapp.http.bean;

public class PriceBean extends BaseObject {
    public String childPrice;
    public String discountPrice;
    public String price;
    public String useCar;

    /**
     * With no no-argument constructor, every instance needs all four strings, stored in the order
     * given, so swapping price and discountPrice at a call site compiles but mixes them up.
     */
    public PriceBean(String childPrice, String discountPrice, String price, String useCar) {
        this.childPrice = childPrice;
        this.discountPrice = discountPrice;
        this.price = price;
        this.useCar = useCar;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUseCar() {
        return useCar;
    }

    public void setUseCar(String useCar) {
        this.useCar = useCar;
    }
}
