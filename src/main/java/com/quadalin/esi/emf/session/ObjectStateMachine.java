/*
 * Tracks the persistence state of session objects as a finite state machine. applyTransition reads
 * an object's current State and runs the handler for the event. The handler updates the tracking
 * sets for new, dirty, detached and detached-restored objects, and the resulting State is then
 * written back to the object. CLEAN and FREE objects sit in no set, and RESTORED objects sit in
 * the new set. Callers read the sets through unmodifiable views and hasPendingChanges. A mode
 * fixed at class load decides whether set writes go through a per-set lock that detects a second
 * writer thread.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.State;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.quadalin.esi.common.debug.Diagnostics;
import com.quadalin.esi.helper.check.Checks;

/**
 * A class helping track which object is 'new', 'dirty' or 'detached'.<br>
 * It makes changes to the relevant {@link Set}s and changes the {@link State} of the {@link FsaObject}.<br>
 * In addition {@link ObjectStateMachine} implements helper methods to get access to the 'new', 'dirty' or 'detached'
 * {@link Set}s containing {@link FsaObject}s that match the respective states.
 */
final class ObjectStateMachine {

    /**
     * How concurrent writes to the tracking sets are checked.<br>
     * <code>CheckMode.OFF</code> does no checking, <code>CheckMode.LOG_ONLY</code> logs a warning when a second
     * writer thread is detected and <code>CheckMode.EXCEPTION</code> additionally throws.
     */
    static enum CheckMode {
        OFF,
        LOG_ONLY,
        EXCEPTION
    }
    
    /**
     * Set once by the static block below from the configured string. Every set created by
     * newTrackingSet, and every add or remove, depends on this value not changing afterwards.
     */
    private static CheckMode mode;
    static {
        // Any string other than the three recognised ones aborts class initialization, so no
        // instance can be created with an unknown setting.
        switch (FsaConfig.CONCURRENT_WRITES_MODE) {
        case "off":
            mode = CheckMode.OFF;
            break;
        case "log-only":
            mode = CheckMode.LOG_ONLY;
            break;
        case "exception":
            mode = CheckMode.EXCEPTION;
            break;
        default:
            throw new RuntimeException("unexpected value for config parameter: " + FsaConfig.CONCURRENT_WRITES_MODE);
        }
    }

	/**
	 * Static so that the nested WriterGuardedSet can also use it for its second-writer warning.
	 */
	private static Logger log = LoggerFactory.getLogger(ObjectStateMachine.class);

	/**
	 * Membership mirrors state: NEW and RESTORED objects are in newSet, DIRTY objects in dirtySet
	 * and DETACHED objects in detachedSet. CLEAN, FREE and GONE objects are in none of them.
	 */
	private final Set<EsiObject> newSet = newTrackingSet();
	private final Set<EsiObject> dirtySet = newTrackingSet();
	private final Set<EsiObject> detachedSet = newTrackingSet();

	/**
	 * Holds DETACHED_RESTORED objects; unlike the other three sets, it is not consulted by
	 * hasPendingChanges.
	 */
	private final Set<EsiObject> detachedRestoredSet = newTrackingSet();

	/**
	 * Relies on mode already being set, which holds because the static block runs before any
	 * instance field initializer. The set type chosen here must match the casts in addLocked and
	 * removeLocked.
	 */
	private Set<EsiObject> newTrackingSet() {
		return (mode != CheckMode.OFF) ?
				new WriterGuardedSet<EsiObject>() :
				new HashSet<EsiObject>();
	}

	/**
	 * Applies the given event to the object and sets the resulting state on it.
	 * Throws if the transition is not allowed from the object's current state.
	 */
	void applyTransition( EsiObject obj, ObjectEvent event ) {
		// Throws ClassCastException for an EsiObject that is not an FsaObject.
		FsaObject fsaObj = (FsaObject)obj;
        State currentState = fsaObj.esiState();
        State newState = null;
        // A null current state makes this switch throw NullPointerException. GONE and CONFLICT
        // reach the empty default, so every event on them ends in the illegal-transition
        // exception.
        switch (currentState) {
            case NEW:
                switch (event) {
					case TOUCH: newState = State.NEW; break;
					case SAVE: newState = newToClean(fsaObj); break;
					case RESET: newState = newToFree(fsaObj); break;
					case DETACH: newState = newToFreeOnDetach(fsaObj); break;
				}
            	break;
            case CLEAN:
				switch (event) {
					case TOUCH: newState = cleanToDirty(fsaObj); break;
					case DETACH: newState = cleanToDetached(fsaObj); break;
					// A clean object is in no tracking set, so destroyClean only marks it gone.
					case DETACHED_BY_OTHER: newState = destroyClean(fsaObj); break;
					case LOAD: newState = State.CLEAN; break;
				}
			break;
            case DIRTY:
				switch (event) {
					case TOUCH: newState = State.DIRTY; break;
					case DETACH: newState = dirtyToDetached(fsaObj); break;
					case SAVE: newState = saveDirty(fsaObj); break;
					case RESET: newState = dirtyToClean(fsaObj); break;
					// LOAD on a DIRTY or DETACHED object yields CONFLICT without touching any set,
					// so the exception below leaves both the sets and the object's state
					// unchanged.
					case LOAD: newState = State.CONFLICT; break;
					case DETACHED_BY_OTHER: newState = destroyDirty(fsaObj); break;
				}
			break;
            case DETACHED:
				switch (event) {
					case TOUCH: newState = State.DETACHED; break;
					case ATTACH: newState = detachedToDirty(fsaObj); break;
					case RESET: newState = detachedToClean(fsaObj); break;
					case SAVE: newState = removeDetachedAndDestroy(fsaObj); break;
					case DETACHED_BY_OTHER: newState = destroyDetached(fsaObj); break;
					case LOAD: newState = State.CONFLICT; break;
				}
			break;
            case DETACHED_RESTORED:
				switch (event) {
					case TOUCH: newState = State.DETACHED_RESTORED; break;
					case ATTACH: newState = detachedRestoredToRestored(fsaObj); break;
					case RESET: newState = detachedRestoredDestroy(fsaObj); break;
				}  
			break;
            case RESTORED:
				switch (event) {
					case TOUCH: newState = State.RESTORED; break;
					case DETACH: newState = newToDetachedRestored(fsaObj); break;
					case RESET: newState = newDestroy(fsaObj); break;
					case SAVE: newState = newToCleanRestore(fsaObj); break;
				}
			break;
            case FREE:
				switch (event) {
					case ATTACH: newState = freeToNew(fsaObj); break;
					// RESTORE on a FREE object goes straight to DETACHED_RESTORED; only a later
					// ATTACH moves it into newSet as RESTORED.
					case RESTORE: newState = cleanToDetachedRestored(fsaObj); break;
					case LOAD: newState = State.CLEAN; break;
					case TOUCH: newState = State.FREE; break;
				}
			break;
			default:
		}

		// Any event not listed for the current state leaves newState null. For example, ATTACH on
		// a CLEAN object falls through its inner switch and lands here.
		if ( null == newState ) {
			throw new StoreStateException(String.format("Illegal transition in FSA: state %s, trans %s, object %s",
						currentState, event, fsaObj));
		}

		if (newState == State.CONFLICT) {
			throw new UnsupportedOperationException("FSA transition yielded CONFLICT, but this state is not yet supported");
		}

		// The state is written last, after the handler has already changed the tracking sets.
		fsaObj.esiState(newState);
	}

	private State detachedToClean(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, detachedSet);
		Checks.checkEquals("remove operation failed", true, removed);
		return State.CLEAN;
	}

	private State dirtyToClean(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, dirtySet);
		Checks.checkEquals("remove operation failed", true, removed);
		return State.CLEAN;
	}

	private State newToFree(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, newSet);
		Checks.checkEquals("remove operation failed", true, removed);
		return State.FREE;
	}

	private State destroyDetached(FsaObject fsaObj) {
		// The removal result is not checked here, so a DETACHED object missing from detachedSet
		// still ends as GONE.
		removeTracked(fsaObj, detachedSet);
		fsaObj.gone();
		return State.GONE;
	}

	private State destroyDirty(FsaObject fsaObj) {
		removeTracked(fsaObj, dirtySet);
		fsaObj.gone();
		return State.GONE;
	}

	private State destroyClean(FsaObject fsaObj) {
		fsaObj.gone();
		return State.GONE;
	}

	private State removeDetachedAndDestroy(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, detachedSet);
		Checks.checkEquals("remove operation failed", true, removed);
		fsaObj.gone();
		return State.GONE;
	}

	private State detachedToDirty(FsaObject fsaObj) {
		// The removal result is ignored and the add runs regardless, so the object ends in
		// dirtySet either way.
		removeTracked(fsaObj, detachedSet);
		addTracked(fsaObj, dirtySet);
		return State.DIRTY;
	}

	private State saveDirty(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj,dirtySet);
		Checks.checkEquals("remove operation failed", true, removed);
		return State.CLEAN;
	}

	private State dirtyToDetached(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, dirtySet);
		Checks.checkEquals("remove operation failed", true, removed);
		addTracked(fsaObj, detachedSet);
		return State.DETACHED;
	}

	private State cleanToDirty(FsaObject fsaObj) {
		addTracked(fsaObj, dirtySet);
		return State.DIRTY;
	}

	private State cleanToDetached(FsaObject fsaObj) {
		addTracked(fsaObj, detachedSet);
		return State.DETACHED;
	}

	private State newToFreeOnDetach(FsaObject fsaObj) {
		removeTracked(fsaObj, newSet);
		return State.FREE;
	}

	private State freeToNew(FsaObject fsaObj) {
		addTracked(fsaObj, newSet);
		return State.NEW;
	}

	private State newToClean(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, newSet);
		Checks.checkEquals("remove operation failed", true, removed);
		return State.CLEAN;
	}

	private State cleanToDetachedRestored(FsaObject fsaObj) {
		addTracked(fsaObj, detachedRestoredSet);
		return State.DETACHED_RESTORED;
	}

	private State detachedRestoredToRestored(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, detachedRestoredSet);
		Checks.checkEquals("remove operation failed", true, removed);
		// Restored objects are tracked in newSet, so they count as pending changes until SAVE,
		// RESET or DETACH removes them again.
		addTracked(fsaObj, newSet);
		return State.RESTORED;
	}

	private State newToDetachedRestored(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, newSet);
		Checks.checkEquals("remove operation failed", true, removed);
		addTracked(fsaObj, detachedRestoredSet);
		return State.DETACHED_RESTORED;
	}
	private State newToCleanRestore(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, newSet);
		Checks.checkEquals("remove operation failed", true, removed);

		return State.CLEAN;
	}

	private State newDestroy(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, newSet);
		Checks.checkEquals("remove operation failed", true, removed);
		fsaObj.gone();
		return State.GONE;
	}

	private State detachedRestoredDestroy(FsaObject fsaObj) {
		boolean removed = removeTracked(fsaObj, detachedRestoredSet);
		Checks.checkEquals("remove operation failed", true, removed);
		fsaObj.gone();
		return State.GONE;
	}

	/**
	 * Each accessor returns a read-only view of the live set, so later transitions show through
	 * it. Iterating a view is not covered by the writer lock.
	 */
	public Set<EsiObject> newObjects() {
		return Collections.unmodifiableSet(newSet);
	}

	public Set<EsiObject> dirtyObjects() {
		return Collections.unmodifiableSet(dirtySet);
	}

	public Set<EsiObject> detachedObjects() {
		return Collections.unmodifiableSet(detachedSet);
	}

	public Set<EsiObject> detachedRestoredObjects() {
		return Collections.unmodifiableSet(detachedRestoredSet);
	}

	/**
	 * Returns true if there have been changes to commit. New objects, dirty objects or detached objects.
	 */
	public boolean hasPendingChanges() {
		// Example: with one object DETACHED_RESTORED and the other three sets empty, this returns
		// false.
		return !newSet.isEmpty() || !dirtySet.isEmpty() || !detachedSet.isEmpty();
	}

    private void addTracked(EsiObject object, Set<EsiObject> set) {
        // With mode OFF the sets are plain HashSets, so the WriterGuardedSet cast in addLocked
        // must be avoided.
        if (mode != CheckMode.OFF)
            addLocked(object, set);
        else
            set.add(object);
    }

    /**
     * acquireWriter is called before the try. When it throws in EXCEPTION mode without holding the
     * lock, the finally block therefore never unlocks a lock this thread did not take.
     */
    private void addLocked(EsiObject object, Set<EsiObject> trackingSet) {
        ((WriterGuardedSet) trackingSet).acquireWriter();
        try {
            trackingSet.add(object);
        } finally {
            ((WriterGuardedSet) trackingSet).releaseWriter();
        }
    }

    private boolean removeTracked(EsiObject object, Set<EsiObject> set) {
        if (mode != CheckMode.OFF)
            return removeLocked(object, set);
        else
            return set.remove(object);
    }

    /**
     * Same lock pattern as addLocked, returning whether the object was actually in the set.
     */
    private boolean removeLocked(EsiObject object, Set<EsiObject> trackingSet) {
        ((WriterGuardedSet) trackingSet).acquireWriter();
        try {
            return trackingSet.remove(object);
        } finally {
            ((WriterGuardedSet) trackingSet).releaseWriter();
        }
    }

    /**
     * This flavor of HashSet ensures that only one thread at a time is allowed to make modifications.
     */
    private static class WriterGuardedSet<T> extends HashSet<T> {

        private static final long serialVersionUID = 1L;

        /**
         * One lock per set, so writers to different sets never contend with each other.
         */
        private final Lock lock = new ReentrantLock();

        void acquireWriter() {
            // tryLock succeeds at once when the lock is free or already held by this thread, so
            // only a write that overlaps another thread's add or remove is reported.
            if (!lock.tryLock()) {
                String warn = "second writer thread detected in FSA; don't use multiple writer threads\n"
                    + Diagnostics.threadDetails();
                log.warn(warn);
                // In EXCEPTION mode this throws without the lock held; otherwise it blocks until
                // the other writer finishes and then proceeds.
                if (mode == CheckMode.EXCEPTION)
                    throw new RuntimeException(warn);
                lock.lock();
            }
        }

        /**
         * Valid only on the thread that acquired the lock; ReentrantLock throws
         * IllegalMonitorStateException otherwise.
         */
        void releaseWriter() {
            lock.unlock();
        }
    }
}
