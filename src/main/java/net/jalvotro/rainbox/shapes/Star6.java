/*
 * Fills a twelve-vertex six-pointed star from outline coordinates on a 0-100 grid, scaled to size
 * and centred on (x, y). Each flip flag mirrors the points around the centre on its axis.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Star6 extends Shape {
  private static final int[] XPOINTS = new int[]{7, 21, 7, 35, 49, 63, 92, 78, 92, 63, 49, 35};
  private static final int[] YPOINTS = new int[]{26, 50, 74, 74, 100, 74, 74, 50, 26, 26, 0, 26};
  /**
   * These scratch arrays are shared by all instances and overwritten at the start of every draw
   * call.
   */
  private static final int[] xPoints = new int[12];
  private static final int[] yPoints = new int[12];

  @Override
  public String getDisplayName() {
    return "6-Pointed Star";
  }

  @Override
  public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    int xfactor = flipHorizontal ? -1 : 1;
    int yfactor = flipVertical ? -1 : 1;
    for(int i = 0; i < 12; i++) {
      // At size 100, the top tip (49, 0) maps to (x - 1, y - 50). Multiplying before dividing by
      // 100 keeps precision for small sizes.
      xPoints[i] = (x + xfactor * ((XPOINTS[i] * size / 100) - size / 2));
      yPoints[i] = (y + yfactor * ((YPOINTS[i] * size / 100) - size / 2));
    }
    image.fillPolygon(xPoints, yPoints, 12, color, clip);
  }
}
