package com.ti.et.phoenix.nsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Segment;

import org.junit.Test;

public class ScriptEditorTest {

    /**
     * Holds dialogs already answered, so one that is still closing isn't answered twice. It spans
     * every call and is never cleared.
     */
    private static final List<Window> answered = new ArrayList<>();

    /**
     * Answers, from another thread, the next message dialogs that show, one pair each: the text typed into
     * the dialog's field (null: none) and the UIManager key of the button then pressed.
     */
    static Thread answerDialogs(String... answers) {
        // Runs off the event thread, which stays blocked while a modal dialog it opened is
        // showing.
        Thread t = new Thread(() -> {
            try {
                // Answers come in pairs: the text, then the button key.
                for (int i = 0; i < answers.length; i += 2) {
                    JDialog dialog = null;
                    // Waits up to 200 times at 50 ms for each dialog.
                    for (int wait = 0; dialog == null && wait < 200; wait++) {
                        Thread.sleep(50);
                        for (Window w : Window.getWindows()) {
                            // Only dialogs that hold an option pane count.
                            if (w instanceof JDialog && w.isShowing() && !answered.contains(w)
                                    && !StartedApplication.findAll(w, JOptionPane.class).isEmpty()) {
                                dialog = (JDialog) w;
                            }
                        }
                    }
                    final JDialog shown = dialog;
                    final String text = answers[i];
                    // The label is read from UIManager so it matches what the look and feel shows.
                    final String button = UIManager.getString(answers[i + 1]);
                    answered.add(shown);
                    // Waits for the click to finish before looking for the next dialog.
                    SwingUtilities.invokeAndWait(() -> {
                        if (text != null) {
                            StartedApplication.findAll(shown, JTextField.class).get(0).setText(text);
                        }
                        for (JButton b : StartedApplication.findAll(shown, JButton.class)) {
                            if (button.equals(b.getText())) {
                                b.doClick();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Thrown on this thread only, the exception doesn't fail the test by itself; a
                // later assertion does.
                throw new IllegalStateException(e);
            }
        });
        t.start();
        return t;
    }

    /**
     * Runs the action on the event thread with its key as the command.
     */
    static void fire(IActionManager actions, String key) throws Exception {
        StartedApplication.onEdt(() -> actions.getAction(key)
                .actionPerformed(new ActionEvent(ScriptEditorTest.class, ActionEvent.ACTION_PERFORMED, key)));
    }

    @Test
    public void insertedScriptIsEditedFoundReplacedUndoneAndSavedOnClosing() throws Exception {
        Application app = StartedApplication.started();
        IActionManager documentActions = app.getDocumentApp().getActionManager();
        // a document without a script has nothing to edit
        assertFalse(documentActions.getAction("action.simulation.panel.editScript").isEnabled());

        // Insert > Script: the editor opens and first asks for the script's name
        Thread naming = answerDialogs("shapes", "OptionPane.okButtonText");
        fire(documentActions, "action.simulation.panel.insertScript");
        naming.join(15000);
        StartedApplication.onEdt(() -> { });

        LuaIdeApplication ide = LuaIdeApplication.getInstance();
        assertTrue(ide.getLuaIde().isVisible());
        // the window's content fills it: the tool panels get their share below the code, and the Resources
        // panel's add-image button shows whole
        Action addImage = ide.getActionManager().getAction(LuaActions.ImportLuaImageResourceAction.getKey());
        StartedApplication.onEdt(() -> {
            LuaIdeFrame window = ide.getLuaIde();
            // The tool panels must take more than a fifth of the window's height.
            assertTrue(StartedApplication.find(window, LuaDocumentToolsPane.class).getHeight() > window.getHeight() / 5);
            JideButton button = StartedApplication.findAll(window, JideButton.class).stream()
                    .filter(b -> b.getAction() == addImage).findFirst().get();
            // The add-image button must be laid out and not clipped: its visible part equals its
            // whole size.
            assertTrue(button.getHeight() > 0 && button.getVisibleRect().getSize().equals(button.getSize()));
        });
        assertTrue(documentActions.getAction("action.simulation.panel.editScript").isEnabled());
        LuaCodeEditorDocumentComponent script = ide.getFocusedScript();
        assertEquals("shapes", script.getTitle());
        CodeEditor editor = script.getCodeEditor();

        StartedApplication.onEdt(() -> editor.getTextComponent()
                .replaceSelection("function on.paint(gc)\n  gc:drawString(\"hi\", 10, 10) -- greet\nend"));
        // the tab marks the script as changed; its keywords are coloured by the script's token marker
        assertEquals(" *shapes", script.getTitle());
        // 21 is the length of "function on.paint(gc)". Its first token must be the keyword, eight
        // characters long.
        Token first = editor.getTokenMarker().markTokens(new Segment("function on.paint(gc)".toCharArray(), 0, 21), 0);
        assertEquals(Token.KEYWORD1, first.id);
        assertEquals("function".length(), first.length);

        LuaActionManager luaActions = (LuaActionManager) ide.getActionManager();
        Thread finding = answerDialogs("drawString", "OptionPane.okButtonText");
        // The caret starts at the top, so the search finds the first drawString.
        StartedApplication.onEdt(() -> editor.setCaretPosition(0));
        fire(luaActions, LuaActions.FindTextAction.getKey());
        finding.join(15000);
        assertEquals("drawString", editor.getTextComponent().getSelectedText());

        // Three dialogs: the text sought, its replacement, then one more answered with OK and no
        // typing.
        Thread replacing = answerDialogs("hi", "OptionPane.okButtonText", "hello", "OptionPane.okButtonText", null,
                "OptionPane.okButtonText");
        fire(luaActions, LuaActions.ReplaceTextAction.getKey());
        replacing.join(15000);
        assertTrue(editor.getText().contains("gc:drawString(\"hello\", 10, 10)"));
        // A single undo reverts the whole replacement.
        fire(luaActions, LuaActions.UndoAction.getKey());
        assertFalse(editor.getText().contains("hello"));

        // the script's minimum API level, set through its prompt
        Thread level = answerDialogs("2.3", "OptionPane.okButtonText");
        fire(luaActions, LuaActions.SetMinimumApiLevel.getKey());
        level.join(15000);
        // The typed "2.3" is stored as the two bytes 2 and 3.
        assertArrayEquals(new byte[] { 2, 3 }, ScriptAppJni.getMinimumApiLevel(ide));

        // closing the editor offers to save the changed script into the document
        long reference = script.getScriptReference();
        String edited = editor.getText();
        Thread saving = answerDialogs(null, "OptionPane.yesButtonText");
        fire(luaActions, LuaActions.ExitAction.getKey());
        saving.join(15000);
        assertNull(ide.getLuaIde());
        assertEquals(edited, ScriptAppJni.getScript(reference));
    }

    @Test
    public void breakpointsLoadedFromTheScriptAreOnTheirEditorLines() {
        ScriptDebugInfo info = new ScriptDebugInfo();
        // the script counts lines from 1: its line 5 is the editor's line 4
        info.addBreakpoints(new int[] { 5 });
        assertTrue(info.containsBreakpoint(4));
        assertEquals(Arrays.asList(4), info.getBreakPointList());
        info.removeBreakpoint(4);
        assertTrue(info.getBreakPointList().isEmpty());
    }

    @Test
    public void aScriptShorterThanAPagePrintsOnePage() throws Exception {
        StartedApplication.onEdt(() -> {
            CodeEditor editor = new CodeEditor();
            editor.setText("a = 1\nb = 2");
            // The height holds twenty lines, so both lines fit on one page.
            editor.setSize(300, 20 * editor.getLineHeight());
            editor.doLayout();
            assertEquals(1, new LuaEditorDocumentComponentPageable(editor).getNumberOfPages());
        });
    }
}
