/*
 * Fills 128 entries once at construction, stepping hue from 0 to 127/128 at full saturation and
 * brightness.
 */
package net.jalvotro.rainbox.colorschemes;

import java.awt.Color;

// Rainbow
public class RainbowScheme extends ColorSchemeImpl
{
	public RainbowScheme()
	{
		super("Rainbow", "Rainbow");

		m_rgbs = new int[128];
		for (int i=0; i < 128; i++)
			m_rgbs[i] = Color.HSBtoRGB(((float)i) / 128, 1.0f, 1.0f);
	}
}
