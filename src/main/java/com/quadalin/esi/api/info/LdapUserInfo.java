package com.quadalin.esi.api.info;

/**
 * An interface that holds the user information.
 */
public interface LdapUserInfo {
    
    /**
     * Gets the user name.
     * <P>
     * @return  The user name.
     */
    public String getUserName();
    /**
     * Gets the user DN.
     * <P>
     * @return  The user DN.
     */
    public String getUserDN();
    
    /**
     * Gets the full name.
     * <P>
     * @return  The full name.
     */
    public String getFullName();
    
    /**
     * Gets the user department.
     * <P>
     * @return  The user department.
     */
    public String getDepartment();
    
    /**
     * Gets the user email.
     * <P>
     * @return  The user email.
     */
    public String getEmail();
    
    /**
     * Gets the mobile number.
     * <P>
     * @return  The mobile number.
     */
    public String getMobile();
}
