// Stand-in for com.jidesoft.editor.CodeEditorDocumentComponent (commercial JIDE code editor): a
// document tab holding a code editor and, unless a subclass says otherwise, a status bar for it.
package com.jidesoft.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.status.CaretModelPositionStatusBarItem;
import com.jidesoft.editor.status.CaretOverwriteStatusBarItem;
import com.jidesoft.editor.status.LineBreakStatusBarItem;
import com.jidesoft.status.StatusBar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class CodeEditorDocumentComponent extends DocumentComponent {

    private final CodeEditor codeEditor;
    private String languageName;

    public CodeEditorDocumentComponent(String name) {
        super(null, name);
        codeEditor = new CodeEditor();
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(codeEditor, BorderLayout.CENTER);
        StatusBar statusBar = createStatusBar(codeEditor);
        if (statusBar != null) {
            panel.add(statusBar, BorderLayout.SOUTH);
        }
        setComponent(panel);
        setDefaultFocusComponent(codeEditor.getTextComponent());
    }

    /** The status bar shown under the editor, or null for none. */
    protected StatusBar createStatusBar(CodeEditor editor) {
        StatusBar statusBar = new StatusBar();
        CaretModelPositionStatusBarItem position = new CaretModelPositionStatusBarItem();
        position.initialize();
        position.setCodeEditor(editor);
        statusBar.add(position, StatusBar.FLEXIBLE);
        CaretOverwriteStatusBarItem overwrite = new CaretOverwriteStatusBarItem();
        overwrite.registerListener(editor);
        statusBar.add(overwrite, StatusBar.FLEXIBLE);
        statusBar.add(new LineBreakStatusBarItem(editor), StatusBar.FLEXIBLE);
        return statusBar;
    }

    public CodeEditor getCodeEditor() {
        return codeEditor;
    }

    public String getLanguageName() {
        return languageName;
    }

    /** Colours the text as the registered language of that name says. */
    public void setLanguageName(String languageName) {
        this.languageName = languageName;
        LanguageSpec spec = LanguageSpecManager.getInstance().getLanguageSpec(languageName);
        if (spec != null) {
            codeEditor.setTokenMarker(spec.createTokenMarker());
        }
    }
}
