package com.ti.et.phoenix.jni;

/**
 * This class is used to return values back from the java application back to the c++ code
 */
public class DialogObject {
	private int[] mValues = new int[0];
	
	public DialogObject(int values[]) {
		// The input is copied, so later changes to the caller's array do not affect the stored
		// values. A null argument throws NullPointerException.
		mValues = values.clone();
	}
	
	public int[] getValues() {
		int[] retVal = null;
		if (null != mValues) {
			retVal = mValues.clone();
		}
		return(retVal);
	}
}
