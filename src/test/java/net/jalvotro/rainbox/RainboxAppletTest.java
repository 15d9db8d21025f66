/*
 * Hosts Rainbox as a component inside a plain Frame and calls init and start on the event thread.
 * It then checks the button bar, that start drew something, and that plain B and P keys on the
 * panel clear to black and pause.
 */
package net.jalvotro.rainbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;

import org.junit.Test;

import net.jalvotro.rainbox.compat.ButtonBar;

public class RainboxAppletTest
{
    @Test
    public void initBuildsTheButtonBarAndStartDrawsTheTunnelAndKeysFireItems() throws Exception
    {
        Frame frame = new Frame();
        final Rainbox applet = new Rainbox();
        frame.add(applet);
        frame.setSize(600, 600);
        frame.show();
        Fixture.onEventThread(() -> {
            applet.init();
            applet.start();
        });

        // init puts a ButtonBar first, holding one Label per menu, with no File entry as in the
        // desktop menu bar.
        ButtonBar bar = (ButtonBar) applet.getComponent(0);
        StringBuilder labels = new StringBuilder();
        for (Component c : bar.getComponents())
            labels.append(((Label) c).getText()).append(' ');
        assertEquals("Effect Shape Size Colors Clear Option Help ", labels.toString());

        // Points Fixture at the panel the applet built, so its pixel helpers read this image.
        RainboxPanel panel = Fixture.panel = Rainbox.panel;
        assertTrue(Rainbox.isApplet);
        assertTrue(Fixture.pixel(300, 300) != Fixture.pixel(5, 5));

        // Keys are sent without modifiers; B clears every pixel to -128.
        key(panel, KeyEvent.VK_B);
        for (byte b : Fixture.pixels())
            assertEquals((byte) -128, b);
        key(panel, KeyEvent.VK_P);
        assertTrue(panel.isPause());
    }

    static void key(Component c, int code) throws Exception
    {
        Fixture.onEventThread(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                                                 0, code, KeyEvent.CHAR_UNDEFINED)));
    }
}
