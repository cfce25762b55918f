/*
 * Text field editor for a TICopiesSpinner that keeps its text and the spinner in step both ways.
 * It listens for spinner changes and shows each new value as text, adds the spinner as its action
 * listener so Enter in the field reaches it, and on focus loss asks the spinner to check and
 * commit the typed value.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.utils.TIDimension;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TICopiesEditor extends JFormattedTextField implements ChangeListener {
	
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(TICopiesEditor.class.getName());
	
	private TICopiesSpinner mSpinner = null;
	
	public TICopiesEditor(TICopiesSpinner aSpinner) {
		super();
		// The same 50 by 15 size is used as the minimum, current and preferred size.
		final TIDimension CSIZE = new TIDimension(50, 15);
		
		mSpinner = aSpinner;
		mSpinner.addChangeListener(this);
		addActionListener(aSpinner);
		this.setMinimumSize(CSIZE);
		this.setSize(CSIZE);
		this.setPreferredSize(CSIZE);
		this.setColumns(4);
		// mFocusListener is set by a field initializer, which runs after super() and before the
		// rest of this constructor, so it is already set here.
		addFocusList();
	}

	public void stateChanged(ChangeEvent ev) {
		try {
			JSpinner spinner = (JSpinner) ev.getSource();
			// Any exception, such as a source that is not a JSpinner, is logged at SEVERE and the
			// text is left unchanged.
			this.setText(spinner.getValue().toString());
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "stateChanged caught an exception", e);
		}
	}
	
	public void addFocusList() {
		this.addFocusListener(mFocusListener);
	}
	/**
	 * Counterpart of addFocusList; removing the listener stops focus loss from committing the
	 * typed value.
	 */
	public void removeFocusList() {
		this.removeFocusListener(mFocusListener);
	}
	
	private FocusListener mFocusListener = new FocusListener() {
		public void focusLost(FocusEvent event) {
			try{
			    mSpinner.checkAndCommit();
			} catch (Exception e) {
				LOG.log(Level.SEVERE, "focusLost caught an exception", e);
			}
		}
		public void focusGained(FocusEvent event) {
		}
	};

}
