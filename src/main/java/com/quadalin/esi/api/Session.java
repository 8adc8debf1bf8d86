package com.quadalin.esi.api;

import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.api.health.ClusterHealth;
import com.quadalin.esi.api.info.HostInfo;
import com.quadalin.esi.api.license.LicenseManager;
import com.quadalin.esi.api.locking.LockManager;
import com.quadalin.esi.api.preload.PreloadingPolicy;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Is used to manipulate (create,edit,delete) resources. Each session is connected to only one
 * modelserver instance. Session has access to different resource sets associated with particular
 * session (each with different server connection).
 * <p/>
 * Each session can be opened/closed only if {@link LicenseManager} allows to have more sessions
 * associated with particular {@link LicenseMode license mode}. Additionally maximum number of
 * sessions on server can be limited.
 *
 */
public interface Session {

    /**
     * Gets the resource set of the current session. If session is not opened it will be null
     *
     * @return the resource set of the opened session or null if session is closed
     */
    public EsiResourceSet getResourceSet();

    /**
     * Return mode under which session works. Client can work in "Floating", "Named user",
     * "Enterprise" or "Anonymous" license mode.
     */
    public LicenseMode getLicenseMode();

    /**
     * Identifies this session. getClusterID identifies the cluster it connects to.
     */
    public UUID getSessionID();

    /**
     * Returns the unique ID of cluster this Session connects to. If exception is thrown during this method, also the
     * session should be closed.
     *
     * @return Unique ID of cluster
     */
    public UUID getClusterID();

    /**
     * Host currently connected to. getActiveHosts lists the hosts as HostInfo values.
     */
    public String getConnectedHost();

    /**
     * Returns username used for creating this Session. Username provded from EsiCommander if obtained during
     * login request from server, and since username from server is Case-Insensitive it always will be provided in
     * lower-case.
     *
     * @return Username provided to this Session, username will be case-insensitive
     */
    public String getUsername();

    /**
     * Checks if provided username matches username under this session was created.
     *
     * @param username username in question to check if it is correct sessions username.
     * @return True if provided username matches username provided at creating this session.
     */
    public boolean isUsernameMatchesTokenUsername( String username );

    /**
     * Managers are obtained from the session, and RepositoryManager requires a valid session for
     * every operation.
     */
    public RepositoryManager getRepositoryManager();

    /**
     * User management for the session's user. Permission checks for it are in getAccessManager.
     */
    public UserManager getUserManager();

    /**
     * Gets the access manager used to check and manage permissions and roles.
     *
     * @return
     */
    public AccessManager getAccessManager();

    /**
     * Gets service by a given interface name. There are many services defined for Session like:
     * <ul>
     * <li>ClusterService</li>
     * <li>UserManagementService</li>
     * <li>RepositoryService</li>
     * </ul>
     *
     * @param <T> Generic type of an interface for the service.
     * @param serviceName Type of a service based on interface that service provides.
     * @return an instance of service.
     */
    public <T> T getService( Class<T> serviceName );

    /**
     * String-keyed counterpart of getService. It returns Object, so the caller casts, and a wrong
     * type shows up only as a ClassCastException at run time.
     */
    public Object getServiceByName( String name );

    /**
     * SSL configuration for this session. getKeyStore and the deprecated getSslConfig give the
     * values it was opened with.
     */
    public SslConfigManager getSslConfigManager();

    public VersionControlManager getVersionControlManager();

    /**
     * Opens the session by authenticating the user on a given server. No SSL will be used.
     * For secure session {@link #open(String, String, SslClientConfig)} method
     * should be used instead.
     * 
     * @param hostname Name or IP address of the server to which connection
     * will be made.
     * @param username Username which will be used for accessing repository.
     * @param pathToToken Path to the token used for authentication.
     * @return True if operation was successful otherwise false. When operation return
     * false it is recommended not to use this session, meaning not to execute
     * any operation for this session. If result is false operation error can
     * be found in log file.
     */
    @Deprecated
    public boolean open( String hostname, String username, String pathToToken );

    /**
     * Per the class comment, opening and closing sessions is limited by this manager according to
     * the license mode.
     */
    public LicenseManager getLicenseManager();

    /**
     * Opens the session by authenticating the user on a given server. Username and
     * password will be sent to the server in a plain text.
     * <p/>
     * Set of keys and certificates on the client side are required for communication
     * over encrypted SSL channel.
     * 
     * @param hostnameOrIPAddress Name or IP address of the server to which connection
     * will be made.
     * @param username Username which will be used for accessing repository.
     * @param password Password associated with given username. Password will be send
     * in plain text.
     * @param sslConfig SSL options. Must be defined for a later {@link ESI#getServerServices(String, SslClientConfig)}
     * @return True if operation was successful otherwise false. When operation return
     * false it is recommended not to use this session, meaning not to execute
     * any operation for this session. If result is false operation error can
     * be found in log file.
     */
    @Deprecated
    public boolean open( String hostnameOrIPAddress, String username, String password, SslClientConfig sslConfig );

    /**
     * Opens the session by authenticating the user on a given server. Password will
     * not be send to the server, but will be asked for if user does match.
     * <p/>
     * Empty constructor for SessionConfigurator uses defaults values from configs.
     * This can be changed at any time by creating new session configurator and calling {@link #open(com.quadalin.esi.api.SessionConfigurator)
     * }.
     * 
     * @param hostname Name or IP address of the server to which connection will be made.
     * This string can be in format 'server:port' or just 'server' in which
     * case port from config will be taken. Server names will be resolved
     * by DNS or hosts system files.
     * @param username Username which will be used for accessing repository.
     * @return True if operation was successful otherwise false. When operation return
     * false it is recommended not to use this session, meaning not to execute
     * any operation for this session. If result is false operation error can
     * be found in log file.
     */
    @Deprecated
    public boolean open( String hostname, String username );

    /**
     * Opens the session by authenticating the user on a given server. Password will
     * not be send to the server, but will be asked for if user does match.
     * <p/>
     * Set of keys and certificates on the client side are required for communication
     * over encrypted SSL channel.
     * 
     * @param hostname Name or IP address of the server to which connection will be made.
     * This string can be in format 'server:port' or just 'server' in which
     * case port from config will be taken. Server names will be resolved
     * by DNS or hosts system files.
     * @param username Username which will be used for accessing repository.
     * @param sslConfig SSL options. Must be defined for a later {@link ESI#getServerServices(String, SslClientConfig)}
     * @return True if operation was successful otherwise false. When operation return
     * false it is recommended not to use this session, meaning not to execute
     * any operation for this session. If result is false operation error can
     * be found in log file.
     */
    @Deprecated
    public boolean open( String hostname, String username, SslClientConfig sslConfig );

    /**
     * Opens unauthenticated connection by using provided sessionConfigurator. This
     * constructor will use settings from provided SessionConfigurator or default one from configs.
     *
     * @param sessionConfigurator configurator with all properties required to open session
     * @return
     */
    public boolean open( SessionConfigurator sessionConfigurator );

    /**
     * Closes the current session. Session can be closed only when it does not have any resource opened. In this case closing session will cause exception to be
     * thrown.
     */
    public void close();

    /**
     * Closes the session without notifying the server. Resources of the session shell use cached values instead and they will have older objects and/or older
     * revisions.
     * <p/>
     * Called by ServerAccessor in case of its exit due to connectivity loss.
     */
    public void offline();

    /**
     * Current commanders session state. Values to get as a result of this method are defined in {@link SessionState} enum where are listed all possible state in
     * which this session can be during process life.
     *
     * @return SessionState of this session.
     */
    public SessionState getState();

    /**
     * Adds the connection listener on a given session.
     *
     * @param connectionEventListener Connection listener that step when session is closed.
     */
    public void addConnectionListener( ConnectionListener connectionEventListener );

    /**
     * Removes the connection listener on a given session.
     *
     * @param connectionEventListener Connection listener that will not step after removing listener from session.
     */
    public void removeConnectionListener( ConnectionListener connectionEventListener );

    /**
     * Removes all connection listeners on a given session.
     * Session becomes non interested in any notification regarding this.
     */
    public void removeAllConnectionListeners();

    /**
     * Gets the latest {@link PreloadingPolicy} of this Session.
     *
     * @return {@link PreloadingPolicy} of Session
     */
    public PreloadingPolicy getPreloadingPolicy();

    /**
     * Cache manager for this session's server. The CacheManager comment says each one manages the
     * cache of a single server.
     */
    public CacheManager getCacheManager();

    /**
     * Reconnect the session with the server. Reconnect is performed in same way as during automatic reconnect,
     * and if server is available commander restores editing status for all resources with which it was connected before reconnect/close. Possible that some
     * changes may be omitted during reconnecting if user is not in collaborative lock with some of them. Notification are received if code listens to this
     * method as described in {@link Session#addConnectionListener(com.quadalin.esi.api.ConnectionListener) }.
     * <p/>
     * In case the reconnect operation fails there is no incremental change to state of this commander.
     */
    public void reconnect();

    public List<HostInfo> getActiveHosts();

    /**
     * The caller should close the returned stream.
     */
    public InputStream getLogStream( String level );

    /**
     * Turns on or off the automatic reconnect described for CONNECTION_LOST. reconnect() performs
     * the same steps on demand.
     */
    public void setAutoReconnectEnabled( boolean enabled );

    /** When using EsiKerberosClient provides the returned SslClientConfig from EsiKerberosClient.login(PasswordAuthentication, SslClientConfig)
     * method. For secure session encryption uses SSL protocol for which keys and certificates are required to set up the encryption 
     * channel. Connecting to server using secure connection will look for keystore {@code keystoreName.keystore} 
     * and {@code keystoreName.keystore.conf} in the classpath.
     *
     * @return the last SealedSslConfig used for {@link Session#open(String, String, SslClientConfig)} method.
     * @Deprecated in favor of {@link #getKeyStore()}
     */
    @Deprecated
    public SslClientConfig getSslConfig();

    /** Provides the KeyStore object which was passed to {@link ESI#getServerServices(String, boolean, KeyStore)} method.
     * For secure session encryption uses SSL protocol for which keys and certificates are required to set up the encryption 
     * channel. Connecting to server using secure connection will look for keystore {@code keystoreName.keystore} 
     * and {@code keystoreName.keystore.conf} in the classpath.
     *
     * @return KeyStore object
     */
    public KeyStore getKeyStore();

    /**
     * Lock manager for this session.
     */
    public LockManager getLockManager();
    

    /**
     * Returns current cluster health info about cluster, type of ESC and nodes.
     * To check if cluster health info can be received use {@link NomagicSecurityManager#checkClusterHealthAvailable()} check method.
     * In case of checking health information without having permission, method will throw exception form permission check method.
     *
     * @return Cluster, with detailed information about its status and node status
     */
    public ClusterHealth getClusterHealth();

    /**
     * Provides detailed info od versions of services used. Returned map contains data about version information about following services:
     * <ul>
     *   <li> MSE </li>
     *   <li>   ESI </li>
     *   <li>   ESC into which client is connected </li>
     *   <li>   Repository </li>
     * </ul>
     *
     * @return Map with services and their version
     */
    public Map< String, String > getVersionInfo();
    
    /**
     * Returns set of capabilities which not have quite useful name but holds information which selected service is available.
     * 
     * @return Capabilities of server available for used session.
     */    
    public Set< String > getCapabilities();
    

}
