package com.obvanix.sdk.game.platform.bean;

/**
 * A product that a game pays for through GameHandleAble.pay.
 */
public class Goods {
}
