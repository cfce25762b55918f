/*
 * A docking-frame listener: on activation it paints a 2-pixel highlight border on the source
 * frame. It then schedules a call on the Swing event thread that tells the application's focus
 * manager which frame is focused. On deactivation it repaints the border in the plain "control"
 * colour. The frame field is shared by both handlers and the deferred task.
 */
package com.ti.et.phoenix.panel;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;

import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PanelListener extends DockableFrameAdapter {

	private static final Logger LOG = Logger.getLogger(PanelListener.class.getName());
	
	private DockableFrame frame;
	
	@Override
	public void dockableFrameActivated(DockableFrameEvent event) {

		// The field is overwritten by every event, and the Runnable below reads it when it runs
		// rather than when it is queued.
		frame = (DockableFrame)event.getSource();
		
		LOG.fine("dockableFrameActivated: " + frame);
		
		frame.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("textHighlight")));
		
		// invokeLater runs the focus update after the current event has been handled; the null
		// checks make it return quietly when the application or its focus manager is not available
		// yet.
		SwingUtilities.invokeLater (new Runnable () {

			public void run () {

				IApplication app = Application.getINSTANCE().getApp();

				if(app == null){
					
					return;
					
				}
				
				if(app.getFocusManager() == null){
					
					return;
					
				}
				
				app.getFocusManager().setCurrentFocusedComponent(frame);
				
			}

		});

	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent event) {
		
		LOG.fine("dockableFrameDeactivated: "+event.getSource().toString());
		frame = (DockableFrame)event.getSource();
		
		frame.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("control")));
		
	}

}
