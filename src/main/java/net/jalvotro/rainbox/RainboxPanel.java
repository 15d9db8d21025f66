package net.jalvotro.rainbox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.Clear;
import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.api.RainboxContext;
import net.jalvotro.rainbox.colorschemes.ColorSchemeImpl;
import net.jalvotro.rainbox.util.ColorSpeed;

/**
 * Draws the window, manages the color scheme, and rotates the colors in the
 * color map.
 *
 * <P>The RainboxPanel implements RainboxContext, which is the public
 * interface for managing a drawing.</P>
 *
 * <P>RainboxPanel is running a thread which rotates the colors in the
 * colormap every 50 ms.</P>
 *
 * @see net.jalvotro.rainbox.api.RainboxContext
 */
public class RainboxPanel extends Canvas implements RainboxContext
{
    private static final int SLEEP_TIME = 50;

    private int m_width;
    private int m_height;

    // the buffer for drawing
    private ByteImage m_drawingBuffer;

    // the buffer holding the single saved undo step
    private ByteImage m_undoBuffer;

    // the buffer used by MemoryImageSource to assemble the
    // drawing for display
    private int[] m_displayBuffer;

    // the image producer for displaying the drawing
    private MemoryImageSource m_source;

    // the image created from m_source that is drawn on screen
    private Image m_displayImage;

    // indicates whether Undo (true) or Redo (false) action will be
    // performed when RainboxContext.undoOrRedo() is called.
    private boolean m_isUndo;

    // the color map of 8-bit index colors for displaying
    // pixel values in m_drawingBuffer
    private final int[] m_displayRGBs;

    // the clear object that is currently in use
    private Clear m_clear;

    // the color cycling speed
    private ColorSpeed m_colorSpeed;

    // the color cycling scheme
    private ColorScheme m_colorScheme;

    // the vector of installed color schemes
    private Vector m_schemes;

    // the current drawing color determines the next pixel value to
    // be used
    private int m_currentIndex;

    // the drawer object
    private Drawer m_drawer;

    // end points of the line drawn over the image
    private Point m_fromPoint;
    private Point m_toPoint;
    private Rotater m_rotater;
    private boolean m_pause;
    private boolean m_reverse;
    private boolean m_painted = true;
    private final int[] m_temp = new int[256];

    private boolean m_colorSpots;
    private boolean m_lightSpots;

    public RainboxPanel()
    {
	m_isUndo = true;
	m_displayRGBs = new int[256];
	setBackground(Color.black);

	m_drawer = new Drawer(this);
	ColorSchemeImpl.setupSchemes();
	ColorSpeed.setupSpeeds();

	m_colorScheme = (ColorScheme)
	    ColorSchemeImpl.getSchemes().elementAt(0);
	m_colorSpeed = (ColorSpeed)
	    ColorSpeed.getSpeeds().elementAt(0);

	// These calls build the color table and sync the Colors menu. The rotation thread is started
	// only after the table exists.
	setColorScheme(getColorScheme());
	setColorSpeed(getColorSpeed());

	m_rotater = new Rotater(this);
	m_rotater.start();
    }

    public Frame getFrame()
    {
	for (Component c = this;
	     c != null;
	     c = c.getParent())
	    {
		if (c instanceof Frame)
		    {
			return (Frame) c;
		    }
	    }
	return null;
    }

    public Component getComponent()
    {
	return this;
    }

    /**
     * Override setBounds to reallocate the buffers.
     */
    public synchronized void setBounds(int x,
				       int y,
				       int width,
				       int height)
    {
	super.setBounds(x,
			y,
			width,
			height);

	if( width > 0 && height > 0 )
	    {
        	ByteImage drawingImage = new ByteImage(new byte[width*height],
        					       width,
        					       height);
        	// A new canvas starts as index 128, black, which does not cycle. Any previous drawing
        	// is then copied over it by setupBuffers.
        	drawingImage.fill((byte) -128);
        	setupBuffers(drawingImage, true);
	    }

    }

    private void setupBuffers(ByteImage newDrawingImage,
			      boolean saveOldImage)
    {
	// this is the old drawing image
	ByteImage oldImage = m_drawingBuffer;

 	m_width = newDrawingImage.getWidth();
 	m_height = newDrawingImage.getHeight();

	m_drawingBuffer = newDrawingImage;
	// The old undo image may have other dimensions, so undo is discarded whenever the buffers are
	// replaced.
	m_undoBuffer = null;
	m_isUndo = true;
	setupUndoMenuItem();

	// copy the image that was there before
	if (oldImage != null && saveOldImage)
	    {
		newDrawingImage.drawImage(oldImage);
	    }

	// The display buffer and image source are rebuilt to match the new size, because
	// MemoryImageSource has fixed dimensions.
	m_displayBuffer = new int[m_width * m_height];
        m_source = new MemoryImageSource(m_width,
                    		         m_height,
                    		         m_displayBuffer,
                    		         0,
                    		         m_width);
        m_source.setAnimated(true);
        m_source.setFullBufferUpdates(true);
        m_displayImage = createImage(m_source);
    }

    /**
     * Accessor method for the Undo buffer.
     */
    public ByteImage getPreviousDrawingImage()
    {
	return m_undoBuffer;
    }

    /**
     * Accessor method for the drawing buffer.
     */
    public ByteImage getDrawingImage()
    {
	return m_drawingBuffer;
    }

    /**
     * Change the drawing image being displayed.
     */
    public void setDrawingImage(ByteImage drawingImage)
    {
	setupBuffers(drawingImage, false);
	// The canvas is resized to the new image and the enclosing frame is repacked to fit it.
	super.setSize(m_width, m_height);
	getFrame().pack();
    }

    /**
     * Copy <code>m_drawingBuffer</code> into <code>m_undoBuffer</code>.
     * Called before anything is drawn on <code>m_drawingBuffer</code>
     */
    public void prepareUndoBuffer()
    {
        final int size = m_drawingBuffer.getBuffer().length;
        // An existing undo buffer is reused when it is at least as large, and then only the first
        // size bytes are overwritten.
        if (m_undoBuffer == null ||
            m_undoBuffer.getBuffer().length < size)
            {
                m_undoBuffer
                    = new ByteImage(new byte[size],
                		    m_width,
                		    m_height);
            }

        System.arraycopy(m_drawingBuffer.getBuffer(),
        		 0,
        		 m_undoBuffer.getBuffer(),
        		 0,
        		 size);
	m_isUndo = true;
	setupUndoMenuItem();
    }

    /**
     * Switch <code>m_drawingBuffer</code> and <code>m_undoBuffer</code>.
     */
    public void undoOrRedo()
    {
	if (m_undoBuffer == null)
	    return;

	// Swapping instead of copying lets a second call restore the state that was just undone.
	// m_isUndo flips the menu label between Undo and Redo.
	ByteImage temp = m_drawingBuffer;
	m_drawingBuffer = m_undoBuffer;
	m_undoBuffer = temp;
	repaint();
	m_isUndo = !m_isUndo;
	setupUndoMenuItem();
    }

    /**
     * Enable the undo menu item only if there is saved undo
     * information (if <code>m_undoBuffer</code> is not null).
     */
    private void setupUndoMenuItem()
    {
	boolean canUndoOrRedo = (m_undoBuffer != null);
	String title = (m_isUndo ? "Undo" : "Redo");
	if (MenuBarCreator.m_undo != null)
	    {
		MenuBarCreator.m_undo.setEnabled(canUndoOrRedo);
		MenuBarCreator.m_undo.setLabel(title);
	    }
    }

    /**
     * Return the object for mouse handling
     */
    public Drawer getDrawer()
    {
	return m_drawer;
    }

    /**
     * Set the <code>Clear</code> object and clear the drawing with it.
     */
    public void setClear(Clear clear)
    {
	// Saving the undo state first lets the clear itself be undone.
	prepareUndoBuffer();
	m_clear = clear;
	m_drawer.clear(m_clear);
	MenuBarCreator.
	    m_clearSettings.setEnabled(m_clear.hasSettingsDialog());
    }

    /**
     *  Return the current <code>Clear</code> object.
     */
    public Clear getClear()
    {
	return m_clear;
    }

    /**
     * Return the current <code>ColorScheme</code> object
     */
    public ColorScheme getColorScheme()
    {
	return m_colorScheme;
    }

    /**
     * Change the <code>ColorScheme</code> being displayed.
     */
    public synchronized void setColorScheme(ColorScheme scheme)
    {
	m_colorScheme = scheme;
	setupColors();

	MenuBar mb = getMenuBar();
	if (mb != null)
	    {
		MenuBarCreator
		    .selectMenuItem(mb,
				    "Colors",
				    scheme.getDisplayName(),
				    true);
	    }
    }

    /**
     *  Return the current <code>ColorSpeed</code> object
     */
    public ColorSpeed getColorSpeed()
    {
	return m_colorSpeed;
    }

    public void setColorSpots(boolean b)
    {
	m_colorSpots = b;
	setupColors();
	MenuBar mb = getMenuBar();
	if (mb != null)
	    {
    		MenuBarCreator
    		    .selectMenuItem(mb,
    				    "Colors",
    				    "Color Spots *",
    				    b);
	    }
    }

    public void setLightSpots(boolean b)
    {
	m_lightSpots = b;
	setupColors();
	MenuBar mb = getMenuBar();
	if (mb != null)
	    {
    		MenuBarCreator
    		    .selectMenuItem(mb,
    				    "Colors",
    				    "Light Spots *",
    				    b);
	    }
    }

    public boolean isColorSpots()
    {
	return m_colorSpots;
    }

    public boolean isLightSpots()
    {
	return m_lightSpots;
    }

    /**
     * Set the speed of the color scheme being displayed
     */
    public synchronized void setColorSpeed(ColorSpeed speed)
    {
	m_colorSpeed = speed;
	setupColors();

	MenuBar mb = getMenuBar();
	if (mb != null)
	    {
		MenuBarCreator
		    .selectMenuItem(mb,
				    "Colors",
				    speed.getName(),
				    true);
	    }
    }

    /**
     * Build the 128-entry display color table from the scheme's colors.
     *
     * <P>The table is split into <code>parts</code> repetitions, each
     * sampling every <code>parts</code>-th scheme color, so more parts
     * make the colors cycle faster. Entries 128 and 129 are black and
     * white.</P>
     */
    synchronized void setupColors()
    {
	final int parts = m_colorSpeed.getParts();
	final int[] rgbs = m_colorScheme.getRGBs();

	// the length of each part
	final int partLength = 128/parts;

	for (int i = 0; i < parts; i++)
	    {
		for (int j=0; j < partLength; j++)
		    {
			int rgb = rgbs[j*parts];

			int r = (rgb & 0x00ff0000) >> 16;
			int g = (rgb & 0x0000ff00) >> 8;
			int b = (rgb & 0x000000ff);
			// every 16th scheme color (offset 8) can become a spot
			if ((j*parts) % 16 == 8)
			    {
				if (m_colorSpots)
				    {
					r = 255 - r;
					g = 255 - g;
					b = 255 - b;
				    }
				// Light spots are applied after any inversion, so both flags together lighten the
				// inverted color. r/2+128 keeps each channel in 128..255.
				if (m_lightSpots)
				    {
					r = r/2 + 128;
					g = g/2 + 128;
					b = b/2 + 128;
				    }
			    }
			rgb = 0xff000000 | (r<<16) | (g<<8) | b;

			m_displayRGBs[partLength*i+j] = rgb;
		    }
	    }

	// USE 128 and 129 COLORS AS BLACK AND WHITE
	m_displayRGBs[128] = 0xff000000;
	m_displayRGBs[129] = 0xffffffff;

    }

    /**
     * What is the number of colors we are using?
     *
     * <P> Of course, the point of this method is to hide the fact
     * that the numbers of colors are "hard-wired" to 128 throughout
     * the system.</P>
     */
    public int getNumColors()
    {
        return 128;
    }

    public byte getOffsetDrawingColor(int offset)
    {
	if (m_drawer.isBlack())
	    {
		return (byte) 0x80;
	    }
	if (m_drawer.isWhite())
	    {
		return (byte) 0x81;
	    }
	// Adds 128 until the sum is non-negative so that % yields 0..127. With offset -130 and current
	// index 0, the sum becomes -2 and then 126.
	for (offset += m_currentIndex; offset<0; offset += 128)
	    ;
	return (byte) (offset % 128);
    }

    public byte getCurrentColor()
    {
	return (byte) m_currentIndex;
    }

    /**
     * Advance the currently used color by one.
     */
    public void advanceDrawingColor()
    {
	m_currentIndex += 1;
	// The drawing index wraps within 0..127 and never reaches the fixed black and white entries.
	if (m_currentIndex == 128)
	    m_currentIndex = 0;
    }

    /**
     * Rotate the first 128 entries of <code>m_displayRGBs</code> by
     * <code>amount</code> elements.
     */
    public synchronized void rotate(int amount)
    {
	if (m_pause)
	    return;

	if (m_reverse)
	    {
		// copy the last amount colors to the temp. buffer
		System.arraycopy(m_displayRGBs,
				 128 - amount,
				 m_temp,
				 0,
				 amount);
		// move the first (numColors - amount) colors amount entries
		// down
		System.arraycopy(m_displayRGBs,
				 0,
				 m_displayRGBs,
				 amount,
				 128 - amount);
		// restore the wrapped-around colors
		System.arraycopy(m_temp,
				 0,
				 m_displayRGBs,
				 0,
				 amount);
	    }
	else
	    {
		// copy the first amount colors to the temp. buffer
		System.arraycopy(m_displayRGBs,
				 0,
				 m_temp,
				 0,
				 amount);
		// move the last (numColors - amount) colors amount entries up
		System.arraycopy(m_displayRGBs,
				 amount,
				 m_displayRGBs,
				 0,
				 128 - amount);
		// wrap the first colors around to the end of the table.
		System.arraycopy(m_temp,
				 0,
				 m_displayRGBs,
				 128 - amount,
				 amount);
	    }
    }

    public void paint(Graphics g)
    {
	updateDisplayBuffer();

        g.drawImage(m_displayImage, 0, 0, null);

	// draw the line from the last point to the current
	// position of the mouse
	if (m_fromPoint != null && m_toPoint != null)
	    {
		g.setColor(Color.red);
		g.drawLine(m_fromPoint.x, m_fromPoint.y,
			   m_toPoint.x, m_toPoint.y);
	    }
	m_painted = true;
    }

    /**
     * Override <code>update</code> so that drawing does not erase
     * to the background color first.
     */
    public void update (Graphics g)
    {
        paint(g);
    }

    public void paintImmediately()
    {
	Graphics g = getGraphics();
	paint(g);
	g.dispose();
    }

    public void paintImmediately(int x, int y, int w, int h)
    {
	Graphics g = getGraphics();
	g.setClip(x, y, w, h);
	paint(g);
	g.dispose();
    }

    /**
     * Take an 8-bit image and map each pixel to the output
     * color map.
     */
    public synchronized void updateDisplayBuffer()
    {
	if (m_drawingBuffer == null)
	    return;

	final byte[] byteBuf = m_drawingBuffer.getBuffer();
	final int[] intBuf = m_displayBuffer;

	for (int i=intBuf.length-1; i>=0; i--)
	    {
		// Pixel bytes are signed, so the mask maps (byte) -128 to index 128, which is black,
		// rather than to a negative index.
		int color = byteBuf[i] & 0xff;
		intBuf[i] = m_displayRGBs[color];
	    }

        // Full-buffer animated updates make newPixels() resend every pixel to m_displayImage.
        // m_painted stays false until paint() has drawn the result.
        m_source.newPixels();
	m_painted = false;
    }

    public boolean isPause()
    {
	return m_pause;
    }

    public boolean isReverse()
    {
	return m_reverse;
    }

    public void setPause(boolean b)
    {
	m_pause = b;
    }

    public void setReverse(boolean b)
    {
	m_reverse = b;
    }

    public void setFromPoint(Point point)
    {
	m_fromPoint = point;
    }

    public void setToPoint(Point point)
    {
	m_toPoint = point;
    }

    public Point getFromPoint()
    {
	return m_fromPoint;
    }

    public Point getToPoint()
    {
	return m_toPoint;
    }

    private MenuBar getMenuBar()
    {
	for (Component c = this;
	     c != null;
	     c = c.getParent())
	    {
		if (c instanceof Frame)
		    {
			return ((Frame) c).getMenuBar();
		    }
	    }
	return null;
    }

    public int[] getDisplayRGBs()
    {
	return m_displayRGBs;
    }

    private static class Rotater extends Thread
    {
	final RainboxPanel panel;

	Rotater(RainboxPanel panel)
	{
	    this.panel = panel;
	}

	public void run()
	{
	    long time = System.currentTimeMillis();

	    while (true)
		{
		    long lastTime = time;
		    try
			{
			    sleep(SLEEP_TIME);
			}
		    catch (Exception e)
			{
			}
		    time = System.currentTimeMillis();

		    // rotate by the number of elapsed sleep intervals,
		    // falling back to 1 when none or too many passed
		    int n = (int) (time-lastTime)/SLEEP_TIME;
		    if (n > 4 || n == 0) { n = 1; }

		    panel.rotate(n);
		    panel.m_painted = false;
		    panel.repaint();
		    panel.getDrawer().idle();
		}
	}
    }


    /**
     * red, green, and blue intensities of a fixed palette, with
     * entries 128 and 129 set to black and white
     */
    public static final byte[] m_reds = new byte[256];
    public static final byte[] m_greens = new byte[256];
    public static final byte[] m_blues = new byte[256];
    /**
     * Each channel steps through the 7 values 0x20..0xE0, giving 343 combinations, so the loop
     * variables are forced to 256 to stop after 256 entries. Entries 128 and 129 are then
     * overwritten with black and white.
     */
    static
    {
	int n = 0;
	int b;
	int g;
	int r;

	for (r=0x20; r<256; r+=0x20)
	    for (g=0x20; g<256; g+=0x20)
		for (b=0x20; b<256; b+=0x20)
		    {
			m_reds[n] = (byte) (r&0xff);
			m_greens[n] = (byte) (g&0xff);
			m_blues[n] = (byte) (b&0xff);
			if (++n==256)
			    b = g = r = 256;
		    }
	m_blues[128] = m_greens[128] = m_reds[128] = (byte) 0;
	m_blues[129] = m_greens[129] = m_reds[129] = (byte) 0xff;
    }
}
