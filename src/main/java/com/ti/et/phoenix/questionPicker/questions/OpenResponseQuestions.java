/*
 * Supplies the open-response entries for the question picker: a section header label and an enum
 * of two templates, each carrying a display name, a command number, an icon and a description. The
 * header text is resolved once at class load, and each enum constant resolves its strings and icon
 * once when the enum is first initialized, so message or resource changes after that are not
 * reflected. The icon is loaded through the current document application's resource manager, with
 * the "nspire" delegate as a second source, so that application must already be reachable when the
 * enum is first touched.
 */
package com.ti.et.phoenix.questionPicker.questions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.ImageIcon;

public class OpenResponseQuestions {
	
	private static final String OPEN_RESPONSE_HEADER = "questionPicker.openResponse.header.name";
	/**
	 * Looked up once during static initialization; getHeaderName only returns this cached text.
	 */
	private static String headerName = MessageUtils.lookupMessage(OPEN_RESPONSE_HEADER); 

	private static final String EXPLANATION_CHOICE_NAME = "questionPicker.openResponse.explanation.text";
	private static final int EXPLANATION_CHOICE_COMMAND = 458752;
	private static final String EXPLANATION_CHOICE_ICON = "questionPicker.openResponse.explanation.icon";
	private static final String EXPLANATION_CHOICE_DESCRIPTION = "questionPicker.openResponse.explanation.description";

	private static final String TEXT_MATCH_CHOICE_NAME = "questionPicker.openResponse.textMatch.text";
	private static final int TEXT_MATCH_CHOICE_COMMAND = 458761;
	private static final String TEXT_MATCH_CHOICE_ICON = "questionPicker.openResponse.textMatch.icon";
	private static final String TEXT_MATCH_CHOICE_DESCRIPTION = "questionPicker.openResponse.textMatch.description";
	
	public static String getHeaderName(){
		return headerName;
	}
	
	public enum OpenResponse implements TemplateInfoProvider{
		EXPLANATION_CHIOCE(EXPLANATION_CHOICE_NAME, EXPLANATION_CHOICE_COMMAND, EXPLANATION_CHOICE_ICON, EXPLANATION_CHOICE_DESCRIPTION),
		TEXT_MATCH_CHOICE(TEXT_MATCH_CHOICE_NAME, TEXT_MATCH_CHOICE_COMMAND, TEXT_MATCH_CHOICE_ICON, TEXT_MATCH_CHOICE_DESCRIPTION);

		private String typeName;
		private int typeCommand;
		private ImageIcon typeIcon;
		private String typeDescription;

		/**
		 * Each String argument is a message key, not display text. The icon key is itself looked
		 * up first, and the resulting message value is what createImageIcon receives.
		 */
		OpenResponse(String name, int command, String icon, String description) {
			this.typeName = MessageUtils.lookupMessage(name);
			this.typeCommand = command;
			ADocumentApplication app = (ADocumentApplication) Application.getINSTANCE().getDocumentApp();
			this.typeIcon = app.getResourceManager().createImageIcon(MessageUtils.lookupMessage(icon));
			// Fall back to the nspire resources when the icon is not found in the current application
			if(this.typeIcon != null && this.typeIcon.getDescription().equalsIgnoreCase("null")){
				// The same looked-up icon value is retried against the delegate registered as
				// "nspire", and its result replaces the first icon unconditionally. A null first
				// icon skips this branch and stays null.
				this.typeIcon = ((NspireApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire")).getResourceManager().createImageIcon(MessageUtils.lookupMessage(icon));
			}
			this.typeDescription = MessageUtils.lookupMessage(description);
		}
		
		public String getTypeName(){
			return typeName;
		}

		public int getTypeCommand(){
			return typeCommand;
		}

		/**
		 * May be null when neither resource manager produced an icon.
		 */
		public ImageIcon getTypeIcon(){
			return typeIcon;
		}

		public String getTypeDescription(){
			return typeDescription;
		}
	}

}
