/*
 * Builds the font controls on a shared toolbar: a font family combo, a size combo, grow and shrink
 * buttons, and style and effect toggle buttons, each button driven by an action that the
 * application's action manager looks up by key. The constructor registers the instance as a
 * document listener, and init must run before any other method, because setEnableStatus and
 * modifyIcons dereference the combos and script buttons that init creates. setEnableStatus moves
 * the combos between disabled, notes and publish-view modes and tells the action manager.
 * updateToolbarButtons copies the current format from FontFormatStyle into the controls while in
 * notes mode, and enableDisableToolbarButtons applies a per-control flag array. Closing a document
 * drops everything back to disabled.
 */
package com.ti.et.nspirews.view;

import com.jidesoft.swing.JideButton;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.FontFormatStyle;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.phoenix.utils.MessageUtils;

/**
 * Listens for document events so it can reset its controls. It keeps the current EnableStatus,
 * which decides whether updateToolbarButtons does anything.
 */
public class NspireFontToolBar implements DocumentListenerInterface {

    private final NspireApplication mApp;

    private final NspireActionManager mActionManager;

    private final NspireFocusManager mFocusManager;

    private JideButton increaseTextBtn;

    private JideButton decreaseTextBtn;

    private JideButton boldButton;

    private JideButton italicButton;

    private JideButton underlineButton;

    private JideButton superscriptButton;

    private JideButton subscriptButton;

    private JideButton strikethroughButton;

    private FontToolBarCombo textFontCombos;

    private PhxToolBar parentToolBar;

    private FontFamilyCombo textFontCmb;

    private FontSizeCombo fontSizeCmb;

    private EnableStatus enableStatus;

    /**
     * DISABLED turns both combos off. NOTES enables them and makes them focusable. PUBLISH_VIEW
     * enables them but leaves them unfocusable. Every status is also passed on to the action
     * manager.
     */
    public static enum EnableStatus {
        DISABLED, NOTES, PUBLISH_VIEW;
    }

    /**
     * The managers are cast to their Nspire types, so the application must supply those types or a
     * ClassCastException is thrown. No components exist until init is called.
     */
    public NspireFontToolBar(NspireApplication application, PhxToolBar parentToolBar) {
        mApp = application;
        this.parentToolBar = parentToolBar;
        mActionManager = (NspireActionManager) mApp.getActionManager();
        mFocusManager = (NspireFocusManager) mApp.getFocusManager();
        mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
    }

    /**
     * The order here is the left-to-right order on the toolbar. setEnableStatus must come after
     * the combos exist because it calls setEnabled on them. modifyIcons must come after the script
     * buttons exist because it replaces their actions.
     */
    public void init() {

        createFontFaceSizeComps();

        createStyleButtons();

        createSubSuperScriptIcons();

        createEffectButtons();

        setEnableStatus(EnableStatus.DISABLED);
        // modify subscript and superscript based on selection of notes boxes.
        modifyIcons();
    }

    /**
     * Both combos come from one FontToolBarCombo, and the other methods reach them again through
     * getTextFontCombos. The buttons take their icon and name from the same action that
     * createToolBarButton received.
     */
    private void createFontFaceSizeComps() {
        // Create textFontCombos and add to toolbar.
        textFontCombos = new FontToolBarCombo(mApp.getFocusManager());
        textFontCmb = textFontCombos.getFontTypeCombo();
        textFontCmb.setToolTipText(MessageUtils.lookupMessage("enhancedNotes.FontTypeComboBox.desc"));
        parentToolBar.add(textFontCmb);

        // getTextFontCombos returns the textFontCombos instance created just above, so both combos
        // belong to the same pair.
        fontSizeCmb = getTextFontCombos().getFontSizeCombo();
        fontSizeCmb.setToolTipText(MessageUtils.lookupMessage("enhancedNotes.FontSizeComboBox.desc"));
        parentToolBar.add(fontSizeCmb);

        // Create icons for IncreaseTextSize and DecreaseTextSize and add to toolbar.
        increaseTextBtn =
             this.parentToolBar.createToolBarButton(mActionManager.getAction("action.IncreaseTextSize"));
        increaseTextBtn.setIcon(
                     mActionManager.getAction("action.IncreaseTextSize").getToolBarIcon());
        increaseTextBtn.setName(mActionManager.getAction("action.IncreaseTextSize").getName());

        decreaseTextBtn =
             this.parentToolBar.createToolBarButton(mActionManager.getAction("action.DecreaseTextSize"));
        decreaseTextBtn.setIcon(
                     mActionManager.getAction("action.DecreaseTextSize").getToolBarIcon());
        decreaseTextBtn.setName(mActionManager.getAction("action.DecreaseTextSize").getName());

        parentToolBar.addSeparator();

    }

    /**
     * Each button is stored through its setter and then configured through its getter, which refer
     * to the same field.
     */
    private void createStyleButtons() {

        // Create icons for bold, italic, and underline and add to toolbar.
        setBoldButton(parentToolBar.createToolBarButton(mActionManager.getAction("action.Bold")));
        getBoldButton().setIcon(mActionManager.getAction("action.Bold").getToolBarIcon());
        getBoldButton().setName(mActionManager.getAction("action.Bold").getName());

        setItalicButton(parentToolBar.createToolBarButton(mActionManager.getAction("action.Italic")));
        getItalicButton().setIcon(mActionManager.getAction("action.Italic").getToolBarIcon());
        getItalicButton().setName(mActionManager.getAction("action.Italic").getName());

        setUnderlineButton(parentToolBar.createToolBarButton(mActionManager.getAction("action.Underline")));
        getUnderlineButton().setIcon(mActionManager.getAction("action.Underline").getToolBarIcon());
        getUnderlineButton().setName(mActionManager.getAction("action.Underline").getName());

    }

    /**
     * These two buttons start on the plain superscript and subscript actions. modifyIcons may
     * later swap them for the math variants.
     */
    private void createSubSuperScriptIcons() {

        // Create icons for superscript and subscript and add to toolbar.
        superscriptButton = parentToolBar.createToolBarButton(mActionManager.getAction("action.Superscript"));
        superscriptButton.setIcon(mActionManager.getAction("action.Superscript").getToolBarIcon());
        superscriptButton.setName(mActionManager.getAction("action.Superscript").getName());

        subscriptButton = parentToolBar.createToolBarButton(mActionManager.getAction("action.Subscript"));
        subscriptButton.setIcon(mActionManager.getAction("action.Subscript").getToolBarIcon());
        subscriptButton.setName(mActionManager.getAction("action.Subscript").getName());

    }

    /**
     * The trailing separator closes the font group on the toolbar.
     */
    private void createEffectButtons() {

        // Create icons for strikethrough and add to toolbar.
        setStrikethroughButton(
                    parentToolBar.createToolBarButton(mActionManager.getAction("action.Strikethrough")));
        getStrikethroughButton().setIcon(mActionManager.getAction("action.Strikethrough").getToolBarIcon());
        getStrikethroughButton().setName(mActionManager.getAction("action.Strikethrough").getName());

        parentToolBar.addSeparator();

    }

    /**
     * Returns null until init has called setEnableStatus.
     */
    public EnableStatus getEnableStatus() {
        return this.enableStatus;
    }

    /**
     * PUBLISH_VIEW and NOTES both enable the combos and differ only in whether the combos can take
     * keyboard focus.
     */
    public void setEnableStatus(EnableStatus obj) {

        this.enableStatus = obj;
        if (this.enableStatus == EnableStatus.DISABLED) {
            textFontCmb.setEnabled(false);
            fontSizeCmb.setEnabled(false);
        } else {
            textFontCmb.setEnabled(true);
            fontSizeCmb.setEnabled(true);

            if(this.enableStatus == EnableStatus.NOTES) {
                textFontCmb.setFocusable(true);
                fontSizeCmb.setFocusable(true);
            } else {
                textFontCmb.setFocusable(false);
                fontSizeCmb.setFocusable(false);
            }
        }
        // This runs for every status, including DISABLED, so the font-format actions follow the
        // combos.
        mActionManager.updateFontFormatActions(this.enableStatus);

    }

    /**
     * Only has an effect in NOTES mode. The combo listeners are removed for the whole update and
     * added back at the end, so these programmatic selections are not seen by those listeners.
     */
    public void updateToolbarButtons() {
        if (this.enableStatus == EnableStatus.NOTES) {
            getTextFontCombos().getFontTypeCombo().removeListeners();
            getTextFontCombos().getFontSizeCombo().removeListeners();
            // A Swing JComboBox that is not editable ignores setSelectedItem for objects outside
            // its list. Making the family combo editable for the moment lets any face name
            // reported by FontFormatStyle be shown.
            getTextFontCombos().getFontTypeCombo().setEditable(true);
            getTextFontCombos().getFontTypeCombo().setSelectedItem(FontFormatStyle.getFontFace());
            // edge case of font size not being displayed for notes
            if (FontFormatStyle.getFontSize() == 255) {
                getTextFontCombos().getFontSizeCombo().setSelectedItem(null);
                getTextFontCombos().getFontSizeCombo().setSelectedItem(" ");
            } else {
                // The size goes in as text, so a size of 12 selects "12".
                getTextFontCombos()
                            .getFontSizeCombo()
                            .setSelectedItem(String.valueOf(FontFormatStyle.getFontSize()));
            }
            getTextFontCombos().getFontTypeCombo().setEditable(false);
            getTextFontCombos().getFontSizeCombo().setEditable(false);

            // Each toggle button's selected state mirrors the matching flag of the current format.
            getBoldButton().setSelected(FontFormatStyle.isStyleBold());
            getItalicButton().setSelected(FontFormatStyle.isStyleItalic());
            getSuperscriptButton().setSelected(FontFormatStyle.isEffectSuperscript());
            getSubscriptButton().setSelected(FontFormatStyle.isEffectSubscript());
            getUnderlineButton().setSelected(FontFormatStyle.isEffectUnderline());
            getStrikethroughButton().setSelected(FontFormatStyle.isEffectStrikethrough());
            // Refreshed here because the selection may have moved into or out of a math box.
            modifyIcons();
            getTextFontCombos().getFontTypeCombo().addListeners();
            getTextFontCombos().getFontSizeCombo().addListeners();
        }
    }

    /**
     * In a math box, the superscript and subscript buttons are switched to action.ExponentMath and
     * action.SubscriptMath, and the manager is told to enable those. Otherwise they go back to the
     * plain Superscript and Subscript actions. The icon and name are set again after each
     * setAction so that they match the new action.
     */
    private void modifyIcons() {
        if (FontFormatStyle.isMathBox()) {
            mActionManager.enableSubscriptMathAndExponentMathButtons(true);
            MasterBaseAbstractAction expAction = mActionManager.getAction("action.ExponentMath");
            superscriptButton.setAction(expAction);
            superscriptButton.setIcon(expAction.getToolBarIcon());
            superscriptButton.setName(expAction.getName());

            MasterBaseAbstractAction subscriptAction = mActionManager.getAction("action.SubscriptMath");
            subscriptButton.setAction(subscriptAction);
            subscriptButton.setIcon(subscriptAction.getToolBarIcon());
            subscriptButton.setName(subscriptAction.getName());
        } else {
            mActionManager.enableSubscriptMathAndExponentMathButtons(false);
            MasterBaseAbstractAction superAction = mActionManager.getAction("action.Superscript");
            superscriptButton.setAction(superAction);
            superscriptButton.setIcon(superAction.getToolBarIcon());
            superscriptButton.setName(superAction.getName());

            MasterBaseAbstractAction subAction = mActionManager.getAction("action.Subscript");
            subscriptButton.setAction(subAction);
            subscriptButton.setIcon(subAction.getToolBarIcon());
            subscriptButton.setName(subAction.getName());
        }

        // Clear any text the action may have set on the buttons.
        subscriptButton.setText(null);
        superscriptButton.setText(null);
    }

    /**
     * flags must hold at least eight entries. Zero disables a control and any other value enables
     * it. The indices are: 0 family combo, 1 size combo plus the increase and decrease actions, 2
     * bold, 3 italic, 4 underline, 5 superscript, 6 subscript, 7 strikethrough. For example,
     * {1,0,1,1,1,1,1,1} disables the size combo and the two size actions and enables the other six
     * actions.
     */
    public void enableDisableToolbarButtons(int[] flags) {
        // Switching to NOTES enables both combos and updates the font-format actions first, so the
        // per-flag settings below override that general state.
        setEnableStatus(EnableStatus.NOTES);
        String[] enabledList = new String[0];
        String[] disabledList = new String[0];

        // Flag 0 only toggles the combo. No action key is collected for it.
        if(flags[0] == 0) {
            textFontCmb.setEnabled(false);
        } else {
            textFontCmb.setEnabled(true);
        }

        if(flags[1] == 0) {
            fontSizeCmb.setEnabled(false);
            disabledList = expandArray(disabledList, "action.IncreaseTextSize");
            disabledList = expandArray(disabledList, "action.DecreaseTextSize");
        }
        else {
            fontSizeCmb.setEnabled(true);
            enabledList = expandArray(enabledList, "action.IncreaseTextSize");
            enabledList = expandArray(enabledList, "action.DecreaseTextSize");
        }

        //individual buttons
        if (flags[2] == 0) {
            disabledList = expandArray(disabledList, "action.Bold");
        } else {
            enabledList = expandArray(enabledList, "action.Bold");
        }

        if (flags[3] == 0) {
            disabledList = expandArray(disabledList, "action.Italic");
        } else {
            enabledList = expandArray(enabledList, "action.Italic");
        }

        if (flags[4] == 0) {
            disabledList = expandArray(disabledList, "action.Underline");
        } else {
            enabledList = expandArray(enabledList, "action.Underline");
        }

        if (flags[5] == 0) {
            disabledList = expandArray(disabledList, "action.Superscript");
        } else {
            enabledList = expandArray(enabledList, "action.Superscript");
        }

        if (flags[6] == 0) {
            disabledList = expandArray(disabledList, "action.Subscript");
        } else {
            enabledList = expandArray(enabledList, "action.Subscript");
        }

        if (flags[7] == 0) {
            disabledList = expandArray(disabledList, "action.Strikethrough");
        } else {
            enabledList = expandArray(enabledList, "action.Strikethrough");
        }

        // Each list goes to the manager in one call, and only when it is non-empty.
        if (disabledList.length > 0) {
                       mActionManager.disableActions(disabledList);
        }

        if (enabledList.length > 0) {
                       mActionManager.enableActions(enabledList);
        }

    }

    /**
     * Returns a new array one slot longer, holding a copy of arr with newString at the end. For
     * example, ["a"] plus "b" gives ["a","b"]. The input array is never changed, so callers must
     * keep the returned array.
     */
    private String[] expandArray(String[] arr, String newString) {
        String[] retArr = new String[arr.length + 1];
        System.arraycopy(arr, 0, retArr, 0, arr.length);
        retArr[retArr.length - 1] = newString;
        return retArr;
    }

    /**
     * @param boldButton the boldButton to set
     */
    public void setBoldButton(JideButton boldButton) {
        this.boldButton = boldButton;
    }

    /**
     * @return the boldButton
     */
    public JideButton getBoldButton() {
        return boldButton;
    }

    /**
     * @param italicButton the italicButton to set
     */
    public void setItalicButton(JideButton italicButton) {
        this.italicButton = italicButton;
    }

    /**
     * @return the italicButton
     */
    public JideButton getItalicButton() {
        return italicButton;
    }

    /**
     * @param underlineButton the underlineButton to set
     */
    public void setUnderlineButton(JideButton underlineButton) {
        this.underlineButton = underlineButton;
    }

    /**
     * @return the underlineButton
     */
    public JideButton getUnderlineButton() {
        return underlineButton;
    }

    /**
     * @param superscriptButton the superscriptButton to set
     */
    public void setSuperscriptButton(JideButton superscriptButton) {
        this.superscriptButton = superscriptButton;
    }

    /**
     * @return the superscriptButton
     */
    public JideButton getSuperscriptButton() {
        return superscriptButton;
    }

    /**
     * @param subscriptButton the subscriptButton to set
     */
    public void setSubscriptButton(JideButton subscriptButton) {
        this.subscriptButton = subscriptButton;
    }

    /**
     * @return the subscriptButton
     */
    public JideButton getSubscriptButton() {
        return subscriptButton;
    }

    /**
     * @param textFontCombos the textFontCombos to set
     */
    public void setTextFontCombos(FontToolBarCombo textFontCombos) {
        this.textFontCombos = textFontCombos;
    }

    /**
     * @return the textFontCombos
     */
    public FontToolBarCombo getTextFontCombos() {
        return textFontCombos;
    }

    /**
     * @param strikethroughButton the strikethroughButton to set
     */
    public void setStrikethroughButton(JideButton strikethroughButton) {
        this.strikethroughButton = strikethroughButton;
    }

    /**
     * @return the strikethroughButton
     */
    public JideButton getStrikethroughButton() {
        return strikethroughButton;
    }

    /**
     * Opening a document changes nothing here. The controls keep their state until setEnableStatus
     * or enableDisableToolbarButtons is called.
     */
    @Override
    public void documentOpened(DocumentOpenedEvent e) {
    }

    /**
     * Disables both combos and passes DISABLED to the action manager.
     */
    @Override
    public void documentClosed(DocumentClosedEvent e) {
        setEnableStatus(EnableStatus.DISABLED);
    }

    /**
     * Asks the native wrapper for the default current font format on each document change. Nothing
     * on this toolbar is updated directly by this call.
     */
    @Override
    public void documentChanged(DocumentChangedEvent e) {
        ApplWrapper.getDefaultCurrentFontFormat();
    }

}
