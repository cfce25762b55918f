package com.ti.et.livePresenter.gui.screenCapture;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.ICommproxyNodeScreen;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.gui.screenCapture.views.presentation.PresentationViewPanel;
import com.ti.et.livePresenter.gui.utilities.ScreenCaptureFrameManager;
import com.ti.et.logManagement.SessionLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Window with the screens of some handhelds, taken again every few seconds. The teacher picks one
 * screen and presents it in large (live presenter).
 */
public class ScreenCaptureFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ScreenCaptureFrame.class.getName());

	/** Milliseconds between two pictures of the screens. */
	static final int REFRESH_DELAY = 5000;

	/**
	 * Told when screen captures start and stop.
	 */
	public interface ScreenCaptureListener {

		/**
		 * @param handhelds how many handheld screens are captured
		 */
		public void screenCaptureStarted(int handhelds);

		public void screenCaptureStopped();
	}

	/**
	 * Writes the screen captures to the session log.
	 */
	public static class ScreenCaptureLogger implements ScreenCaptureListener {

		public void screenCaptureStarted(int handhelds) {
			SessionLogger.getInstance().log("Screen capture started: " + handhelds + " handheld(s)");
		}

		public void screenCaptureStopped() {
			SessionLogger.getInstance().log("Screen capture stopped");
		}
	}

	/**
	 * Static, so it is shared by every window. The copy-on-write list lets listeners be added or
	 * removed while events are being delivered.
	 */
	private static final List<ScreenCaptureListener> listeners = new CopyOnWriteArrayList<ScreenCaptureListener>();

	private final ICommProxy commProxy;
	private final boolean fullScreen;
	/**
	 * Insertion order keeps the handhelds in the order given. The keys are fixed once the
	 * constructor ends and are the set of captured handhelds.
	 */
	private final Map<INodeID, JLabel> thumbnails = new LinkedHashMap<INodeID, JLabel>();
	/**
	 * Holds the latest picture of each handheld, or null when its last capture failed. Changed
	 * only on the event thread.
	 */
	private final Map<INodeID, Image> lastScreens = new LinkedHashMap<INodeID, Image>();
	private final PresentationViewPanel presentationView = new PresentationViewPanel();
	private final PresentationAction presentationAction = new PresentationAction();
	private final JPanel center = new JPanel(new BorderLayout());
	private final JScrollPane thumbnailScroll;
	private final Timer timer;

	private INodeID selected;
	private boolean startedAsPresenter;
	/**
	 * Set on the event thread by the timer and cleared by the capture thread, so it is volatile.
	 */
	private volatile boolean capturing;

	/**
	 * @param nodes the handhelds whose screens are shown
	 * @param fullScreen true for the full screens, false for the work area only
	 */
	public ScreenCaptureFrame(List<INodeID> nodes, boolean fullScreen, ICommProxy commProxy) {
		super(MessageUtils.lookupMessage("screenCapture.title"));
		this.commProxy = commProxy;
		this.fullScreen = fullScreen;

		// Four columns, with as many rows as needed; 10 handhelds take 3 rows.
		JPanel grid = new JPanel(new GridLayout(0, 4, 8, 8));
		for (final INodeID node : nodes) {
			JLabel label = new JLabel(node.getIDDisplayString(), SwingConstants.CENTER);
			label.setVerticalTextPosition(SwingConstants.BOTTOM);
			label.setHorizontalTextPosition(SwingConstants.CENTER);
			label.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
			label.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					select(node);
					// The first click selects. A double click also presents, when presenting is
					// offered.
					if (e.getClickCount() == 2 && presentationAction.isEnabled()) {
						startPresentation(node);
					}
				}
			});
			thumbnails.put(node, label);
			grid.add(label);
		}
		thumbnailScroll = new JScrollPane(grid);
		center.add(thumbnailScroll, BorderLayout.CENTER);

		JButton stopButton = new JButton(MessageUtils.lookupMessage("screenCapture.stopPresenting"));
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopPresentation();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(presentationAction));
		buttons.add(stopButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Closing goes through closeCapture, which stops the timer and tells the listeners.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeCapture(e);
			}
		});
		setSize(800, 600);

		timer = new Timer(REFRESH_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				captureScreens();
			}
		});
		// The first pictures are taken right when the capture starts, then every REFRESH_DELAY
		// milliseconds.
		timer.setInitialDelay(0);
	}

	public static void addListener(ScreenCaptureListener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(ScreenCaptureListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Shows the window, tells the window listeners to update their state and starts taking the
	 * screens.
	 */
	public void startCapture() {
		// The window is shown first, so listeners asking isRunning during the update see it
		// running.
		setVisible(true);
		ScreenCaptureFrameManager.fireShouldUpdateState();
		timer.start();
		for (ScreenCaptureListener l : listeners) {
			// The count is the number of distinct handhelds shown.
			l.screenCaptureStarted(thumbnails.size());
		}
	}

	private void captureScreens() {
		// A tick is skipped while the previous round is still running, so slow handhelds never
		// stack up threads.
		if (capturing) {
			return;
		}
		capturing = true;
		// The copy is taken on the event thread; the capture thread never touches the map.
		final List<INodeID> nodes = new ArrayList<INodeID>(thumbnails.keySet());
		// Screens are fetched off the event thread. Each picture is handed back to it one handheld
		// at a time.
		new Thread(new Runnable() {
			public void run() {
				try {
					for (final INodeID node : nodes) {
						Image image = null;
						try {
							ICommproxyNodeScreen screen = commProxy.getScreen(node, fullScreen);
							Object o = screen == null ? null : screen.getScreen();
							image = o instanceof Image ? (Image) o : null;
						} catch (Exception e) {
							LOG.log(Level.FINE, "No screen from " + node.getIDDisplayString(), e);
						}
						final Image shown = image;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								showScreen(node, shown);
							}
						});
					}
				} finally {
					capturing = false;
				}
			}
		}, "ScreenCapture").start();
	}

	private void showScreen(INodeID node, Image image) {
		JLabel label = thumbnails.get(node);
		// Pictures for handhelds not shown in this window are dropped.
		if (label == null) {
			return;
		}
		lastScreens.put(node, image);
		if (image == null) {
			label.setIcon(null);
		} else {
			// Scaled to 160 pixels wide, with the height keeping the proportions; 320×240 becomes
			// 160×120.
			label.setIcon(new ImageIcon(image.getScaledInstance(160, -1, Image.SCALE_SMOOTH)));
		}
		// The presented screen is updated with each new picture.
		if (node.equals(presentationView.getPresenter())) {
			presentationView.showScreen(image);
		}
	}

	private void select(INodeID node) {
		if (selected != null && thumbnails.get(selected) != null) {
			thumbnails.get(selected).setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
		}
		selected = node;
		// Nodes come only from the thumbnail labels, so the lookup always finds a label.
		thumbnails.get(node).setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));
		presentationAction.updateEnableState();
	}

	/**
	 * Presents the handheld's screen in large.
	 */
	public void startPresentation(INodeID node) {
		// Handhelds not shown in this window cannot be presented.
		if (!thumbnails.containsKey(node)) {
			return;
		}
		center.removeAll();
		center.add(presentationView, BorderLayout.CENTER);
		center.revalidate();
		center.repaint();
		// Shows the last picture right away. It is null when none has arrived yet, which is likely
		// just after the capture starts.
		presentationView.startPresentation(node, lastScreens.get(node));
		presentationAction.updateEnableState();
		ScreenCaptureFrameManager.fireShouldUpdateState();
	}

	/**
	 * Goes back from the presentation to all the screens.
	 */
	public void stopPresentation() {
		if (!isPresentationActive()) {
			return;
		}
		presentationView.stopPresentation();
		center.removeAll();
		center.add(thumbnailScroll, BorderLayout.CENTER);
		center.revalidate();
		center.repaint();
		presentationAction.updateEnableState();
		ScreenCaptureFrameManager.fireShouldUpdateState();
	}

	public boolean isPresentationActive() {
		// A presentation is active exactly while the view has a presenter.
		return presentationView.getPresenter() != null;
	}

	/**
	 * @param startedAsPresenter true when the window keeps presenting after its class has ended
	 */
	public void setStartedAsPresenter(boolean startedAsPresenter) {
		this.startedAsPresenter = startedAsPresenter;
	}

	public boolean isStartedAsPresenter() {
		return startedAsPresenter;
	}

	public PresentationAction getPresentationAction() {
		return presentationAction;
	}

	/**
	 * Asks the teacher whether the screen capture may be closed because the program closes.
	 *
	 * @return JOptionPane.OK_OPTION when it was closed, JOptionPane.CANCEL_OPTION when the teacher
	 *         keeps it
	 */
	public int closeWholeApplication() {
		int answer = JOptionPane.showConfirmDialog(this, MessageUtils.lookupMessage("screenCapture.closeApplication.text"),
				getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		// Cancel and closing the dialog both keep the capture.
		if (answer == JOptionPane.OK_OPTION) {
			closeCapture(null);
			return JOptionPane.OK_OPTION;
		}
		return JOptionPane.CANCEL_OPTION;
	}

	/**
	 * Asks the teacher whether the class may end while screens are captured; ending it closes the
	 * screen capture.
	 *
	 * @return JOptionPane.YES_OPTION when the class may end, JOptionPane.CANCEL_OPTION (2) when
	 *         not
	 */
	public int closingClass() {
		int answer = JOptionPane.showConfirmDialog(this, MessageUtils.lookupMessage("screenCapture.endClass.text"),
				getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// "No" and closing the dialog both give CANCEL_OPTION.
		if (answer == JOptionPane.YES_OPTION) {
			closeCapture(null);
			return JOptionPane.YES_OPTION;
		}
		return JOptionPane.CANCEL_OPTION;
	}

	private void closeCapture(WindowEvent e) {
		// The timer is stopped first, so no new round begins while the window closes.
		timer.stop();
		stopPresentation();
		setVisible(false);
		dispose();
		// When the program closes the window, there is no event, so a WINDOW_CLOSING event is made
		// for the manager.
		ScreenCaptureFrameManager.fireWindowClosing(e == null ? new WindowEvent(this, WindowEvent.WINDOW_CLOSING) : e);
		for (ScreenCaptureListener l : listeners) {
			l.screenCaptureStopped();
		}
	}

	/**
	 * Presents the selected screen. It is offered while the window belongs to the running class
	 * (or keeps presenting after it) and nothing is presented yet.
	 */
	public class PresentationAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private boolean classStarted;

		PresentationAction() {
			super(MessageUtils.lookupMessage("screenCapture.present"));
			setEnabled(false);
		}

		/**
		 * @param classStarted true while the window belongs to the running class
		 */
		public void setClassStarted(boolean classStarted) {
			this.classStarted = classStarted;
		}

		public void updateEnableState() {
			// Needs a running class or a presenter start, a selected screen, and no presentation
			// already showing.
			setEnabled((classStarted || startedAsPresenter) && selected != null && !isPresentationActive());
		}

		public void actionPerformed(ActionEvent e) {
			// Nothing happens when no screen is selected.
			if (selected != null) {
				startPresentation(selected);
			}
		}
	}
}
