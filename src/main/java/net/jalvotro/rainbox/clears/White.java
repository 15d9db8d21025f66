/*
 * Clears the image by filling every pixel with the fixed byte -127; with no settings,
 * showSettingsDialog returns false without showing anything.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class White extends Clear {
	public String getDisplayName() {
		return "White";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		image.fill((byte) -127);
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
}
