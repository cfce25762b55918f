// Stand-in for com.jidesoft.pane.FloorTabbedPane (commercial JIDE pane package): tabs shown as
// stacked buttons; the selected tab's content sits under its button, the other buttons below.
// Switching waits initDelay milliseconds, then grows the new content in the given number of steps.
package com.jidesoft.pane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class FloorTabbedPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<JButton> buttons = new ArrayList<JButton>();
    private final List<Component> contents = new ArrayList<Component>();
    private int selectedIndex = -1;
    private int initDelay;
    private int steps = 1;
    private int stepDelay;
    private double shownFraction = 1.0;
    private Timer timer;

    public FloorTabbedPane() {
        super(new GridBagLayout());
    }

    public void addTab(String title, Icon icon, Component component, String tip) {
        final JButton button = new JButton(title, icon);
        button.setToolTipText(tip);
        button.setHorizontalAlignment(SwingConstants.LEADING);
        final int index = buttons.size();
        button.addActionListener(e -> setSelectedIndex(index));
        buttons.add(button);
        contents.add(component);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        relayout();
    }

    public int getTabCount() {
        return buttons.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Component getSelectedComponent() {
        return selectedIndex < 0 ? null : contents.get(selectedIndex);
    }

    public void setSelectedIndex(final int index) {
        if (index == selectedIndex || index < 0 || index >= buttons.size()) {
            return;
        }
        if (timer != null) {
            timer.stop();
        }
        final int[] step = {0};
        timer = new Timer(Math.max(1, stepDelay), null);
        timer.setInitialDelay(initDelay);
        timer.addActionListener(e -> {
            if (step[0] == 0) {
                selectedIndex = index;
            }
            step[0]++;
            shownFraction = Math.min(1.0, step[0] / (double) Math.max(1, steps));
            relayout();
            if (step[0] >= steps) {
                ((Timer) e.getSource()).stop();
                firePropertyChange("selectedIndex", -1, index);
            }
        });
        timer.start();
    }

    /** Milliseconds between a click and the start of the switch. */
    public void setInitDelay(int initDelay) {
        this.initDelay = initDelay;
    }

    /** Number of steps in which the new content grows to its full height. */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    /** Milliseconds per step. */
    public void setStepDelay(int stepDelay) {
        this.stepDelay = stepDelay;
    }

    private void relayout() {
        removeAll();
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        int row = 0;
        for (int i = 0; i < buttons.size(); i++) {
            c.gridy = row++;
            c.weighty = 0.0;
            add(buttons.get(i), c);
            if (i == selectedIndex) {
                c.gridy = row++;
                c.weighty = shownFraction;
                add(contents.get(i), c);
            }
        }
        if (shownFraction < 1.0) {
            JPanel filler = new JPanel();
            filler.setOpaque(false);
            c.gridy = row;
            c.weighty = 1.0 - shownFraction;
            add(filler, c);
        }
        revalidate();
        repaint();
    }
}
