/*
 * Evaluates math expression strings, or checks two expressions for equivalence, by calling static
 * methods of ApplWrapper, and each of the three eval methods makes that call on the Swing event
 * dispatch thread. A caller already on that thread runs the Runnable directly; any other caller
 * blocks in SwingUtilities.invokeAndWait until the Runnable has finished. The answer comes back
 * through a one-element array or a static field that the Runnable writes. Interruption, and any
 * exception thrown inside the Runnable, reach the caller as a RuntimeException that wraps the
 * cause.
 */
package com.ti.et.nav.math;

import com.ti.education.nspirejdk.math.IMathEngine;
import com.ti.education.nspirejdk.math.TIMathException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.Settings;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class TINSpireCASMathEngine implements IMathEngine 
{
         
    public AngleFormat getAngleFormatMode() {
        throw new RuntimeException("Not implemented");    
    }

    public Complex getComplexMode() {
        throw new RuntimeException("Not implemented");
    }

    public Computation getComputationMode() {
        throw new RuntimeException("Not implemented");
    }

    public String getName() {
        throw new RuntimeException("Not implemented");
    }

    public NumberFormat getNumberFormatMode() {
        throw new RuntimeException("Not implemented");
    }

    public Units getUnitsMode() {
        throw new RuntimeException("Not implemented");
    }

    public void release() throws TIMathException {
        throw new RuntimeException("Not implemented");
    }

    public void setAngleFormatMode(AngleFormat af) {
        throw new RuntimeException("Not implemented");
    }

    public void setComplexMode(Complex c) {
        throw new RuntimeException("Not implemented");
    }

    public void setComputationMode(Computation c) {
        throw new RuntimeException("Not implemented");
    }

    public void setDefaultModes() {
        throw new RuntimeException("Not implemented");
    }

    public void setNumberFormatMode(NumberFormat nf) {
        throw new RuntimeException("Not implemented");
    }

    public void setUnitsMode(Units u) {
        throw new RuntimeException("Not implemented");
    }

    public String eval(final String expression) throws TIMathException {
    	// Null input yields null and an empty string is returned unchanged, so ApplWrapper is
    	// never called with either.
    	if( null == expression )return null;
    	if( expression.length() == 0 ) return expression;
    	
    	// Thread safety is important, so do the eval on the EDThread.
    	final String result[] = {null};
    	
    	// An anonymous class cannot assign a local variable, so the result travels through the
    	// final one-element array, and it is read only after the Runnable has completed.
    	Runnable r = new Runnable() {
    		public void run() {
    			result[0] = ApplWrapper.evalExpression( expression );
    		}
    	};
        // SwingUtilities.invokeAndWait throws an Error when called from the event dispatch thread
        // itself, so on that thread the Runnable is run inline.
        if(SwingUtilities.isEventDispatchThread()) {
      	   r.run();  // Don't bother dispatching the call !!
         }
        else {
        	try {
        		SwingUtilities.invokeAndWait(r);
        	} catch(InterruptedException e) {
        		
        		throw new RuntimeException("Interrupted" , e );                		
        	} catch(InvocationTargetException e) {

        		// An exception thrown by evalExpression arrives wrapped in
        		// InvocationTargetException; both failure kinds are rethrown unchecked rather than
        		// as TIMathException.
        		throw new RuntimeException("ITE" , e );
        	}
        }
    	return result[0];
    }

    /**
     * Holds the answer of the two-expression eval; it is static, so every instance shares it, and
     * the Runnable writes it before the method reads it back.
     */
    private static boolean result = false;

    public boolean eval(final String expression1, final String expression2 )
            throws TIMathException {
        // Null or empty text on either side returns false without calling ApplWrapper, so an empty
        // pair never counts as equivalent.
        if (null == expression1 || null == expression2) {
            return false;
        } else if (expression1.length() == 0 || expression2.length() == 0) {
            return false;
        }

        // Thread safety is important, so do the eval on the EDThread.
    	Runnable r = new Runnable() {
    		public void run() {
    			result = ApplWrapper.areExpressionsEquivalent(expression1, expression2);
    		}
    	};
        // Same dispatch as the single-expression eval: inline on the event dispatch thread,
        // otherwise a blocking invokeAndWait.
        if(SwingUtilities.isEventDispatchThread()) {
      	   r.run();  // Don't bother dispatching the call !!
         }
        else {
        	try {
        		SwingUtilities.invokeAndWait(r);
        	} catch(InterruptedException e) {
        		
        		throw new RuntimeException("Interrupted" , e );                		
        	} catch(InvocationTargetException e) {

        		throw new RuntimeException("ITE" , e );
        	}
        }
    	return result;
    }

    public String eval(final String expression, final Object docSettings )
            throws TIMathException {

    	if( null == expression ) return null;
    	if( expression.length() == 0) return expression;
    	
    	// Any docSettings that is not a Settings, including null, makes the method return the
    	// expression unevaluated.
    	if(!(docSettings instanceof Settings)) return expression;
    	
    	// Thread safety is important, so do the eval on the EDThread.
    	final String result[] = {null};
    	
    	Runnable r = new Runnable() {
            public void run() {

                // The cast cannot fail because of the instanceof check above; both parameters are
                // final so the Runnable can capture them.
                result[0] = ApplWrapper.evalExpressionWithSettings(expression,
                        (Settings) docSettings);
    		}
    	};
        if(SwingUtilities.isEventDispatchThread()) {
      	   r.run();  // Don't bother dispatching the call !!
         } else {
        	try {
        		SwingUtilities.invokeAndWait(r);
        	} catch(InterruptedException e) {
        		
        		throw new RuntimeException("Interrupted" , e );                		
        	} catch(InvocationTargetException e) {

        		throw new RuntimeException("ITE" , e );
        	}
        }  	
    	
        return result[0];
    }

    public String[] eval(String[] string) throws TIMathException {
        throw new RuntimeException("Not implemented");
    }
 }
