package com.google.android.gms.games.multiplayer;

import android.net.Uri;

/**
 * Stand-in for Google Play Games services, which can't be had here: a player in a match, shown
 * by the player's id and no picture.
 */
public class Participant {
    private final String displayName;

    public Participant(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        // Always null here; the real participant gives the uri of the player's picture when there
        // is one.
        return null;
    }
}
