/*
 * Exercises the menus of the running program through Fixture. It covers the size presets and their
 * number dialog, colour schemes, speeds and spots, every clear and its settings dialog, undo and
 * redo, auto draw, reverse, pause and the About box. The class opens one shared panel, so tests
 * set back what they change, such as size 50, Slow, Rainbow, and Auto Draw and Pause off.
 */
package net.jalvotro.rainbox;

import static net.jalvotro.rainbox.Fixture.answer;
import static net.jalvotro.rainbox.Fixture.checked;
import static net.jalvotro.rainbox.Fixture.click;
import static net.jalvotro.rainbox.Fixture.clickLater;
import static net.jalvotro.rainbox.Fixture.dialogText;
import static net.jalvotro.rainbox.Fixture.item;
import static net.jalvotro.rainbox.Fixture.join;
import static net.jalvotro.rainbox.Fixture.pixels;
import static net.jalvotro.rainbox.Fixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
    static RainboxPanel panel;

    @BeforeClass
    public static void open()
    {
        panel = Fixture.open();
    }

    @Test
    public void sizePresetsAndOtherAskForAPositiveNumber() throws Exception
    {
        click("Size", "100");
        assertEquals(100, panel.getDrawer().getSize());
        assertFalse(checked("Size", "50"));

        // Other... blocks in a modal dialog, so it is fired without waiting and joined after the
        // dialogs are answered.
        boolean[] t = clickLater("Size", "Other...");
        // Non-numeric text brings up an error message, and pressing its OK button returns to the
        // input dialog; 0 does the same with the positive-number message.
        answer("abc", "OK");
        assertTrue(dialogText().contains("Please enter a number."));
        answer(null, "OK");
        answer("0", "OK");
        assertTrue(dialogText().contains("Please enter a positive number."));
        answer(null, "OK");
        // An accepted 60 sets the size and renames the item to show the value.
        answer("60", "OK");
        join(t);
        assertEquals(60, panel.getDrawer().getSize());
        assertTrue(checked("Size", "Other (60)..."));

        t = clickLater("Size", "Other (60)...");
        // Cancel leaves the size at 60 even with new text typed.
        answer("70", "Cancel");
        join(t);
        assertEquals(60, panel.getDrawer().getSize());

        click("Size", "50");
        // Picking a preset restores the plain Other... label.
        assertEquals("Other...", item("Size", "Other...").getLabel());
    }

    @Test
    public void colorsRebuildThePaletteAndKeepTheirChecks()
    {
        // Pausing stops the palette cycling, so display entries can be compared with scheme
        // entries by index. The finally block restores speed, scheme and cycling.
        panel.setPause(true);
        try {
            click("Colors", "Green");
            assertEquals("Green", panel.getColorScheme().getID());
            assertFalse(checked("Colors", "Rainbow"));
            int[] green = panel.getColorScheme().getRGBs();
            // Only the first 128 display entries carry the cycling palette.
            assertArrayEquals(green, Arrays.copyOf(panel.getDisplayRGBs(), 128));

            click("Colors", "Fast");
            assertEquals(4, panel.getColorSpeed().getParts());
            assertFalse(checked("Colors", "Slow"));
            // Fast makes display entry i show scheme entry 4i modulo 128, so entry 1 is green[4]
            // and entry 32 is green[128 % 128] = green[0].
            assertEquals(green[4], panel.getDisplayRGBs()[1]);
            assertEquals(green[0], panel.getDisplayRGBs()[32]);

            click("Colors", "Color Spots *");
            assertTrue(panel.isColorSpots());
            // Color Spots inverts the RGB of entry 2, which shows green[8].
            assertEquals(green[8] ^ 0xffffff, panel.getDisplayRGBs()[2]);
            click("Colors", "Light Spots *");
            // Light Spots halves each channel of the inverted colour, then sets each channel's top
            // bit and full alpha; the 0xfefefe mask drops each low bit so the shift cannot cross
            // channels. A channel of 0x3c becomes 0x1e | 0x80 = 0x9e.
            assertEquals(0xff808080 | (((green[8] ^ 0xffffff) & 0xfefefe) >> 1), panel.getDisplayRGBs()[2]);
            click("Colors", "Color Spots *");
            click("Colors", "Light Spots *");
            // With both spot options off again, entry 2 is plain green[8].
            assertEquals(green[8], panel.getDisplayRGBs()[2]);

            click("Colors", "Random");
            // Under Fast the first two display entries are Random's entries 4 and 0, which differ
            // by 4 * 0x020202.
            assertEquals(4 * 0x020202, panel.getDisplayRGBs()[1] - panel.getDisplayRGBs()[0]);
            assertEquals(16, net.jalvotro.rainbox.colorschemes.ColorSchemeImpl.getSchemes().size());
        } finally {
            click("Colors", "Slow");
            click("Colors", "Rainbow");
            panel.setPause(false);
        }
    }

    @Test
    public void clearsFillTheImageAndSettingsRedraw() throws Exception
    {
        String[] clears = { "Black", "White", "Solid Color", "Horizontal Sweep", "Vertical Sweep", "Diagonal Sweep",
                            "Diamond", "Tunnel *", "Tiles", "Chuck *", "Chuck 2 *", "Hypnotic", "Storm *" };
        // Each clear must leave a different image, since add fails on a repeat.
        Set images = new HashSet();
        for (int i = 0; i < clears.length; i++) {
            click("Clear", clears[i]);
            assertEquals(clears[i], panel.getClear().getDisplayName());
            // Settings...* is enabled only from Tiles, the ninth clear, onward.
            assertEquals(clears[i], i >= 8, item("Clear", "Settings...*").isEnabled());
            assertTrue(clears[i], images.add(Arrays.toString(pixels())));
        }

        click("Clear", "Tiles");
        byte[] tiles = pixels();
        boolean[] t = clickLater("Clear", "Settings...*");
        // Cancel keeps the image; OK with 9 redraws it.
        answer("9", "Cancel");
        join(t);
        assertArrayEquals(tiles, pixels());
        t = clickLater("Clear", "Settings...*");
        answer("9", "OK");
        join(t);
        assertFalse(Arrays.equals(tiles, pixels()));

        Fixture.onEventThread(() -> panel.dispatchEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                                                     KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_B, 'b')));
        // Polls until the Ctrl+B key has switched the clear to Black, after which every pixel must
        // be -128.
        waitFor(() -> panel.getClear() instanceof net.jalvotro.rainbox.clears.Black);
        for (byte b : pixels())
            assertEquals((byte) -128, b);
    }

    @Test
    public void undoRedoAutoDrawPauseAndReverse()
    {
        click("Clear", "Black");
        byte[] cleared = pixels();
        Fixture.stamp(100, 100);
        byte[] drawn = pixels();
        // Undo brings back the buffer from before the stamp, and Redo brings back the drawn one.
        click("Option", "Undo");
        assertArrayEquals(cleared, pixels());
        assertEquals("Redo", item("Option", "Redo").getLabel());
        click("Option", "Redo");
        assertArrayEquals(drawn, pixels());
        assertTrue(item("Option", "Undo").isEnabled());

        click("Option", "Auto Draw");
        // With Auto Draw on, a plain move stamps at the pointer; after the second click a move
        // draws nothing.
        Fixture.mouse(MouseEvent.MOUSE_MOVED, 200, 200);
        assertTrue(pixels()[200 * panel.getDrawingImage().getWidth() + 200] >= 0);
        click("Option", "Auto Draw");
        Fixture.mouse(MouseEvent.MOUSE_MOVED, 260, 100);
        assertEquals((byte) -128, Fixture.pixel(260, 100));

        // Forward cycling shows as a small step k; after Reverse the same step shows as 128 - k,
        // above 64.
        assertTrue(rotation() < 64);
        click("Option", "Reverse");
        assertTrue(rotation() > 64);
        click("Option", "Reverse");
        click("Option", "Pause");
        // While paused, the palette must not change over 300 ms; the second click resumes it.
        int[] paused = snapshot();
        sleep(300);
        assertArrayEquals(paused, snapshot());
        click("Option", "Pause");
        assertFalse(panel.isPause());

        assertEquals(KeyEvent.VK_Z, item("Option", "Undo").getShortcut().getKey());
        assertEquals(KeyEvent.VK_A, item("Option", "Auto Draw").getShortcut().getKey());
        assertEquals(KeyEvent.VK_P, item("Option", "Pause").getShortcut().getKey());
        assertEquals(KeyEvent.VK_R, item("Option", "Reverse").getShortcut().getKey());
    }

    /** How far the cycling moved the Rainbow palette: k where now[i] == before[i + k]. */
    static int rotation()
    {
        // Takes a snapshot, polls until the palette moves, then finds k with now[0] equal to
        // before[k]. A forward step of 3 gives 3, and a reverse step of 3 gives 125. If the
        // palette moved more than once between snapshots, k is the total step.
        int[] before = snapshot();
        waitFor(() -> !Arrays.equals(before, snapshot()));
        int[] now = snapshot();
        for (int k = 1; k < 128; k++) {
            if (now[0] == before[k])
                return k;
        }
        throw new AssertionError("not a rotation");
    }

    static int[] snapshot()
    {
        // Copies the first 128 entries while holding the panel's monitor.
        synchronized (panel) {
            return Arrays.copyOf(panel.getDisplayRGBs(), 128);
        }
    }

    static void sleep(int ms)
    {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aboutShowsAMessage() throws Exception
    {
        // The About box is modal, so it is opened without waiting, read, dismissed with OK and
        // then joined.
        boolean[] t = clickLater("Help", "About Rainbox...");
        assertTrue(dialogText().contains("Rainbox"));
        answer(null, "OK");
        join(t);
    }
}
