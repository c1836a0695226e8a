package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games services, which can't be had here: the signed-in player's id.
 */
public final class Games {
    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            // Only reads the client's field; the real call asks the signed-in Play Games session.
            return client.playerId;
        }
    }
}
