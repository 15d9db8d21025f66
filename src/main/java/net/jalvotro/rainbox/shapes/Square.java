/*
 * Fills a size-by-size square in the given colour, clipped to clip, starting size/2 to the left of
 * and above (x, y). With size 4 it covers x-2 to x+1.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Square extends Shape {
  @Override
  public String getDisplayName() {
    return "Square";
  }

  @Override
  public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    image.fillRect(x - (size / 2), y - (size / 2), size, size, color, clip);
  }
}
