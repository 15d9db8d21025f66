/*
 * Menu action, labelled with a Clear's display name, that installs that Clear on the panel when
 * triggered.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.compat.OurAction;

public class ClearAction extends OurAction  {
    private RainboxPanel m_panel;
    private Clear m_clear;

    public ClearAction(RainboxPanel panel, Clear clear) {
        // The Clear must be non-null, since its display name is read here for the label.
        super(clear.getDisplayName());

        m_panel = panel;
        m_clear = clear;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.setClear(m_clear);
    }
}
