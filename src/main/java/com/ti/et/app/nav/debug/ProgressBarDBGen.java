/*
 * Panel holding one percentage bar for database generation. Callers set the final and current
 * sizes, and run polls them every 2.5 seconds, updating the bar until it reaches 100.
 */
package com.ti.et.app.nav.debug;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarDBGen extends JPanel implements Runnable {

	private static final long serialVersionUID = 1L;

	private JProgressBar progressBar =  new JProgressBar (0, 100);
	
	private int currentSize;
	
	private int finalSize;
	
	private int progress;
	
	public ProgressBarDBGen(){
		
		progressBar.setValue (0);
		progressBar.setStringPainted (true);
		
		setLayout (new GridLayout (1, 1, 0, 0) ); 
        progressBar.setSize (360, 15);
		add(progressBar);
	}
	
	public void run() {
		progress = 0;
	    // Ends only once the percentage reaches 100; an interrupt merely cuts the current wait
	    // short.
	    while (progress < 100) {
	        try {
	            Thread.sleep(2500);
	        } catch (InterruptedException ignore) {}
            //update the bar according to the current writed size 
            //for the database that is being generated.
	        progress = getCurrentSize(); 
	        progressBar.setValue(progress);
	        progressBar.setString(progress + " % complete");
	    }
	}

	public int getCurrentSize() {
		// The ratio is computed in double and capped at 100. For example, 450 of 1000 gives 45 and
		// 1200 of 1000 gives 100. A final size of zero gives 100 for a positive current size, and
		// 0 when both are zero.
		double percentage = (double)currentSize/finalSize * 100;
		if ( percentage > 100)
			percentage = 100;
		return (int)percentage;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public void setFinalSize(int finalSize) {
		this.finalSize = finalSize;
	}
}
