/*
 * Checks that setupSchemes builds the colour schemes and that each one yields a table of 128
 * opaque ARGB colours. The second test reads back single table entries from several schemes, found
 * by ID, and compares them with exact values. Each test calls setupSchemes itself, so it does not
 * depend on the other having run.
 */
package net.jalvotro.rainbox.colorschemes;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import net.jalvotro.rainbox.api.ColorScheme;

public class ColorSchemeImplTest
{
    /**
     * Finds a scheme by ID and returns its colour table, so setupSchemes must already have run.
     */
    static int[] rgbs(String id)
    {
        return ColorSchemeImpl.findScheme(id).getRGBs();
    }

    @Test
    public void everySchemeFillsAll128ColoursOpaque()
    {
        ColorSchemeImpl.setupSchemes();
        Vector schemes = ColorSchemeImpl.getSchemes();
        assertEquals(16, schemes.size());
        for (int i = 0; i < schemes.size(); i++) {
            int[] rgbs = ((ColorScheme) schemes.elementAt(i)).getRGBs();
            assertEquals(128, rgbs.length);
            // The unsigned shift keeps only the alpha byte: 0xff00dd00 >>> 24 is 255, while a
            // signed >> would give -1.
            for (int j = 0; j < 128; j++)
                assertEquals(((ColorScheme) schemes.elementAt(i)).getID() + " " + j, 0xff, rgbs[j] >>> 24);
        }
    }

    @Test
    public void definitionsReadSolidsBlendsFirstBackStarsAnd16BitColours()
    {
        ColorSchemeImpl.setupSchemes();
        assertEquals(0xff00dd00, rgbs("Green")[0]);
        assertEquals(0xff000000, rgbs("Green")[127]);
        assertEquals(0xff000000, rgbs("Blue")[63]);
        assertEquals(0xff0533ff, rgbs("Blue")[127]);
        // The checked Glare entries mirror each other around the middle of the table: 19 and 108
        // share a colour, as do 54 and 73, and each pair's indices sum to 127.
        int[] glare = rgbs("Glare");
        assertEquals(0xfffdfa03, glare[19]);
        assertEquals(0xff03fde3, glare[54]);
        assertEquals(0xff03fde3, glare[73]);
        assertEquals(0xfffdfa03, glare[108]);
        assertEquals(0xfffdfa03, glare[127]);
        assertEquals(0xff979797, rgbs("Laser")[83]);
        assertEquals(0xff000000, rgbs("Laser")[86]);
        assertEquals(0xff353535, rgbs("Contrast")[127]);
        assertEquals(0xffdddddd, rgbs("Steel")[0]);
        assertEquals(0xff777777, rgbs("Steel")[24]);
    }
}
