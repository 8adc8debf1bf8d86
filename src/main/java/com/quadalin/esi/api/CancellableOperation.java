package com.quadalin.esi.api;

/**
 * Interface defines the operation that has the capability of being cancelled by
 * the clients during the execution of the operation.
 */
public interface CancellableOperation {

    public void cancel();

    /**
     * Reports whether cancel was requested. isCompleted is a separate query.
     */
    public boolean isCancel();

    public Exception getException();

    public boolean isCompleted();

    public void waitUntilDone();

    public String getDescription();
}
