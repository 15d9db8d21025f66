package net.jalvotro.rainbox.compat;

import java.awt.Menu;

// lets menus be added to either a MenuBar or a Panel
public interface MenuBarInterface
{
	/**
	 * Same signature as MenuBar.add, so a MenuBar subclass satisfies this unchanged.
	 */
	public Menu add(Menu m);
}
