package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

/**
 * Holds the property keys and commands for the seven multiple choice question types and their
 * localized header name; each command must be distinct so the chosen template can be told apart.
 */
public class MultipleChoiceQuestions {

    /** id properties for the MultipleChoice header name */
    private static final String MULTIPLE_CHOICE_NAME = "questionPicker.multipleChoice.header.name";

    /** id properties for the CUSTOM_CHOICE_NAME */
    private static final String CUSTOM_CHOICE_NAME = "questionPicker.multipleChoice.customChoice.text";

    /** id properties for the CUSTOM_CHOICE_COMMAND */
    private static final int CUSTOM_CHOICE_COMMAND = 458753;

    /** id properties for the CUSTOM_CHOICE_ICON */
    private static final String CUSTOM_CHOICE_ICON = "questionPicker.multipleChoice.customChoice.icon";

    /** id properties for the CUSTOM_CHOICE_DESCRIPTION */
    private static final String CUSTOM_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.customChoice.description";

    /** id properties for the ABCD_CHOICE_NAME */
    private static final String ABCD_CHOICE_NAME = "questionPicker.multipleChoice.abcd.text";

    /** id properties for the ABCD_CHOICE_COMMAND */
    private static final int ABCD_CHOICE_COMMAND = 458760;

    /** id properties for the ABCD_CHOICE_ICON */
    private static final String ABCD_CHOICE_ICON = "questionPicker.multipleChoice.abcd.icon";

    /** id properties for the ABCD_CHOICE_DESCRIPTION */
    private static final String ABCD_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.abcd.description";

    /** id properties for the TRUE_FALSE_CHOICE_NAME */
    private static final String TRUE_FALSE_CHOICE_NAME = "questionPicker.multipleChoice.trueFalse.text";

    /** id properties for the TRUE_FALSE_CHOICE_COMMAND */
    private static final int TRUE_FALSE_CHOICE_COMMAND = 458754;

    /** id properties for the TRUE_FALSE_CHOICE_ICON */
    private static final String TRUE_FALSE_CHOICE_ICON = "questionPicker.multipleChoice.trueFalse.icon";

    /** id properties for the TRUE_FALSE_CHOICE_DESCRIPTION */
    private static final String TRUE_FALSE_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.trueFalse.description";

    /** id properties for the YES_NO_CHOICE_NAME */
    private static final String YES_NO_CHOICE_NAME = "questionPicker.multipleChoice.yesNo.text";

    /** id properties for the YES_NO_CHOICE_COMMAND */
    private static final int YES_NO_CHOICE_COMMAND = 458755;

    /** id properties for the YES_NO_CHOICE_ICON */
    private static final String YES_NO_CHOICE_ICON = "questionPicker.multipleChoice.yesNo.icon";

    /** id properties for the YES_NO_CHOICE_DESCRIPTION */
    private static final String YES_NO_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.yesNo.description";

    /** id properties for the ASN_CHOICE_NAME */
    private static final String ASN_CHOICE_NAME = "questionPicker.multipleChoice.asn.text";

    /** id properties for the ASN_CHOICE_COMMAND */
    private static final int ASN_CHOICE_COMMAND = 458758;

    /** id properties for the ASN_CHOICE_ICON */
    private static final String ASN_CHOICE_ICON = "questionPicker.multipleChoice.asn.icon";

    /** id properties for the ASN_CHOICE_DESCRIPTION */
    private static final String ASN_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.asn.description";

    /** id properties for the AGREE_DISAGREE_CHOICE_NAME */
    private static final String AGREE_DISAGREE_CHOICE_NAME = "questionPicker.multipleChoice.agreeDisagree.text";

    /** id properties for the AGREE_DISAGREE_CHOICE_COMMAND */
    private static final int AGREE_DISAGREE_CHOICE_COMMAND = 458757;

    /** id properties for the AGREE_DISAGREE_CHOICE_ICON */
    private static final String AGREE_DISAGREE_CHOICE_ICON = "questionPicker.multipleChoice.agreeDisagree.icon";

    /** id properties for the AGREE_DISAGREE_CHOICE_DESCRIPTION */
    private static final String AGREE_DISAGREE_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.agreeDisagree.description";

    /** id properties for the SAGREE_SDISAGREE_CHOICE_NAME */
    private static final String SAGREE_SDISAGREE_CHOICE_NAME = "questionPicker.multipleChoice.sagreeSdisagree.text";

    /** id properties for the SAGREE_SDISAGREE_CHOICE_COMMAND */
    private static final int SAGREE_SDISAGREE_CHOICE_COMMAND = 458759;

    /** id properties for the SAGREE_SDISAGREE_CHOICE_ICON */
    private static final String SAGREE_SDISAGREE_CHOICE_ICON = "questionPicker.multipleChoice.sagreeSdisagree.icon";

    /** id properties for the SAGREE_SDISAGREE_CHOICE_DESCRIPTION */
    private static final String SAGREE_SDISAGREE_CHOICE_DESCRIPTION = "questionPicker.multipleChoice.sagreeSdisagree.description";

    /** headerName */
    private static String headerName = MessageUtils.lookupMessage(MULTIPLE_CHOICE_NAME);

    /**
     * This is the getter for the header name
     * 
     * @return the value of the header name
     */
    public static String getHeaderName() {
        // The header text is looked up once when the class loads and is not refreshed later.
        return headerName;
    }

    /**
     * This enumeration gives the different possibilities of multiple choice questions
     * 
     */
    public enum MultipleChoice implements TemplateInfoProvider {

        /** the stringer for the CustomChoice */
        CUSTOM_CHIOCE(CUSTOM_CHOICE_NAME, CUSTOM_CHOICE_COMMAND, CUSTOM_CHOICE_ICON, CUSTOM_CHOICE_DESCRIPTION),

        /** the stringer for the ABCDChoice */
        ABCD_CHOICE(ABCD_CHOICE_NAME, ABCD_CHOICE_COMMAND, ABCD_CHOICE_ICON, ABCD_CHOICE_DESCRIPTION),

        /** the stringer for the TrueFalseQuestion */
        TRUE_FALSE_CHOICE(TRUE_FALSE_CHOICE_NAME, TRUE_FALSE_CHOICE_COMMAND, TRUE_FALSE_CHOICE_ICON,
                TRUE_FALSE_CHOICE_DESCRIPTION),

        /** the stringer for the YesNoQuestion */
        YES_NO_CHOICE(YES_NO_CHOICE_NAME, YES_NO_CHOICE_COMMAND, YES_NO_CHOICE_ICON, YES_NO_CHOICE_DESCRIPTION),

        /** the stringer for the ASNChoice */
        ASN_CHOICE(ASN_CHOICE_NAME, ASN_CHOICE_COMMAND, ASN_CHOICE_ICON, ASN_CHOICE_DESCRIPTION),

        /** the stringer for the AgreeDisagreeQuestion */
        AGREE_DISAGREE_CHOICE(AGREE_DISAGREE_CHOICE_NAME, AGREE_DISAGREE_CHOICE_COMMAND, AGREE_DISAGREE_CHOICE_ICON,
                AGREE_DISAGREE_CHOICE_DESCRIPTION),

        /** the stringer for the SAgreeSDisagreeQuestion */
        SAGREE_SDISAGREE_CHOICE(SAGREE_SDISAGREE_CHOICE_NAME, SAGREE_SDISAGREE_CHOICE_COMMAND,
                SAGREE_SDISAGREE_CHOICE_ICON, SAGREE_SDISAGREE_CHOICE_DESCRIPTION);

        /** the name */
        private String typeName;

        /** the command */
        private int typeCommand;

        /** the icon */
        private ImageIcon typeIcon;

        /** the description */
        private String typeDescription;

        /**
         * Constructor
         * 
         * @param nameKey the name key of the question
         * @param typeCommand the question command
         * @param iconKey the question icon key
         * @param descriptionKey the question description key
         */
        private MultipleChoice(String nameKey, int typeCommand, String iconKey, String descriptionKey) {
            // All seven constants are built together when the enum is first loaded, each making
            // three message lookups and at least one icon lookup, so the application must be fully
            // set up before first use.
            this.typeName = MessageUtils.lookupMessage(nameKey);
            // The command is the value that InsertQuestionAction passes on when this template is
            // selected.
            this.typeCommand = typeCommand;

            this.typeIcon = Application.getINSTANCE().getApp().getResourceManager().createImageIcon(
                    MessageUtils.lookupMessage(iconKey));

            // An icon whose description reads "null" is treated as not found in the current
            // application's resources, and the same key is looked up again through the nspire
            // delegate; a null icon is left as null.
            if ((this.typeIcon != null) && this.typeIcon.getDescription().equalsIgnoreCase("null")) { //$NON-NLS-1$
                this.typeIcon = ((NspireApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate(
                        "nspire")).getResourceManager()
                        .createImageIcon(MessageUtils.lookupMessage(iconKey));
            }

            // The description is looked up with its own key and is not tied to the name.
            this.typeDescription = MessageUtils.lookupMessage(descriptionKey);
        }

        /**
         * the name
         * 
         * @see com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider#getTypeName()
         */
        @Override
        public String getTypeName() {
            return typeName;
        }

        /**
         * the command
         * 
         * @see com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider#getTypeCommand()
         */
        @Override
        public int getTypeCommand() {
            return typeCommand;
        }

        /**
         * the icon
         * 
         * @see com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider#getTypeIcon()
         */
        @Override
        public ImageIcon getTypeIcon() {
            return typeIcon;
        }

        /**
         * the description
         * 
         * @see com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider#getTypeDescription()
         */
        @Override
        public String getTypeDescription() {
            return typeDescription;
        }

    }
}
