/*
 * Drives saving and opening through the File menu and IOHelper against one shared panel, checking
 * the saved format, a round trip, the conversion of plain images, and how bad input is refused.
 * Menu actions that open dialogs are started with clickLater. The test then answers the file
 * chooser or dialog and waits with join. A saved file is a UTF-8 header of key:value lines ending
 * in "end:", followed directly by a zip with one "image" entry. Tests change the shared panel's
 * scheme, speed and spots, so a test that sets light spots clears them again afterwards.
 */
package net.jalvotro.rainbox.util;

import static net.jalvotro.rainbox.Fixture.answer;
import static net.jalvotro.rainbox.Fixture.checked;
import static net.jalvotro.rainbox.Fixture.choose;
import static net.jalvotro.rainbox.Fixture.click;
import static net.jalvotro.rainbox.Fixture.clickLater;
import static net.jalvotro.rainbox.Fixture.dialogText;
import static net.jalvotro.rainbox.Fixture.join;
import static net.jalvotro.rainbox.Fixture.pixel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import net.jalvotro.rainbox.Fixture;
import net.jalvotro.rainbox.RainboxPanel;

public class FileTest
{
    /**
     * One panel serves every test, so settings made in one test carry into the next.
     */
    static RainboxPanel panel;

    @BeforeClass
    public static void open()
    {
        panel = Fixture.open();
    }

    /**
     * createTempFile already creates the file, which is why saving over it asks for confirmation.
     */
    static File temp(String suffix) throws Exception
    {
        File f = File.createTempFile("rainbox", suffix);
        f.deleteOnExit();
        return f;
    }

    @Test
    public void saveAsWritesTheHeaderAndImageEntryAfterAskingToOverwrite() throws Exception
    {
        click("Colors", "Ember");
        click("Colors", "Fast");
        panel.setLightSpots(true);
        File f = temp(".rbx");
        // The action blocks while the chooser is open, so choose and confirm must run before join
        // waits for it.
        boolean[] t = clickLater("File", "Save As...");
        choose(f);
        // Answers the overwrite prompt with OK, since the temp file already exists.
        Fixture.confirm(JOptionPane.OK_OPTION);
        join(t);

        byte[] image = panel.getDrawingImage().getBuffer();
        int w = panel.getDrawingImage().getWidth();
        int h = panel.getDrawingImage().getHeight();
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
        // image-length must equal the raw pixel buffer length, which is one byte per pixel.
        String header = "rainbox:1.0\nwidth:" + w + "\nheight:" + h + "\ncolor-scheme:Ember\ncolor-speed:Fast\n"
            + "light-spots:true\nimage-length:" + image.length + "\nend:\n";
        // Reading header.length() bytes works because the header is ASCII, so it has as many bytes
        // as characters.
        assertEquals(header, new String(in.readNBytes(header.length()), "UTF-8"));
        // The zip data starts right after "end:\n" in the same buffered stream.
        ZipInputStream zin = new ZipInputStream(in);
        assertEquals("image", zin.getNextEntry().getName());
        assertArrayEquals(image, zin.readAllBytes());
        in.close();
        // Clears light spots so later tests see the shared panel without them.
        panel.setLightSpots(false);
    }

    @Test
    public void openReadsBackARainboxFile() throws Exception
    {
        click("Colors", "Green");
        click("Colors", "Medium");
        click("Colors", "Color Spots *");
        click("Clear", "Diamond");
        byte[] image = Fixture.pixels();
        File f = temp(".rbx");
        // Saves straight to the file on the event thread, without going through the chooser.
        Fixture.onEventThread(() -> IOHelper.save(new FileOutputStream(f), panel));

        // Changes every saved setting, so the asserts below can pass only if Open restores them.
        click("Colors", "Rainbow");
        click("Colors", "Slow");
        click("Colors", "Color Spots *");
        click("Clear", "Black");
        boolean[] t = clickLater("File", "Open...");
        choose(f);
        join(t);
        assertArrayEquals(image, Fixture.pixels());
        assertEquals("Green", panel.getColorScheme().getID());
        assertEquals("Medium", panel.getColorSpeed().getName());
        assertTrue(panel.isColorSpots());
        assertFalse(panel.isLightSpots());
        // The menu check marks must follow the loaded state, not only the panel.
        assertTrue(checked("Colors", "Color Spots *"));
        assertTrue(checked("Colors", "Green"));

        // Toggling after the load turns spots off, which shows that the menu and the panel agree.
        click("Colors", "Color Spots *");
        assertFalse(panel.isColorSpots());
        assertFalse(checked("Colors", "Color Spots *"));
    }

    @Test
    public void openTurnsAnImageIntoGreyCyclingColours() throws Exception
    {
        int[] greys = { 0, 128, 252, 253, 254, 255 };
        BufferedImage png = new BufferedImage(greys.length, 1, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < greys.length; x++)
            png.setRGB(x, 0, greys[x] * 0x010101);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);

        Fixture.onEventThread(() -> IOHelper.open(new ByteArrayInputStream(out.toByteArray()), panel));
        // Each expected value is the grey halved and rounded down: 128 becomes 64 and 253 becomes
        // 126.
        byte[] expected = { 0, 64, 126, 126, 127, 127 };
        for (int x = 0; x < greys.length; x++)
            assertEquals(expected[x], pixel(x, 0));
    }

    @Test
    public void openShowsAnErrorForAFileThatIsNeitherRainboxNorImage() throws Exception
    {
        File f = temp(".rbx");
        Files.write(f.toPath(), "just some text\n".getBytes());
        boolean[] t = clickLater("File", "Open...");
        choose(f);
        // The load error appears as a dialog, not as an exception, and answering it lets the menu
        // thread finish.
        assertTrue(dialogText().contains("Could not load the image."));
        answer(null, "OK");
        join(t);
    }

    @Test
    public void badRainboxFilesAreRefused() throws Exception
    {
        // This zip's only entry is named "other", so a header that is otherwise good still fails
        // for want of an "image" entry.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream zout = new ZipOutputStream(zip);
        zout.putNextEntry(new ZipEntry("other"));
        zout.write(new byte[4]);
        zout.close();
        String good = "rainbox:1.0\nwidth:2\nheight:2\ncolor-scheme:Green\ncolor-speed:Slow\nimage-length:4\nend:\n";
        // Each case pairs input bytes with text the exception message must contain. A 2 by 2 image
        // needs 4 bytes, so image-length 3 is an invalid size.
        String[][] cases = {
            { "rainbox:2.0\n", "newer version" },
            { "rainbox:1.0\nwidth 2\n", "did not find : character" },
            { "rainbox:1.0\nwidth:" + "2".repeat(1100) + "\n", "Line too long" },
            { "rainbox:1.0\nwidth:2\n", "EOF" },
            { "rainbox:1.0\nwidth:2\nheight:2\nimage-length:3\nend:\n", "invalid image size" },
            { good, "Expected image entry" },
        };
        byte[] before = Fixture.pixels();
        for (int i = 0; i < cases.length; i++) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            file.write(cases[i][0].getBytes("UTF-8"));
            // Only the final case, which has a complete header, gets the zip appended.
            if (i == cases.length - 1)
                file.write(zip.toByteArray());
            try {
                Fixture.onEventThread(() -> IOHelper.open(new ByteArrayInputStream(file.toByteArray()), panel));
                // fail throws AssertionError, an Error rather than an Exception, so the catch
                // below does not swallow it.
                fail(cases[i][1]);
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains(cases[i][1]));
            }
        }
        // Refused files must leave the panel's pixels untouched.
        assertArrayEquals(before, Fixture.pixels());
    }
}
