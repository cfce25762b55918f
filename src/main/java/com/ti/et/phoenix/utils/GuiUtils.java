package com.ti.et.phoenix.utils;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.education.utils.gui.WebBrowserUIUtils;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * This class defines a general helper methods for GUI-based events and actions.
 * 
 */
public final class GuiUtils {

    /**
     * Logger named after this class, used only for FINEST icon messages.
     */
    private static final Logger LOG = Logger.getLogger(GuiUtils.class.getName());

    private static Font headingFont = null;

    /////////////////////////////////////////////////////////////////////////////////
    //////// ---------------- Constants and variable declarations ------//////////
    /////////////////////////////////////////////////////////////////////////////////
    public final static float MIN_FONT_SIZE = 12.0f;

    public final static int MIN_TABLE_ROW_HEIGHT = 18;

    /**
     * This color is used for successful actions such as files that have been
     * transferred.
     */
    public static final Color DONE_COLOR = new Color(0x00cc00);

    /**
     * This color is used to identify possible problems but non-fatal warnings.
     */
    public static final Color WARNING_COLOR = new Color(0xffcc00);

    /**
     * This color is used to identify fatal errors.
     */
    public static final Color ERROR_COLOR = new Color(0xff0000);

    public static final Color DFLT_BG_COLOR = new Color(0xf2f2f2);

    private static Toolkit tk = Toolkit.getDefaultToolkit();

    // Image icon cache to reduce overhead when repeatedly accessing the same icon
    private static HashMap<URL, ImageIcon> imageIconHashMap = new HashMap<URL, ImageIcon>();
    /**
     * Null until the first scaleAllFonts call with a factor other than 1; holds alternating key
     * and font entries for resetAllFonts.
     */
    private static ArrayList<Object> fontDefaults;

    /////////////////////////////////////////////////////////////////////////////////
    ////// --------- Image methods ----------//////////
    /////////////////////////////////////////////////////////////////////////////////

    public final static ImageIcon getImageIcon(String msgKey) {
        String location = null;
        return createImageIcon(MessageUtils.lookupMessage(msgKey));
    }

    /**
     * This utility method grabs the image and converts it to an image icon.
     * 
     * @param name
     * @return
     */
    public final static ImageIcon createImageIcon(String name) {
        return createImageIcon(name, true);
    }

    public final static ImageIcon createImageIcon(String name, boolean useCache) {

        // Look for the icon in the app icons folder. If the icon cannot be found,
        // return the null icon. Otherwise, wrap with image icon and return.
        URL location = GuiUtils.class.getResource("/appicons/" + name);
        if (location != null) {
            // check for cached version...
            ImageIcon icon = imageIconHashMap.get(location);
            // When useCache is false a fresh icon is built and the cache is neither read nor
            // updated.
            if (useCache && icon != null) {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, "Returning icon from cache..." + location);
                }
                return icon;
            }

            icon = new ImageIcon(loadImage(location), name);
            if (useCache) {
                imageIconHashMap.put(location, icon);
            }
            return icon;
        }
        // Missing icons return the shared null icon rather than null, so callers need no null
        // check.
        LOG.log(Level.FINEST, "unable to find icon resource: " + name);
        return createNullIcon();
    }

    /**
     * This utility method grabs the image and converts it to an image icon.
     * 
     * @param name
     * @return an <code>ImageIcon</code> of <code>Size</code> height and width
     */
    public final static ImageIcon createImageIcon(String name, int size) {
        // Zero or negative sizes are rejected before any resource lookup.
        if (size <= 0) {
            throw new IllegalArgumentException("size must be > 0");
        }
        URL location = GuiUtils.class.getResource("/appicons/" + name);
        if (location != null) {
            Image image = loadImage(location);
            // Scaled icons are never cached; each call loads and scales again.
            image = image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
            return new ImageIcon(image, name);
        }
        return createNullIcon();
    }

    public final static ImageIcon getBlankIcon(int size) {
        return createImageIcon("blank.png", size);
    }

    public final static Cursor createCursor(Image cursor, Point location, String cursorName) {
        final Cursor blankCursor = null;
        return tk.createCustomCursor(cursor, location, cursorName);
    }

    public final static Dimension getBestCursorSize(int preferredWidth, int preferredHeight) {
        return tk.getBestCursorSize(preferredWidth, preferredHeight);
    }

    final static Image loadImage(URL url) {
        return tk.getImage(url);
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////// --------- Font Methods ----------//////////
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * Get a derived bold font with 125% size of the provided font.
     * 
     * @param font input font
     * @return derived font
     */
    public static final Font getHeadingFont(Font font) {
        // For example a 12 point font becomes a 15 point bold font.
        return font.deriveFont(Font.BOLD, font.getSize() * 1.25f);
    }

    /**
     * Get the heading <code>Font</code> to use throughout the Phoenix interfaces.
     * 
     * @deprecated it is better for the heading font to be derived from something within
     *             scope
     * @return derived font that looks like an effective &lt;h3&gt; header font
     */
    @Deprecated
    public static final synchronized Font getHeadingFont() {
        // Synchronized so the heading font is derived only once, from the default JLabel font.
        if (headingFont == null) {
            final Font font = new JLabel().getFont();
            headingFont = font.deriveFont(Font.BOLD, font.getSize() * 1.25f);
        }

        return headingFont;
    }

    /**
     * Holds a minimum font size to cause any smaller derived fonts to
     * increase in size.
     * 
     * @param f input font
     * @return derived font
     */
    public final static Font deriveFont(Font f) {
        // A null font yields a plain 12 point dialog font.
        if (f == null) {
            return new Font("dialog", Font.PLAIN, (int) MIN_FONT_SIZE);
        }

        // Fonts already at or above 12 points are returned unchanged, so this never shrinks a
        // font.
        if (f.getSize() < MIN_FONT_SIZE) {
            return f.deriveFont(MIN_FONT_SIZE);
        }
        return f;
    }

    public final static Font scaleFont(Font f, float scaleFactor) {
        return f.deriveFont(f.getSize2D() * scaleFactor);
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////// --------- DOM Graphics Methods ----------//////////
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the first instance of this component's frame window of
     * origin by traversing back through the window owner hierarchy.
     * 
     * @param comp input component for which to find the originating frame
     * @return originating frame, or null if no window ancestor is a frame
     */
    public static final Frame getFrameAncestor(JComponent comp) {

        Frame frame = null;
        Window window = SwingUtilities.getWindowAncestor(comp);
        // Walks up the owner chain because dialogs are windows but not frames; stops at the first
        // frame found.
        while (window != null) {
            if (window instanceof Frame) {
                frame = (Frame) window;
                break;
            } else {
                window = window.getOwner();
            }
        }
        return frame;
    }

    /**
     * Both arrays must be the same length with at least one point; an empty x array throws on the
     * first index.
     */
    public final static Shape createShapeFromPoints(int[] x, int[] y) {
        final GeneralPath shape = new GeneralPath(Path2D.WIND_EVEN_ODD, x.length);
        // connect the points in order
        shape.moveTo(x[0], y[0]);
        for (int i = 1; i < x.length; i++) {
            shape.lineTo(x[i], y[i]);
        }
        // close the polygon
        shape.closePath();
        return shape;
    }

    /**
     * Create a JLabel that anti-aliases it's text.
     * Generally this should be set at a global level, but this is a convenience method
     * for creating a single component.
     * 
     * @param str
     * @return
     */
    public final static JLabel createAaLabel(String str) {
        return new JLabel(str) {
            private static final long serialVersionUID = 5343111626806338869L;

            @Override
            protected void paintComponent(Graphics graphics) {
                // This flag hit individual graphics, not just global
                ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                super.paintComponent(graphics);
            }
        };
    }

    /**
     * Sets the text of a toolbar button, placed to the right of its icon and
     * vertically centered.
     * 
     * @param jbtn
     * @param buttonText
     */
    public static final JButton configureToolbarButtonWithText(JButton jbtn, String buttonText) {
        jbtn.setText(buttonText);
        jbtn.setHorizontalTextPosition(SwingConstants.RIGHT);
        jbtn.setVerticalTextPosition(SwingConstants.CENTER);
        return jbtn;
    }

    /**
     * Scale all UIManager fonts.
     * The original fonts are kept the first time so they can be restored by
     * {@link #resetAllFonts()}.
     * 
     * @param factor is the amount to scale each font
     */
    public synchronized static void scaleAllFonts(float factor) {
        // A factor of exactly 1 is skipped so it neither changes fonts nor captures originals.
        if (factor == 1.0f) {
            return; // nothing to do
        }
        final ArrayList<Object> fontList = new ArrayList<Object>();
        // Originals are captured only on the first scaling since the last reset, so repeated
        // scaling still restores the unscaled fonts.
        final ArrayList<Object> originalFontList = fontDefaults == null ? new ArrayList<Object>() : null;
        final UIDefaults defaults = UIManager.getDefaults();
        for (Enumeration<Object> e = defaults.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            // Keys ending in ".font" or "Font" are treated as font entries; any such key without a
            // font would fail on getSize2D.
            if (key.toString().endsWith(".font") || key.toString().endsWith("Font")) {
                final Font font = defaults.getFont(key);
                if (originalFontList != null) {
                    originalFontList.add(key);
                    originalFontList.add(font);
                }
                final float scaledSize = font.getSize2D() * factor;
                fontList.add(key);
                fontList.add(font.deriveFont(scaledSize));
            }
        }

        // if the original font defaults have not been stored yet, store them
        // for reset later.
        if (originalFontList != null && fontDefaults == null) {
            fontDefaults = originalFontList;
        }
        // put all the modified fonts back in the defaults
        for (Iterator<Object> iter = fontList.iterator(); iter.hasNext();) {
            // The list alternates key and font, so each step takes two elements; writes happen
            // after iteration so the key enumeration is not disturbed.
            defaults.put(iter.next(), iter.next());
        }
    }

    /**
     * Reset the UIManager fonts back to their original values.
     */
    public synchronized static void resetAllFonts() {
        if (fontDefaults != null) {
            // putDefaults takes the same alternating key and value array that scaleAllFonts
            // stored.
            UIManager.getDefaults().putDefaults(fontDefaults.toArray());
            fontDefaults = null;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    /////// ---------------------- Utility methods ----------//////////
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * Nested containers can make it difficult to propagate the correct row height to the
     * top level AbstractTableModel. This method lets the caller get the table's font and
     * set the row height appropriately.
     * 
     * @param table whose row height to modify
     */
    public static void setRowHeight(JTable table) {
        // Row height is the font line height but never below 18 pixels.
        table.setRowHeight(Math.max(MIN_TABLE_ROW_HEIGHT,
                table.getFontMetrics(table.getFont()).getHeight()));
    }

    public static boolean isXP() {
        // the desktop property is only set when the XP theme is active
        Boolean elem = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty(
                "win.xpstyle.themeActive");
        if (elem != null) {
            return elem.booleanValue();
        } else {
            return false;
        }
    }

    private static ImageIcon nullIcon;

    private final static byte[] NO_ICON_24 = { (byte) -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0,
            0, 0, 24, 1, 3, 0, 0, 0, (byte) -38, (byte) -71, (byte) -81, (byte) -69, 0, 0, 0, 6, 80, 76, 84, 69, 1, 3, 0, 0, 0, 0, 41,
            (byte) -101, 16, (byte) -70, 0, 0, 0, 1, 116, 82, 78, 83, 0, 64, (byte) -26, (byte) -40, 102, 0, 0, 0, 1, 98, 75, 71, 68, 0,
            (byte) -120, 5, 29, 72, 0, 0, 0, 20, 73, 68, 65, 84, 120, (byte) -38, 99, 96, (byte) -128, 2, 118, (byte) -122, 7, 100, 99,
            108, 102, 64, 1, 0, 40, 59, 16, 63, (byte) -20, 66, 52, 56, 0, 0, 0, 0, 73, 69, 78, 68, (byte) -82, 66, 96, (byte) -126 };

    /**
     * Creates an empty image to be used when an icon needed to be referenced in the code
     * but clobbered later. The icon is created lazily once and then reused.
     */
    public synchronized static ImageIcon createNullIcon() {
        // Synchronized so the one shared null icon is created only once.
        if (nullIcon == null) {
            // the image is kept as an in-memory PNG instead of a file
            // in the resource folder.
            nullIcon = new ImageIcon(NO_ICON_24, "null");
        }
        return nullIcon;
    }

    /**
     * Adds the accelerator key of a generic action to the window's root pane.
     * 
     * @param action whose accelerator key is registered
     */
    public static void addAcceleratorToWindow(Action action, RootPaneContainer rpc) {
        // Actions without an accelerator are skipped.
        final KeyStroke accelerator = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (accelerator != null) {
            // register the input map for the accelerator key
            rpc.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(accelerator, action.getValue(Action.NAME));
            // register the actionMap for the action
            rpc.getRootPane().getActionMap().put(action.getValue(Action.NAME), action);
        }
    }

    /**
     * create and launch TNSP page in default browser.
     */
    public static void showTNSPInBrowser(String tnspproductcode) {
        final boolean isMacComputer = PlatformManagement.isMac();
        launchDefaultBrowser(tnspproductcode, isMacComputer);
    }

    public static Process launchDefaultBrowser(String url) {
        final boolean isMacComputer = PlatformManagement.isMac();
        return launchDefaultBrowser(url, isMacComputer);
    }

    private static Process launchDefaultBrowser(String url, Boolean isMacComputer) {
        return WebBrowserUIUtils.launchDefaultBrowser(url, isMacComputer);
    }

    public static String getStackTrace(Throwable e) {
        final StringWriter w = new StringWriter();
        final PrintWriter out = new PrintWriter(w, true);
        e.printStackTrace(out);
        out.flush();
        w.flush();
        return w.toString();
    }

    /**
     * @param i
     * @return curent char corresponding to the cardinal value passed in.
     */
    public static String getMnemonic(int i) {
        String mnemonic = "";
        // 1 to 9 map to the digits; 10 to 35 map to letters, for example 10 gives "A" and 35 gives
        // "Z"; anything else, including 0, gives an empty string.
        if (i > 0 && i < 10) {
            mnemonic = Integer.toString(i);
        } else if (i > 9 && i < 36) {
            mnemonic = new String(new char[] { (char) (65 + i - 10) });
        }
        return mnemonic;
    }

    /**
     * Creates a string of a menu action name in order to lookup its accelerator key
     * 
     * @param action
     * @return
     */
    public static String getActionName(Action action) {

        String actionName = (String) action.getValue("ObjectName");
        // Lowercased only for the "menu" prefix test; the exact-name checks compare the original
        // case.
        String m = (actionName == null) ? "" : actionName.toLowerCase(Locale.getDefault());
        actionName = actionName == null ? "" : actionName;
        StringBuilder sbKeyName = new StringBuilder(actionName);

        // Names already starting with "menu", or one of the five listed names, are left as they
        // are; all others get a "menu" prefix.
        if (!(actionName.equals("myfiles")
                || actionName.equals("classroom")
                || actionName.equals("nspire")
                || actionName.equals("review")
                || actionName.equals("portfolio") || m.startsWith("menu")))
            sbKeyName.insert(0, "menu");

        return sbKeyName.toString();
    }

    /**
     * Creates an entire menu with its name, short description, mnemonic and
     * its icon all in one.
     * 
     * @param {@link IResourceManagement}
     * @param name of the resource bundle
     * @return {@link JTIMenu} created from the resource bundle
     */
    public static JTIMenu createMenu(IResourceManagement resourceManager, String name) {
        JTIMenu menu = new JTIMenu(PlatformManagement.isMac(),
                resourceManager.lookupMessage(name),
                resourceManager.lookupMessage(name + ".name"),
                resourceManager.lookupMnemonic(name + ".mnemonic"),
                resourceManager.createImageIcon(resourceManager.lookupMessage(name + ".smallIcon")));
        menu.addMouseListener(new MouseOverComponent());
        return menu;
    }

    /**
     * @param action
     * @return {@link JTIMenuItem} that keeps the accelerator keys in one place
     */
    public static JTIMenuItem createMenuItem(Action action) {
        return new JTIMenuItem(action, GuiUtils.getActionName(action));
    }
    
    /**
     * Warns the user that they are attempting to change the handheld type.
     * 
     * @param source
     * @return TRUE if the user wishes to shutdown and restart
     */
    public static boolean changeHandheldTypeDialog(Component source) {
        String[] options = {
            MessageUtils.lookupMessage("changeHandheldTypeDialog.cancelOption"),
            MessageUtils.lookupMessage("changeHandheldTypeDialog.quitNowOption") };

        // Returns true only when the second option, index 1, is chosen; closing the dialog returns
        // a different value and counts as cancel.
        return TIJOptionPane.showOptionDialog(
            source,
            MessageUtils.lookupMessage("changeHandheldTypeDialog.message"),
            MessageUtils.lookupMessage("changeHandheldTypeDialog.title"),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            options,
            options[0]) == 1; // we know that only option 1 means shutdown
    }

    /**
     * Switch the Nspire keypad layout.
     */
    public static void switchKeypad() {

        ((NspireApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate(
                "nspire")).getEmulatorDevice().switchToColorKeypad();
    }

    ////// ---------------------- Private constructors  ----------//////////
    private GuiUtils() {
        // no need to implement
    }

}
