/*
 * Lets the user enter an eight-digit press-to-test exam code in eight one-character fields, checks
 * it, and shows a success or warning message while enabling or disabling the Save and Next/Accept
 * buttons. getContents builds the fields and panels, then loads the last saved state, attaches
 * listeners and validates once. Each time a code field loses focus, pttCodeValidation reads the
 * digits into code and asks PhoenixPressToTestSettingsParser to turn them into settings, which are
 * held in settings. On success it also stores them as the last state. Pasted codes and codes
 * loaded from settings files are written back into the fields through fillUpItems, which splits an
 * int into digits.
 */
package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.app.managehh.utils.SettingsFileManager;
import com.ti.et.components.JTextFieldLimiter;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;
import com.ti.et.phoenix.utils.PhoenixPressToTestSettingsParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EnterPTTCodePage extends AbstractManageHHPage {

    /**
     * Number last built by updateCode from the eight fields; leading zeros are lost, so 00012345
     * is held as 12345.
     */
    protected int code = 0;
    /**
     * One field per digit, created by fillArray in createCodePanel; methods that read these fields
     * assume getContents has already run.
     */
    protected ManageHHTextField[] codeFields = new ManageHHTextField[8];
    private final ImageIcon correctIcon = resourceManagment.createImageIcon(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.correct.icon"));
    private final ImageIcon warningIcon = resourceManagment.createImageIcon(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.warning.icon"));
    /**
     * Starts out showing the warning text and icon; pttCodeValidation later swaps the text, icon
     * and colour, or clears them.
     */
    private final JLabel codeMessage = new JLabel( toHtml( " " + resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.warning")), warningIcon, SwingConstants.CENTER);
    /**
     * Result of the last complete parse in pttCodeValidation, always named DEFAULT_NAME; its exam
     * code is -1 when the parser rejects the digits.
     */
    protected PressToTestSettingsHH settings;
    private final FocusListener codeFieldFocusListener;

    /**
     * Accepts a pasted code of exactly eight digits.
     */
    private static final String REGEX_TEST_CODE_8D = "\\d{8}";
    /**
     * Accepts two groups of four digits split by one hyphen, whitespace or em dash character, such
     * as 1234-5678.
     */
    private static final String REGEX_TEST_CODE = "(\\d{4})([-\\s\\t\\u2014])(\\d{4})";
    private static final String REGEX_TEST_CODE_SEPARATOR = "[-\\s\\t\\u2014]";


    private static final Logger LOG = Logger.getLogger(EnterPTTCodePage.class.getName());

    /**
     * Creates the page.
     */
    public EnterPTTCodePage() {
        // Settings files are read and written under the user data path, in the "PressToTest"
        // location given to SettingsFileManager.
        fM = new SettingsFileManager(com.ti.et.phoenix.app.Application.getINSTANCE().getUserPropertyManager().getUserDataPath(),"PressToTest");
        PressToTestSettingsHH.setDefaultName(DEFAULT_NAME);
        // The listener must exist before getContents calls fillArray, which attaches it to every
        // code field; leaving any field revalidates the whole code.
        codeFieldFocusListener = new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) { /* Nothing to do */ }

            @Override
            public void focusLost(FocusEvent e) {
                pttCodeValidation();
            }
        };

    }

    @Override
    protected String[] getAllSavedSettings() {
        // The superclass list of saved names is passed through getSavedAndAdminExamCodes before it
        // is returned.
        return getSavedAndAdminExamCodes(super.getAllSavedSettings());
    }

    @Override
    public String getTitle() {
        String title = null;

        // The student edition uses the exam-mode title, and other editions use the press-to-test
        // title.
        if( ProductConfig.isStudentEdition() ) {
            title = resourceManagment.lookupMessage("manageHH.examMode.enterTestCode.title");
        }else {
            title = resourceManagment.lookupMessage("manageHH.pressToTest.title");
        }

        return title;
    }

    @Override
    public String getDialogName() {

        return resourceManagment.lookupMessage("manageHH.pressToTest.name");
    }

    @Override
    public Component getContents() {
        JPanel mLowerPanel = new JPanel();
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        //Setup content Panel
        mContentPanel = new JPanel();
        mContentPanel.setLayout(new GridBagLayout());
        mContentPanel.setName(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.name"));
        mContentPanel.setBorder(BorderFactory.createTitledBorder(resourceManagment.lookupMessage("manageHH.examMode.border")));


        GridBagConstraints gbc = new GridBagConstraints();

        //Add the code box Panel
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.insets = new Insets( 0, 10, 0, 10 );
        mContentPanel.add(createCodePanel(), gbc);

        //Add the Warning Label
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.insets = new Insets( -5, 10, 10, 10 );
        mContentPanel.add(createWarningLabel(), gbc);

        //Add the configurations Panel
        gbc.weightx = 1;
        gbc.gridy++;
        gbc.insets = new Insets( 0, 6, 5, 8 );
        mContentPanel.add(createConfigurationsControls(), gbc);

        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets( 0, 0, 5, 15 );

        //Add instructions text
        JLabel warningText = new JLabel(toHtml(resourceManagment.wordWrap( ProductConfig.isStudentEdition() ? resourceManagment.lookupMessage("manageHH.examMode.enterTestCode.instructions") : resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.instructions"), 100, true)));
        warningText.setHorizontalAlignment(SwingConstants.LEFT);
        mLowerPanel.add( warningText );

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0;
        gbc.gridwidth = 3;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets( 0, 0, 0, 0 );
        // Inside contentPanel, the titled content panel sits at row 1 and the instructions panel
        // at row 2.
        contentPanel.add(mContentPanel, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0;
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets( 13, 0, 13, 0 );
        contentPanel.add(mLowerPanel, gbc);


        // Order matters here. Loading needs the code fields and configuration controls built
        // above. Listeners are attached only after the loaded values are in place. The final
        // validation then sets the message and button state for whatever was loaded.
        loadInitialSettings();
        addItemListeners();
        pttCodeValidation();

        return contentPanel;


    }

    private JPanel createWarningLabel(){
        JPanel temp = new JPanel();
        temp.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(5, 0, 18, 0 );
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        Font font = codeMessage.getFont();
        // Keeps the label's existing style, adds bold, and sets the size to 13 points.
        codeMessage.setFont( font.deriveFont( font.getStyle() | Font.BOLD, (float)13.0 ));

        codeMessage.setHorizontalAlignment(SwingConstants.CENTER);
        codeMessage.setVisible(true);

        temp.add(codeMessage, gbc);

        return temp;
    }

    private JPanel createCodePanel(){
        JPanel temp = new JPanel();
        temp.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        /*
         * Add code fields
         */

        // TEST CODE 1
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 5 );
        fillArray(0);
        codeFields[0].requestFocus();
        temp.add(codeFields[0], gbc);

        // TEST CODE 2

        gbc.gridx++;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 5, 0, 5 );
        fillArray(1);
        temp.add(codeFields[1], gbc);

        // TEST CODE 3
        gbc.gridx++;
        gbc.weightx = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 5, 0, 5 );
        fillArray(2);
        temp.add(codeFields[2], gbc);

        // TEST CODE 4
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 5 );
        gbc.anchor = GridBagConstraints.CENTER;
        fillArray(3);
        temp.add(codeFields[3], gbc);

        // - between the code
        JLabel dash = new JLabel("-");
        Font dashFont = dash.getFont();
        dash.setFont( dashFont.deriveFont( dashFont.getStyle() | Font.BOLD, (float)35.0 ));
        dash.setHorizontalAlignment(SwingConstants.CENTER);
        dash.setForeground( Color.GRAY);
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 10, 5 );
        gbc.anchor = GridBagConstraints.CENTER;
        temp.add(dash, gbc);

        // TEST CODE 5
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 5 );
        gbc.anchor = GridBagConstraints.CENTER;
        fillArray(4);
        temp.add(codeFields[4], gbc);

        // TEST CODE 6
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 5 );
        gbc.anchor = GridBagConstraints.CENTER;
        fillArray(5);
        temp.add(codeFields[5], gbc);

        // TEST CODE 7
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 5 );
        gbc.anchor = GridBagConstraints.CENTER;
        fillArray(6);
        temp.add(codeFields[6], gbc);

        // TEST CODE 8
        gbc.gridx++;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 0 );
        gbc.anchor = GridBagConstraints.CENTER;
        fillArray(7);
        temp.add(codeFields[7], gbc);

        return temp;
    }



    private void fillArray(int index){
        // Only the last field, index 7, gets true for the fourth constructor argument.
        codeFields[index] = new ManageHHTextField(this, "0",1, index == codeFields.length-1 ? true : false);
        // Each field gets its own JTextFieldLimiter document with a limit of 1, replacing the
        // field's default document.
        codeFields[index].setDocument(new JTextFieldLimiter(1));
        codeFields[index].addFocusListener(codeFieldFocusListener);
        codeFields[index].setHorizontalAlignment(SwingConstants.CENTER);
        // Component names end in the field index, 0 to 7.
        codeFields[index].setName(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.codeField.name")+Integer.toString(index));
    }

    /*
     * Computes the code from the digits in the code fields
     */
    public void updateCode(){
        // Folds the digits from left to right: fields 0,0,0,1,2,3,4,5 give 0, 0, 0, 1, 12, 123,
        // 1234, 12345. Every field must hold a digit, which pttCodeValidation checks with
        // checkEmptyCode before calling this.
        code = 0;
        for( int i = 0; i < codeFields.length; i++ ){
            code *= 10;
            code += Integer.parseInt(codeFields[i].getText());
        }


    }

    private void enableSavebutton(boolean enable) {
        // saveButton comes from the superclass.
        saveButton.setEnabled(enable);
    }

    private void enableNextbutton(boolean enable) {
        // The student edition drives the exam-mode dialog's accept button, and other editions
        // drive the ManageHH dialog's; if that dialog has no accept button yet, nothing changes.
        if(ProductConfig.isStudentEdition()){
            if( ExamModeDialog.getInstance().getAcceptButton() != null ){
                ExamModeDialog.getInstance().getAcceptButton().setEnabled(enable);
            }
        }else{
            if( ManageHHDialog.getInstance().getAcceptButton() != null ) {
                ManageHHDialog.getInstance().getAcceptButton().setEnabled(enable);
            }
        }

    }

    /**
     * Updates the warning message and sign.
     */
    private void updateWarning(){
        codeMessage.setIcon( warningIcon );
        codeMessage.setForeground( new Color(219,74,80));
        // Codes from 32768 to 67108863 inclusive get the upgrade message; every other rejected
        // code gets the general warning.
        if( code >= 32768 && code <= 67108863 ){
            codeMessage.setText( toHtml( " " + resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.warningUpgrade") ));
        }else{
            codeMessage.setText( toHtml( " " + resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.warning") ));
        }
    }

    /**
     * Updates the success message and sign.
     */
    private void updateCorrect(){
        codeMessage.setIcon( correctIcon );
        codeMessage.setForeground( new Color(99, 174, 17));
        codeMessage.setText( toHtml( " " + resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.valid") ));

    }

    /**
     * Checks whether every code field contains a digit.
     * @return true if no code field is empty
     */
    private boolean checkEmptyCode(){
        // This ends false only when the loop breaks on an empty field; it is true when all eight
        // fields hold text.
        boolean hasCode = false;

        for( int i = 0; i < codeFields.length; i++){

            if( codeFields[i].getText().equals("") ){
                hasCode = false;
                break;
            }
            hasCode = true;
        }


        return hasCode;
    }

    @Override
    protected void addItemListeners() {
        super.addItemListeners();
        // Each code field creates and registers its own setting listener, in addition to the
        // superclass listeners.
        for( int i = 0; i < 8; i++){
            codeFields[i].createListener();
        }

    }

    @Override
    public Object getSettings() {

        // The exam code comes from the fields and is -1 if any field is empty. The parser then
        // builds a fresh settings object from that code, which replaces the one made here. The
        // name is taken from the selected configuration.
        PressToTestSettingsHH settings = new PressToTestSettingsHH();

        settings.setExamCode(createExamCode());
        PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser(settings);
        settings = pttParser.examCodeToPttFlags(settings.getExamCode());
        settings.setName((String)mConfigurations.getSelectedItem());

        return settings;
    }

    private int createExamCode(){

        StringBuilder str = new StringBuilder("");
        // Re-parses the growing digit string after each field. An empty field at any position
        // resets the result to -1 and stops the loop. Eight digits reach at most 99999999, which
        // fits in an int.
        int temp = -1;
        for( int i = 0; i < 8; i++){
            if( codeFields[i].getText().equals("") ){
                temp = -1;
                break;
            }
            str.append(codeFields[i].getText());
            temp = Integer.parseInt(str.toString());

        }

        return temp;
    }

    @Override
    protected Object getSettings(String name) {
        // Same as getSettings, but with the given name instead of the selected configuration.
        PressToTestSettingsHH settings = (PressToTestSettingsHH)getSettings();
        settings.setName(name);

        return settings;
    }

    @Override
    public boolean saveSettings(Object settings, boolean setAsDefault) {
        boolean settingsSaved = false;
        // Other object types are ignored and reported as not saved.
        if (settings instanceof PressToTestSettingsHH) {
            PressToTestSettingsHH pttSettings = (PressToTestSettingsHH) settings;
            // A return value of 1 from the file manager means success; only then is the
            // configuration list updated with the saved name.
            if (fM.savePTTSettings(pttSettings, setAsDefault) == 1) {
                settingsSaved = true;
                updateConfiguration(pttSettings.getName());
            }
        }
        return settingsSaved;
    }

    private boolean saveLatestSettings(PressToTestSettingsHH settings, boolean setAsDefault) {
        boolean settingsSaved = false;
        if (settings instanceof PressToTestSettingsHH) {
            PressToTestSettingsHH pttSettings = settings;
            // Writes through saveLatestPTTSettings rather than savePTTSettings, and leaves the
            // configuration list unchanged.
            if (fM.saveLatestPTTSettings(pttSettings, setAsDefault) == 1) {
                settingsSaved = true;
            }
        }
        return settingsSaved;
    }

    private void loadInitialSettings() {
        super.loadSettigns();

        //Recreate Default Settings in memory
        PressToTestSettingsHH.createDefaultSettings();
        //Get last state settings
        if(isSetLastStatePTTSettings()){
            PressToTestSettingsHH pttSettings = fM.loadPTTSettingsFile("last_state_settings");

            if (null == pttSettings) {
                // Set to default and don't save
                pttSettings = PressToTestSettingsHH.createDefaultSettings();
                setUnsavedConfigurationValue(UNSAVED_NAME);
            } else {
                // The configuration value is set with item listeners removed. Only the superclass
                // listeners are added back, because the code-field listeners are created later by
                // addItemListeners in getContents.
                removeItemListeners();
                setUnsavedConfigurationValue(pttSettings.getName());
                super.addItemListeners();

                // When the stored exam code is -1, a code is derived from the settings by
                // getExamCodeTest and the file is rewritten through saveOldSettings.
                if( pttSettings.getExamCode() == -1){
                    PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser(pttSettings);
                    int code = pttParser.getExamCodeTest();
                    pttSettings.setExamCode(code);

                    saveOldSettings(pttSettings);
                }
                fillUpItems(pttSettings.getExamCode());
            }
        /*Set default and don't save */
        }else {
            PressToTestSettingsHH.createDefaultSettings();
            setUnsavedConfigurationValue(UNSAVED_NAME);
        }
    }

    @Override
    public void loadSettigns() {
        super.loadSettigns();

        String settingsName = (String)mConfigurations.getSelectedItem();
        PressToTestSettingsHH pttSettings = null;
        // The default name never reads a file; it always gets freshly created default settings.
        if (PressToTestSettingsHH.getDefaultName().equals(settingsName)) {
            pttSettings = PressToTestSettingsHH.createDefaultSettings();
        } else {
            pttSettings = fM.loadPTTSettingsFile(settingsName);
            // In the student edition a name with no file falls back to the built-in test-code
            // settings; if that also finds nothing, the default settings are used.
            if( null == pttSettings && ProductConfig.isStudentEdition() ){
                pttSettings = PressToTestSettingsHH.getTestCodeSettings().get(settingsName);
            }
            if( null == pttSettings ){
                pttSettings = PressToTestSettingsHH.createDefaultSettings();
            } else if( pttSettings.getExamCode() == -1){

                PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser(pttSettings);
                int code = pttParser.getExamCodeTest();
                pttSettings.setExamCode(code);
                saveOldSettings(pttSettings);
            }
        }
        // A code of -1 leaves the fields untouched, because fillUpItems skips it.
        fillUpItems(pttSettings.getExamCode());
    }

    private void saveOldSettings(PressToTestSettingsHH pttSettings){
        String settingsName = pttSettings.getName();
        // The default and unsaved names are never written to disk; other names are saved as the
        // default through saveSettings.
        if( !( settingsName.equals(DEFAULT_NAME) ) && !( settingsName.equals(UNSAVED_NAME) )){
            saveSettings(pttSettings, true);
        }
    }

    public void fillUpItems(int code){
        // -1 marks a missing code and leaves the fields as they are.
        if( code != -1 ){

            int[] splitCode = splitCode(code);

            for( int i = 0; i < 8; i++){
                codeFields[i].setText(String.valueOf(splitCode[i]));
            }
        }
    }

    private int[] splitCode( int code ){
        int[] array = new int[8];
        int temp = code;
        // Takes digits from the right, so the number is zero-padded to eight places: 12345 gives
        // 0,0,0,1,2,3,4,5.
        for( int i = 7; i > -1; i--){
            array[i] = temp%10;
            temp /= 10;
        }
        return array;
    }

    private boolean isSetLastStatePTTSettings() {
        String configVal = com.ti.et.phoenix.app.Application.getINSTANCE().getUserPropertyManager().getUserProperty("lastStatePTTSettings");
        boolean isSet = false;
        // Comparing from the literal side gives false, rather than an exception, when the property
        // is unset.
        if ("last_state_settings".equals(configVal)) {
            isSet = true;
        }
        return isSet;
    }

    @Override
    public void saveCurrentSelectionState(){
        // Captures the current fields, marks them as last-state settings and writes them. It then
        // records the marker in the user property that loadInitialSettings checks on the next
        // start. pttCodeValidation calls this each time a valid code is entered.
        PressToTestSettingsHH pttSettings = (PressToTestSettingsHH) getSettings();
        pttSettings.setLastStateSettings("last_state_settings");
        saveLatestSettings(pttSettings, true);
        com.ti.et.phoenix.app.Application.getINSTANCE().getUserPropertyManager()
                .setUserProperty("lastStatePTTSettings", pttSettings.getLastStateSettings());
    }

    @Override
    public void dispose(){
        // perform any clean-up specific to this dialog
        mContentPanel.removeAll();
        // After this the page has no content panel until getContents builds a new one.
        mContentPanel = null;
    }

    public boolean validateTestCode(){

        boolean matched = false;
        // -1 from createExamCode means a field is empty, so the parser is not consulted.
        int code = createExamCode();
        if( code > -1 ){
            PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser();
            // The parser signals a rejected code by returning settings whose exam code is -1.
            if( pttParser.examCodeToPttFlags(code).getExamCode() > -1 ){
                matched = true;
            }
        }

        return matched;
    }

    public boolean onPaste(){

        boolean success = false;
        try{
            String formCode = (String) Toolkit.getDefaultToolkit()
                    .getSystemClipboard().getData(DataFlavor.stringFlavor);
            // Trimming lets surrounding whitespace or a trailing newline pass the format check.
            formCode = formCode.trim();

            // Returns -1 when the text fits neither accepted format.
            int code = validateFormatCode( formCode );

            if( code > -1 ){
                // The fields are filled from a zero-padded split, so a pasted 12345678 puts one
                // digit in each field.
                fillUpItems(code);
                // Take focus from current textField, and then put it on the last one.
                codeFields[7].transferFocus();
                // The focus change lets the code fields' focusLost listener run pttCodeValidation
                // on the pasted digits.
                codeFields[7].grabFocus();
                success = true;

            }
        }catch ( Exception exception) {
            // Any failure, such as clipboard data that is not text, is logged and reported as
            // false without changing the fields.
            LOG.log(Level.WARNING, "EnterPTTCodePAge: Wrong test code number");

        }
        return success;
    }

    private int validateFormatCode(String code) {

        int finalCode = -1;

        // For example, "12345678" is parsed directly, while "1234 5678" matches the grouped form
        // and becomes 12345678 after decode removes the separator.
        if (code.matches(REGEX_TEST_CODE_8D)) {
            return (Integer.parseInt(code));

        } else if (code.matches(REGEX_TEST_CODE)) {
            return (Integer.parseInt(decode(code)));
        }
        return finalCode;
    }

    private String decode(String code) {
        // Removes every separator character, leaving only the eight digits.
        return code.replaceAll(REGEX_TEST_CODE_SEPARATOR, "");
    }


    /**
     * Checks whether the entered code is valid and updates the message accordingly.
     * If the code is valid the Next button is enabled,
     * else the Save and Next buttons are disabled and the warning message is shown.
     * @return 0 if the code is valid, -1 else
     */
    public int pttCodeValidation(){
        int result = -1;

        // There are three outcomes. Incomplete fields clear the message and disable both buttons.
        // A rejected code shows the warning and disables both buttons. An accepted code is saved
        // as the last state, shows the success message and enables Next.
        if(checkEmptyCode()){

            updateCode();
            PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser();
            // Replaces the shared settings field, and its name is always set to DEFAULT_NAME.
            settings = pttParser.examCodeToPttFlags(code);
            settings.setName(DEFAULT_NAME);
            // toggleButtons runs before the button states below are set, so the enables and
            // disables in this method are applied last.
            toggleButtons();

            if(settings.getExamCode() == -1){
                /** Warning */
                updateWarning();
                enableSavebutton(false);
                enableNextbutton(false);
            }else{
                saveCurrentSelectionState();

                /** Correct */
                updateCorrect();
                enableNextbutton(true);
                result = 0;
            }
        }else{
            /** Incomplete code */
            codeMessage.setIcon(null);
            codeMessage.setText(" ");
            enableSavebutton(false);
            enableNextbutton(false);
        }

        return result;
    }

    @Override
    public boolean isNameInvalid( String name ){

        boolean invalid = super.isNameInvalid(name);

        // In the student edition, admin configuration names are also treated as invalid.
        if( ProductConfig.isStudentEdition() && isAdminConfigName(name) ){
            invalid = true;
        }

        return invalid;
    }

}
