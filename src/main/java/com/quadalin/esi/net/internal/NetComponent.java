/*
 * Declarative Services component that stores injected services, starts the TCP actor setup on
 * activation and offers network helpers that delegate to static calls on d and h. The set and
 * unset methods store or clear the actor system, supervisor factory and config service. activate
 * starts TcpManager, publishes this object as the static instance and creates the TcpManager root
 * actor. In server mode it also passes the regular and SSL addresses to the net actor helper.
 * deactivate clears the instance and stops TcpManager, and activate needs all three services set
 * beforehand.
 */
package com.quadalin.esi.net.internal;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;

import com.quadalin.esi.api.config.ConfigFactory;
import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.config.SslServerConfig;
import com.quadalin.esi.common.y;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.net.INetUtil;
import com.quadalin.esi.net.b.TcpManager;
import com.quadalin.esi.net.b.h;
import com.quadalin.esi.net.config.a;
import com.quadalin.esi.net.e;
import com.quadalin.esi.net.g;
import com.quadalin.esi.net.k;
import com.quadalin.esi.service.IActorSystemFactory;
import com.quadalin.esi.supervisor.ISupervisorFactory;

import java.net.ConnectException;
import java.util.List;

import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetComponent implements INetUtil {

    private static final Logger LOG = LoggerFactory.getLogger(NetComponent.class);

    /** ActorSystem instance (set through dependency injection) */
    private volatile ActorSystem actorSystem = null;

    /**
     * Set in activate and cleared in deactivate, so getInstance returns null outside that period.
     */
    private static volatile NetComponent instance = null;

    /**
     * Created eagerly and not reassigned in this class; getConfigFactory always returns this
     * object.
     */
    private ConfigFactory configFactory = new a();

    /** Supervisor Factory */
    private volatile ISupervisorFactory supervisorFactory;

    /** ESI {@link com.quadalin.esi.config.EsiConfig} Service */
    private volatile EsiConfigService esiConfigService;

    /**
     * This method is called when the service is started. It will provide a reference to the ActorSystem that is used to create the actors for this service.
     * 
     * @param actorSystemFactory
     *            The factory that is supposed to provide an AkkaActorSystem for this component.
     */
    public void setActorSystemFactory(final IActorSystemFactory actorSystemFactory) {
        // The factory is used once; only the actor system it returns is kept.
        actorSystem = actorSystemFactory.getActorSystem();
    }

    public void unsetActorSystemFactory(final IActorSystemFactory actorSystemFactory) {
        // The argument is ignored, so any unset call clears the reference.
        actorSystem = null;
    }

    public void setSupervisorFactory(final ISupervisorFactory supervisorFactory) {
        this.supervisorFactory = supervisorFactory;
    }

    public void unsetSupervisorFactory(final ISupervisorFactory supervisorFactory) {
        this.supervisorFactory = null;
    }

    public void setEsiConfigService(final EsiConfigService esiConfigService) {
        this.esiConfigService = esiConfigService;
    }

    public void activate(final ComponentContext context) {
        // start TcpManager
        TcpManager.start();
        // Published before the actors start, so the instance is set even if actor start-up fails
        // or returns early.
        instance = this;
        // isServer picks server mode; esiConfigService must already be injected or this throws a
        // NullPointerException.
        startNetActors(actorSystem, esiConfigService.isServer());
        LOG.info(NetComponent.class.getSimpleName() + " activated");

    }

    public static NetComponent getInstance() {
        return instance;
    }

    public void deactivate(final ComponentContext context) {
        instance = null;
        // Reverses the activate order: the instance is cleared first, then TcpManager is stopped.
        TcpManager.stop();
        LOG.info(NetComponent.class.getSimpleName() + " deactivated");
    }

    public ActorSystem getActorSystem() {
        return actorSystem;
    }

    public EsiConfigService getEsiConfigService() {
        return esiConfigService;
    }

    /**
     * @return {@link ActorRef} to {@link TcpManager}
     */
    public ActorRef getTcpManager() {
        // Looked up from the current actor system on each call, so it needs the actor system to
        // still be set.
        return TcpManager.getManager(actorSystem);
    }

    /**
     * Starts the actors.
     */
    private void startNetActors(final ActorSystem actorSystem, final boolean watchForTerminatedRemotes) {

        // Tests the field rather than the parameter; both hold the same reference when called from
        // activate.
        if (this.actorSystem == null) {
            LOG.error("Could not start actors because the actorsystem was null");
            y.a();
            return;
        }
        // The root actor is created in both client and server mode; only server mode continues
        // past the next check.
        supervisorFactory.createEsiRootActor(TcpManager.create(), "TcpManager");
        LOG.info("Starting com.quadalin.esi.net; server-mode={}", Boolean.toString(watchForTerminatedRemotes));
        if (!watchForTerminatedRemotes) {
            return;
        }
        try {
            final String host = getHost();
            final int regularPort = d.b(actorSystem);
            final k regularAddress = new k(host, regularPort);

            try {
                // Skips the regular address when SSL uses the same port number: regular 9000 with
                // SSL 9443 sets up both, while regular 9000 with SSL 9000 sets up only the SSL
                // one.
                if (shouldOpenRegularPort(regularPort)) {
                    // The regular address gets a null SslServerConfig, while the SSL address below
                    // gets h.a().
                    com.quadalin.esi.net.actor.c.a(actorSystem, watchForTerminatedRemotes).a(regularAddress, (SslServerConfig) null);
                }
            } catch (final Exception e) {
                throw e;
            }
            // With SSL disabled, setup ends after the regular address.
            if (!h.b()) {
                LOG.info("SSL is disabled");
                return;
            }

            final int sslPort = h.a().getPort();
            final k sslAddress = new k(host, sslPort);
            com.quadalin.esi.net.actor.c.a(actorSystem, watchForTerminatedRemotes).a(sslAddress, h.a());
            LOG.info("SSL is enabled; listening for SSL connections on: {}:{}", host, Integer.toString(h.a().getPort()));
        } catch (final Exception e) {
            // Exceptions in server setup are logged and not rethrown, so activate still completes
            // and logs its activated line.
            LOG.error("Error while trying to activate " + NetComponent.class.getSimpleName(), e);
            y.a();
        }
    }

    private boolean shouldOpenRegularPort(final int regularPort) {
        // Short-circuit evaluation means h.a() is consulted only when h.b() is true.
        return !h.b() || regularPort != h.a().getPort();
    }

    @Override
    public int getPort() {
        // Reports the SSL port when SSL is on and the regular port otherwise; with SSL on and port
        // 9443, this returns 9443 even if the regular port is also set up.
        return h.b() ? h.a().getPort() : d.b(actorSystem);
    }

    @Override
    public String getHost() {
        return d.b();
    }

    @Override
    public String getBroadcastHost() {
        return d.c();
    }

    @Override
    public String getActorSystemName(final ActorSystem actorSystem) {
        return d.a(actorSystem);
    }

    @Override
    public ConfigFactory getConfigFactory() {
        return configFactory;
    }

    /**
     * @see com.quadalin.esi.net.INetUtil#getOpenConnections()
     */
    @Override
    public List<g> getOpenConnections() {
        return d.d();
    }

    /**
     * @see com.quadalin.esi.net.INetUtil#setAcceptingConnections()
     */
    @Override
    public void setAcceptingConnections() {
        d.e();
    }
    /**
     * @see com.quadalin.esi.net.INetUtil#setRejectingConnections(com.quadalin.esi.net.e)
     */
    @Override
    public void setRejectingConnections(final e rejectionInfo) {
        d.a(rejectionInfo);
    }

    /**
     * @see com.quadalin.esi.net.INetUtil#addConnectionInfoSubscriber(akka.actor.ActorRef)
     */
    @Override
    public void addConnectionInfoSubscriber(final ActorRef dest) {
        d.a(dest);
    }

    /**
     * @see com.quadalin.esi.net.INetUtil#removeConnectionInfoSubscriber(akka.actor.ActorRef)
     */
    @Override
    public void removeConnectionInfoSubscriber(final ActorRef dest) {
        d.b(dest);
    }

    /**
     * @see com.quadalin.esi.net.INetUtil#connect(com.quadalin.esi.net.k, com.quadalin.esi.api.config.SslClientConfig)
     */
    @Override
    public com.quadalin.esi.net.c connect(final k address, final SslClientConfig sslClientConfig) throws ConnectException {
        return d.a(address, sslClientConfig);
    }
    @Override
    public int getNonSSLPort() {
        // Same value that startNetActors uses as the regular port.
        return d.b(actorSystem);
    }
    @Override
    public int getSSLPort() {
        return h.a().getPort();
    }

    @Override
    public boolean isSslEnabled() {
        return h.b();
    }

}
