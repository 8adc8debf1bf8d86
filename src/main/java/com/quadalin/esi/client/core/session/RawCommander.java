/*
 * Serves RawEsiCommander callers from a ModelService. It resolves EMF classifiers by namespace
 * prefix or by package ID, loading packages that are not yet known from the object store into one
 * static registry. It also turns stored object data into raw objects whose features hold plain
 * values, with references replaced by object IDs. getEClassifier by prefix fills the prefix map
 * from the registry and then delegates to getEClassifier by package ID, which records each loaded
 * URI and name pair so the store is not asked again.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.RawEsiCommander;
import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.api.raw.Attribute;
import com.quadalin.esi.api.raw.AttributeType;
import com.quadalin.esi.api.raw.RawEsiObject;
import com.quadalin.esi.api.raw.RawEsiResource;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.internal.EPackageLoader;
import com.quadalin.esi.emf.internal.EPackageLoaders;
import com.quadalin.esi.emf.internal.core.ModelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RawCommander implements RawEsiCommander {

	private static final Logger LOG = LoggerFactory.getLogger(RawCommander.class);

	// Collect all the registered EPackage in Global EPackage Registry
	private static final EPackage.Registry globalRegistry = EPackageRegistryImpl.createGlobalRegistry();

	/**
	 * Built from the object store of core; it loads package definitions into globalRegistry.
	 */
	private final EPackageLoader resourceFactory;
	private final ModelService core;
	/**
	 * Namespace prefix to namespace URI; entries are added on prefix misses and after each package
	 * load.
	 */
	private final Map<String, String> prefixToUri;

	/**
	 * Keys of the form "uri/name" for classifiers already loaded by this instance.
	 */
	private final Set<String> loadedKeys;

	public RawCommander(ModelService core) {
		this.core = core;
		resourceFactory = EPackageLoaders.create(core.getObjectStore());
		loadedKeys = ConcurrentHashMap.newKeySet();
		prefixToUri = new ConcurrentHashMap<>();
	}

	/**
	 * Returns one attribute per feature, in feature order, so attributes[i] matches feature i.
	 */
	private static Attribute[] toAttributes(EObjectData object) {
		int featureCount = object.getFeatureCount();
		Attribute[] attributes = new Attribute[featureCount];
		for (int i = 0; i < featureCount; i++) {
			Object value = object.getFeatureValue(i);
			AttributeType type;
			boolean isMany = false;
			boolean isRef = false;
			// Collections are turned into arrays first, so both multi-valued forms go through the
			// same conversion.
			if (value instanceof Object[] || value instanceof Collection) {
				if (value instanceof Collection) {
					value = ((Collection) value).toArray();
				}
				isMany = true;
				// Only the first element decides REF or NATIVE for the whole array; an empty array
				// is NATIVE. For example, a list of two Refs gives a REF, many-valued attribute
				// holding their two object IDs.
				isRef = ((Object[]) value).length > 0 ? ((Object[]) value)[0] instanceof Ref : false;
				Object[] outs = new Object[((Object[]) value).length];
				for (int j = 0; j < outs.length; j++) {
					outs[j] = isRef ? ((Ref) ((Object[]) value)[j]).getObjectID() : ((Object[]) value)[j];
				}
				value = outs;
			} else {
				// A null single value is not a Ref, so it gives a NATIVE attribute holding null.
				isRef = value instanceof Ref;
				value = isRef ? ((Ref) value).getObjectID() : value;
			}
			type = isRef ? AttributeType.REF : AttributeType.NATIVE;
			attributes[i] = new Attribute(type, isMany, value);
		}
		return attributes;
	}

	@Override
	public EsiObject createEsiObject(EClass eClass) {
		return new EsiObjectImpl(eClass);
	}

	@Override
	public UUID generateUUID() {
		return UUID.randomUUID();
	}

	@Override
	public EClassifier getEClassifier(String prefix, String name) {
		// The registry is scanned only on a miss; a prefix that no package has causes a full scan
		// on every call.
		if (prefixToUri.get(prefix) == null) {
			for (Map.Entry<String, Object> entry : globalRegistry.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof EPackage) {
					EPackage ep = (EPackage) value;
					// putIfAbsent keeps the first URI seen for a prefix, so when two packages
					// share a prefix the later one is only logged.
					String previous = prefixToUri.putIfAbsent(ep.getNsPrefix(), ep.getNsURI());
					if (previous != null && !previous.equals(ep.getNsURI())) {
						LOG.error(String.format("Prefix collide %s: %s and %s", ep.getNsPrefix(), previous, ep.getNsURI()));
					}
				} else {
					LOG.warn(String.format("Invalid object in epackage registry at %s. Need %s but is %s [%s]", entry.getKey(), EPackage.class.getSimpleName(), value.getClass().getSimpleName(), value));
				}
			}
		}

		String nsUri = prefixToUri.get(prefix);
		if (nsUri == null) {
			LOG.warn(String.format("Cannot find a nampspace for prefix %s", prefix));
			return null;
		}
		// Prefix lookups end up on the package-ID path, which loads the package if needed.
		return getEClassifier(EObjectDataFactory.INSTANCE.getEPackageID(nsUri).getValue(), name);
	}

	@Override
	public EClassifier getEClassifier(UUID packageId, String name) {
		// A null URI means the package is not known yet, and its definition has to be fetched by
		// ID.
		String epackageURI = EObjectDataFactory.INSTANCE.getEPackageURI(packageId);
		Set<UUID> uuids = new HashSet<>();

		boolean modified = false;
		// String.valueOf turns a null URI into "null", so the key is built without failing before
		// the package is loaded.
		if (!loadedKeys.contains(String.valueOf(epackageURI).concat("/").concat(name))) {
			modified = true;
			Set<EPackageLoader.Request> toBeLoaded = new HashSet<>();
			toBeLoaded.add(new EPackageLoader.Request(packageId, epackageURI, name));
			if (epackageURI == null) {
				// The package ID is queried only when the URI is unknown; otherwise the store is
				// asked for an empty ID set.
				uuids.add(packageId);
			}
			Collection<EObjectData> objects = core.getObjectStore().getObjects(uuids, true, false);

			// Loading goes ahead when the URI was already known or the store returned the package
			// objects; an unknown package with no stored objects gives null.
			if (uuids.isEmpty() || !(objects == null || objects.isEmpty())) {
				List<EStructuralFeature> resolveRefs = new LinkedList<>();
				resourceFactory.load(globalRegistry, objects, resolveRefs, toBeLoaded);
				// The URI is read again because the load can register it.
				epackageURI = EObjectDataFactory.INSTANCE.getEPackageURI(packageId);
				loadedKeys.add(epackageURI.concat("/").concat(name));
			} else {
				return null;
			}
		}
		EPackage p = globalRegistry.getEPackage(epackageURI);
		if (p == null) {
			return null;
		}
		if (modified) {
			// After a load the prefix map is brought up to date, so a later lookup by this
			// package's prefix finds its URI without a registry scan.
			prefixToUri.put(p.getNsPrefix(), p.getNsURI());
		}

		return p.getEClassifier(name);
	}

	@Override
	public List<RawEsiObject> getRawData(UUID resourceID, long revision, PreloadingPolicy preloadingPolicy,
			List<UUID> objects) {
		List<EObjectData> datas;

		// The store picks the objects of the resource at the revision, guided by the list of IDs
		// and the preloading policy.
		datas = core.getObjectStore().getResourceObjects(resourceID, revision, objects, preloadingPolicy, true, false);

		List<RawEsiObject> result = new ArrayList<>(datas.size());

		for (EObjectData o : datas) {
			// Each raw object carries its ID, package ID, class name and converted attributes.
			result.add(new RawEsiObject(o.getID(), o.getEPackageID().getValue(), o.getEClassName(), toAttributes(o)));
		}
		return result;
	}

	@Override
	public RawEsiResource getRawResource(UUID resourceID, UUID branchID, long revision) {
		ResBranchRev resBranchRev = new ResBranchRev(resourceID, branchID, revision);

		OpenResourceInfo info;
		// The resource is opened at the given branch and revision; its resource, commit and branch
		// IDs and the commit's root object IDs form the result.
		info = core.openResource(resBranchRev, false);

		return new RawEsiResource(info.getResourceInfo().getID(), info.getCommitInfo().getID(), null,
				info.getBranchInfo().getID(), info.getCommitInfo().getRootObjectIDs());
	}

}
