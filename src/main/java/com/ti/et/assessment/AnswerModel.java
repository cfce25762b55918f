/*
 * Holds the mutable state of one answer, its text, correctness and several flags, keyed by a
 * required AnswerId. Equality, hashing and ordering rest on that id alone, so changing the text or
 * any flag never changes how two models compare. Two transient flags are written by hand after the
 * default fields and read back according to the stored version.
 */
package com.ti.et.assessment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnswerModel implements Comparable<AnswerModel>, Serializable {
    private static final long serialVersionUID = 1L;
    private boolean correct = false;
    private boolean selectable = false;
    private boolean richtext = false;
    private String text = null;
    private final AnswerId answerId;
    /**
     * Stays -1 until setResponseIndex is called.
     */
    private int index = -1;
    private boolean isSuggested;
    /**
     * Transient, so default serialization skips these two; writeObject and readObject carry them
     * as two trailing booleans.
     */
    private transient boolean isManuallyMarkedAsIncorrect;
    private transient boolean isTeacherResponse = false;
    
    
    private static final Logger LOG = Logger.getLogger(AnswerModel.class.getName());

    /**
     * defaultReadObject restores this from the stream, replacing 2. A stream lacking the field
     * leaves it at 0, because field initializers don't run during deserialization, and readObject
     * then takes the old format path.
     */
    protected int version = 2;
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Version 0 streams carry no trailing booleans, so the answer is taken as a teacher
        // response that is not marked incorrect.
        if (version == 0) {
            isTeacherResponse = true;
            isManuallyMarkedAsIncorrect = false;
        } else {
            // Reads the flags in the order writeObject wrote them; if the stream ends early the
            // failure is logged at INFO and any flag not yet read stays false.
            try {
                isTeacherResponse = in.readBoolean();
                isManuallyMarkedAsIncorrect = in.readBoolean();
            } catch (IOException e) {
                LOG.log(Level.INFO, "Invalid Model Version");
            }
        }
    }
    
    /**
     * The order must match readObject: teacher-response flag first, then the manually-incorrect
     * flag.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(isTeacherResponse);
        out.writeBoolean(isManuallyMarkedAsIncorrect);
    }
    
    /**
     * @return the isSuggested
     */
    public boolean isSuggested() {
        return isSuggested;
    }
    
    /**
     * @return the isTeacherResponse
     */
    public boolean isTeacherResponse() {
        return isTeacherResponse;
    }

    /**
     * @param isTeacherResponse the isTeacherResponse to set
     */
    public void setIsTeacherResponse(boolean isTeacherResponse) {
        this.isTeacherResponse = isTeacherResponse;
    }

    /**
     * @param isSuggested the isSuggested to set
     */
    public void setSuggested(boolean isSuggested) {
        this.isSuggested = isSuggested;
    }

    public AnswerModel(AnswerId answerKey) {
        // Rejecting null keeps getAnswerId non-null, which equals, hashCode and compareTo all rely
        // on.
        if (answerKey == null)
            throw new IllegalArgumentException("answerId cannot be null");

        this.answerId = answerKey;
    }

    public AnswerId getAnswerId() {
        return this.answerId;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isCorrect() {
        return this.correct;
    }

    public void setText(String text) {
        // The assert is checked only when assertions are enabled; otherwise a null is stored as
        // given.
        assert (text != null);
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setRichText(boolean isrich) {
        richtext = isrich;

    }

    public boolean isRichText() {
        return richtext;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public void setResponseIndex(int index) {
        this.index = index;
    }

    public int getResponseIndex() {
        return this.index;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(AnswerModel o) {
        // Equal ids give 0 before the null check, and a null argument fails equals and then raises
        // IllegalArgumentException. Any other pair is ordered by AnswerId, so the ordering agrees
        // with equals.
        if (this.equals(o))
            return 0;
        if (o == null)
            throw new IllegalArgumentException("answer model cannot be null");

        return this.getAnswerId().compareTo(o.getAnswerId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == null)
            return equal;
        if (obj == this)
            return true;
        if (obj instanceof AnswerModel) {
            // Only the ids are compared, so two models with the same AnswerId but different text
            // or correctness are equal.
            equal = this.getAnswerId().equals(((AnswerModel) obj).getAnswerId());
        }
        return equal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Consistent with equals because both derive from the AnswerId, whose hash comes from its
        // answer UUID only.
        return this.getAnswerId().hashCode();
    }
    
    /**
     * Used to memoize a teacher-marked incorrect response in the case of a
     * teacher intentionally marking an answer incorrect.
     * @param isIncorrect
     */
    public void setManuallyMarkedAsIncorrect(boolean isIncorrect) {
        isManuallyMarkedAsIncorrect = isIncorrect;
    }

    /**
     * @return the isManuallyMarkedAsIncorrect
     */
    public boolean isManuallyMarkedAsIncorrect() {
        return isManuallyMarkedAsIncorrect;
    }
}
