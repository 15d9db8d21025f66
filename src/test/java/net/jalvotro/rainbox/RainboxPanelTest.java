/*
 * Unit-tests a RainboxPanel built directly: the arithmetic that keeps drawing colours within the
 * 128 cycling colours, and rotation of the display palette. JUnit makes a fresh panel for each
 * test, so the colour starts at 0.
 */
package net.jalvotro.rainbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class RainboxPanelTest
{
    RainboxPanel panel = new RainboxPanel();

    @Test
    public void drawingColourWrapsWithinTheCyclingColours()
    {
        // The offset wraps modulo 128: -130 + 256 = 126.
        assertEquals(126, panel.getOffsetDrawingColor(-130));
        assertEquals(15, panel.getOffsetDrawingColor(15));
        for (int i = 0; i < 120; i++)
            panel.advanceDrawingColor();
        // After 120 advances the colour is 120, and 120 + 15 = 135 wraps to 7.
        assertEquals(7, panel.getOffsetDrawingColor(15));
        for (int i = 0; i < 8; i++)
            panel.advanceDrawingColor();
        // Eight more advances reach 128, which wraps to 0.
        assertEquals(0, panel.getCurrentColor());

        panel.getDrawer().setBlack(true);
        // Black and White ignore the offset and give bytes 128 and 129, that is -128 and -127,
        // outside the 0 to 127 cycling range.
        assertEquals((byte) 128, panel.getOffsetDrawingColor(3));
        panel.getDrawer().setBlack(false);
        panel.getDrawer().setWhite(true);
        assertEquals((byte) 129, panel.getOffsetDrawingColor(3));
    }

    @Test
    public void rotateTurnsTheFirst128EntriesEitherWayAndNotWhenPaused()
    {
        // The whole check runs under the panel's monitor.
        synchronized (panel) {
            int[] before = panel.getDisplayRGBs().clone();
            panel.rotate(3);
            int[] after = panel.getDisplayRGBs().clone();
            for (int i = 0; i < 128; i++)
                assertEquals(before[(i + 3) % 128], after[i]);
            assertArrayEquals(Arrays.copyOfRange(before, 128, 256), Arrays.copyOfRange(after, 128, 256));

            panel.setReverse(true);
            panel.rotate(5);
            // Reversed, a rotation of 5 moves entries up: entry 0 takes entry 123 of the previous
            // state.
            for (int i = 0; i < 128; i++)
                assertEquals(after[(i + 123) % 128], panel.getDisplayRGBs()[i]);

            panel.setPause(true);
            int[] paused = panel.getDisplayRGBs().clone();
            panel.rotate(2);
            // While paused, rotate changes nothing.
            assertArrayEquals(paused, panel.getDisplayRGBs());
        }
    }
}
