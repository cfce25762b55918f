package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

/**
 * Holds the property keys and commands for the numerical input, drop points and list question
 * types and their localized header name.
 */
public class CoordinatePointsAndListsQuestions {

    /** id properties for the CoordinatePointsAndListsQuestions header name */
    private static final String POINTS_AND_LISTS_HEADER = "questionPicker.pointsAndLists.header.name";

    /** id properties for the NUMERICAL_INPUT_CHOICE_NAME */
    private static final String NUMERICAL_INPUT_CHOICE_NAME = "questionPicker.pointsAndLists.numericalInput.text";

    /** id properties for the NUMERICAL_INPUT_CHOICE_COMMAND */
    private static final int NUMERICAL_INPUT_CHOICE_COMMAND = 458766;

    /** id properties for the NUMERICAL_INPUT_CHOICE_ICON */
    private static final String NUMERICAL_INPUT_CHOICE_ICON = "questionPicker.pointsAndLists.numericalInput.icon";

    /** id properties for the NUMERICAL_INPUT_CHOICE_DESCRIPTION */
    private static final String NUMERICAL_INPUT_CHOICE_DESCRIPTION = "questionPicker.pointsAndLists.numericalInput.description";

    /** id properties for the DROP_POINTS_CHOICE_NAME */
    private static final String DROP_POINTS_CHOICE_NAME = "questionPicker.pointsAndLists.dropPoints.text";

    /** id properties for the DROP_POINTS_CHOICE_COMMAND */
    private static final int DROP_POINTS_CHOICE_COMMAND = 458767;

    /** id properties for the DROP_POINTS_CHOICE_ICON */
    private static final String DROP_POINTS_CHOICE_ICON = "questionPicker.pointsAndLists.dropPoints.icon";

    /** id properties for the DROP_POINTS_CHOICE_DESCRIPTION */
    private static final String DROP_POINTS_CHOICE_DESCRIPTION = "questionPicker.pointsAndLists.dropPoints.description";

    /** id properties for the LISTS_CHOICE_NAME */
    private static final String LISTS_CHOICE_NAME = "questionPicker.pointsAndLists.list.text";

    /** id properties for the LISTS_CHOICE_COMMAND */
    private static final int LISTS_CHOICE_COMMAND = 458768;

    /** id properties for the LISTS_CHOICE_ICON */
    private static final String LISTS_CHOICE_ICON = "questionPicker.pointsAndLists.list.icon";

    /** id properties for the LISTS_CHOICE_DESCRIPTION */
    private static final String LISTS_CHOICE_DESCRIPTION = "questionPicker.pointsAndLists.list.description";

    /** headerName */
    private static String headerName = MessageUtils.lookupMessage(POINTS_AND_LISTS_HEADER);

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
     * This enumeration gives the different possibilities of coordinate points and lists questions
     * 
     */
    public enum PointsAndLists implements TemplateInfoProvider {

        /** the stringer for the NumberChoice */
        NUMBER_CHIOCE(NUMERICAL_INPUT_CHOICE_NAME, NUMERICAL_INPUT_CHOICE_COMMAND, NUMERICAL_INPUT_CHOICE_ICON,
                NUMERICAL_INPUT_CHOICE_DESCRIPTION),

        /** the stringer for the VariableExpressionChoice */
        VARIABLE_EXPRESSION_CHOICE(DROP_POINTS_CHOICE_NAME, DROP_POINTS_CHOICE_COMMAND, DROP_POINTS_CHOICE_ICON,
                DROP_POINTS_CHOICE_DESCRIPTION),

        /** the stringer for the ListsChoice */
        LISTS_CHOICE(LISTS_CHOICE_NAME, LISTS_CHOICE_COMMAND, LISTS_CHOICE_ICON, LISTS_CHOICE_DESCRIPTION);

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
        private PointsAndLists(String nameKey, int typeCommand, String iconKey, String descriptionKey) {
            // All text and the icon are resolved once when the enum is first loaded, so the
            // application and its resource manager must be ready before any constant is touched.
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
