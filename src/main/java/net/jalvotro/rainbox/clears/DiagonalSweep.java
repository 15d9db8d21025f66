/*
 * Paints the image as 12-pixel diagonal bands from the top-left corner outward, band i filled with
 * the context's drawing color offset by -i.
 */
package net.jalvotro.rainbox.clears;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class DiagonalSweep extends Clear {
	public String getDisplayName() {
		return "Diagonal Sweep";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		Rectangle clip = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		int smax = Math.max(image.getWidth(), image.getHeight()) * 2;
		byte color;
		for (int i = 0; i < (smax / 12 + 1); i++) {
			// diagonal band between the two axes, 12 pixels wide
			int xPoints[] = new int[4];
			int yPoints[] = new int[4];
			// Unset x and y entries stay 0, so band i lies between x+y=12i and x+y=12i+12; for a
			// 100x80 image, smax is 200 and bands 0..16 reach past the far corner.
			xPoints[2] = i * 12;
			xPoints[3] = i * 12 + 12;
			yPoints[0] = i * 12 + 12;
			yPoints[1] = i * 12;
			
			color = panel.getOffsetDrawingColor(-i);

			image.fillPolygon(xPoints, yPoints, 4, color, clip);
		}
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}

	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
	
}
