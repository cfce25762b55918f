/*
 * Turns a native module ID and icon index into a Swing icon. At class load, the four-character
 * module names and an empty per-module icon cache are built from IconsIds.MODULE_ICON_MAP. getIcon
 * then resolves the pair to an icon name, and getIconCached either reuses the cached icon or loads
 * it from the classpath through createImageIcon. Any lookup that fails ends in a shared default
 * icon, so callers always get an icon. getToolItemName only delegates to ApplWrapper.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.IconsIds;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ResUtils {

   private static final Logger LOGGER = Logger.getLogger(ResUtils.class.getName());

   /**
    * Map module ids to the module names that should be used in paths.
    */
   static Map<Integer, String> mModuleIDMap = new HashMap<Integer, String>();

   /**
    * Map of moduleName to iconName to ImageIcon
    */
   private static Map<String, Map<String, ImageIcon>> moduleIconCache = new HashMap<String, Map<String, ImageIcon>>();

   private static final ImageIcon DEFAULT_ICON;

   static
   {
	      for (Integer moduleID : IconsIds.MODULE_ICON_MAP.keySet()) {
	         // Build the four character module name from the module ID,
	         // most significant byte first.
	         int id = moduleID.intValue();
	         String moduleName = "";
	         // Each pass takes the low byte and prepends it, so the high byte ends up first; for
	         // example, 0x41424344 yields "ABCD".
	         for (int i = 0; i < 4; i++) {
	            char ch = (char) (id & 0xff);
	            moduleName = ch + moduleName;
	            id = id >> 8;
	         }
	         // Each icon name is seeded with null, meaning not yet loaded, so getIconCached finds
	         // a map for every known module.
	         Map<String, ImageIcon> iconMap = new HashMap<String, ImageIcon>();
	         String[] iconNames = IconsIds.MODULE_ICON_MAP.get(moduleID);
	         for (String iconName : iconNames) {
	            iconMap.put(iconName, null);
	         }
	         moduleIconCache.put(moduleName, iconMap);

	         // Both maps are filled under the same name, which keeps a name from mModuleIDMap
	         // always usable as a moduleIconCache key.
	         mModuleIDMap.put(moduleID, moduleName);
	      }

   // This icon is the fallback that getIcon returns whenever a lookup fails.
   DEFAULT_ICON = new ImageIcon(ResUtils.class.getResource("/nspireicons/blob.gif"));

   }
   /**
   *
   * Set as the high order bit of the icon ID.
    * This is the default for system icons
   *
   */
  public static final int USE_SYSTEM_ICON = 0x80000000;

   public static ImageIcon getIcon(int moduleId, int iconId) {
	       // A set high bit redirects the lookup to the system module and strips the bit, so
	       // 0x80000003 becomes index 3 there.
	       if ((USE_SYSTEM_ICON & iconId) != 0) {
	    	  moduleId = 1937339252; //Corresponds to system icon in MODULE_ICON_MAP
	    	  iconId &= ~USE_SYSTEM_ICON;
	       }

	       ImageIcon icon = null;

	       String moduleName = mModuleIDMap.get(moduleId);
	      try{
	         if (moduleName != null) {

	            String[] iconNames = IconsIds.MODULE_ICON_MAP.get(moduleId);
	            if (iconNames != null){

	               // The index must fall within the module's name array; otherwise the default
	               // icon is used.
	               if (iconId >= 0 && iconId < iconNames.length){
	                  icon = getIconCached(moduleName, iconNames[iconId]);
	               } else{
	                  LOGGER.warning(
	                     "Attemped to load icon ID " + iconId +
	                     " from module " + moduleName + " which only contains " +
	                     iconNames.length + " icons.");
	               }

	            }else{
	               LOGGER.severe("Could not find iconName for moduleID " + moduleId);
	            }

	         } else{
	            LOGGER.warning("Invalid resource moduleID: " + moduleId);
	         }

	      }catch (RuntimeException e){
	    	  LOGGER.log(Level.SEVERE, "Exception while looking up iconID " + iconId +
	                                    " in module " + moduleName, e);

	      }finally{
	          // Because this runs in finally, it also replaces the icon after a caught
	          // RuntimeException.
	          if (null == icon){
	              icon = DEFAULT_ICON;
	          }
	      }
	       return icon;
   }

   public static String getToolItemName(int moduleId, int id) {
      return ApplWrapper.getStringFromCC(moduleId, id);
   }

   private static final ImageIcon getIconCached(
         String moduleName,
         String iconName) {

      Map<String, ImageIcon> iconMap = moduleIconCache.get(moduleName);
      ImageIcon icon = iconMap.get(iconName);

      if (icon == null){
         icon = createImageIcon(moduleName, iconName);
         // A failed load is not cached, so a missing file is searched for and logged again on
         // every request.
         if (icon != null){
            iconMap.put(iconName, icon);
         }
      }

      return icon;

   }

	 /**
	   * Returns an ImageIcon, or null if the file could not be found.
	   */
	  private static final ImageIcon createImageIcon(String moduleName,String iconName) {
	    ImageIcon icon = null;
	    // For module "ABCD" and icon "x.gif", the path is "/icons/ABCD/x.gif".
	    String path = "/icons/" + moduleName + "/" + iconName;
	    URL imgURL = ResUtils.class.getResource(path);

	    if (imgURL != null) {
	       icon = new ImageIcon(imgURL, iconName);
	    } else {
	       LOGGER.severe("Image file not found for:" + iconName);
	    }

	    return icon;
	  }

}
