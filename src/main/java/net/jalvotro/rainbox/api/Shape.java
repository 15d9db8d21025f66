/*
 * Abstract shape that draws itself into a ByteImage at a position and size, within a clip,
 * optionally flipped.
 */
package net.jalvotro.rainbox.api;

import java.awt.Rectangle;

public abstract class Shape {
    public abstract String getDisplayName();

    public abstract void draw(ByteImage image, int x, int y, int size, byte color, Rectangle clip,
                              boolean flipHorizontal, boolean flipVertical, RainboxContext context);
}
