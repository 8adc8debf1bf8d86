/*
 * Lists the kinds of change in an object's history, each tied to a byte code from 1 to 4 that
 * getStateValue returns and getState reads back.
 */
package com.quadalin.esi.api;

/**
 * This enum defines the state of the object during change in the object's history.
 */
public enum HistoryState {

    CREATED( (byte) 1 ),
    MODIFIED( (byte) 2 ),
    DELETED( (byte) 3 ),
    RESTORED( (byte) 4 );

    private byte state;

    private HistoryState( byte state ) {
        this.state = state;
    }

    public byte getStateValue() {
        return this.state;
    }
    
    /**
     * Checks the code against each constant in turn, so 3 gives DELETED; any value outside 1 to 4,
     * such as 0, gives null.
     */
    public static HistoryState getState( byte state ) {
        if (HistoryState.CREATED.state == state) {
            return HistoryState.CREATED;
        }
        if (HistoryState.MODIFIED.state == state) {
            return HistoryState.MODIFIED;
        }
        if (HistoryState.DELETED.state == state) {
            return HistoryState.DELETED;
        }
        if (HistoryState.RESTORED.state == state) {
            return HistoryState.RESTORED;
        }
        return null;
    }
}
