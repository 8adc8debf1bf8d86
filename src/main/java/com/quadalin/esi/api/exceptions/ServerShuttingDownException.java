package com.quadalin.esi.api.exceptions;

/**
 * The exception rejects request for shutting down server.
 * <P>
 * It has override default message.
 * 
 * @see ApiException
 */
public class ServerShuttingDownException extends ApiException {

    private static final long serialVersionUID = 7868967719649693994L;
    
    /**
     * A constructor of this exception.
     * <P>
     * It set the message to this exception: "The request is rejected because the server is shutting down."
     */
    public ServerShuttingDownException() {
        // Callers that give no message get this fixed text, so every shutdown rejection reads the
        // same unless a caller overrides it.
        super("The request is rejected because the server is shutting down.");
    }
    
    /**
     * A constructor of this exception.
     * <P>
     * @param message  The message for this exception.
     */
    public ServerShuttingDownException(String message) {
        // Lets the server supply its own wording in place of the default.
        super(message);
    }
}
