/*
 * Menu action, labelled with a ColorSpeed's name, that sets that speed on the panel when
 * triggered.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.compat.OurAction;
import net.jalvotro.rainbox.util.ColorSpeed;

public class ColorSpeedAction extends OurAction  {
    private RainboxPanel m_panel;
    private ColorSpeed m_speed;

    public ColorSpeedAction(RainboxPanel panel, ColorSpeed speed) {
        // The label comes from getName(), and the speed must be non-null for it.
        super(speed.getName());

        m_panel  = panel;
        m_speed = speed;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.setColorSpeed(m_speed);
    }
}
