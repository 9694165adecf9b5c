package com.obvanix.sdk.game.platform.bean;

/**
 * The role data a game hands to GameHandleAble.gameStarted.
 */
public class GameInfo {
}
