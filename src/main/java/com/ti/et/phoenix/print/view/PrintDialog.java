/*
 * Hosts the print settings panel on the left of a resizable frame, with the preview area in the
 * center while the preview is shown. The frame's bounds and extended state are restored from, and
 * saved to, the user properties printDialogPosX, PosY, Width, Height and State. The constructor
 * registers a global key dispatcher and builds the layout through initialize, which calls
 * showPreview and restoreDialogPositionAndSize. closeDialog undoes this once: it removes the
 * dispatcher, saves the bounds, ends any print-all run for the current document, shuts printing
 * down, shows the container window again and disposes the frame.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.ToolkitTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *  This class "PrintDialog" extends javax.swing.JFrame.
 */
public class PrintDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(PrintDialog.class.getName());

	// Dimension of the Dialog box.
	public static final Dimension PRINT_DIALOG_MIN_SIZE = new Dimension(700, 543);

	// Store an application object.
	protected Application mApp = Application.getINSTANCE();

	/**
	 * Makes closeDialog run its teardown only once, because dispose at the end of closeDialog
	 * fires windowClosed, which calls closeDialog again.
	 */
	protected boolean mDialogClosed = false;

	private PrintSettingsPanel mPrintSettingsPanel;

	private JPanel panel;

	private PreviewArea mPreviewArea;

	protected PrintControl mPrintControl;

	private Window mWinContainer;

	/**
	 * Kept in a field so that closeDialog can remove the same instance that the constructor
	 * registered.
	 */
	private final KeyDispatcher mKeyDispatcher = new KeyDispatcher();

	/**
	 * Creates the print preview dialog; the given window is shown again when
	 * the dialog is closed.
	 */
	public PrintDialog(Window winContainer) {
		super();
		mWinContainer = winContainer;
		mPrintControl = PrintControl.getINSTANCE();
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent eWindow) {
				// mPrintSettingsPanel is assigned by initialize during construction, so it exists
				// before the window can open.
				mPrintSettingsPanel.getButtonPanel().getBtnPrint().requestFocus();
			}
		});
		try {
			mDialogClosed = false;
			this.mWinContainer = winContainer;
			// The suffix is the main frame's name from index 5 on; a shorter name makes substring
			// throw, and the catch below then skips both the dispatcher registration and
			// initialize.
			this.setName("PrintPreviewFrame"
					+ Application.getINSTANCE().getMainFrame().getName().substring(5));
			// The dispatcher is registered globally and is removed again in closeDialog.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(mKeyDispatcher);
			this.initialize();
		} catch (Exception e) {// NOSONAR
			LOG.severe("There was an error creating the print preview dialog: " + e);
		}
	}

	public void closeDialog() {
		if (!mDialogClosed) {
			LOG.fine("Closing the print dialog");
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(mKeyDispatcher);
			// Bounds are saved before dispose so the next dialog reopens where this one was last
			// shown.
			saveLastDialogPositionAndSize();
			IDocFocusManager focusManager = (IDocFocusManager) Application.getINSTANCE().getDocumentApp()
					.getFocusManager();
			DocController ctrl = focusManager.getCurrentDocController();
			long ctx = ctrl.getExecContext().getId();
			// In print-all mode, the flag is cleared first and then the execution context of the
			// focused document is told that the run is finished.
			if (mPrintControl.getPrintAttribute().isPrintAll()) {
				// Reset the print-all flag.
				mPrintControl.getPrintAttribute().setPrintAll(false);
				// Finish the printAll process in the Execution Engine
				PrintWrapper.printAllDone(ctx);
			}
			mPrintControl.shutdownPrint();
			mDialogClosed = true;
			PrintWrapper.isPrintDialogVisible(false);
			ctrl.getDocument().getCardViewer().resizeCard();
			mWinContainer.setVisible(true);
			dispose();
		}
	}

	public PreviewArea getPreviewArea() {
		return mPreviewArea;
	}

	public PrintSettingsPanel getPrintSettingsPanel() {
		return mPrintSettingsPanel;
	}

	/**
	 * Initializes the dialog.
	 */
	private boolean initialize() {

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		mPreviewArea = new PreviewArea();
		mPrintSettingsPanel = new PrintSettingsPanel();
		panel.add(mPrintSettingsPanel,  "West");
		
		this.add(panel);
		this.showPreview(true);

		// Add a listener to close the dialog
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent eWindow) {
				closeDialog();
			}
		});

		// With DISPOSE_ON_CLOSE, the window's close button disposes the frame, which fires
		// windowClosed and so runs closeDialog.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setFocusCycleRoot(true);
		this.setTitle(MessageUtils.lookupMessage("printDialog.title"));
		this.setIconImage(mApp.getMainFrame().getIconImage());
		this.setResizable(true);

		// Repeats the restore already done by showPreview(true), now after the title, icon and
		// resizable settings are applied.
		restoreDialogPositionAndSize();
		return true;

	}

	/**
	 * Get the last dialog position and size from user properties to restore the
	 * dialog.
	 */
	private void restoreDialogPositionAndSize() {
		// Retrieve user properties
		String strWidth = mApp.getUserPropertyManager().getUserProperty("printDialogWidth");
		String strHeight = mApp.getUserPropertyManager().getUserProperty("printDialogHeight");
		String strPosX = mApp.getUserPropertyManager().getUserProperty("printDialogPosX");
		String strPosY = mApp.getUserPropertyManager().getUserProperty("printDialogPosY");
		String strState = mApp.getUserPropertyManager().getUserProperty("printDialogState");

		// Set defaults values
		int width = (strWidth == null || strWidth.equals("")) ? PRINT_DIALOG_MIN_SIZE.width : Integer
				.parseInt(strWidth);
		int height = (strHeight == null || strHeight.equals("")) ? PRINT_DIALOG_MIN_SIZE.height : Integer
				.parseInt(strHeight);
		Point pCenter = getCenterXY(width, height);
		int posX = (strPosX == null || strPosX.equals("")) ? pCenter.x : Integer.parseInt(strPosX);
		int posY = (strPosY == null || strPosY.equals("")) ? pCenter.y : Integer.parseInt(strPosY);

		// Set a new centered position if location info is not valid
		Rectangle boundsScreen = ToolkitTools.getUsableScreenBounds(this);
		// A stored size larger than the usable screen resets both size and position; for example,
		// 2000x1200 on a 1920x1040 screen becomes 700x543 at (610, 248).
		if (width > boundsScreen.width || height > boundsScreen.height) {
			width = PRINT_DIALOG_MIN_SIZE.width;
			height = PRINT_DIALOG_MIN_SIZE.height;
			pCenter = getCenterXY(width, height);
			posX = pCenter.x;
			posY = pCenter.y;
		}
		// A size below the minimum is raised to 700x543, but the stored position is kept.
		if (width < PRINT_DIALOG_MIN_SIZE.width || height < PRINT_DIALOG_MIN_SIZE.height) {
			width = PRINT_DIALOG_MIN_SIZE.width;
			height = PRINT_DIALOG_MIN_SIZE.height;
		}

		setSize(width, height);
		setLocation(posX, posY);
		// Restores the stored extended state, so a dialog that was closed maximized reopens
		// maximized.
		setExtendedState((strState == null || strState.equals("")) ? JFrame.NORMAL : Integer.parseInt(strState));
	}

	/**
	 * Save the last used dialog position and size as user properties for future
	 * use.
	 */
	public void saveLastDialogPositionAndSize() {

		mApp.getUserPropertyManager().setUserProperty("printDialogPosX", String.valueOf(getX()));
		mApp.getUserPropertyManager().setUserProperty("printDialogPosY", String.valueOf(getY()));
		mApp.getUserPropertyManager().setUserProperty("printDialogWidth", String.valueOf(getWidth()));
		mApp.getUserPropertyManager()
				.setUserProperty("printDialogHeight", String.valueOf(getHeight()));
		mApp.getUserPropertyManager().setUserProperty("printDialogState",
				String.valueOf(this.getExtendedState()));

	}

	/**
	 * Showing the preview sets the minimum size, restores the saved bounds and adds the preview in
	 * the center. Hiding it first saves the current bounds so a later show returns to them, then
	 * narrows the frame to the settings panel width plus 15 at the minimum height; a
	 * 300-pixel-wide panel gives 315x543.
	 */
	public void showPreview(Boolean bShow) {
		try {
			if (bShow) {
				setMinimumSize(PRINT_DIALOG_MIN_SIZE);
				restoreDialogPositionAndSize();
				panel.add(mPreviewArea, BorderLayout.CENTER);
			} else {
				saveLastDialogPositionAndSize();
				Dimension d = new Dimension(mPrintSettingsPanel.getWidth() + 15, PRINT_DIALOG_MIN_SIZE.height);
				setMinimumSize(d);
				setSize(d);
				panel.remove(mPreviewArea);
			}
			// Repainting is queued on the event dispatch thread so it runs after the layout
			// change.
			SwingUtilities.invokeLater(new RepaintCompRunnable(this));
		} catch (Exception e) {// NOSONAR
			LOG.warning("Issue hidding/showing preview." + e);
		}
	}

	private Point getCenterXY(int width, int height) {
		Point retXY = new Point(0, 0);
		Rectangle boundsScreen = ToolkitTools.getUsableScreenBounds(this);
		// Only the width and height of the usable bounds are used, not their origin; for 700x543
		// on a 1366x728 area the result is (333, 92), and a size larger than the area gives
		// negative coordinates.
		retXY.x = (boundsScreen.width - width) / 2;
		retXY.y = (boundsScreen.height - height) / 2;
		return retXY;
	}

	private class KeyDispatcher implements KeyEventDispatcher {
		@Override
		public boolean dispatchKeyEvent(KeyEvent e) {
			// While registered, this sees key events from every window. Each Escape press does one
			// action: it closes the header dialog, or else the first visible combo popup in the
			// order paper, printer, print-what, pages-per-sheet, end range, start range, or else
			// the dialog itself, and only if the dialog is focused.
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				char pressedKey = e.getKeyChar();
				if (pressedKey == KeyEvent.VK_ESCAPE) {
					// Closes the header dialog.
					if (mPrintSettingsPanel.getDocumentInformationPanel() != null
							&& mPrintSettingsPanel.getDocumentInformationPanel().isHeaderDialog()) {
						mPrintSettingsPanel.getDocumentInformationPanel().closeHeaderDialog();
					} else if (mPrintSettingsPanel.getServicePanel().getCmbPaper().isPopupVisible()) {
						// Close paper pull-down comp
						mPrintSettingsPanel.getServicePanel().getCmbPaper().hidePopup();
					} else if (mPrintSettingsPanel.getServicePanel().getCmbPrinter().isPopupVisible()) {
						// Close printer pull-down comp
						mPrintSettingsPanel.getServicePanel().getCmbPrinter().hidePopup();
					} else if (mPrintSettingsPanel.getServicePanel().getCmbPrintWhat().isPopupVisible()) {
						// Close print what pull-down comp
						mPrintSettingsPanel.getServicePanel().getCmbPrintWhat().hidePopup();
					} else if (mPrintSettingsPanel.getLayoutPanel().getCmbPagPerSheet().isPopupVisible()) {
						// Close page layout pull-down comp
						mPrintSettingsPanel.getLayoutPanel().getCmbPagPerSheet().hidePopup();
					} else if (mPrintSettingsPanel.getRangePanel().getCmbEndRange().isPopupVisible()) {
						// Close end range comp
						mPrintSettingsPanel.getRangePanel().getCmbEndRange().hidePopup();
					} else if (mPrintSettingsPanel.getRangePanel().getCmbStartRange().isPopupVisible()) {
						// Close start range comp
						mPrintSettingsPanel.getRangePanel().getCmbStartRange().hidePopup();
					} else if (mPrintControl.getPrintDialog().isFocused()) {
						// Closes the print dialog
						closeDialog();
					}
				}
			}
			// Returning false lets every event, including a handled Escape, continue through
			// normal dispatch.
			return false;
		}
	}
}
