/*
 * Drives the board against the computer through MainActivity's menu, using the TestHost helpers.
 * Each test presets letters into the game's own cells, chooses a letter, taps a box, then checks
 * the boxes, the scores and the board's latest message. One test works on the game object alone to
 * check the lists of safe moves. The landscape test checks a grid whose box views are reused as it
 * scrolls.
 */
package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AgainstCpuBoardTest {

    static Against_CPU_Board open(MainActivity activity) {
        return TestHost.open(activity, R.id.against_cpu_button);
    }

    /** A new board against the computer with S in boxes 0 and 2: an O in box 1 scores. */
    static MainActivity startWithAnOpenSos() throws Exception {
        MainActivity activity = start();
        // The array is the game's own, not a copy, so preset writes change the state the computer
        // plays on.
        int[] cells = open(activity).my_game.boardValues;
        preset(activity, cells, 0, S);
        preset(activity, cells, 2, S);
        return activity;
    }

    @Test
    public void playerScoresAndKeepsTheTurnThenTheComputerAnswers() throws Exception {
        MainActivity activity = startWithAnOpenSos();
        play(activity, R.id.o_button, 1);
        assertEquals("O", box(activity, 1).getText().toString());
        assertEquals("1", text(activity, R.id.scoreA));
        // Three letters: the two preset S and the player's O. The scorer keeps the turn, so the
        // computer has not moved yet.
        assertEquals(3, letters(activity));

        play(activity, R.id.s_button, 63);
        // Five letters: the three before, the player's S and the computer's answer. The computer's
        // answer scored nothing, and the turn is back with the player.
        assertEquals(5, letters(activity));
        assertEquals("0", text(activity, R.id.scoreB));
        assertEquals(activity.getString(R.string.first_players_turn), warning());
    }

    @Test
    public void computerTakesAScoringMoveAndKeepsTheTurn() throws Exception {
        MainActivity activity = startWithAnOpenSos();
        // The player's O in box 63 scores nothing. The computer takes box 1 for S-O-S, keeps the
        // turn and moves once more, which gives five letters.
        play(activity, R.id.o_button, 63);
        assertEquals("O", box(activity, 1).getText().toString());
        assertEquals("1", text(activity, R.id.scoreB));
        assertEquals(5, letters(activity));
    }

    @Test
    public void safeMovesAreListedForThisTurnOnly() {
        // The game is made without opening a board. The first AnyWhere_to_Play runs on an empty
        // board, and the second one must replace its lists rather than add to them.
        Against_CPU_Board.SOS_Game game = new Against_CPU_Board().new SOS_Game(true);
        game.AnyWhere_to_Play();
        game.setBoardValue(0, S);
        game.setBoardValue(2, S);

        game.AnyWhere_to_Play();
        // Any move but one in box 1 leaves the player O in box 1.
        assertEquals(asList(1), game.playableMoves_o);
        assertEquals(asList(1), game.playableMoves_s);
        assertFalse(game.m_Free_Boxes.contains(0));
    }

    @Test
    public void aFilledBoxOnlyWarnsAndALongPressShowsTheLetterInHand() throws Exception {
        MainActivity activity = start();
        // The player is read before the move, because after a click the board holds a different
        // MediaPlayer and the old one must have reached its released end state.
        MediaPlayer click = open(activity).myRadio;
        play(activity, R.id.s_button, 0);
        assertTrue(released(click));
        int letters = letters(activity);

        // Tapping a filled box changes neither the letter nor the count. It only warns.
        play(activity, R.id.o_button, 0);
        assertEquals("S", box(activity, 0).getText().toString());
        assertEquals(letters, letters(activity));
        assertEquals(activity.getString(R.string.pick_another_box), warning());
        box(activity, 0).performLongClick();
        assertEquals("O  2", warning());
    }

    @Test
    public void aTieIsADrawWhoeverMovesLastAndThenEveryTapOnlyWarns() throws Exception {
        // With one empty box the player fills the board. With two, the player moves and the
        // computer fills the last box. Boxes holding only O can form no S-O-S, so both runs end in
        // a draw.
        for (int emptyBoxes : new int[] {1, 2}) {
            MainActivity activity = start();
            int[] cells = open(activity).my_game.boardValues;
            for (int i = emptyBoxes; i < 64; i++) preset(activity, cells, i, O);

            play(activity, R.id.o_button, 0);
            assertEquals(64, letters(activity));
            assertEquals(activity.getString(R.string.draw), warning());

            // After the draw the letter buttons stop taking clicks, and a box tap only warns that
            // the game is over.
            assertFalse(activity.findViewById(R.id.o_button).isClickable());
            box(activity, 5).performClick();
            assertEquals(activity.getString(R.string.single_finished), warning());
        }
    }

    /** Only an O is safe for the computer, in box 0 or 2; the player's S stays in hand. */
    @Test
    public void theComputersLetterLeavesThePlayersInHand() throws Exception {
        MainActivity activity = start();
        int[] cells = open(activity).my_game.boardValues;
        // Boxes 1 and 3 to 62 hold O, which leaves 0, 2 and 63 empty. After the player's S in 63,
        // an S from the computer in box 0 or 2 would let the player finish S-O-S in the other.
        for (int i = 3; i < 63; i++) preset(activity, cells, i, O);
        preset(activity, cells, 1, O);

        play(activity, R.id.s_button, 63);
        // last is whichever of boxes 0 and 2 the computer left empty. The player's tap on it still
        // places S, the letter chosen before the computer moved.
        int last = cells[0] == 0 ? 0 : 2;
        assertEquals("O", box(activity, 2 - last).getText().toString());
        box(activity, last).performClick();
        assertEquals("S", box(activity, last).getText().toString());
    }

    /** Landscape: the computer's move may go to a box out of sight; it shows when scrolled to. */
    @Test
    @Config(qualifiers = "land")
    public void aMoveOutOfSightShowsWhenTheBoardScrollsToIt() throws Exception {
        MainActivity activity = start();
        int[] cells = open(activity).my_game.boardValues;
        // The grid keeps views only for the boxes in sight, so it is scrolled down to preset boxes
        // 56 and 58 and back up to play box 0.
        scroll(activity, 100);
        preset(activity, cells, 56, S);
        preset(activity, cells, 58, S);
        scroll(activity, -100);

        play(activity, R.id.o_button, 0);
        assertEquals("O", box(activity, 0).getText().toString());
        assertEquals("1", text(activity, R.id.scoreB));
        scroll(activity, 100);
        // Views are reused while scrolling, so an empty box with a background would be a mark left
        // over from another box.
        for (int i = 32; i < 64; i++) if (cells[i] == 0) assertNull(box(activity, i).getBackground());
        assertEquals("O", box(activity, 57).getText().toString());
        assertEquals(R.drawable.last_scored, shadowOf(box(activity, 57).getBackground()).getCreatedFromResId());
    }
}
