package com.ti.eps.assessment;

import java.io.Serializable;

/**
 * A basic implementation of a answer choice from a
 * question. Options include whether the answer is
 * richtext or plaintext; selectable or text input.
 */
@Deprecated
public class AnswerModel implements Comparable<AnswerModel>, Serializable {

  private static final long serialVersionUID = 1L;
  boolean correct = false;
  boolean selectable = false;
  boolean richtext = false;
  String text = null;
  /**
   * This is the identity used by equals and compareTo. The constructor guarantees it is never
   * null.
   */
  final AnswerId answerId;
  AnswerId id;
  /**
   * -1 means no response order has been set.
   */
  int index = -1;

  /**
   * Creates an answer model for the given id.
   * 
   * @param aId the id associated with this answer model
   */
  public AnswerModel(AnswerId aId) {
    if (aId == null) {
      throw new IllegalArgumentException("answerId cannot be null");
    }
    answerId = aId;
  }

  /**
   * Getter for answer id
   * 
   * @return the answer id.
   */
  public AnswerId getAnswerId() {
    return answerId;
  }

  /**
   * Set whether the answer is the correct one.
   * 
   * @param correct true, if the answer is correct
   */
  public void setCorrect(boolean correct) {
    this.correct = correct;
  }

  /**
   * Boolean indication the answer is correct.
   * 
   * @return true, if the answer is correct
   */
  public boolean isCorrect() {
    return correct;
  }

  /**
   * Set the answer text
   * 
   * @param text the answer text
   */
  public void setText(String text) {
    // The assert only runs with assertions enabled; otherwise null is stored.
    assert (text != null);
    this.text = text;
  }

  /**
   * Get the answer text
   * 
   * @return the answer text
   */
  public String getText() {
    return this.text;
  }

  /**
   * Boolean indication the text for this answer is formatted as richtext
   * 
   * @return true, if the text is richtext
   */
  public boolean isRichText() {
    return richtext;
  }

  /**
   * Boolean whether the text for this answer is formatted as richtext
   * 
   * @param richtext true, if this text is formatted with richtext markup
   */
  public void setRichText(boolean richtext) {
    this.richtext = richtext;
  }

  /**
   * Prompt to set if answer is a selectable choice
   * 
   * @param selectable true, if the answer can be user-selectable
   */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  /**
   * Boolean indication the answer can be selected as a choice
   * 
   * @return true, if the answer is a selectable choice
   */
  public boolean isSelectable() {
    return selectable;
  }

  /**
   * Set the response index number for this answer, indicates the
   * order in which it was selected by the user
   * 
   * @param index the user-choice response index
   */
  public void setResponseIndex(int index) {
    this.index = index;
  }

  /**
   * Get the response index
   * 
   * @return the index selection order
   */
  public int getResponseIndex() {
    return index;
  }

  /**
   * Compare this answer identifier relative to another answer.
   * 
   * @param obj the answer to compare
   * @return a negative integer, zero, or a positive integer as this object is
   *         less than, equal to, or greater than the specified object.
   * @throw IllegalArgumentException if the argument is null
   */
  @Override
  public int compareTo(AnswerModel obj) {
    // The equals check comes first, so compareTo(null) still reaches the IllegalArgumentException.
    if (equals(obj)) return 0;
    if (obj == null) throw new IllegalArgumentException("answer model cannot be null");
    return getAnswerId().compareTo(obj.getAnswerId());
  }

  /**
   * Method for determine whether this answer is equal to another answer.
   * 
   * @param obj the answer to compare
   * @return true, if the objects are equal
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;
    // Equality depends on the answer id alone; text, flags and response index are ignored.
    if (obj instanceof AnswerModel) return getAnswerId().equals(((AnswerModel) obj).getAnswerId());
    return false;
  }

  /**
   * Hash code consistent with equals, based on the answer id alone.
   * 
   * @return the hash code of the answer id
   */
  @Override
  public int hashCode() {
    return getAnswerId().hashCode();
  }
}
