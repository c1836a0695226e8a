/*
 * Taps each menu button in turn and checks that its board opens with at least 64 empty box views,
 * and that Back removes the board again.
 */
package com.zensalor.sos_game;

import static com.zensalor.sos_game.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachMenuButtonOpensItsBoardWithEmptyBoxes() throws Exception {
        MainActivity activity = start();
        for (int button : new int[] {R.id.against_cpu_button, R.id.same_device_button, R.id.online_button}) {
            assertTrue(activity.findViewById(button).isShown());
            tap(activity, button);
            GridView grid = activity.findViewById(R.id.my_grid);
            // In portrait the whole 8 by 8 board is in sight, so every box has a view.
            assertTrue(grid.getChildCount() >= 64);
            assertEquals(0, letters(activity));
            activity.onBackPressed();
            idle();
            assertEquals(null, activity.findViewById(R.id.my_grid));
        }
    }
}
