/*
 * Runs the paint program either as an applet or as a standalone window; both paths build a
 * RainboxPanel with a menu bar and then give it a Tunnel clear. The applet path builds its layout
 * in init and sets the clear in start. main builds a Frame that exits on close, loads an icon,
 * shows the frame and then sets the clear. The static fields expose the panel and the run mode.
 */
package net.jalvotro.rainbox;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;

import net.jalvotro.rainbox.clears.Tunnel;
import net.jalvotro.rainbox.util.Utils2;

public class Rainbox extends Applet
{
    public void init()
    {
        isApplet = true;
        panel = new RainboxPanel();
        setLayout(new BorderLayout());
        // The menu object is cast to Component here and to MenuBar in main, so its kind depends on
        // the flags passed.
        this.add((Component) MenuBarCreator.createMenuBar(false, true, panel), BorderLayout.NORTH);
        this.add(panel, BorderLayout.CENTER);
        // Lay out now, so that start() finds the panel sized even where the host starts the applet first.
        validate();
    }


    public void start()
    {
        super.start();
        // The host may call start more than once, and each call installs a fresh Tunnel clear.
        panel.setClear(new Tunnel());
    }


    public static void main(String[] args)
    {
        Frame frame = new Frame("Rainbox"); 
        frame.setBounds(100,100,600,600);
        panel = new RainboxPanel();
        frame.setLayout(new GridLayout());
        frame.add(panel);
        frame.setMenuBar((MenuBar) MenuBarCreator.createMenuBar(true, false, panel));
        
        frame.addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e)
            {System.exit(0);}
        } ) ;

        // window icon; failures are ignored
        try
        {
            // The stream starts as null, so close runs only if it was opened. Any failure,
            // including in close, is swallowed and the window opens without an icon.
            InputStream in = null;
            try
            {
                in = Utils2.getResourceAsStream("net/jalvotro/rainbox/rainbox.gif");
                byte[] bytes = Utils2.load(in);
                Image icon = Toolkit.getDefaultToolkit().createImage(bytes);
                frame.setIconImage(icon);
            } finally
            {
                if (in!=null)
                    in.close();
            }
        } catch (Exception e) {}

        frame.show();

        // This runs after show(), which lays out the frame, so the panel has its size when the
        // clear runs.
        panel.setClear(new Tunnel());
    }

    /**
     * Only init sets this, so it stays false when main is used.
     */
    public static boolean isApplet;
    public static RainboxPanel panel;
}
