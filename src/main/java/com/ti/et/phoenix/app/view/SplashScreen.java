package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The splash screen display during application startup.
 */
public class SplashScreen extends JDialog implements ActionListener {

	private static final Logger LOG = Logger.getLogger(SplashScreen.class.getName());
	
	private static final long serialVersionUID = 373679675249915499L;
	private TISplashScreenPanel splashPanel;

	// The time in ms when last shown, or at least the time when
	// set visible was last called.
	private long timeShownAt;
	private int minVisibleTime;

	private Timer disposeTimer;
	
	private static final String NO_STRING = "noString";
	
	private static SplashScreen INSTANCE = null;
	private PrintWriter splashLog;
	
	private final Color transparent = new Color(0, 0, 0, 0);
	private String latestStr;
	
	private ProgressMessageUpdater updater = new ProgressMessageUpdater();
			
    /**
     * Access point for SplashScreen, which can be instantiated as a singleton
     * only because there is only one splash screen.
     * @param mainFrame The owner frame
     * @param splashScreenIcon The image shown on the splash screen
     * @return The splash screen
     */
    public static SplashScreen getInstance(MainFrame mainFrame, Icon splashScreenIcon ) {
        // Locking the class makes sure two threads racing here create only one instance.
        synchronized (SplashScreen.class){ 
        	if (INSTANCE == null) {
        		INSTANCE = new SplashScreen(mainFrame, splashScreenIcon);
        	}
        }
        return INSTANCE;
    }
	
	/**
	 * Constructor.
	 * @param mainFrame The owner frame
	 */
	private SplashScreen(MainFrame mainFrame, Icon splashScreenIcon) {
		// Shown for at least 1000 ms by default.
		this(mainFrame, splashScreenIcon, 1000);
		
		setName(MessageUtils.lookupMessage("app.splashScreen.name"));
	}

	private SplashScreen(final MainFrame mainFrame, final Icon splashScreenIcon, final int minVisibleTime) {
	    	
		super(mainFrame);
		this.minVisibleTime = minVisibleTime;

		setUndecorated(true);

		getRootPane().setOpaque(false);

		JLabel logo = new JLabel(splashScreenIcon);

		logo.setOpaque(false);
		logo.setBorder(BorderFactory.createEmptyBorder());
		logo.setVerticalTextPosition(SwingConstants.BOTTOM);
		logo.setHorizontalTextPosition(SwingConstants.CENTER);
		
		splashPanel = new TISplashScreenPanel(new BorderLayout(), false, splashScreenIcon);
		splashPanel.setOpaque(false);
		splashPanel.add(logo, BorderLayout.CENTER);

		getContentPane().add(splashPanel);
		
		setBackground(transparent);
		
		setName(MessageUtils.lookupMessage("app.splashScreen.name"));
		
		// The timing log is written only if splash.csv already exists in the log folder; it is
		// then overwritten from the start.
		File f = new File(PlatformManagement.getAppLogFolderPath(), "splash.csv");
		if(f.exists()) {
			try {
				splashLog = new PrintWriter(f);
				splashLog.println("time,class,method,line,percent,message");
			} catch (Exception e) {
				LOG.log(Level.WARNING, "Error creating splash log at " + f.getAbsolutePath());
			}
		}
	}

	public void setSplashMessage() {
		setSplashMessage(NO_STRING);
	}
	
	/**
	 * Sets the progress message shown on the splash screen.
	 * 
	 * @param progressString
	 *            The message to show, or NO_STRING to only repaint
	 */
	public void setSplashMessage(final String progressString) {
		latestStr = progressString;
		// NO_STRING leaves the current text and only triggers the Windows repaint below.
		if( !latestStr.equals(NO_STRING)) {
			splashPanel.setTextProgress(latestStr);
			// Clears and repaints straight away so the new text shows even while the event thread
			// is busy with startup.
			Graphics g = splashPanel.getGraphics();
			if (g != null) {
				g.clearRect(0, 0, getWidth(), getHeight());
				splashPanel.paintComponent(g);
			}
		}
		
		if(PlatformManagement.isWindows()) {
			// Repaint the panel to clear the screen
			if(SwingUtilities.isEventDispatchThread()) {
				// Inside the EDT already; force the repaint
				updater.run();
			} else {
				// Otherwise, put it into the EDT queue
				SwingUtilities.invokeLater(updater);
			}
		}
		
		if(LOG.isLoggable(Level.FINE)) {
			LOG.log(Level.FINE, latestStr);
		}

		// Rows are logged only after the screen was first shown, so times are measured from that
		// moment.
		if(splashLog != null && timeShownAt > 0) {
			StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
			// The first frame from a "com.ti." class other than this one is taken as the caller,
			// and only one row is written per message.
			for(StackTraceElement stackElement : stackElements) {
				String className = stackElement.getClassName();
				if(className.equals(SplashScreen.class.getName())) {
					//skip to the caller
				} else if(className.startsWith("com.ti.")) {
					splashLog.print(System.currentTimeMillis() - timeShownAt);
					splashLog.print(",\"");
					splashLog.print(className);
					splashLog.print("\",\"");
					splashLog.print(stackElement.getMethodName());
					splashLog.print("()\",");
					splashLog.print(stackElement.getLineNumber());
					splashLog.print(",\"");
					splashLog.print(latestStr);
					splashLog.println('"');
					return;
				}
			}
		}
	}

	/**
	 * Adjusts minimum splash screen display time after instantiation.
	 * 
	 * @param milis
	 *            The minimum time in milliseconds the splash screen should be displayed for. 0 <= milis
	 */
	public void setMinVisibleTime(final int milis) {
		minVisibleTime = milis;
	}

	/**
	 * @return The minimum time in ms that this will be displayed
	 */
	public int getMinVisibleTime() {
		return minVisibleTime;
	}

	/**
	 * If the splash screen wasn't visible before, it is packed, centered
	 * and its shown time is reset.
	 * 
	 * @param show
	 *            If u want to show the splash screen or not
	 */
	public void setVisible(final boolean show) {
		try {
			// Packing, centering and resetting the start time happen only on the first show, so
			// repeated calls keep the original time.
			if (!isVisible()) {
				pack();
				
				// Center on the screen
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				setLocation((dim.width - this.getWidth()) / 2, (dim.height - this.getHeight()) / 2);

				timeShownAt = System.currentTimeMillis();
			}

			super.setVisible(show);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage());
		}
	}

	public void dispose() {
		// Before the minimum time has passed, a timer shows the screen again at once and
		// disposes it when the time is up.
		long millisLeft = minVisibleTime - (System.currentTimeMillis() - timeShownAt);
		if (millisLeft > 0) {
			if (disposeTimer == null) {
				disposeTimer = new Timer((int) millisLeft, this);
				disposeTimer.setInitialDelay(0);
				disposeTimer.start();
			}
			return;
		}
		super.dispose();
		if(splashLog != null) {
			splashLog.flush();
			splashLog.close();
			splashLog = null;
		}
		// Dropping the instance lets a later getInstance build a fresh splash screen.
		updater = null;
		setInstance(null);
	}
		
	private static void setInstance(SplashScreen mInstance) {
		INSTANCE = mInstance;
	}

	/**
	 * When the timer triggers, check that minimum time has passed since display, if not, set visible again, otherwise
	 * dispose.
	 */
	public void actionPerformed(final ActionEvent e) {
		// Example: shown 400 ms ago with a 1000 ms minimum leaves 600 ms, so the screen stays up.
		int millisLeft = (int) (minVisibleTime - (System.currentTimeMillis() - timeShownAt));

		if (millisLeft <= 0) {
			disposeTimer.stop();
			disposeTimer = null;

			// The timer is cleared, so dispose now closes the log and drops the singleton.
			dispose();
		} else {
			super.setVisible(true);
		}
	}
	
	private class ProgressMessageUpdater implements Runnable {
		// Repaints the splash panel immediately
		public void run() {
			// The singleton may already be cleared by dispose when a queued update runs late.
			if(isVisible() && INSTANCE != null) {
				INSTANCE.setBackground(transparent);
				splashPanel.paintImmediately(splashPanel.getVisibleRect());
			}
		}
	}
}
