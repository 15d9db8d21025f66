/*
 * Paints nested diamonds centred on the image, each with half-diagonal 32·i, outermost first, so
 * each smaller diamond paints over the middle of the one before and only a 32-pixel ring of each
 * stays visible.
 */
package net.jalvotro.rainbox.clears;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class DiamondSweep extends Clear {
	public String getDisplayName() {
		return "Diamond";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		int maxx = image.getWidth();
		int maxy = image.getHeight();
		int smax = Math.max(maxx, maxy);
		Rectangle clip = new Rectangle(0, 0, maxx, maxy);
		
		// For a 640x480 image the loop starts at i=41; the last pass, i=0, is a degenerate diamond
		// of zero size.
		for (int i = smax / 16 + 1; i >= 0; i--) {
			int xPoints[] = new int[4];
			xPoints[0] = maxx / 2;
			xPoints[1] = maxx / 2 + i * 32;
			xPoints[2] = maxx / 2;
			xPoints[3] = maxx / 2 - i * 32;
			int yPoints[] = new int[4];
			yPoints[0] = maxy / 2 + i * 32;
			yPoints[1] = maxy / 2;
			yPoints[2] = maxy / 2 - i * 32;
			yPoints[3] = maxy / 2;
			
			byte color = panel.getOffsetDrawingColor(-i);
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
