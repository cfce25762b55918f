package com.ti.education.nspirejdk.math;

/**
 * An engine that evaluates math expressions.
 */
public interface IMathEngine {

    /**
     * @return the value of the expression, as text
     */
    String eval(String expression) throws TIMathException;
}
