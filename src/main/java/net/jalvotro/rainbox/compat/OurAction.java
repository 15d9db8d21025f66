/*
 * An abstract ActionListener that carries a display name. The menu item classes copy that name as
 * their label when they are built, so a later setName does not relabel existing items.
 */
package net.jalvotro.rainbox.compat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class OurAction implements ActionListener
{
	public OurAction(String name)
	{
		setName(name);
	}
	
	public void setName(String name)
	{
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public abstract void actionPerformed(ActionEvent e);
	
	private String m_name;
}
