/*
 * Checks freehand stamping, the Effect menu and the Shape menu, including the Line and Spiral
 * tools. It drives the running program with Fixture's menu clicks and mouse events, then reads the
 * drawing image's byte buffer. One panel and its drawer are opened once for the class, so state
 * left by one test carries into the next. That is why tests switch effects back off and reselect
 * Circle or Normal before ending. On a Black clear pixels read -128, while stamped pixels hold a
 * cycling colour from 0 to 127.
 */
package net.jalvotro.rainbox;

import static net.jalvotro.rainbox.Fixture.click;
import static net.jalvotro.rainbox.Fixture.mouse;
import static net.jalvotro.rainbox.Fixture.pixel;
import static net.jalvotro.rainbox.Fixture.stamp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

public class DrawingTest
{
    static RainboxPanel panel;
    static Drawer drawer;

    @BeforeClass
    public static void open()
    {
        panel = Fixture.open();
        drawer = panel.getDrawer();
    }

    /** Stamps at (100,100) on a fresh clear; stamped pixels are given relative to the stamp's colour. */
    static int[] stampPattern(String background)
    {
        click("Clear", background);
        // The colour is read before stamping because a press advances it by one.
        int color = panel.getCurrentColor();
        stamp(100, 100);
        byte[] px = Fixture.pixels();
        int[] pattern = new int[px.length];
        // Negative bytes are background and are kept; others become their distance from the
        // stamp's colour modulo 128, so patterns compare equal wherever the colour cycle stood.
        // With colour 10, pixel 12 maps to 2 and pixel 5 maps to (5 - 10) & 127 = 123.
        for (int i = 0; i < px.length; i++)
            pattern[i] = px[i] < 0 ? px[i] : (px[i] - color) & 127;
        return pattern;
    }

    @Test
    public void freehandStampsTheShapeInFourQuadrantsAndAdvancesTheColour()
    {
        click("Clear", "Black");
        int w = panel.getDrawingImage().getWidth();
        int h = panel.getDrawingImage().getHeight();
        byte color = panel.getCurrentColor();
        // One press stamps the point and its mirror images in the other three quadrants, measured
        // from the image edges.
        mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
        assertEquals(color, pixel(100, 100));
        assertEquals(color, pixel(w - 100, 100));
        assertEquals(color, pixel(100, h - 100));
        assertEquals(color, pixel(w - 100, h - 100));
        // The stamp reaches (124,100) but not (126,100), so under the current shape and size it
        // extends 24 or 25 pixels right of the centre.
        assertEquals(color, pixel(124, 100));
        assertEquals((byte) -128, pixel(126, 100));
        // The press advanced the colour by one, wrapping from 127 to 0.
        assertEquals((color + 1) & 127, panel.getCurrentColor());

        mouse(MouseEvent.MOUSE_DRAGGED, 200, 150);
        mouse(MouseEvent.MOUSE_RELEASED, 200, 150);
        // A drag stamps with the colour the press advanced to.
        assertEquals((byte) (color + 1), pixel(200, 150));
        mouse(MouseEvent.MOUSE_MOVED, 250, 250);
        // Fixture sets the button-down mask on every event, so it is the move event itself that
        // leaves the image untouched.
        assertEquals((byte) -128, pixel(250, 250));
    }

    @Test
    public void eachEffectTogglesItsFlagAndChangesTheStamp()
    {
        String[] effects = { "Kaleidoscope *", "Two Tone", "Well", "Pulse", "Splotchy", "Swirly", "Wiggly", "Black", "White" };
        BooleanSupplier[] flags = { drawer::isKaleidoscope, drawer::isTwoTone, drawer::isWell, drawer::isPulse,
                                    drawer::isSplotchy, drawer::isSwirly, drawer::isWiggly, drawer::isBlack, drawer::isWhite };
        for (int i = 0; i < effects.length; i++) {
            // The White effect is stamped on a Black clear and every other effect on a White one.
            String background = effects[i].equals("White") ? "Black" : "White";
            int[] plain = stampPattern(background);
            // Flags are compared with their state before the click, and the second click restores
            // it, so later tests start from the same flags.
            boolean before = flags[i].getAsBoolean();
            click("Effect", effects[i]);
            assertEquals(effects[i], !before, flags[i].getAsBoolean());
            assertEquals(effects[i], !before, Fixture.checked("Effect", effects[i]));
            assertFalse(effects[i], Arrays.equals(plain, stampPattern(background)));
            click("Effect", effects[i]);
            assertEquals(effects[i], before, flags[i].getAsBoolean());
        }

        // Two Tone and Well exclude each other, as do Black and White: switching on the second
        // clears the first in both the drawer and its menu check.
        click("Effect", "Two Tone");
        click("Effect", "Well");
        assertTrue(drawer.isWell());
        assertFalse(drawer.isTwoTone());
        assertFalse(Fixture.checked("Effect", "Two Tone"));
        click("Effect", "Well");
        click("Effect", "Black");
        click("Effect", "White");
        assertTrue(drawer.isWhite());
        assertFalse(drawer.isBlack());
        assertFalse(Fixture.checked("Effect", "Black"));
        click("Effect", "White");
    }

    @Test
    public void eachShapeDrawsTheStamps()
    {
        String[] shapes = { "Circle", "Square", "Diamond", "5-Pointed Star", "6-Pointed Star", "Fan *", "Plus *", "Minus *" };
        // A HashSet's add returns false on a repeat, so every shape must produce a distinct
        // relative pattern.
        Set patterns = new HashSet();
        for (int i = 0; i < shapes.length; i++) {
            click("Shape", shapes[i]);
            assertEquals(shapes[i], drawer.getShape().getDisplayName());
            assertTrue(Fixture.checked("Shape", shapes[i]));
            int[] pattern = stampPattern("Black");
            // Index 100 * width + 100 is the stamp centre, which each shape must cover.
            assertTrue(shapes[i], pattern[100 * panel.getDrawingImage().getWidth() + 100] >= 0);
            assertTrue(shapes[i], patterns.add(Arrays.toString(pattern)));
        }

        // Burn Tool shares a check group with the shapes, so choosing it unchecks Circle.
        click("Shape", "Burn Tool *");
        assertFalse(Fixture.checked("Shape", "Circle"));
        click("Clear", "Solid Color");
        byte color = pixel(100, 100);
        stamp(100, 100);
        // Burn Tool raises pixels by 2 modulo 128 instead of painting the current colour: a pixel
        // of 127 becomes (127 + 2) % 128 = 1.
        assertEquals((byte) ((color + 2) % 128), pixel(100, 100));
        // 30 pixels below the centre lies outside the burn.
        assertEquals(color, pixel(100, 130));
        click("Shape", "Circle");
    }

    @Test
    public void lineAndSpiralDrawOnReleaseFromThePressPoint()
    {
        click("Shape", "Line");
        click("Clear", "Black");
        mouse(MouseEvent.MOUSE_PRESSED, 50, 50);
        mouse(MouseEvent.MOUSE_DRAGGED, 150, 50);
        // The Line tool draws nothing while dragging; on release it draws from the press point to
        // the release point.
        assertEquals((byte) -128, pixel(50, 50));
        mouse(MouseEvent.MOUSE_RELEASED, 150, 50);
        assertTrue(pixel(50, 50) >= 0 && pixel(100, 50) >= 0 && pixel(150, 50) >= 0);
        assertEquals((byte) -128, pixel(100, 100));

        click("Shape", "Spiral *");
        assertFalse(Fixture.checked("Shape", "Line"));
        click("Clear", "Black");
        mouse(MouseEvent.MOUSE_PRESSED, 150, 150);
        // Spiral draws nothing on press. Releasing 100 pixels to the right gives a spiral reaching
        // (150,250), 100 below the centre, but not (150,280).
        assertEquals((byte) -128, pixel(150, 150));
        mouse(MouseEvent.MOUSE_RELEASED, 250, 150);
        assertTrue(pixel(150, 150) >= 0);
        assertTrue(pixel(150, 250) >= 0);
        assertEquals((byte) -128, pixel(150, 280));

        click("Shape", "Normal");
        // Choosing Normal turns the toy tool off.
        assertEquals(Drawer.NONE, drawer.getToy());
    }
}
