/*
 * A checkbox item used as a radio button. Checking it runs the action, while an attempt to uncheck
 * it is undone without running the action. When OurButtonGroup clears it through setState, no
 * event fires, so no revert happens there.
 */
package net.jalvotro.rainbox.compat;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OurRadioButtonMenuItem extends CheckboxMenuItem implements ItemListener
{
	public OurRadioButtonMenuItem(OurAction action)
	{
		super(action.getName());
		m_action = action;
		addItemListener(this);
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			m_action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
		}
		else
		{
			// the item stays selected even if you try to deselect it
			setState(true);
		}
	}
	
	protected OurAction m_action;
}
