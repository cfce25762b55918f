package com.ti.et.nspirews.actions.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Nspire Abstract Action
 * 
 */
public abstract class NspireAbstractAction extends MasterBaseAbstractAction implements DocumentListenerInterface {
	private static final long serialVersionUID = 1L;

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(NspireAbstractAction.class.getName());

	/** Medium icon key. */
	public static final String MEDIUM_ICON = "MediumIcon";

	/** Mac icon key. */
	public static final String MAC_ICON = "MacIcon";

	/** Large icon key. */
	public static final String LARGE_ICON = "LargeIcon";

	/** Object name key. */
	public static final String OBJECT_NAME = "ObjectName";

	/** UI command */
	private int mCommand = 0;

	/** UI command param */
	private int mCommandParam = 0;

	/** Current document pointer. */
	protected Document mDoc;

	/** Document manager pointer */
	protected ADocumentApplication mApp;

	protected IDocFocusManager mFocusManager;

	/** the nspire window this action belongs to. */
	protected DocController mWnd;

	public NspireAbstractAction() {
	}

	/**
	 * Constructor taking a nspire application instance and the name of the
	 * action. This name is used to look up the actual properties from the
	 * properties file.
	 * 
	 * @param theApplication
	 *            A NspireApplication instance
	 * @param theKey
	 *            The properties base-name that is the basis for the final
	 *            property name.
	 */
	public NspireAbstractAction(ADocumentApplication theApplication, String theKey) {
		this(theApplication, theKey, 0);
	}

	/**
	 * Constructor taking a nspire application instance, the name of the action
	 * & command. This name is used to look up the actual properties from the
	 * properties file.
	 * 
	 * @param theApplication
	 *            A NspireApplication instance
	 * @param theKey
	 *            The properties base-name that is the basis for the final
	 *            property name.
	 * @param theCommand
	 *            The command to associate with the action.
	 */
	public NspireAbstractAction(ADocumentApplication theApplication, String theKey, int theCommand) {
		// Registering with the focus manager as the last step means mWnd and mDoc stay null until
		// the first document event arrives.
		super(theApplication.getResourceManager(), theKey);

		mApp = theApplication;

		mFocusManager = mApp.focusManager();

		this.setCommand(theCommand);

		mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
	}

	/**
	 * Attempt to get the frame that is the ancestor of the source of theEvent.
	 * 
	 * @param theEvent
	 * @return the ancestor frame, or null if there is none
	 */
	protected Frame getFrameFromSource(ActionEvent theEvent) {
		Frame frame = null;

		if (theEvent.getSource() instanceof JComponent) {
			// Only a Frame ancestor is returned; a dialog ancestor gives null.
			Window window = SwingUtilities.getWindowAncestor((JComponent) theEvent.getSource());
			if (window instanceof Frame) {
				frame = (Frame) window;
			}
		}

		return frame;
	}

	/**
	 * Attempt to get the parent of the source of theEvent. For a source inside
	 * a popup menu, the frame of the menu's invoker is used. If no frame is
	 * found, the method returns theEvent.getSource().
	 * 
	 * @param theEvent
	 * @return the parent component
	 */
	protected Component getParentFromSource(ActionEvent theEvent) {
		Component parent = getFrameFromSource(theEvent);

		if (theEvent.getSource() instanceof Component) {

			Component comp = (Component) theEvent.getSource();
			// A menu item in a popup has the popup as its parent, so the frame is found through
			// the invoker. The cast assumes that invoker is a JMenu.
			if (comp.getParent() instanceof JPopupMenu) {
				JMenu invoker = (JMenu) ((JPopupMenu) comp.getParent()).getInvoker();
				if (parent != invoker.getRootPane().getParent()) {
					parent = (Frame) invoker.getRootPane().getParent();
				}
			}

		}
		// If no frame is found, the source itself is returned; a non-Component source would throw
		// here.
		if (parent == null) {
			parent = (Component) theEvent.getSource();
		}
		return (parent);
	}

	/**
	 * Method to send the command to the emulator.
	 * 
	 * @param command
	 *            The command to send.
	 * @param param
	 *            The param to send with the command.
	 */
	protected int DoCommand(int command, int param) {
		int ret = 0;
		if (mDoc != null) {
			if (mDoc.getCardStackViewer() != null) {
				mDoc.getCardStackViewer().beginProcessing();
			}
		}

		try {
			// Any Java popup is closed before the emulator command runs.
			PopupWindow.hidePopup();
			
			/* fire (send) command to emulator */
			ret = ApplWrapper.DoCommand(mWnd.getExecContext().getId(), command, param);
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "DoCommand:", e);
		}

		if (mDoc != null) {
			if (mDoc.getCardStackViewer() != null) {
				mDoc.getCardStackViewer().endProcessing();
			}
		}
		return ret;
	}

	/**
	 * This method defines the action to be performed when triggered from a menu
	 * or tool bar button.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sets the wait cursor during the command; the default cursor is always
		// restored.
		mApp.getParentApp().setWaitCursor();

		try {
			DoCommand(getCommand(), getCommandParam());
			/* repaint the card viewer */
			if (mWnd != null) {
				mWnd.getCardViewer().repaint();
			}
		} finally {
			mApp.getParentApp().setDefaultCursor();
		}
	}

	/**
	 * Getter for the command to send to the emulator(natively).
	 * 
	 * @return com ID
	 */
	public int getCommand() {
		return mCommand;
	}

	/**
	 * Sets the command to send to the emulator(natively).
	 * 
	 * @param theCommand
	 *            The command to set.
	 */
	public void setCommand(int theCommand) {
		mCommand = theCommand;
	}

	/**
	 * Getter for the param to send to the emulator(natively) with a command.
	 * 
	 * @return The command paramater
	 */
	public int getCommandParam() {
		return mCommandParam;
	}

	/**
	 * Sets the param to send to the emulator(natively) along with a command.
	 * 
	 * @param theCommandParam
	 *            The command param to set.
	 */
	public void setCommandParam(int theCommandParam) {
		mCommandParam = theCommandParam;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.phoenix.document.controller.DocumentListenerInterface#documentChanged
	 * (com.ti.et.phoenix.document.controller.DocumentChangedEvent)
	 */
	@Override
	public void documentChanged(DocumentChangedEvent e) {
		// mWnd can become null here while mDoc keeps the previous document.
		mWnd = e.getCurrentNspireWindow();
		if (mWnd != null) {
			mDoc = mWnd.getDocument();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.phoenix.document.controller.DocumentListenerInterface#documentOpened
	 * (com.ti.et.phoenix.document.controller.DocumentOpenedEvent)
	 */
	@Override
	public void documentOpened(DocumentOpenedEvent e) {
		// Do nothing in this empty implementation.
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.phoenix.document.controller.DocumentListenerInterface#documentClosed
	 * (com.ti.et.phoenix.document.controller.DocumentClosedEvent)
	 */
	@Override
	public void documentClosed(final DocumentClosedEvent e) {
		// With no windows left, commands go to the emulator window and the document is cleared.
		if (mApp.getWindowCount() == 0) {
			mWnd = ((NspireApplication) mApp.getParentApp().getAppDelegateManager().getDelegate("nspire"))
					.getEmulatorWindow();
			mDoc = null;
		}
	}
}
