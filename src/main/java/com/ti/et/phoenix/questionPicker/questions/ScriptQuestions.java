/*
 * Supplies the single script-question template for the picker, together with its section header
 * label. It resolves its name, icon and description from message keys in the same way as the
 * open-response templates, but loads the icon only from the current document application, with no
 * second source.
 */
package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

public class ScriptQuestions {
	
	private static final String SCRIPT_QUESTION_HEADER = "questionPicker.scriptQuestion.header.name";
	/**
	 * Resolved once during static initialization, so later message changes are not picked up.
	 */
	private static String headerName = MessageUtils.lookupMessage(SCRIPT_QUESTION_HEADER); 

	private static final String SCRIPT_QUESTION_NAME = "questionPicker.scriptQuestion.default.text";
	private static final int SCRIPT_QUESTION_COMMAND = 491520;
	private static final String SCRIPT_QUESTION_ICON = "questionPicker.scriptQuestion.default.icon";
	private static final String SCRIPT_QUESTION_DESCRIPTION = "questionPicker.scriptQuestion.default.description";
	
	public static String getHeaderName(){
		return headerName;
	}
	
	public enum ScriptQuestion implements TemplateInfoProvider{
		SCRIPT_QUESTION(SCRIPT_QUESTION_NAME, SCRIPT_QUESTION_COMMAND, SCRIPT_QUESTION_ICON, SCRIPT_QUESTION_DESCRIPTION);

		private String typeName;
		private int typeCommand;
		private ImageIcon typeIcon;
		private String typeDescription;

		/**
		 * The icon argument is a message key whose looked-up value is passed to createImageIcon.
		 * Whatever that returns is stored as is, so getTypeIcon can hand back null.
		 */
		ScriptQuestion(String name, int command, String icon, String description) {
			this.typeName = MessageUtils.lookupMessage(name);
			this.typeCommand = command;
			ADocumentApplication app = (ADocumentApplication) Application.getINSTANCE().getDocumentApp();
			this.typeIcon = app.getResourceManager().createImageIcon(MessageUtils.lookupMessage(icon));
			this.typeDescription = MessageUtils.lookupMessage(description);
		}
		
		public String getTypeName(){
			return typeName;
		}

		public int getTypeCommand(){
			return typeCommand;
		}

		public ImageIcon getTypeIcon(){
			return typeIcon;
		}

		public String getTypeDescription(){
			return typeDescription;
		}
	}

}
