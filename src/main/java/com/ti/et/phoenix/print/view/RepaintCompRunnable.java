/*
 * Validates and repaints a single component when run, logging any failure and hiding the
 * LoadingPanel dialog if the repaint throws.
 */
package com.ti.et.phoenix.print.view;

import java.awt.Component;
import java.util.logging.Logger;

public class RepaintCompRunnable implements Runnable {
	
	private static final Logger LOG = Logger.getLogger(RepaintCompRunnable.class.getName());
	protected Component m_toResizeComp = null;
	
	public RepaintCompRunnable(Component toResizeComp){
		try {
			// The exception thrown here is caught just below and only logged, so a null argument
			// leaves m_toResizeComp null instead of failing construction.
			if (null == toResizeComp) {
				throw new IllegalArgumentException("Not valid reset size parameters.");
			}
			m_toResizeComp = toResizeComp;
		}catch (Exception e) {
			LOG.warning("Issue initializing repaint.");
		}
		
	}
	/**
	 * Causes the component to be validated and repainted.
	 * 
	 * @see java.lang.Thread
	 * @see java.lang.Runnable
	 */
	public void run() {
		try {
			m_toResizeComp.validate();
			m_toResizeComp.repaint();
		} catch (Exception e) {
			LOG.warning("Issue during repaint.");
			LoadingPanel.getInstance().showDialog(false);
		}
	}

}
