package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;

public interface PhxUI
{
    /**\addtogroup macros_DMIconTypes
    @{\n*/
    public final int DMIT_NO_ICON = 0;
    /**@}*/

    /**\addtogroup macros_DMIconSizeTypes
    @{\n*/
    public final int DMSI_USER_SPECIFIED = -1;
    /**@}*/

    /**\addtogroup macros_DMBorderType
    @{\n*/
    public final int DMBT_INVALID = 0;
    /**
     * Every group below uses its own block of values: 0 means invalid, FIRST_ITEM is a multiple of
     * 1000, the real values are FIRST_ITEM+1 and up, and LAST_ITEM comes right after the last real
     * value. This keeps values from different groups from colliding. A value v is valid when
     * FIRST_ITEM < v < LAST_ITEM. New values belong before LAST_ITEM, and LAST_ITEM must then move
     * up.
     */
    public final int DMBT_FIRST_ITEM = 70000;
    public final int DMBT_HAS_BORDER = (DMBT_FIRST_ITEM + 1);
    public final int DMBT_NO_BORDER = (DMBT_FIRST_ITEM + 2);
    public final int DMBT_LAST_ITEM = (DMBT_FIRST_ITEM + 3);
    /**@}*/

    /**\addtogroup macros_DMShadowType
    @{\n*/
    public final int DMST_INVALID = 0;
    public final int DMST_FIRST_ITEM = 71000;
    public final int DMST_HAS_SHADOW = (DMST_FIRST_ITEM + 1);
    public final int DMST_NO_SHADOW = (DMST_FIRST_ITEM + 2);
    public final int DMST_LAST_ITEM = (DMST_FIRST_ITEM + 3);
    /**@}*/

    /**\addtogroup macros_DMModalType
    @{\n*/
    public final int DMMT_INVALID = 0;
    public final int DMMT_FIRST_ITEM = 72000;
    public final int DMMT_IS_MODAL = (DMMT_FIRST_ITEM + 1);
    public final int DMMT_NON_MODAL = (DMMT_FIRST_ITEM + 2);
    public final int DMMT_LAST_ITEM = (DMMT_FIRST_ITEM + 3);
    /**@}*/

    /**\addtogroup macros_DMResizeType
    @{\n*/
    public final int DMRST_INVALID = 0;
    public final int DMRST_FIRST_ITEM = 73000;
    public final int DMRST_IS_RESIZABLE = (DMRST_FIRST_ITEM + 1);
    public final int DMRST_NON_RESIZABLE = (DMRST_FIRST_ITEM + 2);
    public final int DMRST_LAST_ITEM = (DMRST_FIRST_ITEM + 3);
    /**@}*/

    /**\addtogroup macros_DMDragType
    @{\n*/
    public final int DMDT_INVALID = 0;
    public final int DMDT_FIRST_ITEM = 74000;
    public final int DMDT_IS_DRAGABLE = (DMDT_FIRST_ITEM + 1);
    public final int DMDT_NOT_DRAGABLE = (DMDT_FIRST_ITEM + 2);
    public final int DMDT_LAST_ITEM = (DMDT_FIRST_ITEM + 3);
    /**@}*/

    /**\defgroup macros_DMResultType
     * @{\n*/
    public final int DMRT_FAILURE = 75000;
    public final int DMRT_SUCCESS = 75001;
    /**@}*/

    /**\addtogroup macros_DMLayoutManagerType
    @{\n*/
    public final int DMLMT_INVALID = 0;
    /**
     * The layout types run from 76001 to 76018, with LAST_ITEM at 76019. A new layout needs the
     * next offset, and LAST_ITEM must be raised by one. Reusing an offset would make two layouts
     * compare equal.
     */
    public final int DMLMT_FIRST_ITEM = 76000;
    public final int DMLMT_HORIZONTAL_CENTER_LAYOUT = (DMLMT_FIRST_ITEM + 1);
    public final int DMLMT_HORIZONTAL_LEFT_JUST_LAYOUT = (DMLMT_FIRST_ITEM + 2);
    public final int DMLMT_HORIZONTAL_RIGHT_JUST_LAYOUT = (DMLMT_FIRST_ITEM + 3);
    public final int DMLMT_HORIZONTAL_LJUST_SHRINK_LAYOUT = (DMLMT_FIRST_ITEM + 4);
    public final int DMLMT_VERTICAL_VAR_WIDTH_LAYOUT = (DMLMT_FIRST_ITEM + 5);
    public final int DMLMT_VERTICAL_FIX_WIDTH_LAYOUT = (DMLMT_FIRST_ITEM + 6);
    public final int DMLMT_VERTICAL_TOP_JUST_LAYOUT = (DMLMT_FIRST_ITEM + 7);
    public final int DMLMT_VERTICAL_BOTTOM_JUST_LAYOUT = (DMLMT_FIRST_ITEM + 8);
    public final int DMLMT_FORM_LAYOUT = (DMLMT_FIRST_ITEM + 9);
    public final int DMLMT_GRID_LAYOUT = (DMLMT_FIRST_ITEM + 10);
    public final int DMLMT_DYN_GRID_LAYOUT = (DMLMT_FIRST_ITEM + 11);
    public final int DMLMT_HORIZONTAL_FRAME_WIDTH_LAYOUT = (DMLMT_FIRST_ITEM + 12);
    public final int DMLMT_HORIZONTAL_LR_JUST_LAYOUT = (DMLMT_FIRST_ITEM + 13);
    public final int DMLMT_HORIZONTAL_ORDER_SHRINK_LAYOUT = (DMLMT_FIRST_ITEM + 14);
    public final int DMLMT_HORIZONTAL_WRAPPING_LAYOUT = (DMLMT_FIRST_ITEM + 15);
    public final int DMLMT_EXPRESSION_QUESTION_LAYOUT = (DMLMT_FIRST_ITEM + 16);
    public final int DMLMT_CONVERSION_ASSISTANT_LAYOUT = (DMLMT_FIRST_ITEM + 17);
    public final int DMLMT_CONVERSION_BUTTONS_LAYOUT = (DMLMT_FIRST_ITEM + 18);
    public final int DMLMT_LAST_ITEM = (DMLMT_FIRST_ITEM + 19);
    /**@}*/

    /**\addtogroup macros_DMComponentLayoutType
    @{\n*/
    public final int DMCL_INVALID = 0;
    /**
     * The component sizing modes are 77001 to 77003, and LAST_ITEM is FIRST_ITEM + 4.
     */
    public final int DMCL_FIRST_ITEM = 77000;
    public final int DMCL_PREFERRED = (DMCL_FIRST_ITEM + 1);
    public final int DMCL_MINIMUM = (DMCL_FIRST_ITEM + 2);
    public final int DMCL_OPTIMIZED = (DMCL_FIRST_ITEM + 3);
    public final int DMCL_LAST_ITEM = (DMCL_FIRST_ITEM + 4);
    /**@}*/

    /**\addtogroup macros_DMHorizontalLayoutPosition
    @{\n*/
    public final int DMHLP_INVALID = 0;
    /**
     * In the horizontal and vertical position groups, the values are 78001 to 78003 and 79001 to
     * 79003. The CENTER constants differ between the two groups, so one group's CENTER cannot
     * stand in for the other's.
     */
    public final int DMHLP_FIRST_ITEM = 78000;
    public final int DMHLP_LEFT = (DMHLP_FIRST_ITEM + 1);
    public final int DMHLP_RIGHT = (DMHLP_FIRST_ITEM + 2);
    public final int DMHLP_CENTER = (DMHLP_FIRST_ITEM + 3);
    public final int DMHLP_LAST_ITEM = (DMHLP_FIRST_ITEM + 4);
    /**@}*/

    /**\addtogroup macros_DMVerticalLayoutPosition
    @{\n*/
    public final int DMVLP_INVALID = 0;
    public final int DMVLP_FIRST_ITEM = 79000;
    public final int DMVLP_TOP = (DMVLP_FIRST_ITEM + 1);
    public final int DMVLP_BOTTOM = (DMVLP_FIRST_ITEM + 2);
    public final int DMVLP_CENTER = (DMVLP_FIRST_ITEM + 3);
    public final int DMVLP_LAST_ITEM = (DMVLP_FIRST_ITEM + 4);
    /**@}*/

    /**\addtogroup macros_DMEditableType
    @{\n*/
    public final int DMET_INVALID = 0;
    public final int DMET_FIRST_ITEM = 80000;
    public final int DMET_EDITABLE = (DMET_FIRST_ITEM + 1);
    public final int DMET_NON_EDITABLE = (DMET_FIRST_ITEM + 2);
    public final int DMET_LAST_ITEM = (DMET_FIRST_ITEM + 3);
    /**@}*/

    public final int DMCB_INVALID = 0;
    /**
     * This check box state group follows the same block rule, using 81001 and 81002.
     */
    public final int DMCB_FIRST_ITEM = 81000;
    public final int DMCB_CHECKED = (DMCB_FIRST_ITEM + 1);
    public final int DMCB_NOT_CHECKED = (DMCB_FIRST_ITEM + 2);
    public final int DMCB_LAST_ITEM = (DMCB_FIRST_ITEM + 3);
    
 // list picked indication status
    public final int DMPT_INVALID = DMCB_INVALID;
    /**
     * This group shares its INVALID value with the check box group. It sits 100 above that group,
     * inside the same thousand: its values are 81101 and 81102, and LAST_ITEM is 81103. The check
     * box block must stay below 81100.
     */
    public final int DMPT_FIRST_ITEM = DMCB_FIRST_ITEM + 100;
    public final int DMPT_IS_PICKED = (DMPT_FIRST_ITEM + 1);
    public final int DMPT_NOT_PICKED = (DMPT_FIRST_ITEM + 2);
    public final int DMPT_LAST_ITEM = (DMPT_FIRST_ITEM + 3);
    
    /**\defgroup macros_DMFocusType
     * @{\n*/
    public final int DMFT_INVALID = 0;
    /**
     * Focus has three real values, 82001 to 82003, so LAST_ITEM is FIRST_ITEM + 4.
     */
    public final int DMFT_FIRST_ITEM = 82000;
    public final int DMFT_ALLOW_FOCUS = (DMFT_FIRST_ITEM + 1);
    public final int DMFT_DISALLOW_FOCUS = (DMFT_FIRST_ITEM + 2);
    public final int DMFT_NEVER_ALLOW_FOCUS = (DMFT_FIRST_ITEM + 3);
    public final int DMFT_LAST_ITEM = (DMFT_FIRST_ITEM + 4);
    /**@}*/
    
    /**\defgroup macros_DMVScrollType
     * @{\n*/
    public final int DMVST_INVALID = 0;
    public final int DMVST_FIRST_ITEM = 83000;
    public final int DMVST_VERTICAL_SCROLL = (DMVST_FIRST_ITEM + 1);
    public final int DMVST_NO_VERTICAL_SCROLL = (DMVST_FIRST_ITEM + 2);
    public final int DMVST_LAST_ITEM = (DMVST_FIRST_ITEM + 3);
    /**@}*/
    
    /**\defgroup macros_DMHScrollType
     * @{\n*/
    public final int DMHST_INVALID = 0;
    /**
     * Horizontal scrolling has a third mode, wrap (84003), so here LAST_ITEM is FIRST_ITEM + 4,
     * unlike the vertical group.
     */
    public final int DMHST_FIRST_ITEM = 84000;
    public final int DMHST_HORIZONTAL_SCROLL = (DMHST_FIRST_ITEM + 1);
    public final int DMHST_NO_HORIZONTAL_SCROLL = (DMHST_FIRST_ITEM + 2);
    public final int DMHST_HORIZONTAL_WRAP = (DMHST_FIRST_ITEM + 3);
    public final int DMHST_LAST_ITEM = (DMHST_FIRST_ITEM + 4);	
    /**@}*/
    

    /**\defgroup macros_DMEventType
     * @{\n*/
    public final int DMELT_INVALID = 0;
    /**
     * The event codes run from 85001 to 85023. Each event's offset is fixed by its declaration
     * below.
     */
    public final int DMELT_FIRST_ITEM = 85000;
    /**
     *  Get Focus event: This event is received when the obj with this focus.
     */
    public final int DMELT_GOT_FOCUS = (DMELT_FIRST_ITEM + 1);
    /**
     *  Lost Focus event: This event is received when the obj lost focus.\n
     */
    public final int DMELT_LOST_FOCUS = (DMELT_FIRST_ITEM + 2);
    /**
     *  Enter event: This event is received by app. when Enter is hit.\n
     */
    public final int DMELT_ENTER = (DMELT_FIRST_ITEM + 3);
    /**
     *  Pointer down event.\n\n
     *      This event is received when the Mouse left button is down.\n
     */
    public final int DMELT_POINTER_DOWN = (DMELT_FIRST_ITEM + 4);
    /**
     *  Pointer up event.\n
     *      This event is received when the Mouse left button is up(release).\n
     */
    public final int DMELT_POINTER_UP = (DMELT_FIRST_ITEM + 5);
    /**
     *  Context menu event.\n
     *      This event is received when the Mouse right button is up(release).\n
     */
    public final int DMELT_CONTEXT_MENU = (DMELT_FIRST_ITEM + 6);
    /**
     *  Combox down event.\n
     *      This event is received when the user press the pull-down button.\n
     */
    public final int DMELT_COMBOBOX_DOWN = (DMELT_FIRST_ITEM + 7);
    /**
     *  Combox input and enter event.\n
     *      This event is received by app when user press Enter key, or select the
     *      matched string via editing in GUI.
     */
    public final int DMELT_COMBOBOX_ENTER = (DMELT_FIRST_ITEM + 8);
    /**
     *  Combox key input event.\n
     *      This event is received when the user input character from keyboard.\n
     *      Note: For Combox only.
     *
     */
    public final int DMELT_COMBOBOX_INPUT = (DMELT_FIRST_ITEM + 9);
    /**
     *  TAB key event.\n
     *      This event is received when the user press the TAB key.\n
     *
     */
    public final int DMELT_TAB = (DMELT_FIRST_ITEM + 10);
    /**
     *  Shift-TAB event.\n
     *      This event is received by app when the user press the Shift-TAB keys.\n
     */
    public final int DMELT_SHIFT_TAB = (DMELT_FIRST_ITEM + 11);
    /**
     *  Key input event.\n
     *      This event is received when the user input character from keyboard.\n
     *
     */
    public final int DMELT_CHAR_INPUT = (DMELT_FIRST_ITEM + 12);
    
    /**
     *  Function Key input (i.e. F1, F2, Shift-F1, Shift-F2,...) event.\n
     *      This event is received when the user input a function key character
     *      from keyboard.\n
     *
     */
    public final int DMELT_FUNCT_INPUT = (DMELT_FIRST_ITEM + 13);
    
    /**
     *  Activate
     */
    public final int DMELT_ACTIVATE = (DMELT_FIRST_ITEM + 14);
    
    /**
     *  Deactivate
     */
    public final int DMELT_DEACTIVATE = (DMELT_FIRST_ITEM + 15); 
    
    /**
     *  Single Tap event.\n
     *      This event is received when user taps single time on the touch screen.\n
     */
    public final int DMELT_SINGLETAP = (DMELT_FIRST_ITEM + 16);
    
    /**
     *  Double Tap event.\n
     *      This event is received when user taps double times on the touch screen.\n
     */
    public final int DMELT_DOUBLETAP = (DMELT_FIRST_ITEM + 17);
    
    /**
     *  Pan Begin event.\n
     *     This event is received when user moves single pointer and pressed down for 
     *      slightly. This pressed down is shorter than long press down.\n
     */
    public final int DMELT_PAN_BEGIN = (DMELT_FIRST_ITEM + 18);
    
    /**
     *  Long-Press Begin event.\n
     *      This event is received when user presses down for a long time.\n
     */
    public final int DMELT_LONGPRESS_BEGIN = (DMELT_FIRST_ITEM + 19);
    
    /**
     *  Touch Begin event.\n
     *      This event will be sent to app as soon as the pointer touches the target
     *      widget.\n
     */
    public final int DMELT_TOUCH_BEGIN = (DMELT_FIRST_ITEM + 20);
    
    /**
     *  Touch Done event.\n
     *      This is the event received by app when one touch-point has done (i.e., 
     *      release/up displayed for an item).\n
     */
    public final int DMELT_TOUCH_DONE = (DMELT_FIRST_ITEM + 21);
    
    /**
     *  Item dynamic add event; 
     *  Notify the parent window on the event that input is dynamically added.
     */
    public final int DMELT_ADD_ITEM = (DMELT_FIRST_ITEM + 22);

    /**
     *  Item dynamic remove event; 
     *  Notify the parent window on the event that input is dynamically removed.
     */
    public final int DMELT_REMOVE_ITEM = (DMELT_FIRST_ITEM + 23);
        
    /**
     * This must stay one above the highest event offset, 23. It is 85024.
     */
    public final int DMELT_LAST_ITEM = (DMELT_FIRST_ITEM + 24);
    /**@}*/

    /**\addtogroup macros_DMToggleButtonType
     * @{\n
     * The types of toggle button.\n*/
    public final int DMTB_INVALID = 0;
    /** Check type toggle button.\n */
    public final int DMTP_CHECK = 86000;
    /** Radio type toggle button.\n */
    public final int DMTP_RADIO = 86001;
    /**
     * The two toggle button kinds are listed outright, with no FIRST_ITEM: check is 86000 and
     * radio is 86001.
     */
    public final int DMTP_LAST_ITEM = 86002;
    /**@}*/
    
    /**\addtogroup macros_DMPushPopType
     * @{\n*/
    public final int DMTPT_INVALID = 0;
    /**@}*/

    /**\defgroup macros_DMComboboxTextType
     * @{\n
     * For displaying types of Combox.\n*/
    public final int DMCBT_SINGLE_ELLIPSIS = 87000;
    /**
     * The combo box text modes run from 87000 to 87003, with no separate FIRST_ITEM, so the first
     * mode sits at the block base.
     */
    public final int DMCBT_MULTI_LINE = 87001;
    public final int DMCBT_MULTI_LINE_2D = 87002;
    public final int DMCBT_NOTEXT = 87003;
    public final int DMCBT_LAST_ITEM = 87004;
    /**@}*/
    
    /**\defgroup macros_DMQuizWindowType
     * @{\n*/
    public final int DM_QW_INVALID = 0;
    /**
     * There is no FIRST_ITEM here. The quiz window results are 88000 and 88001.
     */
    public final int DMQW_SHOW_CORRECT = 88000;
    public final int DMQW_TRY_AGAIN = 88001;
    public final int DMQW_LAST_ITEM = 88002;
    /**@}*/
    
    /**\defgroup macros_DMPopupMenuStyle
     * @{\n
     * For the default or popover menu type setting of DMPopupMenu.\n*/
    public final int DMPUS_INVALID = 0;
    /**
     * The two popup menu styles start at the block base, 89000, and LAST_ITEM is 89002.
     */
    public final int DMPUS_DEFAULT = 89000;
    public final int DMPUS_POPOVER = 89001;
    public final int DMPUS_LAST_ITEM = 89002;
    /**@}*/
    public final int CP_COLLAPSIBLE_PHXPANEL_STATUS_EXPANDED = 1;
    public final int CP_COLLAPSIBLE_PHXPANEL_STATUS_COLLAPSED = 0;
    
    void doResize();
    
    void isComponentVisible(Object comp);
    
    /**
     * The argument is an int code; from its name it appears to take a DMBT_* value.
     */
    void setBorder(int iType);
    void setDefaultButton(JButton btn);
    void setEscapeButton(JButton btn);
    /**
     * Both arguments are long handles that are passed through.
     */
    void setDefaultCallback(long lRefCon, long lObject);
    void setEscapeCallback(long lRefCon, long lWindowHandle);
    CallbackInfo findCallback(JButton btn);
    void doEscapeButtonCallback(int nKeyEvent);
    void doEscapeCallback(Component comp, int nKeyEvent);
    void doDefaultCallback(JComponent comp, int nKeyEvent);
    void setInitialFocusComponent(JComponent comp);
    void setFocusComponent(JComponent comp);
    /**
     * The argument is an int code; from its name it appears to take a DMMT_* value.
     */
    void dlgSetVisible(int iType);
    boolean isVisible();
    
    /**
     * Gets the font of parent component.
     * 
     * @return Font
     */
   Font getParentFont(); 
   
   /**
     * Gets the parent component.
     * 
     * @return JComponent
     */
   JComponent getParentComponent(); 
}
