package net.jalvotro.rainbox.clears;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.api.Utils;

public class Storm extends Clear {
	private double m_size = 8;
	int MAXX, MAXY; // image size
	double p[][]; // height map, one point larger than the image in each direction
	double GRAIN; // roughness, derived from m_size on every clear

	public String getDisplayName() {
		return "Storm *";
	}

	public void clear(ByteImage image, RainboxContext panel) {
		byte[] buffer = image.getBuffer();
		int w = image.getWidth();
		int h = image.getHeight();

		MAXX = w;
		MAXY = h;
		// Recomputed each clear so a size set in the dialog applies; size 8 gives 0.8.
		GRAIN = m_size / 10;
		// A fresh array each time is required: 0 marks a point as unset in plasmify.
		p = new double[MAXX + 1][MAXY + 1]; // NOTE the bigger array neccessary for easy handling

		int x = 0;
		int y = 0;
		int xx = MAXX;
		int yy = MAXY;

		plasmify(x, y, xx, yy);

		render(buffer);
	}

	public boolean hasSettingsDialog() {
		return true;
	}

	public boolean showSettingsDialog(RainboxContext panel) {
		Integer in = Utils.getPositiveInteger(panel.getFrame(), "Enter size (1 - 100 works best):", "Storm", (int)m_size);
		if (in == null) return false; // cancel
		m_size = in;
		return true;
	}

	public void plasmify(int x, int y, int xx, int yy) // recursive plasmifying
	{
		// Dividing the square
		int part = Math.max(xx - x, yy - y);
		int midx = (xx + x) / 2;
		int midy = (yy + y) / 2;

		// Midpoint altitudes
		// We are computing four diamond midpoints and middle of the square
		double a = p[x][y];
		double b = p[xx][y];
		double c = p[x][yy];
		double d = p[xx][yy];
		double avg = (a + b + c + d) / 4;

		// The centre is always set; edge midpoints keep their first value, so squares sharing an
		// edge agree.
		p[midx][midy] = newAvg(avg, part);

		// And four more rhombus midpoints iff they are still empty.
		if (p[midx][y] == 0) {
			// Edge endpoints weigh twice the centre average, e.g. a = 10, b = 20, avg = 15 gives
			// 15.
			p[midx][y] = newAvg((avg + 2 * a + 2 * b) / 5, part);
		}
		if (p[x][midy] == 0) {
			p[x][midy] = newAvg((avg + 2 * a + 2 * c) / 5, part);
		}
		if (p[midx][yy] == 0) {
			p[midx][yy] = newAvg((avg + 2 * c + 2 * d) / 5, part);
		}
		if (p[xx][midy] == 0) {
			p[xx][midy] = newAvg((avg + 2 * b + 2 * d) / 5, part);
		}
		// Recursively plasmify all four squares
		if (part > 2) {
			plasmify(x, y, midx, midy);
			plasmify(midx, y, xx, midy);
			plasmify(x, midy, midx, yy);
			plasmify(midx, midy, xx, yy);
		}
	}

	public double newAvg(double avrg, double part) {
		// Offset lies in [-0.5, 0.5) * part * GRAIN, so smaller squares jump less; part 100 with
		// GRAIN 0.8 gives up to ±40.
		return avrg + (Math.random() - 0.5) * part * GRAIN;
	}

	public void render(byte[] buffer) {
		int[] pla = new int[MAXX * MAXY];
		for (int i = 0; i < MAXX; i++) {
			for (int j = 0; j < MAXY; j++) {
				// Averaging four corners reads index i + 1 and j + 1, hence the extra row and
				// column in p.
				double av = (p[i][j] + p[i + 1][j] + p[i][j + 1] + p[i + 1][j + 1]) / 4;
				// Triangle wave over |av| with period 511: 0 gives 255, 255 gives 0, 510 gives
				// 255.
				int c = (int) Math.abs(Math.abs(av) % 511.0 - 255.0);
				// c in 0..255 maps to bytes 127 down to 0; e.g. av = -300 gives c = 45 and byte
				// 105.
				buffer[j * MAXX + i] = (byte) (127 - c / 2);
			}
		}
	}
}
