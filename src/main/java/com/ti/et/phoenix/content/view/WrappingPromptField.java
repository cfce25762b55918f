/*
 * A text field that paints grey prompt text while it is empty and unfocused. When built as a
 * search field, pressing Enter opens a URL formed from the given prefix and the URL-encoded entry.
 * wrap places the field below a configurable section gap, at a width capped at 150 pixels.
 */
package com.ti.et.phoenix.content.view;

import com.ti.et.phoenix.utils.DesktopUtils;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

/**
 * Text field which contains a prompt info 
 * and a follow link feature. It displays an 
 * info text on background if no word is typed.
 */
public class WrappingPromptField extends JTextField implements WrappingComponent {

    private static final Logger LOG = Logger.getLogger(WrappingPromptField.class.getName());

    private static final long serialVersionUID = 1L;

    private int width = 150;

    private JTextField textField = new JTextField();
    private String ghostText = "";
    
    boolean searchField = false;
    int x0 = 0;
    
    public WrappingPromptField(String ghostText, final String url, boolean searchField) {
        this.ghostText = ghostText;
        this.searchField = searchField;

        init();

        if(this.searchField) {
            addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // not used
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    // not used
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Whitespace-only input is ignored, but the untrimmed text is what gets
                        // encoded as UTF-8, e.g. 'a b' becomes 'a+b'.
                        if (!getText().trim().equalsIgnoreCase("")) {
                        	try {
        					    String encodedText = URLEncoder.encode(getText(), "UTF-8");
        					    DesktopUtils.openURL(url + encodedText);
        					}
        					catch (UnsupportedEncodingException e1) {
        					    DesktopUtils.openURL(url + getText());
        					}
                        }
                    }
                }
            });
        }
    }


    private void init() {
        setAlignmentX(Component.LEFT_ALIGNMENT);
        addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusGained(FocusEvent e) {
                // not used
            }
        });
    }

    @Override
    public int wrap(int x, int y, int space) {
        int sectionSpace = 4;

        try {
        	sectionSpace = Integer.parseInt(MessageUtils.lookupMessage("contentPanel.section.space"));
        } catch (Exception e) {
        	sectionSpace = 4;
        	LOG.log(Level.WARNING, "Wrong number format for the space in the content panel section title and search field.");
        }

        int fieldTop = y + sectionSpace;
        int fieldHeight = space;

        // 20 pixels are kept free on the right. The field shrinks to the available width only when
        // that is at most 150; e.g. a 300-pixel parent at x 10 leaves 270, so the field stays 150.
        int width = getParent().getWidth() - getX() - 20; // gap between scrollbar and textfield
        if (width <= this.width) {
            setBounds(x, fieldTop, width, fieldHeight);
        } else {
            setBounds(x, fieldTop, this.width, space);
        }

        return fieldHeight + sectionSpace;
    }

    @Override
    public boolean hasMargin() {
        return true;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (getText().trim().equalsIgnoreCase("") && !hasFocus()) {
            setForeground(Color.lightGray);
            g.drawString(ghostText, 5, (int) (getHeight() * 0.7));
        } else {
            setForeground(Color.BLACK);
        }
    }
}
