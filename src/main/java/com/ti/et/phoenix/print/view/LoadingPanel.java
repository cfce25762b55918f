/*
 * Shows a small undecorated, always-on-top dialog with a spinning progress indicator centered on
 * the screen. getInstance creates one shared instance lazily, and clearOnExit tears it down.
 * showDialog starts or stops the spinner together with the dialog's visibility. As a Runnable, it
 * can be given to a thread that waits 800 ms on Mac or 500 ms elsewhere and then hides the dialog.
 */
package com.ti.et.phoenix.print.view;

import com.jidesoft.swing.InfiniteProgressPanel;
import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.TIDimension;
import com.ti.et.phoenix.utils.ToolkitTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class LoadingPanel extends JDialog implements Runnable{

	private static final long serialVersionUID = 1L;
	public static LoadingPanel mInstance = null;
	private static final Logger LOG = Logger.getLogger(LoadingPanel.class.getName());
	
	InfiniteProgressPanel mProgBar = null;
	JPanel mContentPanel = new JPanel();
	String mPreviewMsg = null;
	String mPrintingMsg = null;
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized LoadingPanel getInstance(){
		if(null==mInstance){
			mInstance = new LoadingPanel();
		}
		return mInstance;
	}
	
	/**
	 * Hides and disposes the dialog, then clears the field so that a later getInstance builds a
	 * new one.
	 */
	public static void clearOnExit(){
		if(null!=mInstance){
			mInstance.showDialog(false);
			mInstance.dispose();
		}
		mInstance = null;
	}
	
	public LoadingPanel(){
		try{
			setSize(200, 100);
			// Window-close requests leave the dialog showing; only showDialog(false) hides it.
			this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			this.setUndecorated(true);
			this.getRootPane().setWindowDecorationStyle(JRootPane.INFORMATION_DIALOG);
			this.setAlwaysOnTop(true);
			mProgBar = new InfiniteProgressPanel();
			mProgBar.setMinimumSize(new TIDimension(100, 100));
			
			mPreviewMsg = MessageUtils.lookupMessage("printDialog.msg.loading");
			mPrintingMsg = MessageUtils.lookupMessage("printDialog.msg.printing");
			
			mContentPanel.setLayout(new GridLayout());
			mContentPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK));
			mContentPanel.add(mProgBar);
			this.setContentPane(mContentPanel);
		}catch(Exception e){
			LOG.log(Level.SEVERE,"Issue initializing progress dialog. " + e);
		}
	}


	public synchronized void showDialog(boolean show){
		try{			
			if(show){
				mProgBar.start();
				// The dialog is re-centered on every show, using its current size.
				setLocation(getPosition());
			}else{
				mProgBar.stop();
			}
			mProgBar.setVisible(show);
			this.setVisible(show);
			setModal(show);
		}catch(Exception e){
			LOG.log(Level.SEVERE,"Cannot show progress dialog. Cause: "+e);
		}
	}
	
	public Point getPosition(){
		return getCenterXY();
	}
	
	private Point getCenterXY(){
		Point point = new Point(0,0); 
		try {
			Dimension dim = ToolkitTools.getScreenSize(); 
			// For example, on a 1920x1080 screen the 200x100 dialog is placed at (860, 490). If
			// the screen lookup throws, the point stays at (0, 0).
			int x = (dim.width - this.getWidth()) / 2;
			int y = (dim.height - this.getHeight()) / 2;

			point.x = x;
			point.y = y;	
	    }catch(Exception e){
	    	LOG.log(Level.SEVERE,"Issue centering print dialog " + e);
	    }
		return point;
	}


	@Override
	public void run() {
		try {
			// An interrupt cuts the wait short, but the dialog is still hidden afterward.
			if(PlatformManagement.isMac())
				Thread.sleep(800);
			else
				Thread.sleep(500);
		} catch (InterruptedException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
		showDialog(false);		
	}
	
}
