package com.elnetec.sdk.verify;

/**
 * The game server's answer to a login, as onAuthResult passes it to the game.
 */
public class UToken {
}
