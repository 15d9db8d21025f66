/*
 * Paints the image as 12-pixel-tall horizontal strips from top to bottom, strip i taking the
 * context's drawing color offset by -i.
 */
package net.jalvotro.rainbox.clears;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class VerticalSweep extends Clear {
	public String getDisplayName() {
		return "Vertical Sweep";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		Rectangle clip = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		byte color;
		// The +1 covers a partial last strip, which the clip trims; when the height is a multiple
		// of 12 the extra strip lies wholly outside the clip.
		for (int i = 0; i < (image.getHeight() / 12 + 1); i++) {
			color = panel.getOffsetDrawingColor(-i);
			image.fillRect(0, i * 12, image.getWidth(), 12, color, clip);
		}
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
}
