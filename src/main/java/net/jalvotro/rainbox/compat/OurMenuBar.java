/*
 * A plain AWT MenuBar whose inherited add(Menu) satisfies MenuBarInterface.
 */
package net.jalvotro.rainbox.compat;

import java.awt.MenuBar;

public class OurMenuBar extends MenuBar implements MenuBarInterface
{
	
}
