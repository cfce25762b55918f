/*
 * Identifies an item in one of two key forms: a question UUID plus an item number, or section,
 * question and item numbers. An optional part number separates ids whose other fields match.
 * compareTo defines both the ordering and, through equals, equality, and hashCode agrees with it.
 * toString and parseItemId convert to and from text. The serialization hooks append part after the
 * default fields and use version to tell readers whether it is there.
 */
package com.ti.et.assessment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.UUID;

/**   
 * Key for item models: either a question UUID with an item number,
 * or section, question and item numbers.
 */
public class ItemId implements Comparable<ItemId>, Serializable, Cloneable
{

    private static final long serialVersionUID = 1L;
    /**
     * Marks the UUID form in text: toString writes it before the UUID, and parseItemId treats any
     * string starting with it as that form.
     */
    public static final String UUID_PREFIX = "U"; //$NON-NLS-1$
    protected byte item = 0;
    /**
     * Distinguishes ItemIds that would otherwise be equal.
     */
    protected transient int part = -1;
    /**
     * Null when the id uses the section form; whether it is null picks the branch in toString,
     * compareTo and hashCode.
     */
    protected UUID questionUUID = null;
    /**
     * Holds -1 when the id was built in the UUID form, as does question.
     */
    protected byte section = -1;// $JL-SERIALVER$
    protected byte question = -1;// $JL-SERIALVER$
    /**
     * Written with the default fields so readObject knows whether a part int follows; writeObject
     * never writes 0.
     */
    protected int version = 2;// $JL-SERIALVER$

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
    {
        // Part is transient, so this call leaves it at 0, not at its -1 initializer, because field
        // initializers don't run during deserialization.
        s.defaultReadObject();
        
        // only read part when we write it
        if(version == 0)
        {
            if(part == 0)
            {
                // part was not written, so reset it to the unset value
                part = -1;
            }
        }
        else
        {
            // Reads the int that writeObject appends after the default fields; the read order must
            // match the write order.
            this.part = s.readInt();
        }
    }
    
    private void writeObject(ObjectOutputStream s) throws IOException
    {
        if(version == 0)
        {
            // The part int is always appended, so the stream must carry a non-zero version.
            version = 2;
        }
        s.defaultWriteObject();
        
        // Written after defaultWriteObject so it sits where readObject expects it.
        s.writeInt(part);
    }
    
    /**
     * UUID form: section, question and part all stay -1.
     */
    public ItemId(UUID questionUUID, byte item)
    {
        this.questionUUID = questionUUID;
        this.item = item;
    }
    
    public ItemId(UUID questionUUID, byte item, int part)
    {
        this.questionUUID = questionUUID;
        this.item = item;
        this.part = part;
    }
    
    /**
     * Copies every key field including part; version keeps its own initializer rather than the
     * source's value.
     */
    public ItemId(ItemId id)
    {
        this.section = id.getSection();
        this.questionUUID = id.getQuestionUUID();
        this.question = id.getQuestion();
        this.item = id.getItem();
        this.part = id.getPart();
    }
    
    
    /**
     * Section form: questionUUID stays null and part stays -1.
     */
    public ItemId(byte section, byte question, byte item )
    {
        this.section = section;
        this.question = question;
        this.item = item;
    }


    /**
     * Distinguishes ItemIds that would otherwise be equal.
     * @return part
     */
    public int getPart()
    {
        return part;
    }

    /**
     * Distinguishes ItemIds that would otherwise be equal.
     * @param part
     */
    public void setPart(int part)
    {
        this.part = part;
    }

    public UUID getQuestionUUID()
    {
        return questionUUID;
    }

    
    /**
     * @deprecated Use getItem() instead.
     * @return item
     */
    @Deprecated
    public byte getAnswerNum()
    {
        return item;
    }
    
    /**
     * @deprecated Use getSection() instead.
     * @return section
     */
    @Deprecated
    public byte getSectionNum()
    {
        return section;
    }
    
    /**
     * @deprecated use getQuestion() instead
     * @return question
     */
    @Deprecated
    public byte getItemNum()
    {
        return question;
    }
    
    public byte getSection()
    {
        return section;
    }
    
    public byte getQuestion()
    {
        return question;
    }
    
    public byte getItem()
    {
        return item;
    }

    /**
     * Part is not written, so a round trip through parseItemId loses it. Example: section 1,
     * question 2, item 3 gives "1.2.3"; the UUID form gives the prefix, the UUID, a colon and the
     * item.
     */
    public String toString()
    {
        if(this.getQuestionUUID() != null)
        {
            return UUID_PREFIX + this.getQuestionUUID().toString() + ":" + this.getItem(); //$NON-NLS-1$
        }
        else
        {
            return getSection() + "." + getQuestion() + "." + getItem(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (o instanceof ItemId)
        {
            // Equality matches compareTo exactly, so ids that differ only in part are not equal.
            return this.compareTo((ItemId) o) == 0;
        }
        else
        {
            return false;
        }
    }

    /**
     * Any UUID-form id sorts after any section-form id. Within the UUID form the order is UUID,
     * then item, then part; within the section form it is section, question, item, then part.
     * Example: 1.2.3 with part -1 sorts before 1.2.3 with part 0. The argument must not be null.
     */
    public int compareTo(ItemId o)
    {
        int compareResult = 0;

        if (this.getQuestionUUID() != null)
        {
            if (o.getQuestionUUID() != null)
            {
                compareResult = this.getQuestionUUID().compareTo(o.getQuestionUUID());

                if (compareResult == 0)
                {
                    compareResult = Byte.valueOf(this.getItem()).compareTo(o.getItem());
                }
                
                if (compareResult == 0)
                {
                    compareResult = Integer.valueOf(this.getPart()).compareTo(o.getPart());
                }
            }
            else
            {
                compareResult = 1;
            }
        }
        else
        {
            if (o.getQuestionUUID() != null)
            {
                compareResult = -1;
            }
            else
            {

                compareResult = Byte.valueOf(this.getSection()).compareTo(o.getSection());

                if (compareResult == 0)
                {
                    // Check the question num
                    compareResult = Byte.valueOf(this.getQuestion()).compareTo(o.getQuestion());

                    if (compareResult == 0)
                    {
                        // Now check the item num
                        compareResult = Byte.valueOf(this.getItem()).compareTo(o.getItem());
                        
                        if (compareResult == 0)
                        {
                            compareResult = Integer.valueOf(this.getPart()).compareTo(o.getPart());
                        }
                    }
                }
            }
        }

        return compareResult;
    }

    /**
     * Parses an ItemId from the form produced by toString().
     * @param itemIdInString
     * @return parsed item id
     */
    public static ItemId parseItemId(String itemIdInString)
    {
        ItemId ret = null;
        
        // Only the first character decides the form; every other string is parsed as dot-separated
        // numbers.
        if (itemIdInString.startsWith(UUID_PREFIX))
        {
            try
            {
                // Splits at the last colon: the text between the prefix and the colon is the UUID,
                // and the rest is the item number, so a string ending in ":3" gives item 3.
                UUID questionUUID = UUID.fromString(itemIdInString.substring(UUID_PREFIX.length(), itemIdInString.lastIndexOf(':'))); //$NON-NLS-1$
                byte answer = Byte.parseByte(itemIdInString.substring(itemIdInString.lastIndexOf(':') + 1)); //$NON-NLS-1$
                // Part stays -1 because the text never carries it; the same holds for the section
                // form below.
                ret = new ItemId(questionUUID, answer);
            }
            catch(NumberFormatException e)
            {
                throw new IllegalArgumentException("Token couldn't be converted to a number. ItemId string not in correct format", e); //$NON-NLS-1$
            }
        }
        else
        {
            try
            {
                // Expects section, question and item in that order, e.g. "1.2.-1" gives section 1,
                // question 2, item -1. Each token must fit in a byte, from -128 to 127, or an
                // IllegalArgumentException results.
                StringTokenizer s = new StringTokenizer(itemIdInString, "."); //$NON-NLS-1$
                byte sectionNumber = Byte.parseByte(s.nextToken());
                byte itemNumber = Byte.parseByte(s.nextToken());
                byte answerNumber = Byte.parseByte(s.nextToken());
    
                ret = new ItemId(sectionNumber, itemNumber, answerNumber);
            }
            catch(NoSuchElementException e)
            {
                throw new IllegalArgumentException("Not enough tokens.  ItemId string not in correct format", e); //$NON-NLS-1$
            }
            catch(NumberFormatException e)
            {
                throw new IllegalArgumentException("Token couldn't be converted to a number. ItemId string not in correct format", e); //$NON-NLS-1$
            }
        }
        
        return ret;
    }

    @Override
    public ItemId clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the same UUID object, which cannot change because UUID is
        // immutable.
        return (ItemId)super.clone();
    }

    /**
     * Overwritten because we overwrite equals.
     */
    @Override
    public int hashCode()
    {
        // Uses only fields that equal ids share. In the UUID form that is just the UUID, so ids
        // that differ in item or part get the same hash and still stay consistent with equals.
        if (getQuestionUUID() == null)
        {
            return Objects.hash(getSection(), getQuestion(), getItem());
        }
        return getQuestionUUID().hashCode();
    }

    /**
     * Returns the question UUID without dashes.
     * @return guid
     */
    public String getGUIDforApplWrapper()
    {
        // Throws NullPointerException for a section-form id, because questionUUID is null there.
        // Removing the four dashes from the 36-character UUID text leaves 32 hex digits.
        String guid = this.getQuestionUUID().toString();
        guid = guid.replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
        return guid;
    }

}
