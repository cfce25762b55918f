/*
 * Builds the print range section of the print dialog and keeps the shared RangeSettings from
 * PrintControl in step with it. Radio buttons choose the mode (all pages, a card range, or the
 * current sheet). Two combo boxes, filled with the print control's cards, pick the first and last
 * card of a range. actionPerformed handles every button and combo event, and selections made by
 * code are set with listeners detached so they do not re-enter it. Accepted changes write the mode
 * and the first and last items into RangeSettings, fire a change event on PrintControl and refresh
 * the combo tooltips, while a "reset" notification from PrintControl returns the panel to All
 * Pages.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.print.model.IPrintItem;
import com.ti.et.phoenix.print.model.RangeSettings;
import com.ti.et.phoenix.print.model.TICard;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class RangeSettingsPanel extends JPanel implements ActionListener, PrintDialogListenerInterface{
	
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(RangeSettingsPanel.class.getName());
	private Box boxPrintRange;
	private Document mDoc = null;
	private RangeComboBox cmbStartRange;
	private RangeComboBox cmbEndRange;
	private JRadioButton rbtPageRange;
	private JRadioButton rbtAllPages;
	private JRadioButton rbtCurrentSheet;

	private ButtonGroup btnGroup;
	/**
	 * Radio button last acted on; actionPerformed compares each new source against it, so clicking
	 * the mode that is already active changes nothing.
	 */
	private Object lastRange = null;

	private Application mApp = Application.getINSTANCE();

	private PrintControl mPrintControl = PrintControl.getINSTANCE();
	private PrintAttribute mPrintAttribute = mPrintControl.getPrintAttribute();
	private RangeSettings mRangeSettings = mPrintAttribute.getRangeSettings();
	
	/**
	 * Scratch values written by actionPerformed from the combo selections; isValidRange may
	 * overwrite one with the other before they are stored.
	 */
	private com.ti.et.phoenix.print.model.IPrintItem startItem;
	private com.ti.et.phoenix.print.model.IPrintItem endItem;

	private DocController mWnd;
	
	
	public RangeSettingsPanel() {
		super();
		// Registers for printDialogItemUpdated callbacks, which is how a dialog-wide reset reaches
		// this panel.
		mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);
		// The document comes from the currently focused document controller; mWnd is kept because
		// updateToolTip reads its exec context id.
		mWnd = ((IDocFocusManager) mApp.getDocumentApp().getFocusManager()).getCurrentDocController();
		mDoc = mWnd.getDocument();
		if (null == mDoc) {
			throw new IllegalArgumentException("Issue while creating range panel.");
		}
		this.setName("printRangePanel");
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.titleBorder")));
		initializeComponents();
		// updateToolTip casts the selected combo items to TICard and clears a tooltip when the
		// combo boxes are empty.
		updateToolTip();
		addComponents();
	}

	private void initializeComponents() {
		// Any exception while building components is logged rather than rethrown, so the
		// constructor goes on with whatever was built.
		try {
			
			String s = MessageUtils.lookupMessage("printDialog.controlPanel.printRange.allPages.label");
			int ndx = MessageUtils.lookupMnemonic("printDialog.controlPanel.printRange.allPages.label" + ".MnemonicKey");
			rbtAllPages = new JRadioButton();
			rbtAllPages.setText(s);
			rbtAllPages.setMnemonic(ndx);
			rbtAllPages.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.allPages.name"));
			
			rbtPageRange = new JRadioButton();
			rbtPageRange.setText(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRange.label"));
			rbtPageRange.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.printRange.pageRange.label" + ".MnemonicKey"));
			rbtPageRange.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRange.name"));
			
			rbtCurrentSheet = new JRadioButton();
			rbtCurrentSheet.setText(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.currentSheet.label"));
			rbtCurrentSheet.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.printRange.currentSheet.label" + ".MnemonicKey"));
			rbtCurrentSheet.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.currentSheet.name"));
			
			// Grouping makes the three radio buttons mutually exclusive, so selecting one clears
			// the others.
			btnGroup = new ButtonGroup();
			btnGroup.add(rbtAllPages);
			btnGroup.add(rbtPageRange);
			btnGroup.add(rbtCurrentSheet);

			// Runs before the combo boxes exist, which works because it only touches rbtAllPages,
			// the range mode and lastRange.
			initializeAllPages();
			
			// createProblemRange
			cmbStartRange = new RangeComboBox();
			cmbStartRange.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRange.startRange.name"));
			cmbStartRange.putClientProperty("JComponent.sizeVariant", "small");
			cmbStartRange.setEditable(true);

			// createProblemRange
			JLabel tlabel = new JLabel(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRangeTO.label"));
			tlabel.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRangeTO.label.name"));
			tlabel.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.printRange.pageRangeTO.label" + ".MnemonicKey"));
			cmbEndRange = new RangeComboBox();
			// Makes the label's mnemonic move focus to the end combo box.
			tlabel.setLabelFor(cmbEndRange);
			cmbEndRange.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.pageRange.endRange.name"));
			cmbEndRange.putClientProperty("JComponent.sizeVariant", "small");
			cmbEndRange.setEditable(true);

			boxPrintRange = Box.createHorizontalBox();
			boxPrintRange.add(rbtPageRange);
			boxPrintRange.add(Box.createHorizontalStrut(5));
			boxPrintRange.add(cmbStartRange);
			boxPrintRange.add(Box.createHorizontalStrut(10));
			boxPrintRange.add(tlabel);
			boxPrintRange.add(Box.createHorizontalStrut(10));
			boxPrintRange.add(cmbEndRange);
			boxPrintRange.add(Box.createHorizontalStrut(5));
			// Must come after all five controls exist, since it detaches and reattaches listeners
			// on each of them.
			initializeProblemRange();
		} catch (Exception ex) {
			LOG.warning("Issue initializing range " + ex);
		}
	}

	public void initializeAllPages() {
		rbtAllPages.setSelected(true);
		mPrintAttribute.getRangeSettings().setMode(RangeSettings.MODE.ALL_PAGES);
		lastRange = rbtAllPages;
	}
	
	/**
	 * Listeners are detached while the combo boxes are filled and index 0 is selected, so these
	 * programmatic changes do not pass through actionPerformed. Both combo boxes end up on the
	 * first card and disabled, matching All Pages. With no cards, both are left without a
	 * selection.
	 */
	public void initializeProblemRange() {
		removeListeners();
		establishProblemRange();
		// With three cards NDX is 0 and both combos show the first card; with no cards, as in
		// publish view, NDX is -1 and both selections are cleared.
		final int NDX = cmbStartRange.getItemCount() > 0 ? 0 : -1;

		// set first index as default for all pages
		cmbStartRange.setSelectedIndex(NDX);
		cmbEndRange.setSelectedIndex(NDX);
		cmbStartRange.setEnabled(false);
		cmbEndRange.setEnabled(false);
		// updated selected for radio button
		mRangeSettings.setFirst((IPrintItem) cmbStartRange.getSelectedItem());
		mRangeSettings.setLast((IPrintItem) cmbEndRange.getSelectedItem());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cmbStartRange.repaint();
				cmbEndRange.repaint();
			}
		});
		// This is where the listeners are first attached during construction; every addListeners
		// call must follow a removeListeners, because Swing keeps duplicate registrations and each
		// event would then be handled twice.
		addListeners();
		updateToolTip();
	}

	/**
	 * Appends each card to both combos in the same order, so a given index names the same card in
	 * both; in publish view nothing is added. A failure is logged and the combos keep the cards
	 * added before it.
	 */
	public void establishProblemRange() throws IllegalStateException {

		try {
			if (!mPrintControl.isPublishView()) {
				for (TICard element : mPrintControl.getCards()) {
					cmbStartRange.addItem(element);
					cmbEndRange.addItem(element);
				}
			}
		} catch (Exception e) {
			LOG.warning("Error on problem range: " + e);
		}
	}

	/**
	 * Column 0 holds a 50-pixel strut spanning both rows, row 0 of column 1 holds All Pages, and
	 * row 1 holds the page-range box with its two combos.
	 */
	private void addComponents() {
		try {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridheight = 2;
			add(Box.createHorizontalStrut(50), gbc);
			
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.weightx = 0.0;
			gbc1.weighty = 0.0;
			gbc1.gridx = 1;
			gbc1.gridy = 0;
			gbc1.gridwidth = 1;
			add(rbtAllPages, gbc1);
			
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.weightx = 0.0;
			gbc2.weighty = 0.0;
			gbc2.gridx = 1;
			gbc2.gridy = 1;
			gbc2.gridwidth = 1;
			add(boxPrintRange, gbc2);
			
		} catch (Exception e) {
			LOG.warning("Issue loading Range components " + e);
		}
	}

	public void addListeners() {
		cmbStartRange.addActionListener(this);
		cmbEndRange.addActionListener(this);
		rbtAllPages.addActionListener(this);
		rbtPageRange.addActionListener(this);
		rbtCurrentSheet.addActionListener(this);

	}

	public void actionPerformed(ActionEvent evt) {
		try {
			if (evt.getSource().equals(rbtAllPages) || evt.getSource().equals(rbtPageRange)
					|| evt.getSource().equals(rbtCurrentSheet)) {
				Object src = evt.getSource();
				// Besides being selected, the source must differ from lastRange, so repeated
				// clicks on the same mode are ignored.
				if (rbtAllPages.isSelected() && !lastRange.equals(src)) {
					cmbStartRange.setEnabled(false);
					cmbEndRange.setEnabled(false);
					mPrintAttribute.getRangeSettings().setMode(RangeSettings.MODE.ALL_PAGES);
					// Detaching first stops the index changes below from firing combo events back
					// into this method.
					removeListeners();
					cmbStartRange.setSelectedIndex(cmbStartRange.getItemCount() > 0 ? 0 : -1);
					cmbEndRange.setSelectedIndex(cmbEndRange.getItemCount() > 0 ? 0 : -1);
					// updated selected for radio button
					mRangeSettings.setFirst((IPrintItem) cmbStartRange.getSelectedItem());
					mRangeSettings.setLast((IPrintItem) cmbEndRange.getSelectedItem());
					addListeners();
					cmbStartRange.validate();
					cmbStartRange.repaint();
					cmbEndRange.validate();
					cmbEndRange.repaint();
					mPrintControl.fireChangeEvent(2);
				}
				// Page Range only enables the combos; the first and last items already in
				// RangeSettings stay as they were until a combo changes.
				if (rbtPageRange.isSelected() && !lastRange.equals(src)) {
					cmbStartRange.setEnabled(true);
					cmbEndRange.setEnabled(true);
					mPrintAttribute.getRangeSettings().setMode(RangeSettings.MODE.RANGE);
					mPrintControl.fireChangeEvent(2);
				}
				if (rbtCurrentSheet.isSelected() && !lastRange.equals(src)) {
					cmbStartRange.setEnabled(false);
					cmbEndRange.setEnabled(false);
					mPrintAttribute.getRangeSettings().setMode(RangeSettings.MODE.CURRENT);
					removeListeners();
					cmbStartRange.setSelectedIndex(0);
					cmbEndRange.setSelectedIndex(0);
					// updated selected for radio button
					mRangeSettings.setFirst((IPrintItem) cmbStartRange.getSelectedItem());
					mRangeSettings.setLast((IPrintItem) cmbEndRange.getSelectedItem());
					addListeners();
					cmbStartRange.validate();
					cmbStartRange.repaint();
					cmbEndRange.validate();
					cmbEndRange.repaint();
					mPrintControl.fireChangeEvent(2);
				}
				// Updated only after all three checks, so each check compares against the mode
				// that was active before this event.
				lastRange = src;
			} else if ((evt.getSource().equals(cmbStartRange)) || (evt.getSource().equals(cmbEndRange))) {
				startItem = (com.ti.et.phoenix.print.model.IPrintItem) cmbStartRange.getSelectedItem();
				endItem = (com.ti.et.phoenix.print.model.IPrintItem) cmbEndRange.getSelectedItem();
				// verify input for valid range or show error
				if (isValidRange(startItem, endItem, evt.getSource())) {
				    mRangeSettings.setFirst(startItem);
    				mRangeSettings.setLast(endItem);
					rbtPageRange.validate();
					rbtPageRange.repaint();
					mPrintControl.fireChangeEvent(2);
				}else{
					// Flags the validation error, warns the user, then puts the changed combo back
					// to the last item stored in RangeSettings, with listeners detached so the
					// restore is not handled as a new choice.
					mPrintControl.setPrintValidationError(true);
					JOptionPane.showMessageDialog(mPrintControl.getPrintDialog(),
								MessageUtils.lookupMessage("printDialog.error.invalidInput.pageRange" 
								+ ".desc"),
								MessageUtils.lookupMessage("printDialog.error.invalidInput" + ".title"), JOptionPane.WARNING_MESSAGE);
					removeListeners();
					if (evt.getSource().equals(cmbStartRange)) {
						cmbStartRange.setSelectedItem(mRangeSettings.getFirst());
					} else if (evt.getSource().equals(cmbEndRange)) {
						cmbEndRange.setSelectedItem(mRangeSettings.getLast());
					}
					addListeners();
					cmbStartRange.validate();
					cmbStartRange.repaint();
					cmbEndRange.validate();
					cmbEndRange.repaint();
				}
			}
			// Runs after every handled event, so tooltips follow the combo selections in each
			// mode.
			updateToolTip();
		} catch (Exception ex) {
			LOG.warning("Issue notifying range changes. " + ex);
		}
	}

	/**
	 * Each tooltip shows the problem name for the selected card in the current exec context. A
	 * null selection clears the tooltip; a non-TICard selection throws.
	 */
	public void updateToolTip(){
		long id = mWnd.getExecContext().getId();
		TICard selectedItem = (TICard) cmbStartRange.getSelectedItem();
		TICard selectedItem2 = (TICard) cmbEndRange.getSelectedItem();
		
		String prob = (null == selectedItem) ? null : selectedItem.getProblemName(id);
		cmbStartRange.setToolTipText(prob);
		cmbStartRange.repaint();
		
		String prob2 = (null == selectedItem2) ? null : selectedItem2.getProblemName(id);
		cmbEndRange.setToolTipText(prob2);
		cmbEndRange.repaint();
	}
	
	public void removeListeners() {
		cmbStartRange.removeActionListener(this);
		cmbEndRange.removeActionListener(this);
		rbtAllPages.removeActionListener(this);
		rbtPageRange.removeActionListener(this);
		rbtCurrentSheet.removeActionListener(this);

	}
	
	/**
	 * Same end state as choosing All Pages in actionPerformed, and it also clears Page Range
	 * explicitly, but it fires no change event.
	 */
	public void resetToDefaults() {
		
		try {
			removeListeners();
			rbtPageRange.setSelected(false);
			rbtAllPages.setSelected(true);
			mPrintAttribute.getRangeSettings().setMode(RangeSettings.MODE.ALL_PAGES);
			// Resetting lastRange means a later click on All Pages is ignored, as it is right
			// after construction.
			lastRange = rbtAllPages;
			cmbStartRange.setSelectedIndex(cmbStartRange.getItemCount() > 0 ? 0 : -1);
			cmbEndRange.setSelectedIndex(cmbEndRange.getItemCount() > 0 ? 0 : -1);
			// updated selected for radio button
			mRangeSettings.setFirst((IPrintItem) cmbStartRange.getSelectedItem());
			mRangeSettings.setLast((IPrintItem) cmbEndRange.getSelectedItem());
			cmbStartRange.setEnabled(false);
			cmbEndRange.setEnabled(false);
			
			updateToolTip();
			
			addListeners();
		} catch (Exception e) {
			LOG.warning("Issue reseting Document settings." + e);
		}

	}
	
	/**
	 * Returns false only when either item is null; otherwise it puts the combos in order and
	 * returns true. For example, picking card 5 as start while the end is card 3 copies card 5
	 * into endItem, and picking card 2 as end while the start is card 4 copies card 2 into
	 * startItem.
	 */
	public boolean isValidRange(Object start, Object end, Object source){
		if (null == (start) || null ==(end)) {
			return false;
		}

		if(((IPrintItem) start).isGreaterThan(((IPrintItem) end)) && source.equals(cmbStartRange)){
			endItem = startItem;
		}else if(((IPrintItem) end).isLessThan(((IPrintItem) start)) && source.equals(cmbEndRange)){
			startItem = endItem;
		}
		// Only the combo listeners are detached, because only the combo selections change here.
		cmbStartRange.removeActionListener(this);
		cmbEndRange.removeActionListener(this);
		cmbStartRange.setSelectedItem(startItem);
		cmbEndRange.setSelectedItem(endItem);
		cmbStartRange.addActionListener(this);
		cmbEndRange.addActionListener(this);
		
		return true;
		
	}
	
	
	/**
	 * Only a name of "reset", compared without regard to case, triggers any action.
	 */
	public void printDialogItemUpdated(String name) {
		if (name.equalsIgnoreCase("reset")) {
			resetToDefaults();
		}

	}

	public RangeComboBox getCmbStartRange() {
	    return cmbStartRange;
	}

	public RangeComboBox getCmbEndRange() {
	    return cmbEndRange;
	}
	
}
