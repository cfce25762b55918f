package com.ti.et.phoenix.print.model;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Point;
import java.util.logging.Logger;

/**
 * This class holds all the data for a card to print within a problem
 */
public class TICard implements IPrintItem{
	
	private static final Logger LOG = Logger.getLogger(TICard.class.getName());
	/**
	 * The name that appears if the value is missing for the particular problem
	 */
	public static final String DEFAULT_PROBLEM_NAME = MessageUtils.lookupMessage("statusBar.problemAPageItem.defaultProblemName");

	/**
	 * The label used for the comments section
	 */
	public static final String DEFAULT_COMMENT = MessageUtils.lookupMessage("printDialog.previewPanel.comments.label");

	/**
	 * The problems ID
	 */
	private int mProblemID;

	/**
	 * The card ID
	 */
	private int mCardID;

	/**
	 * The order of the cards within the problem
	 */
	private int mCardOrder;

	/**
	 * The position X of the card
	 */
	private int position_x;

	/**
	 * The position Y of the card
	 */
	private int position_y;
	
	/**
	 * Determine if this card is the first one of the problem 
	 */
	private boolean mIsFirstCardInList;

	/**
	 * Constructor which sets the standard list data
	 * 
	 * @param cardId card ID
	 * @param problemId problem ID
	 */
	public TICard(int cardId, int problemId) {
		// Without a position, both coordinates are -1.
		super();
		mCardID = cardId;
		mProblemID = problemId;
	    mIsFirstCardInList = false;
	    this.position_x = -1;
	    this.position_y = -1;
	}

	/**
	 * Constructor which sets the standard list data
	 * 
	 * @param cardId card ID
	 * @param problemId problem ID
	 * @param cardPosition card position
	 */
	public TICard(int cardId, int problemId, Point cardPosition) {
		super();
		mCardID = cardId;
		mProblemID = problemId;
	    mIsFirstCardInList = false;
	    // A null cardPosition throws NullPointerException.
	    this.position_x = cardPosition.x;
	    this.position_y = cardPosition.y;
	}

	/**
	 * Gets the card ID
	 * 
	 * @return card ID
	 */
	public int getCardID() {
		return mCardID;
	}

	/**
	 * Gets the order of the cards within the problem
	 * 
	 * @return card order
	 */
	public int getCardOrder() {
		return mCardOrder;
	}

	/**
	 * Gets the positionX, positionY of the card
	 * 
	 * @return card position
	 */
	public Point getCardPosition() {
		// Returns a new Point each time, so changing it does not move the card.
		return new Point(position_x, position_y);
	}

	/**
	 * Gets a string containing the card's comment
	 * 
	 * @return card comment
	 */
	public String getComment() {
		return "";
	}

	/**
	 * Gets the title of the comment
	 * 
	 * @return card comment title
	 */
	public String getPageInfo() {
		String problemName = "";
		String pageInfo = "";

		try {
			// Gives the problem ID and card order with a trailing space, for example "2.3 ".
			pageInfo = this.toString() + " ";
		} catch (Exception e) {
			LOG.warning("Issue getting comments title " + e);
		}

		return pageInfo;
	}

	/**
	 * Gets the problem ID
	 * 
	 * @return problem ID
	 */
	public int getProblemID() {
		return mProblemID;
	}

	/**
	 * Gets the name of the card's problem
	 * 
	 * @param appHandle
	 * @return problem name
	 */
	public String getProblemName(long appHandle ) {
		String problemName = "";

		try {
			// A blank name is replaced with the default problem name plus the id. A null name, or
			// one that fails with an exception, is returned as null or empty.
			problemName = ApplWrapper.GetProblemName(appHandle,
					this.getProblemID());
			if (problemName != null && problemName.trim().equals("")) {
				problemName = DEFAULT_PROBLEM_NAME + " " + this.getProblemID();
			}

		} catch (Exception e) {
			LOG.warning("Issue getting comments title " + e);
		}

		return problemName;
	}

	/**
	 * Converts the problem ID and card order to a String
	 * 
	 * @return problem ID and card order as String
	 */
	public String toString() {
		// mCardOrder is 0 until setCardOrder is called, so a new card prints as "problemID.0".
		return mProblemID + "." + mCardOrder;
	}

	@Override
	public boolean isGreaterThan(IPrintItem e) throws ClassCastException {
		// Ordering uses only the card ID, not the problem ID or card order; a card that is not a
		// TICard throws ClassCastException.
		TICard card = (TICard) e;
		if (mCardID > card.getCardID()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLessThan(IPrintItem e) throws ClassCastException {
		// Equal card IDs are neither less nor greater.
		TICard card = (TICard) e;
		if (mCardID < card.getCardID()) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the order of the card within the problem
	 * 
	 * @param cardOrder order of card within problem
	 */
	public void setCardOrder(int cardOrder) {
		this.mCardOrder = cardOrder;
	}

	/**
	 * Sets the cards ID
	 * 
	 * @param cardId ID of card
	 */
	public void setTICard( int cardId ) {
		// Changes only the card ID; the problem and order stay as they are.
		this.mCardID = cardId;
	}

	/**
	 * Sets the cards postionX, positionY
	 * 
	 * @param positionX
	 * @param positionY
	 */
	public void setCardPosition( int positionX, int positionY ) {
		this.position_x = positionX;
		this.position_y = positionY;
	}
	
	
	public boolean isFirstCardInList() {
		return mIsFirstCardInList;
	}

	public void setIsFistCardInList(boolean val) {
		mIsFirstCardInList = val;
	}
}
