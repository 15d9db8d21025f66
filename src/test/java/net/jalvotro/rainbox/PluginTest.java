/*
 * Checks that shapes, clears and colour schemes named by class in the rainbox.shapes,
 * rainbox.clears and rainbox.schemes system properties are added to their menus and work. Names of
 * missing classes or of classes of the wrong type are skipped. Cross, Fives and Grey are the
 * smallest plugins of each kind.
 */
package net.jalvotro.rainbox;

import static net.jalvotro.rainbox.Fixture.click;
import static net.jalvotro.rainbox.Fixture.item;
import static net.jalvotro.rainbox.Fixture.pixel;
import static org.junit.Assert.assertEquals;

import java.awt.Menu;
import java.awt.Rectangle;

import org.junit.BeforeClass;
import org.junit.Test;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class PluginTest
{
    public static class Cross extends Shape
    {
        public String getDisplayName() { return "Cross"; }

        public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip,
                         boolean flipHorizontal, boolean flipVertical, RainboxContext context)
        {
            // Draws one-pixel horizontal and vertical bars of length size through (x,y); with size
            // 50 at (100,100) the bars run from 75 to 124. The flip flags are ignored.
            image.fillRect(x - size / 2, y, size, 1, color, clip);
            image.fillRect(x, y - size / 2, 1, size, color, clip);
        }
    }

    public static class Fives extends Clear
    {
        public String getDisplayName() { return "Fives"; }
        public void clear(ByteImage image, RainboxContext context) { image.fill((byte) 5); }
        public boolean hasSettingsDialog() { return false; }
        public boolean showSettingsDialog(RainboxContext context) { return false; }
    }

    public static class Grey extends ColorScheme
    {
        public String getID() { return "Grey"; }
        public String getDisplayName() { return "Grey"; }

        public int[] getRGBs()
        {
            int[] rgbs = new int[128];
            java.util.Arrays.fill(rgbs, 0xff808080);
            return rgbs;
        }
    }

    @BeforeClass
    public static void open()
    {
        // The properties are set before the program starts; of the three shape names, only Cross
        // names a Shape class.
        System.setProperty("rainbox.shapes", "no.such.Shape,java.lang.Object," + Cross.class.getName());
        System.setProperty("rainbox.clears", Fives.class.getName());
        System.setProperty("rainbox.schemes", "no.such.Scheme," + Grey.class.getName());
        Fixture.open();
    }

    @Test
    public void namedPluginsAppearInTheirMenusAndWorkWhileBadNamesAreSkipped()
    {
        Menu shapes = (Menu) item("Shape", "Burn Tool *").getParent();
        // Cross lands at index 10 with Normal at 12, so only one entry was added from the three
        // names.
        assertEquals("Cross", shapes.getItem(10).getLabel());
        assertEquals("Normal", shapes.getItem(12).getLabel());

        click("Clear", "Fives");
        assertEquals(5, pixel(0, 0));
        click("Shape", "Cross");
        byte color = Fixture.panel.getCurrentColor();
        Fixture.stamp(100, 100);
        // (100,80) lies on the vertical bar, 20 above the centre, while (90,90) is on neither bar
        // and keeps the cleared 5.
        assertEquals(color, pixel(100, 80));
        assertEquals(5, pixel(90, 90));

        Fixture.panel.setPause(true);
        click("Colors", "Grey");
        // Every Grey entry is 0xff808080, so any display index shows it.
        assertEquals(0xff808080, Fixture.panel.getDisplayRGBs()[7]);
    }
}
