/*
 * Paints the image as 12-pixel-wide vertical strips from left to right, strip i taking the
 * context's drawing color offset by -i.
 */
package net.jalvotro.rainbox.clears;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class HorizontalSweep extends Clear {
	public String getDisplayName() {
		return "Horizontal Sweep";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		Rectangle clip = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		byte color;
		// The +1 covers a partial last strip: at width 100, strips 0..8 are drawn and the last
		// one, 96..107, is clipped to 96..99.
		for (int i = 0; i < (image.getWidth() / 12 + 1); i++) {
			color = panel.getOffsetDrawingColor(-i);
			image.fillRect(i * 12, 0, 12, image.getHeight(), color, clip);
		}
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
}
