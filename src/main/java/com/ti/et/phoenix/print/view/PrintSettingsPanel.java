package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.TIDimension;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class that represents the left side of the Print control, which is the set of controls that
 * allows the user to select different controls for the printer.
 * 
 *
 */
public class PrintSettingsPanel extends JPanel {

    /** Logger for this class. */
    private static final Logger LOG = Logger.getLogger(PrintSettingsPanel.class.getName());
    /** Serial Version UID. */
    private static final long serialVersionUID = 1L;
    /** Used to define the minimum, maximum and initial size for the left control. */
    public static final TIDimension LEFT_CONTROL_MIN_SIZE = new TIDimension(300, 730);

    /** Service. */
    private PrintServicePanel servicePanel;
    /** Range Settings Panel. */
    private RangeSettingsPanel rangePanel;
    /** Layout panel. */
    private LayoutSettingsPanel layoutPanel;
    /** Margin Settings Panel. */
    private MarginSettingsPanel marginPanel;
    /** Document information panel. */
    private DocumentInformationPanel documentInfoPanel;
    /** Layout settings panel for publish view.  Used to replace documentInfoPanel. */
    private PVLayoutSettingsPanel pvLayoutSettingsPanel;
    /** Settings for the preview print panel. */
    private PreviewSettingsPanel previewSettingsPanel;
    /**
     * Used to encapsulate the LayoutSettingsPanel and MarginSettingsPanel, just to provide some
     * additional border that encapsulates them. 
     */
    private JPanel layoutMarginPanel;
    /** Button Settings. */
    private ButtonSettingsPanel mButtonPanel;
    
    /** Main Panel that holds all the numerouse components for this panel. */
    private JPanel mainPanel;
    
    /** Access to the Print Control. */
    private PrintControl mPrintControl = PrintControl.getINSTANCE();
    
    /**
     * Constructor of the Print Settings Panel.  Initialized all the components and 
     * sets up the appropriate small space between them.
     */
    public PrintSettingsPanel() {
        // The order matters: initializeComponents must run before addComponents, which places the
        // panels it builds and would otherwise add null components.
        initializeLayout();
        initializeComponents();
        addComponents();
    }

    /**
     * Initializes the layout for this component, and then sets the size of the panel.
     */
    private void initializeLayout() {
        // Every section goes into this grid panel, which is later wrapped in a scroll pane rather
        // than added directly, so a tall layout scrolls vertically.
        mainPanel = new JPanel(new GridBagLayout());
        this.setLayout(new BorderLayout());

        // Minimum, maximum and current size are all set to the same 300 x 730, so the panel asks a
        // layout manager that honours these hints for a fixed size.
        this.setMinimumSize(LEFT_CONTROL_MIN_SIZE);
        this.setMaximumSize(LEFT_CONTROL_MIN_SIZE);
        this.setSize(LEFT_CONTROL_MIN_SIZE);
    }

    /**
     * Initializes/constructs all the components for the printpanel on the left.
     */
    private void initializeComponents() {
        // Service
        servicePanel = new PrintServicePanel();
        
        // Range
        rangePanel = new RangeSettingsPanel();
        
        // Layout
        layoutPanel = new LayoutSettingsPanel();
        
        // Margin
        marginPanel = new MarginSettingsPanel();
        
        // Preview settings
        previewSettingsPanel = new PreviewSettingsPanel();

        // Layout and Margin
        layoutMarginPanel = new JPanel();
        layoutMarginPanel.setLayout(new BoxLayout(layoutMarginPanel, BoxLayout.Y_AXIS));
        // Exactly one of pvLayoutSettingsPanel and documentInfoPanel is created, so the other
        // stays null and callers of its getter must allow for null. In publish view,
        // layoutMarginPanel gets no border and no children, yet it is still added to the grid.
        if (mPrintControl.isPublishView()) {
            pvLayoutSettingsPanel = new PVLayoutSettingsPanel();
        } else {
            // Document Information
            documentInfoPanel = new DocumentInformationPanel();
            layoutMarginPanel.setBorder(BorderFactory.createTitledBorder(
                    MessageUtils.lookupMessage(
                            "printDialog.controlPanel.layout" + ".titleBorder")));
            layoutMarginPanel.add(layoutPanel);
            layoutMarginPanel.add(marginPanel);
        }

        // Command Panel (buttons for Print and Cancel, and Help
        mButtonPanel = new ButtonSettingsPanel();
    }

    /**
     * Adds components to the left side of the print panel. This is sort of like a waterfall
     * layout.
     */
    private void addComponents() {
        GridBagConstraints gbc = new GridBagConstraints();

        // Handle the blank space between the sections
        if (mPrintControl.isPublishView()) {
            // In publish view, 30-pixel struts fill the even rows 0, 2 and 4, which spaces out the
            // service, range and layout sections in rows 1, 3 and 5.
            int stub = 30;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(Box.createVerticalStrut(stub), gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(Box.createVerticalStrut(stub), gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            mainPanel.add(Box.createVerticalStrut(stub), gbc);
        }
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        // This 2-pixel strut sits in column 0, row 0, the only cell in column 0, so it acts as a
        // small left gutter in both views.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(Box.createVerticalStrut(2), gbc);
        
        // Service
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        // The left inset of 15 moves the service panel right; the other sections have no insets.
        gbc.insets = new Insets(0, 15, 0, 2);
        gbc.fill = GridBagConstraints.VERTICAL;
        mainPanel.add(servicePanel, gbc);

        // Print Range
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        mainPanel.add(rangePanel, gbc);

        // Layout and Margin
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        mainPanel.add(layoutMarginPanel, gbc);

        // Document Information or PV Layout Settings
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 1;
        // Rows 6 to 8 are left empty, and GridBagLayout gives empty rows no height, so row 9 sits
        // directly under row 5.
        gbc.gridy = 9;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        if (mPrintControl.isPublishView()) {
            mainPanel.add(pvLayoutSettingsPanel, gbc);
        } else {
            mainPanel.add(documentInfoPanel, gbc);
        }

        // Glue that takes up the remaining vertical space
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 1;
        // This glue is the only cell with non-zero weight, so it takes all the extra vertical
        // space and pushes the preview settings in row 11 to the bottom.
        gbc.weighty = 1;
        gbc.gridx = 1;
        gbc.gridy = 10;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        mainPanel.add(Box.createGlue(), gbc);

        // Preview Settings
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridx = 1;
        gbc.gridy = 11;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        mainPanel.add(previewSettingsPanel, gbc);

        // add Strut to the right side to allow the scroll bar to display correctly
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        // Column 2 holds a 15-pixel strut so that the vertical scroll bar, when it appears, does
        // not cover the content in column 1.
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 1;

        mainPanel.add(Box.createHorizontalStrut(15), gbc);
        // Horizontal scrolling is turned off, so content wider than the viewport is clipped rather
        // than scrolled.
        JScrollPane sc = new JScrollPane(mainPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sc.setBorder(BorderFactory.createEmptyBorder());
        this.add(sc, BorderLayout.WEST);
        // The buttons sit outside the scroll pane and so stay visible however far the settings are
        // scrolled.
        this.add(mButtonPanel, BorderLayout.SOUTH);
    }

    /**
     * Used to provide access to the layout settings component.
     * @return {@link LayoutSettingsPanel} - Layout Setting Panel.
     */
    public synchronized LayoutSettingsPanel getLayoutSettingsPanel() {
        return layoutPanel;
    }

    /**
     * Access the print range panel on the left side.
     * @return ({@link RangeSettingsPanel} - Panel where ranges are entered and selected.
     */
    public RangeSettingsPanel getPrintRangePanel() {
        return rangePanel;
    }

    /**
     * Method that allows us to call on every component to save its settings.
     * Any failure is logged and not rethrown.
     */
    public void saveSettings() {
        try {
            this.servicePanel.saveSettings();
            this.layoutPanel.saveSettings();
            this.marginPanel.saveSettings();
            // documentInfoPanel is null in publish view. The first exception stops the remaining
            // panels from saving.
            if (documentInfoPanel != null) {
                this.documentInfoPanel.saveSettings();
            }
            this.previewSettingsPanel.saveSettings();
        } catch (Exception e) {
            LOG.warning("Issue saving settings." + e);
        }
    }

    public DocumentInformationPanel getDocumentInformationPanel() {
        return documentInfoPanel;
    }

    public PVLayoutSettingsPanel getPVLayoutSettingsPanel() {
        return pvLayoutSettingsPanel;
    }

    public PreviewSettingsPanel getPreviewSettingsPanel() {
        return previewSettingsPanel;
    }

    public PrintServicePanel getServicePanel() {
        return servicePanel;
    }

    public LayoutSettingsPanel getLayoutPanel() {
        return layoutPanel;
    }

    public RangeSettingsPanel getRangePanel() {
        return rangePanel;
    }

    public ButtonSettingsPanel getButtonPanel() {
        return mButtonPanel;
    }
}
