package com.ti.et.phoenix.gadget;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePaneTitleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The title bar of a collapsible pane: the pane's icon and title on the left and buttons on the
 * right. With rollover on, the bar is highlighted while the pointer is over it.
 */
public class RolloverTitlePane extends JPanel {

    private static final long serialVersionUID = -3590946513000405342L;

    private final JLabel mTitle;
    private final JPanel mButtons;
    private boolean mRollover = true;
    private boolean mPointerOver;

    public RolloverTitlePane(CollapsiblePane pane) {
        super(new BorderLayout());
        // Margins of 2 px at the top, 4 px on the left, 2 px at the bottom and 2 px on the right.
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        mTitle = new JLabel(pane.getTitle(), pane.getTitleIcon(), JLabel.LEADING);
        add(mTitle, BorderLayout.CENTER);
        mButtons = new JPanel();
        // Transparent so that the bar's rollover background shows behind the buttons.
        mButtons.setOpaque(false);
        mButtons.setLayout(new BoxLayout(mButtons, BoxLayout.X_AXIS));
        add(mButtons, BorderLayout.EAST);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setPointerOver(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // mouseExited also fires when the pointer moves onto a child such as a button.
                // Checking the point against the bar keeps the highlight while the pointer is
                // still inside it.
                if (!contains(e.getPoint())) {
                    setPointerOver(false);
                }
            }
        });
    }

    /**
     * @param rollover whether the bar is highlighted while the pointer is over it
     */
    public void setRollover(boolean rollover) {
        mRollover = rollover;
        updateBackground();
    }

    /**
     * Adds a button at the right end of the bar, after the buttons added before.
     */
    public void addButton(CollapsiblePaneTitleButton button) {
        // A 2 px strut goes between each button and the one before it. None goes before the first
        // button.
        if (mButtons.getComponentCount() > 0) {
            mButtons.add(Box.createHorizontalStrut(2));
        }
        mButtons.add(button);
        revalidate();
    }

    private void setPointerOver(boolean over) {
        mPointerOver = over;
        updateBackground();
    }

    private void updateBackground() {
        Color highlight = UIManager.getColor("List.selectionBackground");
        // A null background makes the bar use its parent's background. No highlight is shown when
        // the look and feel has no list selection colour.
        setBackground(mRollover && mPointerOver && highlight != null ? highlight : null);
        repaint();
    }
}
