package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.DocumentViewerChangedEvent;
import com.ti.et.phoenix.app.controller.DocumentViewerListenerInterface;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Container class for the scaleSlider and label, the percentage of the scale value, on the status bar. 
 * This class also add behavior to the status bar scale slider. The status bar scale slider is only enabled
 * when the user is in the Device mode and in the Normal view. When the status bar 
 * scale slider is disabled, the tooltip for the status bar scale slider is updated correspondingly.
 */
public class ScaleSliderStatusBarItem extends StatusBarItem implements
		DocumentListenerInterface, DocumentModeListenerInterface, StatusBarItemListenerInterface,
		DocumentViewerListenerInterface {
	/**
	 * Scale values are percentages on the slider and fractions in the application, for example 150
	 * and 1.5.
	 */
	private static final long serialVersionUID = 1L;
	private JLabel scaleLabel;
    private JLabel sliderValue;
    private JSlider scaleSlider;	
    private final IDocFocusManager focusManager;
    private final IDocumentApplication mApp;
    
    /**
     * Constructor, create the ScaleSliderStatusBarItem
     * @param app IDocumentApplication to which this status bar item belongs
     */
	public ScaleSliderStatusBarItem(IDocumentApplication app) {
		
		mApp = app;
		focusManager = mApp.focusManager();
		Dimension filler = new Dimension(4, 4);
		
		// Listeners are registered before the slider exists; an event fired into setEnabled or
		// statusBarScaleItemUpdated before initSlider() runs would hit a null slider.
		registerListeners();
		
		setLayout(new JideBoxLayout(this));
		setPreferredWidth(200);
		
		initLabels();
        initSlider();
        
        scaleSlider.putClientProperty("JComponent.sizeVariant", "small");
        sliderValue.putClientProperty("JComponent.sizeVariant", "small");
        scaleLabel.putClientProperty("JComponent.sizeVariant", "small");
        
        add(Box.createRigidArea(filler));
        add(scaleLabel);
        add(Box.createRigidArea(filler));
        add(scaleSlider);
        add(sliderValue);
        add(Box.createRigidArea(filler));
        
        // Excluded from recursive opacity changes, unlike the other status bar items.
        putClientProperty("setOpaqueRecursively.excluded", true);
    }
	
	// Register listeners to other controllers
	public void registerListeners() {
		focusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
		focusManager.getDocumentModeListenerIterator().addDocumentModeListenerInterface(this);
		focusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
		focusManager.getDocumentViewerListenerIterator().addDocumentViewerListenerInterface(this);
	}
	
	// Unregister the listeners from other controllers
	public void unregisterListeners() {
		focusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
		focusManager.getDocumentModeListenerIterator().removeDocumentModeListenerInterface(this);
		focusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);
		focusManager.getDocumentViewerListenerIterator().removeDocumentViewerListenerInterface(this);
	}
	
	// Initialize the labels
	private void initLabels() {
		String newLabel = MessageUtils.lookupMessage("statusBar.scaleSliderItem.scaleLabel");
		scaleLabel = new JLabel(newLabel);
		sliderValue = new JLabel();
	}
	
	// Initiate the scaleSlider
	private void initSlider() {
		// The slider range comes from the application's handheld scaling limits, so it is an
		// integer percentage range.
		scaleSlider = new JSlider(mApp.getMinHandheldScaling(), mApp.getMaxHandheldScaling());
		scaleSlider.setPaintTicks(true);
		scaleSlider.setMajorTickSpacing(50);
		// set slider to snap to the tick marks
		scaleSlider.setSnapToTicks(true);
		// The scaling is rounded to a whole percentage, so 0.57 gives 57, not 56.
		int scale = (int) Math.round(mApp.getHandheldScalingValue() * 100);
		// The listener is not attached yet, so this setValue fires no scale notification.
		scaleSlider.setValue(scale);
		sliderValue.setText(formatSliderValueToString(scale));
		scaleSlider.setPreferredSize(new Dimension(80, 100));

		// label listener for the Doc View slider
        scaleSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
            	// Snapping is turned back on at each change because the final branch below turns
            	// it off for values outside the snap bands.
            	scaleSlider.setSnapToTicks(true);
                double scale = ((JSlider) e.getSource()).getValue();
                // if the slider value lies between 2 scenarios alter the slider value to fit the the closest one
                if (scale >= 185 && scale <= 200) {
                	scale = 200.;
                } else if (scale >= 140 && scale <= 160) {
                	scale = 150.;
                } else if (scale >= 100 && scale <= 115) {
                	scale = 100.;
                } else {
                	// valid scale with pre-determined values, do not snap to the tick mark for the
                	// user to have a smoother experience
                	scaleSlider.setSnapToTicks(false);
                }
                scale /= 100;
                // The label shows the raw slider value, not the snapped scale, so they can differ
                // while the slider is in a band.
                sliderValue.setText(formatSliderValueToString(scaleSlider.getValue()));
                scaleSlider.setToolTipText(formatSliderValueToString(scaleSlider.getValue()));
                mApp.setHandheldScalingValue(scale);
                // Each change fires a scale notification; statusBarScaleItemUpdated in turn
                // ignores values equal to the slider's current value, which stops the echo loop.
                updateScaleValue(scale);
            }
        });
		scaleSlider.setVisible(true);

		// notify the listeners of the current handheld scaling
		updateScaleValue(mApp.getHandheldScalingValue());
	}

	// Create a StatusBarScaleItemUpdated to alert the controller about the updated scale value
	private void updateScaleValue(double scale) {
		StatusBarScaleItemUpdated notification = new StatusBarScaleItemUpdated(scale);
		focusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(notification);	
	}
	
	// format the value followed by the localized percentage suffix
	private String formatSliderValueToString(int value) {
		String percentage = MessageUtils.lookupMessage("statusBar.scaleSliderItem.scaleLabelPercentage");
		// The number is followed directly by the localized suffix, for example 150 and "%" give
		// "150%".
		return value + percentage;			
	}
	
	// Get the name of the status bar item
	public String getItemName() {
		return null;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		scaleSlider.setEnabled(enabled);
		sliderValue.setVisible(enabled);
		adjustToolTip(enabled);
	}
	
	// adjust the toolTip for the scale slider
	private void adjustToolTip(boolean enabled) {
		// if enabled, change tooltip to default
		if (enabled) {
			scaleSlider.setToolTipText(formatSliderValueToString(scaleSlider.getValue()));
		}  // if not enable, change tooltip based on the view 
		else {
			// if disabled, check view
			boolean isNormal = mApp.getDocViewerManager().isActiveViewerTab();
			if (isNormal) 
				scaleSlider.setToolTipText(MessageUtils.lookupMessage("statusBar.scaleSliderItem.disabledNormalView"));
			else {
				scaleSlider.setToolTipText(MessageUtils.lookupMessage("statusBar.scaleSliderItem.disabledTileView"));
			}
		}	
	}
	
	// Enable or disable the status bar scale slider depending on the current view and document mode
	private void enableSlider() {
		boolean isNormal = mApp.getDocViewerManager().isActiveViewerTab();		
		DocController currentDocController = mApp.focusManager().getCurrentDocController();
		// The slider is enabled only in Device mode with the Normal view active and the desktop
		// view not equal to 1.
		if (currentDocController != null && currentDocController.getDocumentDesktopView().getCurrentDocDesktopView() == 1) {
	           setEnabled(false);
		} else if (currentDocController != null && currentDocController.getDocumentMode() != null
				&& currentDocController.getDocumentMode().isDeviceMode() && isNormal) {
			// in the Device mode and in the the Normal view
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
	
	// ---------------------------------------------------------------------
	// Document, document mode and status bar item  handlers (listeners)
	// ---------------------------------------------------------------------	
	
	@Override
	public void documentChanged(DocumentChangedEvent event) {
        enableSlider();
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		// The slider is disabled only when the last window closes; otherwise the next change event
		// decides.
		if (mApp.getWindowCount() == 0) {
			// disable the scale slider when there is no document open
			setEnabled(false);
		}
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
		enableSlider();
	}

	@Override
	public void documentModeChanged(DocumentModeChangedEvent event) {
		enableSlider();
	}
	
	@Override
	public void documentViewerChanged(DocumentViewerChangedEvent event) {
		enableSlider();
	}
	
	@Override
	public void statusBarApplicationStateItemUpdated(
			StatusBarApplicationStateItemUpdated notification) {
		// no-op
	}
	
	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
		// nothing
	}
	
	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
		// Rounding makes a value such as 1.999 give 200, so almost equal scales do not move the
		// slider.
		int scale = (int) Math.round(event.getScaleValue() * 100);
		// so that sliders do not notify one another indefinitely
		if (scale == scaleSlider.getValue()) {
			return;
		} else {
			// setValue fires the change listener, which notifies listeners again; the equality
			// check above ends the loop.
			scaleSlider.setValue(scale);			
		}	
	}
	
	@Override
	public void statusBarSettingsItemUpdated(
			StatusBarSettingsItemUpdated event) {
	}

	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated event) {
		
	}
	
	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated event) {
		// nothing
	}
	
	
}
