/*
 * Fills a diamond whose left, top, right and bottom tips lie size/2 from (x, y), clipped to clip.
 * For size 10 at (20, 20) the corners are (15,20), (20,15), (25,20) and (20,25).
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Diamond extends Shape {
  @Override
  public String getDisplayName() {
    return "Diamond";
  }

  @Override
  public void draw(ByteImage g, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    int[] xPoints = new int[] {
      x - size/2,
      x,
          x + size/2,
          x,
    };

    int[] yPoints = new int[] {
      y,
          y - size/2,
          y,
          y + size/2,
    };
    g.fillPolygon(xPoints, yPoints, 4, color, clip);
  }
}
