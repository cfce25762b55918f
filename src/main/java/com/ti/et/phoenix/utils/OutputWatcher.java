package com.ti.et.phoenix.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

@SuppressWarnings("unused")
public class OutputWatcher extends JFrame implements ActionListener {

	private static final long serialVersionUID = 4127891158548440579L;
	private static final Logger LOG = Logger.getLogger(OutputWatcher.class
			.getName());
	private static OutputWatcher outputWatcher;
	private SimpleFormatter simpleFormatter = new SimpleFormatter();
	private JTextPane textPane;
	private Document textPaneDoc;
	private Style outStyle, errStyle, logStyle, srcStyle;
	private boolean showSrc;

	private StreamCopier out, err;
	private JButton clearButton;
	private JComboBox levelComboBox;
	private JCheckBox showErrCheckBox, showOutCheckBox, showSrcCheckBox;

	private OutputWatcher() {
		super();

		setTitle("Output/Error/Log Stream Watcher");
		// Closing is handled only by the window listener, which must restore the streams before
		// disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		final OutputHandler outputHandler = new OutputHandler();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Restore the wrapped streams before the frame goes away, otherwise output keeps
				// being inserted into a disposed pane.
				System.setOut(out.printStream);
				System.setErr(err.printStream);

				LogManager.getLogManager().getLogger("").removeHandler(
						outputHandler);

				OutputWatcher.this.dispose();
				// Clearing the singleton lets the next getInstance build a fresh frame that
				// re-hooks the streams.
				OutputWatcher.outputWatcher = null;
			}
		});

		textPane = new JTextPane();
		textPaneDoc = textPane.getDocument();
		outStyle = textPane.getStyle("default");
		errStyle = textPane.addStyle("error", outStyle);
		logStyle = textPane.addStyle("log", outStyle);
		srcStyle = textPane.addStyle("src", outStyle);

		StyleConstants.setForeground(outStyle, Color.black);
		StyleConstants.setForeground(errStyle, Color.red);
		StyleConstants.setForeground(logStyle, Color.blue);
		StyleConstants.setForeground(srcStyle, new Color(0, 120, 0)); // Dark
																		// green

		out = new StreamCopier(System.out, outStyle);
		err = new StreamCopier(System.err, errStyle);

		JComponent clearBox = Box.createHorizontalBox();
		clearBox.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		clearButton = new JButton("Clear");
		levelComboBox = new JComboBox(new Level[] { Level.ALL, Level.FINEST,
				Level.FINER, Level.FINE, Level.CONFIG, Level.INFO,
				Level.WARNING, Level.SEVERE, Level.OFF, });
		// If the root logger has no explicit level, this is null and the combo box keeps its first
		// entry without changing the logger.
		levelComboBox.setSelectedItem((Logger.getLogger("")).getLevel());
		levelComboBox.setMaximumSize(levelComboBox.getPreferredSize());
		levelComboBox.setForeground(Color.blue);
		levelComboBox.setMaximumRowCount(10);
		JLabel logJLabel = new JLabel("Log: ");
		showErrCheckBox = new JCheckBox("Error", err.show);
		showOutCheckBox = new JCheckBox("Output", out.show);
		showSrcCheckBox = new JCheckBox("Message Source");

		showOutCheckBox.setForeground(Color.black);
		showErrCheckBox.setForeground(Color.red);
		logJLabel.setForeground(Color.blue);
		showSrcCheckBox.setForeground(new Color(0, 120, 0));

		clearButton.addActionListener(this);
		levelComboBox.addActionListener(this);
		showSrcCheckBox.addActionListener(this);
		showErrCheckBox.addActionListener(this);
		showOutCheckBox.addActionListener(this);

		clearBox.add(showSrcCheckBox);
		clearBox.add(Box.createHorizontalStrut(20));
		clearBox.add(logJLabel);
		clearBox.add(levelComboBox);
		clearBox.add(Box.createHorizontalStrut(10));
		clearBox.add(showErrCheckBox);
		clearBox.add(showOutCheckBox);
		clearBox.add(Box.createHorizontalGlue());
		clearBox.add(clearButton);

		getContentPane().add(new JScrollPane(textPane), BorderLayout.CENTER);
		getContentPane().add(clearBox, BorderLayout.SOUTH);

		// give the text pane a preferred size, then size the window to fit
		textPane.setPreferredSize(new Dimension(480, 450));
		pack();

		// Streams are swapped only after the pane and styles exist, because any print from here on
		// goes into the document.
		System.setOut(out);
		System.setErr(err);
		(LogManager.getLogManager().getLogger("")).addHandler(outputHandler);
	}

	/**
	 * Invoked every time the clear button, loglevel combo box, message source
	 * checkbox or the stdout/stderr checkboxes are clicked. Handle each one.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == clearButton)
			textPane.setText("");
		else if (source == levelComboBox) {
			Level newLevel = (Level) ((JComboBox) e.getSource())
					.getSelectedItem();
			if (newLevel != null)
				(Logger.getLogger("")).setLevel(newLevel);
		}
		else if (source == showSrcCheckBox)
			showSrc = ((JCheckBox) e.getSource()).isSelected();
		else if (source == showErrCheckBox)
			err.show = ((JCheckBox) e.getSource()).isSelected();
		else if (source == showOutCheckBox)
			out.show = ((JCheckBox) e.getSource()).isSelected();
	}

	/**
	 * Create an instance of OutputWatcher and show it.
	 */
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}

		// This builds a separate frame and does not set the singleton, so getInstance would create
		// a second one.
		new OutputWatcher().setVisible(true);
	}

	/**
	 * Add the given string to our textpane. This is the info sink when either
	 * stdout, stderr or the java logging mechanism publishes to us. The new
	 * string is appended to the end of the existing document/text.
	 */
	public void print(final String str, final Style style) {
		// Stream copiers and the log handler can call in from any thread, so the append is passed
		// to the event thread, where the document and caret may be changed.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					print(str, style);
				}
			});
			return;
		}
		try {
			textPaneDoc.insertString(textPaneDoc.getLength(), str, style);
		} catch (Exception e) {
			LOG.log(Level.WARNING,
					"print caused an exception while inserting string", e);
		}

		// Moving the caret to the end keeps the newest text scrolled into view.
		textPane.setCaretPosition(textPaneDoc.getLength());
	}

	/**
	 * When the java logger publishes a new record, we have to add it to our
	 * internal document/text.
	 */
	public void publish(LogRecord rec) {
		print(simpleFormatter.format(rec), logStyle);
		printSrc();
	}

	/**
	 * If printing of the message source is enabled, print the first stack
	 * frame that belongs to the message source, followed by up to two of its
	 * callers.
	 */
	private void printSrc() {
		// The stack is captured here, so the frames nearest the top belong to this class, the
		// stream or the logging code, and the loop skips past them to the caller.
		if (showSrc)
			try {
				// throw a fake exception so we have access to StackTrace.
				throw new Exception();
			} catch (Exception e) {
				String firstHalf = OutputWatcher.class.getName();
				StackTraceElement[] stElems = e.getStackTrace();
				final int size = stElems.length;

				// find the offending source; start with top and look for first
				// entry
				// not having these substrings: ".Logger", "java.", "javax.",
				// "org.", or this class or its inner classes
				// (they don't belong to the source, they are added by the Logger or this watcher).
				for (int i = 0; i < size; i++) {
					String methodName = stElems[i].toString();

					// A frame is skipped when its text contains any of these substrings anywhere,
					// including inside file or method names.
					if (methodName.indexOf(".Logger") < 0
							&& methodName.indexOf("java.") < 0
							&& methodName.indexOf("javax.") < 0
							&& methodName.indexOf("org.") < 0
							&& methodName.indexOf(firstHalf + ".") < 0
							&& methodName.indexOf(firstHalf + "$") < 0) {
						// now print the stack trace
						print("\tfrom " + methodName + "\n", srcStyle);
						int idx = i + 1;
						// Prints at most the two frames after the match, for example i=4 prints 5
						// and 6, then "..." if frame 7 exists.
						while (idx < size && idx - i <= 2)
							print("\tfrom " + stElems[idx++].toString() + "\n",
									srcStyle);
						if (idx < size) // there are more entries not shown
							print("\t...\n", srcStyle);
						return;
					}
				}

				// Reached when every frame matched a filter.
				print("\tfrom ???\n", srcStyle);
			}
	}

	/**
	 * A PrintStream that copies everything printed to the wrapped stream into
	 * the text pane as well. Only print and println of String and Object are
	 * covered.
	 */
	private class StreamCopier extends PrintStream {
		private PrintStream printStream;
		private Style style;
		private boolean show = true;

		public StreamCopier(PrintStream out, Style style) {
			super(out);
			printStream = out;
			this.style = style;
		}

		public void println(Object obj) {
			// The wrapped stream always gets the text; show only controls the copy into the pane.
			printStream.println(obj);

			if (show) {
				OutputWatcher.this.print(obj + "\n", style);
				printSrc();
			}
		}

		public void print(Object obj) {
			printStream.print(obj);

			if (show) {
				OutputWatcher.this.print(obj == null ? "null" : obj.toString(), style);
				printSrc();
			}
		}

		public void println(String x) {
			println((Object) x);
		}

		public void print(String x) {
			print((Object) x);
		}
	}

	private class OutputHandler extends Handler {
		public OutputHandler() {
			// capture all records
			setLevel(Level.ALL);
		}

		@Override
		public synchronized void publish(LogRecord rec) {
			OutputWatcher.this.publish(rec);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() throws SecurityException {
		}

		@Override
		public boolean isLoggable(LogRecord record) {
			// Accepts every record; filtering is left to the root logger's level, which the combo
			// box sets.
			return true;
		}
	}

	/**
	 * Lazily creates the single frame; synchronized so two callers cannot both hook the streams.
	 */
	public static synchronized OutputWatcher getInstance() {
		if (outputWatcher == null)
			outputWatcher = new OutputWatcher();
		return outputWatcher;
	}

	public static void showInstance() {
		OutputWatcher ow = getInstance();
		if (ow.getState() == Frame.ICONIFIED)
			ow.setState(Frame.NORMAL);
		ow.validate();
		ow.setVisible(true);
	}
}
