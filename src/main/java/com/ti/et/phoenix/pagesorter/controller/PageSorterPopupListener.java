package com.ti.et.phoenix.pagesorter.controller;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.pagesorter.view.CardStackViewer;
import com.ti.et.phoenix.pagesorter.view.MiniCardPanel;
import com.ti.et.phoenix.pagesorter.view.PageSorterPanel;
import com.ti.et.phoenix.panel.GenericPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Handles mouse clicks on the page sorter tree. The closest tree path is
 * selected and the page sorter panel is focused. If the clicked node is a
 * mini card, the card is focused and the card context menu may be shown;
 * otherwise the node is a problem, which is expanded or collapsed on double
 * click and may show the problem context menu.
 */
public class PageSorterPopupListener extends MouseAdapter {
	private final CardStackViewer cardStackViewer;

	public PageSorterPopupListener(CardStackViewer cardStackViewer) {
		super();
		this.cardStackViewer = cardStackViewer;
	}

	public void mousePressed(MouseEvent e) {
		handlePopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		// On release the selection and focus change only while no modal dialog is open.
		if (ApplWrapper.getModalDialogCount() == 0) {
			handlePopup(e);
		}
	}

	/**
	 * Runs on both press and release because platforms differ in which of the two reports
	 * isPopupTrigger().
	 */
	private void handlePopup(MouseEvent e) {
		// Uses the closest path, so a click below the last row still selects the last visible
		// node; null only when the tree has no visible rows.
		TreePath selPath = cardStackViewer.getCardStackTree().getClosestPathForLocation(e.getX(), e.getY());
		if (selPath != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();

			cardStackViewer.gotoPath(selPath);

			// The page sorter panel key is the current perspective key with "pagesorter" appended.
			String panelName = cardStackViewer.getApp().getMainFrame().getPerspectiveManager()
					.getCurrentPerspectiveKey() + "pagesorter";
			GenericPanel imagePanel = null;

			if (panelName != null) {
				imagePanel = (GenericPanel) cardStackViewer.getApp().getPerspective().getPanel(panelName);
				if (imagePanel != null) {
					cardStackViewer.getApp().getFocusManager().setCurrentFocusedComponent(imagePanel);
					if (imagePanel instanceof PageSorterPanel) {
						((PageSorterPanel) imagePanel).switchToPageView();
					}
				}
			}

			// Card nodes hold a MiniCardPanel as user object; every other node is treated as a
			// problem.
			if (selectedNode.getUserObject() instanceof MiniCardPanel) {
				cardStackViewer.focusCardInViewer();
				cardStackViewer.setLastFocusedComponent(cardStackViewer.getCardStackTree());
				cardStackViewer.updateCurrentCardIndex();
				cardStackViewer.updateMenuState();

				if (e.isPopupTrigger()) {
					cardStackViewer.getCardTreeMenu().show(e.getComponent(), e.getX(), e.getY());
				}
			} else {
				// Only the second click of a double click toggles expansion, so a single click
				// leaves the problem as it is. The tree itself toggles a double click on the row,
				// so only one beside or below the row is toggled here, once, on the press.
				if (e.getClickCount() == 2 && e.getID() == MouseEvent.MOUSE_PRESSED
						&& !cardStackViewer.getCardStackTree().getPathBounds(selPath).contains(e.getPoint())) {
					if (cardStackViewer.getCardStackTree().isCollapsed(selPath)) {
						cardStackViewer.getCardStackTree().expandPath(selPath);
					} else {
						cardStackViewer.getCardStackTree().collapsePath(selPath);
					}
				}
				cardStackViewer.setLastFocusedComponent(cardStackViewer.getCardStackTree());
				cardStackViewer.updateMenuState();

				if (e.isPopupTrigger()) {
					cardStackViewer.getProblemTreeMenu().show(e.getComponent(), e.getX(), e.getY());
				}
				// Runs after the menu is shown, so the problem gets focus on every click, popup or
				// not.
				cardStackViewer.focusProblemInViewer(true);
			}
		}
	}
}
