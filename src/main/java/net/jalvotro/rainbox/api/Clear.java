/*
 * Abstract way of wiping a ByteImage, with a display name and an optional settings dialog.
 */
package net.jalvotro.rainbox.api;

public abstract class Clear {
    public abstract String getDisplayName();

    public abstract void clear(ByteImage image, RainboxContext context);

    public abstract boolean hasSettingsDialog();
    public abstract boolean showSettingsDialog(RainboxContext context);
}
