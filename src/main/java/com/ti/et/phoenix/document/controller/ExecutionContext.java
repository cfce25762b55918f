package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.jni.ApplWrapper;

/**
 * An engine execution context: the engine-side state in which one document runs. It is created in
 * the engine when constructed and lives until {@link #delete()}.
 */
public class ExecutionContext {

    /** The first context created; the engine's default one, deleted at shutdown. */
    private static ExecutionContext defaultExecContext;

    private final long mId;
    private boolean mDeleted;

    /**
     * Creates a context in the engine.
     *
     * @param dmType the engine's document mode type for the context
     */
    public ExecutionContext(int dmType) {
        // The engine context is created before the default is chosen. If creation throws, no
        // default is set.
        mId = ApplWrapper.createExecutionContext(dmType);
        // Locked on the class so two contexts created at once cannot both become the default.
        synchronized (ExecutionContext.class) {
            if (defaultExecContext == null) {
                defaultExecContext = this;
            }
        }
    }

    /**
     * @return the engine's id of the context
     */
    public long getId() {
        return mId;
    }

    /**
     * Deletes the context in the engine; later calls do nothing.
     */
    public synchronized void delete() {
        // The flag keeps one id from being deleted twice in the engine. The synchronized method
        // stops two threads from both passing the check.
        if (!mDeleted) {
            mDeleted = true;
            ApplWrapper.deleteExecutionContext(mId);
        }
    }

    /**
     * Deletes the default context if it still exists.
     */
    public static void deleteDefaultExecContext() {
        ExecutionContext context;
        // The default is read and cleared under the lock, so only one caller deletes it. The next
        // context created then becomes the new default.
        synchronized (ExecutionContext.class) {
            context = defaultExecContext;
            defaultExecContext = null;
        }
        if (context != null) {
            context.delete();
        }
    }
}
