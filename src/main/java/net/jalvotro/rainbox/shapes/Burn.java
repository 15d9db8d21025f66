/*
 * Brightens pixels inside a circular brush by adding a small amount to each drawing-buffer value
 * below 128, wrapping back to 0 when the sum passes 127. It edits the context's drawing image
 * buffer directly instead of the image parameter, and does not use color, clip or the flip flags.
 */
package net.jalvotro.rainbox.shapes;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Shape;

public class Burn extends Shape {
  private static final int AMOUNT = 2;

  @Override
  public String getDisplayName() {
    return "Burn Tool *";
  }

  @Override
  public void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip, boolean flipHorizontal, boolean flipVertical, RainboxContext context) {
    byte[] buf = context.getDrawingImage().getBuffer();
    int w = context.getDrawingImage().getWidth();
    int h = context.getDrawingImage().getHeight();

    // Bounds are clamped to the buffer, and the end bounds are exclusive.
    int startx = Math.max(x - size / 2, 0);
    int starty = Math.max(y - size / 2, 0);
    int endx = Math.min(x + size / 2, w);
    int endy = Math.min(y + size / 2, h);

    for(int i = startx; i < endx; i++) {
      for(int j = starty; j < endy; j++) {
        double dx = i - x;
        double dy = j - y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if(distance > size / 2) {
          continue;
        }
        // Stronger near the centre, fading towards the edge
        int amount = (int)( ((size / 2) - distance) / (size / 2) * AMOUNT + 0.99);
        int b = buf[j * w + i] & 0xFF;
        if(b < 128) {
          b += amount;
          buf[j * w + i] = (byte)(b % 128);
        }
      }
    }
  }
}
