/*
 * Names a colour-cycling speed with a part count and keeps one static list of the known speeds,
 * shared by all callers. setupSpeeds must run before findSpeed, which IOHelper uses to turn a
 * saved color-speed name back into an entry.
 */
package net.jalvotro.rainbox.util;

import java.util.Vector;

public class ColorSpeed {
  public ColorSpeed() {
  }

  public ColorSpeed(String name) {
    m_name = name;
  }

  public ColorSpeed(String name, int parts) {
    m_name = name;
    m_parts = parts;
  }

  public void setName(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  public int getParts() {
    return m_parts;
  }

  protected String m_name;
  /**
   * In the static list this is 1 for Slow, 2 for Medium and 4 for Fast; the no-argument and
   * name-only constructors leave it 0.
   */
  protected int m_parts;

  private static Vector m_speeds = new Vector();

  /**
   * Refills the list on every call, so a second panel does not duplicate the entries.
   */
  public static void setupSpeeds() {
    m_speeds.removeAllElements();
    m_speeds.addElement(new ColorSpeed("Slow", 1));
    m_speeds.addElement(new ColorSpeed("Medium", 2));
    m_speeds.addElement(new ColorSpeed("Fast", 4));
  }

  public static Vector getSpeeds() {
    return m_speeds;
  }

  /**
   * Searches the list in order for an exact, case-sensitive name. An unknown name throws a
   * RuntimeException instead of returning null.
   */
  public static ColorSpeed findSpeed(String name) {
    for(int i = 0; i < m_speeds.size(); i++) {
      ColorSpeed speed = (ColorSpeed)m_speeds.elementAt(i);
      if(speed.getName().equals(name)) {
        return speed;
      }
    }
    throw new RuntimeException("Could not find color speed '"+name+"'.");
  }
}
