/*
 * A BorderLayout Swing panel that stores a name, title, icon and application handle given at
 * construction, with a preferred and minimum width of 300. activate makes the application's focus
 * manager record this panel as the focused component and draws a 2-pixel border in the
 * look-and-feel's "textHighlight" colour. deactivate redraws the border in the "control" colour.
 * The editing and insert hooks do nothing and report every action as disabled.
 */
package com.ti.et.phoenix.panel;

import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.controller.EditableInterface;
import com.ti.et.phoenix.app.controller.InsertInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GenericPanel extends JPanel implements EditableInterface, InsertInterface {
	
	private static final long serialVersionUID = 4312620620383844497L;
	
	private static final Logger LOG = Logger.getLogger(GenericPanel.class.getName());
	
	private String name;
	private String title;
	private Icon icon;
	
	/**
	 * Only activate uses it, and it must be non-null by then or activate throws a
	 * NullPointerException.
	 */
	private IApplication iApp;
	
	public GenericPanel(String name, String title, Icon icon, IApplication iApp) {

		this.setLayout(new BorderLayout());
		
		this.name = name;
		this.title = title;
		this.icon = icon;
		
		this.iApp = iApp;

		this.setIgnoreRepaint(true);
		// At construction getHeight() is still 0, so the preferred size starts as 300 by 0.
		this.setPreferredSize(new Dimension(300, this.getHeight()));
		// Integer.MIN_VALUE as the height leaves no practical vertical minimum.
		this.setMinimumSize(new Dimension(300, Integer.MIN_VALUE));
		
	}	

	/**
	 * Overrides Component.getName to return the constructor's name, so a later setName call does
	 * not change what this method, or the activation log, reports.
	 */
	public String getName(){
		
		return this.name;
		
	}
	
	public Icon getIcon(){
		
		return this.icon;
		
	}
	
	public String getTitle(){
		
		return this.title;
		
	}

	public void initPanel() {
		
		
		
	}

	public void shutdownPanel() {
		
		this.removeAll();
		super.removeAll();
		
	}

	@Override
	public void doCopy() {
		
		
		
	}

	@Override
	public void doCut() {
		
		
		
	}

	@Override
	public void doDelete() {
		
		
		
	}

	@Override
	public void doPaste() {
		
		
		
	}

	@Override
	public void doRename() {
		
		
		
	}

	@Override
	public boolean isCopyEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isCutEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isDeleteEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isPasteEnabled() {

		return false;
		
	}

	@Override
	public boolean isRenameEnabled() {
		
		return false;
		
	}
	
	@Override
	public boolean isInsertImageEnabled() {
		
		return false;
		
	}
	
	public void activate() {
		
		LOG.log(Level.FINE, "GenericPanel: Activating panel: " + this.getName());
		// GenericPanel.this is the same object as this here; the focus manager receives the panel
		// itself.
		this.iApp.getFocusManager().setCurrentFocusedComponent(GenericPanel.this);
		
		this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("textHighlight")));
		
	}
	
	public void deactivate() {
		
		LOG.log(Level.FINE, "GenericPanel: Deactivating panel: " + this.getName());
		// The border keeps the same 2-pixel thickness as in activate, so the insets, and with them
		// the content layout, do not shift when highlighting is switched.
		this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("control")));
		
	}	
}
