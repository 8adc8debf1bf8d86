/*
 * Gives EMF objects an ID-bearing data record and routes feature access, containment and resource
 * lookup to an EsiObjectStore, which is assigned lazily as the shared free store and later swapped
 * for a session store through esiStoreAndData or esiStore. Transient features bypass the store and
 * live in a per-instance ValueHolder guarded by an optional lock. The object also tracks one
 * incoming strong Ref with a use count, which add and remove calls must pair, and can release all
 * incoming and outgoing refs at once.
 */
package com.quadalin.esi.emf.impl;

import com.quadalin.esi.api.State;
import com.quadalin.esi.api.raw.UUIDGenerator;
import com.quadalin.esi.config.EsiConfig;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.core.msg.info.impl.ValueHolder;
import com.quadalin.esi.emf.session.SessionStore;
import com.quadalin.esi.emf.session.FreeObjectStore;
import com.quadalin.esi.emf.session.RandomUuidGenerator;
import com.quadalin.esi.emf.session.EsiObjectStore;
import com.quadalin.esi.emf.session.FsaObject;
import com.quadalin.esi.helper.util.osgi.ServiceLocator;
import com.quadalin.esi.helper.util.Preconditions;

import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EStoreEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base EMF object whose features are kept in an {@link EsiObjectStore}. An object without a store falls back to
 * {@link FreeObjectStore#INSTANCE}.
 */
public class EsiObjectImpl extends EStoreEObjectImpl implements FsaObject {

    private static final Logger LOG = LoggerFactory.getLogger(EsiObjectImpl.class);

    /**
     * Read once when the class loads, so changing the setting afterwards has no effect on lock and
     * unlock.
     */
    private static final boolean LOCKS_ENABLED = EsiConfig.getInstance().getBoolean("esi.emf.locks");
    private static final String BUNDLE_NAME_MODEL_TRANSFORMATION = "com.quadalin.esi.server.modeltransformation";
    private static final Object BUNDLE_NAME_ESI_NET = "com.quadalin.esi.net";

    /**
     * Created by the no-argument constructor; the EClass constructor leaves it null until esiData
     * or esiStoreAndData supplies one, and esiID, hashCode and toString dereference it.
     */
    private EObjectData eObjectData;
    private State state;
    private Ref incomingStrongRef;
    /**
     * Null while no transient feature holds a value; created on the first non-null set and dropped
     * again once emptied.
     */
    private ValueHolder transientValues;
    /**
     * Volatile so that the double-checked creation in getLock publishes a fully built lock to
     * other threads.
     */
    protected volatile Lock lock;

    private static final UUIDGenerator DEFAULT_ID_GENERATOR = new RandomUuidGenerator();
    /**
     * Cached after the first call to getUuidGenerator and reused by every later instance.
     */
    private static UUIDGenerator uuidGenerator;

    private static UUIDGenerator getUuidGenerator() {
        // The bundle scan runs only while nothing is cached; once the service or default generator
        // is stored, later calls return it directly.
        if (uuidGenerator == null) {
            if (isAllowCustomUuidGenerator()) {
                uuidGenerator = ServiceLocator.getInstance()
                        .getService(EsiObjectImpl.class, UUIDGenerator.class);
            }

            // Covers both a disallowed custom generator and a service lookup that found nothing.
            if (uuidGenerator == null) {
                uuidGenerator = DEFAULT_ID_GENERATOR;
            }
        }
        return uuidGenerator;
    }

    /**
     * Scans all installed bundles by symbolic name: with the model transformation bundle present
     * and the net bundle absent it returns true; with both present, or with neither, it returns
     * false.
     */
    private static boolean isAllowCustomUuidGenerator() {
        Bundle[] bundles = ServiceLocator.getInstance().getBundle(EsiObjectImpl.class).getBundleContext()
                .getBundles();

        boolean containsModelTransformation = false;
        boolean containsNet = false;
        for (Bundle bundle : bundles) {
            if (BUNDLE_NAME_MODEL_TRANSFORMATION.equals(bundle.getSymbolicName())) {
                containsModelTransformation = true;
            } else if (BUNDLE_NAME_ESI_NET.equals(bundle.getSymbolicName())) {
                containsNet = true;
            }
        }

        if (containsModelTransformation && !containsNet) {
            return true;
        }
        return false;
    }

    /**
     * Creates the object together with new {@link EObjectData} under a generated ID.
     */
    public EsiObjectImpl() {
        // eClass() must already answer here, with a package set, because name, namespace URI and
        // feature count size the new data record.
        String name = eClass().getName();
        String nsURI = eClass().getEPackage().getNsURI();
        int featureCount = eClass().getFeatureCount();

        UUID uuid = getUuidGenerator().generate();
        // A custom generator may yield null, so the random default guarantees every new object
        // gets an ID.
        if (uuid == null) {
            uuid = DEFAULT_ID_GENERATOR.generate();
        }

        eObjectData = EObjectDataFactory.INSTANCE.createEObjectData(uuid, nsURI, name, featureCount);
        eObjectData.setOwner(this);
        // No store is set yet; the first esiStore() call will place the object in the free store.
        state = State.FREE;
    }

    /**
     * @param eClass the class, preferrably in a fully initialized state, i.e. with a EPackage set
     */
    public EsiObjectImpl(EClass eClass) {
        // Unlike the no-argument constructor, no EObjectData or ID is created, so the caller must
        // attach data before any ID-based method is used.
        eSetClass(eClass);
        state = State.FREE;
    }

    @Override
    public void esiStoreAndData(EsiObjectStore eStore, EObjectData eObjectData) {
        // Only an object with no store or with the free store may be adopted; a second adoption
        // into a real store is rejected.
        if (this.eStore != null && this.eStore != FreeObjectStore.INSTANCE) {
            throw new IllegalStateException("esiStoreAndData called on object that already has a store");
        }

        if (this.eStore == FreeObjectStore.INSTANCE) {
            FreeObjectStore.INSTANCE.unregisterObject(this);
        }
        // The data and its owner are set before the store is assigned, so objectInitialized and
        // registerObject both see a known ID.
        this.eObjectData = eObjectData;
        eObjectData.setOwner(this);

        // Assigned directly rather than through esiStore(EsiObjectStore), so the session-store
        // replacement check there is not applied and the free store is not unregistered twice.
        this.eStore = eStore;
        // Runs before registerObject, so subclass initialization completes before the store sees
        // the object.
        objectInitialized();
        eStore.registerObject(this);
    }

    /**
     * Called when the eStore and the eObjectData have been set, and ID is known (is not null)<br>
     * Override this to do custom initialization of attributes.
     */
    protected void objectInitialized() {
    }

    @Override
    public void esiData(EObjectData eObjectData) {
        // Replaces the data record only; store registration and state are left unchanged.
        this.eObjectData = eObjectData;
        eObjectData.setOwner(this);
    }

    @Override
    protected boolean eIsCaching() {
        // Disables EStoreEObjectImpl's local caching, so each read goes back to the store or the
        // transient holder.
        return false;
    }

    @Override
    public State esiState() {
        return state;
    }

    @Override
    public UUID esiID() {
        return eObjectData.getID();
    }

    @Override
    public EObjectData esiData() {
        return eObjectData;
    }

    @Override
    public EsiObjectStore esiStore() {
        // An object first touched before adoption is lazily registered in the free store through
        // the setter.
        if (eStore == null) {
            esiStore(FreeObjectStore.INSTANCE);
        }

        return (EsiObjectStore) eStore;
    }

    @Override
    public EStore eStore() {
        return esiStore();
    }

    @Override
    protected void eBasicSetContainer(InternalEObject newContainer, int newContainerFeatureID) {
        // Containment is recorded in the store instead of the object, which is why
        // eInternalContainer and eContainerFeatureID read it back from the store.
        esiStore().attachObject(this, newContainer, newContainerFeatureID);
    }

    @Override
    public void esiStore(EsiObjectStore eStore) {
        // Fails when both the current and the new store are SessionStores, so an object cannot
        // move straight from one session store to another; null or free stores on either side
        // pass.
        Preconditions.checkEquals("store being reset illegally", Boolean.TRUE,
                Boolean.valueOf(!((this.eStore instanceof SessionStore) && (eStore instanceof SessionStore))));

        // Keeps registration in step: the old store forgets the object before the new one learns
        // of it; a null argument leaves the object in no store.
        if (this.eStore != null) {
            ((EsiObjectStore) this.eStore).unregisterObject(this);
        }
        this.eStore = eStore;
        if (eStore != null) {
            eStore.registerObject(this);
        }
    }

    @Override
    public void esiState(State state) {
        this.state = state;
    }

    @Override
    public int hashCode() {
        // Based on the ID alone, so two instances carrying the same ID hash equally.
        return esiData().getID().hashCode();
    }

    @Override
    public String toString() {
        // The %.7s precision truncates the UUID's string to its first 7 characters, giving a short
        // label.
        return String.format("%.7s", eObjectData.getID());
    }

    @Override
    public void gone() {
        // Only allowed while the object is in a SessionStore; afterwards eStore is null, so a
        // later esiStore() call moves it into the free store.
        Preconditions.checkInstanceOf(eStore, SessionStore.class);
        ((EsiObjectStore) eStore).unregisterObject(this);
        eStore = null;
    }

    @Override
    public InternalEObject eInternalContainer() {
        return eStore().getContainer(this);
    }

    @Override
    public int eContainerFeatureID() {
        InternalEObject owningEObj = eStore().getContainer(this);
        // An uncontained object reports feature ID 0.
        if (owningEObj == null) {
            return 0;
        }

        EStructuralFeature owningFeature = eStore().getContainingFeature(this);
        // With a bidirectional containment reference, the ID is this class's ID for the opposite
        // reference; otherwise EMF's convention encodes the container's feature, so a container
        // feature ID of 3 yields EOPPOSITE_FEATURE_BASE minus 3.
        if (owningFeature instanceof EReference) {
            EReference eOpposite = ((EReference) owningFeature).getEOpposite();
            if (eOpposite != null) {
                return eClass().getFeatureID(eOpposite);
            }
        }

        return EOPPOSITE_FEATURE_BASE - owningEObj.eClass().getFeatureID(owningFeature);
    }

    @Override
    public void eSetDirectResource(Resource.Internal resource) {
        super.eSetDirectResource(resource);
    }

    @Override
    public Resource.Internal eInternalResource() {
        // Free, gone or detached objects use EMF's own direct-resource and container lookup; all
        // other states ask the store for the resource.
        if (state.isFreeOrGoneOrDetached()) {
            return super.eInternalResource();
        }

        return (Resource.Internal) esiStore().getResourceOf(this);
    }

    @Override
    public Ref addIncomingStrongRef(final Ref ref) {
        // Both checks require the ref to name this object's ID and to hold this very instance as
        // its target.
        if (!ref.getObjectID().equals(eObjectData.getID())) {
            throw new IllegalStateException(
                    "ref being added as incoming targets an ID that does not match this object");
        }

        if (ref.getTarget() != this) {
            throw new IllegalStateException(
                    "ref being added as incoming does not have a strong Java ref to this object");
        }

        // The first ref may not already be in use; a different ref arriving later only logs a
        // warning, and the already kept ref, not the argument, is counted and returned.
        if (incomingStrongRef == null) {
            if (ref.isUsedAsStrongRef()) {
                throw new IllegalStateException(
                        "ref being added as incoming is already used as a strong ref");
            } else {
                incomingStrongRef = ref;
            }
        } else if (!incomingStrongRef.equals(ref)) {
            String msg = "ref being added as incoming is not equal to ref already kept\n";
            msg += "\tref already kept is " + incomingStrongRef + "\n";
            msg += "\tref being added is " + ref;
            msg += "\t(Probably the ref's target is a new object that's currently being committed in another thread.\n";

            LOG.warn(msg);
        }

        // Each successful add raises the use count once, so every add needs a matching
        // removeIncomingStrongRef.
        incomingStrongRef.incrStrongRefUseCount();
        return incomingStrongRef;
    }

    @Override
    public void removeIncomingStrongRef(Ref ref) {
        if (!ref.getObjectID().equals(eObjectData.getID())) {
            throw new IllegalStateException("ref being removed targets an ID that does not match this object");
        }

        if (ref.getTarget() != this) {
            throw new IllegalStateException("ref being removed does not have a strong Java ref to this object");
        }

        if (incomingStrongRef == null) {
            throw new IllegalStateException("cannot remove incoming ref because this object doesn't have one");
        }

        if (!incomingStrongRef.equals(ref)) {
            throw new IllegalStateException("ref being removed is not equal to this object's incoming ref");
        }

        incomingStrongRef.decrStrongRefUseCount();
        // The ref is forgotten only once its use count no longer marks it as used, so two adds
        // need two removes before the slot empties.
        if (!incomingStrongRef.isUsedAsStrongRef()) {
            incomingStrongRef = null;
        }
    }

    @Override
    public void clearStrongRefs() {
        // Releases the single incoming ref and then every ref reached by loopOverRefs in this
        // object's data.
        clearIncomingStrongRef();
        clearOutgoingStrongRefs();
    }

    private void clearIncomingStrongRef() {
        if (incomingStrongRef != null) {
            incomingStrongRef.unrefTarget();
            incomingStrongRef = null;
        }
    }

    private void clearOutgoingStrongRefs() {
        eObjectData.loopOverRefs(new EObjectData.RefProcessor() {
            @Override
            public void processRef(Ref ref, int pathPosition) {
                ref.unrefTarget();
            }
        });
    }

    @Override
    protected EStructuralFeature.Internal.DynamicValueHolder eSettings() {
        // The object acts as its own dynamic value holder, so all feature reads and writes pass
        // through dynamicGet, dynamicSet and dynamicUnset below.
        return this;
    }

    @Override
    public Object dynamicGet(int dynamicFeatureID) {
        Object result = null;
        EStructuralFeature eFeature = eDynamicFeature(dynamicFeatureID);
        // Transient features never reach the store; feature maps and many-valued features get a
        // fresh list view over the store on every call, since caching is off; single values are
        // read with index -1, the no-index position.
        if (eFeature.isTransient()) {
            return getTransient(dynamicFeatureID);
        } else if (FeatureMapUtil.isFeatureMap(eFeature)) {
            result = createFeatureMap(eFeature);
        } else if (eFeature.isMany()) {
            result = createList(eFeature);
        } else {
            result = eStore().get(this, eFeature, -1);
        }

        return result;
    }

    @Override
    protected EList<?> createList(EStructuralFeature eStructuralFeature) {
        EClassifier eType = eStructuralFeature.getEType();
        // Map entry types keep EMF's own list; all other many-valued features use EsiEList.
        if ("java.util.Map$Entry".equals(eType.getInstanceClassName())) {
            return super.createList(eStructuralFeature);
        }

        return new EsiEList<Object>(this, eStructuralFeature);
    }

    /**
     * Store-backed list whose clear bumps modCount so open iterators detect the change, clears
     * through the delegate store and then signals the change.
     */
    private static class EsiEList<E> extends BasicEStoreEList<E> {
        private static final long serialVersionUID = 1L;

        public EsiEList(InternalEObject container, EStructuralFeature feature) {
            super(container, feature);
        }

        @Override
        protected void doClear() {
            ++modCount;
            delegateClear();
            didChange();
        }
    }

    @Override
    public void dynamicSet(int dynamicFeatureID, Object value) {
        EStructuralFeature eFeature = eDynamicFeature(dynamicFeatureID);
        // A transient feature is stored in the local holder and never written to the store.
        if (eFeature.isTransient()) {
            setTransient(dynamicFeatureID, value);
            return;
        }
        eStore().set(this, eFeature, -1, value);
    }

    @Override
    public void dynamicUnset(int dynamicFeatureID) {
        EStructuralFeature eFeature = eDynamicFeature(dynamicFeatureID);
        if (eFeature.isTransient()) {
            removeTransient(dynamicFeatureID);
            return;
        }

        EStore store = eStore();
        store.unset(this, eFeature);
    }

    /**
     * Stores the value into the transient store for this instance.
     */
    protected void setTransient(int dynamicFeatureID, Object value) {
        // The lock must be reentrant, as the default ReentrantLock is, because the null branch
        // calls removeTransient, which locks again.
        lock();
        try {
            // Null means removal, so the holder never keeps null entries and an emptied holder can
            // be dropped.
            if (value != null) {
                transientValues().setValue(dynamicFeatureID, value);
            } else {
                removeTransient(dynamicFeatureID);
            }
        } finally {
            unlock();
        }
    }

    /**
     * Retrieves the value from the transient store for this instance.
     */
    protected Object getTransient(int dynamicFeatureID) {
        lock();
        try {
            // With no holder yet, every transient feature reads as null.
            return transientValues == null ? null : transientValues.getValue(dynamicFeatureID);
        } finally {
            unlock();
        }
    }

    /**
     * Removes the value from the transient store for this instance.
     */
    private void removeTransient(int dynamicFeatureID) {
        lock();

        try {
            if (transientValues != null) {
                transientValues.removeValue(dynamicFeatureID);
                // Dropping the empty holder returns the object to its lazy state, and the next
                // non-null set builds a new one.
                if (transientValues.isEmpty()) {
                    transientValues = null;
                }
            }
        } finally {
            unlock();
        }
    }

    /**
     * Gets, and, if necessary, lazily creates a new transient store.
     */
    private ValueHolder transientValues() {
        // Sized by the class's feature count so any dynamic feature ID can index it; callers hold
        // the lock while using it.
        if (transientValues == null) {
            transientValues = new ValueHolder(eClass().getFeatureCount());
        }

        return transientValues;
    }

    /**
     * Lock the non-persistent part of the object.
     */
    @Override
    public void lock() {
        // When the configuration flag is off, lock and unlock do nothing and transient access is
        // not serialized.
        if (LOCKS_ENABLED) {
            Lock l = getLock();
            if (l != null) {
                l.lock();
            }
        }
    }

    /**
     * Unlock the non-persistent part of the object.
     */
    @Override
    public void unlock() {
        if (LOCKS_ENABLED) {
            Lock l = getLock();
            if (l != null) {
                l.unlock();
            }
        }
    }

    /**
     * Returns the {@link java.util.concurrent.locks.Lock} used to achieve thread safety when getting and setting transient features.
     */
    protected Lock getLock() {
        // Double-checked creation: the local copy avoids a second volatile read, and the
        // synchronized re-check ensures at most one lock is created per instance.
        Lock l = lock;
        if (l == null) {
            synchronized (this) {
                l = lock;
                if (l == null) {
                    lock = l = createLock();
                }
            }
        }
        return l;
    }

    /**
     * Creates a new {@link java.util.concurrent.locks.Lock}.
     */
    protected Lock createLock() {
        // Subclasses may override this, but the replacement must allow reentry for setTransient's
        // nested call.
        return new ReentrantLock();
    }
}
