/*
 * Draws a cross pattern around (x, y) from axis-aligned line pairs, one set per index from size/2
 * down to 0. Each set is drawn in the context's offset drawing colour for that index.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Plus extends Shape {
  @Override
  public String getDisplayName() {
    return "Plus *";
  }

  @Override
  public void draw(ByteImage g, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext panel) {
    // This is pi/(2*size), but i only reaches size/2, so the angles cover 0 to 45 degrees. With
    // size 100, i = 0 gives sin 0 and cos 50 (full-length centre lines), and i = 50 gives sin and
    // cos both 35.
    double magic = Math.PI / size / 2;
    double sizeHalf = size * 0.5;
    for(int i = size / 2; i >= 0; i--) {
      byte draw = panel.getOffsetDrawingColor(i);
      int sin = (int)(Math.sin(i*magic) * sizeHalf + 0.5);
      int cos = (int)(Math.cos(i*magic) * sizeHalf + 0.5);

      // Vertical lines at x ± sin run up and down from the centre row by cos. The horizontal lines
      // below, at y ± sin, run left and right by cos.
      g.drawLine(x - sin, y + 0, x - sin, y + cos, draw, clip);
      g.drawLine(x + sin, y + 0, x + sin, y + cos, draw, clip);

      g.drawLine(x - sin, y + 0, x - sin, y - cos, draw, clip);
      g.drawLine(x + sin, y + 0, x + sin, y - cos, draw, clip);

      g.drawLine(x,       y - sin, x + cos, y - sin, draw, clip);
      g.drawLine(x,       y + sin, x + cos, y + sin, draw, clip);

      g.drawLine(x,       y - sin, x - cos, y - sin, draw, clip);
      g.drawLine(x,       y + sin, x - cos, y + sin, draw, clip);
    }
  }
}
