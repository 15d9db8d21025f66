/*
 * Keeps at most one of its items checked. It registers itself on every added item, and any state
 * change of one item sets all the others off. Calling setState fires no item event, so this causes
 * no loop.
 */
package net.jalvotro.rainbox.compat;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class OurButtonGroup implements ItemListener
{
	public OurButtonGroup()
	{
	}

	public void add(CheckboxMenuItem ch)
	{
		ch.addItemListener(this);
		m_items.addElement(ch);
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		for (int i=0; i < m_items.size(); i++)
		{
			CheckboxMenuItem ch = (CheckboxMenuItem)m_items.elementAt(i);
			if (ch != e.getSource())
				ch.setState(false);
		}
	}
	
	private Vector m_items = new Vector();
}
