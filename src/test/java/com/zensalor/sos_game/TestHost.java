/*
 * Helpers shared by the board tests. start builds MainActivity under Robolectric, open taps a menu
 * button and returns the board it shows, and play chooses a letter and then taps a box. box maps a
 * box number to the view in sight, so every helper that reads or writes a box needs that box
 * scrolled into sight first. preset writes a letter straight into the game's cells and onto the
 * view, with no move played. Every tap is followed by idle, so queued work on the main looper has
 * run before the test checks anything.
 */
package com.zensalor.sos_game;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Starts MainActivity under Robolectric, and reads and taps the board that it shows. */
class TestHost {
    static final int O = 1, S = 2;

    /** Host set-up: a touch screen, sounds known to the media player, and no match left from before. */
    static MainActivity start() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Gives every data source an empty MediaInfo, so the boards can set up their sounds under
        // Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        clearMatches();
        // setup() takes the activity through create, start and resume, so the menu is in sight.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The stand-in keeps its matches for the life of the process; each test starts with none. */
    static void clearMatches() throws Exception {
        // The field is private and static, so it outlives every activity and test in the process
        // and is reached by reflection.
        Field matches = TurnBasedMatch.class.getDeclaredField("matches");
        matches.setAccessible(true);
        ((List<?>) matches.get(null)).clear();
    }

    static void idle() {
        // Fragment commits and other posted work run only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a menu button and gives the board that it put into the container. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(MainActivity activity, int menuButton) {
        tap(activity, menuButton);
        // The cast is unchecked, so the wrong board type throws ClassCastException at the caller's
        // assignment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The box on screen; a grid that scrolls holds views for the boxes in sight only. */
    static TextView box(MainActivity activity, int box) {
        GridView grid = activity.findViewById(R.id.my_grid);
        // The children start at the first visible box. If the grid is scrolled so that box 32 is
        // first, box 57 is child 25. A box out of sight has no child.
        return grid.getChildAt(box - grid.getFirstVisiblePosition()).findViewById(R.id.box_text);
    }

    /** Drags the board four times by dy pixels: 100 reaches the bottom row, -100 the top. */
    static void scroll(MainActivity activity, int dy) {
        for (int i = 0; i < 4; i++) ((GridView) activity.findViewById(R.id.my_grid)).scrollListBy(dy);
        idle();
    }

    static boolean released(MediaPlayer sound) {
        // A MediaPlayer reaches the END state only once release() has been called on it.
        return shadowOf(sound).getState() == ShadowMediaPlayer.State.END;
    }

    /** Chooses the letter with its button, then taps the box. */
    static void play(MainActivity activity, int letterButton, int box) {
        tap(activity, letterButton);
        box(activity, box).performClick();
        idle();
    }

    /** Puts a letter on the board as if it had been played, in the game's cells and on its box. */
    static void preset(MainActivity activity, int[] cells, int box, int letter) {
        cells[box] = letter;
        // Any letter other than O is shown as S.
        box(activity, box).setText(letter == O ? "O" : "S");
    }

    /** The letters on the boxes in sight. */
    static int letters(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.my_grid);
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Counts only children that exist, which are the boxes in sight.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.box_text)).getText().length() > 0) count++;
        }
        return count;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the board's latest message (its own toast layout). */
    static String warning() {
        // The board's toast uses its own layout, so the text is read from that view's R.id.text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
