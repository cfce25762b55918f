package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

/**
 * Holds the property keys and commands for the label image and point on image question types and
 * their localized header name.
 */
public class ImageQuestions {

    /** id properties for the ImageQuestion header name */
    private static final String IMAGE_QUESTION_HEADER = "questionPicker.imageQuestion.header.name";

    /** id properties for the POINT_ON_IMAGE_NAME */
    private static final String POINT_ON_IMAGE_NAME = "questionPicker.imageQuestion.point.text";

    /** id properties for the POINT_ON_IMAGE_COMMAND */
    private static final int POINT_ON_IMAGE_COMMAND = 491522;

    /** id properties for the POINT_ON_IMAGE_ICON */
    private static final String POINT_ON_IMAGE_ICON = "questionPicker.imageQuestion.point.icon";

    /** id properties for the POINT_ON_IMAGE_DESCRIPTION */
    private static final String POINT_ON_IMAGE_DESCRIPTION = "questionPicker.imageQuestion.point.description";

    /** id properties for the LABEL_IMAGE_NAME */
    private static final String LABEL_IMAGE_NAME = "questionPicker.imageQuestion.label.text";

    /** id properties for the LABEL_IMAGE_COMMAND */
    private static final int LABEL_IMAGE_COMMAND = 491521;

    /** id properties for the LABEL_IMAGE_ICON */
    private static final String LABEL_IMAGE_ICON = "questionPicker.imageQuestion.label.icon";

    /** id properties for the LABEL_IMAGE_DESCRIPTION */
    private static final String LABEL_IMAGE_DESCRIPTION = "questionPicker.imageQuestion.label.description";

    /** headerName */
    private static String headerName = MessageUtils.lookupMessage(IMAGE_QUESTION_HEADER);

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
     * This enumeration gives the different possibilities of image questions
     * 
     */
    public enum ImageQuestion implements TemplateInfoProvider {

        /** The stringer for the LabelImageQuestion */
        LABEL_IMAGE(LABEL_IMAGE_NAME, LABEL_IMAGE_COMMAND, LABEL_IMAGE_ICON, LABEL_IMAGE_DESCRIPTION),

        /** The stringer for the PointOnImageQuestion */
        POINT_ON_IMAGE(POINT_ON_IMAGE_NAME, POINT_ON_IMAGE_COMMAND, POINT_ON_IMAGE_ICON, POINT_ON_IMAGE_DESCRIPTION);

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
        private ImageQuestion(String nameKey, int typeCommand, String iconKey, String descriptionKey) {
            // Text and icon are resolved once when the enum is first loaded, so the application
            // and its delegates must already be registered.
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
