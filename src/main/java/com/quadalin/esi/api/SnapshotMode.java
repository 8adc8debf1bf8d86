package com.quadalin.esi.api;

/**
 * Mode for cache snapshot.
 */
public enum SnapshotMode {
    /**
     * Only changes for runtime objects
     */
    CHANGES,
    /**
     * Changes and all objects that are loaded and not in {@link State#FREE} state
     */
    LOADED,
    /**
     * Changes and all objects
     */
    COMPLETE
    ;
}
