package com.ti.et.phoenix.jni;

/**
 * A Java object that holds a reference to its counterpart in the engine; -1 means none.
 */
public interface JNIReferencePointer {

    /**
     * Returns -1 when the object has no counterpart in the engine.
     */
    long getRef();

    void setRef(long ref);
}
