/*
 * Builds client sessions and wires each one with its full set of services. The openSession
 * overloads fill in a null SSL config and LicenseMode.FULL where they are left out, then create
 * the session through newSession and open it. createSession, openSessionForCluster and
 * openDefaultSession return sessions without opening them. Every session built by one factory
 * shares a single lazily created ModelCache, whose directory can be set through setCachePath.
 * After the built-in services, the extension handlers named by StreamConfig add further services.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.AccessManager;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.RawEsiCommander;
import com.quadalin.esi.api.RepositoryManager;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionFactory;
import com.quadalin.esi.api.SslConfigManager;
import com.quadalin.esi.api.UserConfigManager;
import com.quadalin.esi.api.UserManager;
import com.quadalin.esi.api.VersionControlManager;
import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.api.license.LicenseManager;
import com.quadalin.esi.api.locking.LockManager;
import com.quadalin.esi.client.core.access.cache.AccessManagerImpl;
import com.quadalin.esi.client.core.access.cache.CacheLoader;
import com.quadalin.esi.client.core.access.cache.CacheManagerDelegate;
import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.client.core.access.cache.LicenseClient;
import com.quadalin.esi.client.core.access.cache.LockClient;
import com.quadalin.esi.client.core.access.cache.ModelManager;
import com.quadalin.esi.client.core.access.cache.RemoteUserManager;
import com.quadalin.esi.client.core.access.cache.RemoteVersionControlManager;
import com.quadalin.esi.client.core.session.cache.RepositoryManagerImpl;
import com.quadalin.esi.client.core.access.cache.RequestHandler;
import com.quadalin.esi.client.core.access.cache.ServerConnection;
import com.quadalin.esi.client.core.access.cache.SslConfigManagerImpl;
import com.quadalin.esi.client.core.access.cache.UserConfigManagerImpl;
import com.quadalin.esi.client.core.cache.EntryCache;
import com.quadalin.esi.common.util.FileUtils;
import com.quadalin.esi.emf.EsiResourceSetImpl;
import com.quadalin.esi.emf.internal.core.ModelCache;
import com.quadalin.esi.emf.internal.core.ModelService;
import com.quadalin.esi.helper.util.ArgumentValidator;
import com.quadalin.esi.helper.util.osgi.BundleLocator;
import com.quadalin.esi.stream.internal.StreamService;

import java.nio.file.Path;
import java.util.UUID;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SessionFactoryImpl implements SessionFactory {

	/**
	 * Created on first use and shared by all sessions of this factory; reached through
	 * getOrCreateCache.
	 */
	private ModelCache cache;

	private static final Logger LOG = LoggerFactory.getLogger(SessionFactoryImpl.class);

	/**
	 * Holds the path given before the cache exists; once the cache is created, path changes go to
	 * the cache itself.
	 */
	private String cachePath;

	@Override
	public Session openSession(String address, String userName, String password) {
		// The cast picks the SslClientConfig overload over the LicenseMode one, since a bare null
		// would be ambiguous.
		return openSession(address, userName, password, (SslClientConfig) null);
	}

	@Override
	public Session openSession(String address, String userName, String password, SslClientConfig sslClientConfig) {
		return openSession(address, userName, password, sslClientConfig, LicenseMode.FULL);
	}

	@Override
	public Session openSession(String address, String userName, String password, LicenseMode mode) {
		return openSession(address, userName, password, null, mode);
	}

	@Override
	public Session openSession(String address, String userName, String password, SslClientConfig sslClientConfig,
			LicenseMode mode) {
		// No cluster ID is given here, unlike openSessionForCluster.
		ClientSession session = newSession(mode, null);
		// The session is opened only after registerServices, so all services exist during the
		// open.
		session.open(address, userName, password, sslClientConfig);
		return session;
	}

	@Override
	public Session openSession(String address, String userName) {
		return openSession(address, userName, (SslClientConfig) null);
	}

	@Override
	public Session openSession(String address, String userName, SslClientConfig config) {
		return openSession(address, userName, config, LicenseMode.FULL);
	}

	@Override
	public Session openSession(String address, String userName, LicenseMode mode) {
		return openSession(address, userName, (SslClientConfig) null, mode);
	}

	@Override
	public Session openSession(String address, String userName, SslClientConfig config, LicenseMode mode) {
		// Like the password form, but it calls the open variant that takes no password.
		ClientSession session = newSession(mode, null);
		session.open(address, userName, config);
		return session;
	}

	/**
	 * Creates a session for the cluster with the given ID.
	 *
	 * @param clusterID
	 *            ID of the cluster, must not be {@code null}
	 * @return The newly created session.
	 */
	public ClientSession openSessionForCluster(UUID clusterID) {
		// Rejects a null ID here; openDefaultSession is the way to get a session without a
		// cluster.
		ArgumentValidator.notNull("clusterID", clusterID);
		return newSession(LicenseMode.FULL, clusterID);
	}

	/**
	 * Creates a session without a cluster ID.
	 *
	 * @return The newly created session.
	 */
	public ClientSession openDefaultSession() {
		return newSession(LicenseMode.FULL, null);
	}

	/**
	 * Creates a session and registers its services.
	 */
	private ClientSession newSession(LicenseMode mode, UUID clusterID) {
		// Runs before the mode check, so a call with a null mode still creates the shared cache.
		getOrCreateCache();

		ArgumentValidator.notNull("LicenseMode cannot be null.", mode);

		// The session is not registered in SessionRegistry here.
		ClientSession session = new ClientSession(mode, clusterID);
		registerServices(session);
		return session;
	}

	/**
	 * Order matters: each service is built from ones made earlier, such as ServerConnection for
	 * most managers, StreamService for CacheLoader, CacheLoader for ModelManager, and ModelManager
	 * for the raw commander, cache manager and resource set. Extensions are loaded last.
	 */
	private void registerServices(ClientSession session) {
		// Register services

		// Host services
		ServerConnection serverConn = new ServerConnection(session);
		session.registerService(ServerConnection.class, serverConn);

		// Stream services
		ClientStreamManager serverStrm = new ClientStreamManager(session);
		session.registerService(ClientStreamManager.class, serverStrm);

		// StreamService wraps the stream manager of this session, and CacheLoader reads through
		// it.
		StreamService streamMgr = new StreamService(serverStrm);
		session.registerService(StreamService.class, streamMgr);

		// Consumer services
		CacheLoader cacheLoader = new CacheLoader(session, streamMgr, getOrCreateCache());
		session.registerService(CacheLoader.class, cacheLoader);

		ModelManager modelMgr = new ModelManager(session, serverConn, cacheLoader, getOrCreateCache());
		// The model manager is registered under the ModelService interface, the type other
		// components look up.
		session.registerService(ModelService.class, modelMgr);
		// RawCommander works on the same model manager, so raw reads share this session's cache
		// and connection.
		session.registerService(RawEsiCommander.class, new RawCommander(modelMgr));

		// Create cache manager
		com.quadalin.esi.api.CacheManager cacheMgr = new CacheManagerDelegate(modelMgr);
		session.registerService(com.quadalin.esi.api.CacheManager.class, cacheMgr);

		// Create ESI resource set
		EsiResourceSet rs = new EsiResourceSetImpl(session, modelMgr);
		session.registerService(EsiResourceSet.class, rs);

		// Create repository manager
		RepositoryManagerImpl repoMgr = new RepositoryManagerImpl(session, serverConn);
		session.registerService(RepositoryManager.class, repoMgr);

		RemoteUserManager userMgr = new RemoteUserManager(serverConn);
		session.registerService(UserManager.class, userMgr);

		// Server configuration managers
		AccessManagerImpl accessMgr = new AccessManagerImpl(serverConn);
		session.registerService(AccessManager.class, accessMgr);
		SslConfigManagerImpl sslMgr = new SslConfigManagerImpl(serverConn);
		session.registerService(SslConfigManager.class, sslMgr);
		UserConfigManagerImpl userConfigMgr = new UserConfigManagerImpl(serverConn);
		session.registerService(UserConfigManager.class, userConfigMgr);

		// VCS
		RemoteVersionControlManager vcs = new RemoteVersionControlManager(serverConn);
		session.registerService(VersionControlManager.class, vcs);

		// License
		LicenseClient licenseMgr = new LicenseClient(serverConn);
		session.registerService(LicenseManager.class, licenseMgr);

		// Handle lock
		LockClient lockMgr = new LockClient(session);
		session.registerService(LockManager.class, lockMgr);

		// Activate extended services by activate handlers
		loadExtensions(session, serverConn);
	}

	/**
	 * Called for every new session, so each handler class is instantiated and activated again for
	 * each session.
	 */
	private void loadExtensions(ClientSession session, ServerConnection serverConn) {
		// The bundle context comes from the OSGi bundle that contains this class.
		BundleContext context = BundleLocator.getInstance().getBundle(getClass()).getBundleContext();

		for (String handlerName : StreamConfig.getServiceFactories()) {
			try {
				// Each handler needs a public no-argument constructor and must implement
				// RequestHandler.
				RequestHandler handler = (RequestHandler) Class.forName(handlerName).newInstance();
				handler.activate(context);
				Object service = handler.handle(session, serverConn);
				// The service is registered under the type the handler reports, which is how
				// callers find it.
				session.registerService(handler.getResultType(), service);
			} catch (Exception e) {
				// Any failure in one handler is logged and skipped, so the other handlers still
				// load and the session is still created.
				LOG.error(String.format("Cannot load %s", handlerName), e);
			}
		}
	}

	/**
	 * Synchronized so that concurrent sessions get the same cache instance instead of each making
	 * its own.
	 */
	private synchronized ModelCache getOrCreateCache() {
		if (cache == null) {
			// Falls back to a "cache" folder under the data directory when no path was set before
			// the first session.
			String path = cachePath != null ? cachePath : defaultCacheDir().toString();
			cache = new EntryCache(path);
		}
		return cache;
	}

	private Path defaultCacheDir() {
		return FileUtils.getDataDirectory().resolve("cache");
	}

	public String getCachePath() {
		// Prefers the live cache's path because setCachePath updates the cache, not this field,
		// once the cache exists.
		return cache != null ? cache.getPath() : cachePath;
	}

	public synchronized void setCachePath(String path) {
		ArgumentValidator.notNull("path", path);
		// Trimmed so stray spaces are not part of the directory name.
		path = path.trim();
		if (cache != null) {
			cache.setPath(path);
		} else {
			cachePath = path;
		}
	}

	@Override
	public Session createSession(UUID clusterId) {
		// Same as openSessionForCluster, so a null cluster ID is rejected.
		return openSessionForCluster(clusterId);
	}

	@Override
	public Session createSession() {
		return openDefaultSession();
	}
}
