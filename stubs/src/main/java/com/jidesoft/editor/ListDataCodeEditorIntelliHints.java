// Stand-in for com.jidesoft.editor.ListDataCodeEditorIntelliHints (commercial JIDE code editor):
// completes the word at the caret from a list. Ctrl+Space lists the entries that start with the
// typed part; Enter or a double click puts the chosen one in, Escape closes the list.
package com.jidesoft.editor;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class ListDataCodeEditorIntelliHints {

    private final CodeEditor editor;
    private final String[] data;
    private final JPopupMenu popup = new JPopupMenu();
    private final JList<String> list = new JList<String>();

    public ListDataCodeEditorIntelliHints(CodeEditor editor, String[] data) {
        this.editor = editor;
        this.data = data.clone();
        popup.setFocusable(false);
        popup.add(new JScrollPane(list));
        final JTextComponent text = editor.getTextComponent();
        text.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ctrl SPACE"), "showHints");
        text.getActionMap().put("showHints", new javax.swing.AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(java.awt.event.ActionEvent e) {
                showHints();
            }
        });
        text.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!popup.isVisible()) {
                    return;
                }
                int index = list.getSelectedIndex();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        list.setSelectedIndex(Math.min(index + 1, list.getModel().getSize() - 1));
                        list.ensureIndexIsVisible(list.getSelectedIndex());
                        e.consume();
                        break;
                    case KeyEvent.VK_UP:
                        list.setSelectedIndex(Math.max(index - 1, 0));
                        list.ensureIndexIsVisible(list.getSelectedIndex());
                        e.consume();
                        break;
                    case KeyEvent.VK_ENTER:
                        accept();
                        e.consume();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        popup.setVisible(false);
                        e.consume();
                        break;
                    default:
                        break;
                }
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    accept();
                }
            }
        });
    }

    /** The part of a word just before the caret. */
    private String prefix() {
        JTextComponent text = editor.getTextComponent();
        int pos = text.getCaretPosition();
        String all = text.getText();
        int start = pos;
        while (start > 0 && isWordChar(all.charAt(start - 1))) {
            start--;
        }
        return all.substring(start, pos);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == ':';
    }

    private void showHints() {
        String prefix = prefix();
        List<String> matches = new ArrayList<String>();
        for (String entry : data) {
            if (entry.startsWith(prefix)) {
                matches.add(entry);
            }
        }
        if (matches.isEmpty() || !editor.isEditable()) {
            popup.setVisible(false);
            return;
        }
        list.setListData(matches.toArray(new String[matches.size()]));
        list.setSelectedIndex(0);
        list.setVisibleRowCount(Math.min(10, matches.size()));
        JTextComponent text = editor.getTextComponent();
        try {
            Rectangle2D r = text.modelToView2D(text.getCaretPosition());
            Rectangle b = r == null ? new Rectangle() : r.getBounds();
            popup.pack();
            popup.show(text, b.x, b.y + b.height);
        } catch (BadLocationException e) {
            popup.setVisible(false);
        }
    }

    private void accept() {
        String chosen = list.getSelectedValue();
        popup.setVisible(false);
        if (chosen == null) {
            return;
        }
        JTextComponent text = editor.getTextComponent();
        int pos = text.getCaretPosition();
        text.select(pos - prefix().length(), pos);
        text.replaceSelection(chosen);
    }
}
