/*
 * Presents one stored object record (EObjectData) at a fixed revision as an EObjectState. A
 * feature lookup resolves the object's EClass once, from its package ID and class name, maps the
 * feature to an index, and converts the raw value with ValueConverter. Any reference (Ref) becomes
 * an ObjectRefState, with the THIS_RESOURCE marker replaced by the resource ID given at
 * construction.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EReferenceState;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.common.emf.EPackageUtil;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * EObjectState wrapping an EObjectData, with a lazily resolved EClass.
 */
public class ObjectDataState implements EObjectState {
  private final EObjectData data;
  private final long revision;
  /**
   * Null until resolveEClass first runs, and not final because it is filled in lazily.
   */
  private EClass eClass;
  private final UUID resourceId;

  public ObjectDataState(final EObjectData data, final long revision, final UUID resourceId) {
    this.data = data;
    this.revision = revision;
    this.resourceId = resourceId;
  }

  @Override
  public UUID getEObjectID() {
    return data.getID();
  }

  @Override
  public long getRevision() {
    return revision;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object getFeatureValue(final EStructuralFeature feature) {
    final int idx = resolveEClass().getFeatureID(feature);
    // getFeatureID gives a negative index for a feature that does not belong to the resolved
    // class, so such a feature is rejected rather than read from the data.
    if (idx < 0) {
      throw new IllegalArgumentException("The feature '" + feature.getName() + "' is not a valid feature");
    }

    final Object value = data.getFeatureValue(idx);
    if (value instanceof List) {
      // A multi-valued feature is copied into a new list, with each element converted and each
      // reference mapped on its own, so the returned list is separate from the data's own list.
      final List<Object> result = new ArrayList<Object>(((List) value).size());
      for (Object e : (List) value) {
        e = ValueConverter.toFeatureValue(e, feature);
        if (e instanceof Ref) {
          e = toReferenceState((Ref) e);
        }
        result.add(e);
      }
      return result;
    }

    final Object converted = ValueConverter.toFeatureValue(value, feature);
    if (converted instanceof Ref) {
      return toReferenceState((Ref) converted);
    }
    return converted;

  }

  @Override
  public EReferenceState getContainer() {
    final Ref containerRef = data.getContainer();
    // An object with no container yields null instead of a reference state.
    if (containerRef == null) {
      return null;
    }
    return toReferenceState(containerRef);
  }

  /**
   * Resolves the metamodel class from the package namespace ID and the class
   * name of the wrapped data; the result is cached.
   */
  protected EClass resolveEClass() {
    if (eClass == null) {
      final UUID pkgId = data.getEPackageID().getValue();
      final String eClassName = data.getEClassName();
      final String uri = EObjectDataFactory.INSTANCE.getEPackageURI(pkgId);
      eClass = EPackageUtil.getEClass(uri, eClassName);
    }
    return eClass;
  }

  private EReferenceState toReferenceState(final Ref proxyURI) {
    UUID resourceID = proxyURI.getResourceID();
    // A Ref to THIS_RESOURCE means the owning resource, so it is rewritten to the resource ID this
    // state was created with; any other resource ID passes through unchanged.
    if (ResourceConstants.THIS_RESOURCE.equals(resourceID)) {
      resourceID = resourceId;
    }
    UUID refObject = proxyURI.getObjectID();
    ObjectRefState res = new ObjectRefState(resourceID, refObject);
    return res;
  }
}
