/*
 * Networking-layer entry point whose setters and activate must run before use; the active object
 * is kept in a static field for getInstance. activate publishes the instance and creates the
 * SslManager, which the port and TLS queries then read. Most other calls are forwarded to
 * ConnectionFacade, which reads its configuration back through getInstance. listen opens a plain
 * listener and, when TLS is enabled, a TLS listener through ActorLookup, and shuts down the actor
 * system factory if either step fails. deactivate shuts down the Netty event loop groups and
 * clears the instance.
 */
package com.quadalin.esi.net;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;

import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.helper.util.osgi.ServiceLocator;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.connection.ConnectionFacade;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.connection.TlsManager;
import com.quadalin.esi.net.client.SslManager;
import com.quadalin.esi.net.connection2.ActorLookup;
import com.quadalin.esi.net.server.NettyEventLoops;
import com.quadalin.esi.serializer.ClassRegistrarSerializer;
import com.quadalin.esi.service.IActorSystemFactory;

import java.net.ConnectException;
import java.security.KeyStore;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point to the networking layer. Handles the lifecycle of its event loops,
 * its TLS manager and the actors listening for connections.
 */  
public class Networking implements INetworking {
	private final static Logger LOG = LoggerFactory
			.getLogger(Networking.class);
	/**
	 * Set by activate and reset to null by deactivate; volatile so other threads calling
	 * getInstance see the latest value. ConnectionFacade depends on it being non-null.
	 */
	private static volatile Networking instance;
	private EsiConfigService esiConfigService;
	private ClassRegistrarSerializer serializer;
	private IActorSystemFactory actorSystemFactory;
	private SslManager tlsManager;

	/**
	 * Gives you the reference to the one and only network layer.
	 */
	public static Networking getInstance() {
		return instance;
	}

	/**
	 * Must run before getPort, getSSLPort, isSslEnabled or listen, since those dereference
	 * tlsManager, which is only assigned here.
	 */
	public void activate() {
		instance = this;
		LOG.info(Networking.class.getSimpleName() + " activated");

		
		// Passes true to the same NettyEventLoops call that isStarted makes with its wait
		// argument.
		NettyEventLoops.INSTANCE.isReady(true);
		tlsManager = new SslManager(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#addConnectionInfoSubscriber(akka.
	 * actor.ActorRef)
	 */
	@Override
	public void addConnectionInfoSubscriber(ActorRef actorRef) {
		ConnectionFacade.addSubscriber(actorRef);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#connect(com.quadalin.esi.net.connection.HostPort,
	 * boolean, java.security.KeyStore)
	 */
	@Override
	public AbstractConnection connect(HostPort remote, boolean withSsl,
			KeyStore clientKeyStore) throws ConnectException {
		return ConnectionFacade.connect(remote, withSsl, clientKeyStore);
	}

	/**
	 * After this, getInstance returns null, so every ConnectionFacade call that goes through
	 * getInstance fails until activate runs again.
	 */
	public void deactivate() {
		NettyEventLoops.INSTANCE.shutdownGroups();
		instance = null;
		LOG.info(Networking.class.getSimpleName() + " deactivated");
	}

	/**
	 * Returns the actor system.
	 */
	public ActorSystem getActorSystem() {
		return actorSystemFactory.getActorSystem();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quadalin.esi.net.INetworking#getActorSystemName(akka.actor.ActorSystem
	 * )
	 */
	@Override
	public String getActorSystemName(ActorSystem actorSystem) {
		return ConnectionFacade.getActorSystemName(actorSystem);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getBroadcastHost()
	 */
	@Override
	public String getBroadcastHost() {
		return ConnectionFacade.getBroadcastHost();
	}

	public EsiConfigService getEsiConfigService() {
		return esiConfigService;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getHost()
	 */
	@Override
	public String getHost() {
		return ConnectionFacade.getHost();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getNonSSLPort()
	 */
	@Override
	public int getNonSSLPort() {
		// Always the configured esi.net.port, whether or not TLS is enabled.
		return ConnectionFacade.getPort();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getOpenConnections()
	 */
	@Override
	public List<ConnectionConfig> getOpenConnections() {
		return ConnectionFacade.getOpenConnections();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getPort()
	 */
	@Override
	public int getPort() {
		// With esi.net.port 8080 and a TLS server port of 8443, this returns 8443 when TLS is
		// enabled and 8080 otherwise.
		if (tlsManager.isEnabled())
			return tlsManager.getServerConfig().getPort();

		return ConnectionFacade.getPort();
	}

	public ClassRegistrarSerializer getSerializer() {
		return serializer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getSSLPort()
	 */
	@Override
	public int getSSLPort() {
		return tlsManager.getServerConfig().getPort();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#getTlsManager()
	 */
	@Override
	public TlsManager getTlsManager() {
		return tlsManager;
	}

	@Override
	public boolean isSslEnabled() {
		return tlsManager.isEnabled();
	}

	public boolean isStarted(boolean wait) {
		return NettyEventLoops.INSTANCE.isReady(wait);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quadalin.esi.net.INetworking#listen()
	 */
	@Override
	public void listen() {
		// The regular listener is opened before the TLS one; an exception from either reaches the
		// outer catch, which logs it and shuts down the actor system factory.
		ActorSystem actorSystem = actorSystemFactory.getActorSystem();
		if (actorSystem != null) {
			try {
				String host = null;
				host = getHost();

				int regularPort = ConnectionFacade.getPort();
				HostPort regular = new HostPort(host, regularPort);
				try {
					// Skipped only when TLS is enabled and uses the same port number, so that port
					// is bound once, by the TLS listener.
					if (shouldOpenRegularPort(regularPort)){
						ActorLookup regularActorCreator = ActorLookup.of(actorSystemFactory.getActorSystem(), true);
	                    regularActorCreator.listen(regular, null);
					}
				} catch (Exception e) {
					throw e;
				}

				if (tlsManager.isEnabled()) {
					int sslport = tlsManager.getServerConfig()
							.getPort();
					HostPort sslregular = new HostPort(host, sslport);
					ActorLookup regularActorCreator = ActorLookup.of(actorSystemFactory.getActorSystem(), true);
                    // Passing the TLS server config, where the regular listener passes null, is
                    // the only difference between the two listen calls.
                    regularActorCreator.listen(sslregular,
                            tlsManager.getServerConfig());
                    LOG.info("SSL is enabled; listening for SSL connections on: {}:{}",
									host,
									Integer.toString(tlsManager
											.getServerConfig().getPort()));
				} else
					LOG.info("SSL is disabled");

			} catch (Exception e) {
				LOG.error("Error while trying to activate "
						+ Networking.class.getSimpleName(), e);
				shutdown();
			}
		} else {
			// Without an actor system no listener can be created, so the factory is shut down as
			// if activation had failed.
			LOG.error("Could not start actors because the actorsystem was null");
			shutdown();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quadalin.esi.net.INetworking#removeConnectionInfoSubscriber(akka.actor
	 * .ActorRef)
	 */
	@Override
	public void removeConnectionInfoSubscriber(ActorRef actorRef) {
		ConnectionFacade.removeSubscriber(actorRef);
	}

	public void setActorSystemFactory(IActorSystemFactory actorSystemFactory) {
		this.actorSystemFactory = actorSystemFactory;
	}

	public void setEsiConfigService(EsiConfigService s) {
		this.esiConfigService = s;
	}

	public void setSerializer(ClassRegistrarSerializer s) {
		this.serializer = s;
	}

	/**
	 * Example: esi.net.port 8443 with TLS enabled on 8443 gives false. With TLS disabled, or the
	 * TLS port set to 8444, it gives true.
	 */
	private boolean shouldOpenRegularPort(int regularPort) {
		if (tlsManager.isEnabled() && regularPort == tlsManager.getServerConfig().getPort())
			return false;

		return true;
	}

	/**
	 * Called internally when there is an exception within this layer
	 */
	private void shutdown() {
		//shutdown is called when there is an exception in bundle activation
		IActorSystemFactory sysFactory =
				ServiceLocator.getInstance().getService(
				this.getClass(), IActorSystemFactory.class);
		// The factory is looked up through ServiceLocator, not taken from the field, so shutdown
		// works even after unsetActorSystemFactory has cleared it.
		if(sysFactory != null)
			sysFactory.shutdown();
	}

	/**
	 * Clears the field whatever argument is passed. unsetEsiConfigService, by contrast, clears
	 * only when the same instance is given.
	 */
	public void unsetActorSystemFactory(IActorSystemFactory actorSystemFactory) {
		this.actorSystemFactory = null;
	}

	public void unsetEsiConfigService(EsiConfigService s) {
		if (this.esiConfigService == s)
			this.esiConfigService = null;
	}
}
