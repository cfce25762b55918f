/*
 * Builds a vertical panel for the program libraries. It stacks a gray text area with the
 * documents-folder path, a refresh label, a scrolling CatalogLibraryGadget, a wizard checkbox row
 * and a help box. populateGrid, called from the constructor, does all the wiring. Hover and focus
 * listeners call updatePath, which rewrites the path text depending on whether the library folder
 * exists. Tab moves from the help box to the refresh label, then to the last focused item, the
 * focused category or the checkbox, and from the checkbox back to the help box. When a category
 * gains focus, the libraries are refreshed if that category's .tns file is gone.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.document.actions.controller.tools.RefreshLibraryAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.gui.SmartViewOptionsDialog;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.GridLayout;
import java.awt.dnd.DragSource;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MyLibrariesGadget extends TreeLayoutPanel implements FocusListener {

	private static final long serialVersionUID = 7858212121665468875L;
	private JTextArea inLineText;
	private String inLineString;
	private JLabel updateLibs;
	private SmartViewOptionsDialog aSmartViewDialog;
	/**
	 * The options dialog is built on the first release over the path text and reused after that.
	 */
	private boolean dialogInitialized = false;
	private CatalogLibraryGadget libraryPane;

	/**
	 * Set first in populateGrid; every message and icon lookup in this class goes through it.
	 */
	IResourceManagement resourceMgr;

	public MyLibrariesGadget() {
		super();
		populateGrid();

	}

	private void populateGrid() {
		resourceMgr = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();
		this.setAutoscrolls(true);
		this.setFocusable(false);
		JideBoxLayout layoutBox = new JideBoxLayout(this, JideBoxLayout.Y_AXIS);
		this.setLayout(layoutBox);
		this.setBackground(Color.WHITE);

		mHelpBox = new CatalogHelpBox();
		mHelpBox.addFocusListener(this);

		new TreeLayoutPanel();
		new DragSource();

		// Both arrays get 26 entries, each cleared to 0 and false.
		letterIndex = new int[26];
		indexSet = new boolean[26];
		for (int i = 0; i < 26; i++) {
			this.letterIndex[i] = 0;
			this.indexSet[i] = false;
		}

			// Uses the same two-space indent, message and documents folder that updatePath shows
			// when the library folder exists.
			inLineString = "  " + resourceMgr.lookupMessage("utilities.myLibraries.inLine")
					+ PlatformManagement.getApplicationDocumentsFolder();

			inLineText = new JTextArea();
			inLineText.setRows(3);
			inLineText.setText(inLineString);
			inLineText.setForeground(Color.GRAY);
			inLineText.setAlignmentX((float) .5);
			inLineText.setEditable(false);
			inLineText.setFocusable(false);
			inLineText.setLineWrap(true);
			inLineText.setWrapStyleWord(true);

			// Hovering turns the path text blue and rechecks the folder; releasing the mouse opens
			// the options dialog.
			inLineText.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
					updatePath();
					inLineText.setForeground(Color.BLUE);
				}

				public void mouseExited(MouseEvent e) {
					inLineText.setForeground(Color.GRAY);
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
					// If NspireModalManager.consumeAction() returns true, the release is dropped
					// and no dialog opens.
					if(NspireModalManager.consumeAction())
						return;
					if (false == dialogInitialized) {
						// dialog is created on demand
						aSmartViewDialog = new SmartViewOptionsDialog((NspireApplication) Application.getINSTANCE()
                                .getAppDelegateManager().getDelegate("nspire"));
						dialogInitialized = true;
					}
					aSmartViewDialog.showDialog();
				}
			});

			// These calls run before the component is laid out, so the size given is the
			// preferred size computed from the rows and text.
			inLineText.setMinimumSize(inLineText.getPreferredSize());
			inLineText.setMaximumSize(inLineText.getPreferredSize());
			inLineText.setPreferredSize(inLineText.getPreferredSize());
			// The tooltip joins the path text with the configure hint; updatePath later sets the
			// tooltip to the path text alone.
			inLineText.setToolTipText(inLineString + resourceMgr.lookupMessage("utilities.myLibraries.configure"));

			add(inLineText);

			// add the wizard
			String wizardTitle = resourceMgr.lookupMessage("utilities.useWizard.title");

			// The checkbox starts unchecked and is passed to CatalogLibraryGadget below.
			mSelectWizard = new JCheckBox("", false);
            mSelectWizard.setName("chkbxMyLibrariesWizardOn");
			mSelectWizard.addFocusListener(this);

			final JLabel wizardLabel = new JLabel();
			wizardLabel.setText(wizardTitle);

			JPanel processingPanel;

			processingPanel = new JPanel();
			processingPanel.setLayout(new GridLayout(0, 1));
			new CollapsiblePanes().setBackground(Color.CYAN);
			new JPanel().setLayout(new GridLayout(0, 1, 1, 1));

			processingPanel.setOpaque(true);
			processingPanel.setBackground(Color.WHITE);
			processingPanel.setFocusable(false);

			// add the update libraries item
			updateLibs = new JLabel(resourceMgr.lookupMessage("utilities.refreshLibraries.title"));
			updateLibs.setIcon(resourceMgr.getImageIcon("utilities.refreshLibraries.icon"));
			updateLibs.setToolTipText(resourceMgr.lookupMessage("utilities.refreshLibraries.tooltip"));
			this.add(updateLibs);

			updateLibs.setFocusable(true);
			updateLibs.addFocusListener(this);

			// add libraries scroll portion
			libraryPane = new CatalogLibraryGadget(mSelectWizard, this);
			RefreshLibraryAction.addLibraryPanel(libraryPane);
			libraryPane.addFocusListener(this);
			scrollingPane = libraryPane;
			this.add(libraryPane, "vary");

			// setup layout for help box and wizard

			mHelpBox.setFocusTraversalKeysEnabled(false);
			// Focus traversal keys are disabled on the help box so that Tab reaches keyPressed.
			// There it is consumed and focus moves to the refresh label.
			mHelpBox.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent arg0) {
					if (arg0.getKeyCode() == KeyEvent.VK_TAB) {
						arg0.consume();
						updateLibs.requestFocusInWindow();
					}
				}

				public void keyReleased(KeyEvent arg0) {
				}

				public void keyTyped(KeyEvent arg0) {
				}
			});
			mHelpBox.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
					updatePath();
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}
			});
			// The wizard row at the end of this method is added only when useWizard equals 1.
			final Integer useWizard = 1;
			updateLibs.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
					updatePath();
					updateLibs.setForeground(Color.BLUE);
				}

				public void mouseExited(MouseEvent e) {
					updateLibs.setForeground(Color.BLACK);
				}

				public void mousePressed(MouseEvent e) {
				}

				// A release refreshes the libraries, updates the path text and returns focus to
				// the label, which draws its focus border.
				public void mouseReleased(MouseEvent e) {
					libraryPane.refreshLibraries();
					updatePath();
					updateLibs.requestFocusInWindow();
				}
			});

			updateLibs.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent e) {
					// On Tab, focus goes first to lastFocused, else to focusedCategory, else to
					// the wizard checkbox. Enter refreshes like a mouse release but leaves focus
					// where it is.
					switch (e.getKeyCode()) {
					case KeyEvent.VK_TAB:
						e.consume();
						if (null != lastFocused) {
							lastFocused.requestFocus();
						} else if (null != focusedCategory) {
							focusedCategory.requestFocus();
						} else {
							mSelectWizard.requestFocus();
						}
						break;
					case KeyEvent.VK_ENTER:
						libraryPane.refreshLibraries();
						updatePath();
						break;
					default:
						break;
					}
				}

				public void keyReleased(KeyEvent arg0) {
				}

				public void keyTyped(KeyEvent arg0) {
				}
			});

			updateLibs.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent arg0) {
					updateLibs.setBorder(BorderFactory.createLineBorder(Color.black));
					updatePath();
				}

				public void focusLost(FocusEvent arg0) {
					updateLibs.setBorder(null);
				}
			});

			// Tab from the checkbox goes to the help box through focusHelpBox; Enter toggles the
			// checkbox.
			mSelectWizard.setFocusTraversalKeysEnabled(false);
			mSelectWizard.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent arg0) {
					if (arg0.getKeyCode() == KeyEvent.VK_TAB) {
						arg0.consume();
						focusHelpBox();
					} else if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
						if (mSelectWizard.isSelected()) {
							mSelectWizard.setSelected(false);
						} else {
							mSelectWizard.setSelected(true);
						}
					}
				}

				public void keyReleased(KeyEvent arg0) {
				}

				public void keyTyped(KeyEvent arg0) {
				}
			});

			mSelectWizard.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent arg0) {
					wizardLabel.setBorder(BorderFactory.createLineBorder(Color.black));
					updatePath();
				}

				public void focusLost(FocusEvent arg0) {
					wizardLabel.setBorder(null);
				}
			});

			// The label is added before the checkbox, but right-to-left orientation on the line
			// axis places the label on the right.
			if (useWizard == 1) {
				JPanel wizardButtonPanel = new JPanel();
				wizardLabel.setIcon(resourceMgr.getImageIcon("utilities.wizardWand.icon"));
				wizardButtonPanel.add(wizardLabel);
				wizardButtonPanel.add(mSelectWizard);

				wizardButtonPanel.setLayout(new BoxLayout(wizardButtonPanel, BoxLayout.LINE_AXIS));
				wizardButtonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
				this.add(wizardButtonPanel);
				this.add(mHelpBox);
				this.addFocusListener(this);

			}
	}

	/**
	 * The text is rebuilt on each call. If the library folder does not exist, the noFolder message
	 * plus a space replaces the usual message. The tooltip is set to the same text.
	 */
	public void updatePath() {
		File pathLibraryFolder = getPathLibraryFolder();

		String string = "  " + resourceMgr.lookupMessage("utilities.myLibraries.inLine")
				+ PlatformManagement.getApplicationDocumentsFolder();
		if (false == pathLibraryFolder.exists()) {
			string = "  " + resourceMgr.lookupMessage("utilities.myLibraries.noFolder") + " "
					+ PlatformManagement.getApplicationDocumentsFolder();
		}

		inLineText.setText(string);
		inLineText.setToolTipText(string);
		inLineText.repaint();
	}

	/**
	 * The folder is the documents folder plus "/" plus the name given by the
	 * app.programLibrary.folder message.
	 */
	private File getPathLibraryFolder() {
		return new File(PlatformManagement.getApplicationDocumentsFolder() + "/"
				+ resourceMgr.lookupMessage("app.programLibrary.folder"));
	}

	/**
	 * When a category is focused, regaining focus reruns the file-existence check in
	 * categoryFocused.
	 */
	public void focusGained(FocusEvent e) {
		// only re-check when a category has focus
		if (this.getCategoryFocused() != null)
			this.categoryFocused(this.getCategoryFocused());

	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * The current-problem category is skipped. For any other title, e.g. "Algebra", the file
	 * checked is <library folder>/Algebra.tns; if it is missing, the libraries are refreshed and
	 * the path text is updated.
	 */
	public void categoryFocused(CatalogCategory category) {
		super.categoryFocused(category);
		if (category.getTitle().equals(resourceMgr.lookupMessage("utilities.myLibraries.CurrProblem"))) {
			return;
		}
		String path = getPathLibraryFolder() + File.separator + category.getTitle() + ".tns";
		File file = new File(path);
		if (!file.exists()) {
			libraryPane.refreshLibraries();
			updatePath();
		}
	}
}
