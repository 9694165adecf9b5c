/*
 * Mutable bean the game fills before paying. ZiLongSDK.pay hands all seven fields to the platform
 * and keeps the object, so the later pay result can name its orderID and productId.
 */
package com.elnetec.sdk;

/**
 * What the game pays for: the order, the product, how many, and the price in its currency.
 */
public class PayParams {
    private String orderID;
    private String productId;
    private String productName;
    /**
     * 0 when not set; passed to the platform unchanged.
     */
    private int buyNum;
    /**
     * Taken as given, e.g. 0.99 with currency USD in the example; nothing here rounds or checks
     * it.
     */
    private double price;
    private String currency;
    private String serverId;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
