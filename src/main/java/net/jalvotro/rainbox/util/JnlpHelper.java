/*
 * Wraps the JNLP file open and save services, with rbx as the suggested extension. open returns a
 * buffered stream of the chosen file, or null when the user cancels or the service is unavailable.
 * save offers the given content under the default name Untitled.rbx and does nothing when the
 * service is unavailable.
 */
package net.jalvotro.rainbox.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class JnlpHelper {
  static InputStream open() throws IOException {
    try {
      FileOpenService fos = (FileOpenService)ServiceManager.lookup("javax.jnlp.FileOpenService");
      FileContents fc = fos.openFileDialog(null, new String[] { "rbx" });
      if(fc != null) {
        return new BufferedInputStream(fc.getInputStream(), 2048);
      }
    } catch(UnavailableServiceException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  static void save(InputStream stream) throws IOException {
    try {
      FileSaveService fss = (FileSaveService)ServiceManager.lookup("javax.jnlp.FileSaveService");
      fss.saveFileDialog(null, new String[] { "rbx" }, stream, "Untitled.rbx");
    } catch(UnavailableServiceException e) {
    }
  }

}
