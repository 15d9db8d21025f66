/*
 * Fills a full circle of radius size/2 around (x, y) with 128 thin triangles, each in the
 * context's offset drawing colour for its index, so the colours sweep round the centre. The flip
 * flags choose the sweep direction and the starting side, and the color argument is not used.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Fan extends Shape {
  @Override
  public String getDisplayName() {
    return "Fan *";
  }

  @Override
  public void draw(ByteImage g, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    // Exactly one flip reverses the angle step; both flips or neither keep it.
    boolean clockwise = flipHorizontal ^ flipVertical;
    int startAngle = (flipHorizontal ? 180 : 0);
    int colorIndex = panel.getCurrentColor();
    if(clockwise) {
      if(flipVertical) { colorIndex++; }
      if(flipHorizontal) { colorIndex++; }
    }

    int[] xPoints = new int[3];
    int[] yPoints = new int[3];

    xPoints[0] = x;
    yPoints[0] = y;

    int sizeHalf = size / 2;
    double toRadians = (Math.PI/180.0);

    // One thin triangle per color, together covering the full circle
    for (int i=0; i < 128; i++) {
      byte draw = panel.getOffsetDrawingColor(i);
      double angle1 = (2.8125 * (clockwise ? i : -i)) + startAngle;
      double angle2 = angle1 + 3;
      xPoints[1] = (int)(Math.cos(angle1*toRadians) * sizeHalf) + x;
      yPoints[1] = (int)(Math.sin(angle1*toRadians) * sizeHalf) + y;
      xPoints[2] = (int)(Math.cos(angle2*toRadians) * sizeHalf) + x;
      yPoints[2] = (int)(Math.sin(angle2*toRadians) * sizeHalf) + y;

      g.fillPolygon(xPoints, yPoints, 3, draw, clip);
    }
  }
}
