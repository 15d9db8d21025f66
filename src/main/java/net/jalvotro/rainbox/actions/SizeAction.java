/*
 * Menu action for one fixed size, labelled with its decimal value, that sets that size on the
 * panel's drawer when triggered.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.compat.OurAction;

public class SizeAction extends OurAction  {
    private RainboxPanel m_panel;
    private int m_size;

    public SizeAction(RainboxPanel panel, int size) {
        super(Integer.toString(size));

        m_panel = panel;
        m_size = size;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.getDrawer().setSize(m_size);
    }
}
