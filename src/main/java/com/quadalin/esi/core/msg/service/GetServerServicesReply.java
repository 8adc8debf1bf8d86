/*
 * Carries the URLs of the server's services in five mutable fields. No constructor sets them, so
 * each one stays null until its setter runs, and it is read back through the matching getter.
 */
package com.quadalin.esi.core.msg.service;

public class GetServerServicesReply
{
    private static final long serialVersionUID = -6738476864326721011L;

    private String authServerConfigUrl;
    private String consoleUrl;
    private String oslcElementUrlPattern;
    private String oslcUrl;
    private String osmcUrl;
    
    /**
     * @return authentication server configuration url
     */
    public String getAuthServerConfigUrl()
    {
        return authServerConfigUrl;
    }

    /**
     * @return web console url
     */
    public String getConsoleUrl()
    {
        return consoleUrl;
    }

    /**
     * @return oslc url for an element.
     */
    public String getOslcElementUrlFormat()
    {
        // Returns the value stored by setOslcElementUrlPattern. The getter name says "Format" and
        // the setter says "Pattern", but both use the same field.
        return oslcElementUrlPattern;
    }

    /**
     * @return oslc url.
     */
    public String getOslcUrl()
    {
        return oslcUrl;
    }

    /**
     * @return osmc url.
     */
    public String getOsmcUrl()
    {
        return osmcUrl;
    }

    public void setAuthServerConfigUrl(String authServerConfigUrl)
    {
        this.authServerConfigUrl = authServerConfigUrl;
    }

    public void setConsoleUrl(String consoleUrl)
    {
        this.consoleUrl = consoleUrl;
    }

    public void setOslcElementUrlPattern(String oslcElementUrlPattern)
    {
        this.oslcElementUrlPattern = oslcElementUrlPattern;
    }

    public void setOslcUrl(String oslcUrl)
    {
        this.oslcUrl = oslcUrl;
    }

    public void setOsmcUrl(String osmcUrl)
    {
        this.osmcUrl = osmcUrl;
    }
}
