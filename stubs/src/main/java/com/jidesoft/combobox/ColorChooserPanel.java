// Stand-in for com.jidesoft.combobox.ColorChooserPanel (commercial JIDE combobox package): a grid
// of color buttons with an optional "none" button; choosing one selects its color and tells the
// item listeners.
package com.jidesoft.combobox;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ColorChooserPanel extends JPanel implements ItemSelectable {

    private static final long serialVersionUID = 1L;

    private final List<ColorButton> colorButtons = new ArrayList<ColorButton>();
    private final JideButton noneButton = new JideButton("None");
    private Color selectedColor;

    /** A button showing one color. */
    public class ColorButton extends JToggleButton {

        private static final long serialVersionUID = 1L;

        private final Color color;

        public ColorButton(final Color color, String name) {
            this.color = color;
            setToolTipText(name);
            setBorderPainted(false);
            setFocusable(false);
            setIcon(new Icon() {
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    g.setColor(color);
                    g.fillRect(x, y, 12, 12);
                    g.setColor(Color.GRAY);
                    g.drawRect(x, y, 11, 11);
                }

                public int getIconWidth() {
                    return 12;
                }

                public int getIconHeight() {
                    return 12;
                }
            });
            setPreferredSize(new Dimension(18, 18));
            addActionListener(e -> setSelectedColor(color));
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * @param colors the colors offered, one button each
     * @param names a name for each color
     * @param allowMoreColors unused by this stand-in: no further color dialog is offered
     * @param allowDefaultColor whether a "none" button offers no color
     */
    public ColorChooserPanel(Color[] colors, String[] names, boolean allowMoreColors, boolean allowDefaultColor) {
        super(new BorderLayout());
        JPanel grid = new JPanel(new GridLayout(0, Math.min(8, Math.max(1, colors.length)), 1, 1));
        for (int i = 0; i < colors.length; i++) {
            ColorButton button = new ColorButton(colors[i], names != null && i < names.length ? names[i] : null);
            colorButtons.add(button);
            grid.add(button);
        }
        add(grid, BorderLayout.NORTH);
        if (allowDefaultColor) {
            noneButton.addActionListener(e -> setSelectedColor(null));
            add(noneButton, BorderLayout.SOUTH);
        }
    }

    public List<ColorButton> getColorButtons() {
        return colorButtons;
    }

    public JideButton getNoneButton() {
        return noneButton;
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    /** Selects the color (null for none) and tells the item listeners. */
    public void setSelectedColor(Color color) {
        Color old = selectedColor;
        selectedColor = color;
        for (ColorButton button : colorButtons) {
            button.setSelected(color != null && color.equals(button.getColor()));
        }
        if (old != null) {
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
        }
        fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, color, ItemEvent.SELECTED));
    }

    public Object[] getSelectedObjects() {
        return selectedColor == null ? null : new Object[] {selectedColor};
    }

    public void addItemListener(ItemListener l) {
        listenerList.add(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l) {
        listenerList.remove(ItemListener.class, l);
    }

    protected void fireItemStateChanged(ItemEvent event) {
        for (ItemListener l : listenerList.getListeners(ItemListener.class)) {
            l.itemStateChanged(event);
        }
    }
}
