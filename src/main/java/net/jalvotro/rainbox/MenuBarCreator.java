/*
 * Builds the Rainbox menus (File, Effect, Shape, Size, Colors, Clear, Option, Help) for a
 * RainboxPanel. In applet mode it uses a ButtonBar holding PopupMenus; otherwise it uses an
 * OurMenuBar holding plain Menus. Each build first reloads plugin class names from system
 * properties into three static vectors, then lists those classes after the built-in shapes, clears
 * and color schemes. Most actions flip a flag on the panel or its drawer, and mutually exclusive
 * choices share an OurButtonGroup. The Undo and clear Settings items are kept in public static
 * fields after building, and selectMenuItem sets a checkbox item by its menu and item labels.
 */
package net.jalvotro.rainbox;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import net.jalvotro.rainbox.actions.ClearAction;
import net.jalvotro.rainbox.actions.ColorSchemeAction;
import net.jalvotro.rainbox.actions.ColorSpeedAction;
import net.jalvotro.rainbox.actions.OtherSizeAction;
import net.jalvotro.rainbox.actions.SelectShapeAction;
import net.jalvotro.rainbox.actions.SelectToyAction;
import net.jalvotro.rainbox.actions.SizeAction;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.api.Shape;
import net.jalvotro.rainbox.api.Utils;
import net.jalvotro.rainbox.clears.Black;
import net.jalvotro.rainbox.colorschemes.ColorSchemeImpl;
import net.jalvotro.rainbox.compat.ButtonBar;
import net.jalvotro.rainbox.compat.MenuBarInterface;
import net.jalvotro.rainbox.compat.OurAction;
import net.jalvotro.rainbox.compat.OurButtonGroup;
import net.jalvotro.rainbox.compat.OurCheckboxMenuItem;
import net.jalvotro.rainbox.compat.OurMenuBar;
import net.jalvotro.rainbox.compat.OurMenuItem;
import net.jalvotro.rainbox.compat.OurRadioButtonMenuItem;
import net.jalvotro.rainbox.compat.OurReselectableRadioButtonMenuItem;
import net.jalvotro.rainbox.util.ColorSpeed;
import net.jalvotro.rainbox.util.FileDialogHelper;

/**
 * Used to construct the menu bar.
 */
public class MenuBarCreator {
    /**
     * Picks the top-level container: a ButtonBar in applet mode, an OurMenuBar otherwise.
     */
    private static MenuBarInterface createMenuBar(boolean applet, RainboxPanel panel) {
        if (applet)
            return new ButtonBar();
        else
            return new OurMenuBar();
    }

    /**
     * PopupMenu extends Menu, so the builder can fill both variants through the same Menu calls.
     */
    private static Menu createMenu(boolean applet, String name) {
        if (applet)
            return new PopupMenu(name);
        else
            return new Menu(name);
    }

    /**
     * Sets the AWT shortcut on the item. In applet mode it also passes the item and target
     * component to ButtonBar.handleShortcut.
     */
    private static void setShortcut(
            boolean applet,
            MenuItem mi,
            MenuShortcut sc,
            Component c) {
        mi.setShortcut(sc);
        if (applet)
            ButtonBar.handleShortcut(mi, c);
    }

    /**
     * The fileMenu flag alone decides whether File (Open, Save As, Exit) is added. The other menus
     * are added in a fixed order, so the returned container holds them left to right as built.
     */
    public static MenuBarInterface createMenuBar(boolean fileMenu, boolean applet, final RainboxPanel panel)
    {
        // The plugin lists are static and are refilled from the properties on each call.
        loadPlugins();

        MenuBarInterface mb = createMenuBar(applet, panel);
        MenuItem mi;
        Menu m;
        CheckboxMenuItem ch;

        if (fileMenu) {
            m = MenuBarCreator.createMenu(applet, "File");
            mb.add(m);

            // The file actions only forward the panel to FileDialogHelper, which does the dialog
            // work.
            mi = new OurMenuItem(new OurAction("Open...") {
                public void actionPerformed(ActionEvent event)
                {
                    FileDialogHelper.open(panel);
                }
            });
            MenuBarCreator.setShortcut(applet, mi, new MenuShortcut(KeyEvent.VK_O), panel);
            m.add(mi);
            mi = new OurMenuItem(new OurAction("Save As...") {
                public void actionPerformed(ActionEvent event)
                {
                    FileDialogHelper.save(panel);
                }
            });
            MenuBarCreator.setShortcut(applet, mi, new MenuShortcut(KeyEvent.VK_S), panel);
            m.add(mi);
            m.addSeparator();
            mi = new OurMenuItem(new OurAction("Exit") {
                public void actionPerformed(ActionEvent event)
                {
                    System.exit(0);
                }
            });
            m.add(mi);
        }

        m = MenuBarCreator.createMenu(applet, "Effect");
        mb.add(m);

        // The item starts checked, but its action flips the drawer's own flag rather than reading
        // the item's state. Menu and drawer therefore agree only if the drawer also starts with
        // kaleidoscope on.
        ch = new OurCheckboxMenuItem(new OurAction("Kaleidoscope *") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setKaleidoscope(!panel.getDrawer().isKaleidoscope());
            }
        });
        ch.setState(true);
        m.add(ch);
        m.addSeparator();
        // Two Tone and Well are alternatives. Each action flips its own flag and forces the other
        // one off, and the shared group keeps the checkmarks consistent with that.
        OurButtonGroup toneGroup = new OurButtonGroup();
        ch = new OurCheckboxMenuItem(new OurAction("Two Tone") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setTwoTone(!panel.getDrawer().isTwoTone());
                // turn off the other one
                panel.getDrawer().setWell(false);
            }
        });
        m.add(ch);
        toneGroup.add(ch);
        ch = new OurCheckboxMenuItem(new OurAction("Well") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setWell(!panel.getDrawer().isWell());
                // turn off the other one
                panel.getDrawer().setTwoTone(false);
            }
        });
        m.add(ch);
        toneGroup.add(ch);
        m.addSeparator();
        // Pulse, Splotchy, Swirly and Wiggly are not grouped, so any combination of them can be on
        // together.
        mi = new OurCheckboxMenuItem(new OurAction("Pulse") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setPulse(!panel.getDrawer().isPulse());
            }
        });
        m.add(mi);
        mi = new OurCheckboxMenuItem(new OurAction("Splotchy") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setSplotchy(!panel.getDrawer().isSplotchy());
            }
        });
        m.add(mi);
        mi = new OurCheckboxMenuItem(new OurAction("Swirly") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setSwirly(!panel.getDrawer().isSwirly());
            }
        });
        m.add(mi);
        mi = new OurCheckboxMenuItem(new OurAction("Wiggly") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setWiggly(!panel.getDrawer().isWiggly());
            }
        });
        m.add(mi);
        m.addSeparator();
        // Black and White are paired the same way as Two Tone and Well.
        OurButtonGroup blackWhiteGroup = new OurButtonGroup();
        ch = new OurCheckboxMenuItem(new OurAction("Black") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setBlack(!panel.getDrawer().isBlack());
                // turn off the other one
                panel.getDrawer().setWhite(false);
            }
        });
        m.add(ch);
        blackWhiteGroup.add(ch);
        ch = new OurCheckboxMenuItem(new OurAction("White") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setWhite(!panel.getDrawer().isWhite());
                // turn off the other one
                panel.getDrawer().setBlack(false);
            }
        });
        m.add(ch);
        blackWhiteGroup.add(ch);

        m = MenuBarCreator.createMenu(applet, "Shape");
        mb.add(m);
        OurButtonGroup shapeGroup = new OurButtonGroup();
        // Built-in shapes in menu order. Plugin shape classes are appended after them by combine.
        Class[] shapeClasses = new Class[] {
                net.jalvotro.rainbox.shapes.Circle.class,
                net.jalvotro.rainbox.shapes.Square.class,
                net.jalvotro.rainbox.shapes.Diamond.class,
                net.jalvotro.rainbox.shapes.Star5.class,
                net.jalvotro.rainbox.shapes.Star6.class,
                net.jalvotro.rainbox.shapes.Fan.class,
                net.jalvotro.rainbox.shapes.Plus.class,
                net.jalvotro.rainbox.shapes.Minus.class,
                net.jalvotro.rainbox.shapes.Burn.class,
        };
        shapeClasses = combine(shapeClasses, m_extraShapes);
        for (int i = 0; i < shapeClasses.length; i++) {
            try {
                // Each shape is created through its no-argument constructor. Any Throwable, such
                // as a failed cast to Shape or a missing constructor, is printed and that entry is
                // skipped.
                Shape s = (Shape)shapeClasses[i].newInstance();
                // Burn is the only built-in shape preceded by a separator, so it and any plugin
                // shapes after it sit in their own section.
                if (s.getClass().equals(net.jalvotro.rainbox.shapes.Burn.class))
                    m.addSeparator();
                ch = new OurRadioButtonMenuItem(new SelectShapeAction(panel, s));
                m.add(ch);
                shapeGroup.add(ch);
                // Only index 0 (Circle) is checked at start. If Circle fails to load, i still
                // moves on, so no shape starts checked.
                if (i == 0)
                    ch.setState(true);
            }
            catch (Throwable ex) {
                System.out.println("Error trying to load " + shapeClasses[i]);
                ex.printStackTrace();
            }
        }

        // Toy modes go in the same Shape menu, below a separator, in their own group.
        m.addSeparator();
        OurButtonGroup toyGroup = new OurButtonGroup();
        // The menu order is Normal, Line, Spiral while the ids stay fixed. NONE is the default.
        ch = new OurRadioButtonMenuItem(new SelectToyAction(panel, Drawer.NONE));
        m.add(ch);
        toyGroup.add(ch);
        ch.setState(true);
        ch = new OurRadioButtonMenuItem(new SelectToyAction(panel, Drawer.LINE));
        m.add(ch);
        toyGroup.add(ch);
        ch = new OurRadioButtonMenuItem(new SelectToyAction(panel, Drawer.SPIRAL));
        m.add(ch);
        toyGroup.add(ch);

        m = MenuBarCreator.createMenu(applet, "Size");
        mb.add(m);

        OurButtonGroup sizeGroup = new OurButtonGroup();
        // A one-element array lets the final local be filled after declaration and read by the
        // preset items' anonymous subclasses.
        final OurReselectableRadioButtonMenuItem[] otherSize = new OurReselectableRadioButtonMenuItem[1];
        otherSize[0] = new OurReselectableRadioButtonMenuItem(new OtherSizeAction(panel)) {
            public void itemStateChanged(ItemEvent e)
            {
                // The superclass handles the change first, then the label shows the drawer's size
                // at that moment. For example, a drawer size of 64 gives "Other (64)...".
                super.itemStateChanged(e);
                int size = panel.getDrawer().getSize();
                setLabel("Other (" + size + ")...");
            }
        };
        // Other joins the group first but goes into the menu last, after the separator below the
        // presets.
        sizeGroup.add(otherSize[0]);
        // Preset sizes in menu order. Only the 50 entry starts checked.
        int[] sizes = { 10, 20, 30, 40, 50, 75, 100, 150, 200 };
        for (int i = 0; i < sizes.length; i++) {
            ch = new OurRadioButtonMenuItem(new SizeAction(panel, sizes[i])) {
                public void itemStateChanged(ItemEvent e)
                {
                    super.itemStateChanged(e);
                    // Picking a preset resets Other's label to its plain form, dropping any size
                    // shown there.
                    otherSize[0].setLabel("Other...");
                }
            };
            m.add(ch);
            sizeGroup.add(ch);
            if (sizes[i] == 50)
                ch.setState(true);
        }
        m.addSeparator();
        m.add(otherSize[0]);

        m = MenuBarCreator.createMenu(applet, "Colors");
        mb.add(m);
        OurButtonGroup schemeGroup = new OurButtonGroup();
        // Plugin scheme classes are given to ColorSchemeImpl before getSchemes is read, so they
        // appear in the returned list.
        ColorSchemeImpl.addPluginSchemes(m_extraSchemes);
        Vector schemes = ColorSchemeImpl.getSchemes();
        for (int i = 0; i < schemes.size(); i++) {
            ColorScheme scheme = (ColorScheme)schemes.elementAt(i);
            ch = new OurRadioButtonMenuItem(new ColorSchemeAction(panel, scheme));
            m.add(ch);
            schemeGroup.add(ch);
            // The initial selection is found by display name, not by object identity. If no name
            // matches the panel's scheme, no scheme item starts checked.
            if (panel.getColorScheme().getDisplayName().equals(scheme.getDisplayName()))
                ch.setState(true);

        }
        m.addSeparator();
        OurButtonGroup speedGroup = new OurButtonGroup();
        Vector speeds = ColorSpeed.getSpeeds();
        for (int i = 0; i < speeds.size(); i++) {
            ColorSpeed speed = (ColorSpeed)speeds.elementAt(i);
            ch = new OurRadioButtonMenuItem(new ColorSpeedAction(panel, speed));
            m.add(ch);
            speedGroup.add(ch);
            // Speeds use the same rule, matching by name against the panel's current ColorSpeed.
            if (panel.getColorSpeed().getName().equals(speed.getName()))
                ch.setState(true);

        }
        m.addSeparator();
        // These toggles act on the panel itself rather than on its drawer.
        mi = new OurCheckboxMenuItem(new OurAction("Color Spots *") {
            public void actionPerformed(ActionEvent event)
            {
                panel.setColorSpots(!panel.isColorSpots());
            }
        });
        m.add(mi);
        mi = new OurCheckboxMenuItem(new OurAction("Light Spots *") {
            public void actionPerformed(ActionEvent event)
            {
                panel.setLightSpots(!panel.isLightSpots());
            }
        });
        m.add(mi);

        m = MenuBarCreator.createMenu(applet, "Clear");
        mb.add(m);

        OurButtonGroup clearGroup = new OurButtonGroup();
        // Built-in clears in menu order. Plugin clears are appended after them.
        Class[] clearClasses = new Class[] {
                net.jalvotro.rainbox.clears.Black.class,
                net.jalvotro.rainbox.clears.White.class,
                net.jalvotro.rainbox.clears.SolidColor.class,
                net.jalvotro.rainbox.clears.HorizontalSweep.class,
                net.jalvotro.rainbox.clears.VerticalSweep.class,
                net.jalvotro.rainbox.clears.DiagonalSweep.class,
                net.jalvotro.rainbox.clears.DiamondSweep.class,
                net.jalvotro.rainbox.clears.Tunnel.class,
                net.jalvotro.rainbox.clears.Tiles.class,
                net.jalvotro.rainbox.clears.Chuck.class,
                net.jalvotro.rainbox.clears.Chuck2.class,
                net.jalvotro.rainbox.clears.Hypnotic.class,
                net.jalvotro.rainbox.clears.Storm.class
        };
        clearClasses = combine(clearClasses, m_extraClears);
        for (int i = 0; i < clearClasses.length; i++) {
            try {
                // Same load-or-skip handling as shapes: a class that can't be created or isn't a
                // Clear is printed and left out.
                Clear clear = (Clear)clearClasses[i].newInstance();
                ch = new OurReselectableRadioButtonMenuItem(new ClearAction(panel, clear));
                // The shortcut test uses instanceof, so a subclass of Black would also get the B
                // shortcut.
                if (clear instanceof Black)
                    MenuBarCreator.setShortcut(applet, ch, new MenuShortcut(KeyEvent.VK_B), panel);
                m.add(ch);
                clearGroup.add(ch);
                // The initial selection uses exact class equality, so only Tunnel itself starts
                // checked, not a subclass.
                if (clear.getClass().equals(net.jalvotro.rainbox.clears.Tunnel.class))
                    ch.setState(true);
            }
            catch (Throwable ex) {
                System.out.println("Error trying to load " + clearClasses[i]);
                ex.printStackTrace();
            }
        }
        m.addSeparator();
        // The panel's current Clear shows its own settings dialog. Only when that returns true is
        // the drawer cleared with it, so the new settings take effect at once.
        m_clearSettings = new OurMenuItem(new OurAction("Settings...*") {
            public void actionPerformed(ActionEvent event)
            {
                boolean ok = panel.getClear().showSettingsDialog(panel);
                if (ok) {
                    panel.getDrawer().clear(panel.getClear());
                }
            }
        });
        m.add(m_clearSettings);
        // The item starts disabled. The static field is the handle for changing that after the
        // menu is built.
        m_clearSettings.setEnabled(false);

        m = MenuBarCreator.createMenu(applet, "Option");
        mb.add(m);

        // A single item calls panel.undoOrRedo. It is kept in m_undo so it can be reached after
        // building.
        m_undo = new OurMenuItem(new OurAction("Undo") {
            public void actionPerformed(ActionEvent event)
            {
                panel.undoOrRedo();
            }
        });
        MenuBarCreator.setShortcut(applet, m_undo, new MenuShortcut(KeyEvent.VK_Z), panel);
        m.add(m_undo);

        m.addSeparator();
        // Auto Draw, Pause and Reverse each get a letter shortcut through setShortcut, so applet
        // mode routes them through ButtonBar too.
        mi = new OurCheckboxMenuItem(new OurAction("Auto Draw") {
            public void actionPerformed(ActionEvent event)
            {
                panel.getDrawer().setAutoDraw(!panel.getDrawer().isAutoDraw());
            }
        });
        MenuBarCreator.setShortcut(applet, mi, new MenuShortcut(KeyEvent.VK_A), panel);
        m.add(mi);
        m.addSeparator();
        mi = new OurCheckboxMenuItem(new OurAction("Pause") {
            public void actionPerformed(ActionEvent event)
            {
                panel.setPause(!panel.isPause());
            }
        });
        MenuBarCreator.setShortcut(applet, mi, new MenuShortcut(KeyEvent.VK_P), panel);
        m.add(mi);
        mi = new OurCheckboxMenuItem(new OurAction("Reverse") {
            public void actionPerformed(ActionEvent event)
            {
                panel.setReverse(!panel.isReverse());
            }
        });
        MenuBarCreator.setShortcut(applet, mi, new MenuShortcut(KeyEvent.VK_R), panel);
        m.add(mi);
        
        m = MenuBarCreator.createMenu(applet, "Help");
        mb.add(m);
        
        mi = new OurMenuItem(new OurAction("About Rainbox...") {
            public void actionPerformed(ActionEvent event)
            {
            	// The dialog is owned by the panel's frame, and its text and title are fixed
            	// strings.
            	Utils.showMessageDialog(panel.getFrame(), 
            			"Rainbox by Sam Porter\nCopyright 2004\nwww.sample-author.example\n\nSpecial thanks to Lee Danvers for \"Storm\"\n",
            			"Rainbox 1.0");
            }
        });
        m.add(mi);
        

        return mb;
    }

    /**
     * Scans menus for an exact label match, then scans that menu's items. The first item whose
     * label matches gets the given state, and the method returns. Null entries are skipped. If
     * nothing matches, nothing changes. A matched item must be a CheckboxMenuItem.
     */
    public static void selectMenuItem(MenuBar mb, String menu, String menuItem, boolean select)
    {
        for (int i = 0; i < mb.getMenuCount(); i++) {
            Menu m = mb.getMenu(i);
            // Later menus with the same label are still searched if the first one has no matching
            // item.
            if (m.getLabel().equals(menu)) {
                for (int j = 0; j < m.getItemCount(); j++) {
                    MenuItem mi = m.getItem(j);
                    if (mi != null && mi.getLabel().equals(menuItem)) {
                        ((CheckboxMenuItem)mi).setState(select);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns a new array with the built-in classes first, then the extras in vector order. For
     * example, 9 shapes plus 2 plugins gives length 11, with the plugins at 9 and 10. An empty
     * vector yields a same-length copy.
     */
    private static Class[] combine(Class[] array, Vector extra)
    {
        Class[] result = new Class[array.length + extra.size()];
        System.arraycopy(array, 0, result, 0, array.length);
        for (int i = 0; i < extra.size(); i++) {
            result[i + array.length] = (Class)extra.elementAt(i);
        }
        return result;
    }

    /**
     * A SecurityException from any property read stops the remaining loads. Vectors already
     * processed keep their new contents, and later ones keep what they held before.
     */
    private static void loadPlugins()
    {
        try {
            loadPlugins("rainbox.clears", m_extraClears);
            loadPlugins("rainbox.shapes", m_extraShapes);
            loadPlugins("rainbox.schemes", m_extraSchemes);
        }
        catch (SecurityException e) {
        }
    }

    /**
     * Empties the vector first, so repeated builds don't list a plugin twice. The property is a
     * comma-separated list of class names. StringTokenizer drops empty tokens, so "a.B,,c.D" gives
     * two names, but spaces are kept, so " c.D" is looked up with its space. Classes that fail to
     * load are printed and skipped.
     */
    private static void loadPlugins(String prop, Vector plugins)
    {
        plugins.removeAllElements();
        String list = System.getProperty(prop);
        if (list != null) {
            StringTokenizer tok = new StringTokenizer(list, ",");
            while (tok.hasMoreTokens()) {
                String name = tok.nextToken();
                try {
                    plugins.addElement(Class.forName(name));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by all builds and refilled by loadPlugins at the start of each createMenuBar call.
     */
    private static Vector m_extraClears = new Vector();
    private static Vector m_extraShapes = new Vector();
    private static Vector m_extraSchemes = new Vector();

    /**
     * Reassigned on every createMenuBar call, so they refer to the items of the most recently
     * built menus.
     */
    public static MenuItem m_undo, m_clearSettings;
}
