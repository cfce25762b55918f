package com.ti.education.nspirejdk;

/**
 * Draws math expressions.
 */
public interface IMathRenderer {

    /**
     * Where an expression sits across the space it is drawn in; the code is the number the math
     * editor takes.
     */
    enum Justification {
        LEFT(0), CENTER(1), RIGHT(2);

        /**
         * Kept apart from ordinal(), so reordering the constants does not change the codes the
         * editor receives.
         */
        private final int code;

        Justification(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * LEFT, code 0, is what a caller gets when it names no justification.
     */
    Justification DEFAULT_JUSTIFICATION = Justification.LEFT;
}
