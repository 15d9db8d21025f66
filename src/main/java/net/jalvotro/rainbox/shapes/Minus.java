/*
 * Fills a disc of radius size/2 with horizontal chords. It pairs rows above and below the centre
 * and gives each pair the context's offset drawing colour for its index, so colour bands run
 * across the shape.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Minus extends Shape {
  @Override
  public String getDisplayName() {
    return "Minus *";
  }

  @Override
  public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext rainbox) {
    // This equals pi/(2*size), so i going from size down to 0 maps to angles from 90 down to 0
    // degrees. At i = size the chord sits at y ± size/2 with half-width 0.
    double magic = Math.PI / size / 2;
    double sizeHalf = size * 0.5;
    for(int i = size; i >= 0; i--) {
      byte draw = rainbox.getOffsetDrawingColor(i);
      int sin = (int)(Math.sin(i*magic) * sizeHalf + 0.5);
      int cos = (int)(Math.cos(i*magic) * sizeHalf + 0.5);

      image.drawLine(x - cos, y - sin, x + cos, y - sin, draw, clip);
      image.drawLine(x - cos, y + sin, x + cos, y + sin, draw, clip);
    }
  }
}
