package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.utils.TIDimension;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Preview area which contains the preview sheet area and the preview toolbar
 */
public class PreviewArea extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(PreviewArea.class.getName());

    private PreviewSheetArea mPreviewSheetArea = null;
    private PreviewToolBar mPreviewToolBar = null;

    /**
     * Constructor
     */
    public PreviewArea() {
        super(new BorderLayout());
        // A 1 by 1 minimum lets the parent shrink this area far below the children's preferred
        // sizes.
        setMinimumSize(new TIDimension(1,1));

        // Components must be created before they are added, or null would be passed to add.
        initializeComponents();
        addComponents();
    }

    /**
     * Gets the preview tool bar
     * @return Returns the PreviewToolBar object of this area.
     */
    public PreviewToolBar getPreviewToolBar() {
        // Returns the single toolbar created in the constructor.
        return mPreviewToolBar;
    }

    /**
     * Adds Sheet area and Tool Bar to the panel.
     */
    public void addComponents() {

        try {

            // CENTER takes all remaining space, and SOUTH gives the toolbar its preferred height
            // along the bottom.
            add(mPreviewSheetArea, BorderLayout.CENTER);
            add(mPreviewToolBar, BorderLayout.SOUTH);

        }
        catch (Exception e) {
            LOG.warning("Issue adding sheet comps " + e);
        }

    }

    /**
     * Gets the preview sheet area
     * @return PreviewSheetArea object 
     */
    public PreviewSheetArea getPreviewSheetArea() {
        return mPreviewSheetArea;
    }

    /*
     * Initializes the preview components.
     */
    private void initializeComponents() {

        mPreviewSheetArea = new PreviewSheetArea();
        // The sheet area gets the same 1 by 1 minimum, so it does not stop the enclosing area from
        // shrinking.
        mPreviewSheetArea.setMinimumSize(new TIDimension(1, 1));

        mPreviewToolBar = new PreviewToolBar();

    }

}
