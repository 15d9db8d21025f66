/*
 * Static helpers: a bounded random integer, reading a stream fully into a byte array, one shared
 * set of speed-first rendering hints, integer clamping and buffered resource loading.
 */
package net.jalvotro.rainbox.util;

import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Utils2
{
	private static RenderingHints m_hints;

	public static int random(int bounds)
	{
		// Math.random lies in [0,1), so for a positive bound the result runs from 0 to bounds-1;
		// bounds 6 gives 0 to 5.
		return (int)(Math.random() * bounds);
	}

	public static byte[] load(InputStream in)
		throws Exception
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int got;
		// Reads in 1024-byte chunks until read returns -1 at end of stream; the stream is left
		// open.
		while ((got = in.read(buf, 0, buf.length)) > 0) {
			bout.write(buf, 0, got);
		}

		return bout.toByteArray();
	}

	public static RenderingHints getRenderingHints()
	{
		// The hints are built on the first call only, and every caller then gets the same mutable
		// instance.
		if (m_hints == null) {
			m_hints = new RenderingHints(null);
			m_hints.put(
				RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
			m_hints.put(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
			m_hints.put(
				RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_SPEED);
			m_hints.put(
				RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_DISABLE);
			m_hints.put(
				RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_SPEED);
			m_hints.put(
				RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		}

		return m_hints;
	}

	/**
	 * For example, clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
	 */
	public static int clamp(int i, int min, int max)
	{
		if (i < min) {
			return min;
		} else if (i > max) {
			return max;
		} else {
			return i;
		}
	}

	/*
	 * Loads a resource through this class's loader, falling back to the
	 * system class loader when there is none.
	 */
	static Class utilsClass;
	public static BufferedInputStream getResourceAsStream(String resourceName)
	{
		// The class lookup is cached in the static field, and a failed lookup is rethrown as
		// NoClassDefFoundError.
		if (utilsClass == null) {
			try {
				utilsClass = Class.forName("net.jalvotro.rainbox.util.Utils2");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		ClassLoader loader = utilsClass.getClassLoader();
		if (loader == null) {
			return new BufferedInputStream(
				ClassLoader.getSystemResourceAsStream(resourceName));
		} else {
			return new BufferedInputStream(
				loader.getResourceAsStream(resourceName));
		}
	}
}
