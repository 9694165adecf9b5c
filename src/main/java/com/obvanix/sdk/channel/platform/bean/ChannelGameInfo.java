package com.obvanix.sdk.channel.platform.bean;

/**
 * The role data the platform hands to plugins when the game starts.
 */
public class ChannelGameInfo {
}
