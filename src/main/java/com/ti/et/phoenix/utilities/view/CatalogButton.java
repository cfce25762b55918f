/*
 * A button for one catalog entry, used in tree-style or grid-style catalogs, that handles its own
 * mouse and keys. Pressing the mouse starts a copy drag of the entry's string from the native
 * layer. Enter or a double click call sendCommand, which posts an EV_CAT_2D_STRING event to the
 * current document's exec context with a tab code, the entry's string id and a wizard flag, after
 * which focus goes to the card viewer. Arrow keys are passed to the parent, which must be a
 * CatalogToolbar, together with mIndex. assignWizard has to be called before sendCommand, which
 * reads the checkbox.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class CatalogButton extends JideButton implements KeyListener, MouseListener {

	private static final long serialVersionUID = -1128259875032178358L;
	/**
	 * Position passed to the toolbar's arrow key actions; only the index constructor sets it,
	 * otherwise it stays 0.
	 */
	protected int mIndex;
	protected int stringID;
	private int moduleID;
	/**
	 * 1 means the entry supports the wizard; sendCommand also requires the shared checkbox to be
	 * ticked.
	 */
	protected int useWizard;
	protected TreeLayoutPanel.TreeType treeType;
	protected GridLayoutPanel.GridType gridType;
	private JCheckBox selectWizard;
	/**
	 * Tab codes sent as the sub-command of the catalog event.
	 */
	protected static final int TAB_ALL = 0;
	protected static final int TAB_MATHSYMBOLS = 1;
	protected static final int TAB_UNITS = 2;
	protected static final int TAB_GENERALSYMBOLS = 3;
	protected static final int TAB_MATHTEMPLATES = 4;
	/**
	 * An instance field, so it is null in each constructor and the font is loaded again before its
	 * size is set.
	 */
	Font catalogFont;
	protected Gadget_Type gadgetType;
	/**
	 * Grid panel that tracks the last focused button and the help box; null for the first two
	 * constructors, and every use checks for that.
	 */
	protected GridLayoutPanel mParent;
	public static final int CATALOG_FONT_SIZE = 24;
	public static final int POPUP_FONT_SIZE = 16;

	protected enum Gadget_Type {
		TREE_TYPE, GRID_TYPE
	}

	/**
	 * Tree-style entry: shows name, aligns left, and drags the native string for stringID.
	 */
	public CatalogButton(TreeLayoutPanel.TreeType treeType, String name, int stringID,
			int moduleID, int useWizard, int fontSize) {
		super();
		setText(name);
		gadgetType = Gadget_Type.TREE_TYPE;
		this.treeType = treeType;
		this.stringID = stringID;
		this.moduleID = moduleID;
		setFocusable(true);
		setRequestFocusEnabled(true);
		if (null == catalogFont) {
			String fontName = MessageUtils.lookupMessage("app.font.sansSerif.regular");
			catalogFont = GrContext.loadFont(fontName);
		}
		catalogFont = catalogFont.deriveFont(Font.PLAIN, fontSize);
		setFont(catalogFont);
		this.useWizard = useWizard;
		mParent = null;
		setHorizontalAlignment(LEFT);
		addMouseListener(this);
		addKeyListener(this);
		setTransferHandler(new TransferHandler(ApplWrapper.getStringFromCC(
				moduleID, stringID)));
		setFocusTraversalKeysEnabled(false);
		setBackground();
	}

	/**
	 * Called from every constructor; a subclass can override it to give a different background.
	 */
	protected void setBackground() {
		setBackground(Color.WHITE);
	}

	public CatalogButton(GridLayoutPanel.GridType gridType, String name, int stringID,
			int moduleID, int useWizard, int fontSize) {
		super();
		this.gridType = gridType;
		gadgetType = Gadget_Type.GRID_TYPE;
		this.stringID = stringID;
		this.moduleID = moduleID;
		setFocusable(true);
		setRequestFocusEnabled(true);
		if (null == catalogFont) {
			String fontName = MessageUtils.lookupMessage("app.font.sansSerif.regular");
			catalogFont = GrContext.loadFont(fontName);
		}
		catalogFont = catalogFont.deriveFont(Font.PLAIN, fontSize);
		setFont(catalogFont);
		this.useWizard = useWizard;
		mParent = null;
		setAlignmentX(CENTER_ALIGNMENT);
		addMouseListener(this);
		addKeyListener(this);
		setTransferHandler(new TransferHandler(ApplWrapper.getStringFromCC(
				moduleID, stringID)));
		setFocusTraversalKeysEnabled(false);
		setBackground();
	}

	/**
	 * Grid-style entry that knows its position and parent; its drag string is fetched with index
	 * as the id.
	 */
	public CatalogButton(int index, GridLayoutPanel.GridType gridType, String name,
			int stringID, int moduleID, int useWizard, GridLayoutPanel parent, int fontSize) {
		super();
		mIndex = index;
		this.gridType = gridType;
		gadgetType = Gadget_Type.GRID_TYPE;
		this.stringID = stringID;
		this.moduleID = moduleID;
		setFocusable(true);
		setRequestFocusEnabled(true);
		if (null == catalogFont) {
			String fontName = MessageUtils.lookupMessage("app.font.sansSerif.regular");
			catalogFont = GrContext.loadFont(fontName);
		}
		catalogFont = catalogFont.deriveFont(Font.PLAIN, fontSize);
		setFont(catalogFont);
		this.useWizard = useWizard;
		mParent = parent;
		setAlignmentX(CENTER_ALIGNMENT);
		addMouseListener(this);
		addKeyListener(this);
		setTransferHandler(new TransferHandler(ApplWrapper.getStringFromCC(
				moduleID, mIndex)));
		setFocusTraversalKeysEnabled(false);
		setBackground();
	}

	public void setWizard(int option) {
		useWizard = option;
	}

	/**
	 * Setting all four sizes keeps layouts from stretching or shrinking the button.
	 */
	public void fixSize(int fixedWidth, int fixedHeight) {
		Dimension d = new Dimension(fixedWidth, fixedHeight);
		setSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
		setMinimumSize(d);
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Left and right are passed on without consuming, while up and down are consumed so no default
	 * handling moves focus again. Tab is consumed only when there is a grid parent to move focus
	 * to the wizard.
	 */
	public void keyPressed(KeyEvent e) {
		CatalogToolbar parent;
		int keyCode = e.getKeyCode();
		switch (keyCode) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			parent = (CatalogToolbar) getParent();
			parent.actionLeftKey(mIndex);
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			parent = (CatalogToolbar) getParent();
			parent.actionUpKey(mIndex);
			e.consume();
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			parent = (CatalogToolbar) getParent();
			parent.actionRightKey(mIndex);
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			parent = (CatalogToolbar) getParent();
			parent.actionDownKey(mIndex);
			e.consume();
			break;
		case KeyEvent.VK_ENTER:
			requestFocus();
			// make this the "last focus"
			if (null != mParent) {
				mParent.setLastFocused(this);
			}
			sendCommand();
			IDocFocusManager fm = ((IDocFocusManager)Application.getINSTANCE()
					.getDocumentApp().getFocusManager());
			DocController controller = fm.getCurrentDocController();
			if (null != controller) {
				controller.getCardViewer().grabFocus();
				controller.getCardViewer().requestFocusInWindow();
			}				
			break;
		case KeyEvent.VK_TAB:
			if (null != mParent) {
				e.consume();
				mParent.focusWizard();
			}
			break;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Every press starts a copy drag through the source's transfer handler; a drag only happens if
	 * the mouse then moves.
	 */
	public void mousePressed(MouseEvent e) {
		JComponent c = (JComponent) e.getSource();
		TransferHandler handler = c.getTransferHandler();
		handler.exportAsDrag(c, e, TransferHandler.COPY);
	}

	/**
	 * A left release focuses the button and updates the parent's help text and last focus; a click
	 * count of 2 also sends the command. Other buttons only return focus to the card viewer.
	 */
	public void mouseReleased(MouseEvent e) {
		int buttonCount = e.getClickCount();
		IDocFocusManager fm = ((IDocFocusManager)Application.getINSTANCE()
				.getDocumentApp().getFocusManager());
		DocController controller = fm.getCurrentDocController();
		if (SwingUtilities.isLeftMouseButton(e)) {
			requestFocus();
			if (null != mParent) {
				mParent.updateHelpBox(getToolTipText());
				mParent.setLastFocused(this);
			}
			if (2 == buttonCount) {
				sendCommand();
				if (null != controller) {
					controller.getCardViewer().grabFocus();
					controller.getCardViewer().requestFocusInWindow();
				}
			}
		} else {
			if (null != controller) {
				controller.getCardViewer().grabFocus();
				controller.getCardViewer().requestFocusInWindow();
			}
		}
	}

	/**
	 * Example: a Units tree entry with useWizard 1 and the checkbox ticked sends sub-command 2,
	 * its stringID and wizard 1. Tree types other than All, Math and Units leave doIt at 0 and
	 * send nothing. Grid types other than Math_Templates and General_Symbols also send nothing.
	 */
	public void sendCommand() {
		int subCommand = 0; // catalog type
		int index = 0; // StringID of command
		int wizard = 0;
		IDocumentApplication docApp = Application.getINSTANCE()
				.getDocumentApp();
		IDocFocusManager fm = ((IDocFocusManager)docApp.getFocusManager());
		DocController controller = fm.getCurrentDocController();
		// Nothing is sent when there is no current controller, or when no window is open and there
		// is no document.
		if (null == controller || (docApp.getWindowCount() == 0 && controller.getDocument() == null)) {
			return;
		}
		// Outside page view the command is sent only when the document view accepts inserts.
		if (!controller.getDocumentMode().isInPageView() && !controller.isDocumentViewInsertable()) {
			return;
		}	
		// The wizard is requested only when both the user and the entry allow it.
		if ((true == selectWizard.isSelected()) && (1 == useWizard)) {
			wizard = 1;
		}
		int doIt = 0;
		if (Gadget_Type.TREE_TYPE == gadgetType) {
			switch (treeType) {
			case All:
				subCommand = TAB_ALL;
				index = stringID;
				doIt = 1;
				break;
			case Math:
				subCommand = TAB_MATHSYMBOLS;
				index = stringID;
				doIt = 1;
				break;
			case Units:
				subCommand = TAB_UNITS;
				index = stringID;
				doIt = 1;
				break;
			}
			if (1 == doIt) {
				// make this the "last focus"
				if (null != mParent) {
					mParent.setLastFocused(this);
				}
				EventClass ec = new EventClass(EventClass.EV_CAT_2D_STRING, 0, 0, subCommand, index,
						wizard);
				// The event goes to the native layer for the current controller's exec context.
				ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
						ec);
			}
		} else {
			EventClass ec;
			switch (gridType) {
			case Math_Templates:
				subCommand = TAB_MATHTEMPLATES;
				index = stringID;
				// make this the "last focus"
				if (null != mParent) {
					mParent.setLastFocused(this);
				}
				ec = new EventClass(EventClass.EV_CAT_2D_STRING, 0, 0, subCommand, index, wizard);
				ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
						ec);
				break;
			case General_Symbols:
				subCommand = TAB_GENERALSYMBOLS;
				index = stringID;
				// make this the "last focus"
				if (null != mParent) {
					mParent.setLastFocused(this);
				}
				ec = new EventClass(EventClass.EV_CAT_2D_STRING, 0, 0, subCommand, index, wizard);
				ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
						ec);
				break;
			}
		}
	}

	/**
	 * Must be called before sendCommand, which reads this checkbox.
	 */
	public void assignWizard(JCheckBox button) {
		selectWizard = button;
	}

	/**
	 * Tooltips use a multi-line component so long descriptions wrap.
	 */
	public JToolTip createToolTip() {
		return new CatalogMultiLineToolTip();
	}

	public void setLastFocused() {
		if (null != mParent) {
			mParent.setLastFocused(this);
		}
	}
	
	public GridLayoutPanel getSuperParent() {
		return mParent;
	}
	
	public int getIndex() {
		return this.mIndex;
	}
}
