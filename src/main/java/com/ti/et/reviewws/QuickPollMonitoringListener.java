package com.ti.et.reviewws;

import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.assessment.ItemModel.ItemType;

/**
 * Told when a quick poll starts and stops, and each time a student received it.
 */
public interface QuickPollMonitoringListener {

	/**
	 * The kind of question a quick poll asks.
	 */
	public enum QPType {
		/**
		 * The complete names are the strings a kind is reported under; renaming a constant leaves
		 * them as they are, but editing a string changes what is reported.
		 */
		MULTIPLE_CHOICE_SINGLE("MultipleChoice-SingleResponse"),
		MULTIPLE_CHOICE_MULTI("MultipleChoice-MultipleResponse"),
		OPEN_RESPONSE("OpenResponse"),
		EQUATION("Equation"),
		EXPRESSION("Expression"),
		COORDINATES("CoordinatePoints"),
		LIST("List"),
		CHEMISTRY("Chemistry"),
		IMAGE_LABEL("Image-Label"),
		IMAGE_POINT("Image-Point"),
		UNKNOWN("Unknown");

		private final String completeName;

		private QPType(String completeName) {
			this.completeName = completeName;
		}

		/**
		 * @return the name the kind is reported under
		 */
		public String getQPCompleteName() {
			return completeName;
		}

		/**
		 * @return the kind of a poll whose question is of the item type; UNKNOWN for null
		 */
		public static QPType fromItemType(ItemType itemType) {
			if (itemType == null) {
				return UNKNOWN;
			}
			switch (itemType) {
			case MULTIPLE_CHOICE_SINGLE:
				return MULTIPLE_CHOICE_SINGLE;
			case MULTIPLE_CHOICE_MULTI:
				return MULTIPLE_CHOICE_MULTI;
			case OPEN_RESPONSE:
				return OPEN_RESPONSE;
			case EQUATION_RESPONSE:
				return EQUATION;
			case EXPRESSION_RESPONSE:
				return EXPRESSION;
			case COORDINATE_RESPONSE:
				return COORDINATES;
			case LIST_RESPONSE:
				return LIST;
			case CHEMISTRY_RESPONSE:
				return CHEMISTRY;
			case LABEL_ON_IMAGE:
				return IMAGE_LABEL;
			// Single- and multiple-response point-on-image items both become IMAGE_POINT, so the
			// poll kind does not tell them apart.
			case POINT_ON_IMAGE_MCSR:
			case POINT_ON_IMAGE_MCMR:
				return IMAGE_POINT;
			// Any item type not listed here becomes UNKNOWN, including item types added later.
			default:
				return UNKNOWN;
			}
		}
	}

	public void startQPInfo(QuickPollStartEvent event);

	public void stopQP();

	/**
	 * @param userSession the student who received the poll
	 */
	public void userSentQP(UserSession userSession);
}
