package com.ti.eps.assessment;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.UUID;

/**
 * An ItemId provides a mechanism for identifying and locating
 * an item in an assessment. Items can be referenced by their
 * unique identifier or their location identifier.
 * <p>
 * A location identifier depends on the structure of the assessment.
 * This is a dot (.) delimited string containing
 * the section number, question number, and item number.
 * <pre>
 *     a.b.c
 *     
 *     where a = section number
 *           b = question number
 *           c = item number
 * </pre>
 */
@Deprecated
public class ItemId implements Comparable<ItemId>, Serializable, Cloneable {

  private static final long serialVersionUID = 1L;
  public static final String UUID_PREFIX = "U";
  /**
   * Fields are bytes, so section, question and item range from -128 to 127.
   */
  protected byte item = 0;
  protected UUID questionUUID = null;
  /**
   * -1 marks section and question as unset for UUID-based ids.
   */
  protected byte section = -1;
  protected byte question = -1;

  /**
   * Constructor that instantiates a new ItemId using the
   * given unique identifier and the item number.
   * 
   * @param uuid the unique id of the question
   * @param item the item number
   */
  public ItemId(UUID uuid, byte item) {
    // section and question stay -1; this id compares by UUID and item only.
    this.questionUUID = uuid;
    this.item = item;
  }

  /**
   * Copy constructor for ItemId.
   * 
   * @param obj the ItemId to copy
   */
  public ItemId(ItemId obj) {
    // Copies only the ItemId fields, so a subclass passed in loses its extra state.
    section = obj.getSection();
    questionUUID = obj.getQuestionUUID();
    question = obj.getQuestion();
    item = obj.getItem();
  }

  /**
   * Constructor that instantiates a new ItemId using the section and
   * question to locate the item to follow.
   * 
   * @param section the section number
   * @param question the question number
   * @param item the item number
   */
  public ItemId(byte section, byte question, byte item) {
    this.section = section;
    this.question = question;
    this.item = item;
  }

  /**
   * Get the question identifier if this QuesionId contains a unique
   * identifier value instead of a location identifier.
   * 
   * @return the question UUID
   */
  public UUID getQuestionUUID() {
    return questionUUID;
  }

  /**
   * Get the answer number.
   * 
   * @return the answer number
   * @deprecated Replaced by {@link #getItem()}
   */
  @Deprecated
  public byte getAnswerNum() {
    return item;
  }

  /**
   * Get the section number.
   * 
   * @return the section number
   * @deprecated Replaced by {@link #getSection()}
   */
  @Deprecated
  public byte getSectionNum() {
    return section;
  }

  /**
   * Get the question number.
   * 
   * @return the question number
   * @deprecated Replaced by {@link #getQuestion()}
   */
  @Deprecated
  public byte getItemNum() {
    return question;
  }

  /**
   * Get the section number.
   * 
   * @return the section number
   */
  public byte getSection() {
    return section;
  }

  /**
   * Get the question number.
   * 
   * @return the question number
   */
  public byte getQuestion() {
    return question;
  }

  /**
   * Get the item number.
   * 
   * @return the item number
   */
  public byte getItem() {
    return item;
  }

  /**
   * Return the {@link java.lang.String} representation
   * for this ItemId. The location or UUID string depending
   * on how this ItemId was constructed.
   * <pre>
   *     location identifier format
   *         a.b.c
   *         a = section number
   *         b = question number
   *         c = item number
   *         
   *     unique identifier format
   *         Ub:c
   *         b = the question uuid
   *         c = item number
   * </pre>
   * 
   * @return the string representation of the location identifier or the unique identifier
   */
  @Override
  public String toString() {
    // The question UUID decides the format. For example, section 1, question 2, item 3 gives
    // "1.2.3".
    if (getQuestionUUID() != null) {
      return "U" + getQuestionUUID().toString() + ":" + getItem();
    } else {
      return getSection() + "." + getQuestion() + "." + getItem();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if ((obj instanceof ItemId)) {
      // Equality follows compareTo, so it agrees with ordering, including against AnswerId
      // instances.
      return compareTo((ItemId) obj) == 0;
    } else {
      return false;
    }
  }

  /**
   * Compare this item identifier relative to another item.
   * 
   * @param obj the ItemId to compare
   * @return a negative integer, zero, or a positive integer as this object is
   *         less than, equal to, or greater than the specified object.
   */
  @Override
  public int compareTo(ItemId obj) {
    // Ids with a UUID sort after location ids. Within each kind the order is UUID then item, or
    // section, question, item.
    if (getQuestionUUID() != null) {
      if (obj.getQuestionUUID() != null) {
        int uuidCompVal = getQuestionUUID().compareTo(obj.getQuestionUUID());
        if (uuidCompVal == 0) {
          return new Byte(getItem()).compareTo(obj.getItem());
        } else {
          return uuidCompVal;
        }
      } else {
        return 1;
      }
    } else {
      if (obj.getQuestionUUID() == null) {
        int result = 0;

        result = new Byte(getSection()).compareTo(obj.getSection());
        if (result != 0) return result;

        result = new Byte(getQuestion()).compareTo(obj.getQuestion());
        if (result != 0) return result;

        return new Byte(getItem()).compareTo(obj.getItem());
      } else {
        return -1; // ids without a uuid sort before ids with one
      }
    }
  }

  /**
   * Parse a {@link java.lang.String} representation of this item identifier into
   * an {@link ItemId} object. This is just helper method to convert
   * from a string representation to an ItemId object.
   * 
   * @param str the string representation of an ItemId
   * @return a new instance of an identifier
   * @throw IllegalArgumentException if there is a problem parsing the string
   */
  public static ItemId parseItemId(String str) {
    ItemId result = null;
    if (str.startsWith("U")) {
      try {
        // The last ':' splits UUID text from the item. For example, "U<uuid>:4" yields item 4.
        int separator = str.lastIndexOf(":");
        UUID id = UUID.fromString(str.substring(1, separator)); // strip off the prefix

        Byte item = Byte.parseByte(str.substring(separator + 1));

        return new ItemId(id, item);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException(
            "Token couldn't be converted to a number. ItemId string not in correct format", e);
      }
    } else {
      try {
        String delim = ".";
        StringTokenizer st = new StringTokenizer(str, delim);

        byte section = Byte.parseByte(st.nextToken());
        byte question = Byte.parseByte(st.nextToken());
        byte itemNum = Byte.parseByte(st.nextToken());

        result = new ItemId(section, question, itemNum);
      } catch (NoSuchElementException e) {
        throw new IllegalArgumentException("Not enough tokens."
            + "  ItemId string not in correct format", e);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException(
            "Token couldn't be converted to a number. ItemId string not in correct format", e);
      }

      return result;
    }
  }

  @Override
  public ItemId clone() throws CloneNotSupportedException {
    return (ItemId) super.clone();
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal ids with equal hash codes. All ids share one hash bucket.
    return 0;
  }
}
