package com.ti.et.app.nav.quickpoll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.reviewws.QuickPollManager;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A quick poll in the classroom edition: the teacher begins a class, puts a question on a page
 * with Insert > Question and starts and stops the poll of that page.
 */
public class QuickPollJobTest {

    private static void fire(Action action) throws Exception {
        StartedApplication.onEdt(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, "")));
    }

    /** Presses the default button (Insert) of the question picker once it shows. */
    private static Thread pressInsertOnThePicker() {
        String title = MessageUtils.lookupMessage("questionPicker.dialog.title");
        Thread t = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                        SwingUtilities.invokeLater(() -> ((JDialog) w).getRootPane().getDefaultButton().doClick());
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.start();
        return t;
    }

    @Test
    public void teacherPollsThePageThatHoldsAQuestion() throws Exception {
        Application app = StartedApplication.startedClassroom();
        NavigatorApplication nav = (NavigatorApplication) app.getAppDelegateManager().getDelegate("nav");
        StartedApplication.onEdt(() -> {
            // the teacher's computer runs the classroom network; the class workspace starts on it
            app.getUserPropertyManager().setInteger("isClassroom", 1);
            nav.initDelegate();
            nav.didOpen();
            ClassPicker picker = nav.getGlobalToolBar().getClassPicker();
            picker.createClass("Statistics");
            picker.setSelectedIndex(picker.getItemCount() - 1);
            nav.getGlobalToolBar().getClassActionsButton().classActionStart();
        });
        Action poll = nav.getActionManager().getAction("action.navigatorws.file.startStopPoll");
        fire(app.getDocumentApp().getActionManager().getAction("action.newDocument"));
        assertFalse(poll.isEnabled());

        Thread inserter = pressInsertOnThePicker();
        fire(app.getDocumentApp().getActionManager().getAction("action.showQuestionPickerDialog"));
        inserter.join();
        StartedApplication.onEdt(() -> { });
        assertTrue(poll.isEnabled());

        fire(poll);
        assertTrue(QuickPollManager.getInstance().isActiveQuickPoll());
        fire(poll);
        assertFalse(QuickPollManager.getInstance().isActiveQuickPoll());
    }
}
