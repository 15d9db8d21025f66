/*
 * Runs the open and save commands for a RainboxPanel. A Swing file chooser is tried first, and if
 * it throws SecurityException the JNLP file services are used instead. Opened streams go to
 * IOHelper.open, while saving goes through IOHelper.save, either to a chosen file or to an
 * in-memory copy handed to JnlpHelper.save. Failures are printed and shown in a dialog, not
 * thrown.
 */
package net.jalvotro.rainbox.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.jalvotro.rainbox.RainboxPanel;
import net.jalvotro.rainbox.api.Utils;

public class FileDialogHelper {
  /**
   * Accepts folders so the user can browse into them, plus names ending in .rbx in any letter
   * case.
   */
  private static final FileFilter RAINBOX_FILTER = new FileFilter() {
    @Override
    public boolean accept(File f) {
      if(f.isDirectory()) {
        return true;
      }
      String name = f.getName().toLowerCase();
      return name.endsWith(".rbx");
    }
    @Override
    public String getDescription() {
      return "Rainbox files";
    }
  };
  private static final FileFilter IMAGES_FILTER = new FileFilter() {
    @Override
    public boolean accept(File f) {
      if(f.isDirectory()) {
        return true;
      }

      String name = f.getName().toLowerCase();
      // PNG files are not offered when running on Java 1.2.
      if (!System.getProperty("java.version").startsWith("1.2")) {
        if(name.endsWith(".png")) {
          return true;
        }
      }

      return (name.endsWith(".gif") || 
          name.endsWith(".jpg") || 
          name.endsWith(".jpeg"));
    }
    @Override
    public String getDescription() {
      return "Image files";
    }
  };

  public static void open(RainboxPanel panel) {
    // It is declared outside the try so the finally block can close whichever stream was opened,
    // even when IOHelper.open throws.
    InputStream in = null;
    try {
      try {
        in = openWithSwing(panel);
      } catch (SecurityException ex) {
        in = JnlpHelper.open();
      }
      // Null means the user cancelled or no JNLP service was available, so nothing is loaded.
      if(in != null) {
        IOHelper.open(in, panel);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      Utils.showMessageDialog(panel.getFrame(), ex.toString(), "Error");
    } finally {
      if(in != null) {
        try {
          in.close();
        } catch (IOException ex) {
        }
      }
    }
  }

  private static InputStream openWithSwing(RainboxPanel panel) throws FileNotFoundException {
    JFileChooser chooser = new JFileChooser();
    chooser.addChoosableFileFilter(IMAGES_FILTER);
    chooser.addChoosableFileFilter(RAINBOX_FILTER);

    // Any answer other than approve, including closing the dialog, returns null.
    int returnVal = chooser.showOpenDialog(panel);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
      // The stream is buffered because IOHelper marks and resets it to sniff the header.
      return new BufferedInputStream(new FileInputStream(chooser.getSelectedFile()), 2048);
    }
    return null;
  }

  public static void save(RainboxPanel panel) {
    // Only a SecurityException switches to JNLP. Any other failure from either path ends in the
    // message dialog.
    try {
      try {
        saveWithSwing(panel);
      } catch (SecurityException ex) {
        saveWithJNLP(panel);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(panel, ex.toString());
    }
  }

  private static void saveWithJNLP(RainboxPanel panel) throws Exception, IOException {
    // The whole file is built in memory first, because the JNLP save service takes an input stream
    // to read from.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    IOHelper.save(bout, panel);
    InputStream in = new ByteArrayInputStream(bout.toByteArray());
    JnlpHelper.save(in);
  }

  private static void saveWithSwing(RainboxPanel panel) throws FileNotFoundException, Exception {
    OutputStream out = null;
    try {
      JFileChooser chooser = new JFileChooser();
      File f;
      chooser.setSelectedFile(new File("Untitled.rbx"));
      chooser.addChoosableFileFilter(RAINBOX_FILTER);
      // Repeats the dialog until the user picks a name that does not exist or agrees to overwrite;
      // cancelling returns without writing.
      while(true) {
        int returnVal = chooser.showSaveDialog(panel);
        if(returnVal != JFileChooser.APPROVE_OPTION) {
          return;
        }
        f = chooser.getSelectedFile();
        if(!f.exists()) {
          break;
        }
        int result = JOptionPane.showConfirmDialog(panel, "The file '"+f+"' exists. Do you want to overwrite it?", "File exists", JOptionPane.OK_CANCEL_OPTION);
        if(result == JOptionPane.OK_OPTION) {
          break;
        }
      }
      // The file is opened for writing only after the choice is final, so declining an overwrite
      // leaves the existing file untouched.
      out = new BufferedOutputStream(new FileOutputStream(f));
      IOHelper.save(out, panel);
    } finally {
      if(out != null) {
        out.close();
      }
    }
  }
}
