package com.ti.et.phoenix.questionPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jidesoft.list.DefaultGroupableListModel;
import com.jidesoft.list.GroupList;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Insert > Question of the classroom edition: the question picker with its question types. */
public class QuestionPickerJobTest {

    @Test
    public void insertQuestionOffersTheQuestionTypesUnderTheirGroups() throws Exception {
        // Started as the classroom edition.
        Application app = StartedApplication.startedClassroom();
        Action insertQuestion = app.getDocumentApp().getActionManager().getAction("action.showQuestionPickerDialog");
        // the picker is modal, so it is opened from a later event and read from here
        SwingUtilities.invokeLater(() -> insertQuestion.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null)));
        JDialog[] picker = new JDialog[1];
        // Waits up to 5 seconds (100 × 50 ms). The picker is the showing dialog that holds a
        // GroupList.
        for (int i = 0; i < 100 && picker[0] == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && StartedApplication.find((JDialog) w, GroupList.class) != null) {
                    picker[0] = (JDialog) w;
                }
            }
        }
        assertNotNull(picker[0]);
        StartedApplication.onEdt(() -> {
            DefaultGroupableListModel types = (DefaultGroupableListModel) StartedApplication.find(picker[0], GroupList.class).getModel();
            // The indexes are list positions; the group of each type is read at that same
            // position.
            assertEquals("ABCD", ((TemplateInfoProvider) types.getElementAt(1)).getTypeName());
            assertEquals("Multiple Choice", types.getGroupAt(1));
            TemplateInfoProvider expression = (TemplateInfoProvider) types.getElementAt(11);
            assertEquals("Expression", expression.getTypeName());
            assertEquals("Equation", types.getGroupAt(11));
            // Disposed on the event thread so the modal picker doesn't stay open for later tests.
            picker[0].dispose();
        });
    }
}
