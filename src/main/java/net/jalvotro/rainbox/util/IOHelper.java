/*
 * Reads and writes the Rainbox file format and imports ordinary images into a RainboxPanel. A
 * Rainbox file is a run of UTF-8 key:value lines that starts with rainbox:1.0 and ends with end:,
 * followed by a zip stream whose entry named image holds the raw drawing buffer. open sniffs the
 * first eight bytes to pick that format or image decoding. save and open both lock on the panel
 * and close the stream they are given.
 */
package net.jalvotro.rainbox.util;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.ByteImage;
import net.jalvotro.rainbox.api.ColorScheme;
import net.jalvotro.rainbox.colorschemes.ColorSchemeImpl;

public class IOHelper {
  static void save(OutputStream out, RainboxPanel panel) throws Exception {
    synchronized(panel) {
      try {
        byte[] data = panel.getDrawingImage().getBuffer();

        // openRainboxFile rejects any other version, and isRainboxFile looks for these leading
        // eight bytes.
        write(out, "rainbox", "1.0");
        write(out, "width", Integer.toString(panel.getWidth()));
        write(out, "height", Integer.toString(panel.getHeight()));
        write(out, "color-scheme", panel.getColorScheme().getID());
        write(out, "color-speed", panel.getColorSpeed().getName());
        // The spot flags are written only when set; a missing key reads back as false.
        if(panel.isColorSpots()) {
          write(out, "color-spots", "true");
        }
        if(panel.isLightSpots()) {
          write(out, "light-spots", "true");
        }
        write(out, "image-length", Integer.toString(data.length));

        write(out, "end", "");

        ZipOutputStream zout = new ZipOutputStream(out);
        zout.setLevel(Deflater.BEST_COMPRESSION);
        // The buffer is stored at the best compression level in one entry; openRainboxFile
        // requires the name image.
        zout.putNextEntry(new ZipEntry("image"));
        zout.write(data);
        zout.closeEntry();
        zout.flush();
      } finally {
        if(out != null) {
          out.close();
        }
      }
    } // synchronized
  }

  private static void write(OutputStream out, String key, String value) throws Exception {
    out.write(key.getBytes("UTF-8"));
    out.write(':');
    out.write(value.getBytes("UTF-8"));
    out.write('\n');
  }

  /**
   * Reads one header line byte by byte up to the newline, which is dropped, and splits it at the
   * first colon, so a value may itself contain colons. It throws at end of stream, on a line over
   * 1024 bytes, or when no colon is present, and never returns null.
   */
  private static String[] read(InputStream in) throws Exception {
    int len = 0;
    byte[] buf = new byte[1024];
    while(true) {
      int b = in.read();
      if(b == -1) {
        throw new RuntimeException("Error reading file - EOF");
      }
      if(b == '\n') {
        break;
      }
      if(len == buf.length) {
        throw new RuntimeException("Error reading file - Line too long");
      }
      buf[len++] = (byte)b;
    }

    String s = new String(buf, 0, len, "UTF-8");
    int i = s.indexOf(':');
    if(i < 0) {
      throw new RuntimeException("Error reading file - did not find : character in header");
    }
    return new String[] { s.substring(0, i), s.substring(i+1) };
  }

  static void open(InputStream in, RainboxPanel panel) throws Exception {
    synchronized(panel) {
      try {
        if(isRainboxFile(in)) {
          openRainboxFile(in, panel);
        } else {
          openNonRainboxFile(in, panel);
        }
      } finally {
        if(in != null) {
          in.close();
        }
      }
    } // synchronized
  }

  private static boolean isRainboxFile(InputStream in) throws Exception {
    // The stream must support mark, as the BufferedInputStream from both open paths does; reset
    // rewinds the eight peeked bytes.
    in.mark(8);
    try {
      byte[] buf = new byte[8];
      int got = in.read(buf, 0, 8); // "rainbox:" = 8 chars
      // A short read, such as a file under eight bytes, counts as not a Rainbox file and falls
      // through to image decoding.
      if(got < 8) {
        return false;
      }
      for(int i = 0; i < 8; i++) {
        char c = "rainbox:".charAt(i);
        if(buf[i] != (byte)c) {
          return false;
        }
      }
      return true;
    } finally {
      in.reset();
    }
  }

  private static void openNonRainboxFile(InputStream in, RainboxPanel panel) throws Exception {
    byte[] bytes = Utils2.load(in);

    // The toolkit decodes in the background. The tracker blocks until loading finishes or fails,
    // so width and height are known below.
    Image im = Toolkit.getDefaultToolkit().createImage(bytes);
    MediaTracker tracker = new MediaTracker(panel);
    tracker.addImage(im, 0);
    tracker.waitForAll();
    if(tracker.isErrorAny()) {
      throw new Exception("Could not load the image.");
    }
    int width = im.getWidth(null);
    int height = im.getHeight(null);

    PixelGrabber grabber = new PixelGrabber(im, 0, 0, width, height, true);
    if(!grabber.grabPixels()) {
      throw new Exception("Could not grab the pixels of the image.");
    }

    int[] pixels = (int[])grabber.getPixels();
    byte[] imageData = new byte[pixels.length];
    for(int i = 0; i < pixels.length; i++) {
      // Convert to grayscale
      int r = (pixels[i] & 0x00ff0000) >> 16;
      int g = (pixels[i] & 0x0000ff00) >> 8;
      int b = (pixels[i] & 0x000000ff);
      // For r 255, g 128, b 0 the average is 127 and the stored value is 63; white becomes 127.
      int gray = (r + g + b) / 3;
      // Halve the gray level into the 128 cycling colors 0..127
      imageData[i] = (byte)(gray/2);
    }

    ByteImage drawingImage = new ByteImage(imageData, width, height);
    panel.setDrawingImage(drawingImage);
  }

  /**
   * Returns false without touching the panel when the first key is not rainbox. Later header keys
   * may come in any order, and unknown keys are ignored. Because read never yields null, the loop
   * ends only at end: or through an exception.
   */
  static boolean openRainboxFile(InputStream in, RainboxPanel panel) throws Exception {
    int len = 0;
    int width = 0;
    int height = 0;
    ColorScheme scheme = null;
    ColorSpeed speed = null;
    boolean colorSpots = false;
    boolean lightSpots = false;
    String key = "";
    String value = "";
    byte[] imageData;
    String[] line = read(in);
    key = line[0];
    value = line[1];

    if(key.equals("rainbox")) {
      if(!value.equals("1.0")) {
        throw new Exception("This file was saved by an newer version of Rainbox ("+value+"). Please upgrade Rainbox to open this file.");
      }

      while((line = read(in)) != null) {
        key = line[0];
        value = line[1];
        if(key.equals("width")) { width = Integer.parseInt(value); }
        if(key.equals("height")) { height = Integer.parseInt(value); }
        if(key.equals("color-scheme")) { scheme = ColorSchemeImpl.findScheme(value); }
        if(key.equals("color-speed")) { speed = ColorSpeed.findSpeed(value); }
        if(key.equals("color-spots")) { colorSpots = value.equals("true"); }
        if(key.equals("light-spots")) { lightSpots = value.equals("true"); }
        if(key.equals("image-length")) { len = Integer.parseInt(value); }
        if(key.equals("end")) { break; }
      }

      // Widening to long stops width times height from overflowing; 50000 by 50000 would wrap as
      // an int. The buffer may be longer than the image but not shorter.
      if(width < 0 || height < 0 || len < 0 || (long)width * (long)height > len) {
        throw new RuntimeException("Error reading file - invalid image size");
      }

      ZipInputStream zin = new ZipInputStream(in);
      ZipEntry entry = zin.getNextEntry();
      if(entry == null || !entry.getName().equals("image")) {
        throw new RuntimeException("Expected image entry");
      }

      imageData = new byte[len];
      int got;
      // Reads until the entry yields 0 or -1 bytes. A short entry leaves the rest of the buffer
      // zero, and with len 0 the loop ends at once.
      for(int pos = 0; (got = zin.read(imageData, pos, len - pos)) > 0; pos += got); 

      // The image is set before the settings. The scheme or speed stays null if its key was
      // absent.
      ByteImage drawingImage = new ByteImage(imageData, width, height);
      panel.setDrawingImage(drawingImage);
      panel.setColorScheme(scheme);
      panel.setColorSpeed(speed);
      panel.setColorSpots(colorSpots);
      panel.setLightSpots(lightSpots);
      return true;
    }
    return false;
  }
}
