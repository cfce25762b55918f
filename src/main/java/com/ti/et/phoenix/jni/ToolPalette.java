/*
 * Builds a Swing command bar of drop-down tool menus from TP_ calls. Top-level toolboxes, nested
 * sub-toolboxes and tool items are created from ToolPaletteMenuData records. Each tool's menu item
 * carries a ToolBarAction that posts a tool-palette command event to the palette's execution
 * context. Toolboxes live in mToolBoxList and are found by id, and each box keeps its tools in
 * mToolList. A sub-toolbox takes its parent tool's menu item out and puts a submenu in its place.
 * Enabled state is refreshed on Swing change events by asking ApplWrapper whether each tool's
 * command is available, and menu labels get numbered mnemonic prefixes from their position at the
 * moment they are inserted.
 */
package com.ti.et.phoenix.jni;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideMenu;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.toolpalette.ToolCommandBar;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.ResUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ToolPalette extends ToolCommandBar
{
    /**
     * Used at FINEST to trace each TP_ call and at SEVERE when the fallback toolbox in
     * TP_AddToolItem fails to build.
     */
    private static final Logger LOG = Logger.getLogger(ToolPalette.class
            .getName());

    /**
     * Chosen once, when the class loads, from the default locale: 18 when the language code is
     * "zh", 13 otherwise. Later locale changes do not affect it.
     */
    public static float FONT_SIZE;

    static {
        // Only the language part is compared, so any "zh" locale gets the larger size whatever its
        // country.
        if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
            FONT_SIZE = 18;
        } else {
            FONT_SIZE = 13;
        }
    }

    /**
     * Depends on textual static order: the static block above runs first, so FONT_SIZE is already
     * 13 or 18 here. If this field were moved above that block, the font would be derived at size
     * 0.
     */
    public static final Font TOOLBAR_FONT = GrContext.loadFont(
            MessageUtils.lookupMessage("app.font.sansSerif.regular")).deriveFont(
            FONT_SIZE);

    /**
     * Ties one Tool to its menu item. TP_ModifyToolItem reads getTool back from a component's
     * action to reach the Tool behind it.
     */
    public class ToolBarAction extends AbstractAction
    {
        private static final long serialVersionUID = -5903439342958172081L;

        private Tool mTool;
        
        public Tool getTool (){
            return mTool;
        }
        
        public ToolBarAction(Tool tool, String string, ImageIcon icon)
        {
            super(string, icon);
            mTool = tool;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Clicking the item delegates to ToolSetCurrent, which either makes the owning toolbox
            // current or posts the command directly when the tool has no box.
            mTool.ToolSetCurrent();
        }
    }

    /**
     * One drop-down group of tools. With no parent tool it is a 60x60 button on the palette. With
     * a parent tool it is a submenu inside the parent's menu. It listens to its own menu's
     * ChangeEvents to refresh the enabled state of its tools.
     */
    class ToolBox implements ChangeListener, MenuListener
    {
        /**
         * Key matched by GetToolBox, TP_AddSubToolBox and TP_AddToolItem. The data-record
         * constructor fills it from newToolItemId.
         */
        private int mToolboxID;

        private ArrayList<Tool> mToolList;

        /**
         * The menu that tools and separators are added to. For a sub-toolbox it is the same object
         * as mSubMenu, so code can always add through mPopupMenu.
         */
        private JideMenu mPopupMenu;

        private JideMenu mSubMenu;

        /**
         * Null until the first AddTool. TP_SelectToolboxItem may later point it at a tool that
         * belongs to a child box.
         */
        private Tool mCurrentTool;

        private Tool mParentTool;

        /**
         * Sub-toolbox submenus join their parent box's group. For box type 1, mode-0 tools of a
         * child box also go into the parent's group, so a single selection spans both levels.
         */
        private ButtonGroup mGroup;

        /**
         * This field and the ones down to string are copied from ToolPaletteMenuData only by the
         * data-record constructor. Boxes built by the id-based constructors keep them at 0 or
         * null.
         */
        private int commandId;

        private int iconId;

        private boolean isDynString;

        private int moduleId;

        private int newToolItemId;

        private String MenuItemName;

        private int pos;

        private int stringId;

        private int toolBoxId;

        private int toolItemMode;

        private int toolTipId;

        private int imageId;

        private int imageHLId;

        private String string;

        /**
         * Main constructor. Building a sub-toolbox takes the parent tool's item out of the parent
         * popup, so the caller must add mSubMenu back itself, as TP_AddSubToolBox does. A
         * top-level box adds its button to the palette straight away.
         */
        ToolBox(int toolboxID, Tool parentTool, int moduleID, int iconID,
                String string)
        {
            mToolboxID = toolboxID;
            mToolList = new ArrayList<Tool>();
            mParentTool = parentTool;
            if (mParentTool != null)
            {
                mPopupMenu = null;
                // The submenu is labelled with the parent tool's current string, which is
                // resource-based or dynamic.
                mSubMenu = new JideMenu(parentTool.getString());
                mPopupMenu = mSubMenu;

                mSubMenu.setFont(TOOLBAR_FONT);

                // The submenu icon is looked up with the parent tool's module id and icon id, not
                // with the moduleID argument; -1 leaves it without an icon.
                if (-1 != parentTool.mIconID)
                {
                    mSubMenu.setIcon(GetIcon(parentTool.mWidgetID,
                            parentTool.mIconID));
                }
                mSubMenu.setName("TPMenu" + toolboxID);
                mSubMenu.addChangeListener(this);

                // Requires parentTool.mToolBox to be non-null. The submenu added later goes to the
                // end of the parent popup, not back into the removed item's old slot.
                parentTool.mToolBox.mPopupMenu.remove(parentTool.mMenuItem);
            } else
            {
                mSubMenu = null;
                mPopupMenu = new JideMenu();
                mPopupMenu.setFont(TOOLBAR_FONT);
                mPopupMenu.setName("TPPopupButton" + toolboxID);
                // String concatenation turns a null label into the literal text "null" rather than
                // throwing.
                String header = "" + string;
                mPopupMenu.setPreferredSize(new Dimension(60, 60));
                mPopupMenu.setVerticalTextPosition(SwingConstants.BOTTOM);
                mPopupMenu.setHorizontalTextPosition(SwingConstants.CENTER);
                mPopupMenu.setHorizontalAlignment(SwingConstants.CENTER);
                mPopupMenu.setText(header);
                mPopupMenu.setToolTipText(header);
                mPopupMenu.setMargin(new Insets(1, 1, 1, 1));
                mPopupMenu.addChangeListener(this);

                // The adapter is attached only to top-level buttons, so opening a submenu does not
                // trigger its device-mode handling.
                MenuAdapter menuAdapter = new MenuAdapter();
                mPopupMenu.addMenuListener(menuAdapter);

                if (-1 != iconID)
                {
                    mPopupMenu.setIcon(GetIcon(moduleID, iconID));
                } else
                {
                    // Even with no icon id, ResUtils is still asked with -1,-1, and whatever it
                    // returns for that pair becomes the button icon.
                    mPopupMenu.setIcon(GetIcon(-1, -1));
                }
                // This goes through ToolPalette.add(JideMenu), which prefixes the header with a
                // mnemonic from the bar's current menu count. For example, with two buttons
                // already present this button gets GuiUtils.getMnemonic(3).
                add(mPopupMenu);
            }

            mCurrentTool = null;

            mGroup = new ButtonGroup();
        }

        ToolBox(int toolboxID, Tool parentTool, int moduleID, int iconID,
                int stringID)
        {
            // The label is resolved through the resource lookup before delegating, so the main
            // constructor only ever sees a ready string.
            this(toolboxID, parentTool, moduleID, iconID, getString(moduleID,
                    stringID));
        }

        /**
         * Builds a box without an icon by passing -1 as the icon id.
         */
        ToolBox(int toolboxID, Tool parentTool, int moduleID, int stringID)
        {
            this(toolboxID, parentTool, moduleID, -1, stringID);
        }

        /**
         * Same as the main constructor with icon id -1, and with the label given directly.
         */
        ToolBox(int toolboxID, Tool parentTool, int moduleID, String string)
        {
            this(toolboxID, parentTool, moduleID, -1, string);
        }

        /**
         * Builds a box from a data record. It performs the same two branches as the main
         * constructor, but uses newToolItemId as the box id and keeps every record field for the
         * getters below.
         */
        ToolBox(Tool parentTool, ToolPaletteMenuData tpmd)
        {

            commandId = tpmd.getCommandId();
            iconId = tpmd.getIconId();
            isDynString = tpmd.isDynString();
            moduleId = tpmd.getModuleId();
            newToolItemId = tpmd.getNewToolItemId();
            MenuItemName = tpmd.getMenuItemName();
            pos = tpmd.getPos();
            stringId = tpmd.getStringId();
            toolBoxId = tpmd.getToolBoxId();
            toolItemMode = tpmd.getToolItemMode();
            toolTipId = tpmd.getToolTipId();
            imageId = tpmd.getImageId();
            imageHLId = tpmd.getImageHLId();

            // A dynamic string is shown verbatim. Otherwise the label comes from the module's
            // resource table by stringId.
            if (!isDynString)
                string = getString(moduleId, stringId);
            else
                string = tpmd.getString();

            mToolboxID = newToolItemId;
            mToolList = new ArrayList<Tool>();
            mParentTool = parentTool;
            // This branch repeats the main constructor's sub-toolbox and top-level cases step for
            // step, so a change to one should be mirrored in the other.
            if (mParentTool != null)
            {
                mPopupMenu = null;
                mSubMenu = new JideMenu(parentTool.getString());
                mPopupMenu = mSubMenu;

                mSubMenu.setFont(TOOLBAR_FONT);

                if (-1 != parentTool.mIconID)
                {
                    mSubMenu.setIcon(GetIcon(parentTool.mWidgetID,
                            parentTool.mIconID));
                }
                mSubMenu.setName("TPMenu" + newToolItemId);
                mSubMenu.addChangeListener(this);

                parentTool.mToolBox.mPopupMenu.remove(parentTool.mMenuItem);
            } else
            {
                mSubMenu = null;
                mPopupMenu = new JideMenu();
                mPopupMenu.setFont(TOOLBAR_FONT);
                mPopupMenu.setName("TPPopupButton" + newToolItemId);
                String header = "" + string;
                mPopupMenu.setPreferredSize(new Dimension(60, 60));
                mPopupMenu.setVerticalTextPosition(SwingConstants.BOTTOM);
                mPopupMenu.setHorizontalTextPosition(SwingConstants.CENTER);
                mPopupMenu.setHorizontalAlignment(SwingConstants.CENTER);
                mPopupMenu.setText(header);
                mPopupMenu.setToolTipText(header);
                mPopupMenu.setMargin(new Insets(1, 1, 1, 1));
                mPopupMenu.addChangeListener(this);

                MenuAdapter menuAdapter = new MenuAdapter();
                mPopupMenu.addMenuListener(menuAdapter);

                if (-1 != iconId)
                {
                    mPopupMenu.setIcon(GetIcon(moduleId, iconId));
                } else
                {
                    mPopupMenu.setIcon(GetIcon(-1, -1));
                }
                add(mPopupMenu);
            }

            mCurrentTool = null;
            mGroup = new ButtonGroup();
        }

        public int getToolboxID()
        {
            return mToolboxID;
        }

        /*
         * AddSeparator - add a separator into toolbox pop menu.
         */
        public void AddSeparator()
        {
            // On Mac an explicit JSeparator component is added instead of calling addSeparator.
            // Neither kind is a JMenuItem, so separators never advance the mnemonic numbering in
            // getMenuItemIdx.
            if (PlatformManagement.isMac()) {
                mPopupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
            } else {
                mPopupMenu.addSeparator();
            }
        }

        /*
         * AddTool - Adds a tool to the toolbox.
         */
        public void AddTool(Tool tool)
        {
            // A fresh MouseOverComponent listener is attached to the box menu on each call, so a
            // box that receives n tools carries n such listeners.
            mPopupMenu.addMouseListener(new MouseOverComponent());

            if (mSubMenu != null)
            {

                // The prefix number is one more than the JMenuItem children already present. With
                // two items already in the submenu the new one gets GuiUtils.getMnemonic(3), and
                // its text becomes "<m>:label". The mnemonic key is set only off Mac.
                String mnemonic = GuiUtils.getMnemonic(getMenuItemIdx(mSubMenu) + 1);
                if (!mnemonic.equals("")) {
                    tool.mMenuItem.setText(mnemonic + ":"
                            + tool.mMenuItem.getText());
                    if (!PlatformManagement.isMac()) {
                        tool.mMenuItem.setMnemonic((int) mnemonic.charAt(0));
                    }
                }
                mSubMenu.add(tool.mMenuItem);

            } else if (mPopupMenu != null)
            {
                // For top-level boxes mSubMenu is null, so this branch applies the same numbering
                // to the button's own popup.
                String mnemonic = GuiUtils.getMnemonic(getMenuItemIdx(mPopupMenu) + 1);
                if (!mnemonic.equals("")) {
                    tool.mMenuItem.setText(mnemonic + ":"
                            + tool.mMenuItem.getText());
                    if (!PlatformManagement.isMac()) {
                        tool.mMenuItem.setMnemonic((int) mnemonic.charAt(0));
                    }
                }
                mPopupMenu.add(tool.mMenuItem);
            }

            // mToolList keeps insertion order, and lookups and availability checks walk it in that
            // order.
            mToolList.add(tool);

            // The first tool added becomes the box's current tool; later tools do not replace it.
            if (mCurrentTool == null)
            {
                ToolboxSetCurrentTool(tool);
            }

            // If we're building a radio gadget toolbox, the tool is supposed to
            // support
            // radio selection, and doesn't call a subtoolbox, then add the tool
            // to the
            // radio selection group
            if (mBoxType == 1 && tool.mMode == 0)
            {
                // Tools of a sub-toolbox are grouped with the parent box's group rather than their
                // own.
                if (mParentTool == null)
                {
                    mGroup.add(tool.mMenuItem);
                } else
                {
                    mParentTool.mToolBox.mGroup.add(tool.mMenuItem);
                }
            }
        }

        /*
         * Select - Visually select menu item
         */
        @Deprecated
        public void Select(boolean select)
        {
        }

        /*
         * ToolboxSetCurrentTool - Sets the selected tool.
         */
        public void ToolboxSetCurrentTool(Tool tool)
        {
            // Only records the choice. No event is posted and nothing is repainted until
            // ToolboxSetCurrent runs.
            mCurrentTool = tool;
        }

        /*
         * ToolboxSetCurrent - Sets this toolbox as ready for input. This allows
         * the user to activate the tool without using the menu.
         */
        public void ToolboxSetCurrent(boolean bSetFocus)
        {
            // Does nothing on a box that has no tools yet.
            if (mCurrentTool != null)
            {
                // Palette-wide record read by TP_GetSelectedToolBox.
                mCurrentToolBox = this;
                if (mParentTool != null)
                {
                    // The choice is pushed up exactly one level, so the parent's button tracks the
                    // tool chosen inside its submenu.
                    mParentTool.mToolBox.mCurrentTool = mCurrentTool;
                }
                // With bSetFocus false, as in TP_SelectToolboxItem, no command is sent. A zero
                // context id also sends nothing.
                if (bSetFocus && mExecContextId != 0)
                {
                    // Requires a current document controller and a card viewer. Focus moves to the
                    // card viewer before the EV_TOOLPALETTE_CMD event carrying mCurrentTool's
                    // command id is posted.
                    Application
                            .getINSTANCE()
                            .getDocumentApp()
                            .focusManager()
                            .getCurrentDocController()
                            .getCardViewer().requestFocusInWindow();
                    // menu command event carrying the tool's command id
                    ApplWrapper.ProcessEvent(mExecContextId,
                            new EventClass(EventClass.EV_TOOLPALETTE_CMD, 0, 0, mCurrentTool.mCommandID, 0, 0));
                }

                ToolPalette.this.repaint();
            }
        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Runs on every change of this box's menu model, such as arming or opening, so enabled
            // flags are recomputed right before the user sees the items.
            for (Tool tool : mToolList)
            { // iterate through the tools, enabling and disabling as necessary
                tool.updateState();
            }

        }

        @Override
        public void menuCanceled(MenuEvent arg0)
        {

        }

        @Override
        public void menuDeselected(MenuEvent arg0)
        {

        }

        @Override
        public void menuSelected(MenuEvent arg0) {
            
            ButtonModel newModel = null;
            //Open the menus without having to click twice:
            if (arg0.getSource() instanceof JMenu) {
                JMenu menu = (JMenu)arg0.getSource();
                if (!menu.isPopupMenuVisible()) {
                    menu.doClick();
                }
            }

        }

        /**
         * These getters return the values copied from the data record, and 0 or null for boxes
         * made by the id-based constructors.
         */
        public int getCommandId()
        {
            return commandId;
        }

        public String getMenuItemName()
        {
            return MenuItemName;
        }

        public int getPos()
        {
            return pos;
        }

        public int getToolBoxId()
        {
            return toolBoxId;
        }

        public int getToolItemMode()
        {
            return toolItemMode;
        }

        public int getToolTipId()
        {
            return toolTipId;
        }

        public int getImageId()
        {
            return imageId;
        }

        public int getImageHLId()
        {
            return imageHLId;
        }
    }

    /**
     * One tool entry. It owns the JMenuItem and its ToolBarAction. When mSubToolBox is set, the
     * tool stands for a whole sub-toolbox and its enabled state follows that box.
     */
    public class Tool implements ChangeListener
    {
        /**
         * Matched by TP_AddSubToolBox, TP_ModifyToolItem and TP_SelectToolboxItem.
         */
        private int mToolID;

        /**
         * Null for a tool created by the TP_AddToolItem fallback. Such a tool posts its command
         * directly in ToolSetCurrent.
         */
        private ToolBox mToolBox;

        /**
         * The module id passed to every string and icon lookup for this tool. setWidgetID can
         * change it later.
         */
        private int mWidgetID;

        private int mStrID;

        /**
         * Compared with 0 in AddTool to decide ButtonGroup membership.
         */
        private int mMode;

        /**
         * -1 means the menu item has no icon.
         */
        private int mIconID;

        private int mCommandID;

        /**
         * Its text may carry a "<m>:" mnemonic prefix added by AddTool, which setStringHelper
         * preserves.
         */
        public JMenuItem mMenuItem;

        public ToolBox mSubToolBox;

        /**
         * Decides whether getString returns mString or a resource lookup by mWidgetID and mStrID.
         */
        private boolean mIsDynamicString;        

        private String mString;

        private int mImageID;

        private int mImageHLId;

        private String mMenuItemName;

        private int mTooltipId;

        private int mPos;

        private int mToolBoxId;

        /**
         * Reads every field from the record, picks the menu item class, builds its label and name,
         * and registers this tool for the item's change events.
         */
        Tool(ToolBox toolBox, ToolPaletteMenuData tpmd)
        {
            mToolID = tpmd.getNewToolItemId();
            mToolBox = toolBox;
            mWidgetID = tpmd.getModuleId();
            mIsDynamicString = tpmd.isDynString();
            mString = tpmd.getString();
            mStrID = tpmd.getStringId();
            mMode = tpmd.getToolItemMode();
            mIconID = tpmd.getIconId();
            mCommandID = tpmd.getCommandId();
            mImageID = tpmd.getImageId();
            mImageHLId = tpmd.getImageHLId();

            mMenuItemName = tpmd.getMenuItemName();
            mTooltipId = tpmd.getToolTipId();
            mPos = tpmd.getPos();
            mToolBoxId = tpmd.getToolBoxId();

            mSubToolBox = null;
            boolean hasHL = false;
            String label = null;

            // Any nonzero image id switches to CustomizedMenuItem, which draws the normal and
            // highlight images. mImageHLId is not checked; a missing highlight image leaves the
            // normal image shown in the selected state.
            if (mImageID != 0)
            {
                hasHL = true;
            }

            // A string id of 0 gives an empty label even for a dynamic string; only a nonzero id
            // lets mString or the resource text through.
            if (mStrID == 0)
                label = "";
            else
            {
                if (mIsDynamicString)
                    label = mString;
                else
                    label = getString();
            }
            LOG.log(Level.FINEST, "JMenuItem created toolboxid:"
                    + mToolBox + "toolitem_mode" + mMode + "string_id"
                    + mStrID + "icon_id" + mIconID + "command_id"
                    + mCommandID);

            // Three outcomes: icon id -1 gives a plain item with no icon; a nonzero image id gives
            // a CustomizedMenuItem; any other case gives a plain item with the module icon.
            if (-1 != mIconID)
            {
                if (hasHL)
                    mMenuItem = new CustomizedMenuItem(new ToolBarAction(this,
                            label, GetIcon(mWidgetID, mIconID)), 
                            GetIcon(mWidgetID, mImageID), GetIcon(mWidgetID,
                            mImageHLId));
                else
                {
                    mMenuItem = new JMenuItem(new ToolBarAction(this, label,
                            GetIcon(mWidgetID, mIconID)));
                }
            } else
            {
                mMenuItem = new JMenuItem(new ToolBarAction(this, label, null)); 
            }

            mMenuItem.setFont(TOOLBAR_FONT);

            // Component names follow a fixed pattern. For example, box 4 with string id 12 gives
            // "TPMenuButton4_12". With string id -1 and icon 7 it gives "TPMenuButton4_-1_7", and
            // a tool without a box drops the box id, as in "TPMenuButton_-1_7".
            if (mIsDynamicString)
            {
                if(this.mToolBox != null) {
                    mMenuItem.setName("TPMenuButton" + this.mToolBox.getToolboxID() + "_" + mString);
                } else {
                  //This is case when we want to set tool item with in main tool palette(not after selecting any sub tool )
                    mMenuItem.setName("TPMenuButton" + "_" + mString); 
                }
            } else
            {
                if(this.mToolBox != null) {
                    if (mStrID != -1) {
                        mMenuItem.setName("TPMenuButton" + this.mToolBox.getToolboxID() + "_" + mStrID);
                    } else {
                        mMenuItem.setName("TPMenuButton" + this.mToolBox.getToolboxID() + "_" + mStrID + "_" + mIconID);
                    }
                } else {
                  //This is case when we want to set Tool item with in main tool palette(not after selecting any sub tool )
                    if (mStrID != -1) {
                        mMenuItem.setName("TPMenuButton" + "_" + mStrID);
                    } else {
                        mMenuItem.setName("TPMenuButton" + "_" + mStrID + "_" + mIconID);
                    }
                }
            }

            // Item model changes drive stateChanged, which in turn refreshes the enabled flag.
            mMenuItem.addChangeListener(this);
            mMenuItem.addMouseListener(new MouseOverComponent());

        }

        /**
         * With a box, it records this tool as current and calls ToolboxSetCurrent(true), which
         * focuses the card viewer and posts the command. Without a box, it does the same focus and
         * post itself, using its own command id.
         */
        void ToolSetCurrent()
        {
            if (mToolBox != null)
            {
                mToolBox.ToolboxSetCurrentTool(this);
                mToolBox.ToolboxSetCurrent(true);
            } else
            {
                if (mExecContextId != 0)
                {
                    Application
                            .getINSTANCE()
                            .getDocumentApp()
                            .focusManager()
                            .getCurrentDocController()
                            .getCardViewer().requestFocusInWindow();
                    // menu command event carrying the tool's command id
                    ApplWrapper.ProcessEvent(mExecContextId,
                            new EventClass(EventClass.EV_TOOLPALETTE_CMD, 0, 0, mCommandID, 0, 0));
                }
            }

        }

        void setWidgetID(int moduleId)
        {
            this.mWidgetID = moduleId;
        }

        /**
         * Replaces the label with getString() while keeping any mnemonic prefix the item already
         * shows.
         */
        void setStringHelper()
        {
            String toString = "";
            if (PlatformManagement.isMac())
            {
                // On Mac AddTool never sets a mnemonic key, so the prefix can only be recovered
                // from the text. For example, "3:Line" keeps "3:" and the new string is appended
                // after it.
                if(mMenuItem.getText() != null && mMenuItem.getText().length() > 1
                        && mMenuItem.getText().charAt(1) == ':') {
                String currentMnemonic = mMenuItem.getText().substring(0, 2);
                toString = currentMnemonic + getString();
                }
                else  {
                    toString = getString();;
                }
                mMenuItem.setText(toString);
            }
            else
            {
                // Off Mac the prefix is rebuilt from the mnemonic key code. For example, a
                // mnemonic of 65 gives "A:". A value of 0 means no mnemonic, so no prefix is
                // added.
                int mnemonic = mMenuItem.getMnemonic();
                if (mnemonic > 0) {
                    toString = (char) mnemonic + ":";
                }

                toString += getString();

                mMenuItem.setText(toString);
                if (mnemonic > 0)
                {
                    mMenuItem.setMnemonic(mnemonic);
                }
            }
        }

        /**
         * Switches back to resource text; the label is re-read through mWidgetID and the new id.
         */
        void setString(int stringId)
        {
            mIsDynamicString = false;
            mStrID = stringId;
            setStringHelper();

        }

        /*
         * Added to support Dynamic String Strings
         */
        void setString(String string)
        {
            // mStrID becomes 0, so the tool is no longer known by a resource id afterwards.
            mIsDynamicString = true;
            mString = string;
            mStrID = 0;
            setStringHelper();
        }

        /**
         * The value is read on each call, so resource text follows whatever mWidgetID is at that
         * moment.
         */
        String getString()
        {
            if (mIsDynamicString)
            {
                return mString;
            } else
            {
                return ResUtils.getToolItemName(mWidgetID, mStrID);

            }
        }

        void setToolID(int toolid)
        {
            mToolID = toolid;
        }

        void setIconID(int iconId)
        {
            // The icon is resolved with the current mWidgetID, which is why TP_ModifyToolItem
            // calls setWidgetID first. An id of -1 clears the icon.
            mIconID = iconId;
            if (-1 != iconId)
            {
                mMenuItem.setIcon(ToolPalette.this.GetIcon(mWidgetID, iconId));
            } else
            {
                mMenuItem.setIcon(null);
            }
        }

        void setCommandID(int commandId)
        {
            // Only stored. The next click or availability check uses the new id.
            mCommandID = commandId;
        }

        public void updateState()
        {
            
            //this method is called by stateChanged events 
            //that are fired when somebody clicks on something
            boolean commandAvailable = isCommandAvailable();
            // setEnabled is called only when the flag actually differs, so repeated change events
            // do not cause redundant updates. A tool with a sub-toolbox enables or disables that
            // box's menu instead of its own item.
            if (mSubToolBox != null)
            {
                // this item is a toolbox, so enable/disable the toolbox rather
                // than an item within that toolbox
                if (commandAvailable != mSubToolBox.mPopupMenu.isEnabled())
                {
                    mSubToolBox.mPopupMenu.setEnabled(commandAvailable);
                }
            } else
            {
                // this item is not a menu, so set the state to be
                // commandAvailable or if that is false probably disabled
                if (commandAvailable != mMenuItem.isEnabled())
                {
                    mMenuItem.setEnabled(commandAvailable);
                }
            }            
        }

        public boolean isCommandAvailable()
        {
            // For a sub-toolbox the result is the OR of its tools, recursively. For example, tools
            // giving false, true, false yield true, and an empty sub-box yields false. A leaf asks
            // ApplWrapper.IsCommandAvailable with the palette context, the command id, 0 and the
            // focused document, and any nonzero reply counts as available.
            boolean available = false;
            DocController dc = Application.getINSTANCE().getDocumentApp().focusManager()
                    .getCurrentDocController();
            if (mSubToolBox != null)
            {
                // If it is a toolbox, then return true if any of its contained
                // Tools is available
                for (int t = 0; t < mSubToolBox.mToolList.size(); t++)
                {
                    available |= mSubToolBox.mToolList.get(t)
                            .isCommandAvailable();
                }
            } else
            {

                // With no current document controller, a leaf tool always counts as unavailable.
                if (dc != null &&  ApplWrapper.IsCommandAvailable(mExecContextId,
                        mCommandID, 0, dc.getDocument()) != 0)
                {
                    LOG.log(Level.FINEST, "IsCommandAvailable:"
                            + mCommandID + " is true");
                    available = true;
                } else
                {
                    LOG.log(Level.FINEST, "IsCommandAvailable:"
                            + mCommandID + " is false");
                    available = false;
                }
                
            }
            return available;
        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Change events are ignored while the focused document belongs to another execution
            // context. With no focused controller the update still runs, and leaf tools then come
            // out disabled.
            DocController dc = Application.getINSTANCE().getDocumentApp().focusManager()
                    .getCurrentDocController();
            if (dc != null && dc.getExecContext().getId() != mExecContextId) {
                return;
            }
            updateState();
            
        }

        /**
         * Getters for record fields that are stored but not used elsewhere in Tool.
         */
        public String getmMenuItemName()
        {
            return mMenuItemName;
        }

        public int getmTooltipId()
        {
            return mTooltipId;
        }

        public int getmPos()
        {
            return mPos;
        }

        public int getmToolBoxId()
        {
            return mToolBoxId;
        }

        /**
         * A menu item that draws an extra image to the right of its icon and text. The image swaps
         * to the highlight version while the item is part of the menu selection.
         */
        private class CustomizedMenuItem extends JMenuItem
        {
            private static final long serialVersionUID = 1L;

            /**
             * Gap in pixels used between the text and the image and around the item's edges.
             */
            private static final int PADDING = 5;

            private ImageIcon image;
            private ImageIcon imageHL;    

            private ImageIcon currentImage;

            public CustomizedMenuItem(Action action, ImageIcon image,
                    ImageIcon imageHL)
            {
                super(action);
                this.image = image;
                this.imageHL = imageHL;
                currentImage=this.image; 
            }

            public Dimension getPreferredSize()
            {
                int width = 0;
                int height = 0;
                width = getPreferredWidth();
                height = getPreferredHeight();
                
                return new Dimension(width, height);
            }

            @Override
            public void menuSelectionChanged(boolean isIncluded) {
                // The base call runs first so normal selection handling is kept. A null highlight
                // image falls back to the normal one.
                super.menuSelectionChanged(isIncluded);
                if (isIncluded) {
                    this.currentImage = imageHL != null ? imageHL : this.image;
                } else {
                    this.currentImage = this.image;
                }
            }
            
            @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int placeX = 0;
            int placeY = 0;
            
            // The image starts after icon, gap, text and one padding. For example, icon 16, gap 4
            // and text 40 give x = 65. y centres the image: a preferred height of 30 with a
            // 20-pixel image gives y = 5.
            placeX = getIconWidth() + getIconTextGap() + getStringWidth()+PADDING;
            placeY = (getPreferredSize().height - getImageSize().height) / 2;
            Graphics2D g2d = (Graphics2D) g;
            g2d.drawImage(currentImage.getImage(), placeX,
                    placeY, null);
                
        }
        
            /**
             * Calculates the Preferred width of the CustomizedMenuItem.
             * 
             * @return the preferred width
             */
            private int getPreferredWidth()
            {
                // Icon, gap, text and image widths plus three paddings. For example, 16 + 4 + 40 +
                // 20 + 15 = 95.
                int width = 0;
                width = getIconTextGap() + getIconWidth() + getStringWidth()
                        + getImageSize().width + (3 * PADDING);
                return width;
            }

            /**
             * Calculates the Preferred height of the CustomizedMenuItem.
             * 
             * @return the preferred height
             */
            private int getPreferredHeight()
            {
                // The taller of the image and the font line, plus padding above and below. For
                // example, an image 24 high against a font 17 high gives 24 + 10 = 34. It uses
                // currentImage, so the height can change while highlighted if the two images
                // differ in size.
                int height = 0;

                Font font = getFont();
                Icon icon = null;
                FontMetrics fontMetrics = getFontMetrics(font);
                if (getImageSize().height > fontMetrics.getHeight())
                {
                    height = currentImage.getIconHeight();                    
                } else
                {
                    height = fontMetrics.getHeight();
                }
                
                return (height + 2 * PADDING);
            }

            /**
             * Returns the width of menu icon.
             * 
             * @return the width of menu icon
             */
            private int getIconWidth()
            {
                // 0 when the item has no icon, so an icon-less item draws its image closer to the
                // left.
                int width = 0;
                if (getIcon() != null)
                {
                    width = getIcon().getIconWidth();
                }
                return width;
            }

            /**
             * Returns the size of the image.
             * 
             * @return the size of image
             */
            private Dimension getImageSize()
            {
                // An empty Dimension (0 by 0) when no image is set.
                Dimension iconSize = new Dimension();
                
                if (currentImage != null)
                {       
                    iconSize.width = currentImage.getIconWidth();
                    iconSize.height = currentImage.getIconHeight();
                }
                return iconSize;
            }

            /**
             * Returns the string width.
             * 
             * @return the string width
             */
            private int getStringWidth()
            {
                // Measures the full text, including any "<m>:" prefix, with the item's current
                // font.
                int width = 0;
                if (getText() != null)
                {
                    Font font = getFont();
                    FontMetrics fontMetrics = getFontMetrics(font);
                    width = fontMetrics.stringWidth(getText());
                }
                return width;
            }
        }
    }

    /**
     * The context that receives command events and availability queries. A value of 0 stops
     * commands from being posted.
     */
    private long mExecContextId;

    /**
     * Set to 0 by the constructor and read only by AddTool when deciding on radio grouping.
     */
    private int mBoxType;

    /**
     * Holds top-level and sub-toolboxes together. TP_AddSubToolBox appends sub-boxes to the end,
     * while top-level boxes may be inserted at a given pos.
     */
    private ArrayList<ToolBox> mToolBoxList;

    private ArrayList<Tool> mTopLevelToolList;

    private ToolBox mCurrentToolBox;

    private static final long serialVersionUID = 3650975366861862918L;

    /**
     * An unbounded maximum lets the bar stretch to fill its container, and the minimum keeps room
     * for at least one 60x60 button plus margins.
     */
    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(80, 80);
    }

    /**
     * Implemented in native code through JNI.
     */
    public static native void TP_ManagerInit();

    private void rebuildLayout()
    {
        // validate lays out the menus again and repaint redraws them. Every structural TP_ call
        // ends here.
        validate();
        repaint(); 
    }

    public ToolPalette(long execID)
    {
        // Height 60 matches the button size set by ToolBox. Stretching is enabled off Mac only.
        LOG.log(Level.FINEST, "ToolPalette " + execID);
        mExecContextId = execID;
        mBoxType = 0;
        mToolBoxList = new ArrayList<ToolBox>();

        //When the size of the ToolPalette changes, layout the components again:
        addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {            
                String propertyName = e.getPropertyName();
                // Resizing or moving the palette to another parent triggers a fresh layout, so
                // buttons are rearranged for the new width.
                if("size".equals(propertyName) || "ancestor".equals(propertyName)) {
                    rebuildLayout();
                }
            }
            
        });

        setBorderPainted(false);
        setFocusable(false);
        if (!PlatformManagement.isMac()) {
            setStretch(true);
        }
        setPreferredSize(new Dimension(0,60));
        setName(MessageUtils.lookupMessage("toolPalette.name"));
        
    }

    private ToolPalette.ToolBox GetToolBox(int toolboxid)
    {
        // Linear search over top-level and sub-boxes. The first match wins when ids repeat, and
        // null is returned when none matches.
        for (int i = 0; i < mToolBoxList.size(); i++)
        {
            ToolBox box = mToolBoxList.get(i);
            if (box.mToolboxID == toolboxid)
            {
                return box;
            }
        }
        return null;
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    static public ToolPalette TP_NewToolPalette(long context)
    {
        // Lays out once right after construction, so a new palette is valid before any boxes are
        // added.
        LOG.log(Level.FINEST, "ToolPalette:TP_NewToolPalette(" + context +  ")");
        ToolPalette palette = new ToolPalette(context);
        palette.rebuildLayout();
        return palette;
    }

    public void TP_DestroyToolPalette()
    {
        // TP_RemoveAllToolBoxes acts only when the document application is named "nspire"; under
        // any other name this call removes nothing.
        TP_RemoveAllToolBoxes();

        LOG.log(Level.FINEST, "ToolPalette:TP_Destroy");
    }

    public int TP_AddToolBox(ToolPaletteMenuData tpmd)
    {
        // The guard skips building the long trace string unless FINEST logging is on.
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.log(Level.FINEST, "ToolPalette:TP_AddToolBox("
                    + tpmd.getPos() + "," + tpmd.getNewToolItemId() + ","
                    + tpmd.getModuleId() + "," + tpmd.getStringId()
                    + "," + tpmd.getIconId() + ")");
        }
        ToolBox box = null;

        // The button is added to the bar inside the constructor, so its visible position is always
        // last, whatever pos says.
        box = new ToolBox(null, tpmd);
        // pos -1 appends. Any other pos must lie between 0 and the list size, or ArrayList.add
        // throws IndexOutOfBoundsException.
        if (tpmd.getPos() == -1)
            mToolBoxList.add(box);
        else
            mToolBoxList.add(tpmd.getPos(), box);

        rebuildLayout();
        // The record's new id is returned, which is also the id later calls use to find this box.
        return tpmd.getNewToolItemId();
    }

    public int TP_AddSubToolBox(int toolboxID_parent, int toolID_parent,
            int toolboxID_sub)
    {
        // Only the first box carrying toolboxID_parent is searched for the tool; a tool id found
        // in a later duplicate box is not seen.
        LOG.log(Level.FINEST,
                        "ToolPalette:TP_AddSubToolBox(" + toolboxID_parent
                                + "," + toolID_parent + "," + toolboxID_sub +  ")");
        ToolBox parentBox = null;
        Tool parentTool = null;
        for (int i = 0; i < mToolBoxList.size(); i++)
        {
            ToolBox box = mToolBoxList.get(i);
            if (box.mToolboxID == toolboxID_parent)
            {
                parentBox = box;
                for (int t = 0; t < box.mToolList.size(); t++)
                {
                    Tool tool = box.mToolList.get(t);
                    if (tool.mToolID == toolID_parent)
                    {
                        parentTool = tool;
                        break;
                    }
                }
                break;
            }
        }
        if (parentBox != null && parentTool != null)
        {
            // This constructor takes the parent tool's item out of the parent popup, which is why
            // the count below already excludes it.
            ToolBox subBox = new ToolBox(toolboxID_sub, parentTool, -1, -1);
                // The submenu's prefix counts the JMenuItem children left after removal. For
                // example, two remaining items give "3:". Submenus count too, since JMenu is a
                // JMenuItem.
                String mnemonic = GuiUtils.getMnemonic(getMenuItemIdx(parentBox.mPopupMenu) + 1);
                if (!mnemonic.equals("")) {
                    subBox.mSubMenu.setText(mnemonic + ":"
                            + subBox.mSubMenu.getText());
                    if (!PlatformManagement.isMac()) {
                        subBox.mSubMenu.setMnemonic(mnemonic.charAt(0));
                    }
                }
            parentBox.mPopupMenu.add(subBox.mSubMenu);
            mToolBoxList.add(subBox);
            // Linking makes the parent tool report availability as the OR of the sub-box's tools,
            // and enable or disable the submenu instead of the removed item.
            parentTool.mSubToolBox = subBox;
            parentBox.mGroup.add(subBox.mSubMenu);
            rebuildLayout();
            return toolboxID_sub;
        }
        // 0 tells the caller that the parent box or tool was not found and nothing changed.
        return 0;
    }

    public int TP_AddToolItem(ToolPaletteMenuData tpmd)
    {
        
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, "ToolPalette:TP_AddToolItem("
                    + tpmd.getClass().getName() + ")");
        }
        boolean toolBoxFound = false;
        // Looks for an existing box whose id matches the record's toolbox id.
        for (int i = 0; i < mToolBoxList.size(); i++)
        {
            ToolBox box = mToolBoxList.get(i);
            if (box != null && box.mToolboxID == tpmd.getToolBoxId())
            {
                if (tpmd.isDynString() == false)
                {

                    // A non-dynamic record with string id -1 is treated as a separator, not as a
                    // tool.
                    if (tpmd.getStringId() == -1)
                    {
                        box.AddSeparator();
                    } else
                    {
                        box.AddTool(new Tool(box, tpmd));
                        rebuildLayout();
                    }
                    toolBoxFound = true;
                    break;
                } else
                {
                    // Repeats the match already checked by the enclosing if, so it always holds
                    // here.
                    if (box != null && box.mToolboxID == tpmd.getToolBoxId()) 
                    {                        
                        box.AddTool(new Tool(box, tpmd));
                        rebuildLayout();
                        toolBoxFound = true;
                        break;
                    }
                }
            }
        }

        // Without a matching box, a record that has a label gets a new top-level box of its own. A
        // separator request for an unknown box is dropped.
        if ((!toolBoxFound) && ((tpmd.getStringId() != -1) || tpmd.isDynString()))
        {
            try {
            // The new box takes the record's newToolItemId as its id. Its tool is built with a
            // null box, so clicking it posts the command directly. Any Throwable, such as an
            // out-of-range pos, is logged rather than thrown.
            ToolBox toolBox = new ToolBox(null, tpmd);
            if (tpmd.getPos() == -1)
                mToolBoxList.add(toolBox);
            else
                mToolBoxList.add(tpmd.getPos(), toolBox);

            toolBox.AddTool(new Tool(null, tpmd));
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "", e);
            }
    }
        // The new id is returned whether or not anything was added.
        return tpmd.getNewToolItemId();
    }

    public int TP_ModifyToolItem(int toolboxid, int toolitemid, int toolitemmode,
            int moduleid, String string, int iconid, int commandid)
    {

        // Every path returns toolitemid, so a caller cannot tell a modified item from a missing
        // one. toolitemmode is only logged.
        int retval = -1;
        int i = 0;
        boolean ti_exists = false;

        ToolBox box = GetToolBox(toolboxid);
        LOG.log(Level.FINEST, "TP_ModifyToolItem called toolboxid:" + toolboxid + "toolitem_id"
                + toolitemid + "toolitem_mode" + toolitemmode + "module_id"
                + moduleid + "string_id" + string + "icon_id" + iconid
                + "command_id" + commandid);

        // Without a usable box, the palette's direct children are searched for a JMenuItem named
        // "ParentTool-<toolitemid>". A match gets the new values, and its text is moved into the
        // tooltip so only the icon shows.
        if (box == null || toolboxid == -1)
        {
            Tool tool = null;
            for (i = 0; i < getComponentCount(); i++)
            {
                Component comp = getComponent(i);
                if (comp instanceof JMenuItem)
                {
                    {
                        if (((JMenuItem)comp).getName().equals("ParentTool-" + toolitemid))
                        {
                            // The cast assumes the component's action is a ToolBarAction.
                            ToolBarAction tAction = (ToolBarAction)((JMenuItem)comp).getAction();
                            if(tAction!=null){
                                tool = tAction.getTool();
                                if(tool!=null){
                                    tool.setWidgetID(moduleid);
                                    tool.setString(string);
                                    tool.setIconID(iconid) ;
                                    tool.setCommandID(commandid);
                                    tool.mMenuItem.setToolTipText(tool.mMenuItem.getText());
                                    tool.mMenuItem.setText(null);
                                    rebuildLayout();
                                    break;
                                }
                            }
                        }
                    }
                }
                    
            }
            return toolitemid;
        }
        
        Tool tool = null;
        for (i = 0; i < box.mToolList.size(); i++)
        {
            tool = box.mToolList.get(i);
            if (tool.mToolID == toolitemid)
            {
                ti_exists = true;
                break;
            }
        }
        if (ti_exists == false)
        {
            retval = toolitemid;
            return retval;
        }

        // Order matters: the module id is set first because setString and setIconID both resolve
        // through mWidgetID.
        tool.setWidgetID(moduleid);
        tool.setString(string);

        tool.setIconID(iconid);
        tool.setCommandID(commandid);
        retval = toolitemid;
        rebuildLayout();    
        return retval;
    }
    
    /**
     * Same as the String overload, except the label becomes a resource string via setString(int).
     */
    public int TP_ModifyToolItem(int toolboxid, int toolitemid, int toolitemmode,
            int moduleid, int string, int iconid, int commandid)
    {

        int retval = -1;
        int i = 0;
        boolean ti_exists = false;

        ToolBox box = GetToolBox(toolboxid);
        LOG.log(Level.FINEST, "TP_ModifyToolItem called toolboxid:" + toolboxid + "toolitem_id"
                + toolitemid + "toolitem_mode" + toolitemmode + "module_id"
                + moduleid + "string_id" + string + "icon_id" + iconid
                + "command_id" + commandid);

        // Same component search as the String overload, including moving the label into the
        // tooltip.
        if (box == null || toolboxid == -1)
        {
            Tool tool = null;
            for (i = 0; i < getComponentCount(); i++)
            {
                Component comp = getComponent(i);
                if (comp instanceof JMenuItem)
                {
                    {
                        if (((JMenuItem)comp).getName().equals("ParentTool-" + toolitemid))
                        {
                            ToolBarAction tAction = (ToolBarAction)((JMenuItem)comp).getAction();
                            if(tAction!=null){
                                tool = tAction.getTool();
                                if(tool!=null){
                                    tool.setWidgetID(moduleid);
                                    tool.setString(string);
                                    tool.setIconID(iconid) ;
                                    tool.setCommandID(commandid);
                                    tool.mMenuItem.setToolTipText(tool.mMenuItem.getText());
                                    tool.mMenuItem.setText(null);
                                    rebuildLayout();
                                    break;
                                }
                            }
                        }    
                    }
                }
            }
            return toolitemid;
        }

        Tool tool = null;
        for (i = 0; i < box.mToolList.size(); i++)
        {
            tool = box.mToolList.get(i);
            if (tool.mToolID == toolitemid)
            {
                ti_exists = true;
                break;
            }
        }
        if (ti_exists == false)
        {
            retval = toolitemid;
            return retval;
        }

        // The module id is again set before the string and icon that depend on it.
        tool.setWidgetID(moduleid);
        tool.setString(string);

        tool.setIconID(iconid);
        tool.setCommandID(commandid);
        retval = toolitemid;
        rebuildLayout();
        return retval;
    }

    public void TP_SetCurrentToolPalette()
    {  
        // Acts only when this palette belongs to the focused document and the application is named
        // "nspire"; otherwise nothing changes.
        Application app = Application.getINSTANCE();
        DocController controller = app.getNspireWndFromExecId(mExecContextId);        
        DocController activeController = app.getDocumentApp()
            .focusManager().getCurrentDocController();
        // Stays 0 when no document is focused, which selects palette removal instead of the script
        // message below.
        long scriptRef = 0;
        if (activeController != null) {
          scriptRef = ScriptAppJni.getScriptReference(activeController
                .getExecContext().getId());
        }
        if (controller == activeController && app.getDocumentApp().getName().equals("nspire"))
        {
            // An empty palette is not installed. The tool panel shows the script-app message when
            // the focused context has a script reference, and removes the palette otherwise.
            if (isEmpty())
            {
                if (scriptRef != 0)
                {
                    ((NspireApplication)app.getDocumentApp()).getToolPanel().showScriptAppinPlaceMsg();
                } else
                {
                    ((NspireApplication)app.getDocumentApp()).getToolPanel().safeRemoveToolPalette();
                }
            } else
            {
                ((NspireApplication)app.getDocumentApp()).getToolPanel().installToolPalette(this);
                //Give the focus back to the card viewer
                SwingUtilities.invokeLater(new Runnable() {
                  // Queued after the installation events, so focus returns to the card viewer once
                  // the palette is in place. activeController is re-checked because this runs
                  // later.
                  public void run() {
                    if (activeController != null) {
                      if (activeController.getCardViewer() != null)
                      {
                        activeController.getCardViewer().requestFocusInWindow();
                      }
                    }
                  }
                })  ;
            }
        }
    }

    /**
     * Returns whether the tool palette is empty or not
     * 
     * @return true if the tool palette is empty; otherwise false
     */
    private boolean isEmpty()
    {
        // Counts sub-toolboxes too, although each one also sits inside a top-level box.
        return mToolBoxList.size() == 0;
    }

    public void TP_RecomputeSize()
    {
        LOG.log(Level.FINEST, "ToolPalette:TP_RecomputeSize()");
        rebuildLayout();
    }

    /**
     * Opens the first component's menu at once (doClick with 0 ms press time) when it is a JMenu,
     * and does nothing on an empty palette.
     */
    public void activateFirstToolMenuItem() {
        if (getComponentCount()>0) {
            if (getComponent(0) != null) {
                if (getComponent(0) instanceof JMenu) {
                    ((JMenu)getComponent(0)).doClick(0);
                }
            }
        }
    }

    /**
     * Mirror of activateFirstToolMenuItem for the last component on the bar.
     */
    public void activateLastToolMenuItem() {
        if (getComponentCount()>0) {
            if (getComponent(getComponentCount()-1) != null) {
                if (getComponent(getComponentCount()-1) instanceof JMenu) {
                    ((JMenu)getComponent(getComponentCount()-1)).doClick(0);
                }
            }
        }
    }

    public int TP_GetToolboxSelectedItem(int toolboxid)
    {
        // Requires a box with that id holding at least one tool; otherwise dereferencing the box
        // or its current tool throws NullPointerException.
        LOG.log(Level.FINEST, "ToolPalette:TP_GetToolboxSelectedItem("
                + toolboxid + ")");
        ToolBox box = GetToolBox(toolboxid);
        return box.mCurrentTool.mToolID;
    }

    // return values:
    // 0 for failed
    // 1 for success
    public int TP_SelectToolboxItem(int toolboxid, int toolid)
    {
        // Selects a tool without posting its command. A toolid of -1 picks the box's first tool.
        // Otherwise the box's own tools are searched first, then the tools of its direct child
        // boxes only.
        LOG.log(Level.FINEST, "ToolPalette:TP_SelectToolboxItem("
                + toolboxid + "," + toolid + ")");
        Tool tool = null;
        ToolBox toolbox = null;
        ToolBox topBox = GetToolBox(toolboxid);
        // This runs before the search, so mCurrentToolBox is set and the parent is updated from
        // the box's previous current tool, not the one chosen below.
        topBox.ToolboxSetCurrent(false);
        int i = 0;
        for (i = 0; i < topBox.mToolList.size(); i++)
        {
            tool = topBox.mToolList.get(i);
            if (tool.mToolID == toolid || toolid == -1)
            {
                topBox.mCurrentTool = tool;
                // The top-level button shows the chosen tool's icon, looked up with that tool's
                // own module id.
                topBox.mPopupMenu.setIcon(GetIcon(tool.mWidgetID,tool.mIconID));

                return 1;
            }
        }

        for (i = 0; i < mToolBoxList.size(); i++)
        {
            toolbox = mToolBoxList.get(i);
            if (toolbox.mParentTool == null)
            {
                continue;
            }
            if (toolbox.mParentTool.mToolBox == topBox)
            {
                for (int j = 0; j < toolbox.mToolList.size(); j++)
                {
                    tool = toolbox.mToolList.get(j);
                    if (tool.mToolID == toolid)
                    {
                        topBox.mCurrentTool = toolbox.mToolList.get(j);
                        topBox.mPopupMenu.setIcon(GetIcon(toolbox.mToolList
                                .get(j).mWidgetID,
                                toolbox.mToolList.get(j).mIconID));
                        return 1;
                    }
                }
            }
        }

        return 0;
    }

    public void TP_RemoveAllToolBoxes()
    {
        // Only under the "nspire" application: the palette is uninstalled from the tool panel if
        // it is the one installed there, then its components and box list are cleared.
        // mCurrentToolBox is left unchanged.
        IDocumentApplication docApp = Application.getINSTANCE().getDocumentApp();
        if (docApp != null && docApp.getName().equals("nspire")) {
            if (this == ((NspireApplication)docApp).getToolPanel().getmToolPalette()) {
                ((NspireApplication)docApp).getToolPanel().removeToolPalette();
            }
            LOG.log(Level.FINEST, "ToolPalette:TP_RemoveAllToolBoxes()");
            this.removeAll();
            this.repaint();
            mToolBoxList.clear();
            rebuildLayout();
        }
    }

    public int TP_GetSelectedToolBox()
    {
        LOG
                .log(Level.FINEST, "ToolPalette:TP_GetSelectedToolBox()");
        // mCurrentToolBox is the box last set current by ToolboxSetCurrent, when a tool is chosen
        // or a toolbox item is selected; before that there is none.
        return mCurrentToolBox.mToolboxID;
    }

    public int TP_SelectToolBox(int toolboxid)
    {
        // Only echoes the id; no box state changes.
        LOG.log(Level.FINEST, "ToolPalette:TP_SelectToolBox("
                + toolboxid + ")");
        return toolboxid;
    }

    private static String getString(int moduleId, int stringId)
    {
        // Static resource lookup used by the ToolBox constructors to resolve labels from a module
        // and string id.
        return ResUtils.getToolItemName(moduleId, stringId);
    }

    private ImageIcon GetIcon(int moduleId, int iconId)
    {
        Object result = null;

        // Icons always come from ResUtils by module and icon id.
        return ResUtils.getIcon(moduleId, iconId);
    }

    /**
     * Adds the menu, prefixing its text with a mnemonic.
     * 
     */
    public JideMenu add(JideMenu comp) {

        // The number counts menus already on the bar plus hidden ones. With three visible and one
        // hidden, the new menu gets getMnemonic(5).
        String mnemonic = GuiUtils.getMnemonic(getMenuIdx(this) + 1);
        if (!mnemonic.equals("")) {
            comp.setText(mnemonic + ":" + comp.getText());
            if (!PlatformManagement.isMac()) {
                comp.setMnemonic((int) mnemonic.charAt(0));
            }
        }
        // Pinning the minimum to the preferred size stops the stretched bar from squeezing a
        // button below its 60x60 size.
        comp.setMinimumSize(comp.getPreferredSize());
        return (JideMenu) super.add(comp);
    }

    private int getMenuIdx(CommandBar mMenu) {
            int mnemonicIdx = -1;
        // Hidden components are counted too, so numbering continues across buttons the command bar
        // has hidden.
        Component[] hiddenComps = mMenu.getHiddenComponents();
        
        mnemonicIdx = mMenu.getMenuCount()+hiddenComps.length;

        return mnemonicIdx;
    }
    
    private int getMenuItemIdx(JMenu mMenu) {
        int mnemonicIdx = 0;

        // Counts JMenuItem children, submenus included, while separators are skipped; the result
        // feeds the next item's mnemonic number.
        int cnt = mMenu.getMenuComponentCount();
        for (int i = 0; i < cnt; i++) {
                if (mMenu.getMenuComponent(i) instanceof JMenuItem) {
            mnemonicIdx++;
                }
        }
        return mnemonicIdx;
    }

    
    @Override
    public synchronized void add(PopupMenu popup) {
        super.add(popup);
    }

/**
 * Listens on top-level buttons. When one opens while the focused document is in device mode, it
 * calls ApplWrapper.dismissToolPaletteN with that document's context id.
 */
class MenuAdapter implements MenuListener {

    @Override
    public void menuCanceled(MenuEvent arg0) {

    }

    @Override
    public void menuDeselected(MenuEvent arg0) {

    }

    @Override
    public void menuSelected(MenuEvent arg0) {
        // A null controller skips the call, so opening a button with no focused document does
        // nothing here.
        DocController dc = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
        if (dc != null && dc.getDocumentMode().isDeviceMode()) {
            ApplWrapper.dismissToolPaletteN(dc.getExecContext().getId());
        }
    }    
}



}
