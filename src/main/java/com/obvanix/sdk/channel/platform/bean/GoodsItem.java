package com.obvanix.sdk.channel.platform.bean;

/**
 * A product the player paid for, with its price.
 */
public class GoodsItem {
    private double goodsPrice;

    /**
     * The price is kept exactly as given; nothing checks its sign or range.
     */
    public GoodsItem(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }
}
