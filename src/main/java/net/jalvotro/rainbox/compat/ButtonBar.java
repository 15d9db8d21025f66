/*
 * Stands in for a menu bar inside a panel. Each added popup menu gets a centered label that shows
 * the popup just below itself when clicked. handleShortcut provides menu shortcuts by listening
 * for keys on a component, and fire delivers the kind of event the item's own listeners expect.
 */
package net.jalvotro.rainbox.compat;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// lays out menu labels in a panel, each popping up its menu

public class ButtonBar extends Panel implements MenuBarInterface
{
	public ButtonBar()
	{
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
	}
	
	/**
	 * Only a PopupMenu can be shown from a label, so any other Menu is rejected with a
	 * RuntimeException. The popup is added to the label so it can be shown relative to it.
	 */
	public Menu add(Menu m)
	{
		if (!(m instanceof PopupMenu))
			throw new RuntimeException("Menu is not a popup");
		
		final PopupMenu pm = (PopupMenu)m;
		final Label b = new Label(m.getLabel());
		b.add(pm);
		b.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				pm.show(b, 0, b.getSize().height);
			}
		});
		
		add(b);
		
		return m;
	}
	
	/**
	 * The item must already have a shortcut. Only the key code and whether Shift is held are
	 * compared, and keys reach the listener only while the parent has focus.
	 */
	public static void handleShortcut(final MenuItem mi, Component parent)
	{
		final MenuShortcut sc = mi.getShortcut();

		parent.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				boolean shift = ((e.getModifiers() & Event.SHIFT_MASK) != 0);
				if ((e.getKeyCode() == sc.getKey()) && 
					(shift == sc.usesShiftModifier()))
				{
					fire(mi);
				}
			}
		});
	}
	
	/**
	 * A checkbox gets a SELECTED item event, any other item an action event. The checkbox's own
	 * state is not changed here.
	 */
	static void fire(MenuItem mi)
	{
		if (mi instanceof CheckboxMenuItem)
			mi.dispatchEvent(new ItemEvent((CheckboxMenuItem)mi, ItemEvent.ITEM_STATE_CHANGED, mi, ItemEvent.SELECTED));
		else
			mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
	}
}
