package com.quadalin.esi.common;

import com.quadalin.esi.service.IKryoRegistrationSvc;

import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a simple helper for components providing data model classes to be registered with Kryo for being send over the framework's messaging system.
 * The service registrations are done for each class individually and not for a range of classes.
 * For registration of other Kryo properties, for example the Default Serializer, a component has to implement its own service.
 */
public abstract class KryoRegistrationProvider {

    private static final Logger LOG = LoggerFactory.getLogger(KryoRegistrationProvider.class);

    /**
     * Requires setKryoRegistrationSvc to have been called first; otherwise kryoRegSvc is null
     * here. Entries are registered one class at a time, in array order, and an empty array
     * registers nothing.
     */
    public void activate(ComponentContext ctx) {
        LOG.debug("Activating " + getClass().getSimpleName());
        for (KryoRegistration kryoReg : getKryoRegistrations()) {
            // A null serializer is passed through unchanged.
            kryoRegSvc.registerClass(kryoReg.getClazz(), kryoReg.getID(), kryoReg.getSerializer());
        }
    }

    /**
     * Registrations made in activate are not undone here.
     */
    public void deactivate(ComponentContext ctx) {
        // nothing to do
    }

    public void setKryoRegistrationSvc(IKryoRegistrationSvc svc) {
        kryoRegSvc = svc;
    }

    /**
     * The argument is ignored; the reference is cleared whichever instance is passed.
     */
    public void unsetKryoRegistrationSvc(IKryoRegistrationSvc svc) {
        kryoRegSvc = null;
    }

    /**
     * Implementers must override this method and return registrations for all serializable classes.
     *
     * @return An array of all registrations, never NULL.
     */
    protected abstract KryoRegistration[] getKryoRegistrations();

    private IKryoRegistrationSvc kryoRegSvc;
}
