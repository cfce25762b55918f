package com.ti.eps.assessment;

import java.io.Serializable;
import java.util.UUID;

@Deprecated
public class AnswerId extends ItemId implements Serializable, Cloneable {
  private static final long serialVersionUID = 1L;

  /**
   * Identifies the answer within the item. It is part of equality and ordering.
   */
  private final UUID answer;

  public AnswerId(UUID identifier, byte item, UUID answer) {
    super(identifier, item);
    this.answer = answer;
  }

  public AnswerId(byte section, byte question, byte item, UUID answer) {
    super(section, question, item);
    this.answer = answer;
  }

  public AnswerId(ItemId itemId, UUID answer) {
    super(itemId);
    this.answer = answer;
  }

  public UUID getAnswerUUID() {
    return answer;
  }

  /**
   * Returns a plain ItemId without the answer UUID, so it compares equal to every answer of the
   * same item.
   */
  public ItemId getItemId() {
    return new ItemId(this);
  }

  @Override
  public AnswerId clone() throws CloneNotSupportedException {
    return (AnswerId) super.clone();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // A plain ItemId is never equal to an AnswerId from this side. ItemId.equals ignores the
    // answer UUID, so the reverse comparison can be true.
    if (!(obj instanceof AnswerId)) { return false; }
    boolean result = super.equals(obj);
    if ((result) && ((obj instanceof AnswerId))) {
      result = getAnswerUUID().equals(((AnswerId) obj).getAnswerUUID());
    }
    return result;
  }

  @Override
  public int compareTo(ItemId answerId) {
    int result = super.compareTo(answerId);
    // The answer UUID only breaks ties, and only when both sides are AnswerIds.
    if ((result == 0) && ((answerId instanceof AnswerId))) {
      AnswerId tempAnswerId = (AnswerId) answerId;
      result = getAnswerUUID().compareTo(tempAnswerId.getAnswerUUID());
    }
    return result;
  }

  @Override
  public String toString() {
    return super.toString() + ":U" + getAnswerUUID().toString();
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal ids with equal hash codes. Every id lands in the same hash
    // bucket.
    return 0;
  }
}
