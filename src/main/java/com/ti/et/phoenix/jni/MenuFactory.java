/*
 * Connects native menu code to Swing popup menus, submenus and items, and relays user actions back
 * through the native MF_ methods. Each popup created here goes into popupMenuBin, and each item
 * and submenu goes into menuItemBin; both tables are keyed by identity hash and are scanned by the
 * lookup helpers near the end. A popup carries an escape callback and a clean callback. The hide
 * paths, the popup listener and the post-selection path each fire a pending callback and then zero
 * its reference, so it does not fire again. Destroying a visible popup is deferred until the
 * listener sees it hide. currentMenu tracks the last popup shown.
 */
package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.menus.MenuCallbackAction;
import com.ti.et.phoenix.jni.menus.MenuCallbackItem;
import com.ti.et.phoenix.jni.menus.ScrollableMenu;
import com.ti.et.phoenix.jni.menus.ScrollablePopupMenu;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.ResUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MenuFactory {
	/**
	 * These are implemented in native code; the do...Action wrappers below are the Java-side calls
	 * into them, and each wrapper discards the int result.
	 */
	public native static void MF_Init();
	public native static int MF_Callback(Object e, long data, long callbackref);
	public native static int MF_PopupCallback(Object e, long data, long callbackref);
	public native static int MF_PopupDestroy(Object e, long data);
	/**
	 * Applied through deriveFont to MENU_FONT, which is set on every item, submenu and popup
	 * created here.
	 */
	public final static float FONT_SIZE = 13;
	public final static Font MENU_FONT = GrContext.loadFont(MessageUtils.lookupMessage("app.font.sansSerif.regular")).deriveFont(FONT_SIZE);
	private final static Logger LOG = Logger.getLogger(MenuFactory.class.getName());
	/**
	 * Keys come from System.identityHashCode, so a lookup or removal only matches when it is given
	 * the same object instance that was stored.
	 */
	private static Hashtable<Integer, JPopupMenu> popupMenuBin = new Hashtable<Integer, JPopupMenu>();
	/**
	 * Holds both plain items and submenus, since JMenu extends JMenuItem; getItemMenuData reports
	 * the key back as a string.
	 */
	private static Hashtable<Integer, JMenuItem> menuItemBin = new Hashtable<Integer, JMenuItem>();
	/**
	 * One shared action is installed on every created item, so every item activation is routed
	 * through it.
	 */
	private static MenuCallbackAction callback = new MenuCallbackAction();
	/**
	 * One listener instance is shared by every popup from popupMenuNew; it tells popups apart
	 * through the event source.
	 */
	private static CallbackPopupMenuListener popupListener = new CallbackPopupMenuListener();
	/**
	 * Set by popupMenuShow and cleared by popupMenuHide; isPopupShowing reads only this popup.
	 */
	public static JPopupMenu currentMenu = null;
	/**
	 * Each call to setItemMouseOverEvent replaces this reference, so removeChangeEventListener can
	 * only detach the most recently created listener.
	 */
	private static GnGchangeListener gnGchangeListener = null;
	/**
	 * Read on the event thread by GnGchangeListener and written by setChangeEventActive; while
	 * false, item changes send nothing to the native side.
	 */
	public static boolean changeEventActive = false;
	
	public static void Init() {
		MF_Init();
	}
	
	public static void doCallbackAction(Object e, long data, long callbackref)
	{
		LOG.log(Level.FINEST, "calling callback (ref: " + callbackref + ")");
		MF_Callback(e, data, callbackref);
	}
	
	/**
	 * Runs after an item's action and fires the clean callback of the item's outermost popup:
	 * first the clean items, then the popup-level clean callback. The reference is then zeroed, so
	 * the hide and cancel paths skip it. Nothing happens if the root is not a ScrollablePopupMenu
	 * or its clean reference is already 0.
	 */
	public static void doPostCallbackAction(JMenuItem item)
	{
		LOG.log(Level.FINEST, "calling postcallback");
		JPopupMenu menu = getRootPopupMenupOfMenuItem(item);
		if (menu instanceof ScrollablePopupMenu) {
			ScrollablePopupMenu spm = (ScrollablePopupMenu)menu;
			if ( spm.getCleanCallbackref() != 0) {
				spm.callCleanCallbackItems();
				doPopupCallbackAction(spm, spm.getCleanData(), spm.getCleanCallbackref());
				spm.setCleanCallbackref(0);
			}
		}
	}

	public static void doPopupCallbackAction(Object e, long data, long callbackref)
	{
		LOG.log(Level.FINEST, "calling popup callback (ref: " + callbackref + ")");
		MF_PopupCallback(e, data, callbackref);
	}
	
	public static void doPopupDestroyAction(Object e, long ref)
	{
		LOG.log(Level.FINEST, "calling popup destroy (ref: " + ref + ")");
		MF_PopupDestroy(e, ref);
	}
	
	/**
	 * menuID is a raw component index, so separators are counted too. An index out of range, or a
	 * component that is not a JMenuItem, is logged and null is returned.
	 */
	public static JMenuItem popupMenuMenuItem(JPopupMenu jpm, int menuID)
	{
		try {
			LOG.log(Level.FINEST, "popupMenuMenuItem()");
			return (JMenuItem) jpm.getComponent(menuID);			
		}
		catch (Exception ex )
		{
			LOG.log(Level.SEVERE, "", ex);
		}
		return null;
	}
	
	public static void menuAdd(JMenu parent, JMenuItem menuItem)
	{
		// Like the other native-facing mutators here, any exception is logged and swallowed, so
		// the native caller never receives a Java exception.
		try {
			LOG.log(Level.FINEST, "menuAdd()");
			
			parent.add(menuItem);
		} catch (Exception ex) {
			LOG.log(Level.SEVERE, "Ex Adding menu item " + (null != menuItem? menuItem.getText() : "null"), ex);
		}
	}
	
	public static void menuAddSeparator(JMenu menu)
	{
	    try {
	    	LOG.log(Level.FINEST, "menuAddSeparator()");
	        menu.addSeparator();
	    }
		catch (Exception ex)
		{
			LOG.log(Level.SEVERE, "", ex);
		}
	}
	
	public static void menuItemDestroy(JMenuItem jmi)
	{
		try {
			LOG.log(Level.FINEST, "menuItemDestroy()");
			// The entry is removed before the cast; if jmi is not a MenuCallbackItem it is still
			// unregistered, and the cast failure is only logged.
			menuItemBin.remove(System.identityHashCode(jmi));
			((MenuCallbackItem)jmi).dispose();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	public static void menuItemSetEnabled(JMenuItem menu, boolean value)
	{
		try {
			LOG.log(Level.FINEST, "menuItemSetEnabled()");

			//If item is a menu item
			if (menu != null && menu instanceof JMenuItem) {
				menu.setEnabled(value);
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	public static boolean menuItemIsEnabled(JMenuItem menu)
	{
		try {
			LOG.log(Level.FINEST, "menuItemIsEnabled()");
			// A null argument throws here, is logged, and yields false.
			return menu.isEnabled();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
		return false;
	}
	
	public static JMenuItem menuItemNew(String label, long data, long callbackref, String itemName) {
		// Passing 0 for both nRes and rcGroup skips the leading icon, because menuItemWithImageNew
		// only sets it when rcGroup is nonzero.
		return menuItemNew(label,data,callbackref, 0, 0, itemName);
	}
	
	/**
	 * imageNorm selects a trailing image drawn after the text by CustomizedMenuItem, while nRes is
	 * the ordinary leading icon. For example, rcGroup 3, nRes -1 and imageNorm 7 give a trailing
	 * image and no leading icon. The item is registered in menuItemBin; null is returned if
	 * construction fails.
	 */
	public static JMenuItem menuItemWithImageNew(String label, long data, long callbackref, int nRes, int rcGroup, int imageNorm, int imageHL, String itemName) {
		try {
			MenuCallbackItem item;
			if (imageNorm != 0) {
				ImageIcon iconNormal = ResUtils.getIcon(rcGroup, imageNorm);
				ImageIcon iconHighLighted = ResUtils.getIcon(rcGroup, imageHL);
				item = new CustomizedMenuItem(iconNormal, iconHighLighted);
			} else {
				item = new MenuCallbackItem();
			}
			item.addMouseListener(new MouseAdapter(){
				@Override
				public void mousePressed(MouseEvent e)
				{
					// Sets the shared static flag that popupMenuWillBecomeInvisible checks, so a
					// popup that closes because of a click does not also fire its escape and clean
					// callbacks.
					ScrollablePopupMenu.setWasSelected(true);
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					// Restores the colored text from the plain name and hex color stored by
					// menuItemSetTextColor, undoing the white text set by popupMenuModifyRender.
					// Items that were never colored have no stored color and keep their text.
					MenuCallbackItem item = (MenuCallbackItem) e.getSource();
					String hexColor = item.getHexColor();
					String itemName = item.getItemName();
					if(itemName!=null && hexColor !=null) {
						if (item instanceof JMenuItem) {
							item.setText("<html><FONT COLOR=#" + hexColor +">" + itemName + "</FONT></html>");
						}
					}
				}
			});
			
			item.setCallbackref(callbackref);
			// setAction reconfigures the button from the action's properties, which can replace
			// its text, so the label, font, name and data are applied after it.
			item.setAction(callback);
			item.setFont(MENU_FONT);
			item.setText(label);
			item.setName(itemName);
			item.setData(data);
			// The leading icon is skipped when rcGroup is 0 or nRes is -1.
			if (rcGroup != 0 && nRes != -1) {
				item.setIcon(ResUtils.getIcon(rcGroup, nRes));
			}
			int idx = System.identityHashCode(item);
			LOG.log(Level.FINEST, "menuItemNew() text: " + item.getText() + " id: " + System.identityHashCode(item) + " callbackref:" + callbackref);

			menuItemBin.put(idx, item);
			return item;
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
		return null;
	}
	
	/**
	 * Every call creates a fresh listener and stores it in the static field. The listener keeps
	 * execCtx, which is used to find the document window, and data, which is sent with the event
	 * when the item is armed or selected.
	 */
	public static void setItemMouseOverEvent(long execCtx, JMenuItem menu, long data) {
		if (menu != null) {
			gnGchangeListener = new GnGchangeListener();
			gnGchangeListener.setExecContext(execCtx);
			gnGchangeListener.setData(data);			
			menu.addChangeListener(gnGchangeListener);
		}
	}
	public static JMenuItem menuItemNew(String label, long data, long callbackref,int nRes, int rcGroup, String itemName) {
		return menuItemWithImageNew(label, data, callbackref, nRes, rcGroup, 0, 0, itemName);
	}

	/**
	 * Creates a scrollable submenu, registers it in menuItemBin and returns it, or returns null on
	 * failure. Unlike items, the icon is set whenever rcGroup is nonzero, with no check of nRes
	 * against -1.
	 */
	public static JMenu menuNew(String label, int nRes, int rcGroup, String itemName) {
		try {

			LOG.log(Level.FINEST, "menuNew()");

			JMenu theMenu = new ScrollableMenu(label);
			theMenu.setFont(MENU_FONT);
			theMenu.setText(label);
			theMenu.setName(itemName);

			// Using listener to catch up/down key pressed for ScrollPopup menu
			class menuKeyAdapter implements MenuKeyListener {
				private ScrollableMenu sm = null;

				public menuKeyAdapter(ScrollableMenu theMenu) {
					sm = theMenu;
				}

				public void menuKeyPressed(MenuKeyEvent e) {
					// Up keys scroll with true and down keys with false; all other keys are left
					// to normal menu handling.
					switch (e.getKeyCode()) {
					case KeyEvent.VK_UP:
					case KeyEvent.VK_KP_UP:
						sm.scroll(true);
						break;
					case KeyEvent.VK_DOWN:
					case KeyEvent.VK_KP_DOWN:
						sm.scroll(false);
						break;
					}
				}

				public void menuKeyReleased(MenuKeyEvent e) {
				}

				public void menuKeyTyped(MenuKeyEvent e) {
				}
			}

			theMenu.addMenuKeyListener(new menuKeyAdapter((ScrollableMenu) theMenu));

			// Keep track of the created JMenu
			int idx = System.identityHashCode(theMenu);
			menuItemBin.put(idx, theMenu);

			// Set icon to JMenu
			if (rcGroup != 0) {
				theMenu.setIcon(ResUtils.getIcon(rcGroup, nRes));
			}
			return theMenu;
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
		return null;
	}
	
	/**
	 * Counts only JMenuItem children, so separators and other components are skipped.
	 */
	public static int getMenuItemIdx(JMenu jm) {
		int idx = 0;
		int len = jm.getComponentCount();
		Component comp = null;

		for (int i = 0; i < len; i++) {
			comp = jm.getComponent(i);
			if (comp instanceof JMenuItem) {
				idx++;				
			}
		}
		return idx;
	}
	
	/**
	 * Counts only JMenuItem children. popupMenuAdd uses this count to number the next item: with
	 * two items and one separator the count is 2, so the new item gets getMnemonic(3).
	 */
	public static int getMenuItemIdx(JPopupMenu jpm) {
		int idx = 0;
		int len = jpm.getComponentCount();
		Component comp = null;

		for (int i = 0; i < len; i++) {
			comp = jpm.getComponent(i);

			if (comp instanceof JMenuItem) {
				idx++;				
			}
		}
		return idx;
	}
	
	public static void popupMenuAdd(JPopupMenu jpm, JMenuItem jmi)
	{
		try {
			LOG.log(Level.FINEST, "popupMenuAdd() (adding \""+jmi.getText().replaceAll("\\<.*?>", "")+"\" "+System.identityHashCode(jmi)+")");
			// The prefix is only added when GuiUtils returns a non-empty mnemonic for this
			// position; otherwise the text is left unchanged.
			String mnemonic  = GuiUtils.getMnemonic(getMenuItemIdx(jpm) + 1);
			
			if (mnemonic != null && mnemonic.length() > 0) {				
				if (jmi.getText().matches(".*\\<[^>]+>.*")){//if item is HTML demarked
					// "<html>" is six characters, so the search from index 6 skips its '>' and
					// finds the end of the next tag. For example, "<html><FONT COLOR=#ff0000>Copy
					// </FONT></html>" becomes "<html><FONT COLOR=#ff0000>3:Copy </FONT></html>".
					// If no '>' follows, indexOf returns -1 and the prefix goes at position 0.
					StringBuffer buff = new StringBuffer(jmi.getText());
					//inserting mnemonic after the first '>' found from index 6
					buff.insert(buff.indexOf(">", 6)+1, mnemonic +":");
					jmi.setText(buff.toString());
					((MenuCallbackItem)jmi).setItemName(mnemonic + ":" +((MenuCallbackItem)jmi).getItemName());
				}else{
					// Plain text gets the prefix directly, so "Copy" becomes "3:Copy". The stored
					// item name is left unchanged here.
					jmi.setText(mnemonic + ":" + jmi.getText());
				}
			} 
			jpm.add(jmi);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	public static void popupMenuAddSeparator(JPopupMenu jpm)
	{
		try {
			LOG.log(Level.FINEST, "popupMenuAddSeparator()");
		    jpm.addSeparator();
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * A hidden popup is unregistered and the native side is told to destroy it. Its reference is
	 * then set to -1, which makes every listener callback test fail for it. A visible popup is
	 * only flagged, and popupMenuWillBecomeInvisible completes the destroy once it hides.
	 */
	public static void popupMenuDestroy(JPopupMenu jpm)
	{
		try {
			if (!jpm.isVisible()) {
				LOG.log(Level.FINEST, "popupMenuDestroy()");
				popupMenuBin.remove(System.identityHashCode(jpm));
				JNIReferencePointer jrp = (JNIReferencePointer) jpm;
				doPopupDestroyAction(jrp, jrp.getRef());
				jrp.setRef(-1);
			}
			else
				((ScrollablePopupMenu)jpm).setDestroyLater(true);
		}
		catch (Exception ex)
		{
			LOG.log(Level.SEVERE, "", ex);
		}
	}
	
	/**
	 * Builds a scrollable popup, registers it in popupMenuBin and attaches the shared callback
	 * listener; returns null on failure.
	 */
	public static JPopupMenu popupMenuNew()
	{
		try {
			LOG.log(Level.FINEST, "popupMenuNew()");

			JPopupMenu jpm = new ScrollablePopupMenu();
		    //Using listener to catch up/down key pressed for ScrollPopup menu
			
			class popupMenuKeyAdapter implements MenuKeyListener
			{
				private ScrollablePopupMenu spm = null; 
			
				public popupMenuKeyAdapter(ScrollablePopupMenu jpm){
					spm = jpm;
				}
				
				public void menuKeyPressed(MenuKeyEvent e) {
					switch (e.getKeyCode() ){
					// Enter and Space count as a selection, so a popup closed by keyboard
					// activation skips its escape callback in the same way as a mouse click.
					case KeyEvent.VK_ENTER :
					case KeyEvent.VK_SPACE :
						ScrollablePopupMenu.setWasSelected(true);
						break;
					case KeyEvent.VK_UP:
					case KeyEvent.VK_KP_UP :
						spm.scroll(true);
						break;
					case KeyEvent.VK_DOWN:
					case KeyEvent.VK_KP_DOWN :
						spm.scroll(false);
						break;
					default :
					}
	
				}
				public void menuKeyReleased(MenuKeyEvent e) {}
				public void menuKeyTyped(MenuKeyEvent e) {}
				
			}

			jpm.addMenuKeyListener(new popupMenuKeyAdapter((ScrollablePopupMenu) jpm));
			jpm.setFont(MENU_FONT);
			
			int idx = System.identityHashCode(jpm);
			popupMenuBin.put(idx, jpm);
			
			//Add listener to JPopupMenu
			jpm.addPopupMenuListener(popupListener);
			LOG.log(Level.FINEST, "popupMenuNew()");
	
			return jpm;
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
		return null;
	}

	/**
	 * The stored data and callbackref form the escape callback. It fires once when the popup is
	 * cancelled or hidden without a selection, and popups of other types are ignored.
	 */
	public static void popupMenuSetEscapeCallback(JPopupMenu jpm, long data, long callbackref)
	{
		try {
			LOG.log(Level.FINEST, "popupMenuSetEscapeCallback()");
			if (jpm instanceof ScrollablePopupMenu) {
				ScrollablePopupMenu jpmPopup = (ScrollablePopupMenu)jpm;
				jpmPopup.setData(data);
				jpmPopup.setCallbackref(callbackref);
			}
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	/**
	 * The clean callback fires after the popup's clean items are called, on the post-selection,
	 * cancel and hide paths alike.
	 */
	public static void popupMenuSetCleanCallback(JPopupMenu jpm, long cleanData, long cleanCallbackref)
	{
		try {
			LOG.log(Level.FINEST, "popupMenuSetCleanCallback()");
			if (jpm instanceof ScrollablePopupMenu) {
				ScrollablePopupMenu jpmPopup = (ScrollablePopupMenu)jpm;
				jpmPopup.setCleanData(cleanData);
				jpmPopup.setCleanCallbackref(cleanCallbackref);
			}
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	/**
	 * Only stores the reference on the item; this method does not invoke it.
	 */
	public static void setMenuItemCleanCallback(JMenuItem jmi, long cleanCallbackref)
	{
		try {
			LOG.log(Level.FINEST, "itemMenuSetCleanCallback()");
			if (jmi instanceof MenuCallbackItem) {
				MenuCallbackItem jpmPopup = (MenuCallbackItem)jmi;
				jpmPopup.setCleanCallbackref(cleanCallbackref);
			}
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
	}
	

	/**
	 * Coordinates from the native side are scaled to the card viewer. For example, x 40, y 20 at
	 * scale 1.5 give (60, 30). A point outside the visible rectangle is moved to that rectangle's
	 * top-left corner. Nothing is shown when no Application instance exists.
	 */
	public static void popupMenuShow(long docid, JPopupMenu jpm, int x, int y) {
		LOG.log(Level.FINEST, "called popup menu show");
		TIDocumentDesktopViewer cardViewer = null;
		try {
			LOG.log(Level.FINEST,"popupMenuShow docid:" + docid + ", jpm:"
					+ System.identityHashCode(jpm) + ", x:" + x + ", y:" + y);

			if (Application.getINSTANCE() != null) {
				
				if (docid != -1) {
					DocController wnd = Application.getINSTANCE().getNspireWndFromExecId(docid);
					if (wnd != null) {
						cardViewer = wnd.getCardViewer();
						double scale = cardViewer.getRenderingInfo().getMScale();
						Point cardCoord = new Point(0, 0);
						cardCoord.translate((int) (x * scale),
								(int) (y * scale));
						// If the menu popup point is out of the visible range
						// of the cardViewer, reset the popup menu to the top
						// left corner of the viewer.
						Rectangle visibleRect = cardViewer.getVisibleRect();

						if (!visibleRect.contains(cardCoord)) {
							cardCoord.setLocation(visibleRect.getLocation());
						}
						// Only show the menu while the card viewer is showing.
						if (wnd.getCardViewer().isShowing()) {
							jpm.show(cardViewer, cardCoord.x, cardCoord.y);
							jpm.repaint();
							
							// Set first menuItem as default selected.
							((ScrollablePopupMenu) jpm).setDefaultSelected();
						}
						// currentMenu is assigned even when the viewer is not showing and the
						// popup was not shown.
						currentMenu = jpm;
					}
						
						
				}
			
					// Without a docid the popup is shown at the mouse pointer location
					else {
						// cardViewer is still null on this path, so the popup gets no invoker and
						// the pointer's screen coordinates are passed as they are.
						Point point = MouseInfo.getPointerInfo().getLocation();
						jpm.show(cardViewer, point.x, point.y);
						((ScrollablePopupMenu) jpm).setDefaultSelected();
						currentMenu = jpm;
					}
				
			}

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}




	
	/**
	 * First closes a different popup that is still open as currentMenu. Then a null argument
	 * drains every tracked popup, while a non-null argument closes only that popup. Pending
	 * references are zeroed before setVisible(false), so the popupMenuWillBecomeInvisible call
	 * that follows finds them at 0 and does not fire them again.
	 */
	public static void popupMenuHide(JPopupMenu jpm) {
		LOG.log(Level.FINEST, "called popup menu hide");
		try {
			if (currentMenu != null && currentMenu != jpm
					&& currentMenu.isVisible()) {
				if (currentMenu instanceof ScrollablePopupMenu) {
					// Fire the pending callbacks of the current popup menu
					ScrollablePopupMenu cpm = (ScrollablePopupMenu) currentMenu;					
					if (cpm.getCallbackref() != 0) {
						doPopupCallbackAction(cpm, cpm.getData(), cpm
								.getCallbackref());
						cpm.setCallbackref(0);
					}
					if (cpm.getCleanCallbackref() != 0) {
						cpm.callCleanCallbackItems();
						doPopupCallbackAction(cpm, cpm.getCleanData(), cpm
								.getCleanCallbackref());
						cpm.setCleanCallbackref(0);
					}
				}
				popupMenuBin.remove(System.identityHashCode(currentMenu));
				currentMenu.setVisible(false);
				currentMenu = null;
			}
			// Without a given menu, hide all tracked popup menus
			if (jpm == null) {
				Set<Entry<Integer, JPopupMenu>> entries = popupMenuBin
						.entrySet();
				Iterator<Entry<Integer, JPopupMenu>> iter = entries.iterator();
				Entry<Integer, JPopupMenu> e = null;
				JPopupMenu jp = null;

				while (iter.hasNext()) {
					e = iter.next();
					jp = e.getValue();
					// Entries are removed through the iterator as they are visited, so the table
					// is empty once the loop ends.
					iter.remove();

					if (jp != null) {
						// Callback event for each ScrollablePopupMenu
						if (jp instanceof ScrollablePopupMenu) {
							ScrollablePopupMenu pm = (ScrollablePopupMenu) jp;
							// Fire the pending callbacks of the popup menu
							if (pm.getCallbackref() != 0) {
								doPopupCallbackAction(pm, pm.getData(), pm.getCallbackref());
								pm.setCallbackref(0);
							}
							// As in the cancel and post-callback paths, the clean items run
							// before the popup-level clean callback.
							if (pm.getCleanCallbackref() != 0) { //call any clean items
								pm.callCleanCallbackItems();
								doPopupCallbackAction(pm, pm.getCleanData(), pm.getCleanCallbackref());
								pm.setCleanCallbackref(0);
							}
						}
						jp.setVisible(false);
					}
				}
			}
			
			// Otherwise hide only the given popup menu
			else {
				// Callback event() for ScrollablePopupMenu
				if (jpm instanceof ScrollablePopupMenu) {
					ScrollablePopupMenu pm = (ScrollablePopupMenu) jpm;							
					// Fire the pending callbacks of the popup menu
					if (pm.getCallbackref() != 0) {
						doPopupCallbackAction(pm, pm.getData(), pm.getCallbackref());
						pm.setCallbackref(0);
					}
					if (pm.getCleanCallbackref() != 0) { //call any clean items
						pm.callCleanCallbackItems();
						doPopupCallbackAction(pm, pm.getCleanData(), pm.getCleanCallbackref());
						pm.setCleanCallbackref(0);
					}
				}
				// Callbacks fire before hiding and before the entry is unregistered.
				jpm.setVisible(false);
				popupMenuBin.remove(System.identityHashCode(jpm));
			}

		}catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}		
	}
	
	
	/**
	 * Climbs only through JMenuItem parents, so for an item inside a submenu this returns the
	 * submenu's own popup, not the outermost one. Returns null if the chain reaches a null parent
	 * or some other container, or if jmi is null.
	 */
	public static JPopupMenu popupMenuGetRoot(JMenuItem jmi) {
		LOG.log(Level.FINEST, "popupMenuGetRoot");
		
		JPopupMenu jpmRoot = null;
		JMenuItem jmiTemp = jmi;
		
		try {
			while(jpmRoot == null)
			{
				if(jmiTemp.getParent() instanceof JPopupMenu)
				{
					jpmRoot = (JPopupMenu) jmiTemp.getParent();
				}
				else if(jmiTemp.getParent() instanceof JMenuItem)
				{
					jmiTemp = (JMenuItem) jmiTemp.getParent();
				}
				else
				{
					if (jmiTemp.getParent() == null)
						LOG.log(Level.WARNING, "MenuItem has no parent");
					else
						LOG.log(Level.WARNING, "MenuItem's parent is not a JMenuItem or JPopupMenu " + jmiTemp.getParent());
					break;
				}
			}
			LOG.log(Level.FINE, "returning " + jpmRoot);
			return jpmRoot;
		} catch (Exception ex) {
			LOG.log(Level.SEVERE, "", ex);
		}
		return null;
	}
	
	public static JPopupMenu getRootPopupMenupOfMenuItem(JMenuItem menuItem)
	{
		LOG.log(Level.FINEST, "getRootPopupMenupOfMenuItem");
		JPopupMenu rootPopUp = null;
		Container nextContainer = menuItem;
	    Container lastContainer = null;
	    
		try {
			// The walk runs to the top of the container chain, passing from a submenu's popup to
			// its invoking menu. The last container is returned if it is a popup; otherwise the
			// outermost popup seen on the way is returned, or null if there was none.
			do 
			{
				// For example, take an item in submenu popup P2 whose invoker is menu M inside
				// popup P1. The walk goes item, P2 (jumping to M), M, P1, and then continues up
				// P1's parents. If P1 has a parent, the last container is not a popup and P1 is
				// returned.
				lastContainer = nextContainer;
				nextContainer = lastContainer.getParent();
				if (lastContainer instanceof JPopupMenu) {
					rootPopUp = (JPopupMenu)lastContainer;
					if (rootPopUp.getInvoker() instanceof JMenu)
						nextContainer = (Container) rootPopUp.getInvoker();
				}
			}
			while (nextContainer != null);
			
			if (lastContainer instanceof JPopupMenu)
			{
				LOG.log (Level.FINE, "returning " + lastContainer);
				return (JPopupMenu) lastContainer;
			}
			else 
			{
				LOG.log(Level.WARNING, "MenuItem's root is not a JPopupMenu, returning last JPopupMenu" + rootPopUp);
				return rootPopUp;
			}
			
		}catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		return null;
	}
	
	/**
	 * Shows every tracked popup at (2, 2) in the window's card viewer.
	 */
	public static void test_ShowAllPopupMenus(DocController window)
	{
		for (JPopupMenu jpm : popupMenuBin.values())
		{
			if (jpm != null)
				jpm.show(window.getCardViewer(), 2, 2);
		}		
	}
	
	/**
	 * Goes one level deep. For a ScrollableMenu the items are read from getMenuComponents, not
	 * from getComponents. Submenus and callback items are removed from menuItemBin, popups are
	 * disposed but stay in popupMenuBin, and other components such as separators are skipped.
	 */
	public static void disposeChildren(Container c)
	{
		Component[] components;
		if (c instanceof ScrollableMenu) {
			components = ((ScrollableMenu)c).getMenuComponents();
		}
		else
			components = c.getComponents();

		for (Component component : components)
		{
			if (component instanceof ScrollablePopupMenu)
				((ScrollablePopupMenu)component).dispose();
			else if (component instanceof ScrollableMenu){
				menuItemBin.remove(System.identityHashCode(component));
				((ScrollableMenu)component).dispose();
			}
			else if (component instanceof MenuCallbackItem){
				menuItemDestroy((MenuCallbackItem)component);
			}	
		}		
	}
	
	/**
	 * Only currentMenu is checked; any other visible tracked popup does not count.
	 */
	public static boolean isPopupShowing()
	{
		boolean ret = false;
		
		if (currentMenu != null)
		{
			ret = currentMenu.isVisible();
		}
		
		return ret;
	}

	// Gets the properties of the first menu item with the given name
	public static String[] getItemMenuData(String mname) {

		String[] selItemInfo = new String[5];
		int indx = 0;

		Set<Integer> set = menuItemBin.keySet();
		Iterator<Integer> it = set.iterator();
		Integer menuKey = null;
		JMenuItem mi = null;

		while (it.hasNext()) {
			menuKey = it.next();
			mi = menuItemBin.get(menuKey);

			if (mname.equalsIgnoreCase(mi.getName())) {
				// Grab each menu property
				selItemInfo[indx++] = mi.getComponentCount() > 1 ? String.valueOf(true) : String.valueOf(false);

				selItemInfo[indx++] = String.valueOf(mi.isEnabled());

				selItemInfo[indx++] = menuKey.toString();

				selItemInfo[indx++] = mi.getText() != null ? mi.getText() : "";

				selItemInfo[indx++] = mi.getParent().getName() != null ? mi.getParent().getName() : "";

				return selItemInfo;
			}
		}
		return selItemInfo;
	}

	/**
	 * Returns the name of whichever selected entry the unordered iteration meets first, or "" if
	 * none is selected.
	 */
	public static String getSelectedItem() {

		Set<Integer> set = menuItemBin.keySet();
		Iterator<Integer> it = set.iterator();
		Integer menuKey = null;
		JMenuItem mi = null;

		while (it.hasNext()) {
			menuKey = it.next();
			mi = menuItemBin.get(menuKey);

			// Return the name of the first selected item
			if (mi.isSelected())
				return mi.getName();
		}
		return "";
	}

	// Gets an array of the names of all enabled items in menuItemBin
	public static String[] getAllItemsActive() {

		Set<Integer> set = menuItemBin.keySet();
		Iterator<Integer> it = set.iterator();
		Integer menuKey;
		JMenuItem mi;
		StringBuffer buffer = new StringBuffer();
		while (it.hasNext()) {
			menuKey = it.next();
			mi = menuItemBin.get(menuKey);

			// Check if item is non-null and enabled
			if (null != mi && mi.isEnabled())
				buffer.append(mi.getName()).append(",");
		}
		return new String(buffer).split("[,]");
	}
	
	/**
	 * Title color and label are set only when label is non-null. data and callbackref become the
	 * escape callback, the same fields set by popupMenuSetEscapeCallback; type, gravity and
	 * iconGroup are not used here.
	 */
	public static void makePopoverWithDoneButtonAndDirection(JPopupMenu jpm, String label, int color, long data, long callbackref, int type, int gravity, int iconGroup)
	{
		try {
			LOG.log(Level.FINEST, "makePopoverWithDoneButtonAndDirection()");
			if (jpm instanceof ScrollablePopupMenu) {
				ScrollablePopupMenu jpmPopup = (ScrollablePopupMenu)jpm;
				if (label != null) {
					jpmPopup.setTitleColor(color);
					jpmPopup.setLabel(label);
				}				
				jpmPopup.setData(data);
				jpmPopup.setCallbackref(callbackref);
			}
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	public static void menuItemSetTextColor(JMenuItem jmi, int color) {		
		// toHexString drops leading zeros, so 0xFF0000 gives "ff0000" but 0x0000FF gives just
		// "ff".
		String hexColor = Integer.toHexString(color);
		String text = "<html><FONT COLOR=#" + hexColor + ">"+ jmi.getText()+ " </FONT></html>";
		
		//Store the plain text in case we need to modify the color
		((MenuCallbackItem)jmi).setItemName(jmi.getText());
		((MenuCallbackItem)jmi).setHexColor(hexColor);
		jmi.setText(text);
	}	
	
	//Displays the selection visually without firing the native selection event
	public static boolean setCurrentSelection(JPopupMenu parent, JMenuItem menuItem) {
		boolean functionSucceeded = false;
		if (parent != null && menuItem != null && parent.getComponentIndex(menuItem) != -1) {
			((ScrollablePopupMenu)parent).setSelectedImmediately(menuItem);
			functionSucceeded = true;
		}
		return functionSucceeded;
	}
	
	/**
	 * Detaches the stored listener from each direct JMenuItem child, then clears the field so a
	 * later setItemMouseOverEvent starts fresh.
	 */
	private static void removeChangeEventListener(JPopupMenu jpm) {
		if (jpm != null && gnGchangeListener != null) {
			if (jpm != null)
			for (int i=0; i< jpm.getComponentCount();i++) {   //Simply remove all listeners from all menu items		    	  
				if (jpm.getComponent(i) instanceof JMenuItem){
					((JMenuItem)jpm.getComponent(i)).removeChangeListener(gnGchangeListener);
				}
			}
			gnGchangeListener = null;
		}	
	}	

	//Turning change events off removes the change listener from all items of the popup menu
	//Returns true iff the popup menu is non-null
	public static boolean setChangeEventActive(JPopupMenu jpm, boolean changeStarted) {
		boolean _success = false;
		changeEventActive = changeStarted;
		if (jpm != null) {
			if (!changeStarted) {
			    removeChangeEventListener(jpm);  		 
			}
			_success = true;
		} 
		return _success;
	}

	/**
	 * stateChanged fires for any button-model change, so the work is posted with invokeLater and
	 * run later on the event thread. There it proceeds only while changeEventActive holds and the
	 * item is selected or armed. It then marks the item clicked, sends a native event carrying
	 * data, and recolors the popup's items.
	 */
	private static class GnGchangeListener implements ChangeListener {
		private long execContext;
		private long data;
		public void setExecContext(long ctx) {
			execContext = ctx;
		}
		public void setData(long data2) {
			data = data2;
			
		}
		public void stateChanged(ChangeEvent e) {
			final MenuCallbackItem mitem =  (MenuCallbackItem)e.getSource();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Only react while change events are active
					if (changeEventActive) { 
						if (mitem instanceof JMenuItem) {
							if (mitem.isSelected() || mitem.isArmed()) {
								mitem.setWasClicked(true); 
								// The stored exec context finds the document window, whose context
								// id addresses the event.
								ApplWrapper.ProcessEvent(Application.getINSTANCE().getNspireWndFromExecId(execContext).getExecContext().getId(), new EventClass(716, 0, 0, 0, 0,data, 0));
								popupMenuModifyRender((JPopupMenu)mitem.getParent(), mitem);
							}	
						}

					}	
				}
			});
			
			
		}	
	}

	// Renders the armed item's text in white and restores the color of the others
	private static void popupMenuModifyRender(JPopupMenu parent, JMenuItem child) {
		try {	
			if (parent.isVisible()) {
				Component[] arr = parent.getComponents();
				for (int i = 0; i < arr.length; i++) {
					if (arr[i] instanceof JMenuItem) 
					{
						JMenuItem item= (JMenuItem)arr[i];
						String hexColor = ((MenuCallbackItem)item).getHexColor();
						if (item == child && item.isArmed()){
							item.setText("<html><FONT COLOR=#FFFFFF>" + ((MenuCallbackItem)item).getItemName() + "</FONT></html>");
						} else if(!item.getText().contains(hexColor)){
							item.setText("<html><FONT COLOR=#" + hexColor + ">" +((MenuCallbackItem)item).getItemName()+"</FONT></html>");
						}
						item.updateUI();
					}
				}
			}	
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	/**
	 * Both callbacks skip a popup whose reference is -1, meaning native destroy has already been
	 * sent. Whichever handler fires a callback first zeros it, so the other handler does not
	 * repeat it.
	 */
	static class CallbackPopupMenuListener implements PopupMenuListener {

		public void popupMenuCanceled(PopupMenuEvent e) {
			ScrollablePopupMenu jpm = (ScrollablePopupMenu) e.getSource();
			LOG.log(Level.FINER, "popupCanceled (ref: " + jpm.getCallbackref() + ")");
			if (jpm.getCallbackref() != 0 && jpm.getRef() != -1) {
				LOG.log(Level.FINER, "doPopupCallback CANCEL (ref: " + jpm.getCallbackref() + ")");
				doPopupCallbackAction(jpm, jpm.getData(), jpm.getCallbackref());
				jpm.setCallbackref(0);
			}
			if (jpm.getCleanCallbackref() != 0 && jpm.getRef() != -1) {
				LOG.log(Level.FINER, "doPopupCallback CANCEL (ref: " + jpm.getCleanCallbackref() + ")");
				jpm.callCleanCallbackItems();
				doPopupCallbackAction(jpm, jpm.getCleanData(), jpm.getCleanCallbackref());
				jpm.setCleanCallbackref(0);
			}
		}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			ScrollablePopupMenu jpm = (ScrollablePopupMenu) e.getSource();
			LOG.log(Level.FINER, "popupInvisible ref: " + jpm.getCallbackref());
			// A selection recorded in the static wasSelected flag suppresses both callbacks on
			// this path; this listener does not reset the flag.
			if (jpm.getCallbackref() != 0 && jpm.getRef() != -1 && !ScrollablePopupMenu.getWasSelected()) {
				LOG.log(Level.FINER, "doPopupCallback (ref: " + jpm.getCallbackref() + " data:" + jpm.getData() + ")");
				doPopupCallbackAction(jpm, jpm.getData(), jpm.getCallbackref());
				jpm.setCallbackref(0);
			}
			if (jpm.getCleanCallbackref() != 0 && jpm.getRef() != -1 && !ScrollablePopupMenu.getWasSelected()) {
				LOG.finer("doPopupCallback (ref: " + jpm.getCleanCallbackref() + " data:" + jpm.getCleanData() + ")");
				jpm.callCleanCallbackItems();
				doPopupCallbackAction(jpm, jpm.getCleanData(), jpm.getCleanCallbackref());
				jpm.setCleanCallbackref(0);
			}
			// Completes a destroy deferred by popupMenuDestroy while the popup was visible.
			if (jpm.getDestroyLater() && jpm.getRef() != -1) {
				LOG.log(Level.FINER, "doPopupDestroyAction (ref: " + jpm.getCallbackref() + ")");
				doPopupDestroyAction(jpm, jpm.getRef());
				jpm.setRef(-1);
				popupMenuBin.remove(System.identityHashCode(jpm));
			}
		}
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	}

	//Menu item that draws an extra image after its text, using the highlight image while selected
	private static class CustomizedMenuItem extends MenuCallbackItem
	{
		private static final long serialVersionUID = 9017280449455355705L;
		private ImageIcon image;
		private ImageIcon imageHL;
		private ImageIcon currentImage;
		private static final int PADDING = 5; 

		public CustomizedMenuItem(ImageIcon image, ImageIcon imageHL)
		{
			super();
			this.image = image;
			this.imageHL = imageHL;
			this.currentImage = this.image;
		}
		
		// Make sure the item has enough space to show image.
		@Override
		public Dimension getPreferredSize()
		{	
			int width = 0;
			int height = 0;
			
			width = getPreferredWidth();
			height = getPreferredHeight();
			
			return new Dimension(width, height);	
		}
		
		@Override
		public void menuSelectionChanged(boolean isIncluded)
		{
			super.menuSelectionChanged(isIncluded);
			if (isIncluded) {
				// With no highlight image the normal image stays in place while selected.
				currentImage = imageHL != null ? imageHL : image;
			}
			else {
				currentImage = image;
			}	
		}
		
		@Override
		public void paintComponent(Graphics g)
		{		
			super.paintComponent(g);
			int x = 0;
			int y = 0;
			// The image starts 5 pixels after the text, matching PADDING in the width sum. In the
			// example above x is 0 + 4 + 40 + 5 = 49, and y is (27 - 16) / 2 = 5, which centres
			// the image vertically.
			x = (getIconWidth() + getIconTextGap() + getStringWidth() + 5);// add extra paddings
			y = (this.getPreferredSize().height - getImageSize().height) / 2;
			
			Graphics2D g2d = (Graphics2D) g;
			g2d.drawImage(currentImage.getImage(), x, y, null);	

		}
		
		private int getPreferredWidth()
		{
			return getIconTextGap() + getIconWidth() + getStringWidth() + getImageSize().width + PADDING + 10; // Add extra paddings
		}
		
		private int getPreferredHeight()
		{
			int height = 0;	
			FontMetrics font_metrics = getFontMetrics(getFont());
			// getImageSize reads currentImage, so this branch and the height taken inside it come
			// from the same image.
			if (getImageSize().height > font_metrics.getHeight())
			{
					height = currentImage.getIconHeight();
			}else {
					height = font_metrics.getHeight();
			}
			return  height + 10; // Add extra paddings
		}
		
		private int getIconWidth()
		{
			int iconWidth = 0;
			if (getIcon() != null)
			{
				iconWidth = getIcon().getIconWidth();
			}
			return iconWidth;
		}
		
		
		private Dimension getImageSize()
		{
			Dimension dimImage = new Dimension();
			if (currentImage != null)
			{
				dimImage.width = currentImage.getIconWidth();
				dimImage.height = currentImage.getIconHeight();
			}
			return dimImage;
		}
		
		private int getStringWidth()
		{
			int stringWidth = 0;
			if (getText() != null)
			{
				stringWidth = getFontMetrics(getFont()).stringWidth(getText());
			}
			return stringWidth;	
		}
		
	}
}
