package com.ti.et.assessment;

import java.io.Serializable;
import java.util.UUID;

/**
 *<pre>
 * Immutable identifier class for an answer model.  This class uses the base class
 * to define a deployment, item and position(column).  It adds an additional UUID to track
 * the vertical answer definition.  This allows duplicate choice or freeform answers to co-exist
 * without overwriting one another.
 *</pre>
 */
public class AnswerId extends ItemId implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private final UUID answer;

    /**
     * The UUID distinguishes answers that share the same deployment, item and position, so
     * duplicate answers do not replace each other.
     */
    public AnswerId(UUID deployment, byte item, UUID answer) {
        super(deployment, item);
        this.answer = answer;
    }

    public AnswerId(byte assessment, byte item, byte position, UUID answer) {
        super(assessment, item, position);
        this.answer = answer;
    }

    public AnswerId(ItemId item, UUID answer) {
        super(item);
        this.answer = answer;
    }

    public UUID getAnswerUUID() {
        return this.answer;
    }

    /**
     * Returns a fresh ItemId without the answer UUID, so it compares equal to other answers on the
     * same item position.
     */
    public ItemId getItemId() {
        return new ItemId(this);
    }

    @Override
    public AnswerId clone() throws CloneNotSupportedException {
        // A shallow copy is enough because every field is final and UUID is immutable.
        return (AnswerId) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return equal;
        }
        if (!(o instanceof AnswerId))
            return false;

        equal = super.equals(o);
        if (equal && o instanceof AnswerId) {
            equal = getAnswerUUID().equals(((AnswerId) o).getAnswerUUID());
        }
        return equal;
    }

    @Override
    public int compareTo(ItemId o) {
        int value = super.compareTo(o);

        if (value == 0 && o instanceof AnswerId) {
            AnswerId that = (AnswerId) o;
            value = this.getAnswerUUID().compareTo(that.getAnswerUUID());
        }
        return value;
    }

    @Override
    public String toString() {
        return super.toString() + ":U" + getAnswerUUID().toString();
    }

    @Override
    public int hashCode() {
        return getAnswerUUID().hashCode();
    }
}
