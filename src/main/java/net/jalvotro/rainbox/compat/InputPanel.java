/*
 * Shows modal AWT dialogs for a message or a one-line text input. The static helpers build an
 * InputPanel, wrap it in the Dialog held in m_dialog, center it and block until OK, Enter or
 * Cancel disposes it. The panel writes the answer to the static m_value, which showInputDialog
 * returns. The dialog, field and result are all static fields, so only one such dialog can be open
 * at a time.
 */
package net.jalvotro.rainbox.compat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import net.jalvotro.rainbox.Rainbox;

// similar to JOptionPane
public class InputPanel extends Panel
{
	public static void showMessageDialog(Frame parent, String msg, String title)
	{
		Panel p = new InputPanel(msg, null);
		show(p, parent, title);
	}

	/**
	 * A null initial value becomes an empty string, because null is what tells the constructor to
	 * build a message panel with no field.
	 */
	public static String showInputDialog(Frame parent, String msg, String title, String initialValue)
	{
		if (initialValue == null)
			initialValue = "";
		Panel p = new InputPanel(msg, initialValue);
		show(p, parent, title);

		return m_value;
	}

	/**
	 * The dialog is sized by pack and centered on its parent: a dialog 300 wide over a parent at x
	 * 100 that is 800 wide lands at 100 + (800 - 300) / 2 = 350. For an applet, the screen size
	 * replaces the parent's size, but the parent's position is kept.
	 */
	private static void show(Panel p, Frame parent, String title)
	{
		m_dialog = new Dialog(parent, title, true);
		m_dialog.add(p);
		m_dialog.pack();

		Rectangle parentBounds = parent.getBounds();
		Rectangle bounds = m_dialog.getBounds();
		if (Rainbox.isApplet)
		{
			// for an applet, center using the screen size
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			parentBounds.width = screen.width;
			parentBounds.height = screen.height;
		}
		bounds.x = parentBounds.x + (parentBounds.width - bounds.width) / 2;
		bounds.y = parentBounds.y + (parentBounds.height - bounds.height) / 2;
		m_dialog.setBounds(bounds);

		// The dialog is modal, so this call returns only after doOK or doCancel disposes it.
		m_dialog.show();
	}

	/**
	 * A null initialValue makes a message panel with no text field, only OK, and a button row
	 * centered by Panel's default FlowLayout. Otherwise, Enter in the field acts as OK and the row
	 * is right-aligned.
	 */
	public InputPanel(String msg, String initialValue)
	{
		setLayout(new BorderLayout());

		Panel main = new Panel(new BorderLayout());

		Panel labels = createLabelPanel(msg);
		main.add(labels, "North");

		// only show text field for input, not message
		if (initialValue != null)
		{
			m_input = new TextField(initialValue);
			m_input.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) { doOK(); }
			});
			main.add(m_input, "Center");
		}

		BorderPanel border = new BorderPanel(main, 5);
		add(border, "Center");

		Panel buttons = new Panel(new GridLayout(1, 2, 5, 5));
		Button ok = new Button("OK");
		buttons.add(ok);
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { doOK(); }
		});

		// only show Cancel for input, not message
		if (initialValue != null)
		{
			Button cancel = new Button("Cancel");
			buttons.add(cancel);
			cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) { doCancel(); }
			});
		}

		Panel buttonsParent = new Panel();
		if (initialValue != null)
			buttonsParent.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonsParent.add(buttons);
		add(buttonsParent, "South");
	}

	private void doOK()
	{
		// only for input
		if (m_input != null)
			m_value = m_input.getText();
		m_dialog.dispose();
	}

	private void doCancel()
	{
		// only for input
		m_value = null;
		m_dialog.dispose();
	}

	// create label panel

	private static Panel createLabelPanel(String msg)
	{
		Panel p = new Panel();
		GridBagLayout gb = new GridBagLayout();
		p.setLayout(gb);

		// Newlines come back as tokens, so 'a\n\nb' yields 'a', '\n', '\n', 'b'. That gives three
		// rows, 'a', an empty line and 'b', each on its own row because of REMAINDER.
		StringTokenizer tok = new StringTokenizer(msg, "\n", true);
		String last = "";
		while (tok.hasMoreTokens())
		{
			String s = tok.nextToken();
			// a newline only makes an empty line when it follows another newline
			if (!s.equals("\n") || last.equals("\n"))
			{
				Label label;
				if (s.equals("\n"))
					label = new Label("");
				else
					label = new Label(s);

				GridBagConstraints c = new GridBagConstraints();
				c.gridwidth = GridBagConstraints.REMAINDER;
				gb.setConstraints(label, c);
				p.add(label);
			}

			last = s;
		}

		return p;
	}

	// wrapper vars

	private static Dialog m_dialog;
	private static TextField m_input;
	private static String m_value; // output
}
