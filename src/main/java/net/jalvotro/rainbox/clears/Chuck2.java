/*
 * Fills the image with a wave grid, sin(x/size)·cos(y/size) mapped linearly to a byte, with size
 * editable through the settings dialog; the default of 4 gives a period of about 25 pixels.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Utils;

public class Chuck2 extends Clear {
	private double m_size = 4;
	
	public String getDisplayName() {
		return "Chuck 2 *";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		byte[] buffer = image.getBuffer();
		int w = image.getWidth();
		int h = image.getHeight();
		
		for (int i = 0; i < w; i++)
			for (int j = 0; j < h; j++) {
				double sx, sy, s;
				sx = Math.sin(i / m_size);
				sy = Math.cos(j / m_size);
				s = (sx * sy);
				// s lies in -1..1, so s*64+64 lies in 0..128 before the cast, with 64 wherever s
				// is 0, e.g. every pixel of column 0.
				byte c = (byte) (s * 64 + 64);
				buffer[j * w + i] = c;
			}
	}
	
	public boolean hasSettingsDialog() {
		return true;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		Integer in = Utils.getPositiveInteger(panel.getFrame(), "Enter size (3 - 100 works best):", "Chuck 2", (int)m_size);
		if (in == null) return false; // cancel
		m_size = in;
		return true;
	}
}
