package net.jalvotro.rainbox.api;

/**
 * A named palette. getRGBs gives the RGB value for each color index.
 */
public abstract class ColorScheme {
    public abstract String getID();
    public abstract String getDisplayName();

    /**
     * Get the actual RGB values to use with each color index.
     */
    public abstract int[] getRGBs();
}
