/*
 * Menu action that asks for a positive size, starting from the drawer's current size, and applies
 * it to the drawer.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.Utils;
import net.jalvotro.rainbox.compat.OurAction;

public class OtherSizeAction extends OurAction  {
    private RainboxPanel m_panel;

    public OtherSizeAction(RainboxPanel panel) {
        super("Other...");

        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The prompt repeats until a positive integer or a cancel, so size is either null or at
        // least 1.
        Integer size = Utils.getPositiveInteger(m_panel.getFrame(),
                                                "Enter size:", "Size", m_panel.getDrawer().getSize());

        if (size != null) {
            m_panel.getDrawer().setSize(size.intValue());
            // The label records the last chosen size, e.g. 12 gives "Other (12)...".
            setName("Other (" + size + ")...");
        }
    }
}
