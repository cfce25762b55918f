/*
 * Builds a popup Alert with an icon, a clickable message label and a close button over a gradient
 * background. getCaptureScreenAlert creates the Alert, fills its content pane through
 * createScreenCaptureAlert, then sets timeout and border, and attaches show and hide animations
 * obtained from the two AlertAnimationCustomization fields. createScreenCaptureAlert also writes
 * effect, speed and smoothness into both customizations. The animations must therefore be fetched
 * after it runs, and getCaptureScreenAlert keeps that order. Hovering over the message swaps its
 * text, and clicking it opens the screenshot window.
 */
package com.ti.et.app.nav.alerts;

import com.jidesoft.alert.Alert;
import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;
import com.jidesoft.utils.PortingUtils;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ScreenCaptureAlert {
	// 0 = entrance animation type, 1 = exit animation type
	public AlertAnimationCustomization _entranceAnimation = new AlertAnimationCustomization(0);
	public AlertAnimationCustomization _exitAnimation = new AlertAnimationCustomization(1);
	private IResourceManagement mResourceManager;
	
	public ScreenCaptureAlert(IResourceManagement resourceManager) {
		mResourceManager = resourceManager;
	}
	
	/**
	 * Rewrites the same effect, speed and smoothness values into both customizations each time an
	 * alert is built, so any values set on them beforehand are replaced.
	 */
	private JComponent createScreenCaptureAlert(final Alert alert, ActionListener actionCallback) {
		  
        // These settings must be in place before getCaptureScreenAlert calls getAnimation, because
        // that call reads whatever values are held at that moment.
        _entranceAnimation.setEffectAnimation(201);
        _entranceAnimation.setSpeedAnimation(10);
        _entranceAnimation.setSmoothnessAnimation(20);
        
        _exitAnimation.setEffectAnimation(201);
        _exitAnimation.setSpeedAnimation(10);
        _exitAnimation.setSmoothnessAnimation(20);
        
		JPanel imageIcon = new JPanel(new BorderLayout(6, 6));
		imageIcon.add(new JLabel( mResourceManager.getImageIcon("alert.screenCapture.mediumIcon")));
		
		JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 0, 0));		
		final JideButton close = createButton(mResourceManager.getImageIcon("alert.screenCapture.closeIcon"));
		
		// The close button calls hidePopupImmediately rather than hidePopup, so it does not go
		// through the hide-animation path that the callback passed in by getCaptureScreenAlert
		// sets up.
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				alert.hidePopupImmediately();
			}
		});
		
		buttonsPanel.add(close);
		
		
		final String text = mResourceManager.lookupMessage("alert.screenCapture.text");
		final String highlightText = mResourceManager.lookupMessage("alert.screenCapture.text.highlightText");
		final JLabel message = new JLabel(text);
		// The text swaps to the highlight message while the pointer is over the label and back on
		// exit. A click opens the singleton screenshot window without hiding the alert.
		message.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseEntered(MouseEvent e) {				
				message.setText(highlightText);
			}
			@Override
			public void mouseExited(MouseEvent e) {				
				message.setText(text);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				ScreenShotWindow.getInstance().showWindow();
			}
		});
		
		PaintPanel paintPanel = new PaintPanel(new BorderLayout(7, 7));
		paintPanel.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		paintPanel.add(message, BorderLayout.CENTER);		
		// AFTER_LINE_ENDS and BEFORE_LINE_BEGINS follow component orientation, so in a
		// left-to-right layout the close button sits on the right and the icon on the left.
		// createTopPanel keeps the button at the top of its column.
		paintPanel.add(JideSwingUtilities.createTopPanel(buttonsPanel), BorderLayout.AFTER_LINE_ENDS);
		paintPanel.add(imageIcon, BorderLayout.BEFORE_LINE_BEGINS);
		
		// make all the components inside paintPanel non-opaque so we see the paint we set on background.
        for (int i = 0; i < paintPanel.getComponentCount(); i++) {
            Component c = paintPanel.getComponent(i);
            JideSwingUtilities.setOpaqueRecursively(c, false);
        }
        // The preferred height is read after all children are added, so the gradient spans the
        // laid-out content. It runs from fully transparent light grey at the top (alpha 0) to
        // opaque white, and it is cyclic.
        paintPanel.setBackgroundPaint(new GradientPaint(0, 0, new Color(240, 240, 240, 0), 0, paintPanel.getPreferredSize().height, new Color(255, 255, 255, 255), true));
		
		return paintPanel;
	}
	
	
	private JideButton createButton(Icon icon) {
		return new JideButton(icon);
	}
	
	/**
	 * Each call builds a new Alert with its own content and freshly fetched animations, so alerts
	 * from separate calls share no Swing components.
	 */
	public Alert getCaptureScreenAlert() {
		final Alert alert = new Alert();
		alert.getContentPane().setLayout(new BorderLayout());
		alert.getContentPane().add(createScreenCaptureAlert(alert, new ActionListener() {

	        public void actionPerformed(ActionEvent e) {
	            CustomAnimation hideAnimation = _exitAnimation.getAnimation();
	            hideAnimation.setVisibleBounds(PortingUtils.getLocalScreenBounds());
	            alert.setHideAnimation(hideAnimation);
	            alert.hidePopup();
	        }
	    }));
		
		alert.setResizable(false);
		alert.setTimeout(10000);
		alert.setTransient(false);
		alert.setPopupBorder(BorderFactory.createLineBorder(new Color(189, 189, 189)));
		
	    CustomAnimation showAnimation = _entranceAnimation.getAnimation();
        // The bounds are set on the object returned by getAnimation, not on the instance held
        // inside the customization.
        showAnimation.setVisibleBounds(PortingUtils.getLocalScreenBounds());
        alert.setShowAnimation(showAnimation);
				
		CustomAnimation hideAnimation = _exitAnimation.getAnimation();
		hideAnimation.setVisibleBounds(PortingUtils.getLocalScreenBounds());
		alert.setHideAnimation(hideAnimation);
		
		return alert;
	}
}
