/*
 * Builds a Swing panel of dialog controls on request and relays their user events to native code
 * through NotifyCallbackN and NotifyIndexedCallbackN. Each add method creates a control, records
 * its native handler and data as a CallbackInfo in callbackMap, and maps inner pieces such as
 * combo editors or 2D editors to their owner in componentMap. It then places the control through
 * addToLayout or the grid constraints chosen by setLayoutType, which must run before controls are
 * added. Focus, key, item and action listeners funnel into doCallback, which resolves that mapping
 * and picks the plain or indexed native call. Static accessors read and change control state
 * through integer codes.
 */
package com.ti.et.phoenix.gui;

import com.jidesoft.swing.JideButton;
import com.ti.education.utils.gui.WideComboBox;
import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.configPanel.ConfigPanelManager;
import com.ti.et.phoenix.configPanel.CoordinatePoints.CoordinatePointsBox;
import com.ti.et.phoenix.configPanel.CoordinatePoints.CoordinatePointsComponent;
import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.configPanel.hyperlink.Hyperlink;
import com.ti.et.phoenix.configPanel.multipleChoice.MultipleChoiceAnswerBox;
import com.ti.et.phoenix.configPanel.view.GroupedComponentAndButtons;
import com.ti.et.phoenix.configPanel.view.ModalDialogConfigPanel;
import com.ti.et.phoenix.configPanel.view.MultipleResponseBox;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.IconComboBoxItemData;
import com.ti.et.phoenix.twodeditor.J2DEditor;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;
import com.ti.et.phoenix.utils.EnterKeyListener;
import com.ti.et.phoenix.utils.FixedSizePlainDocument;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.ResUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * newPanel nests another PhxPanel that shares the same PhxUI container but keeps its own maps, so
 * each control's callbacks resolve only through the panel that created it. As a FocusListener it
 * is attached to most controls it creates. As a NotifiableInterface it receives change notices
 * from 2D editors that name it as their parent.
 */
public class PhxPanel extends JPanel implements FocusListener, NotifiableInterface {
    private static final Logger LOG = Logger.getLogger(PhxPanel.class.getName());

    private static final long serialVersionUID = 1L;

    /**
     * Maps each registered control to the native handler, data and optional index its events
     * report. A control missing here gets no callback unless componentMap redirects it to one that
     * has an entry.
     */
    private final HashMap<JComponent, CallbackInfo> callbackMap;
    /**
     * Maps an inner or event-raising component to the control whose CallbackInfo should be used,
     * for example a combo box's editor to the combo box or a 2D editor to its Scrollable2DEditor.
     * doCallback swaps the source for the mapped value before looking it up in callbackMap.
     */
    private final HashMap<JComponent, JComponent> componentMap;
    private final String title;
    private final PhxUI parentContainer;
    /**
     * Created once, by the first grid code passed to setLayoutType, and reused after that. The
     * settings in c therefore come from whichever of 76009, 76010 or 76011 ran first, and c is
     * also the constraint object that addButton moves across the grid.
     */
    private GridBagLayout gridbag = null;
    private GridBagConstraints c = null;
    /**
     * A top and right gap of 5 pixels, shared by every grid constraint this panel builds.
     */
    private Insets insets = null;

    /**
     * Raised around the programmatic selections made by setComboBoxExpr and setComboBoxEmptyValue,
     * and read through isComboBoxSelecting.
     */
    private boolean comboBoxSelecting = false;

    /**
     * gridRows and gridColumns come from setPanelGridSize. currentGridX and currentGridY hold the
     * next cell addButton fills in a grid layout; they only ever advance and are never reset.
     */
    private int gridRows = 0;
    private int gridColumns = 0;
    private int currentGridX = 0;
    private int currentGridY = 0;

    /**
     * Implemented natively. It receives the component, the handler and data stored in its
     * CallbackInfo, and the event code chosen by the caller here, such as 85001, 85002 or 85003.
     */
    public static native void NotifyCallbackN(Component callin, long handler,
            long callbackData, int eventType);

    /**
     * doCallback uses this variant when the control's CallbackInfo carries a positive
     * callbackIndex, which is passed through as index.
     */
    public static native void NotifyIndexedCallbackN(JComponent callin,
            long handler, long callbackData, int eventType, int index);

    /**
     * Starts with a vertical BoxLayout, a 5 pixel empty border and the container's font;
     * setLayoutType may replace the layout later. The parent must not be null, because its font is
     * read here.
     */
    public PhxPanel(PhxUI parent, String title) {
        this.title = title;
        parentContainer = parent;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setFont(parentContainer.getParentFont());
        callbackMap = new HashMap<JComponent, CallbackInfo>();
        componentMap = new HashMap<JComponent, JComponent>();
        insets = new Insets(5, 0, 0, 5);
    }

    /**
     * Style 1 gives a black line of the given thickness, 2 an etched border and 3 a raised bevel.
     * Any other value gives an empty border of that thickness on all four sides, so the thickness
     * only matters for style 1 and for the default case.
     */
    public static void setPanelBorder(PhxPanel panel, int borderType,
            int tickness) {
        LOG.log(Level.FINER, "PhxPanel: Border set to style:" + borderType
                + " thickness:" + tickness);
        Border border = null;

        switch (borderType) {
        case 1:
            border = BorderFactory.createLineBorder(Color.BLACK, tickness);
            break;

        case 2:
            border = BorderFactory.createEtchedBorder();
            break;

        case 3:
            border = BorderFactory.createBevelBorder(BevelBorder.RAISED);
            break;

        default:
            border = BorderFactory.createEmptyBorder(tickness, tickness,
                    tickness, tickness);
            break;
        }
        panel.setBorder(border);
    }

    /**
     * Only combo boxes are resized, to the given width and a fixed height of 24 pixels. A width of
     * zero or less, or any other component type, leaves the size as it was.
     */
    public static void setUIComponentPrefWidth(Object uiElem, int prefWidth) {
        if (prefWidth > 0) {
            if (uiElem instanceof JComboBox<?>) {
                ((JComboBox<?>)uiElem).setPreferredSize(new Dimension(prefWidth, 24));
            }
        }

    }

    /**
     * Replaces the layout manager according to a code. Codes 76003 and 76018 lay components along
     * a line and first add horizontal glue, which pushes later components toward the trailing
     * side; calling either code again adds a second glue. Unlisted codes, including 76002 and
     * 76004, fall back to a left-aligned flow layout. Call this before adding controls, because
     * addToLayout, groupControlWithLabel and addButton choose their placement from the layout in
     * force at that moment.
     */
    public void setLayoutType(int layout) {
        LOG.log(Level.FINER, "setLayoutType:" + layout);
        switch (layout) {
            case 76005:
            case 76006:
            case 76007:
            case 76008:
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                break;

            case 76003:
                setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
                add(Box.createHorizontalGlue());
                break;

            case 76001:
                setLayout(new FlowLayout(FlowLayout.CENTER));
                break;

            case 76016:
                setLayout(new ExpressionQuestionLayout(this, BoxLayout.Y_AXIS));
                break;

            case 76017:
                setLayout(new ConversionAssistantLayout(this, BoxLayout.Y_AXIS));
                break;

            case 76018:
                setLayout(new ConversionButtonsLayout(this, BoxLayout.LINE_AXIS));
                add(Box.createHorizontalGlue());
                break;

            case 76009:
            case 76010:
                // Codes 76009 and 76010 share one setup, in which cells sit right-aligned in the
                // next-to-last column without stretching. Because of the null check, a later grid
                // code keeps the GridBagLayout and constraints that were made earlier.
                if (gridbag == null) {
                    gridbag = new GridBagLayout();
                    c = new GridBagConstraints();
                    c.anchor = GridBagConstraints.EAST;
                    c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
                    c.fill = GridBagConstraints.NONE;
                    c.weightx = 0.0;
                    c.insets = insets;
                }
                setLayout(gridbag);
                break;

            case 76011:
                // Code 76011 makes cells stretch horizontally with half weight, but only when no
                // grid was set up before; otherwise the earlier constraints stay in place.
                if (gridbag == null) {
                    gridbag = new GridBagLayout();
                    c = new GridBagConstraints();
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.anchor = GridBagConstraints.EAST;
                    c.weightx = 0.5;
                    c.insets = insets;
                }
                setLayout(gridbag);
                break;

            case 76002:
            case 76004:
            default:
                setLayout(new FlowLayout(FlowLayout.LEFT));
                break;
        }
    }

    /**
     * Records the button grid size that addButton uses to wrap rows. It only takes effect when the
     * panel already uses a GridBagLayout, as set by setLayoutType with a grid code, and when both
     * sizes are positive. Otherwise nothing changes and a warning is logged.
     */
    public static void setPanelGridSize(PhxPanel panel, int columns, int rows) {
        if (panel != null && panel.getLayout() instanceof GridBagLayout
                && columns > 0 && rows > 0) {
            panel.gridColumns = columns;
            panel.gridRows = rows;
        } else {
            LOG.log(Level.WARNING,
                    "PanelGridSize trying to be set on a non grid layout");
        }
    }

    /**
     * Common placement for single controls. In a grid layout each control ends its row, spans the
     * remaining columns and stretches horizontally with full weight. Other layouts simply append
     * the control, aligning it left for the expression and conversion layouts.
     */
    private void addToLayout(JComponent comp) {
        if (gridbag != null && getLayout() instanceof GridBagLayout) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = insets;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            // Multiple-response and coordinate-point boxes hold several rows, so they also stretch
            // vertically and take extra height through weighty 1. Other controls keep their
            // natural height.
            if (comp instanceof MultipleResponseBox || comp instanceof CoordinatePointsBox) {
                constraints.fill = GridBagConstraints.BOTH;
                constraints.weighty = 1;
            }
            constraints.weightx = 1.0;
            add(comp, constraints);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weighty = 0;
        } else {
        	// In the expression layout a 5 pixel tall spacer goes before each control, so stacked
        	// controls do not touch.
        	if (getLayout() instanceof ExpressionQuestionLayout) {
        		comp.setAlignmentX(Component.LEFT_ALIGNMENT);
        		add(Box.createRigidArea(new Dimension(0,5)));
        	}
            if (getLayout() instanceof ConversionAssistantLayout || getLayout() instanceof ConversionButtonsLayout) {
                comp.setAlignmentX(Component.LEFT_ALIGNMENT);
            }
            add(comp);
        }
    }

    /**
     * Places a label and a control on one row. A Swing component has only one parent, so adding
     * controls that were already added elsewhere, for example by addLabel, moves them here. In a
     * grid layout the label takes the next-to-last cell and the control ends the row. In the
     * expression layout both go into a horizontal box aligned left. Every path returns 75001.
     */
    public int groupControlWithLabel(JLabel label, JComponent comp) {
        if (LOG.isLoggable(Level.FINER) && label != null && comp != null) {
            LOG.log(Level.FINER, "groupControlWithLabel:" + label.getText()
                    + " Control:" + comp.getClass().getName());
        }

        if (gridbag != null && getLayout() instanceof GridBagLayout) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.EAST;
            constraints.gridwidth = GridBagConstraints.RELATIVE; // next to last
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0.0;
            constraints.insets = insets;
            add(label, constraints);

            // Combo boxes keep their preferred width, hug the left edge and take extra horizontal
            // weight. Lists fill in both directions, and other controls stretch horizontally.
            if (comp instanceof JComboBox) {
                constraints.anchor = GridBagConstraints.WEST;
                constraints.fill = GridBagConstraints.NONE;
                constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
                constraints.weightx = 1;
                add(comp, constraints);
                return 75001;
            } else if (comp instanceof JList) {
                constraints.gridx = 1;
                constraints.gridy = 0; // same row
                constraints.fill = GridBagConstraints.BOTH;
                constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
                add(comp, constraints);
                return 75001;
            } else {
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
                constraints.weightx = 1.0;
                add(comp, constraints);
            }
        }
        // This check is reached for every layout, including the grid case with a control that is
        // neither a combo box nor a list, but the box is built only for the expression layout.
        if (getLayout() instanceof ExpressionQuestionLayout) {
            Box outBox = Box.createHorizontalBox();
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            outBox.add(label);
            outBox.add(Box.createRigidArea(new Dimension(0,5)));
            comp.setAlignmentY(Component.CENTER_ALIGNMENT);
            outBox.add(comp);
            outBox.setAlignmentX(Component.LEFT_ALIGNMENT);
            add(outBox);
        }
        return 75001;
    }

    /**
     * The hAlign argument sets the Y alignment and vAlign sets the X alignment, through getAlignY
     * and getAlignX. The tooltip is set only when it has non-blank text. An icon is loaded only
     * when iconID is non-zero, with modId passed to ResUtils alongside it.
     */
    public JLabel addLabel(String labelStr, int iconID, int modId,
            String tooltip, int hAlign, int vAlign) {
        LOG.log(Level.FINER, "Adding Label:" + labelStr + " Tooltip:" + tooltip
                + " IconID:" + iconID + " IconModID:" + modId + " hPref:"
                + hAlign + " vPref:" + vAlign);
        JLabel label = new JLabel(labelStr);
        label.setFont(parentContainer.getParentFont());
        if (tooltip != null && !tooltip.trim().isEmpty()) {
            label.setToolTipText(tooltip);
        }
        if (0 != iconID) {
            label.setIcon(ResUtils.getIcon(modId, iconID));
        }
        label.setAlignmentY(PhxPanel.getAlignY(hAlign));
        label.setAlignmentX(PhxPanel.getAlignX(vAlign));
        addToLayout(label);
        return label;
    }

    public static void setLabelText(JLabel label, String text) {
        LOG.log(Level.FINER, "setLabelText:" + text);
        label.setText(text);
    }

    /**
     * Rebuilds the label text as HTML with each given range in bold. For "Hello World" with starts
     * {0, 6} and lengths {5, 5}, the loop first yields <b>Hello</b>, then a space and
     * <b>World</b>; totalIdx ends at 11 and the leftover is empty. Ranges must come in ascending
     * order, and one that starts before the previous range ends is skipped with a warning. Any
     * runtime exception, such as an index past the end of the text, is logged, and the label keeps
     * its old text because setText runs last.
     */
    public static void setLabelBoldBoundaries(JLabel label, int[] startBoundaries,
            int[] lengthOfStrings) {
        try {
            String str = label.getText();
            String boldText = "<html>" + "<body>";
            LOG.log(Level.FINER, "Plain Label:" + str);
            int totalIdx = 0;

            int bolded = 0;
            // labels already formatted in html cannot be bolded
            if (str.startsWith("<html>")) {
                LOG.log(Level.WARNING, "Label is already in html" +
                        ", cannot be bolded, returning...");
                return;
            }
            // set beginning boundaries with bolding
            int i;
            for (i = 0; i < startBoundaries.length; i++) {
                if (i > 0
                        && startBoundaries[i] < startBoundaries[i - 1]
                                + lengthOfStrings[i - 1]) {
                    LOG.log(Level.WARNING, "Overlapping bolding boundaries" +
                            " idx:" + startBoundaries[i - 1] + " Length:"
                            + lengthOfStrings[i - 1] + " next idx:"
                            + startBoundaries[i] + " skipping...");
                } else {
                    boldText = boldText + str.substring(totalIdx, startBoundaries[i]); //normal text
                    boldText = boldText + "<b>"; //begin bolded text
                    boldText = boldText + str.substring(startBoundaries[i],
                            (startBoundaries[i] + lengthOfStrings[i])); //bolded text
                    boldText = boldText + "</b>"; //end bolded text
                    totalIdx = startBoundaries[i] + lengthOfStrings[i];
                }
            }
            // The loop leaves i one past the last range, so it steps back once to find where the
            // trailing plain text begins.
            i--;
            // append any leftover portion
            boldText = boldText + str.substring(startBoundaries[i]
                    + lengthOfStrings[i]);

            //end the tags that were used
            boldText = boldText + "</body>" + "</html>";
            LOG.log(Level.FINER, "Bold Label:" + boldText);
            label.setText(boldText);
        } catch (RuntimeException e) {
            // absorb and log exceptions
            LOG.log(Level.SEVERE, "Exception in setLabelBoldBoundaries:", e);
        }
    }

    /**
     * A value of 1 wraps the whole text in bold HTML. Any other value keeps only the text between
     * the first <b> and the following </b>, so <html><body><b>Hi</b></body></html> becomes Hi.
     * Text that has no <b> is set back unchanged.
     */
    public static void setLabelBold(JLabel label, int bolded) {
        LOG.log(Level.FINER, "setLabelBold:" + bolded);
        String boldedStr;
        int begin = 0;
        if (1 == bolded) {
            boldedStr = "<html>" + "<body>" + "<b>";
            boldedStr = boldedStr + label.getText() + "</b>" + "</body>"
                    + "</html>";
            label.setText(boldedStr);
        } else {
            //remove html and bold tags
            boldedStr = label.getText();
            begin = boldedStr.indexOf("<b>");
            if (begin != -1) {
                boldedStr = boldedStr.substring(begin + "<b>".length(),
                        boldedStr.indexOf("</b>"));
            }

            label.setText(boldedStr);
        }
    }

    /**
     * Uses the same style mapping as setPanelBorder, applied to a label.
     */
    public static void setLabelBorder(JLabel label, int borderType,
            int tickness) {
        LOG.log(Level.FINER, "setLabelBorder: Border set to style:"
                + borderType + " thickness:" + tickness);
        Border border = null;

        switch (borderType) {
        case 1:
            border = BorderFactory.createLineBorder(Color.BLACK, tickness);
            break;

        case 2:
            border = BorderFactory.createEtchedBorder();
            break;

        case 3:
            border = BorderFactory.createBevelBorder(BevelBorder.RAISED);
            break;

        default:
            border = BorderFactory.createEmptyBorder(tickness, tickness,
                    tickness, tickness);
            break;
        }

        label.setBorder(border);
    }

    /**
     * The float from getAlignY is truncated to an int and used as a Swing horizontal alignment
     * value. For example, 78002 gives 4.0F, which becomes 4, SwingConstants.RIGHT, while unknown
     * codes give 2, SwingConstants.LEFT.
     */
    public static void setLabelAlignment(JLabel label, int hAlign) {
        LOG.log(Level.FINER, label.getText() + ":Setting alignment:" + hAlign);
        label.setHorizontalAlignment((int) getAlignY(hAlign));
    }

    /**
     * Adds a word-wrapping text area inside a scroll pane. The visible height grows with the text
     * up to 10 rows of 26 pixels, at a fixed width of 300. The area is editable, with a white
     * background, only when editable is 80001; otherwise it takes the panel's background. The
     * callback is registered on the text area itself, not on the scroll pane that joins the
     * layout.
     */
    public JTextArea addTextPane(int editable, String text, int hAlign,
    		int vAlign, long event, long callbackData) {
        final Dimension preferredScrollableViewportSize = new Dimension(300, 23);
        // First estimate: one line per newline that is not the first character, plus each
        // newline-free segment's length divided by 48. Since += on an int truncates after each
        // addition, a single 100-character line gives 1 + 2.08, stored as 3.
        int numberLines = 1;
        int index = 0;
        while ((index = text.indexOf('\n', index)) > 0) {
            numberLines++;
            index++;
        }
        StringTokenizer strTokenizer = new StringTokenizer(text, "\n");
        
        while (strTokenizer.hasMoreTokens()) {
            String token = strTokenizer.nextToken();
            numberLines += token.length() / 48.0;
        }
        boolean isEditable = (80001 == editable);
        LOG.log(Level.FINER,
                "Adding TextPane:" + text + " Editable:" + isEditable
                        + " hPref:" + hAlign + " vPref:" + vAlign);
        // Sets a provisional size before the text is laid out. The height is the line count,
        // capped at 10, times 26 pixels, so 3 lines give 78.
        preferredScrollableViewportSize
                .setSize(300, Math.min(
                        numberLines, 10) * 26);
        // Returns the same Dimension object that this method keeps changing, so the later setSize
        // calls also change the size the area reports to its scroll pane.
        JTextArea textArea = new JTextArea() {
			private static final long serialVersionUID = 1L;

			@Override
            public Dimension getPreferredScrollableViewportSize() {
                return preferredScrollableViewportSize;
            }
        };
        textArea.setEditable(isEditable);
        textArea.setAlignmentY(PhxPanel.getAlignY(hAlign));
        textArea.setAlignmentX(PhxPanel.getAlignX(vAlign));
        textArea.setFont(parentContainer.getParentFont());
        textArea.setText(text);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        // A second estimate measures the wrapping with the area's font. The larger of the two
        // counts wins, and the same cap of 10 rows applies.
        int textAreaRows = getTextAreaRows(textArea, preferredScrollableViewportSize);
        if (numberLines > textAreaRows) {
            textAreaRows = numberLines;
        }
        preferredScrollableViewportSize.setSize(
                preferredScrollableViewportSize.getWidth(), Math.min(
                        textAreaRows, 10) * 26);
        callbackMap.put(textArea, new CallbackInfo(callbackData, event));
        if (isEditable) {
            textArea.setBackground(Color.white);
        } else {
            textArea.setBackground(getBackground());
        }
        textArea.setFocusable(true);
        // Moving the caret to the start keeps the scroll pane showing the top of the text after
        // setText.
        textArea.setCaretPosition(0);
        JScrollPane textScrollPane = new JScrollPane();
        textScrollPane
                .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        textScrollPane.getViewport().add(textArea);
        addToLayout(textScrollPane);
        return textArea;
    }

    /**
     * Counts wrapped lines by walking the text one character at a time, using the area's font
     * metrics. A newline, or a character that would push the current line past the given width,
     * closes the current line and starts the next one with that character. The last partial line
     * is always counted, so empty text gives 1.
     */
    private int getTextAreaRows(JTextArea textArea, Dimension dimension) {
		FontMetrics fontMetrics = textArea.getFontMetrics(textArea.getFont());
		String text = textArea.getText();
		List<String> lines = new ArrayList<String>();
		String currentLine = "";
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n' || fontMetrics.stringWidth(currentLine + c) > dimension.width) {
				lines.add(currentLine);
				currentLine = String.valueOf(c);
			} else {
				currentLine += c;
			}
		}
		lines.add(currentLine);

		return lines.size();

	}

    public static String getTextAreaExpr(JTextArea textArea) {
        String str = textArea.getText();
        LOG.log(Level.FINER, "getTextAreaExpr:" + str);
        return str;
    }

    /**
     * Adds a math editor wrapped in a Scrollable2DEditor. Templates are enabled when
     * enableTemplates is positive, and the editable argument is only logged. The inner editor is
     * mapped to the wrapper in componentMap, so events that name the editor report with the
     * wrapper's CallbackInfo. The editor is named with a looked-up message text and reports
     * changes to this panel through notifyChange.
     */
    public Scrollable2DEditor add2DEditorTextArea(int enableTemplates, int editable, String text,
        int hAlign, int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER, "Adding 2DTextArea editable:" + editable + " hPref:" + hAlign + " vPref:" + vAlign);
        String editorName = MessageUtils.lookupMessage("configpanel.equation.correctAnswer.field.name");
        final Scrollable2DEditor twoDTextField = new Scrollable2DEditor(
        		enableTemplates > 0, ApplWrapper.getCurrentExecutionContextN(), false, false, false);
        twoDTextField.get2DEditor().setName(editorName);
        twoDTextField.get2DEditor().setExpression(text);
        twoDTextField.get2DEditor().setNotifiableParent(this);
        twoDTextField.setAlignmentY(PhxPanel.getAlignY(hAlign));
        twoDTextField.setAlignmentX(PhxPanel.getAlignX(vAlign));
        callbackMap.put(twoDTextField, new CallbackInfo(callbackData, event));
        componentMap.put(twoDTextField.get2DEditor(), twoDTextField);
        // When the floating editor fires an action, 85001 is sent only while no text has been
        // typed. The key listener added next sets the editor's text-inserted flag on each key
        // press, and after that these actions stop reporting.
        twoDTextField.getMathFloatingEditor().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!twoDTextField.get2DEditor().isTextInserted()) {
                	doCallback(twoDTextField.get2DEditor(), 85001);
                }
            }
        });
        twoDTextField.get2DEditor().addKeyListener(new TwoDEditorKeyListener(twoDTextField.get2DEditor()));
        addToLayout(twoDTextField);
        // The wrapper is registered with ConfigPanelManager as removable only if its type
        // implements EditableStructure.
        if (twoDTextField instanceof EditableStructure) {
			ConfigPanelManager.addRemovableComponent(twoDTextField);
		}
        return twoDTextField;
    }

    /**
     * Reading the expression also runs ConfigPanel validation on the wrapper as a side effect. The
     * wrapper and its inner editor must both be present here.
     */
    public static String get2DEditorTextAreaExpr(Scrollable2DEditor textArea) {
        String str = textArea.get2DEditor().getExpression();
        ConfigPanel.ConfigPanelValidate(textArea);
        return str;
    }

    /**
     * Like set2DEditorTextAreaFormattedExpr, this passes the text to setFormattedExpression with a
     * null second argument. A null wrapper is ignored, and validation still runs when only the
     * inner editor is null.
     */
    public static void set2DEditorTextAreaExpr(Scrollable2DEditor textArea, String text) {
    	if (textArea != null) {
    		if (textArea.get2DEditor() != null) {
	    		textArea.get2DEditor().setFormattedExpression(text, null);
	    	}
	        ConfigPanel.ConfigPanelValidate(textArea);
        }
    }

    public static String get2DEditorTextAreaFormattedExpr(Scrollable2DEditor textArea) {
        String str = textArea.get2DEditor().getFormattedExpression();
        ConfigPanel.ConfigPanelValidate(textArea);
        return str;
    }

    public static void set2DEditorTextAreaFormattedExpr(Scrollable2DEditor textArea, String text) {
    	if (textArea != null) {
    		if (textArea.get2DEditor() != null) {
	    		textArea.get2DEditor().setFormattedExpression(text, null);
	    	}
	        ConfigPanel.ConfigPanelValidate(textArea);
        }
    }

    /**
     * Names the inner editor and the floating editor separately; a null wrapper is ignored.
     */
    public static void setNameTo2DEditorTextArea(Scrollable2DEditor textArea, String firstName, String secondName) {
    	if (textArea != null) {
    		textArea.get2DEditor().setName(firstName);
	    	textArea.getMathFloatingEditor().setName(secondName);
	    }
    }

    /**
     * Adds a 15-column text field that is editable only for 80001. This panel is its focus
     * listener, so gaining focus selects its text and both focus changes reach doCallback.
     */
    public JTextField addTextField(int editable, int hAlign, int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER, "Adding TextField editable:" + editable
                + " hPref:" + hAlign + " vPref:" + vAlign);
        JTextField textField = new JTextField();
        textField.setEditable((80001 == editable));
        textField.setAlignmentY(PhxPanel.getAlignY(hAlign));
        textField.setAlignmentX(PhxPanel.getAlignX(vAlign));
        textField.setFont(parentContainer.getParentFont());
        textField.setColumns(15);
        textField.addFocusListener(this);
        callbackMap.put(textField, new CallbackInfo(callbackData, event));
        addToLayout(textField);
        return textField;
    }

    /**
     * The inline prompt state lives only in the foreground color: 1 paints the text light gray and
     * anything else paints it black. isInlinePrompt reads the state back from that color, so
     * setting the color elsewhere changes what it reports.
     */
    public static void setTextFieldExpr(JTextField textField, String str, int isInline) {
        LOG.log(Level.FINER, "Setting TextField:" + str + " inLinePrompt:" + isInline);
        if (isInline == 1) {
        	textField.setForeground(Color.LIGHT_GRAY);
        } else {
        	textField.setForeground(Color.BLACK);
        }
        textField.setText(str);
    }

    public static String getTextFieldExpr(JTextField textField) {
        String str = textField.getText();
        LOG.log(Level.FINER, "getTextFieldExpr:" + str);
        return str;
    }

    public static int isInlinePrompt(JTextField textField) {
        int isInline = (textField.getForeground()).equals(Color.LIGHT_GRAY) ? 1
                : 0;
        LOG.log(Level.FINER, "TextField isInlinePrompt:" + isInline);
        return isInline;
    }

    /**
     * Installs a FixedSizePlainDocument built with the given limit. The current text is read first
     * because the new document starts empty, and it is then set again into the new document. A
     * null field is logged and ignored.
     */
    public static void setTextFieldMaxExpLength(JTextField textField, int maxLength) {
        String newStr = "";
        if (textField == null) {
            LOG.log(Level.SEVERE,"setTextFieldMaxExpLength: JTextField passed in is null");
            return;
        }
        newStr = textField.getText();
        textField.setDocument(new FixedSizePlainDocument(maxLength));
        textField.setText(newStr);
    }


    /**
     * The action sends 85003 to native code with the handler and data registered for the clicked
     * button, or zeros when none is registered. It looks up the event source at click time, so it
     * serves whichever button instance ends up using it.
     */
    public JButton addButton(String buttonStr, int iconID, int modID, String tooltip,
        int hAlign, int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER, "Adding Button:" + buttonStr + " Tooltip:"
            + tooltip + " IconID:" + iconID + " IconModID:" + modID
            + " hPref:" + hAlign + " vPref:" + vAlign);
        ImageIcon icon = null;

        if (0 != iconID) {
            icon = ResUtils.getIcon(modID, iconID);
        }
        AbstractAction action = new AbstractAction(buttonStr, icon) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                long event = 0;
                long callbackData = 0;
                CallbackInfo info = callbackMap.get(e.getSource());

                if (info != null) {
                    event = info.handler;
                    callbackData = info.callbackData;
                }
                NotifyCallbackN((JComponent) e.getSource(), event,
                        callbackData, 85003);
            }
        };
        JButton button;
        button = new JButton(action);
        button.addFocusListener(this);
        button.setAlignmentY(PhxPanel.getAlignY(hAlign));
        button.setAlignmentX(PhxPanel.getAlignX(vAlign));
        // A null label, or an empty label with an icon, switches to a JideButton that shares the
        // same action; only this replacement receives the tooltip.
        if (buttonStr == null || ("".equals(buttonStr) && icon != null)) {
            button = new JideButton(action);
            button.addFocusListener(this);
            if (tooltip != null && !tooltip.equals("")) {
                button.setToolTipText(tooltip);
            }
        }
        button.addKeyListener(new EnterKeyListener());
        callbackMap.put(button, new CallbackInfo(callbackData, event));
        // In a grid layout, buttons fill cells left to right and wrap after gridColumns cells:
        // with 3 columns they go to (0,0), (1,0), (2,0), then (0,1). If setPanelGridSize was never
        // called, gridColumns is 0, the wrap test never matches and every button stays on row 0.
        // Other layouts get a 10 pixel strut after each button.
        if (gridbag != null && getLayout() instanceof GridBagLayout) {
            c.gridx = currentGridX;
            c.gridy = currentGridY;
            add(button, c);
            if (currentGridX == (gridColumns - 1)) {
                currentGridY++;
                currentGridX = 0;
            } else {
                currentGridX++;
            }
        } else {
            add(button);
            add(Box.createHorizontalStrut(10));
        }
        return button;
    }

    /**
     * Loads the icon first. An iconID of 0, or an icon that ResUtils does not supply, leaves the
     * button unchanged and logs a warning.
     */
    public static void setButtonIcon(JButton button, int modID, int iconID) {
        ImageIcon icon = null;
        if (0 != iconID) {
            icon = ResUtils.getIcon(modID, iconID);
        }
        if (button == null || icon == null || !(button instanceof JButton)) {
            LOG.log(Level.WARNING, "Button Icon could not be set button:"
                + button + " modID:" + modID + " iconID:" + iconID);
        } else {
            button.setIcon(icon);
        }
    }

    /**
     * With isMoveToFocus set to 1, hovering over the button gives it focus and sends 85001 on
     * entry and 85002 on exit. The callback map is taken once, from the button's parent at the
     * time of this call, so the button must already sit directly in a PhxPanel, as addButton
     * arranges.
     */
    public static void setButtonMoveTakesFocus(JButton button, int isMoveToFocus) {
        HashMap<JComponent, CallbackInfo> buttonCallbackMap = null;
        if (button == null || isMoveToFocus != 1) {
            return;
        }

        if (button.getParent() instanceof PhxPanel) {
            buttonCallbackMap = ((PhxPanel) button.getParent()).getCallbackMap();
        }

        final HashMap<JComponent, CallbackInfo> finalCallbackMap = buttonCallbackMap;
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (e.getComponent() instanceof JButton) {
                    ((JButton) e.getComponent()).requestFocus();
                    long event = 0;
                    long callbackData = 0;
                    CallbackInfo info = finalCallbackMap.get(e.getSource());
                    if (info != null) {
                        event = info.handler;
                        callbackData = info.callbackData;
                    }
                    NotifyCallbackN((JComponent) e.getSource(), event,
                            callbackData, 85001);
                    // Clearing the shared flag makes the focusGained that follows requestFocus
                    // skip its own direct 85001 notice, since this handler has just sent one.
                    isColorRequired = false;
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (e.getComponent() instanceof JButton) {
                    long event = 0;
                    long callbackData = 0;
                    CallbackInfo info = finalCallbackMap.get(e.getSource());
                    if (info != null) {
                        event = info.handler;
                        callbackData = info.callbackData;
                    }
                    NotifyCallbackN((JComponent) e.getSource(), event,
                            callbackData, 85002);
                    // Setting the flag again means that focus reaching a button by other means,
                    // such as the keyboard, sends the direct notice in focusGained.
                    isColorRequired = true;
                }
            }

        });
    }

    /**
     * Adds a check box that starts selected when checkState is 81001. Every item state change,
     * whether checking or unchecking, sends 85003 through doCallback.
     */
    public JCheckBox addCheckBox(String checkBoxStr, int checkState, int hAlign, int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER, "Adding Label:" + checkBoxStr + " Checked:" + checkState
            + " hPref:" + hAlign + " vPref:" + vAlign);
        final JCheckBox checkBox;
        checkBox = new JCheckBox();
        checkBox.setText(checkBoxStr);
        checkBox.setSelected((81001 == checkState));
        checkBox.setAlignmentY(PhxPanel.getAlignY(hAlign));
        checkBox.setAlignmentX(PhxPanel.getAlignX(vAlign));
        checkBox.setFont(parentContainer.getParentFont());

        checkBox.addFocusListener(this);
        checkBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
            	doCallback(checkBox, 85003);
            }
        });

        // A space key press is consumed when the dialog is hosted by a ConfigPanel and
        // NspireModalManager.consumeAction() returns true, so the press does not reach the check
        // box's own key handling.
        checkBox.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyChar() == ' ') {
                    PhxUI dialog = getParentDialog(checkBox);
                    if (dialog.getParentComponent() instanceof ConfigPanel &&
                            NspireModalManager.consumeAction()) {
                        e.consume();
                        return;
                    }
                }
            }
        });

        callbackMap.put(checkBox, new CallbackInfo(callbackData, event));
        addToLayout(checkBox);

        return checkBox;
    }

    /**
     * getSelectedObjects returns null for an unselected button, so this yields 81001 when the box
     * is checked and 81002 otherwise. 81001 matches the value that addCheckBox and
     * setCheckBoxState treat as checked.
     */
    public static int getCheckBoxState(JCheckBox checkBox) {
        int checkState = 81002;
        if (checkBox.getSelectedObjects() != null) {
            checkState = 81001;
        }
        LOG.log(Level.FINER, "CheckBox" + checkBox.getText() + " state:" + checkState);
        return checkState;
    }

    /**
     * Only 81001 checks the box; every other code, not just 81002, unchecks it. setSelected fires
     * the item listener from addCheckBox, so an actual change also sends 85003 while the panel is
     * visible.
     */
    public static void setCheckBoxState(JCheckBox checkBox, int checkState) {
        boolean check = false;

        switch (checkState) {
        case 81001:
            check = true;
            break;

        default:
            check = false;
            break;
        }
        checkBox.setSelected(check);
        LOG.log(Level.FINER, "Setting CheckBox state to:" + check);
    }

    /**
     * Unlike the other add methods, this one feeds vAlign to getAlignY and hAlign to getAlignX.
     * Only selection sends 85003, so a button being switched off reports nothing.
     */
    public JRadioButton addRadioButton(String radioButtonStr, int radioState,
            int hAlign, int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER, "Adding Label:" + radioButtonStr + " Checked:"
            + radioState + " hPref:" + hAlign + " vPref:" + vAlign);
        final JRadioButton radioButton;
        radioButton = new JRadioButton();
        radioButton.setText(radioButtonStr);
        radioButton.setSelected((81001 == radioState));
        radioButton.setAlignmentY(PhxPanel.getAlignY(vAlign));
        radioButton.setAlignmentX(PhxPanel.getAlignX(hAlign));
        radioButton.setFont(parentContainer.getParentFont());
        radioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                	doCallback(radioButton, 85003);
                }
            }
        });
        callbackMap.put(radioButton, new CallbackInfo(callbackData, event));
        addToLayout(radioButton);
        return radioButton;
    }

    public static int getRadioButtonState(JRadioButton radioButton) {
        int radioState = 81002;
        if (radioButton.getSelectedObjects() != null) {
            radioState = 81001;
        }
        LOG.log(Level.FINER, "RadioButton" + radioButton.getText() + " state:" + radioState);
        return radioState;
    }

    /**
     * Follows the same code rule as setCheckBoxState. Selecting a button that was off fires its
     * listener and sends 85003.
     */
    public static void setRadioButtonState(JRadioButton radioButton, int radioState) {
        boolean buttonState = false;

        switch (radioState) {
        case 81001:
            buttonState = true;
            break;

        default:
            buttonState = false;
            break;
        }
        radioButton.setSelected(buttonState);
        LOG.log(Level.FINER, "Setting RadioButton state to:" + buttonState);
    }

    /**
     * Adds a WideComboBox that is editable only for 80001. For an editable box, the editor
     * component gets the panel's font, focus listener and key listener, and is mapped to the combo
     * box so its events report with the combo's callback. The custom key, item, popup and action
     * listeners are attached before the items are added.
     */
    public JComboBox<String> addComboBox(int editable, String[] items, long event, long callbackData) {
        if (LOG.isLoggable(Level.FINER)) {
            LOG.log(Level.FINER,
                    "Adding ComboBox Editable:" + editable + " with Items:");
            for (String item : items) {                
                LOG.log(Level.FINER, " " + item);
            }
        }
        JComboBox<String> comboBox = new WideComboBox();
        comboBox.setFont(parentContainer.getParentFont());
        boolean isEditable = (80001 == editable);
        comboBox.setEditable(isEditable);
        if (isEditable) {
            comboBox.getEditor().getEditorComponent().setFont(parentContainer.getParentFont());
            comboBox.getEditor().getEditorComponent().addFocusListener(this);
            comboBox.getEditor().getEditorComponent().addKeyListener(new ComboBoxKeyListener());
            componentMap.put((JComponent) comboBox.getEditor().getEditorComponent(), comboBox);
        }
        comboBox.addKeyListener(new ComboBoxKeyListener());
        comboBox.addFocusListener(this);
        comboBox.setKeySelectionManager(new ComboBoxKeySelectionManager(comboBox));
        comboBox.addItemListener(new ComboBoxItemListener());
        comboBox.addPopupMenuListener(new ComboBoxPopupMenuListener());
        comboBox.addActionListener(new ComboBoxActionListener());
        for (int i = 0; i < items.length; i++) {
            comboBox.addItem(items[i]);
        }
        callbackMap.put(comboBox, new CallbackInfo(callbackData, event));
        addToLayout(comboBox);
        return comboBox;
    }

    /**
     * Returns -1 when nothing is selected, as JComboBox does.
     */
    public static int getComboBoxSelectionIndex(JComboBox<?> comboBox) {
        int idx = comboBox.getSelectedIndex();
        if (idx == -1)
            idx = -1;
        LOG.log(Level.FINER, "ComboBox selection Index:" + idx);
        return idx;
    }

    /**
     * Reads the prompt state from the editor's foreground color, which setComboBoxExpr sets only
     * on editable boxes.
     */
    public static int isInlinePrompt(JComboBox<?> comboBox) {
        int isInline = (comboBox.getEditor().getEditorComponent().getForeground()).equals(Color.LIGHT_GRAY) ? 1
                : 0;
        LOG.log(Level.FINER, "Combobox isInline:" + isInline);
        return isInline;
    }

    /**
     * Boxes drawn by IconComboBoxRenderer hold IconComboBoxItemData, and their string is returned;
     * other boxes are expected to hold strings. For an editable box the fallback below returns the
     * text typed into the editor.
     */
    public static String getComboBoxSelectedItem(JComboBox<?> comboBox) {
        String str = null;
        if (comboBox.getRenderer() instanceof IconComboBoxRenderer) {
            IconComboBoxItemData selectedItem = (IconComboBoxItemData) comboBox.getSelectedItem();
            str = selectedItem.getString();
        } else {
            str = (String) comboBox.getSelectedItem();
        }

        // Fall back to the editor's item when no selected item text is available
        if ((str == null || str.equalsIgnoreCase("") || str.length() == 0)
                && comboBox.getEditor().getItem() != null) {
            LOG.log(Level.FINER, "getComboBoxSelectedItem " +
                    "is empty hence querying the editor item...");
            str = (String) comboBox.getEditor().getItem();
        }
        LOG.log(Level.FINER, "getComboBoxSelectedItem:" + str);
        return str;
    }

    /**
     * Replaces every item of a WideComboBox, with its action and item listeners removed during the
     * rebuild and restored afterwards. For any other combo box type it returns false and changes
     * nothing.
     */
    public static boolean updateComboBoxItems(JComboBox<String> combobox, String[] newItems) {
    	boolean isSuccess = false;
    	if (combobox instanceof WideComboBox) {
    		((WideComboBox) combobox).removeActionListener();
			((WideComboBox) combobox).removeItemListener();
	    	combobox.removeAllItems();
	    	for (int i = 0; i < newItems.length; i++) {
	    		combobox.addItem(newItems[i]);
	    	}
	    	((WideComboBox) combobox).restoreActionListener();
			((WideComboBox) combobox).restoreItemListener();
	    	isSuccess = true;
	    	LOG.log(Level.FINER, "ComboBox content has been updated");
    	}
    	return isSuccess;
    }

    /**
     * A null or empty box is ignored. When either custom listener cannot be found, the selection
     * still changes, but with all listeners active. An index below -1 or past the last item makes
     * setSelectedIndex throw.
     */
    public static void setComboBoxExprByIndex(JComboBox<?> comboBox, int idx) {
        if (comboBox == null || comboBox.getItemCount() == 0) {
            LOG.log(Level.FINER, "The ComboBox is either null or empty");
            return;
        }
        LOG.log(Level.FINER, "setComboBoxExprByIndex:" + idx);

        ItemListener[] itemListeners = comboBox.getItemListeners();
        ComboBoxItemListener customItemListener = null;
        for (ItemListener itemL : itemListeners) {
            if (itemL instanceof ComboBoxItemListener) {
                customItemListener = (ComboBoxItemListener) itemL;
                break;
            }
        }
        ActionListener[] actionListeners = comboBox.getActionListeners();
        ComboBoxActionListener customActionListener = null;
        for (ActionListener actionL : actionListeners) {
            if (actionL instanceof ComboBoxActionListener) {
                customActionListener = (ComboBoxActionListener) actionL;
                break;
            }
        }
        if (customActionListener != null && customItemListener != null) {
            // suppress the callbacks while the selection is changed here
            customActionListener.setCallbackEnabled(false);
            customItemListener.setCallbackEnabled(false);

            comboBox.setSelectedIndex(idx);

            customItemListener.setCallbackEnabled(true);
            customActionListener.setCallbackEnabled(true);
        } else {
            comboBox.setSelectedIndex(idx);
        }
    }

    /**
     * For an inline prompt (1) the editable box's editor is colored light gray; otherwise it is
     * colored black. expr is then selected with the parent panel's comboBoxSelecting flag raised.
     * The cast requires the combo box's direct parent to be a PhxPanel.
     */
    public static void setComboBoxExpr(JComboBox<?> comboBox, String expr, int isInline) {
        LOG.log(Level.FINER, "setComboBoxExpr:" + expr + " isInlinePrompt:" + isInline);
        if (comboBox.isEditable()) {
        	if (1 == isInline) {
        		comboBox.getEditor().getEditorComponent().setForeground(Color.LIGHT_GRAY);
        	} else {
        		comboBox.getEditor().getEditorComponent().setForeground(Color.BLACK);
        	}
        }
        PhxPanel parent = (PhxPanel) comboBox.getParent();
        parent.setComboBoxSelecting(true);
        comboBox.setSelectedItem(expr);
        parent.setComboBoxSelecting(false);
    }

    /**
     * A non-editable JComboBox ignores setSelectedItem for a value that is not in its list, so the
     * box is made editable just for the selection. Afterwards it is left non-editable, whatever it
     * was before.
     */
    public static void setComboBoxEmptyValue(JComboBox<?> comboBox, String value) {
        LOG.log(Level.FINER, "setComboBoxValue:" + value);
        PhxPanel parent = (PhxPanel) comboBox.getParent();
        parent.setComboBoxSelecting(true);
        comboBox.setEditable(true);
        comboBox.setSelectedItem(value);
        comboBox.setEditable(false);
        parent.setComboBoxSelecting(false);
    }

    /**
     * Uses the same wiring as addComboBox, but with a plain JComboBox drawn by
     * IconComboBoxRenderer and with alignment taken from hAlign and vAlign.
     * getComboBoxSelectedItem relies on that renderer to recognise boxes holding
     * IconComboBoxItemData.
     */
    public JComboBox<IconComboBoxItemData> addIconComboBox(int editable, IconComboBoxItemData[] items, int hAlign, int vAlign, long event, long callbackData) {
        if (LOG.isLoggable(Level.FINER)) {
            LOG.log(Level.FINER, "Adding ComboBox Editable:" + editable
              + " with Items:");
            for (IconComboBoxItemData item : items) {
                LOG.log(Level.FINER, " " + item.getString());
            }
        }
        JComboBox<IconComboBoxItemData> comboBox = new JComboBox<IconComboBoxItemData>();
        comboBox.setRenderer(new IconComboBoxRenderer());

        comboBox.setAlignmentY(PhxPanel.getAlignY(hAlign));
        comboBox.setAlignmentX(PhxPanel.getAlignX(vAlign));
        comboBox.setFont(parentContainer.getParentFont());
        boolean isEditable = (80001 == editable);
        comboBox.setEditable(isEditable);
        if (isEditable) {
            comboBox.getEditor().getEditorComponent().setFont(parentContainer.getParentFont());
            comboBox.getEditor().getEditorComponent().addFocusListener(this);
            comboBox.getEditor().getEditorComponent().addKeyListener(new ComboBoxKeyListener());
            componentMap.put((JComponent) comboBox.getEditor().getEditorComponent(), comboBox);
        }
        comboBox.addKeyListener(new ComboBoxKeyListener());
        comboBox.addFocusListener(this);
        comboBox.setKeySelectionManager(new ComboBoxKeySelectionManager(comboBox));
        comboBox.addItemListener(new ComboBoxItemListener());
        comboBox.addPopupMenuListener(new ComboBoxPopupMenuListener());
        comboBox.addActionListener(new ComboBoxActionListener());
        for (int i = 0; i < items.length; i++) {
            comboBox.addItem(items[i]);
        }
        callbackMap.put(comboBox, new CallbackInfo(callbackData, event));
        addToLayout(comboBox);
        return comboBox;
    }

    /**
     * Builds an integer spinner. SpinnerNumberModel takes the minimum before the maximum, and its
     * constructor throws unless minVal <= value <= maxVal. The editor's text field is mapped to
     * the spinner so its events report with the spinner's callback. Being a JFormattedTextField,
     * it also gets a deferred select-all in focusGained.
     */
    public JSpinner addSpinBox(int value, int maxVal, int minVal, int increment, int hAlign,
        int vAlign, long event, long callbackData) {
        LOG.log(Level.FINER,
            "Adding spin box initial Value" + value + " max:" + maxVal + " min:" + minVal
             + " step:" + increment + " hPref:" + hAlign + " vPref:" + vAlign);
        final SpinnerNumberModel spinnerModel = new SpinnerNumberModel(value, minVal, maxVal, increment);
        final JSpinner spinner = new JSpinner(spinnerModel);
        spinner.setAlignmentY(PhxPanel.getAlignY(hAlign));
        spinner.setAlignmentX(PhxPanel.getAlignX(vAlign));
        spinner.setFont(parentContainer.getParentFont());
        
        final JFormattedTextField textField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        textField.setHorizontalAlignment(JTextField.LEFT);
        textField.setFont(parentContainer.getParentFont());
        callbackMap.put(spinner, new CallbackInfo(callbackData, event));
        componentMap.put(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField(), spinner);
        addToLayout(spinner);
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addFocusListener(this);
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addKeyListener(new SpinnerKeyListener());
        spinner.addChangeListener(new SpinnerListener());
        return spinner;
    }

    public static int getSpinBoxValue(JSpinner spinner) {
        int val = (Integer) spinner.getValue();
        LOG.log(Level.FINER, "getSpinBoxValue:" + val);
        return val;
    }

    /**
     * Clamps the value into the model's range before setting it: with a minimum of 0 and a maximum
     * of 10, a value of 15 becomes 10 and a warning is logged. The Integer casts expect an integer
     * model, such as addSpinBox builds. Runtime exceptions are logged rather than thrown.
     */
    public static void setSpinBoxValue(JSpinner spinner, int value) {
        try {
            if (spinner.getModel() instanceof SpinnerNumberModel) {
                SpinnerNumberModel spinModel = (SpinnerNumberModel) spinner.getModel();
                int min = (Integer) spinModel.getMinimum();
                int max = (Integer) spinModel.getMaximum();
                if (value < min) {
                    LOG.log(Level.WARNING, "Setting spinner value exceeds min:" + min);
                    value = min;
                } else if (value > max) {
                    LOG.log(Level.WARNING, "Setting spinner value exceeds max:" + max);
                    value = max;
                }
            }
            spinner.setValue(value);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "setSpinBoxValue was out of range", e);
        }
    }

    /**
     * Adds a single-selection list showing 4 rows inside a scroll pane. The callback is keyed on
     * the list, but the scroll pane is what joins the layout, so the list's parent is the scroll
     * pane's viewport, not this panel.
     */
    public JList<String> addListBox(String[] items, long event, long callbackData) {
        DefaultListModel<String> model = new DefaultListModel<String>();
        JList<String> listBox = new JList<String>(model);
        listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listBox.setFont(parentContainer.getParentFont());

        listBox.setVisibleRowCount(4);
        JScrollPane jScrollPane1 = new JScrollPane(listBox);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        for (int i = 0; i < items.length; i++) {
            if (LOG.isLoggable(Level.FINER)) {
                LOG.log(Level.FINER, "addListBox item: " + items[i]);
            }
            model.add(i, items[i]);
        }
        // A non-empty list always starts with its first item selected.
        if (items.length > 0) {
            listBox.setSelectedIndex(0);
        }
        callbackMap.put(listBox, new CallbackInfo(callbackData, event));
        addToLayout(jScrollPane1);
        return listBox;
    }

    /**
     * Returns null for an empty list. Entries that are not strings stay null in the array.
     */
    public String[] getListBoxItems(JList<String> listBox) {
        String[] array = null;
        int size = listBox.getModel().getSize();

        if (listBox != null && size > 0) {
            array = new String[size];
            for (int i = 0; i < size; i++) {
                Object obj = listBox.getModel().getElementAt(i);
                if (obj instanceof String) {
                    array[i] = (String) obj;
                }
            }
        }
        return array;
    }

    public static void setListBoxExactItems(JList<String> listBox, int numDisplayedRows) {
        if (listBox == null) {
            LOG.log(Level.SEVERE,"setListBoxExactItems: JList passed in is null");
            return;
        }
        listBox.setVisibleRowCount(numDisplayedRows);
    }

    public static int getListBoxSelection(JList<String> listBox) {
        int retItem = -1;
        if (listBox == null) {
            LOG.log(Level.SEVERE,"getListBoxSelection: JList passed in is null");
            return retItem;
        }
        retItem = listBox.getSelectedIndex();
        LOG.log(Level.FINER,"getListBoxSelection: " + retItem);
        return retItem;
    }

    public static void setListBoxSelection(JList<String> listBox, int index) {
        if (listBox == null) {
            LOG.log(Level.SEVERE,"setListBoxSelection: JList passed in is null");
            return;
        }
        listBox.setSelectedIndex(index);
        listBox.repaint();
    }

    /**
     * On first use, swaps in a DisabledItemSelectionModel sized to the current item count,
     * together with DisabledItemListCellRenderer. It then changes the state of the item given by
     * itemIncrement. The selection is read beforehand and set again afterwards, because a newly
     * installed selection model starts with nothing selected.
     */
    public static void enableListBoxItem(JList<String> listBox, int itemIncrement, boolean isPressed) {
        if (listBox == null) {
            LOG.log(Level.SEVERE,"enableListBoxItem: JList passed in is null");
            return;
        }
        int currentSelection = listBox.getSelectedIndex();

        if (!(listBox.getSelectionModel() instanceof DisabledItemSelectionModel)) {
            DisabledItemSelectionModel customSelectionModel = new DisabledItemSelectionModel();
            listBox.setSelectionModel(customSelectionModel);
            customSelectionModel.setListBoxItemsState(listBox.getModel().getSize());

            listBox.setCellRenderer(new DisabledItemListCellRenderer());
        }
        ((DisabledItemSelectionModel) listBox.getSelectionModel()).modifyItemState(itemIncrement, isPressed);
        listBox.setSelectedIndex(currentSelection);
        listBox.repaint();
    }

    /**
     * Maps alignment codes to X alignment values: 79001 gives 1.0, 79002 gives 3.0, and 79003 or
     * any other code gives 0.0.
     */
    public static float getAlignX(int n) {
        float retVal = -1.0F;
        switch (n) {
            case 79001:
                retVal = 1.0F;
                break;
            case 79002:
                retVal = 3.0F;
                break;
            case 79003:
                retVal = 0.0F;
                break;
            default:
                retVal = 0.0F;
                break;
        }
        return retVal;
    }

    /**
     * 78001 and unknown codes give 2.0, 78002 gives 4.0 and 78003 gives 0.0. setLabelAlignment
     * relies on these being whole numbers.
     */
    public static float getAlignY(int n) {
        float retVal = -1.0F;
        switch (n) {
            case 78001:
                retVal = 2.0F;
                break;
            case 78002:
                retVal = 4.0F;
                break;
            case 78003:
                retVal = 0.0F;
                break;
            default:
                retVal = 2.0F;
                break;
        }
        return retVal;
    }

    /**
     * The nested panel shares this panel's container and font but has its own maps and layout, so
     * controls added to it report only through it.
     */
    public PhxPanel newPanel(String groupName) {
        PhxPanel panel = new PhxPanel(parentContainer, groupName);
        add(panel);
        return panel;
    }

    /**
     * Central route from Swing events to native code. Nothing is sent while this panel is hidden,
     * or when neither map knows the source. A source found in componentMap is replaced by the
     * control it maps to, and that control's CallbackInfo supplies the handler, data and index. A
     * handler of 0 only logs a warning, and a positive index selects the indexed native call.
     */
    public void doCallback(Object source, int eventType) {
        JComponent target = null;
        long event = 0;
        long callbackData = 0;
        int callbackIndex = 0;
        CallbackInfo info = null;

        if (!isVisible()) {
            LOG.log(Level.WARNING,
                    "Dialog is not visible, ignoring callback...");
            return;
        }
        if ((callbackMap.get(source) == null)
                && (componentMap.get(source) == null)) {
            LOG.log(Level.WARNING, "Callback is not set for:"
                    + source.getClass().getName());
            return;
        }

        //comboboxes have their own editor which is tied to the combobox object
        target = componentMap.get(source);
        // For example, focus on a spinner's text field arrives with the field as its source and is
        // reported with the spinner's handler and data.
        if (target != null) {
            source = (Object) target;
        }
        info = callbackMap.get(source);

        if (info != null) {
            event = info.handler;
            callbackData = info.callbackData;
            callbackIndex = info.callbackIndex;
        }

        if (0 != event) {
            if (callbackIndex <= 0) {
                NotifyCallbackN((JComponent) source, event, callbackData, eventType);
                LOG.log(Level.FINER,
                        "Doing callback for:" + source.getClass().getName()
                                + " eventType:" + eventType);
            } else {
                NotifyIndexedCallbackN((JComponent) source, event, callbackData, eventType, callbackIndex);
                LOG.log(Level.FINER,
                        "Doing callback for:" + source.getClass().getName()
                                + " eventType:" + eventType + " index:"
                                + callbackIndex);
            }
        } else {
            LOG.log(Level.WARNING, "Callback handler for:"
                    + source.getClass().getName() + " is null");
        }
    }

    /**
     * Only controls already registered in callbackMap change; anything else is ignored. Once the
     * index is above 0, doCallback uses the indexed native call for that control.
     */
    public void setCallbackIndex(Object source, int idx) {
        CallbackInfo info = null;
        info = callbackMap.get(source);
        if (info != null) {
            info.callbackIndex = idx;
            return;
        }
    }

    /**
     * Temporary focus changes, such as those caused by switching windows, are ignored here, and so
     * is the whole chain of callbacks below.
     */
    @Override
    public void focusGained(FocusEvent ev) {
        if (ev.isTemporary()) {
            return;
        }
        if (ev.getSource() instanceof JComboBox) {
            LOG.log(Level.FINER, "focusgained", ev);
        }
        Object source = ev.getSource();
        LOG.log(Level.FINER, "Focus Gained:" + source.getClass().getName());
        // Select all the contents of the text field by default
        if (source instanceof JTextField) {
            ((JTextField) source).selectAll();
            // A text field whose parent is a combo box is that box's editor. For it, as for
            // buttons below, the container's isComponentVisible is called with the component.
            if (((JTextField) source).getParent() instanceof JComboBox) {
                parentContainer.isComponentVisible(source);
            }
        }

        if (source instanceof JButton) {
            parentContainer.isComponentVisible(source);
        }

        if (source instanceof JFormattedTextField) {
            final JFormattedTextField formattedTextField = (JFormattedTextField) source;

            // The selection is deferred with invokeLater so that it happens after the formatted
            // field finishes its own focus handling, which could otherwise undo it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    formattedTextField.selectAll();
                }
            });
        }
        // A button normally gets a direct 85001 notice here. If mouseEntered from
        // setButtonMoveTakesFocus has just sent one, the shared flag is false, and this only
        // resets it to true. Buttons that pass the icon check below also go on to doCallback with
        // 85001.
        if (ev.getSource() instanceof JButton) {
            if (isColorRequired) {
                long event = 0;
                long callbackData = 0;
                CallbackInfo info = callbackMap.get(ev.getSource());

                if (info != null) {
                    event = info.handler;
                    callbackData = info.callbackData;
                }
                NotifyCallbackN((JComponent) ev.getSource(), event, callbackData,
                        85001);
            } else {
                isColorRequired = true;
            }
            // buttons whose icon name contains COLOR get no further callback
            final JButton currentButton = (JButton) ev.getSource();
            if (currentButton.getIcon() != null
                    && currentButton.getIcon().toString().contains("COLOR")) {
                return;
            }
        }
        // A multiple-choice box is only repainted when it gains focus; no callback is sent for it.
        if (ev.getSource() instanceof MultipleChoiceAnswerBox) {
        	((MultipleChoiceAnswerBox) ev.getSource()).repaint();
        	return;
        }
        doCallback(source, 85001);
    }

    /**
     * Sends 85002 only for components known to either map. When the source has its own dialog,
     * that dialog's isVisible decides. On the fallback path, simply finding a dialog counts as
     * visible.
     */
    @Override
    public void focusLost(FocusEvent ev) {
        if (ev.isTemporary()) {
            return;
        }
        Object source = ev.getSource();
        LOG.log(Level.FINER, "Focus Lost:" + source.getClass().getName());
        if (callbackMap.get(source) == null
                && componentMap.get(source) == null) {
            return;
        }
        PhxUI dialog = getParentDialog((JComponent) source);

        Boolean isDialogVisible = null;
        // without a dialog of its own, check the component the source is mapped to
        if (dialog == null) {
            isDialogVisible = (getParentDialog(componentMap.get(source)) != null) ? true
                    : false;
        } else {
            isDialogVisible = dialog.isVisible();
        }

        if (isDialogVisible) {
        	doCallback(source, 85002);
        }
    }

    public PhxUI getParentContainer() {
        return parentContainer;
    }

    /**
     * Walks up the parent chain. A PhxPanel gives its own container, a component whose parent is a
     * PhxDialog gives that dialog, and anything else recurses to its parent. It returns null for a
     * null component, or once the chain reaches a component whose parent is the MainFrame.
     */
    public static PhxUI getParentDialog(JComponent comp) {
        PhxUI dialog = null;
        if (comp != null && !(comp.getParent() instanceof MainFrame)) {
            if (comp instanceof PhxPanel) {
                dialog = ((PhxPanel) comp).parentContainer;
            } else if (comp.getParent() instanceof PhxDialog) {
                dialog = (PhxUI) comp.getParent();
            } else {
                dialog = getParentDialog((JComponent) comp.getParent());
            }
        }
        return dialog;
    }

    public HashMap<JComponent, CallbackInfo> getCallbackMap() {
        return callbackMap;
    }
    
    public boolean isComboBoxSelecting() {
    	return comboBoxSelecting;
    }
    
    public void setComboBoxSelecting(boolean selecting) {
    	comboBoxSelecting = selecting;
    }
    
    /**
     * This flag is static, so every panel and button shares it. mouseEntered in
     * setButtonMoveTakesFocus clears it, and mouseExited and focusGained set it again.
     */
    public static boolean isColorRequired = false;

    /**
     * MultipleResponseBox Methods.
     */

    public MultipleResponseBox addMultipleResponseBox(String prefix, String[] items, long event,
                                                      long callbackData, boolean selected) {
        // The box creates its own rows. Each row's 2D editor gets a key listener that reports the
        // box and the row index, and each row button gets a listener bound to the box.
        final MultipleResponseBox multipleResponseBox = new MultipleResponseBox(prefix, this, items, event,
                callbackData, selected);

        for (GroupedComponentAndButtons elem : multipleResponseBox.getItemsComponents()) {
            if (elem.getEditor() instanceof Scrollable2DEditor) {
                Scrollable2DEditor singleShapedButton = (Scrollable2DEditor) elem.getEditor();
                singleShapedButton.get2DEditor().addKeyListener(
                        new TwoDEditorKeyListener(multipleResponseBox, elem.getIndex()));
                componentMap.put(multipleResponseBox, singleShapedButton);
            }

            for (JButton button : elem.getButtons()) {
                button.addActionListener(new CustomShapedButtonsActionListener(multipleResponseBox));
            }
        }

        // The box supplies its own CallbackInfo, which doCallback reads for it and for every row
        // editor whose listener names the box.
        callbackMap.put(multipleResponseBox, multipleResponseBox.getCallbackInfo());
        // This self-mapping replaces any editor mapping the loop put under the same box key, so
        // the box resolves to itself in doCallback.
        componentMap.put(multipleResponseBox, multipleResponseBox);

        addToLayout(multipleResponseBox);
        
        if (multipleResponseBox instanceof EditableStructure) {
			ConfigPanelManager.addRemovableComponent(multipleResponseBox);
		}
        
        return multipleResponseBox;
    }

    public static void changeMultipleResponseBoxPrefixLabel(MultipleResponseBox multipleResponseBox, String prefix) {

        multipleResponseBox.changeMultipleResponseBoxPrefixLabel(prefix);

    }

    /**
     * Being static, this builds the new row's key listener on the PhxPanel returned by the box's
     * getNotifiableParent. The row's buttons are wired to the box, and every row's names are
     * reassigned after the insertion.
     */
    public static void addMultipleResponseBoxItem(MultipleResponseBox multipleResponseBox, String item, int index,
                                                  boolean selected) {
        multipleResponseBox.addMultipleResponseBoxItem(item, index, selected);

        if (multipleResponseBox.getItem(index).getEditor() instanceof Scrollable2DEditor) {
            ((Scrollable2DEditor) multipleResponseBox.getItem(index).getEditor()).get2DEditor()
                    .addKeyListener(((PhxPanel) multipleResponseBox.getNotifiableParent())
                            .new TwoDEditorKeyListener(multipleResponseBox, index));
        }

        for (JButton button : multipleResponseBox.getItem(index).getButtons()) {
            button.addActionListener(new CustomShapedButtonsActionListener(multipleResponseBox));
        }

        multipleResponseBox.setNameToMultipleResponseBoxItems();

    }

    public static void changeMultipleResponseBoxItem(MultipleResponseBox multipleResponseBox, String item,
                                                     int index) {

        multipleResponseBox.changeMultipleResponseBoxItem(item, index);

    }

    public static void deleteMultipleResponseBoxItem(MultipleResponseBox multipleResponseBox, int index) {
        multipleResponseBox.deleteMultipleResponseBoxItem(index);

        multipleResponseBox.setNameToMultipleResponseBoxItems();
    }

    public static int getMultipleResponseBoxCurrentIndex(MultipleResponseBox multipleResponseBox) {
        return multipleResponseBox.getCurrentIndex();
    }

    public static String getMultipleResponseBoxItemExpression(MultipleResponseBox multipleResponseBox, int index) {
        return multipleResponseBox.getItemExpression(index);

    }

    public static void setMultipleResponseBoxNames(MultipleResponseBox multipleResponseBox, String expressionButtonName,
                                                   String choiceButtonName, String indexButtonName, String textAreaName) {

        multipleResponseBox.setMultipleResponseBoxNames(expressionButtonName, choiceButtonName, indexButtonName,
                textAreaName);

    }
    
    /**
     * Each row holds an X and a Y editor. Their key listeners carry the row index with type 0 for
     * X and 1 for Y, and the listener stores both in the box as its current index and type before
     * calling back.
     */
    public CoordinatePointsBox addCoordinatePointsBox(String[] x, String[] y, long event,
              long callbackData) {
      final CoordinatePointsBox coordinatePointsBox = new CoordinatePointsBox(this, x, y, event, callbackData);

      for (GroupedComponentAndButtons elem : coordinatePointsBox.getItemsComponents()) {
          if (elem.getEditor() instanceof CoordinatePointsComponent) {
              CoordinatePointsComponent singleShapedButton = (CoordinatePointsComponent) elem.getEditor();
              singleShapedButton.getEditorX().get2DEditor().addKeyListener(
                      new TwoDEditorKeyListener(coordinatePointsBox, elem.getIndex(), 0));
              singleShapedButton.getEditorY().get2DEditor().addKeyListener(
                      new TwoDEditorKeyListener(coordinatePointsBox, elem.getIndex(), 1));
          }
    	  for (JButton button : elem.getButtons()) {
              button.addActionListener(new CustomShapedButtonsActionListener(coordinatePointsBox));
          }
      }
      
      callbackMap.put(coordinatePointsBox, coordinatePointsBox.getCallbackInfo());
      componentMap.put(coordinatePointsBox, coordinatePointsBox);

      addToLayout(coordinatePointsBox);
      if (coordinatePointsBox instanceof EditableStructure) {
			ConfigPanelManager.addRemovableComponent(coordinatePointsBox);
		}
      return coordinatePointsBox;
}

/**
 * Wires a row inserted at idx in the same way, building its listeners on the panel returned by
 * getPhxParent, and then renames all rows.
 */
public static void addCoordinatePointsBoxItem(CoordinatePointsBox coordinatePointsBox, String x, String y, int idx) {
      coordinatePointsBox.addCoordinatePointsPanelItem(x, y, idx);

      if (coordinatePointsBox.getItem(idx).getEditor() instanceof CoordinatePointsComponent) {
    	  CoordinatePointsComponent singleShapedButton = (CoordinatePointsComponent) coordinatePointsBox.getItem(idx).getEditor();
          singleShapedButton.getEditorX().get2DEditor().addKeyListener(((PhxPanel) coordinatePointsBox.getPhxParent()).
                  new TwoDEditorKeyListener(coordinatePointsBox, idx, 0));
          singleShapedButton.getEditorY().get2DEditor().addKeyListener(((PhxPanel) coordinatePointsBox.getPhxParent()).
                  new TwoDEditorKeyListener(coordinatePointsBox, idx, 1));
      }
      
      for (JButton button : coordinatePointsBox.getItem(idx).getButtons()) {
          button.addActionListener(new CustomShapedButtonsActionListener(coordinatePointsBox));
      }

      coordinatePointsBox.setNameToCoordinatePointsBoxItems();

}

public static void changeCoordinatePointsBoxItem(CoordinatePointsBox coordinatePointsBox, String item,
              int index, int activeType) {

      coordinatePointsBox.changeCoordinatePointsPanelItem(item, index, activeType);

}  

public static void deleteCoordinatePointsBoxItem(CoordinatePointsBox coordinatePointsBox, int index) {
      coordinatePointsBox.deleteCoordinatePointsPanelItem(index);

      coordinatePointsBox.setNameToCoordinatePointsBoxItems();
}

public static int getCoordinatePointsBoxCurrentIndex(CoordinatePointsBox coordinatePointsBox) {
      return coordinatePointsBox.getCurrentIndex();
}
/**
 * Returns the type most recently stored by a key press, which is 0 for an X editor and 1 for a Y
 * editor with the listeners this panel attaches.
 */
public static int getCoordinatePointsBoxItemType(CoordinatePointsBox coordinatePointsBox) {
      return coordinatePointsBox.getCurrentType();
}

public static String getCoordinatePointsBoxItemExpression(CoordinatePointsBox coordinatePointsBox, int index,
              int type) {
      return coordinatePointsBox.getItemExpression(index, type);

}

public static void setCoordinatePointsBoxNames(CoordinatePointsBox coordinatePointsBox, 
											String addPointButtonName, 
              								String addConstraintsButtonName, 
              								String deletePointButtonName, 
              								String indexButtonName, 
              								String boxName1,
              								String boxName2) {

      coordinatePointsBox.setCoordinatePointsBoxNames(addPointButtonName, addConstraintsButtonName, 
              									deletePointButtonName, indexButtonName,
              									boxName1, boxName2);

}

private void removeFromLayout(JComponent comp) {
    LOG.log(Level.FINER, "removing from layout.... " + comp);
    remove(comp);
    repaint();
}
public String getTitle() {
    return title;
 }

	/**
	 * Registered in both maps with its own CallbackInfo. focusGained only repaints it, so gaining
	 * focus sends nothing for it from here.
	 */
	public MultipleChoiceAnswerBox addMultipleChoiceAnswerBox(String[] items, long event, long callbackData) {
		MultipleChoiceAnswerBox choiceBox = new MultipleChoiceAnswerBox(this, items, event, callbackData);
		callbackMap.put(choiceBox, choiceBox.getCallbackInfo());
		componentMap.put(choiceBox, choiceBox);
		addToLayout(choiceBox);
		if (choiceBox instanceof EditableStructure) {
			ConfigPanelManager.addRemovableComponent(choiceBox);
		}
		return choiceBox;
	}

	public static void addMultipleChoiceAnswerBoxItem(MultipleChoiceAnswerBox choiceBox, String item, int index) {
		choiceBox.addMultipleChoiceAnswerBoxItem(item, index);
	}
	
	public static void deleteMultipleChoiceAnswerBoxItem(MultipleChoiceAnswerBox choiceBox, int index) {
		choiceBox.deleteMultipleChoiceAnswerBoxItem(index);
	}
	
	/**
	 * These mutators resize the owning dialog afterwards, so the box must already be inside a
	 * dialog that getParentDialog can find.
	 */
	public static void changeMultipleChoiceAnswerBoxItem(MultipleChoiceAnswerBox choiceBox, String item, int index) {
		choiceBox.changeMultipleChoiceAnswerBoxItem(item, index);
		getParentDialog(choiceBox).doResize();
	}
	
	public static void setSelectionModeMultipleChoiceAnswerBox(MultipleChoiceAnswerBox choiceBox, int selectionMode) {
		choiceBox.setSelectionModeMultipleChoiceAnswerBox(selectionMode);
		getParentDialog(choiceBox).doResize();
	}
	
	public static int getSelectionModeMultipleChoiceAnswerBox(MultipleChoiceAnswerBox choiceBox) {
		return choiceBox.getSelectionModeMultipleChoiceAnswerBox();
	}
	
	public static boolean isItemSelected(MultipleChoiceAnswerBox choiceBox, int index) {
		return choiceBox.isItemSelected(index);
	}
	
	public static void setSelectedItem(MultipleChoiceAnswerBox choiceBox, int index, boolean selected) {
		choiceBox.setSelectedItem(index, selected);
		getParentDialog(choiceBox).doResize();
	}
	
	/**
	 * Applies only to Swing components; plain AWT components are left as they are.
	 */
	public static void setEnabledStatus(Component component, boolean isEnabled) {
	    if (component instanceof JComponent) {
	        component.setEnabled(isEnabled);
	    }
	}
	
	public static void setButtonSelectedStatus(Component component, boolean isSelected) {
		if (component instanceof AbstractButton) {
			((AbstractButton) component).setSelected(isSelected);
		}
	}
	
	/**
	 * Only spinners are handled, by toggling the editable state of their editor's text field; the
	 * spinner's arrow buttons are not affected.
	 */
	public static void setEditableStatus(Component component, boolean isEditable) {
		if (component instanceof JSpinner) {
			((JSpinner.DefaultEditor) ((JSpinner) component).getEditor()).getTextField().setEditable(isEditable);
		}
	}
	
	public static void setComponentName(Component component, String componentName) {
		if (component != null) {
			component.setName(componentName);
		}
	}
	
	public static void showModalDialogFromConfigPanel(String title, String text) {
		ModalDialogConfigPanel dialog = new ModalDialogConfigPanel(Application.getINSTANCE(), title, text);
		dialog.showDialog();
	}
	
	/**
	 * The hyperlink is mapped to itself in componentMap only, which is enough for focusLost and
	 * doCallback to accept it as a known source.
	 */
	public Hyperlink createHyperlinkDialog(String displayedText, String text) {
		Hyperlink hyperlink = new Hyperlink(this);
		hyperlink.createHyperlinkDialog(displayedText, text);
		componentMap.put(hyperlink, hyperlink);
		addToLayout(hyperlink);
		return hyperlink;
	}
	
	public static void setBalloonTipPosition(Hyperlink hyperlink, int x, int y) {
		hyperlink.setBalloonTipPosition(x, y);
	}
	
	public static void setBalloonTipText(Hyperlink hyperlink, String text) {
		hyperlink.setBalloonTipText(text);
	}
	
	public static void setHyperlinkText(Hyperlink hyperlink, String text) {
		hyperlink.setHyperlinkText(text);
	}
	
	/**
	 * True only when the owning dialog found by getParentDialog is hosted by a ConfigPanel.
	 */
	public static boolean isConfigPanelDescendant(JComponent component) {
		boolean isDescendant = false;
		PhxUI parentContainer = getParentDialog(component);
		if (parentContainer != null) {
			if (parentContainer.getParentComponent() instanceof ConfigPanel) {
				isDescendant = true;
			}
		}
		return isDescendant;
	}

    /**
     * Called by components that name this panel as their notifiable parent, such as the 2D editors
     * added here. The notification data must be an Integer, which is used as the event code. After
     * the callback, ConfigPanel validation runs on the component and then the panel is
     * revalidated.
     */
    @Override
    public void notifyChange(NotifiableComponent component) {
        doCallback(component.getComponent(), (Integer) component.getNotificationData());
        ConfigPanel.ConfigPanelValidate(component.getComponent());
        validate();
    }

	/**
	 * Reports key presses in 2D editors. callBackObj is what doCallback looks up. It is either a
	 * J2DEditor, which componentMap leads to its wrapper, or a multi-row box whose current row
	 * index, and for coordinate boxes the X or Y type, is set before the callback.
	 */
	public class TwoDEditorKeyListener extends KeyAdapter {

	    private Object callBackObj;
	    private int index;
	    private int type;

	    public TwoDEditorKeyListener(final Object callbackObj) {
	        this.callBackObj = callbackObj;
	    }

	    public TwoDEditorKeyListener(final Object callbackObj, final int idx) {
	        this(callbackObj);
	        this.index = idx;
	    }

	    public TwoDEditorKeyListener(final Object callbackObj, final int idx, final int type) {
	        this(callbackObj, idx);
	        this.type = type;
	    }

	    @Override
	    public void keyPressed(KeyEvent e) {
	        // While a modal dialog is open, the key is consumed and nothing is reported.
	        if (NspireModalManager.modalDialogPresent()) {
	            e.consume();
	            return;
	        }

	        PhxPanel.LOG.log(Level.FINER, "Key typed on 2DEditorTextArea");

	        if (callBackObj instanceof MultipleResponseBox) {
	            MultipleResponseBox multipleBox = (MultipleResponseBox) callBackObj;
	            multipleBox.setCurrentIndex(index);
	        }
	        if (callBackObj instanceof CoordinatePointsBox) {
		        CoordinatePointsBox coordinateBox = (CoordinatePointsBox) callBackObj;
		        coordinateBox.setCurrentIndex(index);
		        coordinateBox.setCurrentType(type);
	        }
	        
	        // Marking the editor as having inserted text stops the floating editor's action
	        // listener in add2DEditorTextArea from sending its 85001 notices.
	        if (callBackObj instanceof J2DEditor) {
	            ((J2DEditor) callBackObj).setTextInserted(true);	            
	        }

	        // Enter sends 85003 and every other key sends 85012. Validation then runs on
	        // callBackObj, which must be a JComponent.
	        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	            PhxPanel.this.doCallback(callBackObj, 85003);
	        } else {
	        	PhxPanel.this.doCallback(callBackObj, 85012);
	        }
	        ConfigPanel.ConfigPanelValidate((JComponent) callBackObj);
	    }

	    /**
	     * Changes the row index this listener reports on later key presses.
	     */
	    public void refreshIndex(int idx) {
	        this.index = idx;
	    }

	}
}
