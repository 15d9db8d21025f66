/*
 * Turns mouse input on a RainboxPanel into shapes stamped onto the panel's drawing image. A nested
 * handler records every mouse event. With no toy selected it stamps at each press and drag, and
 * also at each move when auto-draw is on. With a toy selected it tracks a from/to point pair on
 * the panel and draws a line or spiral on release. Every stamp goes through reallyDrawShape, which
 * applies the pulse, wiggly, swirly and splotchy effects from one shared phase and optionally
 * mirrors the stamp into four quadrants. reallyReallyDrawShape then picks the well, black, white
 * or two-tone coloring, and idle() replays the last event so animated effects keep changing.
 */
package net.jalvotro.rainbox;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.Shape;
import net.jalvotro.rainbox.shapes.Circle;

public class Drawer
{
    /**
     * One handler object serves as both the mouse listener and the motion listener, so press,
     * drag, release and move all reach the same code.
     */
    public Drawer(RainboxPanel panel)
    {
        m_panel = panel;
        MouseHandler mh = new MouseHandler(this);
        m_panel.addMouseListener(mh);
        m_panel.addMouseMotionListener(mh);
    }

    private static class MouseHandler extends MouseAdapter implements MouseMotionListener
    {
        final Drawer drawer;

        MouseHandler(Drawer drawer)
        {
            this.drawer = drawer;
        }

        public void mousePressed(MouseEvent event)
        {
            // Every handler method stores its event first, so idle() can replay the position and
            // tell whether the button is still down.
            drawer.m_lastMouseEvent = event;
            
            if (drawer.m_toy == NONE)
            {
                // The undo buffer is prepared only on press, before the first stamp of a stroke;
                // the drags that follow do not prepare it again.
                drawer.m_panel.prepareUndoBuffer();

                drawer.drawShape(event);
            }
            else
            {
                // In toy mode a press records only the start point; nothing is painted until
                // release.
                drawer.m_panel.setFromPoint(event.getPoint());
            }
        }

        public void mouseDragged(MouseEvent event)
        {
            drawer.m_lastMouseEvent = event;
            
            if (drawer.m_toy == NONE)
            {
                drawer.drawShape(event);
            }
            else
            {
                drawer.m_panel.setToPoint(event.getPoint());
            }
        }


        public void mouseReleased(MouseEvent event)
        {
            drawer.m_lastMouseEvent = event;
            
            // toys draw once the drag is finished
            if (drawer.m_toy != NONE)
            {
                drawer.m_panel.prepareUndoBuffer();

                Point fromPoint = drawer.m_panel.getFromPoint();
                // The start point is read before both panel points are cleared, because reading it
                // after setFromPoint(null) would lose it.
                drawer.m_panel.setFromPoint(null);
                drawer.m_panel.setToPoint(null);
                drawer.drawToy(fromPoint, event.getPoint());
            }
        }

        public void mouseMoved(MouseEvent event)
        {
            drawer.m_lastMouseEvent = event;

            if (drawer.m_autoDraw && (drawer.m_toy == NONE))
            {
                drawer.drawShape(event);
            }
        }
    }


    // keeps animated effects drawing while the mouse is held still
    public void idle()
    {
        // The button counts as down only when the last event was a press or drag; a release or
        // plain move leaves this false.
        boolean mouseIsDown = false;
        if (m_lastMouseEvent != null)
            mouseIsDown = (m_lastMouseEvent.getID() == MouseEvent.MOUSE_PRESSED)  ||
                          (m_lastMouseEvent.getID() == MouseEvent.MOUSE_DRAGGED);

        // Redraws need at least one animated effect, a recorded event, a held button or auto-draw,
        // and no toy. Each stamp advances m_effectState, so stamping the same point again changes
        // size or offset.
        if ( (m_pulse ||
              m_wiggly ||
              m_splotchy ||
              m_swirly)  &&
             (m_lastMouseEvent != null) &&
             (mouseIsDown  ||
              m_autoDraw) &&
              (m_toy == NONE))
        {
            drawShape(m_lastMouseEvent);
        }
    }


    private void drawToy(Point fromPoint, Point toPoint)
    {
        synchronized(m_panel)
        {
            // NONE and any other unlisted value draw nothing.
            switch(m_toy)
            {
                case NONE:
                    break;

                case SPIRAL:
                    drawSpiral(fromPoint, toPoint);
                    break;

                case LINE:
                    drawLine(fromPoint, toPoint);
                    break;
            }
        }
    }


    private void drawLine(Point from, Point to)
    {
        try
        {
            // The wait cursor is restored in finally even if drawing throws; the display update
            // and repaint below run only when drawing completes.
            m_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            double x = from.x;
            double y = from.y;

            // Distances are made absolute here, and the direction is restored from the sign checks
            // after the step sizes are chosen. A zero-length drag becomes 1,1, which stamps two
            // points, (x,y) and (x+1,y+1).
            double dx = (from.x - to.x);
            double dy = (from.y - to.y);

            if ((dx==0) && (dy==0))
                dx = dy = 1;
            if (dx<0)
                dx = -dx;
            if (dy<0)
                dy = -dy;

            // step one pixel along the longer axis
            int iterations;
            double ddx, ddy;
            // The step is one pixel along the longer axis. For example, from (0,0) to (10,4) gives
            // 10 iterations with ddx=1 and ddy=0.4.
            if (dx>dy)
            {
                iterations = (int) dx; 
                ddx = 1;
                ddy = dy / dx;
            }
            else
            {
                iterations = (int) dy; 
                ddy = 1;
                ddx = dx / dy;
            }

            if (to.x<from.x)
                ddx = -ddx;
            if (to.y<from.y)
                ddy = -ddy;

            // The bound is inclusive, so both endpoints get a stamp; the example above makes 11
            // stamps.
            for (int i=0; i<=iterations; i++)
            {
                reallyDrawShape((int) x, (int) y, m_size);
                x += ddx;
                y += ddy;
            }
        }
        finally
        {
            m_panel.setCursor(Cursor.getDefaultCursor());
        }

        m_panel.updateDisplayBuffer();
        m_panel.repaint();
    }


    private void drawSpiral(Point from, Point to)
    {
        try
        {
            m_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The spiral is centred on the press point and starts at the drag length as its
            // radius. The loop makes about PI*delta stamps, each cutting the radius by 1/PI and
            // the angle by 0.1, so both reach about zero together. For delta=10 there are 32
            // stamps, the radius goes from 10 to about 0.13, and the angle goes from about 3.14 to
            // 0.04.
            double delta = distance(from, to);
            double rr = delta;
            double temp = Math.PI * delta / 10.0;
            double rrInc = 1 / Math.PI;
            double tempInc = 0.1;

            int iterations = (int) (2*Math.PI*delta);

            for (int i = iterations; i>=0; i-=2)
            {
                double x = from.x + rr * Math.sin(temp);
                double y = from.y + rr * Math.cos(temp);
                reallyDrawShape((int) x, (int) y, m_size);

                rr -= rrInc;
                temp -= tempInc;
            }
        }
        finally
        {
            m_panel.setCursor(Cursor.getDefaultCursor());
        }

        m_panel.updateDisplayBuffer();
        m_panel.repaint();
    }


    private double distance(Point p1, Point p2)
    {
        return Math.sqrt( (p1.x - p2.x)*(p1.x - p2.x) +
                          (p1.y - p2.y)*(p1.y - p2.y));
    }


    public void clear(Clear clear)
    {
        synchronized (m_panel)
        {
            // The Clear object writes into the drawing image while the panel lock is held; the
            // display refresh runs after the lock is released.
            clear.clear(m_panel.getDrawingImage(), m_panel);
        }

        m_panel.updateDisplayBuffer();
        m_panel.repaint();
    }


    private void drawShape(MouseEvent event)
    {
        synchronized(m_panel)
        {
            reallyDrawShape(event.getX(), event.getY(), m_size);
        }
    }


    // applies the active effects, then draws the shape (mirrored into four quadrants in kaleidoscope mode)
    private void reallyDrawShape(int x, int y, int size)
    {
        // Pulse scales size by 0.7*sin+0.3, which ranges from -0.4 to 1.0 of the size. Results
        // under 0.4 of the size become 0, so part of each cycle draws nothing. For size 50, sin=1
        // gives 50, while sin=0 gives 15, which is under 20 and becomes 0.
        if (m_pulse)
        {
            double minSize = size * 0.4;
            size = (int) (size * Math.sin(m_effectState) * 0.7 + size * 0.3);
            if (size < minSize)
                size = 0;
        }

        // Wiggly keeps size between 0.4 and 1.0 of its value and acts on the result of pulse when
        // both are on; size 50 gives 20 to 50.
        if (m_wiggly)
            size = (int) (size * Math.sin(m_effectState) * 0.3 + size * 0.7);

        // Swirly moves the centre around a circle whose radius is the size after pulse and wiggly.
        if (m_swirly)
        {
            x += (int) (size * Math.cos(m_effectState));
            y += (int) (size * Math.sin(m_effectState));
        }

        // Splotchy picks a random size from 0.1 to 1.0 of the current size. Its offsets are never
        // negative, so splotches drift only right and down.
        if (m_splotchy)
        {
            size = (int) (size * Math.random() * 0.9 + size * 0.1);
            x += (int) (size * Math.random() * 0.8);
            y += (int) (size * Math.random() * 0.8);
        }

        // The phase advances 1/64 of a turn per stamp, so periodic effects repeat every 64 stamps.
        // It advances once before the quadrant draws, so all four mirrors share one phase.
        m_effectState += 2 * Math.PI / 64.0;

        int w = m_panel.getDrawingImage().getWidth();
        int h = m_panel.getDrawingImage().getHeight();
        if (m_kaleidoscope)
        {
            int w2 = w / 2;
            int h2 = h / 2;

            // fold the point into the top-left quadrant
            if (x > w2)
                x = w - x;
            if (y > h2)
                y = h - y;

            m_clip.setBounds(0,0,w2,h2);
            reallyReallyDrawShape(x, y, size, m_clip, false, false);

            m_clip.setBounds(w2,0,w-w2,h2);
            reallyReallyDrawShape(w-x, y, size, m_clip, true, false);

            m_clip.setBounds(0,h2,w2,h-h2);
            reallyReallyDrawShape(x, h-y, size, m_clip, false, true);

            m_clip.setBounds(w2,h2,w-w2,h-h2);
            reallyReallyDrawShape(w-x, h-y, size, m_clip, true, true);
        }
        else
        {
            m_clip.setBounds(0,0,w,h);
            reallyReallyDrawShape(x, y, size, m_clip, false, false);
        }

        // The color advances after each stamp unless black or white is fixed, so consecutive
        // stamps differ in color.
        if ( (!m_black) && (!m_white) )
            m_panel.advanceDrawingColor();
    }


    private void reallyReallyDrawShape(int x, int y, int size, Rectangle clip, boolean flipHorizontal, boolean flipVertical)
    {
        ByteImage image = m_panel.getDrawingImage();

        // well mode: concentric shapes, each with a shifted color
        if ( (m_well && !m_black && !m_white) )
        {
            // Well stamps concentric shapes shrinking by 2. Size 10 gives sizes 10, 8, 6, 4 and 2,
            // offset by colors 0, -2 and so on; size 0 or less draws nothing.
            for (int i=0; i<size; i+=2)
                m_shape.draw(image, x, y, size-i, m_panel.getOffsetDrawingColor(-i), clip, flipHorizontal, flipVertical, m_panel);

            return;
        }
        
        byte color = m_panel.getCurrentColor();
        if (m_black)
            color = -128;
        else if (m_white)
            color = -127;

        m_shape.draw(image, x,y, size, color, clip, flipHorizontal, flipVertical, m_panel);

        // Two-tone adds an inner shape with color offset 15, only when size is over 3; size 50
        // gives an inner size of 44.
        if (m_twoTone && (size>3) && !m_black && !m_white)
        {
            color = m_panel.getOffsetDrawingColor(15);

            m_shape.draw(image, x,y, (int) (size*0.9-1), color, clip, flipHorizontal, flipVertical, m_panel);
        }
    }


    public int getSize()
    {
        return m_size;
    }

    public void setSize(int size)
    {
        m_size = size;
    }

    public int getToy()
    {
        return m_toy;
    }

    public void setToy(int toy)
    {
        m_toy = toy;
    }

    public Shape getShape()
    {
        return m_shape;
    }

    public void setShape(Shape shape)
    {
        m_shape = shape;
    }

    public boolean isKaleidoscope()
    {
        return m_kaleidoscope;
    }

    public void setKaleidoscope(boolean kaleidoscope)
    {
        m_kaleidoscope = kaleidoscope;
    }

    public boolean isAutoDraw()
    {
        return m_autoDraw;
    }

    public boolean isTwoTone()
    {
        return m_twoTone;
    }

    public void setAutoDraw(boolean autoDraw)
    {
        m_autoDraw = autoDraw;
    }

    public void setTwoTone(boolean twoTone)
    {
        m_twoTone = twoTone;
    }

    public boolean isSplotchy()
    {
        return m_splotchy;
    }

    public boolean isSwirly()
    {
        return m_swirly;
    }

    public boolean isWiggly()
    {
        return m_wiggly;
    }

    public void setSplotchy(boolean splotchy)
    {
        m_splotchy = splotchy;
    }

    public void setSwirly(boolean swirly)
    {
        m_swirly = swirly;
    }

    public void setWiggly(boolean wiggly)
    {
        m_wiggly = wiggly;
    }

    public boolean isPulse()
    {
        return m_pulse;
    }

    public void setPulse(boolean pulse)
    {
        m_pulse = pulse;
    }

    public boolean isBlack()
    {
        return m_black;
    }

    public boolean isWhite()
    {
        return m_white;
    }

    public void setBlack(boolean black)
    {
        m_black = black;
    }

    public void setWhite(boolean white)
    {
        m_white = white;
    }

    public boolean isWell()
    {
        return m_well;
    }

    public void setWell(boolean well)
    {
        m_well = well;
    }

    /**
     * The toy modes stored in m_toy; setToy accepts any int without checking it.
     */
    public static final int NONE     = 1;
    public static final int SPIRAL   = 2;
    public static final int LINE     = 3;

    private Shape m_shape = new Circle();

    private int m_size = 50;

    private boolean m_black, m_white;

    private RainboxPanel m_panel;
    private int m_toy = NONE;
    private boolean m_kaleidoscope = true;
    private boolean m_twoTone;
    private boolean m_autoDraw;
    
    private boolean m_well;
    
    private boolean m_splotchy, m_swirly, m_wiggly, m_pulse;
    /**
     * The phase in radians shared by pulse, wiggly and swirly.
     */
    private double m_effectState;

    private MouseEvent m_lastMouseEvent;
    
    /**
     * One rectangle is reused for every stamp, with its bounds reset just before each draw call.
     */
    private Rectangle m_clip = new Rectangle();
}
