/*
 * Fills the image with horizontal sine bands about 2π·size rows apart whose rows are shifted per
 * column so their edges wobble; size is set through the settings dialog.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Utils;

public class Hypnotic extends Clear {
	private double m_size = 30;
	
	public String getDisplayName() {
		return "Hypnotic";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		byte[] buffer = image.getBuffer();
		int w = image.getWidth();
		int h = image.getHeight();
		
		for (int i = 0; i < w; i++)
			for (int j = 0; j < h; j++) {
				double sy, s;
				// cos(i) takes the column index in radians, so the shift jumps irregularly from
				// column to column by up to size/8 pixels, 3.75 at the default 30.
				sy = j + (m_size / 8.0) * Math.cos(i);
				s = Math.sin((sy) / m_size);
				byte c = (byte) (s * 64 + 64);
				buffer[j * w + i] = c;
			}
	}
	
	public boolean hasSettingsDialog() {
		return true;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		Integer in = Utils.getPositiveInteger(panel.getFrame(), "Enter size (10 - 100 works best):", "Hypnotic", (int)m_size);
		if (in == null) return false; // cancel
		m_size = in;
		return true;
	}
}
