package com.elnetec.sdk;

/**
 * The outcome of one pay call: the order and product, and whether it was paid.
 */
public class PayResult {
    private String orderID;
    private String productID;
    private boolean paid;

    /**
     * orderID and productID are null when a pay result arrives with no pay call made since start.
     */
    public PayResult(String orderID, String productID, boolean paid) {
        this.orderID = orderID;
        this.productID = productID;
        this.paid = paid;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductID() {
        return productID;
    }

    public boolean isPaid() {
        return paid;
    }
}
