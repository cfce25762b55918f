/*
 * Shows a piece of content-panel text as a borderless button, optionally underlined as a link, and
 * sizes the button to wrap that text. The constructors keep the plain text in realText and pass it
 * to setText, which wraps it in html and underline tags. wrap measures realText against the
 * parent's width; when the text does not fit, countLines simulates word wrapping to choose a
 * height. A non-empty link adds a tooltip, a hand cursor and a click action that opens it as a
 * document, a URL or a search URL built from an attached prompt field.
 */
package com.ti.et.phoenix.content.view;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXHostFile;
import com.ti.eps.pxconnect.ext.gui.OpenProcessing;
import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.phoenix.utils.DesktopUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.BreakIterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Button which can represent a label or link or 
 * a section title of the content panel. 
 * It manages label wrapping. 
 */
public class WrappingLinkLabel extends JButton implements WrappingComponent {

    private static final long serialVersionUID = 1L;

    private static final int HEADER_FONT_SIZE = 13;
    private static final int LINK_FONT_SIZE = 12;
    
    private static final String 	FONT 				= "tahoma";
    private static final String 	LINK_COLOR 			= "#0054a6";
    
    private static final BasicStroke STROKE = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] {2.0f}, 0.0f);
    
    /**
     * Opening link markup built from the font, link size and link color constants; END_UNDERLINE
     * closes both tags.
     */
    private static final String BEGIN_UNDERLINE = "<font face=\"" + FONT + "\" size=\"" + LINK_FONT_SIZE + "px" + "\"><u style=\"color:" + LINK_COLOR + "\">";
    private static final String END_UNDERLINE   = "</u></font>";
    
    /**
     * One buffer shared by every instance; setText and countLines each clear it before use.
     */
    private static final StringBuilder tempBuffer = new StringBuilder();
    
    /**
     * Plain text without markup; wrap and countLines measure this rather than the button's HTML.
     */
    private String realText = "";
    private String link = "";
    private WrappingPromptField searchField;
    private boolean header = false;
    
    Icon icon = null;

    /**
     * The icon form acts as a section header: it is bold and unfocusable, and wrap counts the icon
     * in its text width.
     */
    public WrappingLinkLabel(String text, Icon icon) {
        super(icon);
        this.icon = icon;
        realText = text;
        setText(text);
        initComponent(false);
        header = true;
    }
    
    public WrappingLinkLabel(String text) {
        realText = text;
        setText(text);
        initComponent(false);
    }

    /**
     * setLink must run before setText so that the underline tags are added; an empty but non-null
     * link gets the link font but no underline or click action.
     */
    public WrappingLinkLabel(String text, String link) {
        realText = text;
        setLink(link);
        setText(text);
        initComponent(link != null);
    }

    private void initComponent(boolean enabled) {
        this.setFocusable(enabled);
        this.setBorderPainted(false);
        setBorder(new EmptyBorder(0,0,0,0));
        this.setContentAreaFilled(false);
        this.setFocusPainted(false);
        if (enabled) {
            this.setFont(new Font(FONT, Font.PLAIN, LINK_FONT_SIZE));
        } else {
            this.setFont(new Font(FONT, Font.BOLD, HEADER_FONT_SIZE));
        }
    }
    
    public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	private void addUnderlineTag(StringBuilder buffer, boolean close) {
        if (link != null) {
            if (hasLink()) {
                if (close) {
                    buffer.append(END_UNDERLINE);
                } else {
                    buffer.append(BEGIN_UNDERLINE);
                }
            }
        }
    }

    public void setSearchField(WrappingPromptField searchField) {
        this.searchField = searchField;
    }

    public WrappingPromptField getSearchField() {
        return this.searchField;
    }

	/**
	 * Every text is wrapped in html tags so Swing renders it as HTML, which lets <br> force breaks
	 * that countLines counts; realText is not changed here.
	 */
	@Override
	public void setText(String text) {
        tempBuffer.setLength(0);
        tempBuffer.append("<html>");
        addUnderlineTag(tempBuffer, false);
        tempBuffer.append(text);
        addUnderlineTag(tempBuffer, true);
        tempBuffer.append("</html>");
        super.setText(tempBuffer.toString());
    }

    public String getRealText() {
		return realText;
	}

	public void setRealText(String realText) {
		this.realText = realText;
	}

	public String getLink() {
		return link;
	}

	/**
	 * The tooltip and listeners are installed only for a non-empty link.
	 */
	public void setLink(String link) {
		this.link = link;
		if (hasLink()) {
			setToolTipText(link);
			initEventListener();
		}
	}

	public boolean hasLink() {
		return link != null && !link.isEmpty();
	}

	private void initEventListener() {
	    addMouseListener(new MouseAdapter() {
	        @Override
	        public void mouseEntered(MouseEvent e) {
	            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        }

	        @Override
	        public void mouseExited(MouseEvent e) {
	            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        }
	    });
	    addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openLink();
            }
        });
	}

	/**
	 * Without a search field, a link whose file URI is a supported document type goes through the
	 * document open processing, and any other link goes to the desktop as a URL. With a search
	 * field, the typed text is appended as typed, and nothing opens while the field is empty.
	 */
	private void openLink() {
	    if (searchField == null) {
	        if (SupportedFileTypes.isDocumentFileType(new File(link).toURI().toString())) {
                IPXFile[] selectedFiles = { new PXHostFile(link) };
                OpenProcessing.getInstance().doOpenProcessing(selectedFiles);
	        } else {
	            DesktopUtils.openURL(link);
	        }
	    } else {
	        if (!searchField.getText().equalsIgnoreCase("")) {
	            DesktopUtils.openURL(link + searchField.getText());
	        }
	    }
	}

    /**
     * Greedy word wrap: words from BreakIterator are appended to the buffer until the run is wider
     * than the parent's width minus indent, and then a new line starts with that word. So 'Open
     * the file' with room only for 'Open the ' gives 2 lines. Each <br> adds one more line, since
     * split yields one more piece than there are tags.
     */
    private int countLines(int indent) {
    	int lines = 1;

        FontMetrics metrics = getFontMetrics(getFont());
        int width = getParent().getWidth() - indent;

        BreakIterator breakIterator = BreakIterator.getWordInstance();
        breakIterator.setText(realText);

        tempBuffer.setLength(0);

        int start = breakIterator.first();
        for (int end = breakIterator.next();
                end != BreakIterator.DONE;
                start = end, end = breakIterator.next()) {
            String word = realText.substring(start,end);
            tempBuffer.append(word);
            int textWidth = SwingUtilities.computeStringWidth(metrics, tempBuffer.toString());

            if (textWidth > width) {
                tempBuffer.setLength(0);
                tempBuffer.append(word);
                lines++;
            }
        }

        lines += getText().split("<br>").length-1;

        return lines;
    }

    @Override
    public int wrap(int x, int y, int space) {
    	int height = space;
        FontMetrics metrics = getFontMetrics(getFont());
        int width = getParent().getWidth() - getX() - 20;
        int iconWidth = 0;
        if(icon != null)
        	iconWidth = icon.getIconWidth() + 4; // 4 is the iconTextGap
        int realTextWidth = 0;
        if(this.header )
        	realTextWidth = metrics.stringWidth(realText) + iconWidth;
        else
        	realTextWidth = metrics.stringWidth(realText);
        if (width <= realTextWidth) {
        	int indent = getX() + 20;
        	if(this.icon != null ){
        		indent += iconWidth;
        	}
        	int lines = countLines(indent);
        	height = lines * space;
            setBounds(x, y, width, height);
        } else {
            setBounds(x, y, realTextWidth, space);
        }

    	return height;
    }

	@Override
	public boolean hasMargin() {
		return hasLink();
	}

	@Override
	public void paint(Graphics g) {
		if (hasFocus()) {
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(Color.gray);
			g2d.setStroke(STROKE);
			g2d.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			super.paintComponent(g2d);
			g2d.dispose();
		} else {
			super.paint(g);
		}
	}
}
