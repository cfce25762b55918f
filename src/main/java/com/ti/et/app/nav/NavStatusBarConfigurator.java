package com.ti.et.app.nav;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.phoenix.app.controller.StatusBarConfigurator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar configurator of the classroom edition: the status bar shows how many students are
 * logged in to the class that is going on.
 */
public class NavStatusBarConfigurator extends StatusBarConfigurator {

    /**
     * @return a panel with the number of students logged in to the current class, or null when
     *         no class is going on
     */
    @Override
    public JPanel getStudentsLoggedPanel() {
        ClassSession session = ClassSession.getCurrent();
        if (session == null) {
            return null;
        }
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.add(new JLabel(String.valueOf(session.getUserSessions().size())));
        return panel;
    }
}
