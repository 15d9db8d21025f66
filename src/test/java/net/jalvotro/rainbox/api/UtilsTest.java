/*
 * Checks Utils.blend, which writes a run of colours from a first to a last into an array at an
 * offset.
 */
package net.jalvotro.rainbox.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest
{
    @Test
    public void blendRunsFromTheFirstColourToExactlyTheLast()
    {
        int[] rgbs = new int[5];
        // Three entries from index 1: the ends are the two colours with full alpha, and the middle
        // is halfway per channel, giving red 0x7f, green 0x10 and blue 0x08.
        Utils.blend(0x000010, 0xff2000, rgbs, 1, 3);
        assertArrayEquals(new int[] { 0, 0xff000010, 0xff7f1008, 0xffff2000, 0 }, rgbs);
        // A count of 1 writes only the first colour, and a count of 0 writes nothing.
        Utils.blend(0x123456, 0xffffff, rgbs, 4, 1);
        assertEquals(0x123456, rgbs[4]);
        Utils.blend(0x123456, 0xffffff, rgbs, 0, 0);
        assertEquals(0, rgbs[0]);
    }
}
