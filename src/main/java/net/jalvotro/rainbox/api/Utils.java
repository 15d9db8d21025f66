package net.jalvotro.rainbox.api;

import java.awt.Frame;

import net.jalvotro.rainbox.compat.InputPanel;

public class Utils {
    public static void showMessageDialog(Frame parent, String msg, String title) {
        InputPanel.showMessageDialog(parent, msg, title);
    }

    public static String showInputDialog(Frame parent, String msg, String title, String initialValue) {
        return InputPanel.showInputDialog(parent, msg, title, initialValue);
    }

    /**
     * Prompts the user for a positive integer, returning it.
     *
     * @param parent        The frame who is the parent of this dialog.
     * @param msg           The message to prompt the user.
     * @param title         The title of the dialog.
     * @param initialValue  The initial value in the text field.
     * @return The integer entered by the user.  Null if they cancel.
     */
    public static Integer getPositiveInteger(Frame parent, String msg, String title, int initialValue) {
        // Repeats until a positive integer is entered or the dialog is cancelled. Each retry shows
        // the original initialValue again.
        while (true) {
            String result = showInputDialog(parent, msg, title, Integer.toString(initialValue));
            if (result == null) {
                return null;
            }
            try {
                // Zero and negatives get one message. Text and values outside int range throw and
                // get the other; then the prompt repeats.
                int value = Integer.parseInt(result);

                if (value > 0) {
                    return new Integer(value);
                }

                showMessageDialog(parent, "Please enter a positive number.", title);
            }
            catch (NumberFormatException ex) {
                showMessageDialog(parent, "Please enter a number.", title);
            }
        }
    }

    // Fills count entries of toArray, starting at start, with opaque colors
    // blended linearly from rgb to rgb2.
    public static void blend (int rgb, int rgb2, int[] toArray, int start, int count) {
        // count 1 would divide by zero below, so it gets rgb alone. count 0 writes nothing.
        if (count == 1) {
            toArray[start] = rgb;
            return;
        }
        int r1 = (rgb & 0xff0000) >> 16;
        int g1 = (rgb & 0xff00) >> 8;
        int b1 = (rgb & 0xff);
        int r2 = (rgb2 & 0xff0000) >> 16;
        int g2 = (rgb2 & 0xff00) >> 8;
        int b2 = (rgb2 & 0xff);
        for (int i = 0; i < count; i++) {
            // Each channel moves linearly with integer division, so the first entry is rgb and the
            // last exactly rgb2. E.g. red 0 to 255 over 3 entries gives 0, 127, 255.
            toArray[start++] = (
                              (((r1 + ((r2 - r1) * i) / (count - 1)) << 16) | (g1 + ((g2 - g1) * i) / (count - 1)<<8) |
                              (b1 + ((b2 - b1) * i) / (count - 1))) | 0xff000000
            );
        }
    }
}
