package com.quadalin.esi.api.raw;

import com.quadalin.esi.api.config.ServerServices;

import java.net.URL;

/**
 * Can change some central configuration of the platform running this
 * service.
 * 
 *
 */
public interface ServerServicesRegistration extends ServerServices{
	/**
	 * Changes the OSLC base <code>URL</code> used by the ESI platform
	 * @param url new OSLC base <code>URL</code>
	 */
	void setOslcUrl(URL url);

	/**
	 * Changes the REST API base <code>URL</code> used by the ESI platform
	 * @param url new REST API base <code>URL</code>
	 */
	void setRestAPIURL(URL url);

	/**
	 * Changes the URL from which OAuth server can be reached
	 * @param url new Auth server URL
	 */
	void setAuthServerConfigURL(URL url);
        
        /**
        * Sets UI URL
        */ 
        void setConsoleURL(URL url);
	
    /**
     * Marks whether the Java API end point <code>URL</code> was changed.
     * @param javaApiEndPointChange true when java API url changed, false otherwise
     */
    void setJavaAPIEndPointChange(boolean javaApiEndPointChange);
    
    /**
     * Gets information whether java API URL has changed and
     * resets its state.
     * @return true when java API url changed, false otherwise.
     */
    boolean isAndResetJavaAPIEndPointChange();


	/**
	 * Set the format to use in oslc:describedBy
	 * @param f the new format
	 */
	public void setOslcElementUrlFormat(String f);
}
