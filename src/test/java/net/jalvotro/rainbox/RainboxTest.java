/*
 * Starts the program through main and checks the 600 by 600 frame titled Rainbox, its eight menus
 * in order and its icon. It also checks that the first image comes from the Tunnel clear and that
 * the palette starts cycling on its own.
 */
package net.jalvotro.rainbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.awt.MenuBar;
import java.util.Arrays;

import org.junit.Test;

public class RainboxTest
{
    @Test
    public void mainOpensTheWindowWithItsMenusIconTunnelAndCyclingPalette() throws Exception
    {
        Fixture.open();
        Frame frame = Rainbox.panel.getFrame();
        assertEquals("Rainbox", frame.getTitle());
        assertEquals(new java.awt.Dimension(600, 600), frame.getSize());
        MenuBar mb = frame.getMenuBar();
        String[] menus = new String[mb.getMenuCount()];
        for (int i = 0; i < menus.length; i++)
            menus[i] = mb.getMenu(i).getLabel();
        assertArrayEquals(new String[] { "File", "Effect", "Shape", "Size", "Colors", "Clear", "Option", "Help" }, menus);
        assertNotNull(frame.getIconImage());

        assertEquals(Rainbox.panel.getClear().getClass(), net.jalvotro.rainbox.clears.Tunnel.class);
        // The Tunnel image differs between corner and centre, and its centre is not the -128 of a
        // black clear.
        assertNotEquals(Fixture.pixel(5, 5), Fixture.pixel(300, 300));
        assertNotEquals((byte) -128, Fixture.pixel(300, 300));

        int[] before = Rainbox.panel.getDisplayRGBs().clone();
        // Passes once any palette entry changes; if none does within Fixture's 10 seconds, waitFor
        // fails the test.
        Fixture.waitFor(() -> !Arrays.equals(before, Rainbox.panel.getDisplayRGBs()));
    }
}
