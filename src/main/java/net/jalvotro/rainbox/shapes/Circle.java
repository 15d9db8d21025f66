/*
 * Fills a disc of the given colour centred on (x, y), clipped to clip, with radius size/2 by
 * integer division, so sizes 6 and 7 both give radius 3.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Circle extends Shape {
  @Override
  public String getDisplayName() {
    return "Circle";
  }

  @Override
  public void draw(ByteImage g, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    g.fillCircle(x, y, (size / 2), color, clip);
  }
}
