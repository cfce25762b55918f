package com.ti.education.utils.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;

/**
 * A dialog that closes when Escape is pressed, and that remembers whether it was closed as a cancel.
 */
public class EscapeDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private boolean actionCanceled;

    public EscapeDialog(Window owner) {
        this(owner, false);
    }

    public EscapeDialog(Window owner, boolean modal) {
        this(owner, modal, false);
    }

    /**
     * @param actionCanceled what {@link #isActionCanceled()} answers until {@link #setCancelAction(boolean)} is called
     */
    public EscapeDialog(Window owner, boolean modal, boolean actionCanceled) {
        // Modal here means application-modal, so every other window of the program is blocked.
        super(owner, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.actionCanceled = actionCanceled;
        addEscapelistener();
    }

    /**
     * Binds Escape, anywhere in the dialog, to closing it as a cancel.
     */
    protected void addEscapelistener() {
        JLayeredPane pane = getLayeredPane();
        // WHEN_IN_FOCUSED_WINDOW on the layered pane catches Escape whichever child holds the
        // focus.
        pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                "close-it");
        pane.getActionMap().put("close-it", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // The flag is set before dispose, so listeners that react to the close already see
                // the cancel.
                setCancelAction(true);
                dispose();
            }
        });
    }

    /**
     * Escape calls this with true; other ways of closing leave the flag as it was.
     */
    public void setCancelAction(boolean canceled) {
        this.actionCanceled = canceled;
    }

    public boolean isActionCanceled() {
        return actionCanceled;
    }
}
