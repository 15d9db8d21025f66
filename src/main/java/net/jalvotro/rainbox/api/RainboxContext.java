package net.jalvotro.rainbox.api;

import java.awt.Component;
import java.awt.Frame;

/**
 * What shapes and clears can read from the running program: the images, the current colors and the
 * window parts.
 */
public interface RainboxContext {
    public ByteImage getDrawingImage();
    public ByteImage getPreviousDrawingImage();

    public byte getCurrentColor();

    /**
     * Get the color being drawn for the pixel x, y positions ago.
     */
    public byte getOffsetDrawingColor(int positionsAgo);

    /**
     * Get the drawing component.
     */
    public Component getComponent();

    /**
     * Get the frame containing this application.
     */
    public Frame getFrame();
}
