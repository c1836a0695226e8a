/*
 * Plays the online board through the menu as two players who sign in one after the other through
 * the "play_games.player" property, against a match kept in memory. The tests check that turns
 * pass between the players, that scores show from each player's side, that the data string
 * round-trips, which participant is next, and how the end of a match is reported. One test in
 * landscape checks the marks on a scrolling grid.
 */
package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineBoardTest {

    /** Signs the player in, as on another device, and opens the online board from the menu. */
    static MyGameBoard open(MainActivity activity, String player) {
        // MainActivity.onlineBoard makes a new client, which reads this property, so it must be
        // set before the menu tap.
        System.setProperty("play_games.player", player);
        return TestHost.open(activity, R.id.online_button);
    }

    @Test
    public void playersSendTurnsToEachOther() throws Exception {
        MainActivity activity = start();
        MyGameBoard board = open(activity, "Ann");
        int[] cells = board.my_game.boardValues;
        // The connecting toast comes from onConnectingMP while the board opens.
        assertEquals(activity.getString(R.string.connecting), ShadowToast.getTextOfLatestToast());
        preset(activity, cells, 0, S);
        preset(activity, cells, 2, S);
        MediaPlayer click = board.myRadio;
        tap(activity, R.id.o_button);
        // The board holds a new MediaPlayer after the letter tap, and both it and the earlier one
        // must be released after the move.
        MediaPlayer buttonClick = board.myRadio;
        // Ann's O in box 1 scores, so she moves again. Her O in box 27 scores nothing, which
        // passes the turn, so her tap on box 40 is refused.
        play(activity, R.id.o_button, 1);
        assertTrue(released(click) && released(buttonClick));
        play(activity, R.id.o_button, 27);
        assertEquals("1", text(activity, R.id.scoreA));
        box(activity, 40).performClick();
        assertEquals("It is not your turn", warning());
        tap(activity, R.id.m_home_button);
        assertNull(activity.findViewById(R.id.my_grid));

        // Bob joins Ann's match through its open slot. His board shows his own score as A (0) and
        // Ann's as B (1).
        open(activity, "Bob");
        assertEquals("Bob", text(activity, R.id.main_menu_text));
        assertEquals("Ann", text(activity, R.id.main_menu_text2));
        assertEquals("O", box(activity, 27).getText().toString());
        assertEquals("0", text(activity, R.id.scoreA));
        assertEquals("1", text(activity, R.id.scoreB));
        play(activity, R.id.s_button, 63);
        tap(activity, R.id.m_home_button);

        // Ann sees Bob's S in box 63 and her score back as A, and now her move on box 40 is taken.
        open(activity, "Ann");
        assertEquals("S", box(activity, 63).getText().toString());
        assertEquals("1", text(activity, R.id.scoreA));
        play(activity, R.id.o_button, 40);
        assertEquals("O", box(activity, 40).getText().toString());
    }

    @Test
    public void theDataStringSwapsTheScoresAndBadDataLeavesTheBoard() {
        MyGameBoard board = new MyGameBoard();
        MyGameBoard.myGame sent = board.new myGame(true);
        sent.setBoardValue(0, S);
        sent.setBoardValue(63, O);
        sent.scoreA = 3;
        sent.scoreB = 1;
        MyGameBoard.myGame received = board.new myGame(true);
        // A round trip keeps the cells but swaps the scores: sent holds 3 and 1, received holds 1
        // and 3, so each side reads its own score as A.
        received.loadBoardValues(sent.saveGameDataString());
        assertArrayEquals(sent.boardValues, received.boardValues);
        assertEquals(1, received.scoreA);
        assertEquals(3, received.scoreB);

        String tooShort = "2abc1abc0";
        // Only the leading "2abc" is changed to "3abc", which puts in a value that is neither O
        // (1) nor S (2).
        String cellOutOfRange = sent.saveGameDataString().replaceFirst("^2abc", "3abc");
        for (String bad : new String[] {tooShort, cellOutOfRange}) {
            MyGameBoard.myGame kept = board.new myGame(true);
            kept.setBoardValue(5, O);
            kept.scoreA = 2;
            kept.loadBoardValues(bad);
            // Both bad strings must leave the game as it was, cell 5 and scoreA included, so a
            // load changes nothing unless the whole string is good.
            int[] asItWas = new int[64];
            asItWas[5] = O;
            assertArrayEquals(asItWas, kept.boardValues);
            assertEquals(2, kept.scoreA);
        }
    }

    @Test
    public void theNextParticipantIsNoneWhileASlotIsOpenThenTheOtherInTurn() throws Exception {
        clearMatches();
        System.setProperty("play_games.player", "Cid");
        GoogleApiClient cid = new GoogleApiClient();
        TurnBasedMatch match = TurnBasedMatch.find("Cid");
        MyGameBoard cidBoard = new MyGameBoard();
        cidBoard.setMGoogle(cid, match);
        // Cid's match still has an open slot, so there is no one to name as next.
        assertNull(cidBoard.getNextParticipantId());

        System.setProperty("play_games.player", "Dee");
        MyGameBoard deeBoard = new MyGameBoard();
        deeBoard.setMGoogle(new GoogleApiClient(), TurnBasedMatch.find("Dee"));
        // Once Dee has joined as p_2, each board names the other player.
        assertEquals("p_2", cidBoard.getNextParticipantId());
        assertEquals("p_1", deeBoard.getNextParticipantId());
    }

    @Test
    public void aFullBoardDecidesTheMatchAndReportsItOnce() throws Exception {
        // Ann's O in box 63 scores nothing. Bob then faces a board with only box 1 empty. With S
        // in boxes 0 and 2, his O completes S-O-S; with O there, the board fills with no score and
        // the game is a draw.
        for (boolean bobScores : new boolean[] {true, false}) {
            MainActivity activity = start();
            open(activity, "Ann");
            play(activity, R.id.o_button, 63);
            tap(activity, R.id.m_home_button);

            int[] cells = open(activity, "Bob").my_game.boardValues;
            for (int i = 3; i < 63; i++) preset(activity, cells, i, O);
            preset(activity, cells, 0, bobScores ? S : O);
            preset(activity, cells, 2, bobScores ? S : O);
            play(activity, R.id.o_button, 1);
            assertEquals(activity.getString(R.string.game_finished), warning());
            assertEquals(bobScores ? "1" : "0", text(activity, R.id.scoreA));
            tap(activity, R.id.m_home_button);

            // Each player sees the result as a toast when next opening the board, from their own
            // side: won or lost, or a draw.
            open(activity, "Bob");
            assertEquals(activity.getString(bobScores ? R.string.you_won : R.string.draw),
                    ShadowToast.getTextOfLatestToast());
            tap(activity, R.id.m_home_button);

            open(activity, "Ann");
            assertEquals(activity.getString(bobScores ? R.string.you_lost : R.string.draw),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(bobScores ? "1" : "0", text(activity, R.id.scoreB));
        }
    }

    /** Landscape: the board scrolls, and only the boxes of an S-O-S are marked. */
    @Test
    @Config(qualifiers = "land")
    public void onAScrollingBoardTheMarksStayOnTheScoredBoxes() throws Exception {
        // Ann's O in box 1 scores, so she keeps the turn. After scrolling down no letters are in
        // sight, and her O in box 63 must not mark box 40, which may reuse the view of a box from
        // above.
        MainActivity activity = start();
        int[] cells = open(activity, "Ann").my_game.boardValues;
        preset(activity, cells, 0, S);
        preset(activity, cells, 2, S);
        play(activity, R.id.o_button, 1);
        scroll(activity, 100);
        assertEquals(0, letters(activity));
        play(activity, R.id.o_button, 63);
        assertNull(box(activity, 40).getBackground());
        scroll(activity, -100);
        assertEquals(R.drawable.last_scored, shadowOf(box(activity, 1).getBackground()).getCreatedFromResId());
    }
}
