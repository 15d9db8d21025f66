/*
 * Returns a fresh palette on every call: eight bands of 16 entries. Each band starts at a random
 * value of 40 to 119 per channel and brightens by 2 per step, so it peaks at 149 at most.
 */
package net.jalvotro.rainbox.colorschemes;

// Random
public class RandomScheme extends ColorSchemeImpl
{
	public RandomScheme()
	{
		super("Random", "Random");
	}
	
	public int[] getRGBs()
	{
		int[] rgbs = new int[128];

		for (int i=0; i < 8; i++)
		{
			int r = ((int)(Math.random() * 80)) + 40;
			int g = ((int)(Math.random() * 80)) + 40;
			int b = ((int)(Math.random() * 80)) + 40;

			for (int j=0; j < 16; j++)
			{
				rgbs[i*16 + j] = 0xFF000000 | (r << 16) | (g << 8) | b;
				
				r += 2;
				g += 2;
				b += 2;
			}
		}

		return rgbs;
	}
}
