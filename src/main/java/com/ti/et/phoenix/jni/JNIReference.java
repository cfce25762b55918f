package com.ti.et.phoenix.jni;

/**
 * Phoenix internal only JNI reference class.
 * 
 *
 */
public final class JNIReference {

	/**
	 * Set JNI reference for a JNIReferencePointer.
	 * 
	 * @param ref JNI reference
	 */
	public static void setJNIRef(JNIReferencePointer pointer, long ref) {

		if (pointer != null) {
			// Zero is stored as -1, so -1 marks "no reference" both for a null pointer and for a
			// zero ref.
			if (ref == 0) ref = -1;
			pointer.setRef(ref);
		}
	}

	/**
	 * Get JNI reference for a pointer.
	 * 
	 * @param pointer the JNIReferencePointer
	 * @return <br>value: if it has associated JNI reference
	 *         <br>-1: if no JNI reference associated 
	 */
	public static long getJNIRef(JNIReferencePointer pointer) {

		// -1 for a null pointer as well.
		return pointer != null ? pointer.getRef() : -1;
	}
}
