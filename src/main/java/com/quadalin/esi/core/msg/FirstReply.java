package com.quadalin.esi.core.msg;

/**
 * The reply of first msg.
 * Contains the connection path name of the client handler. 
 *
 */
public class FirstReply {
	private final static long serialVersionUID = 4055253375700330181L;
	
	/**
	 * Set only in the constructor; this path is the reply's only payload.
	 */
	private final String clientHandlerPath;

    public FirstReply(String clientHandlerPath) {
    	this.clientHandlerPath = clientHandlerPath;
    }

    public String getClientHandlerPath() {
    	return clientHandlerPath;
    }
}
