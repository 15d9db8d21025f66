/*
 * Menu action, labelled with a color scheme's display name, that makes that scheme the panel's
 * current one when triggered.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.compat.OurAction;

public class ColorSchemeAction extends OurAction  {
    private RainboxPanel m_panel;
    private ColorScheme m_scheme;

    public ColorSchemeAction(RainboxPanel panel, ColorScheme scheme) {
        // The scheme must be non-null; its display name is read here, once, for the label.
        super(scheme.getDisplayName());

        m_panel = panel;
        m_scheme = scheme;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.setColorScheme(m_scheme);
    }
}
