/*
 * Builds and manages the bottom tool pane of the Lua IDE. The pane holds a console, a globals
 * watch table, call stack and locals viewers, and an image resource browser. Each is a document
 * tab cached by panel id in toolPanelDocuments, so closing and reopening a tab reuses the same
 * component. Opening or closing a tab keeps the matching toggle action's selected state in step,
 * and HideIdeToolPanelEvent notifications from the application publisher open or close tabs.
 * Debugger output arrives through updateCallStack, updateLocals and updateWatches, while
 * renameImageResource and addImageResource validate names and images and call ScriptAppJni to
 * change the script's resources.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.IDocumentPane;
import com.jidesoft.document.PopupMenuCustomizer;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.editor.action.DefaultInputHandler;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.actions.ImportLuaImageResourceAction;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.ApplicationListener;
import com.ti.et.phoenix.nsdk.events.HideIdeToolPanelEvent;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

/**
 * This class implements the "Tools" Lua IDE content pane. These tabs are tied
 * to the show tool panel events for updated behavior
 */
public class LuaDocumentToolsPane extends CodeEditorDocumentPane implements ApplicationListener<HideIdeToolPanelEvent>
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(LuaDocumentToolsPane.class.getName());

    /**
     * Holds one component per panel id, created on the first request in createToolPanel; later
     * opens reuse the entry, so table rows and editor text survive closing and reopening a tab.
     */
    private final Map<String, DocumentComponent> toolPanelDocuments;
    /**
     * Parent frame that supplies the application, the resource manager, the editor pane and the
     * active widget reference used by the panels.
     */
    private final LuaIdeFrame luaFrame;

    /**
     * Column indexes shared by the globals watch table (expression name, value) and the resource
     * table, which has only the name column.
     */
    private static final int COLUMN_NAME = 0;
    private static final int COLUMN_VALUE = 1;

    private static final String KEY = "LuaDocumentToolsPane";

    /**
     * Both models are assigned while the constructor builds the panels, so they are set by the
     * time any public method can be called.
     */
    private WatchTableModel myTableModel;
    private ResourceTableModel myResourceTableModel;
    /**
     * Thumbnail cache keyed by resource name. Weak references let the garbage collector drop
     * images, so a lookup can yield null and the image is then re-read through JNI. Entries are
     * moved on rename, dropped on row removal and cleared together with the table.
     */
    private HashMap<String, WeakReference<NspireImageResourceThumbnail>> myResourceTableModelThumbnails;

    /**
     * Bounding size in pixels for thumbnails in both directions; the preview pane's maximum width
     * is this plus 20.
     */
    private static final int MAX_THUMBNAIL_WIDTH = 150;

    /**
     * Message key formatted with the pixel-count limit that addImageResource derives from the
     * configured byte limit.
     */
    private static final String ERROR_ABOVE_PIXEL_SIZE = "action.simulation.hideToolPanel.resources.addImage.error.abovePixelSizeLimit";

    /**
     * The default constructor for the {@code LuaDocumentToolsPane} class
     * initializes the memory for this Object.
     *
     * @param luaFrame the parent {@code LuaIdeFrame} object
     */
    public LuaDocumentToolsPane(LuaIdeFrame luaFrame)
    {
        // Both fields must be set before addToolPanels runs, because createToolPanel reads the
        // cache map and the resource panel reads the frame's application.
        this.luaFrame = luaFrame;
        this.toolPanelDocuments = new HashMap<>();
        // Opening the five tool tabs also creates the watch and resource models as a side effect
        // of building their panels.
        addToolPanels();
        // Subscribes to HideIdeToolPanelEvent; close() removes this subscription.
        registerListeners();
        // Customizes each tab's context menu: the split entries are removed, and the close entry
        // additionally routes through this pane's closeDocument so the panel's toggle action is
        // cleared.
        this.setPopupMenuCustomizer(new PopupMenuCustomizer()
        {
            /*
             * (non-Javadoc)
             *
             * @see
             * com.jidesoft.document.PopupMenuCustomizer#customizePopupMenu(javax
             * .swing.JPopupMenu, com.jidesoft.document.IDocumentPane,
             * java.lang.String, com.jidesoft.document.IDocumentGroup, boolean)
             */
            public void customizePopupMenu(JPopupMenu menu, IDocumentPane pane, final String documentName, IDocumentGroup group, boolean activeGroup)
            {
                // Only the menu for the active group is changed; other groups keep their default
                // items.
                if (activeGroup)
                {
                    final String docName = documentName;
                    // Walks backwards so that removing an item does not shift the indexes of items
                    // still to be visited.
                    for (int i = menu.getComponentCount() - 1; i >= 0; i--)
                    {
                        Component component = menu.getComponent(i);

                        if (component instanceof JMenuItem)
                        {
                            String name = component.getName();
                            if (name != null && (name.equals("DocumentPane.splitHorizontally") || name.equals("DocumentPane.splitVertically")))
                            {
                                menu.remove(component);
                            }
                            // The library's own close behaviour stays in place; this listener runs
                            // alongside it for the named tab.
                            if (name != null && name.equals("DocumentPane.close"))
                            {
                                ((JMenuItem)component).addActionListener(new ActionListener()
                                {
                                    /*
                                     * (non-Javadoc)
                                     *
                                     * @see
                                     * java.awt.event.ActionListener#actionPerformed
                                     * (java.awt.event.ActionEvent)
                                     */
                                    @Override
                                    public void actionPerformed(ActionEvent re)
                                    {
                                        LuaDocumentToolsPane.this.closeDocument(docName);
                                    }
                                });
                            }
                        }
                    }
                }
            }

        });
        // Tool tabs cannot be torn off into floating windows.
        this.setFloatingAllowed(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jidesoft.document.AbstractMDIDocumentPane#closeSingleDocument(java
     * .lang.String)
     */
    @SuppressWarnings("unused")
    @Override
    public void closeSingleDocument(String documentName)
    {
        // No need to do anything here
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jidesoft.editor.CodeEditorDocumentPane#closeDocument(java
     * .lang.String)
     */
    @Override
    public void closeDocument(String documentName)
    {
        // After the library closes the tab, the toggle action of the matching tool panel is marked
        // unselected so menus show it as hidden. A name that matches no tool panel leaves every
        // action unchanged.
        super.closeDocument(documentName);
        for (EditorComponentPanelType tool : EditorComponentPanelType.getToolPanels())
        {
            if (tool.getPanelId().equals(documentName))
            {
                ((LuaAbstractAction)LuaIdeApplication.getInstance().getActionManager().getAction(tool.getPanelAction().getKey()))
                        .putValue(Action.SELECTED_KEY, false);
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jidesoft.editor.CodeEditorDocumentPane#openDocument(com
     * .jidesoft.document.DocumentComponent)
     */
    @Override
    public void openDocument(DocumentComponent documentComponent)
    {
        // Mirror of closeDocument: the matching panel's toggle action is marked selected. The
        // constructor reaches this through addToolPanels, so the application's action manager must
        // already exist then.
        super.openDocument(documentComponent);
        for (EditorComponentPanelType tool : EditorComponentPanelType.getToolPanels())
        {
            if (tool.getPanelId().equals(documentComponent.getName()))
            {
                ((LuaAbstractAction)LuaIdeApplication.getInstance().getActionManager().getAction(tool.getPanelAction().getKey()))
                        .putValue(Action.SELECTED_KEY, true);
                break;
            }
        }
    }

    /**
     * Gets the {@code WatchTableModel}
     *
     * @return the {@code WatchTableModel} deemed to be returned.
     */
    public WatchTableModel getMyTableModel()
    {
        return myTableModel;
    }

    /**
     * Gets the {@code ResourceTableModel}
     *
     * @return the {@code ResourceTableModel} deemed to be returned.
     */
    public ResourceTableModel getMyResourceTableModel()
    {
        return myResourceTableModel;
    }

    /**
     * NOT YET IMPLEMENTED. Updates the watch tab for the specified {@code expression}
     *
     * @param expression the expression to be evaluated
     */
    public void updateWatch(String expression)
    {
        // TODO: implement this method
    }

    /**
     * Updates the callstack tab for the specified {@code callStack}.
     *
     * @param callStack the current callstack of the simulation to be displayed
     */
    public void updateCallStack(String callStack)
    {
        // The text replaces the whole editor contents. If the call stack tab is closed, or its
        // document is not a code editor component, the update is dropped.
        DocumentComponent docComponent = this.getDocument(EditorComponentPanelType.CallstackToolPanel.getPanelId());
        if (docComponent != null && docComponent instanceof CodeEditorDocumentComponent)
        {
            CodeEditorDocumentComponent ceDocComp = (CodeEditorDocumentComponent)docComponent;
            ceDocComp.getCodeEditor().setText(callStack);
        }
    }

    /**
     * Updates the locals tab with the specified {@code locals} text.
     *
     * @param locals the current locals of the simulation to be displayed
     */
    public void updateLocals(String locals)
    {
        // Same approach as updateCallStack, for the locals tab; nothing is written while that tab
        // is closed.
        DocumentComponent docComponent = this.getDocument(EditorComponentPanelType.LocalsToolPanel.getPanelId());
        if (docComponent != null && docComponent instanceof CodeEditorDocumentComponent)
        {
            CodeEditorDocumentComponent ceDocComp = (CodeEditorDocumentComponent)docComponent;
            ceDocComp.getCodeEditor().setText(locals);
        }
    }

    /**
     * This method is used to open each of the LuaIDE document tabs
     */
    private void addToolPanels()
    {
        // The order of these calls sets the tab order, console first. Each call returns the cached
        // component when the panel was built before, which resetLayout relies on.
        openDocument(createToolPanel(EditorComponentPanelType.ConsoleToolPanel));

        openDocument(createToolPanel(EditorComponentPanelType.GlobalsToolPanel));
        openDocument(createToolPanel(EditorComponentPanelType.CallstackToolPanel));
        openDocument(createToolPanel(EditorComponentPanelType.LocalsToolPanel));
        openDocument(createToolPanel(EditorComponentPanelType.ResourcesToolPanel));
    }

    /**
     * Creates a {@code DocumentComponent} displayed at the bottom of the IDE for Console, Variables,
     * Callstack, Locals and Resources for script images
     *
     * @param editorComponent the name of the document objects to be created
     * @return the document component for the respective debugging tab (Console, Variables,
     * Callstack, Locals, Resources)
     */
    private DocumentComponent createToolPanel(EditorComponentPanelType editorComponent)
    {
        // Builds a component only on the first request for a panel id; later calls return the
        // instance cached in toolPanelDocuments.
        DocumentComponent component = null;

        if (toolPanelDocuments.get(editorComponent.getPanelId()) == null)
        {
            // Resources and globals get custom Swing panels; every other panel type becomes a
            // read-only Lua code editor document.
            if (editorComponent == EditorComponentPanelType.ResourcesToolPanel)
            {
                JPanel resourcePanel = createSearchableTablePanel();

                component = new DocumentComponent(resourcePanel, EditorComponentPanelType.ResourcesToolPanel.getPanelId());

            }
            else if (editorComponent == EditorComponentPanelType.GlobalsToolPanel)
            {
                JPanel globalsPanel = createTablePanel();

                component = new DocumentComponent(globalsPanel, EditorComponentPanelType.GlobalsToolPanel.getPanelId());
            }
            else
            {
                // The anonymous subclass applies the settings below on each getCodeEditor call
                // before returning the editor, so every caller, including the setup code after
                // this block, sees a configured editor.
                component = new CodeEditorDocumentComponent(editorComponent.getPanelId())
                {
                    // Tool panels show no status bar
                    protected StatusBar createStatusBar(CodeEditor codeEditor)
                    {
                        return null;
                    }

                    /*
                     * (non-Javadoc)
                     *
                     * @see
                     * com.jidesoft.editor.CodeEditorDocumentComponent#getCodeEditor
                     * ()
                     */
                    @Override
                    public CodeEditor getCodeEditor()
                    {
                        CodeEditor codeEditor = super.getCodeEditor();
                        // Removing the token marker leaves the text without Lua token styling.
                        codeEditor.setTokenMarker(null);
                        codeEditor.setHorizontalScrollBarPolicy(0);
                        codeEditor.setVerticalScrollBarPolicy(0);
                        // Removes the undo, redo and select-word key bindings from the editor's
                        // active shortcut schema; the editor is made non-editable just below.
                        ShortcutSchema activeShortcutSchema =
                                ((DefaultInputHandler)codeEditor.getInputHandler()).getShortcutSchemaManager().getActiveShortcutSchema();
                        activeShortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.UNDO));
                        activeShortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.REDO));
                        activeShortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.SELECT_WORD));
                        return codeEditor;
                    }
                };
                ((CodeEditorDocumentComponent)component).setLanguageName("Lua");

                ((CodeEditorDocumentComponent)component).getCodeEditor().setEditable(false);
                ((CodeEditorDocumentComponent)component).getCodeEditor().removeMouseWheelListener(
                        ((CodeEditorDocumentComponent)component).getCodeEditor().getMouseWheelListeners()[0]);
                ((CodeEditorDocumentComponent)component).getCodeEditor()
                        .addMouseWheelListener(new CodeEditorZoomUtilities.ZoomMouseWheelListener());
                ((CodeEditorDocumentComponent)component).getCodeEditor()
                        .addFocusListener(new CodeEditorZoomUtilities.CodeEditorZoomFocusListener());
            }
            // The tab title comes from the panel type, and the component is cached under its panel
            // id for later reuse.
            component.setTitle(editorComponent.getPanelName());
            toolPanelDocuments.put(editorComponent.getPanelId(), component);
        }
        else
        {
            component = toolPanelDocuments.get(editorComponent.getPanelId());
        }
        component.getComponent().addFocusListener(new CodeEditorZoomUtilities.CodeEditorZoomFocusListener());
        return component;
    }

    /**
     * Creates the searchable resource table panel with its thumbnail preview.
     * @return the created panel for the ResourceTableModel
     */
    private JPanel createSearchableTablePanel()
    {
        final JPanel resourceTablePanel;

        // Actions and messages are looked up once here and shared by the menu items, buttons and
        // listeners built below.
        final LuaActionManager actionManager = (LuaActionManager)luaFrame.getLuaIdeApplication().getActionManager();
        final IResourceManagement resourceManager = luaFrame.getLuaIdeApplication().getResourceManager();

        // A one-row grid with zero columns lets the single scroll pane fill the whole panel.
        resourceTablePanel = new JPanel(new GridLayout(1, 0));

        // The table has a single column holding the resource name, which is also the key for
        // thumbnails and for the JNI calls.
        String columnNames[] = new String[] { resourceManager
                .lookupMessage("action.simulation.hideToolPanel.globals.resourceNameColumnTitle") };
        Vector<Object[]> data = new Vector<Object[]>();

        // Make sure the menu item for removeImageResource is disabled here as well at startup time.
        // The listener is only to be hooked later on.
        ((LuaAbstractAction)((LuaActionManager)LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.RemoveScriptImageResourceAction)).setEnabled(Boolean.FALSE);

        // The model and thumbnail cache are assigned here, and createToolPanel builds this panel
        // once per pane.
        myResourceTableModel = new ResourceTableModel(columnNames, data);
        myResourceTableModelThumbnails = new HashMap<>();

        // The contents of this pane depends on a click selection event for a single row
        final boolean hasThumbnail[] = new boolean[] { false };

        // One-element arrays such as hasThumbnail act as mutable flags shared with the anonymous
        // listeners, which can only capture effectively final locals. hasThumbnail is true while
        // the pane shows an image instead of the placeholder label.
        final JPanel thumbnailPane = new JPanel(new BorderLayout());
        final JLabel thumbnailPlaceholder =
                new JLabel(resourceManager.lookupMessage("simulation.resources.searchTable.thumbnail.text"));
        thumbnailPlaceholder.setVerticalAlignment(SwingConstants.CENTER);
        thumbnailPlaceholder.setHorizontalAlignment(SwingConstants.CENTER);
        thumbnailPlaceholder.setVerticalTextPosition(SwingConstants.CENTER);
        thumbnailPlaceholder.setHorizontalTextPosition(SwingConstants.CENTER);
        thumbnailPane.add(thumbnailPlaceholder, BorderLayout.CENTER);
        // The width is capped at the thumbnail size plus 20 pixels, and handleResize later uses
        // this maximum to size the table side of the split.
        thumbnailPane.setMaximumSize(new Dimension(MAX_THUMBNAIL_WIDTH + 20, Integer.MAX_VALUE));
        thumbnailPane.setMinimumSize(new Dimension(0, 0));
        thumbnailPane.setBorder(new MatteBorder(1, 0, 1, 0, Color.BLACK));

        // The JTable belongs to the model; later listeners fetch it again through getJTable
        // instead of using this local.
        final JTable table = myResourceTableModel.getJTable();
        final JScrollPane scrollPane = new JScrollPane(table);

        // Runs when the model is cleared, for example from scriptClosed. It drops every cached
        // thumbnail and restores the placeholder only if an image was showing, which avoids
        // needless relayouts.
        myResourceTableModel.registerOnClear(new Runnable()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void run()
            {
                myResourceTableModelThumbnails.clear();
                if (hasThumbnail[0] == true)
                {
                    thumbnailPane.removeAll();
                    thumbnailPane.add(thumbnailPlaceholder, BorderLayout.CENTER);
                    hasThumbnail[0] = false;
                    thumbnailPane.revalidate();
                    thumbnailPane.repaint();
                }

                // This scrolls to top-left still.
                scrollPane.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            }
        });

        // Runs after a row is removed. The removed row's first cell, when it is a String, is the
        // thumbnail key to drop; an empty removed row yields no key and nothing is dropped.
        myResourceTableModel.registerOnRemove(new Runnable()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void run()
            {
                Object lastRemovedRow[] = myResourceTableModel.getLastRemovedRow();

                Object cellValue = lastRemovedRow.length > 0 ? lastRemovedRow[0] : null;
                if (cellValue instanceof String)
                {
                    myResourceTableModelThumbnails.remove((String)cellValue);
                }
            }
        });

        // The height for the table will be matched to the size needed to fill up the view
        table.setFillsViewportHeight(true);

        // cellArgs records the row and column of the last right-clicked name cell; the rename,
        // copy and preview items read it when chosen.
        final int cellArgs[] = new int[2];
        final JPopupMenu tableCellMenu = new JPopupMenu();
        final JMenuItem renameMenuItem =
                new JMenuItem(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.rename"));

        // Rename opens the dialog with the clicked cell's current name as the starting text.
        renameMenuItem.addActionListener(new ActionListener()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e)
            {
                String oldName = (String)myResourceTableModel.getValueAt(cellArgs[0], cellArgs[1]);
                renameImageResource(oldName, cellArgs[0], cellArgs[1]);
            }
        });

        final JMenuItem copyNameMenuItem =
                new JMenuItem(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.copyName"));
        // The name goes to the system clipboard, with the StringSelection passed as both contents
        // and owner.
        copyNameMenuItem.addActionListener(new ActionListener()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e)
            {
                String cellContents = (String)myResourceTableModel.getValueAt(cellArgs[0], cellArgs[1]);
                StringSelection stringSelection = new StringSelection(cellContents);
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
            }
        });

        final JMenuItem previewMenuItem =
                new JMenuItem(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.preview"));
        // Preview reads the resource bytes from the script through JNI on each use, not from the
        // thumbnail cache; if no bytes come back, nothing is shown.
        previewMenuItem.addActionListener(new ActionListener()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e)
            {
                String resourceName = (String)myResourceTableModel.getValueAt(cellArgs[0], cellArgs[1]);
                byte[] imgBytes = ScriptAppJni.getImageResource(LuaIdeApplication.getInstance(), resourceName);
                if (imgBytes != null)
                {
                    NspireImageResource imgResource = new NspireImageResource(resourceName, imgBytes);
                    imgResource.showPreviewPane(LuaIdeApplication.getInstance().getFrame());
                }
            }
        });
        // The delete item is built from the shared remove action, so its enabled state follows the
        // selection and model listeners below.
        JMenuItem deleteMenuItem = LuaActions.RemoveScriptImageResourceAction
                .getMenuItem((LuaAbstractAction)actionManager.getAction(LuaActions.RemoveScriptImageResourceAction));
        deleteMenuItem.setIcon(null); // ensure its text only (without an image)

        tableCellMenu.add(renameMenuItem);
        tableCellMenu.add(copyNameMenuItem);
        tableCellMenu.add(previewMenuItem);
        tableCellMenu.add(deleteMenuItem);

        // Popups are checked on both press and release because platforms differ in which event
        // reports isPopupTrigger; on macOS a Control plus left-button press also opens the menu.
        // Consuming the event marks it handled for other listeners that check isConsumed.
        table.addMouseListener(new MouseAdapter()
        {
            private void mouseChanged(MouseEvent e, boolean isMousePress)
            {
                if ((e.isConsumed() == false) && ((e.isPopupTrigger() == true) || ((isMousePress == true)
                        && (PlatformManagement.isMac() == true) && (e.getButton() == MouseEvent.BUTTON1) && (e.isControlDown() == true))))
                {
                    e.consume();
                    JTable source = (JTable)e.getSource();
                    int row = source.rowAtPoint(e.getPoint());
                    int column = source.columnAtPoint(e.getPoint());

                    // A right-click outside the current selection first selects just the clicked
                    // row, while clicking inside a multi-row selection keeps that selection.
                    if (!source.isRowSelected(row))
                    {
                        source.changeSelection(row, column, false, false);
                    }

                    // rowAtPoint returns -1 below the last row, so no menu appears there.
                    if ((column == COLUMN_NAME) && (row >= 0))
                    {
                        int rowCount = source.getSelectedRowCount();

                        cellArgs[0] = row;
                        cellArgs[1] = column;

                        // With one selected row all four items are visible; with several rows only
                        // the delete item remains.
                        if (rowCount == 1)
                        {
                            // Cell content rename, copy name, preview, and remove
                            renameMenuItem.setVisible(Boolean.TRUE);
                            copyNameMenuItem.setVisible(Boolean.TRUE);
                            previewMenuItem.setVisible(Boolean.TRUE);

                            tableCellMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                        else if (rowCount > 1)
                        {
                            // Remove only
                            renameMenuItem.setVisible(Boolean.FALSE);
                            copyNameMenuItem.setVisible(Boolean.FALSE);
                            previewMenuItem.setVisible(Boolean.FALSE);

                            tableCellMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            }

            @Override
            @SuppressWarnings("synthetic-access")
            public void mousePressed(MouseEvent e)
            {
                mouseChanged(e, Boolean.TRUE);
            }

            @Override
            @SuppressWarnings("synthetic-access")
            public void mouseReleased(MouseEvent e)
            {
                mouseChanged(e, Boolean.FALSE);
            }

            /**
             * The {@code mouseClicked} event will handle logic for double
             * clicking on a single table cell only (no meta keys applied).
             * <p>
             * The image resource reference inserted into the script is as
             * follows:<br>
             * <ul>
             * <li>_R.IMG['image_123'] (quotes single) for names that
             * begin with a digit or are Lua keywords
             * <li>_R.IMG.image_456 for all other names
             * </ul>
             */
            @Override
            @SuppressWarnings("synthetic-access")
            public void mouseClicked(MouseEvent e)
            {
                // A double left-click inserts a reference to the clicked resource into the focused
                // script's editor. It needs a nonzero script reference and a String in the name
                // cell.
                if ((e.isConsumed() == false) && (e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))
                {
                    JTable source = (JTable)e.getSource();
                    int row = source.rowAtPoint(e.getPoint());
                    int column = source.columnAtPoint(e.getPoint());
                    if (!source.isRowSelected(row))
                    {
                        source.changeSelection(row, column, false, false);
                    }
                    final Object cellValue = row >= 0 ? source.getValueAt(row, column) : null;
                    final long activeWidgetRef = luaFrame.getLuaIdeApplication().getFocusedScript().getScriptReference();
                    if ((column == COLUMN_NAME) && (row >= 0) && (activeWidgetRef != 0L) && (cellValue != null)
                            && (cellValue instanceof String))
                    {
                        String imageName = (String)cellValue;

                        final LuaDocumentEditorPane editorPane = (LuaDocumentEditorPane)luaFrame.getEditorPane();
                        // matches() must cover the whole name, so 'end' or '3d' take the bracket
                        // form, while 'endgame' or 'd3' use dot access.
                        editorPane.insertText(activeWidgetRef, imageName.matches(
                                "(\\d.*|and|break|do|else|elseif|end|for|function|if|local|nil|not|or|repeat|return|then|until|while)") ?
                                String.format("_R.IMG['%s']", imageName) :
                                String.format("_R.IMG.%s", imageName));
                        // Focus is requested later on the event thread, after this click has been
                        // fully processed.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                editorPane.getEditorForScript(activeWidgetRef).getCodeEditor().requestFocusInWindow();
                            }
                        });
                    }
                }
            }
        });

        // The vertical gap of this layout is also subtracted when the buttons are sized to the
        // search field's height.
        FlowLayout modPaneFlowLayout = new FlowLayout(FlowLayout.LEFT);
        final JPanel modPane = new JPanel(modPaneFlowLayout);

        final String defaultSearchText =
                resourceManager.lookupMessage("action.simulation.hideToolPanel.globals.resourceSearchTitle");
        // The field starts with grey hint text; hasCommitedSearchParameters records whether it
        // holds an applied filter rather than the hint.
        final JTextField searchField = new JTextField(defaultSearchText, 1);
        final boolean hasCommitedSearchParameters[] = new boolean[] { false };

        searchField.setForeground(SystemColor.textInactiveText);
        // Without an applied filter, gaining focus clears the hint for typing and losing focus
        // restores it in grey; with a filter applied, the field keeps its text.
        searchField.addFocusListener(new FocusListener()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void focusLost(FocusEvent e)
            {
                if (hasCommitedSearchParameters[0] == false)
                {
                    searchField.setText(defaultSearchText);
                    searchField.setForeground(SystemColor.textInactiveText);
                }
            }

            @Override
            @SuppressWarnings("synthetic-access")
            public void focusGained(FocusEvent e)
            {
                if (hasCommitedSearchParameters[0] == false)
                {
                    searchField.setText("");
                    searchField.setForeground(SystemColor.textText);
                }
            }
        });
        searchField.addKeyListener(new KeyListener()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void keyPressed(KeyEvent ke)
            {
                if (ke.isConsumed() == false)
                {
                    int keyCode = ke.getKeyCode();

                    // Enter applies the normalized filter text. A null result from the formatter
                    // clears the filter and empties the field; a non-null result is written back
                    // so the field shows the normalized form.
                    if (keyCode == KeyEvent.VK_ENTER)
                    {
                        String filter = Utilities.formatImageResourceFilterStr(searchField.getText());

                        myResourceTableModel.setFilter(filter);
                        hasCommitedSearchParameters[0] = (filter != null);
                        searchField.setText(hasCommitedSearchParameters[0] ? filter : "");
                        ke.consume();
                    }
                    else if (keyCode == KeyEvent.VK_ESCAPE)
                    {
                        myResourceTableModel.setFilter(null);
                        searchField.setText("");
                        hasCommitedSearchParameters[0] = Boolean.FALSE;
                        ke.consume();
                    }
                }
            }

            // Also consumes the released and typed events of Enter and Escape, so listeners after
            // this one see every event of those keys as consumed.
            @SuppressWarnings("static-method")
            private void handleKeyDisposal(KeyEvent ke)
            {
                if (ke.isConsumed() == false)
                {
                    int keyCode = ke.getKeyCode();

                    if (keyCode == KeyEvent.VK_ENTER)
                    {
                        ke.consume();
                    }
                    else if (keyCode == KeyEvent.VK_ESCAPE)
                    {
                        ke.consume();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent ke)
            {
                handleKeyDisposal(ke);
            }

            @Override
            public void keyTyped(KeyEvent ke)
            {
                handleKeyDisposal(ke);
            }
        });

        // Multiple-interval selection allows removing several resources at once; the thumbnail is
        // only shown for exactly one selected row.
        ListSelectionModel rowSelectionModel = table.getSelectionModel();
        rowSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        rowSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent event)
            {
                String thumbnailDescription = null;
                LuaAbstractAction removeImageAction = (LuaAbstractAction)((LuaActionManager)LuaIdeApplication.getInstance()
                        .getActionManager()).getAction(LuaActions.RemoveScriptImageResourceAction);
                BufferedImage thumbnail = null;
                int numSelected = myResourceTableModel.getJTable().getSelectedRowCount();

                // The remove action is enabled exactly when at least one row is selected; the
                // model listener below repeats this check after data changes.
                if (numSelected == 0)
                {
                    removeImageAction.setEnabled(Boolean.FALSE);
                }
                else
                {
                    // At least a single row is selected
                    removeImageAction.setEnabled(Boolean.TRUE);
                }

                // See if we should update the thumbnail with the selected row.
                // For single image resource selection only.
                if (numSelected == 1)
                {
                    int selectedRow = myResourceTableModel.getJTable().getSelectedRow();
                    String cellValue = (String) myResourceTableModel.getValueAt(selectedRow, COLUMN_NAME);
                    // A missing map entry and a cleared weak reference both lead to reloading the
                    // image through JNI.
                    WeakReference<NspireImageResourceThumbnail> thumbnailRef = myResourceTableModelThumbnails.get(cellValue);
                    NspireImageResourceThumbnail thumbnailWrapper = thumbnailRef == null ? null : thumbnailRef.get();

                    if (thumbnailWrapper == null)
                    {
                        byte[] imageBytes = null;

                        try
                        {
                            imageBytes = ScriptAppJni.getImageResource(LuaIdeApplication.getInstance(), cellValue);
                            if (imageBytes != null)
                            {
                                NspireImageResource imgResource = new NspireImageResource(cellValue, imageBytes);
                                thumbnailDescription = imgResource.getDescription();
                                thumbnail = imgResource.getThumbnail(MAX_THUMBNAIL_WIDTH, MAX_THUMBNAIL_WIDTH);
                                // Dropping the byte array reference lets it be collected before
                                // the thumbnail is cached.
                                imageBytes = null;
                            }
                        }
                        catch (OutOfMemoryError err)
                        {
                            // Ignore this error.
                            // It just means we won't see images when we select a thumbnail.
                            LOG.log(Level.SEVERE, err.getMessage(), err);
                        }

                        // Only successful loads are cached, so a failed read is attempted again on
                        // the next selection.
                        if (thumbnail != null)
                        {
                            myResourceTableModelThumbnails.put(cellValue, new WeakReference<NspireImageResourceThumbnail>(
                                    new NspireImageResourceThumbnail(thumbnail, thumbnailDescription)));
                        }
                    }
                    else
                    {
                        thumbnail = thumbnailWrapper.image;
                        thumbnailDescription = thumbnailWrapper.description;
                    }
                }

                // With no thumbnail (none or several rows selected, or a failed load) the
                // placeholder is shown; the pane is rebuilt only if an image was showing.
                if (thumbnail == null)
                {
                    if (hasThumbnail[0] == true)
                    {
                        thumbnailPane.removeAll();
                        thumbnailPane.add(thumbnailPlaceholder, BorderLayout.CENTER);
                        hasThumbnail[0] = false;

                        thumbnailPane.revalidate();
                        thumbnailPane.repaint();
                    }
                }
                else
                {
                    // A selection with a thumbnail always rebuilds the pane with a new label, and
                    // the description, when present, becomes its tooltip.
                    thumbnailPane.removeAll();

                    JLabel thumbnailLabel = new JLabel(new ImageIcon(thumbnail));
                    if (thumbnailDescription != null)
                    {
                        thumbnailLabel.setToolTipText(thumbnailDescription);
                    }
                    thumbnailLabel.setVerticalAlignment(SwingConstants.CENTER);
                    thumbnailLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    thumbnailLabel.setVerticalTextPosition(SwingConstants.CENTER);
                    thumbnailLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                    thumbnailPane.add(thumbnailLabel, BorderLayout.CENTER);
                    hasThumbnail[0] = true;

                    thumbnailPane.revalidate();
                    thumbnailPane.repaint();
                }
            }
        });

        // The import and remove buttons take their behaviour and icons from the shared actions.
        final JideButton modPaneButtons[] = new JideButton[2];

        modPaneButtons[0] = LuaActions.ImportLuaImageResourceAction.getIconButton(
                (LuaAbstractAction)actionManager.getAction(LuaActions.ImportLuaImageResourceAction));
        modPaneButtons[1] = LuaActions.RemoveScriptImageResourceAction.getIconButton(
                (LuaAbstractAction)actionManager.getAction(LuaActions.RemoveScriptImageResourceAction));

        modPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        for (JideButton button : modPaneButtons)
        {
            modPane.add(button);
        }

        // The search field on the left and the buttons on the right share a horizontal split
        // placed above the table.
        final JSplitPane searchSplitPlane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, searchField, modPane);

        // Keeps the button icons no taller than the search field whenever the field is shown or
        // resized.
        searchField.addComponentListener(new ComponentAdapter()
        {
            private Integer lastHeight = null;

            private void layoutButtons(ComponentEvent e)
            {
                // Ensure that the button is no larger than the height of the search field
                int height = searchField.getPreferredSize().height - modPaneFlowLayout.getVgap();

                // Work is skipped while the height is unchanged. For example, a preferred field
                // height of 24 minus FlowLayout's default gap of 5 gives 19, so any icon taller
                // than 19 pixels is scaled to 19 by 19.
                if (lastHeight == null || height != lastHeight.intValue())
                {
                    lastHeight = height;
                    Dimension maximumSize = new Dimension(height, height);
                    boolean needsRevalidate = false;

                    for (JideButton button : modPaneButtons)
                    {
                        button.setMaximumSize(maximumSize);

                        Icon iconDefault = button.getIcon();
                        if (iconDefault != null && (iconDefault instanceof ImageIcon) && iconDefault.getIconHeight() > height)
                        {
                            // We must scale down the icon
                            Image scaledImage =
                                    ((ImageIcon)iconDefault).getImage().getScaledInstance(height, height, Image.SCALE_SMOOTH);
                            button.setIcon(new ImageIcon(scaledImage));

                            // A relayout is needed only when a replaced icon is the one currently
                            // drawn: the normal icon for an enabled button, the disabled icon
                            // otherwise.
                            needsRevalidate = needsRevalidate || button.isEnabled() == true;
                        }

                        Icon iconDisabled = button.getDisabledIcon();
                        if (iconDisabled != null && (iconDisabled instanceof ImageIcon) && iconDisabled.getIconHeight() > height)
                        {
                            // We must scale down the icon
                            Image scaledImage =
                                    ((ImageIcon)iconDisabled).getImage().getScaledInstance(height, height, Image.SCALE_SMOOTH);
                            button.setDisabledIcon(new ImageIcon(scaledImage));

                            needsRevalidate = needsRevalidate || button.isEnabled() == false;
                        }
                    }
                    if (needsRevalidate == true)
                    {
                        searchSplitPlane.revalidate();
                        searchSplitPlane.repaint();
                    }
                }
            }

            @Override
            public void componentResized(ComponentEvent e)
            {
                layoutButtons(e);
            }

            @Override
            public void componentShown(ComponentEvent e)
            {
                layoutButtons(e);
            }
        });

        searchSplitPlane.setOneTouchExpandable(false);

        // Draw a separator line above the search bar.
        searchSplitPlane.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));

        // Set the sub-panel divider initially at the 150th pixel
        searchSplitPlane.setDividerLocation(150);

        // The outer panel puts the search bar north of the table and thumbnail split.
        JPanel resourceTableAndSplitPane = new JPanel(new BorderLayout());

        // Configure the scrolling pane
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Data changes can alter the selection, so the remove action's enabled state is recomputed
        // here as well as in the selection listener.
        myResourceTableModel.addTableModelListener(new TableModelListener()
        {
            @Override
            public void tableChanged(TableModelEvent e)
            {
                LuaAbstractAction removeImageAction = (LuaAbstractAction)((LuaActionManager)LuaIdeApplication.getInstance()
                        .getActionManager()).getAction(LuaActions.RemoveScriptImageResourceAction);
                int numSelected = myResourceTableModel.getJTable().getSelectedRowCount();
                int tableChangeType = e.getType();
                // Inserts and deletes also resize the table to its preferred size, while updates
                // only revalidate and repaint; both run later on the event thread, after the model
                // change completes.
                boolean triggerEvent = (tableChangeType == javax.swing.event.TableModelEvent.INSERT)
                        || (tableChangeType == javax.swing.event.TableModelEvent.DELETE);

                if (numSelected == 0)
                {
                    removeImageAction.setEnabled(Boolean.FALSE);
                }
                else
                {
                    // At least a single row is selected
                    removeImageAction.setEnabled(Boolean.TRUE);
                }

                // Resize and repaint later on the event dispatch thread.
                if ((triggerEvent == true) || (tableChangeType == javax.swing.event.TableModelEvent.UPDATE))
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (triggerEvent == true)
                            {
                                table.setSize(table.getPreferredSize());
                            }
                            resourceTablePanel.revalidate();
                            resourceTablePanel.repaint();
                        }
                    });
                }
            }
        });

        resourceTablePanel.add(scrollPane);
        resourceTablePanel.setMinimumSize(new Dimension(0, 0));

        // The table and thumbnail share a horizontal split, and handleResize below limits the
        // thumbnail side.
        final JSplitPane tableAndThumbnailSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, resourceTablePanel, thumbnailPane);

        tableAndThumbnailSplitPane.setOneTouchExpandable(false);

        resourceTableAndSplitPane.add(tableAndThumbnailSplitPane, BorderLayout.CENTER);
        resourceTableAndSplitPane.add(searchSplitPlane, BorderLayout.NORTH);

        tableAndThumbnailSplitPane.addComponentListener(new ComponentAdapter()
        {
            private void handleResize(ComponentEvent e)
            {
                // availableWidth is the split width minus the divider and the thumbnail pane's
                // maximum width, floored at zero. For a 600 pixel split with an 8 pixel divider,
                // 600 - 8 - 170 gives 422, which becomes the table panel's minimum width, so the
                // thumbnail side gets at most 170 pixels after the reset.
                int availableWidth =
                        tableAndThumbnailSplitPane.getWidth() - tableAndThumbnailSplitPane.getDividerSize()
                                - thumbnailPane.getMaximumSize().width;
                if (availableWidth < 0)
                {
                    availableWidth = 0;
                }
                Dimension minimumSize = resourceTablePanel.getMinimumSize();

                // The minimum size is changed, and the divider reset, only when the computed width
                // differs, so repeated events with the same width do nothing.
                if (minimumSize.width != availableWidth)
                {
                    minimumSize.setSize(availableWidth, minimumSize.height);
                    resourceTablePanel.setMinimumSize(minimumSize);
                    tableAndThumbnailSplitPane.resetToPreferredSizes();
                }
            }

            @Override
            public void componentShown(ComponentEvent e)
            {
                handleResize(e);
            }

            @Override
            public void componentResized(ComponentEvent e)
            {
                handleResize(e);
            }
        });

        JTableHeader tableHeader = table.getTableHeader();

        // Column reordering is off; a left click on the header toggles the model's sort direction
        // instead.
        tableHeader.setReorderingAllowed(false); // Disable column reordering
        tableHeader.addMouseListener(new MouseAdapter()
        {
            @Override
            @SuppressWarnings("synthetic-access")
            public void mouseClicked(MouseEvent e)
            {
                if ((e.isConsumed() == false) && (e.getButton() == MouseEvent.BUTTON1))
                {
                    JTable jTable = myResourceTableModel.getJTable();
                    Rectangle oldViewRect = jTable.getVisibleRect();

                    // Selected view rows are recorded before the direction flips so the same
                    // resources can be selected again afterwards.
                    int[] selectedRows = null;

                    if (jTable.getSelectedRowCount() > 0)
                    {
                        selectedRows = jTable.getSelectedRows();
                    }
                    myResourceTableModel.setFilterDescending(!myResourceTableModel.isFilterDescending());

                    boolean ensureVisible = false;
                    boolean isScrollBarVisible = scrollPane.getVerticalScrollBar() != null && scrollPane.getVerticalScrollBar().isVisible();

                    if (selectedRows != null)
                    {
                        // The sort order was reversed, so mirror the selected rows.
                        int newBaseline = jTable.getRowCount() - 1;

                        // Reversing the order maps row r to rowCount - 1 - r; with 10 rows,
                        // selected rows 2 and 5 become 7 and 4. The first index replaces the
                        // selection, and later ones extend it.
                        for (int i = 0; i < selectedRows.length; i++)
                        {
                            int newIndex = newBaseline - selectedRows[i];
                            if (i == 0)
                            {
                                jTable.setRowSelectionInterval(newIndex, newIndex);
                            }
                            else
                            {
                                jTable.addRowSelectionInterval(newIndex, newIndex);
                            }
                        }

                        // If only a single row is selected, check if it's already visible.
                        if (selectedRows.length == 1 && isScrollBarVisible == true)
                        {
                            // ensureVisible is set when the top-left half of the previously
                            // selected cell, taken at its old position in viewport coordinates,
                            // lay inside the visible extent; a width of 101 halves to 51. The
                            // mirrored row is then scrolled into view instead of mirroring the
                            // scroll offset.
                            if (jTable.getParent() instanceof JViewport)
                            {
                                JViewport viewPort = (JViewport)jTable.getParent();
                                Rectangle cellRect = jTable.getCellRect(selectedRows[0], COLUMN_NAME, true);
                                Point p = viewPort.getViewPosition();
                                cellRect.setLocation(cellRect.x - p.x, cellRect.y - p.y);
                                cellRect.setSize((cellRect.width + 1) / 2, (cellRect.height + 1) / 2);
                                ensureVisible = (new Rectangle(viewPort.getExtentSize())).contains(cellRect);
                            }
                            if (ensureVisible == true)
                            {
                                jTable.scrollRectToVisible(jTable.getCellRect(newBaseline - selectedRows[0], COLUMN_NAME, true));
                            }
                        }
                    }

                    // Otherwise mirror the previous scroll position.
                    if (ensureVisible == false && isScrollBarVisible == true)
                    {
                        // Mirrors the old scroll offset. With a 1000 pixel tall table and a view
                        // at y 100 of height 200, the new view starts at 1000 - 100 - 200 = 700,
                        // so the same rows stay in sight after the order flips.
                        int tableHeight = jTable.getHeight();
                        Dimension dim = oldViewRect.getSize();

                        // Mirror the old view rectangle vertically and keep its size.
                        jTable.scrollRectToVisible(new Rectangle(new Point(oldViewRect.x, tableHeight - oldViewRect.y - oldViewRect.height), dim));
                    }
                }
            }
        });

        return resourceTableAndSplitPane;
    }

    /**
     * This method creates the {@code JPanel} for the globals tab, holding the
     * {@code WatchTableModel} table and a button to add rows.
     *
     * @return the {@code JPanel} to populate the first panel for globals
     */
    private JPanel createTablePanel()
    {
        // Column titles and the button label come from the resource manager's messages.
        IResourceManagement resourceManager = luaFrame.getLuaIdeApplication().getResourceManager();

        final JPanel tablePanel;

        tablePanel = new JPanel(new GridLayout(1, 0));

        // Two columns: the expression the user types and its value from the running script.
        String columnNames[] = new String[] {
                resourceManager.lookupMessage("action.simulation.hideToolPanel.globals.nameColumnTitle"),
                resourceManager.lookupMessage("action.simulation.hideToolPanel.globals.valueColumnTitle") };
        Vector<Vector<Object>> data = new Vector<>();
        myTableModel = new WatchTableModel(columnNames, data);

        // When a name cell changes, its expression is evaluated through JNI against the active
        // widget and written to the value column. That write fires a further event for the value
        // column, which the column test ignores, so there is no loop.
        myTableModel.addTableModelListener(new TableModelListener()
        {
            /*
             * (non-Javadoc)
             *
             * @see
             * javax.swing.event.TableModelListener#tableChanged(javax.swing.
             * event.TableModelEvent)
             */
            public void tableChanged(TableModelEvent e)
            {
                if (e.getSource() instanceof WatchTableModel && e.getColumn() == COLUMN_NAME)
                {
                    WatchTableModel model = (WatchTableModel)e.getSource();
                    String variableName = (String)model.getValueAt(e.getFirstRow(), e.getColumn());
                    model.setValueAt(ScriptAppJni.getWatchValue(luaFrame.getActiveWidgetReference(), variableName), e.getFirstRow(),
                            COLUMN_VALUE);

                }
            }
        });

        JTable table = new JTable(myTableModel);

        table.setFillsViewportHeight(true);

        // The button appends an empty row; updateWatches later drops rows whose name is still
        // null.
        AddNewRowButton addButton = new AddNewRowButton(
                resourceManager.lookupMessage("action.simulation.hideToolPanel.globals.addVariable"));
        addButton.setPreferredSize(new Dimension(20, 24));

        JPanel globalsPanel = new JPanel(new BorderLayout());

        tablePanel.add(new JScrollPane(table));
        globalsPanel.add(tablePanel, BorderLayout.CENTER);
        globalsPanel.add(addButton, BorderLayout.SOUTH);

        return globalsPanel;
    }

    /**
     * Updates the watches from the passed {@code JNI} reference to get the values
     * of the expressions in the table.
     *
     * @param activeWidgetReference the reference id to the current script
     */
    public void updateWatches(long activeWidgetReference)
    {
        // Walks every row, evaluating each expression through JNI and storing the result in the
        // value column.
        int rowCount = myTableModel.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            String expression = (String)myTableModel.getValueAt(i, 0);

            // A row without an expression is removed; lowering rowCount and i makes the loop
            // revisit index i, which now holds the following row. For three rows with the middle
            // one null, row 1 is removed and the old row 2 is then evaluated as row 1.
            if (expression == null)
            {
                myTableModel.removeRow(i);
                rowCount--;
                i--;
                myTableModel.fireTableRowsUpdated(0, myTableModel.getRowCount());
            }
            else
            {
                Object result = ScriptAppJni.getWatchValue(activeWidgetReference, expression);
                myTableModel.setValueAt(result, i, COLUMN_VALUE);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.nsdk.events.ApplicationListener#applicationEvent(com
     * .ti.et.phoenix.nsdk.events.ApplicationEvent)
     */
    @Override
    public void applicationEvent(HideIdeToolPanelEvent event)
    {
        ApplicationEvents eventType = event.getEventType();
        // Only events whose source is a panel type are handled; Hidden and Shown go to
        // setPanelVisible, and other event types are ignored.
        if (event.getSource() instanceof EditorComponentPanelType)
        {
            switch (eventType)
            {
                case Hidden:
                    setPanelVisible((EditorComponentPanelType)event.getSource(), false);
                    break;
                case Shown:
                    setPanelVisible((EditorComponentPanelType)event.getSource(), true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attempts to reset the layout by closing all tab documents and opening
     * them again.
     */
    public void resetLayout()
    {
        // Reopening after closeAll reuses the cached components, so table contents and editor text
        // are kept; the show-tool-panels toggle is then marked selected.
        closeAll();
        addToolPanels();
        ((LuaAbstractAction)LuaIdeApplication.getInstance().getActionManager().getAction(LuaActions.ShowToolPanelsAction.getKey()))
            .putValue(Action.SELECTED_KEY, true);
    }

    /**
     * This method handles a {@code setVisible(boolean)} event to specified tabs
     * used in debugging.
     *
     * @param toolPanel the tab document requested to set visible
     * @param isVisible visibility state of the document
     */
    private void setPanelVisible(EditorComponentPanelType toolPanel, boolean isVisible)
    {
        LOG.log(Level.FINEST, "setting panel" + toolPanel.getPanelName() + " visibility to " + isVisible);

        DocumentComponent document = getDocument(toolPanel.getPanelId());
        if (isVisible && document != null)
        {
            closeDocument(toolPanel.getPanelId());
        }
        else
        {
            // Reopening uses the component cached when the pane was built, so the panel returns
            // with its earlier contents; the resources tab also has its image list refreshed
            // through the action manager.
            openDocument(toolPanelDocuments.get(toolPanel.getPanelId()));

            if (toolPanel == EditorComponentPanelType.ResourcesToolPanel)
            {
                ((LuaActionManager)LuaIdeApplication.getInstance().getActionManager()).refreshImageResourcesPanel();
            }
        }
    }

    /**
     * Closes a document for {@code LuaDocumentToolsPane}.
     */
    public void close()
    {
        // The listener is removed first, so no hide or show event can reopen a tab while or after
        // closeAll runs.
        deregisterListeners();
        closeAll();
    }

    /**
     * This method registers the listeners for {@code LuaDocumentToolsPane}.
     */
    private void registerListeners()
    {
        ApplicationEventPublisher.getInstance().registerListener(HideIdeToolPanelEvent.class, this);
    }

    /**
     * This method de-registers the listeners for the {@code LuaDocumentToolsPane}.
     */
    private void deregisterListeners()
    {
        ApplicationEventPublisher.getInstance().deregisterListener(HideIdeToolPanelEvent.class, this);
    }

    /**
     * @return returns the key of the {@code LuaDocumentToolsPane}.
     */
    public String getKey()
    {
        return KEY;
    }

    /**
     * Gets the previous document before the one specified.
     *
     * @param documentName the current document being viewed
     * @return {@code String} of the previous document, or null if the specified
     * document is the console
     */
    @Override
    public String getPreviousDocument(String documentName)
    {
        String prevDocument = null;
        // Compares the document components by identity: for the console tab, null is returned and
        // the library lookup is skipped.
        if (getDocument(documentName) != getDocument(EditorComponentPanelType.ConsoleToolPanel.getPanelId()))
        {
            prevDocument = super.getPreviousDocument(documentName);
        }

        return prevDocument;
    }

    /**
     * This method is called when a script is closed. Clearing the
     * {@code ResourceTableModel} if it's not null will get the callback to
     * clear the hash table as well.
     */
    public void scriptClosed()
    {
        // Clearing fires the onClear callback registered in createSearchableTablePanel, which also
        // restores the thumbnail placeholder and scrolls the table to the top.
        if (myResourceTableModel != null)
        {
            myResourceTableModel.clear();
        }
    }

    /**
     * This method renames an image resource without a suggested name.
     *
     * @param oldName the old name for the {@code ResourceTableModel} row
     * @param row the int value representing the row to rename
     * @param column the int value representing the column to rename
     */
    public void renameImageResource(String oldName, int row, int column)
    {
        // A null suggestion makes the dialog start with the old name.
        renameImageResource(oldName, null, row, column);
    }

    /**
     * This method renames an image resource based off a name to change it to via
     * the suggestedName string and its passed in row and column location.
     *
     * @param oldName the old name for the {@code ResourceTableModel} row
     * @param suggestedName the suggested name to rename the resource to
     * @param row the row to rename
     * @param column the column to rename
     */
    public void renameImageResource(String oldName, String suggestedName, int row, int column)
    {
        String newName = null;
        IResourceManagement resourceManager = luaFrame.getLuaIdeApplication().getResourceManager();

        // This is how the dialog will be handled...
        // 1) If the dialog is cancelled, return
        // 2) If newName exceeds max name length, repeat
        // 3) If newName doesn't match the allowed format, repeat
        // 4) If newName matches oldName, return (nop)
        // 5) If newName is already in use, repeat
        // 6) If ScriptAppJni returns an error, display and repeat
        // 7) Rename and return
        while (true)
        {
            String dialogTitle = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.rename.dialog");

            // The dialog is prefilled with the suggestion if one was given, otherwise with the
            // current name; each rejected entry reopens it with that same starting text, not the
            // rejected input.
            newName = (String)JOptionPane.showInputDialog(luaFrame, dialogTitle, dialogTitle, JOptionPane.INFORMATION_MESSAGE, null, null,
                    suggestedName == null ? oldName : suggestedName);

            if (newName == null)
            {
                return; // Case 1 - Dialog cancelled
            }

            // An unchanged name returns before any validation, so an existing name is never
            // rejected as too long or as a duplicate of itself.
            if (newName.equals(oldName))
            {
                return; // Case 4 - Identical names
            }

            // Names of up to 32 characters are allowed; a 33-character name shows an error and the
            // dialog reopens.
            if (newName.length() > 32)
            {
                Utilities.showLuaIdeErrorMessage(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.image.name.error.length"));
                continue; // Case 2 - Limited name length
            }

            // matches() checks the whole name against letters, digits and underscore with at least
            // one character, so an empty entry or 'my-image' is rejected.
            if (!newName.matches("[a-zA-Z0-9_]+"))
            {
                Utilities.showLuaIdeErrorMessage(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.image.name.error.format"));
                continue; // Case 3 - Character format
            }

            if (myResourceTableModel.containsNamedResource(newName) == true)
            {
                Utilities.showLuaIdeErrorMessage(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.image.name.error.exists"));
                continue; // Case 5 - Name already in use
            }

            // The JNI rename returns null on success or a message to show; after showing a message
            // the loop asks again.
            String errorStr = ScriptAppJni.renameImageResource(LuaIdeApplication.getInstance(), oldName, newName);

            if (errorStr != null)
            {
                Utilities.showLuaIdeErrorMessage(errorStr);
            }
            else
            {
                break; // Case 7 - Renamed
            }
        }

        // After a successful rename, the table cell, the thumbnail cache key and the selection all
        // follow the new name, and a cached thumbnail is reused rather than reloaded.
        myResourceTableModel.setValueAt(newName, row, column);
        WeakReference<NspireImageResourceThumbnail> thumbnail = myResourceTableModelThumbnails.remove(oldName);
        if (thumbnail != null)
        {
            myResourceTableModelThumbnails.put(newName, thumbnail);
        }
        myResourceTableModel.selectByName(newName);
    }

    /**
     * Adds an image resource to this panel model from the new display name, and file, in this case
     * file represents a .png file.
     *
     * @param application passes in the {@code LuaIdeApplication} object to retrieve the ApplicationSettings
     * @param tm the {@code ResourceTableModel} object to modify
     * @param imageFile the {@code File} to be added to the JTable
     * @param nameToDisplay the name displayed in the {@link javax.swing.JTable}
     * @param hasExistingRef when not null, errors are returned instead of shown, and its first
     * element is set to true if the image already exists
     * @return the error message if {@code hasExistingRef} is not null and an error occurred,
     * otherwise null
     */
    public String addImageResource(LuaIdeApplication application, ResourceTableModel tm, File imageFile, String nameToDisplay, boolean[] hasExistingRef)
    {
        String tokens = null;
        IResourceManagement resourceManager = luaFrame.getLuaIdeApplication().getResourceManager();
        // hasExistingRef doubles as the mode switch. When it is given, errors are returned to the
        // caller and the new row, thumbnail and rename dialog are skipped; when it is null, errors
        // are shown here and null is returned.
        boolean isReentrance = (hasExistingRef != null);
        boolean useAlpha = Utilities.isConfiguredIsImageAlphaEnabled();
        boolean hasReadImageStarted = false;
        BufferedImage image = null;
        byte[] imageBytes = null;

        if (imageFile != null && imageFile.exists() == true)
        {
            try
            {
                // Get the image bounds and verify its not exceeding some limits.
                boolean hasPixelOverflow = true;
                int bytesPerPixel = useAlpha ? 3 : 2;
                Object errArgs[] = new Object[] { null };
                String errLogMsg = null;

                // errArgs carries the configured byte limit divided by bytesPerPixel, the pixel
                // count quoted in the error; with a 60000 byte limit and alpha on (3 bytes per
                // pixel), the message reports 20000.
                int maxImageBytes = Utilities.getConfiguredMaxImageBytes();
                int numBytes = 0;
                {
                    int maxImgBytes = maxImageBytes;

                    maxImgBytes /= bytesPerPixel;
                    errArgs[0] = Integer.toString(maxImgBytes);
                }

                // The dimensions are checked before ImageIO.read decodes the image.
                Dimension dim = Utilities.getImageSizeFromFile(imageFile);

                // First check for invalid sizes
                if (dim.width == 0)
                {
                    // A zero width or height counts as a bad file, while negative dimensions are
                    // reported with the size-limit message.
                    errLogMsg = String.format("SRC=%s; DST=%s; Bad width: %d", imageFile.getName(), nameToDisplay, dim.width);
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.badFile");
                }
                else if (dim.height == 0)
                {
                    errLogMsg = String.format("SRC=%s; DST=%s; Bad height: %d", imageFile.getName(), nameToDisplay, dim.height);
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.badFile");
                }
                else if (dim.width < 0)
                {
                    errLogMsg = String.format("SRC=%s; DST=%s; Negative width: %d", imageFile.getName(), nameToDisplay, dim.width);
                    tokens = resourceManager.getFormattedString(ERROR_ABOVE_PIXEL_SIZE, errArgs);
                }
                else if (dim.height < 0)
                {
                    errLogMsg = String.format("SRC=%s; DST=%s; Negative height: %d", imageFile.getName(), nameToDisplay, dim.height);
                    tokens = resourceManager.getFormattedString(ERROR_ABOVE_PIXEL_SIZE, errArgs);
                }
                else
                {
                    // The estimated size is a 66-byte header plus width times height times
                    // bytesPerPixel, and each step is checked for int overflow before the
                    // comparison with the configured limit.
                    int sizeOfHeaderBytes = 66;
                    boolean isByteSizeValid = false;

                    // Without overflow, width times height exceeds each dimension unless the other
                    // one is 1. For 100 by 50 the product 5000 passes; for 65536 by 65536 the int
                    // product wraps to 0, fails both tests and is reported as an overflow.
                    numBytes = dim.width * dim.height;

                    // The pixel count did not overflow if it exceeds both dimensions (or a dimension is 1)
                    if (((numBytes > dim.width) || (dim.height == 1)) && ((numBytes > dim.height) || (dim.width == 1)))
                    {
                        hasPixelOverflow = false;
                        numBytes *= bytesPerPixel; // now as bytes, still could overflow

                        // After scaling by bytesPerPixel, the value must still exceed each
                        // dimension and stay positive once the header is added; for example, 100
                        // by 50 with alpha gives 15000 bytes, which is then compared with
                        // maxImageBytes.
                        if ((numBytes > dim.width) && (numBytes > dim.height) && ((sizeOfHeaderBytes + numBytes) > 0))
                        {
                            isByteSizeValid = true;

                            if (numBytes > maxImageBytes)
                            {
                                errLogMsg = String.format(
                                        "SRC=%s; DST=%s; ByteSize greater than allowed: %d > %d",
                                        imageFile.getName(), nameToDisplay, numBytes, maxImageBytes);
                                tokens = resourceManager.getFormattedString(ERROR_ABOVE_PIXEL_SIZE, errArgs);
                            }
                        }
                    }

                    // Any failed overflow test ends here with an overflow log line; its byte
                    // figure is scaled by bytesPerPixel if that had not happened yet, and may
                    // itself have wrapped.
                    if (isByteSizeValid == false)
                    {
                        if (hasPixelOverflow == true)
                        {
                            numBytes *= bytesPerPixel;
                        }
                        errLogMsg = String.format(
                                "SRC=%s; DST=%s; ByteSize overflow: (%d x %d) + %d = %d",
                                imageFile.getName(), nameToDisplay, dim.width, dim.height, sizeOfHeaderBytes,
                                sizeOfHeaderBytes + numBytes);
                        tokens = resourceManager.getFormattedString(ERROR_ABOVE_PIXEL_SIZE, errArgs);
                    }
                }
                // Every size failure is logged and thrown as an IOException, and the catch keeps
                // the specific message already stored in tokens.
                if (errLogMsg != null)
                {
                    LOG.severe(errLogMsg);
                    throw new IOException(errLogMsg);
                }

                // hasReadImageStarted lets the out-of-memory log tell a failure during decoding
                // from one before it.
                hasReadImageStarted = true;
                image = ImageIO.read(imageFile);
            }
            catch (IOException e)
            {
                // An IOException from ImageIO itself leaves tokens null, so the bad-file message
                // is used.
                if (tokens == null)
                {
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.badFile");
                }
            }
            catch (OutOfMemoryError e)
            {
                image = null;
                LOG.log(Level.SEVERE,
                        String.format("Ran out of memory: %s", hasReadImageStarted ? "while reading image" : "before reading image"));
                LOG.log(Level.SEVERE, e.getMessage(), e);
                tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.lowMemory");
            }
            // Nspire encoding runs only when no error was recorded; its failures map to the
            // bad-file, conversion or low-memory messages.
            if (tokens == null)
            {
                try
                {
                    imageBytes = ImportLuaImageResourceAction.getNspireEncodedImageBytes(image, useAlpha);
                }
                catch (IOException e)
                {
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.badFile");
                }
                catch (InterruptedException e)
                {
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.convertion");
                }
                catch (OutOfMemoryError e)
                {
                    tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.lowMemory");
                }
                if (tokens == null)
                {
                    // Check if the resource already exists in the current resource list
                    try
                    {
                        // This JNI lookup reuses tokens: a non-null result is the name of an
                        // identical resource already in the script, which becomes an 'exists'
                        // message. In interactive mode that resource is selected in the table;
                        // otherwise hasExistingRef[0] is set for the caller.
                        tokens = ScriptAppJni.getImageResourceName(application, imageBytes);
                        if (tokens != null)
                        {
                            String existingName = tokens;
                            tokens = String.format(resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.exists") + " \"%s\"", existingName);

                            if (isReentrance == true)
                            {
                                hasExistingRef[0] = true;
                            }
                            else
                            {
                                tm.selectByName(existingName);
                            }
                        }
                    }
                    catch (ScriptAppJni.ImageResourceHashCollisionException e)
                    {
                        // A hash collision reported by JNI is passed on as its localized message.
                        tokens = e.getLocalizedMessage();
                    }
                    if (tokens == null)
                    {
                        // The resource doesnt exist, so add it...
                        try
                        {
                            // The JNI add returns null on success or an error text, which falls
                            // through to the error handling at the end.
                            tokens = ScriptAppJni.addImageResource(application, nameToDisplay, imageBytes);
                        }
                        catch (ScriptAppJni.ImageResourceHashCollisionException e)
                        {
                            tokens = e.getLocalizedMessage();
                        }
                        if (tokens == null)
                        {
                            if (isReentrance == false)
                            {
                                // The filter is cleared so the new row is present and can be
                                // selected; the finally block restores the previous filter even if
                                // the table update or rename dialog throws.
                                String oldFilter = tm.getFilter();

                                try
                                {
                                    BufferedImage thumbnail;
                                    try
                                    {
                                        // The thumbnail is built from the already decoded image
                                        // and cached under the display name, so selecting the new
                                        // row needs no JNI read; an out-of-memory error here only
                                        // skips the cache.
                                        thumbnail = NspireImageResource.getThumbnail(image, MAX_THUMBNAIL_WIDTH, MAX_THUMBNAIL_WIDTH);
                                    }
                                    catch (OutOfMemoryError err)
                                    {
                                        LOG.log(Level.SEVERE, err.getMessage(), err);
                                        thumbnail = null;
                                    }

                                    if (thumbnail != null)
                                    {
                                        myResourceTableModelThumbnails.put(nameToDisplay, new WeakReference<>(new NspireImageResourceThumbnail(
                                                thumbnail, NspireImageResource.getDescription(thumbnail.getWidth(), thumbnail.getHeight()))));
                                    }

                                    tm.setFilter(null);
                                    tm.addRow(new Object[] { nameToDisplay });
                                    // selectByName returns -1 when the row is not found, and the
                                    // rename step is then skipped.
                                    int selectedModelIndex = tm.selectByName(nameToDisplay);

                                    if (selectedModelIndex > -1)
                                    {
                                        // The suggestion is the file name without its last
                                        // extension, normalized by the filter formatter and cut to
                                        // the 32-character rename limit; 'logo.png' starts from
                                        // 'logo'. Since index 0 is excluded, a name like '.hidden'
                                        // keeps its leading dot part.
                                        String suggestedImageName = imageFile.getName();
                                        int index = suggestedImageName.lastIndexOf('.');

                                        if (index > 0)
                                        {
                                            suggestedImageName = suggestedImageName.substring(0, index);
                                        }

                                        suggestedImageName = Utilities.formatImageResourceFilterStr(suggestedImageName);
                                        if (suggestedImageName != null)
                                        {
                                            int suggestedImageNameLen = suggestedImageName.length();
                                            // An empty result becomes null, so the dialog falls
                                            // back to the display name.
                                            if (suggestedImageNameLen == 0)
                                            {
                                                suggestedImageName = null;
                                            }
                                            else if (suggestedImageNameLen > 32)
                                            {
                                                suggestedImageName = suggestedImageName.substring(0, 32);
                                            }
                                        }
                                        // The rename dialog opens right after the add; cancelling
                                        // it keeps nameToDisplay as the resource name.
                                        renameImageResource(nameToDisplay, suggestedImageName, selectedModelIndex, COLUMN_NAME);
                                    }
                                }
                                finally
                                {
                                    tm.setFilter(oldFilter);
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // The source file is missing
            LOG.log(Level.SEVERE,
                    String.format("addImageResource() - src file %s",
                            imageFile == null ? "is NULL" : "does not exist"));

            // A null or missing file takes the same error path with the bad-file message.
            tokens = resourceManager.lookupMessage("action.simulation.hideToolPanel.resources.addImage.error.badFile");
        }

        // In interactive mode the error is shown here and null is returned; callers passing
        // hasExistingRef receive the message instead.
        if (isReentrance == false && tokens != null)
        {
            Utilities.showLuaIdeErrorMessage(tokens);
            tokens = null;
        }
        return tokens;
    }

    /**
     * This private class represents an extended JIDE button used by the globals
     * table model. Clicking it adds a new empty row to the globals table.
     */
    private class AddNewRowButton extends JideButton
    {
        private static final long serialVersionUID = 1L;

        public AddNewRowButton(final String label)
        {
            super(label);
            super.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    // New rows start with a null name and value; the name-column listener fills in
                    // the value once the user enters an expression.
                    Object[] newRow = new Object[] { null, null };
                    myTableModel.addRow(newRow);
                }
            });
        }
    }
}
