/*
 * Shows the current problem and page as "problem.page" in a small status bar label, with the
 * problem's name as its tooltip. The constructor registers this item with the focus manager's
 * document and status bar listener iterators, then shows the default values. documentChanged and
 * statusBarPageProbItemUpdated copy the problem id, page id and name from a Document into three
 * string fields, then push them to the label through setPageProbNumber and setToolTip.
 * documentChanged and documentClosed blank the label when there is no current document, and
 * documentChanged also blanks it when the desktop view reports 1. unregisterListeners removes the
 * same two registrations.
 */
package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;

/**
 * Holds the Problem and Page number label
 */
public class ProblemAndPageNumberStatusBarItem extends StatusBarItem implements
		DocumentListenerInterface, StatusBarItemListenerInterface {

	private static final long serialVersionUID = 5267094391191413732L;
	private static final String DOT = ".";
	/**
	 * Tooltip used before any event arrives and whenever a document reports an empty problem name.
	 */
	private static final String DEFAULT_PROBLEM_NAME = MessageUtils.lookupMessage("statusBar.problemAPageItem.defaultProblemName");
	
	/**
	 * Last values shown; both start at "1", so the label reads "1.1" until the first update.
	 */
	private String mProblemNumber = "1";
	private String mPageNumber = "1";
	private String mProblemNameToolTip = DEFAULT_PROBLEM_NAME;
	
	private JLabel mPageProblemNumberLabel = new JLabel();
	private IDocFocusManager mFocusManager;
	private IDocumentApplication mApp;

	/**
	 * Creates the problem and page number status bar item
	 * @param app IDocumentApplication to which this status bar item belongs
	 */
	public ProblemAndPageNumberStatusBarItem(IDocumentApplication app) {
		super();
		mApp = app;

		mFocusManager = mApp.focusManager();
		// registerListeners uses mFocusManager, so it must run after the focus manager is stored
		// above, or it would throw a NullPointerException.
		registerListeners();
		
		setLayout(new JideBoxLayout(this));
		
		setPreferredWidth(35);
		
		// These helpers only copy the fields into the label; calling them here makes the defaults
		// visible from the start.
		setPageProbNumber();
		setToolTip();
		mPageProblemNumberLabel.putClientProperty("JComponent.sizeVariant", "small");
		mPageProblemNumberLabel.setName(MessageUtils.lookupMessage("statusBar.problemAPageNumber.name"));
		
		Dimension filler2 = new Dimension(4, 4);

		add(Box.createRigidArea(filler2));
		add(mPageProblemNumberLabel);
		add(Box.createRigidArea(filler2));
		
		putClientProperty("setOpaqueRecursively.excluded", false);
	}
	
	// Register listeners to other controllers
	public void registerListeners() {
		mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
		mFocusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
	}
	
	// Unregister the listeners from other controllers
	public void unregisterListeners() {
		// Uses the focus manager captured at construction, so it reaches the same iterators that
		// registerListeners added this item to.
		mFocusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
		mFocusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);
	}
	
	public String getItemName() {
		return null;
	}

	@Override
	public void documentChanged(DocumentChangedEvent event) {
	    DocController docController = mApp.focusManager().getCurrentDocController();
	    // When the current desktop view reports 1, the label and tooltip are blanked and the
	    // layout is revalidated, but the stored numbers are left as they are.
	    if (docController != null && docController.getDocumentDesktopView().getCurrentDocDesktopView() == 1) {
	        mPageProblemNumberLabel.setText("");
	        mPageProblemNumberLabel.setToolTipText("");
	        revalidate();
	    } else if (docController != null && docController.getDocument() != null) {
			// The Document is taken from the event's window, while the null checks above are made
			// on the focus manager's current controller.
			Document doc = event.getCurrentNspireWindow().getDocument();
			// For example, problem id 2 and page id 3 give the label text "2.3".
			mProblemNumber = String.valueOf(doc.getProblemId());
			mPageNumber = String.valueOf(doc.getPageId());
			mProblemNameToolTip = doc.getProblemName(doc.getProblemId());
			// name of the problem empty
			if (mProblemNameToolTip.equals("")) {
				mProblemNameToolTip = DEFAULT_PROBLEM_NAME;
			}
			setPageProbNumber();
			setToolTip();
			repaint();
		} else {
			// Reached when there is no current controller, or it holds no document; the label is
			// blanked without revalidating.
			mPageProblemNumberLabel.setText("");
			mPageProblemNumberLabel.setToolTipText("");
		}
	}
	
	// Method to set the page and problem number on the status bar
	private void setPageProbNumber() {
		mPageProblemNumberLabel.setText(mProblemNumber + DOT + mPageNumber);			
	}
	
	// Method to set tooltip when hovering over the page number label
	private void setToolTip() {
		mPageProblemNumberLabel.setToolTipText(mProblemNameToolTip);
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
	    // The label is cleared only if no controller keeps focus or the focused one has no
	    // document, so closing one document while another is current leaves the label unchanged.
	    DocController docController = mFocusManager.getCurrentDocController();
	    if (docController != null) {
	        if (docController.getDocument() == null) {
	            mPageProblemNumberLabel.setText("");
	            mPageProblemNumberLabel.setToolTipText("");
	        }
	    } else {
	            mPageProblemNumberLabel.setText("");
	            mPageProblemNumberLabel.setToolTipText("");
	    }
	}

	/**
	 * Nothing to do here; the label changes only on documentChanged, documentClosed and page and
	 * problem updates.
	 */
	@Override
	public void documentOpened(DocumentOpenedEvent event) {
	
	}

	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
		// Performs the same update as documentChanged, but from the document carried by the event
		// and without the desktop view check.
		Document doc = event.getCurrentDoc();
		mProblemNumber = String.valueOf(doc.getProblemId());
		mPageNumber = String.valueOf(doc.getPageId());
		mProblemNameToolTip = doc.getProblemName(doc.getProblemId());
		// name of the problem empty
		if (mProblemNameToolTip.equals("")) {
			mProblemNameToolTip = DEFAULT_PROBLEM_NAME;
		}
		setPageProbNumber();
		setToolTip();
		repaint();
	}

	/**
	 * Other status bar updates do not affect this label.
	 */
	@Override
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated event) {
	}

	@Override
	public void statusBarApplicationStateItemUpdated(
			StatusBarApplicationStateItemUpdated notification) {
		// no-op
	}

	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
	}

	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated event) {
	}

	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated event) {
	}

	
}
