package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

/**
 * Holds the property keys and command for the single chemistry question type and its localized
 * header name.
 */
public class ChemistryQuestions {

    /** id properties for the ChemistryQuestions header name */
    private static final String CHEMISTRY_HEADER = "questionPicker.chemistry.text";

    /** id properties for the CHEMISTRY_CHOICE_NAME */
    private static final String CHEMISTRY_CHOICE_NAME = "questionPicker.chemistry.text";

    /** id properties for the CHEMISTRY_CHOICE_COMMAND */
    private static final int CHEMISTRY_CHOICE_COMMAND = 458769;

    /** id properties for the CHEMISTRY_CHOICE_ICON */
    private static final String CHEMISTRY_CHOICE_ICON = "questionPicker.chemistry.icon";

    /** id properties for the CHEMISTRY_CHOICE_DESCRIPTION */
    private static final String CHEMISTRY_CHOICE_DESCRIPTION = "questionPicker.chemistry.description";

    /** headerName */
    private static String headerName = MessageUtils.lookupMessage(CHEMISTRY_HEADER);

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
     * This enumeration gives the different possibilities of chemistry questions
     * 
     */
    public enum Chemistry implements TemplateInfoProvider {

        /** the stringer for the ChemistryChoice */
        CHEMISTRY_CHOICE(CHEMISTRY_CHOICE_NAME, CHEMISTRY_CHOICE_COMMAND, CHEMISTRY_CHOICE_ICON,
                CHEMISTRY_CHOICE_DESCRIPTION);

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
         * @param typeCommand the question identifier
         * @param iconKey the question icon key
         * @param descriptionKey the question description key
         */
        private Chemistry(String nameKey, int typeCommand, String iconKey, String descriptionKey) {
            // Name, icon and description are looked up once when the enum is first loaded, so the
            // application instance and its delegates must already exist by then.
            this.typeName = MessageUtils.lookupMessage(nameKey);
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
