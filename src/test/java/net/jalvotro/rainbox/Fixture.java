/*
 * Starts the program through Rainbox.main and works it from the test thread. Menu items are fired
 * on the AWT event thread, mouse and key events are dispatched there synchronously, and dialogs
 * are found by polling the open windows. open must run first, since the other helpers read the
 * static panel and menuBar it sets. click waits for the item's handler to finish. clickLater
 * returns a done flag at once, so a test can answer the modal dialog with answer, choose or
 * confirm and then join the flag. waitFor is the polling loop behind join, the dialog lookups and
 * answer.
 */
package net.jalvotro.rainbox;

import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.jalvotro.rainbox.compat.InputPanel;

/**
 * Starts the program as its users do and works it as they would: menu clicks, mouse events and
 * dialog answers.
 */
public class Fixture
{
    /**
     * Set by open and reassigned by tests that build their panel another way; pixel, pixels and
     * mouse all read it.
     */
    public static RainboxPanel panel;
    public static MenuBar menuBar;

    /** Starts the desktop program. */
    public static RainboxPanel open()
    {
        Rainbox.main(new String[0]);
        panel = Rainbox.panel;
        menuBar = panel.getFrame().getMenuBar();
        return panel;
    }

    public static MenuItem item(String menu, String label)
    {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            Menu m = menuBar.getMenu(i);
            // The inner loop only runs for the menu whose label matches, and the first item with
            // the label wins.
            for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j).getLabel().equals(label))
                    return m.getItem(j);
            }
        }
        throw new AssertionError("no item " + menu + " > " + label);
    }

    public static boolean checked(String menu, String label)
    {
        return ((CheckboxMenuItem) item(menu, label)).getState();
    }

    /** Fires an item on the event thread as AWT does on a click: a check item flips its state and reports it. */
    public static void click(MenuItem mi)
    {
        join(clickLater(mi));
    }

    public static void click(String menu, String label)
    {
        click(item(menu, label));
    }

    /** Fires an item without waiting, for items whose modal dialog waits to be answered. */
    public static boolean[] clickLater(String menu, String label)
    {
        return clickLater(item(menu, label));
    }

    private static boolean[] clickLater(final MenuItem mi)
    {
        // A one-element array lets the event-thread lambda hand a flag back to the test thread.
        final boolean[] done = new boolean[1];
        EventQueue.invokeLater(() -> {
            try {
                if (mi instanceof CheckboxMenuItem) {
                    CheckboxMenuItem ch = (CheckboxMenuItem) mi;
                    // dispatchEvent does not flip the check, so the state is set first and the
                    // ItemEvent reports the new state, as a real click would.
                    ch.setState(!ch.getState());
                    ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch,
                                                   ch.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
                } else {
                    mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
                }
            } finally {
                // Set in finally so join returns even when the handler throws.
                done[0] = true;
            }
        });
        return done;
    }

    public static void join(boolean[] done)
    {
        waitFor(() -> done[0]);
    }

    /** Runs code on the event thread, where the program's own actions run. */
    public static void onEventThread(Code code) throws Exception
    {
        // Runnable cannot throw checked exceptions, so run's exception is caught on the event
        // thread and rethrown here with its own type.
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                code.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    public interface Code
    {
        void run() throws Exception;
    }

    public static void mouse(int id, int x, int y)
    {
        // Every event, including moves, carries the button-1 down mask, so the event id alone
        // decides what the panel does.
        final MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(),
                                            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
        try {
            // Because dispatch runs inside invokeAndWait, the handler has finished and the image
            // is updated by the time mouse returns.
            onEventThread(() -> panel.dispatchEvent(e));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void stamp(int x, int y)
    {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    public static byte pixel(int x, int y)
    {
        // The buffer is row-major, so with a width of 600 the point (100,100) is index 100 * 600 +
        // 100 = 60100. This reads the live buffer.
        return panel.getDrawingImage().getBuffer()[y * panel.getDrawingImage().getWidth() + x];
    }

    public static byte[] pixels()
    {
        // A copy, so later drawing cannot change a snapshot taken for comparison.
        return panel.getDrawingImage().getBuffer().clone();
    }

    public static void waitFor(BooleanSupplier condition)
    {
        // Polls every 20 ms and fails the test after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the open AWT dialog and returns the text of its labels. */
    public static String dialogText()
    {
        Container d = dialog(InputPanel.class);
        StringBuilder text = new StringBuilder();
        collect(d, text);
        return text.toString();
    }

    /** Answers the open AWT dialog: types into its field, if any, and presses the button. */
    public static void answer(String input, String button)
    {
        Container d = dialog(InputPanel.class);
        // A null input presses the button without typing, as for message dialogs with no field.
        if (input != null)
            ((TextField) find(d, TextField.class, null)).setText(input);
        Button b = (Button) find(d, Button.class, button);
        // The ActionEvent is dispatched straight from the test thread.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, button));
        // Waiting for the dialog to close keeps the next dialog lookup from finding this one
        // again.
        waitFor(() -> !d.isShowing());
    }

    /** Picks a file in the open Swing file chooser. */
    public static void choose(java.io.File file) throws Exception
    {
        final JFileChooser chooser = (JFileChooser) find(dialog(JFileChooser.class), JFileChooser.class, null);
        onEventThread(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Answers the open Swing option pane. */
    public static void confirm(int value) throws Exception
    {
        final JOptionPane pane = (JOptionPane) find(dialog(JOptionPane.class), JOptionPane.class, null);
        onEventThread(() -> pane.setValue(Integer.valueOf(value)));
    }

    /** Waits for a showing window that holds a component of the given class. */
    private static Container dialog(Class content)
    {
        final Container[] found = new Container[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // If several showing windows hold the component, the last in getWindows order is
                // taken.
                if (w.isShowing() && find(w, content, null) != null)
                    found[0] = w;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Component find(Container c, Class type, String label)
    {
        for (Component child : c.getComponents()) {
            // A label is only matched when one is given, and then the match is cast to Button, so
            // labels are used only with Button as the type.
            if (type.isInstance(child) && (label == null || label.equals(((Button) child).getLabel())))
                return child;
            if (child instanceof Container) {
                Component found = find((Container) child, type, label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void collect(Container c, StringBuilder text)
    {
        for (Component child : c.getComponents()) {
            // Label texts are collected depth-first, one per line.
            if (child instanceof Label)
                text.append(((Label) child).getText()).append('\n');
            if (child instanceof Container)
                collect((Container) child, text);
        }
    }
}
