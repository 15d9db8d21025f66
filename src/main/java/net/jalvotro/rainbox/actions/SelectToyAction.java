package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.Drawer;
import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.compat.OurAction;

public class SelectToyAction extends OurAction  {
    private RainboxPanel m_panel;
    private int m_toy;

    public SelectToyAction(RainboxPanel panel, int toy) {
        super(getName(toy));

        m_panel = panel;
        m_toy = toy;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.getDrawer().setToy(m_toy);
    }

    /**
     * Label for a toy number. Only Drawer's NONE, SPIRAL and LINE have names; any other value
     * shows "Unknown" but is still passed to setToy.
     */
    private static String getName(int toy) {
        switch (toy) {
            case Drawer.NONE:
                return "Normal";

            case Drawer.SPIRAL:
                return "Spiral *";

            case Drawer.LINE:
                return "Line";

            default:
                return "Unknown";
        }
    }
}
