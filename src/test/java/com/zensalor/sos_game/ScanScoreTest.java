/*
 * Checks Scan_Score on the same boards in all three game classes, so the three copies of the
 * scoring rule must agree. Boxes run row by row, with box = row × 8 + column. S-O-S counts across,
 * down and along both diagonals, but never when the three boxes wrap from one row into the next.
 */
package com.zensalor.sos_game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scoring rule that every board rests on, in each of the three game classes. */
@RunWith(RobolectricTestRunner.class)
public class ScanScoreTest {
    static final int O = 1, S = 2;

    /** An 8 by 8 board with S and O at the given cells, as cell, letter pairs. */
    static int[] board(int... cellLetter) {
        int[] cells = new int[64];
        // Arguments come in cell, letter pairs. An odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cellLetter.length; i += 2) cells[cellLetter[i]] = cellLetter[i + 1];
        return cells;
    }

    static void assertScore(int expected, int[] cells) {
        // Each game gets its own clone, so nothing one class does to its cells reaches the next.
        Against_CPU_Board.SOS_Game cpu = new Against_CPU_Board().new SOS_Game(true);
        cpu.setBoardValues(cells.clone());
        Same_Device_Board.myGame same = new Same_Device_Board().new myGame(true);
        same.setBoardValues(cells.clone());
        MyGameBoard.myGame online = new MyGameBoard().new myGame(true);
        online.setBoardValues(cells.clone());
        assertEquals(expected, cpu.Scan_Score());
        assertEquals(expected, same.Scan_Score());
        assertEquals(expected, online.Scan_Score());
    }

    @Test
    public void countsAnSosInEachOfTheFourDirections() {
        assertScore(1, board(0, S, 1, O, 2, S));
        // Boxes 0, 8, 16 run down a column; 0, 9, 18 run down-right; and 2, 9, 16 run down-left.
        assertScore(1, board(0, S, 8, O, 16, S));
        assertScore(1, board(0, S, 9, O, 18, S));
        assertScore(1, board(2, S, 9, O, 16, S));
        assertScore(4, board(0, S, 1, O, 2, S, 8, O, 16, S, 9, O, 18, S));
    }

    @Test
    public void countsNoneThatRunsOverTheRightEdge() {
        // Boxes 6, 7, 8 would wrap from row 0 into row 1. Boxes 8, 15, 22 step by 7 but start in
        // column 0, so they wrap across the right edge.
        assertScore(0, board(6, S, 7, O, 8, S));
        assertScore(0, board(8, S, 15, O, 22, S));
    }
}
