package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SameDeviceBoardTest {

    static Same_Device_Board open(MainActivity activity) {
        tap(activity, R.id.same_device_button);
        return (Same_Device_Board) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void twoPlayersTakeTurnsAndTheScorerMovesAgain() throws Exception {
        MainActivity activity = start();
        open(activity);
        play(activity, R.id.s_button, 0);
        assertEquals(activity.getString(R.string.second_players_turn), warning());
        play(activity, R.id.s_button, 2);
        assertEquals(activity.getString(R.string.first_players_turn), warning());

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
        for (int i = 1; i < 64; i++) preset(activity, cells, i, O);

        play(activity, R.id.s_button, 5);
        assertEquals("O", box(activity, 5).getText().toString());
        assertEquals(activity.getString(R.string.pick_another_box), warning());

        play(activity, R.id.s_button, 0);
        assertEquals(activity.getString(R.string.draw), warning());
        box(activity, 0).performClick();
        assertEquals(activity.getString(R.string.single_finished), warning());
    }
}
