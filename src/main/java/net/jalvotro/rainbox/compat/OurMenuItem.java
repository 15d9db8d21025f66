/*
 * A menu item labelled with the action's name, with the action registered as its action listener.
 */
package net.jalvotro.rainbox.compat;

import java.awt.MenuItem;

public class OurMenuItem extends MenuItem
{
	public OurMenuItem(OurAction action)
	{
		super(action.getName());
		addActionListener(action);
	}
}
