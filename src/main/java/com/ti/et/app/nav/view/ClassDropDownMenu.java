/*
 * A menu that lists the active class periods as check items and ticks the one at the class
 * picker's selected index; choosing an item sets that index on the picker of the nav application's
 * global toolbar. The resource key passed to the constructor decides both the component name
 * prefix and the subscriber group the menu joins. Once listeners are registered, picker updates
 * rebuild the item list, and class session open and closed events disable and re-enable the menu.
 * mSessionOpen keeps the menu disabled across rebuilds during a session.
 */
package com.ti.et.app.nav.view;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;

public class ClassDropDownMenu extends JTIMenu implements ActionListener, ListenerSubscriber {

	private static final long				serialVersionUID	= 3047251851716242821L;
	/**
	 * Static, so all instances share the list built by the latest populateMenu; actionPerformed
	 * indexes into it, and unRegisterListeners clears it for every instance.
	 */
	static private List<ClassPeriod>		classList			= null;
	private static final String				ACTION_NAME			= "SelectClass";
	/**
	 * Name prefix built by setupObjectUIName, for example menuW2SelectClass for the classroom key
	 * and menuSelectClass for a key that matches none of the four.
	 */
	private String							wsMenuIUName		= "";
	/**
	 * Workspace keys, compared with the constructor's resource key ignoring case.
	 */
	private static final String W1_MENU					= "menu.myfiles.selectClass";
	private static final String W2_MENU					= "menu.classws.selectClass";
	private static final String W4_MENU					= "menu.review.selectClass";
	private static final String W5_MENU					= "menu.portfolio.selectClass";
	private final String					mResourceKey;
	private final String					menuName;
	
	ClassUpdatedListener					mClassUpdatedListener;
	ClassSessionListener					mClassSessionListener;
	IResourceManagement					mResourceManagement;
	private boolean							mSessionOpen		= false;
	
	
	
	/**
	 * Order matters: mResourceKey must be set before setupObjectUIName and setupSubscriber read
	 * it, and menuName and wsMenuIUName must be set before populateMenu names the items.
	 */
	public ClassDropDownMenu(final IResourceManagement resourceMgm, final String resourceKey) {
		
		super(PlatformManagement.isMac(), resourceMgm.lookupMessage(resourceKey), 
				resourceMgm.lookupMessage(resourceKey + ".name"),
				resourceMgm.lookupMnemonic(resourceKey + ".mnemonic"),
				resourceMgm.createImageIcon(resourceMgm.lookupMessage(resourceKey + ".smallIcon")));
		
		super.addMouseListener(new MouseOverComponent());
		
		mResourceKey = resourceKey;
		setupObjectUIName();
		menuName = resourceMgm.lookupMessage("action.classws.classroom.selectClass.name"); 
		// When the lookup yields "###", the workspace-specific name is used instead.
		if (menuName.equals("###")) {
			this.setName(wsMenuIUName);
		} else {
			this.setName(menuName);
		}
		mResourceManagement = resourceMgm;
		populateMenu();
		setupSubscriber();
		
		

	}
	
	/**
	 * A key matching none of the four workspace keys joins the nspire subscriber group.
	 */
	private void setupSubscriber (){
		if ( mResourceKey.equalsIgnoreCase(W1_MENU)) {
			setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("myfiles"));
		}else if ( mResourceKey.equalsIgnoreCase(W2_MENU)) {
			setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("classroom"));
		}else if ( mResourceKey.equalsIgnoreCase(W4_MENU)) {
			setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("review"));
		}else if ( mResourceKey.equalsIgnoreCase(W5_MENU)) {
			setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("portfolio"));
		}else{
			setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nspire"));
		}
	}

	/**
	 * Rebuilds from scratch on each call; the active periods are copied and sorted with the
	 * picker's order, so position i here is the index later handed to the picker.
	 */
	private void populateMenu() {
		removeAll();
		
		
		
		ClassPicker picker = ((NavigatorApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")).getGlobalToolBar().getClassPicker();
		classList = new ArrayList<ClassPeriod>(NavCompLocator.getInstance().getHostModelManager().getRoster().getActiveClassPeriods());
		Collections.sort( classList, ClassPicker.CLASS_PERIOD_ORDER );
		int selectedIndex = picker.getSelectedIndex();
		// With no active periods the menu is disabled and left with no items.
		if (classList == null || classList.isEmpty()) {
			this.setEnabled(false);
			return;
		}
		//We have some classList to fill
		this.setEnabled(!mSessionOpen);
		// Only the item whose position equals the picker's selected index is ticked; for example,
		// selectedIndex 2 ticks the third sorted period. The name set from menuName is then
		// replaced by the prefixed name.
		for (int i = 0; i < classList.size(); i++) {
			JCheckBoxMenuItem classItem = new JCheckBoxMenuItem(classList.get(i).toString());
			classItem.setName(menuName + classList.get(i).toString());
			if (i == selectedIndex) {
				classItem.setSelected(true);
			} else {
				classItem.setSelected(false);
			}
			classItem.setName(wsMenuIUName + classList.get(i).toString());
			classItem.addActionListener(this);
			this.add(classItem);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Events whose source is this menu itself are ignored; any other source is taken to be one
		// of the check items.
		if ((evt != null) && (evt.getSource().getClass() != ClassDropDownMenu.class)) {
			String selectedClass = ((JCheckBoxMenuItem)evt.getSource()).getText();
			// Items are matched by text against getNameString, so an item's toString text must
			// equal that name for the selection to reach the picker; when names repeat, the first
			// match wins.
			for (int i = 0; i < classList.size(); i++) {
				if (selectedClass.equals(classList.get(i).getNameString())) {
					((NavigatorApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate(
							"nav")).getGlobalToolBar().getClassPicker().setSelectedIndex(i);
					break;
				}
			}
		}
	}
	
	private void setupObjectUIName(){
		String wsCategory = "";
		if ( mResourceKey.equalsIgnoreCase(W1_MENU)) {
			 wsCategory = "W1";
		}else if ( mResourceKey.equalsIgnoreCase(W2_MENU)) {
			 wsCategory = "W2";
		}else if ( mResourceKey.equalsIgnoreCase(W4_MENU)) {
			 wsCategory = "W4";
		}else if ( mResourceKey.equalsIgnoreCase(W5_MENU)) {
			 wsCategory = "W5";
		}		
		wsMenuIUName =  "menu" + wsCategory + ACTION_NAME;
			
	}
	

	/**
	 * Each call creates new listener objects, so unRegisterListeners removes only the ones from
	 * the latest registration.
	 */
	@Override
	public void registerListeners() {
		mClassUpdatedListener = new ClassUpdatedListener(this);
		mClassSessionListener = new ClassSessionListener(this);
		ClassPicker.addListener(mClassUpdatedListener);
		ClassSession.addListener(mClassSessionListener);
		
	}

	@Override
	public void unRegisterListeners() {
		ClassPicker.removeListener(mClassUpdatedListener);
		ClassSession.removeListener(mClassSessionListener);
		if (classList != null) {
			classList.clear();
		}
		
	}
	
	
	/**
	 * Rebuilds the menu whenever the picker reports an update, so the items and the tick stay
	 * current.
	 */
	private class ClassUpdatedListener implements ClassPicker.Listener {
		
		private final ClassDropDownMenu mMenu;

		public ClassUpdatedListener(final ClassDropDownMenu menu) {
			mMenu = menu;
		}

		@Override
		public void updated() {
			mMenu.populateMenu();
		}
	}
	
	/**
	 * Records the session in mSessionOpen so that populateMenu keeps the menu disabled while a
	 * class runs.
	 */
	private class  ClassSessionListener implements com.ti.eps.nav.host.session.ClassSession.Listener{
		
		ClassDropDownMenu mMenu;
		private ClassSessionListener(final ClassDropDownMenu menu){
			mMenu = menu;
		}
		@Override
		public void open(ClassPeriod period) {
					
			mMenu.mSessionOpen = true;
			mMenu.setEnabled(false);
		}
		@Override
		public void close() {
			
		}
		@Override
		public void closed() {
			// Re-enables the menu even when there are no active periods; the next populateMenu
			// disables it again in that case.
			mMenu.mSessionOpen = false;
			mMenu.setEnabled(true);
			
		}
		@Override
		public void removeUserSession(UserSession session) {
			//NOOP			
		}
		@Override
		public void addUserSession(UserSession session) {
			//NOOP			
		}
	}
	
}
