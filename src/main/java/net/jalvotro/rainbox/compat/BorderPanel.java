/*
 * Pads a child by placing it at the center of a BorderLayout with an empty Canvas on each edge.
 * Each Canvas is given the requested margin by setSize, and the one-argument form uses the same
 * margin on all four sides.
 */
package net.jalvotro.rainbox.compat;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Panel;

// wrapper that pads out a component
public class BorderPanel extends Panel
{
	public BorderPanel(Component child, int margin)
	{
		this(child, margin, margin, margin, margin);
	}

	public BorderPanel(Component child, int top, int left, int bottom, int right)
	{
		setLayout(new BorderLayout());

		add(child, "Center");
		Canvas c;

		c = new Canvas(); c.setSize(5, top); add(c, "North");
		c = new Canvas(); c.setSize(left, 5); add(c, "West");
		c = new Canvas(); c.setSize(5, bottom); add(c, "South");
		c = new Canvas(); c.setSize(right, 5); add(c, "East");
	}
}
