/*
 * Builds the 128-entry color palettes the program picks from. Each SCHEMES entry is a name, an id
 * and a definition string. readScheme expands the definition's shorthand tokens, parseParts turns
 * them into solid runs and blends, and getRGBs paints those into the array. setupSchemes fills the
 * shared m_schemes vector, which addPluginSchemes, getSchemes and findScheme then use, so it must
 * run first.
 */
package net.jalvotro.rainbox.colorschemes;

import java.util.StringTokenizer;
import java.util.Vector;

import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.api.Utils;

public class ColorSchemeImpl extends ColorScheme
{
	public ColorSchemeImpl()
	{
	}
	
	public ColorSchemeImpl(String name, String id)
	{
		m_name = name;
		m_id = id;
	}
	
	public ColorSchemeImpl(String name, String id, int[] rgbs)
	{
		this(name, id);
		m_rgbs = rgbs;
	}
	
	public void setName(String name) { m_name = name; }
	
	public String getID() { return m_id; }
	
	public String getDisplayName() { return m_name; }
	
	public int[] getRGBs() { return m_rgbs; }
	
	// non-class-specific

	public static void setupSchemes()
	{
		try
		{
			m_schemes = loadSchemes();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// insert at top
		m_schemes.insertElementAt(new RainbowScheme(), 0);
		// Rainbow and Random sit at indexes 0 and 1, ahead of the table schemes.
		m_schemes.insertElementAt(new RandomScheme(), 1);
	}
	
	/**
	 * Each element must be a Class with a usable no-argument constructor; a failing one is printed
	 * and skipped, and the rest are still appended.
	 */
	public static void addPluginSchemes(Vector extraSchemes)
	{
		for (int i=0; i < extraSchemes.size(); i++)
		{
			try
			{
				Class clazz = (Class)extraSchemes.elementAt(i);
				m_schemes.addElement(clazz.newInstance());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public static Vector getSchemes()
	{
		return m_schemes;
	}

	/**
	 * The first exact id match wins; an unknown id throws rather than returning null.
	 */
	public static ColorScheme findScheme(String id)
	{
		for (int i=0; i < m_schemes.size(); i++)
		{
			ColorScheme scheme = (ColorScheme)m_schemes.elementAt(i);
			if (scheme.getID().equals(id))
				return scheme;
		}
		
		throw new RuntimeException("Could not find color scheme '" + id + "'.");
	}

	private static Vector loadSchemes() throws Exception
	{
		Vector schemes = new Vector();
		
		for (int i=0; i < SCHEMES.length; i += 3)
		{
			ColorScheme s = readScheme(SCHEMES[i], SCHEMES[i + 1], SCHEMES[i + 2]);
			schemes.addElement(s);
		}

		return schemes;
	}

	private static class Solid
	{
		int rgb;
		int count;
		
		Solid()
		{
		}
	}
	
	private static class Blend
	{
		int rgb, rgb2, count;
		
		Blend()
		{
		}
	}
	
	/**
	 * 'first' repeats the first token and 'back' appends every token but the last in reverse,
	 * mirroring the palette: '0533FF [64] 000000 [64] first' ends with 0533FF again.
	 */
	private static ColorScheme readScheme(String name, String id, String def)
	{
		StringTokenizer tok = new StringTokenizer(def, " \t");
		Vector tokens = new Vector();
		while (tok.hasMoreTokens())
		{
			String s = tok.nextToken();
			
			if (s.equals("first"))
				tokens.addElement(tokens.elementAt(0));
			else if (s.equals("back"))
				for (int i=tokens.size() - 2; i >= 0; i--)
					tokens.addElement(tokens.elementAt(i));
			else
				tokens.addElement(s);
		}

		Vector parts = parseParts(tokens);
		int[] rgbs = getRGBs(parts);

		return new ColorSchemeImpl(name, id, rgbs);
	}


	private static Vector parseParts(Vector tokens)
	{
		Vector parts = new Vector();
		
		int transition = 0;
		int lastRGB = 0;
		int thisRGB;
		int total = 0;
		for (int tokenIndex=0; tokenIndex < tokens.size(); tokenIndex++)
		{
			String s = (String)tokens.elementAt(tokenIndex);
			Solid solid = null;

			total += transition;
			int at = s.indexOf('@');
			if (at > 0)
			{
				solid = new Solid();
				solid.rgb = parseRGB(s.substring(at + 1));
				String countString = s.substring(0, at);
				if (countString.equals("*"))
					solid.count = 128 - total;
				else
					solid.count = Integer.parseInt(countString);

				thisRGB = solid.rgb;
				total += solid.count;
			}
			else
			{
				// A bare color places no entries; it only ends one blend and starts the next.
				thisRGB = parseRGB(s);
			}

			if (transition > 0)
			{
				Blend blend = new Blend();
				blend.rgb = lastRGB;
				blend.rgb2 = thisRGB;
				blend.count = transition;
				parts.addElement(blend);
			}

			if (solid != null)
				parts.addElement(solid);

			lastRGB = thisRGB;

			// '+' means no blend, '[*]' a blend filling up to 128, and '[n]' a blend of n. In
			// Contrast, total is 72 at '[*]', giving 56.
			if (tokenIndex < tokens.size() - 1)
			{
				// read transition direction
				tokenIndex++;
				s = (String)tokens.elementAt(tokenIndex);
				if (s.equals("+"))
				{
					transition = 0;
				}
				else if (s.equals("[*]"))
				{
					transition = 128 - total;
				}
				else
				{
					s = s.substring(1, s.length() - 1);
					transition = Integer.parseInt(s);
				}
			}
		}

		return parts;
	}

	/**
	 * Comma values are 16-bit and shifted down to 8 bits, so '56797,56797,56797' gives DDDDDD;
	 * either form gets an FF alpha byte.
	 */
	private static int parseRGB(String s)
	{
		int rgb = 0;
		
		if (s.indexOf(',') > 0)
		{
			// RRR,GGG,BBB format
			StringTokenizer tok = new StringTokenizer(s, ",");
			while (tok.hasMoreTokens())
			{
				rgb <<= 8;
				String val = tok.nextToken();
				rgb += (Integer.parseInt(val) >> 8);
			}
		}
		else
		{
			// standard RRGGBB format
			rgb = Integer.parseInt(s, 16);
		}

		// set opaque
		rgb |= 0xFF000000;
		
		return rgb;
	}

	/**
	 * Solids write count copies; blends pass the two colors, the start index and the count to
	 * Utils.blend and then skip that many entries. Unfilled entries stay 0, and a solid run past
	 * 128 throws.
	 */
	private static int[] getRGBs(Vector parts)
	{
		int[] rgbs = new int[128];

		int n = 0;
		for (int partIndex=0; partIndex < parts.size(); partIndex++)
		{
			Object part = parts.elementAt(partIndex);
			if (part instanceof Solid)
			{
				Solid solid = (Solid)part;
				for (int i=0; i < solid.count; i++)
					rgbs[n++] = solid.rgb;
			}
			else // Blend
			{
				Blend blend = (Blend)part;
				Utils.blend(blend.rgb, blend.rgb2, rgbs, n, blend.count);
				n += blend.count;
			}
		}

		return rgbs;
	}

	// schemes - members

	protected String m_name;
	protected String m_id;
	protected int[] m_rgbs;
	
	// non-class-specific
	
	// color schemes
	private static final String[] SCHEMES =
	{
		"Green", "Green", "00DD00 [128] 000000",
		"Blue", "Blue", "0533FF [64] 000000 [64] first",
		"Arctic", "Arctic", "CFFFD [32] 407ED2 [32] 6E0CAC [32] 3B8AD6 [32] first",
		"Sunset", "Sunset", "DC0006 [64] FEA803 [64] first",
		"Midnight", "Midnight", "5D0195 [25]  000000 [26] 0A00B2 [26] back",
		"Brimstone", "Brimstone", "ED7100 [25] 4D0302 [26] 000000 [26] back",
		"Steel", "Steel", "56797,56797,56797 [25] 30583,30583,30583 [26] 26214,39321,52428 [26] back",
		"Laser", "Laser", "20@000000 [5] 51FF04 [5] 20@000000 [5] 2E2E2E [5] 20@000000 [3] 979797 [3] *@000000",
		"Kozik", "Kozik", "16@0CFE09 + 16@FF3302 + 16@FE8900 + 16@0CFE09 + 16@0CFE09 + 16@FF3302 + 16@FE8900 + 16@0CFE09",
		"Flash", "Flash", "2@0501D5 + 19@000000 + 2@FFDC04 + 19@000000 + 2@00D90A + 20@000000 + 2@501D5 + 19@000000 + 2@FFDC04 + 19@000000 + 2@00D90A + 20@000000",
		"Contrast", "Contrast", "E63200 [24] E5750E + 940114 [24] D03236 + 0E07D0 [24] 3F56E6 + 000000 [*] 353535",
		"Glare", "Glare", "20@FDFA03 [34] 20@03FDE3 back",
		"Primary", "Primary", "0000FF [32] FF0033 [32] DDDD00 back",
		"Ember", "Ember", "000000 [30] B03000 [30] F86000 [30] FADA00 [14] FAFA50 [14] F86000 [10] 000000",
	};

	private static Vector m_schemes;
}
