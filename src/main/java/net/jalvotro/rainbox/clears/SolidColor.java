/*
 * Clears the image by filling every pixel with the context's current color; with no settings,
 * showSettingsDialog returns false without showing anything.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class SolidColor extends Clear {
	
	public String getDisplayName() {
		return "Solid Color";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		image.fill(panel.getCurrentColor());
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
}
