/*
 * Runs the action on every state change, including a click on an already checked item, which
 * reports a deselection, and then forces the item back to checked. Because the action runs first,
 * getState may still read false while the action runs.
 */
package net.jalvotro.rainbox.compat;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OurReselectableRadioButtonMenuItem extends CheckboxMenuItem implements ItemListener
{
	public OurReselectableRadioButtonMenuItem(OurAction action)
	{
		super(action.getName());
		m_action = action;
		addItemListener(this);
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		m_action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
		setState(true);
	}
	
	protected OurAction m_action;
}
