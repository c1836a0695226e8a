package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgainstCpuBoardTest {

    static Against_CPU_Board open(MainActivity activity) {
        return TestHost.open(activity, R.id.against_cpu_button);
    }

    /** A new board against the computer with S in boxes 0 and 2: an O in box 1 scores. */
    static MainActivity startWithAnOpenSos() throws Exception {
        MainActivity activity = start();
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
        assertEquals(3, letters(activity));

        play(activity, R.id.s_button, 63);
        assertEquals(5, letters(activity));
        assertEquals("0", text(activity, R.id.scoreB));
        assertEquals(activity.getString(R.string.first_players_turn), warning());
    }

    @Test
    public void computerTakesAScoringMoveAndKeepsTheTurn() throws Exception {
        MainActivity activity = startWithAnOpenSos();
        play(activity, R.id.o_button, 63);
        assertEquals("O", box(activity, 1).getText().toString());
        assertEquals("1", text(activity, R.id.scoreB));
        assertEquals(5, letters(activity));
    }

    @Test
    public void safeMovesAreListedForThisTurnOnly() {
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
        open(activity);
        play(activity, R.id.s_button, 0);
        int letters = letters(activity);

        play(activity, R.id.o_button, 0);
        assertEquals("S", box(activity, 0).getText().toString());
        assertEquals(letters, letters(activity));
        assertEquals(activity.getString(R.string.pick_another_box), warning());
        box(activity, 0).performLongClick();
        assertEquals("O  2", warning());
    }

    @Test
    public void aTieIsADrawWhoeverMovesLastAndThenEveryTapOnlyWarns() throws Exception {
        for (int emptyBoxes : new int[] {1, 2}) {
            MainActivity activity = start();
            int[] cells = open(activity).my_game.boardValues;
            for (int i = emptyBoxes; i < 64; i++) preset(activity, cells, i, O);

            play(activity, R.id.o_button, 0);
            assertEquals(64, letters(activity));
            assertEquals(activity.getString(R.string.draw), warning());

            assertFalse(activity.findViewById(R.id.o_button).isClickable());
            box(activity, 5).performClick();
            assertEquals(activity.getString(R.string.single_finished), warning());
        }
    }
}
