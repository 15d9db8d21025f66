/*
 * Fills the image with flat square tiles whose shade follows sin(column block)·cos(row block),
 * each block m_size pixels across; the settings dialog changes m_size.
 */
package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Utils;

public class Tiles extends Clear {
	private int m_size = 4;
	
	public String getDisplayName() {
		return "Tiles";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		byte[] buffer = image.getBuffer();
		int w = image.getWidth();
		int h = image.getHeight();
		
		for (int i = 0; i < w; i++)
			for (int j = 0; j < h; j++) {
				double sx, sy, s;
				// integer division makes the flat tiles
				sx = Math.sin(i / m_size);
				sy = Math.cos(j / m_size);
				s = (sx * sy);
				// With m_size 4, pixels 0..3 in both directions give sin(0)·cos(0)=0 and the value
				// 64; columns 4..7 on those rows give sin(1)·64+64, about 117.
				byte c = (byte) (s * 64 + 64);
				buffer[j * w + i] = c;
			}
	}
	
	public boolean hasSettingsDialog() {
		return true;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		Integer in = Utils.getPositiveInteger(panel.getFrame(), "Enter size (2 - 10 works best):", "Tiles", m_size);
		if (in == null) return false; // cancel
		m_size = in;
		return true;
	}
}
