package com.ti.et.phoenix.jni;

/**
 * This class contains the functions for getting certain properties of a document
 */
public class DocProperty {
	
	public static final int DOC_HAS_CHANGED = 0;
	public final static int DOC_CARD_COUNT = 1;
	public final static int DOC_CURRENT_CARD_PROBLEM = 2;
	public final static int DOC_CURRENT_CARDNUM_WITHIN_PROBLEM = 3;
	public final static int DOC_CURRENT_CARD_IDX = 4;

	public final static int DOC_NUMBER_PROBLEMS_IN_DOCUMENT = 5;
	public final static int DOC_NUMBER_CARDS_IN_PROBLEM = 6;
	public final static int DOC_CARD_SIZE = 7;
	
	/**
	 * Get a property of the document.
	 * @param docHandle document handle of the property being asked about
	 * @param propID property ID (e.g. DocProperty.DOC_CURRENT_CARD_PROBLEM)
	 * @return the value of the property that is being asked about
	 */
	public static int getProperty(long docHandle, int propID) {
		// Problem number 0 is passed for document-wide properties.
		return ApplWrapper.GetIntegerProperty(docHandle, 0, propID); 
	}
	
	public static int getProperty(long docHandle, int problem_num, int propID) {
		return ApplWrapper.GetIntegerProperty(docHandle, problem_num, propID); 
	}
	
	/**
	 * Get the overall index of the first card within the problem.
	 */
	public static int getStartingCardIndexForProblem(long docHandle, int problem_num) {
		// Card and problem numbers are 1-based. For example, with problems of 3 and 2 cards,
		// problem 2 starts at overall card 4.
		int startingCardIndex = 1;
		int i;
		for (i = 1; i < problem_num; i++) {
			int cards_in_this_problem = getProperty(docHandle, i, DOC_NUMBER_CARDS_IN_PROBLEM);
			startingCardIndex += cards_in_this_problem;
		}
		return startingCardIndex;
	}
	
	/**
	 * Get the number of the problem to which the card belongs, or 0 if none.
	 */
	public static int getProblemNumber(long docHandle, int card_Index) {
		int problem_num = 0;
		int curr_card_within_all_problems = 0;
		int num_problems = getProperty(docHandle, DOC_NUMBER_PROBLEMS_IN_DOCUMENT);
		for (int i = 1; i <= num_problems; i++) {
			int cards_in_this_problem = getProperty(docHandle, i, DOC_NUMBER_CARDS_IN_PROBLEM);
			curr_card_within_all_problems += cards_in_this_problem;
			if (card_Index <= curr_card_within_all_problems) {
				problem_num = i;
				break;
			}
		}
		return problem_num;
	}
	
	/**
	 * Get the index of the card within the problem.
	 */
	public static int getCardIndexWithinProblem(long docHandle, int problem_num, int card_Index) {
		int starting_card_index_of_problem = getStartingCardIndexForProblem(docHandle, problem_num);
		// For example, overall card 5 in a problem starting at card 4 is card 2 within it. This is
		// not range-checked, so a card outside the problem gives a value of 0 or below, or one
		// past its card count.
		return card_Index - starting_card_index_of_problem + 1;
	}
	
	/**
	 * This is the inverse of getCardIndexWithinProblem. For example, card 2 of a problem starting
	 * at card 4 is overall card 5.
	 */
	public static int getOverallCardIndex(long docHandle, int problem_num, int cardIndex) {
		int overallIndex = getStartingCardIndexForProblem(docHandle, problem_num);
		overallIndex += cardIndex - 1;
		return overallIndex;
	}
	
	
	
}
