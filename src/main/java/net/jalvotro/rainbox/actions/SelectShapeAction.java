/*
 * Menu action, labelled with a shape's display name, that sets that shape on the panel's drawer
 * when triggered.
 */
package net.jalvotro.rainbox.actions;

import java.awt.event.ActionEvent;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.Shape;
import net.jalvotro.rainbox.compat.OurAction;

public class SelectShapeAction extends OurAction  {
    private RainboxPanel m_panel;
    private Shape m_shape;

    public SelectShapeAction(RainboxPanel panel, Shape shape) {
        super(shape.getDisplayName());

        m_panel = panel;
        m_shape = shape;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The drawer is fetched at each firing, so the shape goes to whichever drawer the panel
        // returns then.
        m_panel.getDrawer().setShape(m_shape);
    }
}
