package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Games services, which can't be had here: the signed-in player's
 * connection. Signing in reads the player from the system property "play_games.player", so that
 * two players can sign in one after the other in one process, as two devices would.
 */
public class GoogleApiClient {
    /**
     * Unlike the real client, no connection is made: the player comes from the property when the
     * client is built.
     */
    public final String playerId = System.getProperty("play_games.player", "Player 1");
}
