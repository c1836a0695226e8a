package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SameDeviceBoardTest {

    static Same_Device_Board open(MainActivity activity) {
        return TestHost.open(activity, R.id.same_device_button);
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

    @Test
    public void aLeftGameResumesWhereItWasAndAFinishedOneStartsAfresh() throws Exception {
        MainActivity activity = start();
        open(activity);
        play(activity, R.id.s_button, 0);
        play(activity, R.id.s_button, 2);
        play(activity, R.id.o_button, 1);
        play(activity, R.id.o_button, 63);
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
        for (int i = 9; i < 62; i++) preset(activity, cells, i, O);
        for (int i = 3; i < 8; i++) preset(activity, cells, i, O);
        play(activity, R.id.o_button, 62);
        assertEquals(activity.getString(R.string.winner) + "1" + activity.getString(R.string.nd_player_won_the_match), warning());
        activity.onBackPressed();
        idle();
        open(activity);
        assertEquals(0, letters(activity));
    }

    @Test
    public void withNothingSavedTheBoardStartsEmpty() throws Exception {
        MainActivity activity = start();
        assertNull(new Same_Device_Board().mGameLoader(activity));
        open(activity);
        assertEquals(0, letters(activity));
        assertEquals("0", text(activity, R.id.scoreA));
    }
}
