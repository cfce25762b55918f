package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.SyntaxDocument;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JTextArea;

/**
 * Provides printing services for our SyntaxDocument
 */
public class LuaEditorDocumentComponentPageable implements Pageable {
	private final CodeEditor editor;
	private final SyntaxDocument doc;

	private final Printable printable;
	private final int pageCount;
	private final int linesPerPage;

	/**
	 * Constructor
	 *
	 * @param aCodeEditor the editor whose document is printed
	 */
	public LuaEditorDocumentComponentPageable(CodeEditor aCodeEditor) {

		this.editor = aCodeEditor;

        this.doc = editor.getDocument();

		final JTextArea textArea = new JTextArea(doc);
		this.printable = textArea.getPrintable(null, null);

		// Pages are sized from the visible editor area: for example, 600 pixels of content at 15
		// pixels per line gives 40 lines per page.
		this.linesPerPage = Math.max(1, aCodeEditor.getContentSize().height / aCodeEditor.getLineHeight());
		// Rounds up, so 90 lines at 40 per page gives 3. A line height of 0
		// throws ArithmeticException, and fewer lines than one page gives 1 page.
		this.pageCount = (doc.getLineCount() + linesPerPage - 1) / linesPerPage;
	}

	/** {@inheritDoc} */
	public int getNumberOfPages() {
		return pageCount;
	}

	/** {@inheritDoc} */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		return null;
	}

	/** {@inheritDoc} */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		// The same Printable comes back for every page index, without a range check.
		return printable;
	}
}
