/*
 * Fills the image with a grid of soft blobs, each pixel getting |sin(x/size)·cos(y/size)| scaled
 * to a byte, and lets the user change size through the settings dialog.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Utils;

public class Chuck extends Clear {
	private double m_size = 40;
	
	public String getDisplayName() {
		return "Chuck *";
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
				// Math.abs(s)*128 lies in 0..128 before the cast; column 0 has sin(0)=0, so it is
				// all 0, and at the default size 40 the pattern repeats about every 251 pixels.
				byte c = (byte) (Math.abs(s) * 128);
				buffer[j * w + i] = c;
			}
	}
	
	public boolean hasSettingsDialog() {
		return true;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		Integer in = Utils.getPositiveInteger(panel.getFrame(), "Enter size (3 - 100 works best):", "Chuck", (int)m_size);
		if (in == null) return false; // cancel
		m_size = in;
		return true;
	}
}
