/*
 * Plays two players taking turns on one device through MainActivity's menu and the TestHost
 * helpers. The tests check the turn messages, that a scorer moves again, what a filled box and a
 * finished board do, and the draw. They also check that a game left with Back is saved and
 * resumed, that a finished one is dropped, and that letters and marks stay on the right boxes in a
 * landscape grid whose views are reused.
 */
package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SameDeviceBoardTest {

    static Same_Device_Board open(MainActivity activity) {
        return TestHost.open(activity, R.id.same_device_button);
    }

    @Test
    public void twoPlayersTakeTurnsAndTheScorerMovesAgain() throws Exception {
        MainActivity activity = start();
        Same_Device_Board board = open(activity);
        MediaPlayer click = board.myRadio;
        // S in box 0 by the first player scores nothing, so the second player's turn follows.
        play(activity, R.id.s_button, 0);
        assertTrue(released(click));
        assertEquals(activity.getString(R.string.second_players_turn), warning());
        play(activity, R.id.s_button, 2);
        assertEquals(activity.getString(R.string.first_players_turn), warning());

        // The first player's O in box 1 completes S-O-S, keeps the turn, and then O in box 63
        // scores nothing and passes it.
        play(activity, R.id.o_button, 1);
        assertEquals("1", text(activity, R.id.scoreA));
        assertEquals(activity.getString(R.string.first_players_turn), warning());
        play(activity, R.id.o_button, 63);
        assertEquals(activity.getString(R.string.second_players_turn), warning());
        assertEquals("0", text(activity, R.id.scoreB));
    }

    @Test
    public void aFilledBoxAndAFinishedBoardOnlyWarnAndATieIsADraw() throws Exception {
        MainActivity activity = start();
        int[] cells = open(activity).my_game.boardValues;
        // Boxes 1 to 63 hold O, so S in box 0 fills the board with no S-O-S possible: a draw.
        for (int i = 1; i < 64; i++) preset(activity, cells, i, O);

        play(activity, R.id.s_button, 5);
        assertEquals("O", box(activity, 5).getText().toString());
        assertEquals(activity.getString(R.string.pick_another_box), warning());

        play(activity, R.id.s_button, 0);
        assertEquals(activity.getString(R.string.draw), warning());
        box(activity, 0).performClick();
        assertEquals(activity.getString(R.string.single_finished), warning());
    }

    @Test
    public void aLeftGameResumesWhereItWasAndAFinishedOneStartsAfresh() throws Exception {
        MainActivity activity = start();
        open(activity);
        play(activity, R.id.s_button, 0);
        play(activity, R.id.s_button, 2);
        play(activity, R.id.o_button, 1);
        play(activity, R.id.o_button, 63);
        // Back pauses the board, and MainActivity's callback saves the game. Reopening loads it,
        // with its letters, the mark on box 1, scoreA 1 and the second player to move.
        activity.onBackPressed();
        idle();

        Same_Device_Board resumed = open(activity);
        assertEquals("SOS", box(activity, 0).getText() + "" + box(activity, 1).getText() + box(activity, 2).getText());
        assertEquals("O", box(activity, 63).getText().toString());
        assertEquals(R.drawable.last_scored, shadowOf(box(activity, 1).getBackground()).getCreatedFromResId());
        assertEquals("1", text(activity, R.id.scoreA));
        play(activity, R.id.s_button, 8);
        assertEquals("S", box(activity, 8).getText().toString());

        int[] cells = resumed.my_game.boardValues;
        // Only box 62 is left empty. After the second player's S in box 8, the first player's O in
        // box 62 fills the board, and scores of 1 to 0 name the first player as winner.
        for (int i = 9; i < 62; i++) preset(activity, cells, i, O);
        for (int i = 3; i < 8; i++) preset(activity, cells, i, O);
        play(activity, R.id.o_button, 62);
        assertEquals(activity.getString(R.string.winner) + "1" + activity.getString(R.string.nd_player_won_the_match), warning());
        activity.onBackPressed();
        idle();
        // The saved game is finished, so the new board starts empty.
        open(activity);
        assertEquals(0, letters(activity));
    }

    @Test
    public void withNothingSavedTheBoardStartsEmpty() throws Exception {
        MainActivity activity = start();
        // A fresh test has nothing saved, so the loader gives null and sameDeviceBoard keeps the
        // new game.
        assertNull(new Same_Device_Board().mGameLoader(activity));
        open(activity);
        assertEquals(0, letters(activity));
        assertEquals("0", text(activity, R.id.scoreA));
    }

    /** Landscape: the board is taller than the screen, and its box views are reused as it scrolls. */
    @Test
    @Config(qualifiers = "land")
    public void onAScrollingBoardEachBoxKeepsItsOwnLetterAndMark() throws Exception {
        MainActivity activity = start();
        open(activity);
        // S, O, S in boxes 0 to 2 score for the first player, who keeps the turn.
        play(activity, R.id.s_button, 0);
        play(activity, R.id.o_button, 1);
        play(activity, R.id.s_button, 2);
        scroll(activity, 100);
        assertEquals(0, letters(activity));
        for (int i = 32; i < 64; i++) assertNull(box(activity, i).getBackground());
        // S in box 56 passes the turn, O in box 57 passes it back, and the first player's S in box
        // 58 scores a second time.
        play(activity, R.id.s_button, 56);
        assertNull(box(activity, 32).getBackground());
        play(activity, R.id.o_button, 57);
        play(activity, R.id.s_button, 58);
        assertEquals("2", text(activity, R.id.scoreA));

        scroll(activity, -100);
        play(activity, R.id.o_button, 8);
        assertEquals("O", box(activity, 8).getText().toString());
        assertEquals("SOS", box(activity, 0).getText() + "" + box(activity, 1).getText() + box(activity, 2).getText());
        // The mark on box 1 stays after the later score, and box 9, whose view was reused while
        // scrolling, has none.
        assertEquals(R.drawable.last_scored, shadowOf(box(activity, 1).getBackground()).getCreatedFromResId());
        assertNull(box(activity, 9).getBackground());
    }
}
