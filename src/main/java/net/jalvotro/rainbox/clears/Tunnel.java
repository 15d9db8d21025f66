/*
 * Draws 53 rectangle outlines, i from -3 to 49, each a fortieth of the image's width and height
 * larger than the last, anchored by a point that drifts by a step proportional to i, so later,
 * larger rectangles overlap earlier ones.
 */
package net.jalvotro.rainbox.clears;

import java.awt.Rectangle;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;

public class Tunnel extends Clear {
	
	public String getDisplayName() {
		return "Tunnel *";
	}
	
	public void clear(ByteImage image, RainboxContext panel) {
		int maxx = image.getWidth();
		int maxy = image.getHeight();
		Rectangle clip = new Rectangle(0, 0, maxx, maxy);
		double startw, starth, endw, endh;
		
		startw = (double) maxx / 40;
		starth = (double) maxy / 40;
		endw = startw / 80;
		endh = starth / 80;
		
		double startx, starty;
		// Integer arithmetic runs before the store into a double; for 800x600 this gives startx
		// 600 and starty 150, moved to 599.25 and 150.5625 by the first pass.
		startx = maxx * 3 / 4;
		starty = maxy / 4;

		double w = 0;
		double h = 0;
		
		for (int i = -3; i < 50; i ++) {
			w += startw;
			h += starth;
			startx += endw * i;
			starty -= endh * i;
			// The offset steps by 1.5 per rectangle and is truncated: i=-3 gives 4, i=2 gives -3.
			byte color = panel.getOffsetDrawingColor((int) (-i * 1.5));
			image.drawRect((int) (startx - w - 15), (int) (starty - 15), (int) w, (int) h, 30, color, clip);
		}
	
	}
	
	public boolean hasSettingsDialog() {
		return false;
	}
	
	public boolean showSettingsDialog(RainboxContext panel) {
		return false;
	}
}
