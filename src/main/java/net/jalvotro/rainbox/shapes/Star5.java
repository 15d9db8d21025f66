/*
 * Fills a ten-vertex star polygon whose outline is stored as coordinates on a 0-100 grid, scaled
 * to size and centred on (x, y). Each flip flag mirrors the points around the centre on its axis.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Star5 extends Shape {
  /**
   * Outer tips alternate with inner corners, in the order the polygon is walked.
   */
  private static final int[] XPOINTS = new int[]{50, 63, 100, 70, 81, 50, 20, 31, 1, 38};
  private static final int[] YPOINTS = new int[]{1, 37, 37, 59, 94, 73, 94, 59, 37, 37};
  /**
   * These scratch arrays are shared by all instances and overwritten at the start of every draw
   * call.
   */
  private static final int[] xPoints = new int[10];
  private static final int[] yPoints = new int[10];

  @Override
  public String getDisplayName() {
    return "5-Pointed Star";
  }

  @Override
  public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    int xfactor = flipHorizontal ? -1 : 1;
    int yfactor = flipVertical ? -1 : 1;
    for(int i = 0; i < 10; i++) {
      // At size 200, point (50, 1) becomes x + (100 - 100) = x and y + (2 - 100) = y - 98; a flip
      // negates those offsets.
      xPoints[i] = (x + xfactor * ((XPOINTS[i] * size / 100) - size / 2));
      yPoints[i] = (y + yfactor * ((YPOINTS[i] * size / 100) - size / 2));
    }
    image.fillPolygon(xPoints, yPoints, 10, color, clip);
  }
}
