package com.ti.et.phoenix.publisher.model;

import com.ti.et.phoenix.document.view.CardViewer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mediator Class
 * Keeps the problem/card numbering of the registered card viewers in step
 * when cards or problems are added or removed.
 * 
 */
public class CardViewerDirector  {

	//a map from problem/card number indices to colleagues
	private Map<CustomDirectorIndex, Colleague> colleaguesMap;
	
	/**
	 * Default constructor. Initializes the colleaguesMap.
	 */
	public CardViewerDirector (){
		colleaguesMap = new HashMap<CustomDirectorIndex, Colleague>();
	}

	/**
	 * Visits the registered colleagues; no notification is currently sent.
	 * 
	 * @param colleague The initiator colleague
	 */
	public void notifyColleagues (Colleague colleague) {
		
		for (Colleague registeredColleague : colleaguesMap.values()) {
			if (registeredColleague instanceof CardViewer) {
			}
		}
	}

	/**
	 * Registers the specified card to this director. Places the card in the map colleaguesMap, using
	 * problem/card numbers as keys.
	 * 
	 * @param colleague The card to be registered
	 */
	public void registerColleague (Colleague colleague){
		
		// An existing colleague at the same problem/card slot is first shifted one card later, so
		// the new one can take that number without clashing.
		if (colleagueNumberExists(
				((CardViewer)colleague).getProblemNumber(),((CardViewer)colleague).getCardNumber())){
			arrangeColleaguesOnAdd(colleague);
		}
		
		// The key is built from the viewer's numbers at registration time; later renumbering
		// updates the key object in place instead of re-inserting it.
		colleaguesMap.put(
				new CustomDirectorIndex(
				((CardViewer)colleague).getProblemNumber(),
				((CardViewer)colleague).getCardNumber()),colleague);
	}
	
	/**
	 * Removes the indicated card from the director.
	 * 
	 * @param colleague The card to be removed.
	 */
	public void removeColleague (Colleague colleague){
		// The identity match is done by scanning keys, because a value lookup cannot give back the
		// key.
		if (colleaguesMap.containsValue(colleague)){
			// Later cards are renumbered before the entry is removed, while the deleted viewer
			// still holds its original card number.
			arrangeColleaguesOnDelete(colleague);
			for (CustomDirectorIndex customDirectorIndex : colleaguesMap.keySet()) {
				if (colleague == colleaguesMap.get(customDirectorIndex)){
					colleaguesMap.remove(customDirectorIndex);
					break;
				}
			}
		}
	}

	/**
	 * Re-arranges the colleagues after a new card is added.
	 * 
	 * @param colleague The card colleague that has been added.
	 */
	public void arrangeColleaguesOnAdd(Colleague colleague){
		int colProblemNumber = ((CardViewer)colleague).getProblemNumber();
		int colCardNumber = ((CardViewer)colleague).getCardNumber();
		
		// Keys are changed in place while they remain in the map. Lookups still work only because
		// the key class keeps Object's identity equals and hashCode, so a mutated key finds the
		// same entry.
		for (CustomDirectorIndex index: colleaguesMap.keySet()){
			if (index.getProblemNumber() == colProblemNumber){
				CardViewer cardViewer = (CardViewer) colleaguesMap.get(index);
				int cardNumber = cardViewer.getCardNumber();
				// The comparison is inclusive, so the occupant of the inserted slot moves too. For
				// example, adding card 2 makes cards 2, 3 and 4 become 3, 4 and 5.
				if (cardNumber >= colCardNumber){
					cardViewer.setCardNumber(cardNumber + 1);
					cardViewer.setImageCardInt(cardNumber + 1);
					// The viewer, its image label and the key are kept equal. All three must
					// change together or later lookups by number go wrong.
					index.setCardNumber(cardNumber + 1);
				}
			}
		}		
	}
	
	/**
	 * This is a linear scan over the keys, since keys with equal numbers are not equal to each
	 * other as map keys.
	 */
	private boolean colleagueNumberExists(int problemNumber, int cardNumber){
		boolean result = false;
		
		for (CustomDirectorIndex index: colleaguesMap.keySet()){
			if (index.getProblemNumber() == problemNumber && index.getCardNumber() == cardNumber){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Re-arranges the colleagues after a card is deleted.
	 * 
	 * @param colleague The card colleague that has been deleted.
	 */
	public void arrangeColleaguesOnDelete(Colleague colleague){
		int colProblemNumber = ((CardViewer)colleague).getProblemNumber();
		int colCardNumber = ((CardViewer)colleague).getCardNumber();
		
		for (CustomDirectorIndex index: colleaguesMap.keySet()){
			if (index.getProblemNumber() == colProblemNumber){
				CardViewer cardViewer = (CardViewer) colleaguesMap.get(index);
				int cardNumber = cardViewer.getCardNumber();
				// The comparison is strict, so the deleted card keeps its number and only the ones
				// after it close the gap. For example, deleting card 2 of 4 makes cards 3 and 4
				// become 2 and 3.
				if (cardNumber > colCardNumber){
					cardViewer.setCardNumber(cardNumber - 1);
					cardViewer.setImageCardInt(cardNumber - 1);
					index.setCardNumber(cardNumber - 1);
				}
			}
		}		
	}
	
											/*
											 * Getter and setter methods
											 */
	public Map<CustomDirectorIndex, Colleague> getColleaguesMap() {
		return colleaguesMap;
	}

	public void setColleaguesMap(
			Map<CustomDirectorIndex, Colleague> colleaguesMap) {
		this.colleaguesMap = colleaguesMap;
	}
	
	//When a problem is deleted, re-arrange the colleagues in the colleagueMap
	public void arrangeMediatorAfterProblemDeleted (int colleagueProblemNumber){
		arrangeMediator(colleagueProblemNumber, true);
	}
	
	//When a problem is added, re-arrange the colleagues in the colleagueMap
	public void arrangeMediatorAfterProblemAdded (int colleagueProblemNumber){
		arrangeMediator(colleagueProblemNumber, false);
	}
	
	
	/**
	 * When adjustLower is true, problems after the given one move down by one (delete). Otherwise
	 * that problem and all later ones move up by one (insert).
	 */
	private void arrangeMediator (int colleagueProblemNumber, boolean adjustLower){
		for (CustomDirectorIndex index: colleaguesMap.keySet()){
			
			if (adjustLower){
				// The deleted problem's own cards are left unchanged here.
				if (index.getProblemNumber() > colleagueProblemNumber){
					int problemNumber = index.getProblemNumber();
					CardViewer cardViewer = (CardViewer) colleaguesMap.get(index);
					cardViewer.setProblemNumber(problemNumber-1);
					cardViewer.setImageProblemInt(problemNumber-1);
					index.setProblemNumber(problemNumber-1);
				}				
			}else{
				// The comparison is inclusive, so the problem already at the inserted number moves
				// up as well.
				if (index.getProblemNumber() >= colleagueProblemNumber){
					CardViewer cardViewer = (CardViewer) colleaguesMap.get(index);
					int problemNumber = index.getProblemNumber();
					cardViewer.setProblemNumber(problemNumber + 1);
					cardViewer.setImageProblemInt(problemNumber+1);
					index.setProblemNumber(problemNumber + 1);
				}
			}
		}
	}
	
	public void notifyBoldnessChange (){
		for (Colleague registeredColleague : colleaguesMap.values()) {
			if (registeredColleague instanceof CardViewer) {
				((CardViewer)registeredColleague).resizeCard();
			}
		}
	}

	/**
	 * Cleans this object on close document.
	 */
	public void cleanColleaguesMap (){
		if (colleaguesMap != null){
			for (Map.Entry<CustomDirectorIndex, Colleague> entry : colleaguesMap.entrySet()){
				// Values are nulled before clearing, so any outside holder of the map sees no
				// viewers. The map is then dropped, so later calls on this director need
				// setColleaguesMap first.
				entry.setValue(null);
			}
			colleaguesMap.clear();
			colleaguesMap = null;
		}
	}	
	
	/**
	 * Custom inner class used as the key to {@code colleaguesMap}.
	 *
	 */
	public class CustomDirectorIndex {
		private int cardNumber;
		private int problemNumber;
		
		public CustomDirectorIndex (int problemNumber, int cardNumber){
			this.problemNumber = problemNumber;
			this.cardNumber = cardNumber;
		}
		
		public int getCardNumber() {
			return cardNumber;
		}
		public void setCardNumber(int cardNumber) {
			this.cardNumber = cardNumber;
		}
		public int getProblemNumber() {
			return problemNumber;
		}
		public void setProblemNumber(int problemNumber) {
			this.problemNumber = problemNumber;
		}
	}
}
