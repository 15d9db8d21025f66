/*
 * A checkbox menu item labelled with the action's name. It forwards every state change, whether
 * checked or unchecked, to the action as an ACTION_PERFORMED event with this item as the source.
 */
package net.jalvotro.rainbox.compat;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OurCheckboxMenuItem extends CheckboxMenuItem implements ItemListener
{
	public OurCheckboxMenuItem(OurAction action)
	{
		super(action.getName());
		m_action = action;
		addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e)
	{
		m_action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
	}
	
	private OurAction m_action;
}
