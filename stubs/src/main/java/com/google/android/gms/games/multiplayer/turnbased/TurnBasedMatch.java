package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games services, which can't be had here: a turn-based match of two
 * players, kept in this process's memory. Participant ids are "p_1", "p_2" in the order the
 * players joined; a turn handed to no one goes to the next player who joins.
 */
public class TurnBasedMatch {
    private static final int MATCH_STATUS_ACTIVE = 1;
    private static final int MATCH_STATUS_COMPLETE = 2;
    private static final ArrayList<TurnBasedMatch> matches = new ArrayList<>();

    private final ArrayList<String> playerIds = new ArrayList<>();
    private int autoMatchSlots = 2;
    private int status = MATCH_STATUS_ACTIVE;
    private String data;
    private String pendingParticipantId;

    /**
     * The player's match if there is one; else an open match with an auto-match slot, which the
     * player joins; else a new match of this player and one open slot.
     */
    public static TurnBasedMatch find(String playerId) {
        for (TurnBasedMatch match : matches) {
            if (match.playerIds.contains(playerId)) return match;
        }
        for (TurnBasedMatch match : matches) {
            if (match.autoMatchSlots > 0) {
                match.join(playerId);
                return match;
            }
        }
        TurnBasedMatch match = new TurnBasedMatch();
        match.join(playerId);
        matches.add(match);
        return match;
    }

    private void join(String playerId) {
        playerIds.add(playerId);
        autoMatchSlots--;
        if (pendingParticipantId == null) pendingParticipantId = getParticipantId(playerId);
    }

    /** Stores the data and hands the turn to the participant, or to an open slot when it is null. */
    public void takeTurn(String data, String pendingParticipantId) {
        this.data = data;
        this.pendingParticipantId = pendingParticipantId;
    }

    public void finish(String data) {
        this.data = data;
        pendingParticipantId = null;
        status = MATCH_STATUS_COMPLETE;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getPendingParticipantId() {
        return pendingParticipantId;
    }

    public String getParticipantId(String playerId) {
        int index = playerIds.indexOf(playerId);
        // The ids here follow the order of joining, whereas the real service assigns its own
        // participant ids.
        return index < 0 ? null : "p_" + (index + 1);
    }

    public Participant getParticipant(String participantId) {
        int index = getParticipantIds().indexOf(participantId);
        return index < 0 ? null : new Participant(playerIds.get(index));
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (String playerId : playerIds) ids.add(getParticipantId(playerId));
        return ids;
    }

    public int getAvailableAutoMatchSlots() {
        return autoMatchSlots;
    }
}
