package com.ti.et.phoenix.configPanel.CoordinatePoints;

import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.configPanel.view.GroupedComponentAndButtons;
import com.ti.et.phoenix.gui.CallbackInfo;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.gui.PhxPanel;
import com.ti.et.phoenix.twodeditor.J2DEditor;
import com.ti.et.phoenix.utils.TableLayout;

import java.awt.Container;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * CoordinatePointsBox contains one or more CoordinatePointsComponents
 *
 */
public class CoordinatePointsBox extends JPanel implements
        NotifiableInterface, EditableStructure {

    private static final long serialVersionUID = 7858510835715981483L;

    /** contains the type coordinatePointsComponent */
    private List<GroupedComponentAndButtons> components;

    /** total number of answers */
    private int totalAnswers;

    /** Current Index */
    private int currentIndex;

    /** Current Type */
    private int currentType;
    /** callback information */
    private CallbackInfo callbackinfo;

    /** layout for the component */
    private TableLayout layout;

    /** Notifiable parent */
    private NotifiableInterface parent;

    // coordinate types
    public static final int TYPE_X = 0;
    public static final int TYPE_Y = 1;
    /** name of the 2D editor x component*/
    private String j2DEditorXName = null;
    /** name of the 2D editor y component*/
    private String j2DEditorYName = null;
    /** name of the math editor x component*/
    private String mathEditorXName = null;
    /** name of the math editor y component*/
    private String mathEditorYName = null;
    /** name of the plus button */
    private String plusButtonName = null;
    /** name of the minus button */
    private String minusButtonName = null;
    /**
     * Construct the box
     *
     * @param parentInterface
     *            The notifiable parent containing this box
     * @param xAns
     *            array of x answers
     * @param yAns
     *            array of y answers
     * @param callbackOwner
     *            owner information
     * @param callbackId
     *            callback id to call when user has done and answer
     *
     */
    public CoordinatePointsBox(NotifiableInterface parentInterface,
            String[] xAns, String[] yAns, long callbackOwner, long callbackId) {
        parent = parentInterface;

        components = new ArrayList<GroupedComponentAndButtons>();
        callbackinfo = new CallbackInfo(callbackId, callbackOwner);

        // adjust the layout depending on
        // 1. no answers
        // 2. one or more answers
        if(( xAns == null ) || ( yAns == null )) {
            // If either answer array is null, the box starts with a single empty row.
            layout = new TableLayout(1, 1, 0, 10);

            addCoordinatePointsPanelItem("", "", 0);
        } else {
            // The row count comes from xAns, so yAns must be at least as long.
            totalAnswers = xAns.length;
            layout = new TableLayout(totalAnswers, 1, 0, 10);
            if (totalAnswers > 0) {
                for (int k = 0; k < xAns.length; k++) {
                    CoordinatePointsComponent compo = new CoordinatePointsComponent(
                            this, xAns[k], yAns[k], true);
                    GroupedComponentAndButtons buttonNActGroup = new GroupedComponentAndButtons(
                            compo, this, k);
                    components.add(k, buttonNActGroup);
                    // The component list and the child order are kept aligned by position k.
                    add(buttonNActGroup, k);
                }
            } else {
                // Empty answer arrays also give one empty row, so the box is never shown without a
                // row.
                addCoordinatePointsPanelItem("", "", 0);
            }
        }

        // The layout is installed after the children are added. Its row count is totalAnswers, or
        // 1 when answers are null.
        setLayout(layout);
    }

    /**
     * addCoordinatePointsPanelItem inserts a CoordinatePointsComponent at the
     * given position.
     *
     * @param xVal
     *            String containing the x expression.
     * @param yVal
     *            String containing the y expression.
     * @param index
     *            integer for which position to add the expression to.
     *
     * @return 1
     *
     */

    public int addCoordinatePointsPanelItem(String xVal, String yVal, int index) {

        // iterate through and shift anything at or after index

        boolean itemsGreaterAndEqualAreShifted = false;
        // This relies on items being ordered by index. From the first item whose index equals the
        // insert position, that item and every later one move up by one. Example: indices 0,1,2
        // with an insert at 1 become 0,2,3, and the new item takes 1. When inserting past the last
        // index, nothing shifts.
        for (GroupedComponentAndButtons item : components) {
            if (item.getIndex() == index) {
                itemsGreaterAndEqualAreShifted = true;
            }
            if (itemsGreaterAndEqualAreShifted) {
                item.setIndex(item.getIndex() + 1);
                if (item.getEditor() instanceof CoordinatePointsComponent) {

                    // Below code is added to refresh all the Key Listeners of a #set
                    // if an item is aded to coordinate Points Box before that #Set.

                    CoordinatePointsComponent pointsComponent = (CoordinatePointsComponent) item
                        .getEditor();
                    J2DEditor xEditor = pointsComponent.getEditorX()
                        .get2DEditor();
                    J2DEditor yEditor = pointsComponent.getEditorY()
                        .get2DEditor();
                    // Refresh the keyListener of xEditor
                    for (KeyListener listener : xEditor.getKeyListeners()) {
                        if (listener instanceof PhxPanel.TwoDEditorKeyListener) {
                            ((PhxPanel.TwoDEditorKeyListener) listener)
                                    .refreshIndex(item.getIndex());
                        }
                    }
                    // Refresh the keyListener of yEditor
                    for (KeyListener listener : yEditor.getKeyListeners()) {
                        if (listener instanceof PhxPanel.TwoDEditorKeyListener) {
                            ((PhxPanel.TwoDEditorKeyListener) listener)
                                    .refreshIndex(item.getIndex());
                        }
                    }
                }
            }
        }

        // The row count is raised before re-adding the children so the TableLayout has room for
        // the new row.
        totalAnswers++;
        layout.setRows(totalAnswers);

        CoordinatePointsComponent compo = new CoordinatePointsComponent(this, xVal,
                yVal, true);


        GroupedComponentAndButtons buttonNActGroup = new GroupedComponentAndButtons(compo,
                this, index);

        // index must be between 0 and the current size, or the list throws.
        components.add(index, buttonNActGroup);
        // the components are sorted so add them in order in the
        // TableLayout

        removeAll();
        // The TableLayout places children in the order they are added, so all items are re-added
        // in list order.
        for (GroupedComponentAndButtons item : components) {
            add(item);
        }
        validateConfigPanel();


        return 1;
    }

    /**
     * invalidates this panel and validates and repaints the enclosing ConfigPanel
     */
    private void validateConfigPanel() {
        // Invalidates this box, then validates and repaints the nearest enclosing ConfigPanel. If
        // there is none, only the invalidation happens.
        invalidate();
        final Container container = SwingUtilities.getAncestorOfClass(
                ConfigPanel.class, this);
        if (container != null) {

            container.validate();
            container.repaint();
        }
    }

    /**
     *
     * This method called when the delete button is pressed.
     *
     * @param index
     * @return 1
     */
    public int deleteCoordinatePointsPanelItem(int index) {
        // shift the items
        boolean itemsGreaterAndEqualAreShifted = false;
        // The deleted item is shifted too, but it is removed just below. Example: indices 0,1,2
        // with a delete at 1 leave 0 and 1, where the old 2 becomes 1.
        for (GroupedComponentAndButtons item : components) {
            if (item.getIndex() == index) {
                itemsGreaterAndEqualAreShifted = true;
            }
            if (itemsGreaterAndEqualAreShifted) {
                item.setIndex(item.getIndex() - 1);
                if (item.getEditor() instanceof CoordinatePointsComponent) {

                    // Below code is added to refresh all the Key Listeners of a #set
                    // if an item is deleted from coordinate Points Box before that #Set.

                    CoordinatePointsComponent pointsComponent = (CoordinatePointsComponent) item
                        .getEditor();
                    J2DEditor xEditor = pointsComponent.getEditorX()
                        .get2DEditor();
                    J2DEditor yEditor = pointsComponent.getEditorY()
                        .get2DEditor();
                    // Refresh the keyListener of xEditor
                    for (KeyListener listener : xEditor.getKeyListeners()) {
                        if (listener instanceof PhxPanel.TwoDEditorKeyListener) {
                            ((PhxPanel.TwoDEditorKeyListener) listener)
                                    .refreshIndex(item.getIndex());
                        }
                    }
                    // Refresh the keyListener of yEditor
                    for (KeyListener listener : yEditor.getKeyListeners()) {
                        if (listener instanceof PhxPanel.TwoDEditorKeyListener) {
                            ((PhxPanel.TwoDEditorKeyListener) listener)
                                    .refreshIndex(item.getIndex());
                        }
                    }
                }
            }
        }

        // The item is destroyed before it leaves the list, while it is still reachable by
        // position.
        components.get(index).destroy();

        components.remove(index);

        removeAll();

        totalAnswers--;
        // The row count is lowered to match the remaining items before re-adding them.
        layout.setRows(totalAnswers);

        for (GroupedComponentAndButtons item : components) {
            add(item);
        }
        validateConfigPanel();
        return 1;
    }

    /**
     * get the current index
     *
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int curIndex) {
        currentIndex = curIndex;
    }

    /**
     * changeCoordinatePointsPanelItem used to change an item of the box.
     *
     * @param expression
     *            new text to set to the expression
     * @param index
     *            index for which item to be changed within the list
     * @param type
     *            which type index is being changed
     */
    public int changeCoordinatePointsPanelItem(String expression, int index,
            int type) {
        // type selects the coordinate, TYPE_X or TYPE_Y. index must address an existing item.
        components.get(index).setAnswer(expression, type);

        validateConfigPanel();
        return 1;
    }

    /**
     * getter for the call back information
     *
     */
    public CallbackInfo getCallbackInfo() {
        return callbackinfo;
    }

    /**
     * getter for the list of answer components
     *
     */
    public List<GroupedComponentAndButtons> getItemsComponents() {
        return components;
    }
    /**
     * @return the item at the specified index
     */
    public GroupedComponentAndButtons getItem(int index) {
        return components.get(index);
    }
    /**
     *
     * @return String at specified index and type
     */
    public String getItemExpression(int index, int type) {
        return components.get(index).getExpression(type);
    }
    /**
     * @return total number of rows
     */
    public int getTotalRows() {
        return totalAnswers;
    }

    /**
     * @return the notifiable parent
     */
    public NotifiableInterface getPhxParent() {
        return parent;
    }

    /**
     * sets the current type
     */
    public void setCurrentType(int curType) {
        currentType = curType;
    }

    /**
     * @return the current type
     */
    public int getCurrentType() {
        return currentType;
    }
    /**
     *
     * @param comp
     *            NotifiableComponent to find and adjust the value
     */
    @Override
    public void notifyChange(final NotifiableComponent comp) {
        final Object notificationData = comp.getNotificationData();
        // The notification is rewrapped so the parent sees this box as the source component, while
        // the data stays unchanged.
        parent.notifyChange(new NotifiableComponent() {
            /**
             * getNotificationData
             * Get the data object for the notification data.
             * @return data object
             */
            @Override
            public Object getNotificationData() {
                return notificationData;
            }
            @Override
            public JComponent getComponent() {
              return CoordinatePointsBox.this;
            }
        });
    }

    /** Remove all the components in the CoordinatePointsBox.
     */
    @Override
    public void destroy() {
        // Children are detached even if destroy already ran once.
        removeAll();


        // Fields are nulled after the first destroy, so a second call only runs removeAll. Other
        // methods then fail on the null list.
        if (components != null) {
            for (GroupedComponentAndButtons tempGroupedCompoItem: components) {
                if (tempGroupedCompoItem != null) {
                    tempGroupedCompoItem.destroy();
                    tempGroupedCompoItem = null;
                }
            }

            components = null;
            callbackinfo = null;
            parent = null;
        }
    }

    /**
     * Stores the names for the editors and buttons and applies them to all
     * the coordinatePointsBox items.
     */
    public void setCoordinatePointsBoxNames(String xName, String yName,
            String xMathName, String yMathName, String plusButName,
            String minusButName) {

        j2DEditorXName = xName;
        j2DEditorYName = yName;
        mathEditorXName = xMathName;
        mathEditorYName = yMathName;
        plusButtonName = plusButName;
        minusButtonName = minusButName;

        // Names are applied immediately to existing items only. Items added later stay unnamed
        // until this is called again.
        setNameToCoordinatePointsBoxItems();
    }

    /**
     * Assigns the stored names, suffixed with the 1-based item index, to the
     * editors and buttons of each item.
     */
    public void setNameToCoordinatePointsBoxItems() {
        for (GroupedComponentAndButtons item : this.getItemsComponents()) {
            if (item.getEditor() instanceof CoordinatePointsComponent) {
                // Names use 1-based positions. The item at index 0 gets each base name with "1"
                // appended.
                int itemIndex = item.getIndex() + 1;
                CoordinatePointsComponent cpc = (CoordinatePointsComponent)item.getEditor();
                cpc.getEditorX().get2DEditor().setName(j2DEditorXName
                        + itemIndex);
                cpc.getEditorY().get2DEditor().setName(j2DEditorYName
                        + itemIndex);
                cpc.getEditorX().getMathFloatingEditor().setName(mathEditorXName
                        + itemIndex);
                cpc.getEditorY().getMathFloatingEditor().setName(mathEditorYName
                        + itemIndex);
                List<?> btnList = item.getButtons();

                // Buttons are named only when exactly two are present. The first is the minus
                // button and the second is the plus button.
                if (btnList.isEmpty() == false && btnList.size() == 2) {
                    JButton minusButton = (JButton) btnList.get(0);
                    minusButton.setName(minusButtonName + itemIndex);
                    JButton plusButton = (JButton) btnList.get(1);
                    plusButton.setName(plusButtonName + itemIndex);
                }

            }

        }

    }
}
