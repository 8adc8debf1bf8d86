/*
 * Acts as the client's ESI entry point, an OSGi component whose collaborators (supervisor factory,
 * networking, actor system factory, config service) arrive through set/unset pairs, and whose
 * lifecycle runs through activate and deactivate with a BundleContext. Activation publishes the
 * object as the static instance, and StreamConfig's static initializer reads configuration through
 * it. Activation also creates a root listener actor through the supervisor factory, and
 * deactivation stops it through the actor system. Callers get one shared session factory, a lazily
 * built URI factory, and a fresh ServerServicesImpl per request, with a client keystore loaded
 * first when SSL settings are given.
 */
package com.quadalin.esi.client.core;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.PoisonPill;
import akka.actor.Props;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.SessionFactory;
import com.quadalin.esi.api.UriFactory;
import com.quadalin.esi.api.config.ServerServices;
import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.client.core.session.SessionFactoryImpl;
import com.quadalin.esi.client.core.actors.ClusterListenerActor;
import com.quadalin.esi.client.core.access.cache.ServerServicesImpl;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.emf.uri.UriFactoryImpl;
import com.quadalin.esi.helper.util.KeyStoreLoader;
import com.quadalin.esi.net.INetworking;
import com.quadalin.esi.service.IActorSystemFactory;
import com.quadalin.esi.supervisor.ISupervisorFactory;
import com.typesafe.config.Config;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ESI client bundle activator impl.
 */
public class EsiImpl implements ESI {

  private static final Logger LOG = LoggerFactory.getLogger(EsiImpl.class);
  private final SessionFactory sessionFactory = new SessionFactoryImpl();
  private UriFactory uriFactory;
  /**
   * Holds the factory's actor system between setActorSystemFactory and unsetActorSystemFactory;
   * deactivate uses it whenever a listener actor exists.
   */
  private volatile ActorSystem actorSystem;

  /**
   * Null until activate runs; afterwards it points at the most recently activated component, and
   * deactivate does not clear it.
   */
  private static volatile EsiImpl instance = null;

  /**
   * Set by activate; deactivate checks it for null before stopping the actor.
   */
  private volatile ActorRef clientListenerActor;
  private volatile ISupervisorFactory supervisorFactory;
  private volatile INetworking networking;

  private EsiConfigService configService;

  /**
   * Sets supervisor factory.
   *
   * @param supervisorFactory supervisor factory object.
   */
  public void setSupervisorFactory(ISupervisorFactory supervisorFactory) {
    this.supervisorFactory = supervisorFactory;
  }

  /**
   * Unsets supervisor factory.
   *
   * @param supervisorFactory supervisor factory object.
   */
  public void unsetSupervisorFactory(ISupervisorFactory supervisorFactory) {
    this.supervisorFactory = null;
  }

  /**
   * Sets networking.
   *
   * @param networking networking object.
   */
  public void setNetworking(INetworking networking) {
    this.networking = networking;
  }

  /**
   * Unsets networking.
   *
   * @param networking networking object.
   */
  public void unsetNetworking(INetworking networking) {
    this.networking = null;
  }

  /**
   * Returns networking object.
   *
   * @return networking object.
   */
  public INetworking getNetworking() {
    return networking;
  }

  /**
   * Gets instance.
   *
   * @return the instance
   */
  public static EsiImpl getInstance() {
    return instance;
  }

  /**
   * Sets actor system from the actor system factory.
   *
   * @param actorSystemFactory the actor system factory
   */
  public void setActorSystemFactory(IActorSystemFactory actorSystemFactory) {
    this.actorSystem = actorSystemFactory.getActorSystem();
  }

  /**
   * Unsets actor system.
   *
   * @param actorSystemFactory the actor system factory
   */
  public void unsetActorSystemFactory(IActorSystemFactory actorSystemFactory) {
    this.actorSystem = null;
  }

  public void activate(BundleContext bundleContext) {
    // Published before the actor is created, so StreamConfig and other callers of getInstance()
    // can reach this object.
    instance = this;

    // Create client listener actor.
    Props props = Props.create(ClusterListenerActor.class);
    // Requires setSupervisorFactory to have run first, because supervisorFactory is used here
    // without a null check.
    clientListenerActor = supervisorFactory.createEsiRootActor(props, "ClientListenerActor");

    LOG.info("{} activated", EsiImpl.class.getSimpleName());
  }

  public void deactivate(BundleContext bundleContext) {
    if (clientListenerActor != null) {
      // The actor is stopped through the actor system and is also sent a PoisonPill with no
      // sender.
      actorSystem.stop(clientListenerActor);
      clientListenerActor.tell(PoisonPill.getInstance(), null);
    }

    LOG.info("{} deactivated", EsiImpl.class.getSimpleName());
  }

  public ActorRef getClientListenerActorRef() {
    return clientListenerActor;
  }

  public ISupervisorFactory getSupervisorFactory() {
    return supervisorFactory;
  }

  public ActorSystem getActorSystem() {
    return actorSystem;
  }

  @Override
  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }

  @Override
  public UriFactory getUriFactory() {
    // Built on the first call and reused by later calls.
    if (uriFactory == null) {
      uriFactory = new UriFactoryImpl();
    }

    return uriFactory;
  }

  @Override
  public ServerServices getServerServices(String user, SslClientConfig sslClientConfig) {
    KeyStore keyStore = null;
    // Stays true only when an SSL config is supplied; with a null config the keystore is also left
    // null.
    boolean sslClientConfigEnable = true;

    if (sslClientConfig == null) {
      sslClientConfigEnable = false;
    } else {

      try {
        // Loads the client keystore from the configured location, using the client password as a
        // char array.
        keyStore = KeyStoreLoader.load(sslClientConfig.getClientKeystore(),
            sslClientConfig.getClientPass().toCharArray());
      } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException ex) {
        // Checked keystore and I/O failures surface as the unchecked EsiException, which keeps the
        // original cause and its message.
        throw new EsiException(ex.getMessage(), ex);
      }
    }

    return getServerServices(user, sslClientConfigEnable, keyStore);
  }

  /**
   * Sets ESI config service.
   *
   * @param configService the configService to set
   */
  public void setEsiConfigService(EsiConfigService configService) {
    this.configService = configService;
  }

  /**
   * Gets config service config.
   *
   * @return the esi config service configuration
   */
  public Config getConfig() {
    // Requires setEsiConfigService to have run first; StreamConfig reads all its settings through
    // this method during class initialization.
    return configService.getConfig();
  }

  @Override
  public ServerServices getServerServices(String user, boolean sslClientConfigEnable, KeyStore keyStore) {
    // Each call builds a new instance; nothing is cached per user.
    return new ServerServicesImpl(user, sslClientConfigEnable, keyStore);
  }
}
