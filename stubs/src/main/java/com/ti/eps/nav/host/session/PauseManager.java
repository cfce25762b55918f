/*
 * Stand-in for the classroom server's pause manager (pausing the running class locks the
 * students' handhelds). Keeps the state and tells its listeners; no handheld is told.
 */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.ClassPeriod;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PauseManager {

    /** Told when the class is paused or resumed. */
    public interface Listener {
        void classPaused(boolean paused);
    }

    public static final int RUNNING = 0;
    public static final int PAUSED = 1;

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<Listener>();
    private static PauseManager instance;

    private int state = RUNNING;

    /** A class that ends while paused is no longer paused. */
    private final ClassSession.Listener sessionListener = new ClassSession.Listener() {
        public void open(ClassPeriod classPeriod) {
        }

        public void close() {
        }

        public void closed() {
            setState(RUNNING);
        }

        public void addUserSession(UserSession userSession) {
        }

        public void removeUserSession(UserSession userSession) {
        }
    };

    private PauseManager() {
    }

    /** The pause manager; the first call has it follow the class sessions. */
    public static synchronized PauseManager getInstance() {
        if (instance == null) {
            instance = new PauseManager();
            ClassSession.addListener(instance.sessionListener);
        }
        return instance;
    }

    /** Stops following the class sessions; the next getInstance starts anew. */
    public static synchronized void unRegisterPauseSessionListener() {
        if (instance != null) {
            ClassSession.removeListener(instance.sessionListener);
            instance = null;
        }
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** {@link #RUNNING} (0) or {@link #PAUSED} (1). */
    public synchronized int getState() {
        return state;
    }

    /** Pauses the running class; does nothing without one. */
    public void pause() {
        if (ClassSession.getCurrent() != null) {
            setState(PAUSED);
        }
    }

    public void resume() {
        setState(RUNNING);
    }

    private void setState(int newState) {
        synchronized (this) {
            if (state == newState) {
                return;
            }
            state = newState;
        }
        for (Listener listener : LISTENERS) {
            listener.classPaused(newState == PAUSED);
        }
    }
}
