/*
 * Tests ByteImage's fill, line and clip rules on a 10 by 10 image, which rows draws as '#' for
 * non-zero and '.' for zero bytes and count tallies. JUnit makes a new instance for each test, so
 * each starts blank.
 */
package net.jalvotro.rainbox.api;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import org.junit.Test;

public class ByteImageTest
{
    ByteImage image = new ByteImage(10, 10);
    Rectangle all = new Rectangle(0, 0, 10, 10);

    /** The image as rows of '#' (set) and '.'. */
    String rows()
    {
        StringBuilder s = new StringBuilder();
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 10; x++)
                s.append(image.getBuffer()[y * 10 + x] != 0 ? '#' : '.');
            s.append('\n');
        }
        return s.toString();
    }

    int count()
    {
        // Removes everything but '#', including the line breaks, and measures what is left.
        return rows().replaceAll("[^#]", "").length();
    }

    @Test
    public void fillRectExcludesTheRightAndBottomEdgesAndKeepsToTheClip()
    {
        // Covers x and y from -2 up to but not including 3, clipped to 0 through 2: 3 by 3 = 9.
        image.fillRect(-2, -2, 5, 5, (byte) 1, all);
        assertEquals(9, count());
        // Zero width adds nothing.
        image.fillRect(5, 5, 0, 3, (byte) 1, all);
        assertEquals(9, count());
        // The clip alone bounds the fill: 3 by 2 = 6 more.
        image.fillRect(0, 0, 10, 10, (byte) 1, new Rectangle(4, 5, 3, 2));
        assertEquals(15, count());
        // A null clip still keeps to the image, and the 2 by 2 corner adds 4.
        image.fillRect(8, 8, 2, 2, (byte) 1, null);
        assertEquals(19, count());
    }

    @Test
    public void drawLineSetsBothEndsStepsAlongTheLongerAxisAndKeepsToTheClip()
    {
        // Steps along x, the longer axis: x 0 and 1 on row 0, 2 and 3 on row 1, and the end 4 on
        // row 2.
        image.drawLine(0, 0, 4, 2, (byte) 1, all);
        assertEquals("##........\n..##......\n....#.....\n", rows().substring(0, 33));
        image.drawLine(7, 7, 7, 7, (byte) 1, all);
        assertEquals(5, count());
        // Clipped to rows 3 to 6, the vertical line adds 4.
        image.drawLine(9, 9, 9, 0, (byte) 1, new Rectangle(0, 3, 10, 4));
        assertEquals(9, count());
        // Starting off the image at x 12, the line adds x 5 to 9 on row 2.
        image.drawLine(12, 2, 5, 2, (byte) 1, all);
        assertEquals(14, count());
    }

    @Test
    public void fillCircleFillsTheRadiusAndKeepsToTheClip()
    {
        image.fillCircle(5, 5, 0, (byte) 1, all);
        assertEquals(0, count());
        // Rows 2 to 8 fill 3, 5, 7, 7, 7, 5 and 3 pixels.
        image.fillCircle(5, 5, 3, (byte) 1, all);
        assertEquals("..........\n..........\n....###...\n...#####..\n..#######.\n"
                     + "..#######.\n..#######.\n...#####..\n....###...\n..........\n", rows());
        image.fill((byte) 0);
        // Centred on the left edge and clipped to rows 0 to 4, the circle leaves 2, 3 and 4 pixels
        // on rows 2 to 4: 9 in all.
        image.fillCircle(0, 5, 3, (byte) 1, new Rectangle(0, 0, 10, 5));
        assertEquals("..........\n..........\n##........\n###.......\n####......\n", rows().substring(0, 55));
        assertEquals(9, count());
    }

    @Test
    public void fillPolygonFillsInsideTheOutlineAndKeepsToTheClip()
    {
        // The outline is a block with a notch cut from (3,4) to (6,4) down to row 8.
        int[] xs = { 1, 8, 8, 6, 6, 3, 3, 1 };
        int[] ys = { 1, 1, 8, 8, 4, 4, 8, 8 };
        image.fillPolygon(xs, ys, 8, (byte) 1, all);
        String filled = rows();
        assertEquals("..........\n.########.\n.########.\n.########.\n.########.\n"
                     + ".###..###.\n.###..###.\n.###..###.\n.###..###.\n..........\n", filled);

        image.fill((byte) 0);
        // A null clip gives the same fill.
        image.fillPolygon(xs, ys, 8, (byte) 1, null);
        assertEquals(filled, rows());

        image.fill((byte) 0);
        // A diamond larger than the clip fills all six columns of the clip on all ten rows: 60.
        image.fillPolygon(new int[] { -5, 5, 15, 5 }, new int[] { 5, -5, 5, 15 }, 4, (byte) 1, new Rectangle(2, 0, 6, 10));
        assertEquals(60, count());
        assertEquals("..######..\n", rows().substring(0, 11));
    }
}
