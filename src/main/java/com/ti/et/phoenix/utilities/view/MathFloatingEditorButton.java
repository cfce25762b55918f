package com.ti.et.phoenix.utilities.view;

import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.TIBalloonTip;
import com.ti.et.phoenix.twodeditor.J2DEditor;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * This is the wizard button that shows up next to the
 * formula editor. Clicking it 
 * will show up a floating palette panel and the user can then insert and add items to the
 * formula editor.
 */
public class MathFloatingEditorButton extends JideButton implements ActionListener, FocusListener {
	private static final long serialVersionUID = -302324361969323233L;


	/**
	 * The floating editor
	 * @see MathFloatingEditorManager
	 */
	private MathFloatingEditorManager popup = null;
	
	/**
	 * Reference to parent 2d editor
	 */
	private Scrollable2DEditor parentEditor;

	/**
	 * Constructs a MathFloatingEditorButton and initiates the GUI
	 * @param parent Reference to parent scrollable editor.
	 */
	public MathFloatingEditorButton(Scrollable2DEditor parent) {
		// The button listens to its own clicks and its own focus changes.
		this.addActionListener(this);
		IResourceManagement rm = Application.getINSTANCE().getApp().getResourceManager();
		this.setMargin(new Insets(5,5,5,5));
		this.setIcon(rm.createImageIcon(MessageUtils.lookupMessage("configpanel.mathFloatingEditorButton.icon")));
		parentEditor = parent;
		this.addFocusListener(this);
	}
	/**
	 * Checks for actions performed by the user
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		// Every click builds a new manager and tabs, and the field then points only at the newest
		// popup.
		popup = new MathFloatingEditorManager(parentEditor);
		popup.setVisible(true);
	}
	
	/**
	 * Retrieves the popup object.
	 * @return Reference to the popup - {@link MathFloatingEditorManager}.
	 */
	public MathFloatingEditorManager getMathEditor(){
		return popup;
	}

	public Scrollable2DEditor getParentEditor() {
		return parentEditor;
	}
	
	@Override
	public void focusGained(FocusEvent arg0) {
	}

	@Override
	public void focusLost(FocusEvent event) {
		// The editor is hidden unless focus moves to a balloon tip owned by this parent editor, to
		// this parent editor, or to its inner 2D editor.
		boolean hideEditor=false;
		// Hide the editor unless focus moved to this button's own balloon tip or editor
		if( event.getOppositeComponent() instanceof TIBalloonTip ||
				event.getOppositeComponent() instanceof J2DEditor ||
				event.getOppositeComponent() instanceof Scrollable2DEditor ){
			// A balloon tip owned by any other editor counts as leaving.
			if( event.getOppositeComponent() instanceof TIBalloonTip &&
					((TIBalloonTip)event.getOppositeComponent()).getOwner() != parentEditor )
				{
					hideEditor=true;
				}
			if( event.getOppositeComponent() instanceof Scrollable2DEditor &&
					(Scrollable2DEditor)event.getOppositeComponent() != parentEditor )
				{
					hideEditor=true;
				}
			if( event.getOppositeComponent() instanceof J2DEditor &&
					(J2DEditor)event.getOppositeComponent() != parentEditor.get2DEditor() )
				{
					hideEditor=true;
				}
		}
		else hideEditor=true;
		
		// The notification is sent only when the 2D editor and its notifiable parent both exist,
		// so hiding is skipped silently otherwise.
		if( hideEditor && parentEditor.get2DEditor() != null
				&& parentEditor.get2DEditor().getNotifiableParent() != null )
			parentEditor.get2DEditor().getNotifiableParent().notifyChange( new NotifiableComponent()
			{
				public Object getNotificationData() {
			        // The parent reads this fixed code to identify the notification.
			        return 85002;
			    }
				public JComponent getComponent() {
					return parentEditor.get2DEditor();
				}
			});
	}
	
}
