/*
 * Edits print header text in a word-wrapping area limited to two visible rows, enforced by a
 * document filter. Each replace turns tabs into eight spaces, applies the change, and if the text
 * then wraps past two rows, rebuilds it word by word and then letter by letter until it fits,
 * restoring the caret afterwards. Rows are counted from the pixel position of the end of the text.
 */
package com.ti.et.phoenix.print.view;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * This Class is used for handling the header text in the print preview dialog.
 */
public class PrintHeaderTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/**
	 * Maximum number of text rows allowed in the header.
	 */
	private static final int ALLOWED_ROWS = 2;

	private static final Logger LOG = Logger.getLogger(PrintHeaderTextArea.class.getName());

	public PrintHeaderTextArea() {

		this.setRows(ALLOWED_ROWS);
		this.setColumns(55);
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		// Size and maximum size are pinned to the preferred size of 2 rows by 55 columns, so the
		// area does not grow with its text.
		this.setSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());

		configureTextComponent();

	}

	private void configureTextComponent() {
		Document headerTxtDoc = new PlainDocument();
		HeaderTextFilter docFilter = new HeaderTextFilter();
		// The filter measures rows on this component's current layout, so it must be given the
		// component before the document is installed.
		docFilter.setTextComponent(this);
		((AbstractDocument) headerTxtDoc).setDocumentFilter(docFilter);
		setDocument(headerTxtDoc);
	}

	private int getRowCount(JTextComponent pane) {
		int rowHeight = pane.getFontMetrics(pane.getFont()).getHeight();
		int nRow = 0;
		int txtLength = pane.getText().length();
		try {
			// The row index is the y of the end-of-text rectangle divided by the line height; with
			// a 16-pixel line ending at y=16 this gives 1, and 2 rows after the increment. On
			// BadLocationException the count stays 0, which counts as fitting.
			nRow = pane.modelToView(txtLength).y / rowHeight;
			nRow++; // Increase the number of row by one for calculation of zero based indexing rows
		} catch (BadLocationException e) {
			LOG.log(Level.SEVERE, "Cannot count rows!. Cause: " + e.getMessage());
		}
		return nRow;
	}

	private class HeaderTextFilter extends DocumentFilter {
		private JTextComponent tc;
		private static final String TAB = "\t";
		private static final String TAB_TO_SPACES = "        ";

		public void setTextComponent(JTextComponent tc) {
			this.tc = tc;
		}

		/* Adjust the text to fit inside the allowed number of rows */
		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {

			/*
			 * Replace tabs with 8 spaces.
			 */
			text = text.replace(TAB, TAB_TO_SPACES);
			// The edit is applied first so that the row count measures the resulting text.
			super.replace(fb, offset, length, text, attrs);

			// Preserve caret position on replacements and deletions of text.
			int curpos = tc.getCaretPosition();

			// On overflow, the whole text is split on single spaces and cleared, then words are
			// appended one at a time, each followed by a space. The loop stops after the first
			// word that overflows; insertString then holds the text as it was before that word.
			if (PrintHeaderTextArea.this.getRowCount(tc) > ALLOWED_ROWS) {
				String insertString = "";
				String text2Truncate = fb.getDocument().getText(0, fb.getDocument().getLength());
				String words[] = text2Truncate.split(" ");
				fb.remove(0, fb.getDocument().getLength());
				int numWords = 0;				
				int docLen = 0;
				
				while (numWords < words.length && PrintHeaderTextArea.this.getRowCount(tc) <= ALLOWED_ROWS) {
					insertString = fb.getDocument().getText(0, fb.getDocument().getLength());
					super.replace(fb, docLen, 0, words[numWords++] + " ", attrs);
					docLen = fb.getDocument().getLength();
				}
				
				// The overflowing word is dropped and re-added one letter at a time, and the first
				// letter that overflows is undone. A long last word therefore keeps only the
				// letters that fit.
				if (PrintHeaderTextArea.this.getRowCount(tc) > ALLOWED_ROWS) {
					super.replace(fb, 0, fb.getDocument().getLength(), insertString, attrs);
					String word = words[numWords - 1];
					for (int i = 0; i < word.length(); i ++) {
						insertString = fb.getDocument().getText(0, fb.getDocument().getLength());
						super.replace(fb, fb.getDocument().getLength(), 0, String.valueOf(word.charAt(i)), attrs);
						if (PrintHeaderTextArea.this.getRowCount(tc) > ALLOWED_ROWS) {
							super.replace(fb, 0, fb.getDocument().getLength(), insertString, attrs);
							break;
						}
					}
				}
			}

			/* Preserve caret position on replacements and deletions of text. */
			try {
				// The caret goes back to where it was after the edit; if truncation left the text
				// shorter than that position, setCaretPosition throws and the error is only
				// logged.
				tc.setCaretPosition(curpos);
			} catch (IllegalArgumentException iae) {
				LOG.log(Level.WARNING, "Error setting caret position. Cause: " + iae.getMessage());
			}

		}

		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException {
			// Inserts through this method get neither the tab conversion nor the row limit; only
			// replace applies them.
			super.insertString(fb, offset, text, attr);
		}

	}// End HeaderTextFilter class

}// End class
