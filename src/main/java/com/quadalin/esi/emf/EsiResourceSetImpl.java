/*
 * Keeps the resources of one session and maps the esi URI scheme to a factory that builds them on
 * the session's model service. Resources are fetched by ID with a branch, a revision or a URI, and
 * EMF's getResource creates and loads one when it is missing. A concurrent map holds every loaded
 * object of all resources by ID, and a copy-on-write listener list receives state-change events.
 * It also writes resources to XMI, each resource's roots under an annotation of their own, and
 * reads such files back as new resources.
 */
package com.quadalin.esi.emf;

import com.quadalin.esi.api.EObjectStateChangedListener;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.SaveSet;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.State;
import com.quadalin.esi.api.UriFactory;
import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.internal.core.ModelService;
import com.quadalin.esi.emf.session.EsiResourceFactory;
import com.quadalin.esi.emf.session.EsiUriFactory;
import com.quadalin.esi.emf.session.FreeObjectStore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * The resource set of a session. Its resources are {@link EsiResourceImpl}s on the session's
 * {@link ModelService}; it knows all their loaded objects by ID and tells state changes of them to
 * its listeners.
 */
public class EsiResourceSetImpl extends ResourceSetImpl implements EsiResourceSet
{
  private static final String XMI_FORMAT = "xmi";

  private final Session session;
  private final EsiUriFactory uriFactory = new EsiUriFactory();
  /**
   * ConcurrentHashMap accepts no null keys or values, so each stored object must have an ID.
   */
  private final Map<UUID, EsiObject> objectMap = new ConcurrentHashMap<UUID, EsiObject>();
  /**
   * Copy-on-write lets fireStateChanged loop safely while listeners are added or removed during a
   * notification.
   */
  private final List<EObjectStateChangedListener> listeners = new CopyOnWriteArrayList<EObjectStateChangedListener>();

  public EsiResourceSetImpl(Session session, ModelService modelService)
  {
    this.session = session;
    // Any URI with the esi scheme is created by this factory, which is why the casts to
    // EsiResource below hold.
    getResourceFactoryRegistry().getProtocolToFactoryMap().put(UriFactory.ESI_SCHEME, new EsiResourceFactory(modelService));
    FreeObjectStore.INSTANCE.registerResourceSet(this);
  }

  @Override
  public EsiResource getResource(UUID resourceID, UUID branchID)
  {
    return getResource(uriFactory.createUriForBranch(resourceID, branchID));
  }

  /**
   * The latest revision of the trunk.
   */
  @Override
  public EsiResource getResource(UUID resourceID)
  {
    return getResource(resourceID, BranchConstants.TRUNK);
  }

  @Override
  public EsiResource getResourceByRevision(UUID resourceID, long revision)
  {
    return getResource(uriFactory.createUriForRevision(resourceID, revision));
  }

  @Override
  public EsiResource getResource(URI uri)
  {
    // Load on demand is true, so a resource not yet in the set is created and loaded here.
    return (EsiResource) getResource(uri, true);
  }

  /**
   * A loaded resource with the ID, at whatever branch or revision, or null.
   */
  public EsiResource getResourceNoLoad(UUID resourceId)
  {
    for (Resource resource : getResources())
    {
      // The first match in resource-list order wins. A null resourceId throws
      // NullPointerException.
      if (resource instanceof EsiResource && resourceId.equals(((EsiResource) resource).getID()))
      {
        return (EsiResource) resource;
      }
    }
    return null;
  }

  /**
   * A new resource on the trunk; it comes to the server with its first commit.
   */
  @Override
  public EsiResource createResource(String name, String description)
  {
    // Creating the resource through the URI factory adds it to this set. initNew marks it loaded,
    // so it never reaches the server before a commit.
    EsiResourceImpl resource = (EsiResourceImpl) createResource(uriFactory.createUriForNewResource());
    resource.initNew(name, description);
    return resource;
  }

  @Override
  public Session getSession()
  {
    return session;
  }

  @Override
  public Map<UUID, EsiObject> getObjectMap()
  {
    // This is a read-only view, but it is live: it reflects later changes made by the stores.
    return Collections.unmodifiableMap(objectMap);
  }

  /**
   * The loaded objects of all resources by ID; the stores keep it.
   */
  public Map<UUID, EsiObject> doGetObjectMap()
  {
    return objectMap;
  }

  @Override
  public EsiResource loadSnapshot(UUID resourceID, long revision, String key)
  {
    EsiResource resource = getResourceByRevision(resourceID, revision);
    // The resource is loaded at the revision first, because the snapshot's changes are applied on
    // top of that commit.
    resource.loadSnapshot(key);
    return resource;
  }

  /**
   * Reads an XMI file as written by saveAs into one new resource per saved resource.
   */
  @Override
  public List<EsiResource> loadFrom(File pathToFile, String format)
  {
    // The format is checked before the file is read.
    checkFormat(format);
    Resource file = new XMIResourceImpl(URI.createFileURI(pathToFile.getAbsolutePath()));
    try
    {
      file.load(null);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    // In this set, references into other resources resolve to their objects here.
    getResources().add(file);
    // Classes with a Java instance class are copied the usual way. Dynamic classes become
    // EsiObjectImpl instances with a fresh random UUID and data sized to the class's feature
    // count.
    EcoreUtil.Copier copier = new EcoreUtil.Copier()
    {
      private static final long serialVersionUID = 1L;

      @Override
      protected EObject createCopy(EObject eObject)
      {
        EClass eClass = getTarget(eObject.eClass());
        if (eClass.getInstanceClass() != null)
        {
          return super.createCopy(eObject);
        }
        EsiObjectImpl copy = new EsiObjectImpl(eClass);
        copy.esiData(EObjectDataFactory.INSTANCE.createEObjectData(UUID.randomUUID(), eClass.getEPackage().getNsURI(),
            eClass.getName(), eClass.getFeatureCount()));
        return copy;
      }
    };
    List<Collection<EObject>> copies = new ArrayList<Collection<EObject>>();
    for (EObject saved : file.getContents())
    {
      // Each top-level object must be an EAnnotation, as saveAs writes them, or the cast throws.
      copies.add(copier.copyAll(((EAnnotation) saved).getContents()));
    }
    // References are copied after all containment copies exist, so references between saved
    // resources land on the new copies.
    copier.copyReferences();
    // The XMI resource leaves the set once the copies exist.
    getResources().remove(file);
    List<EsiResource> result = new ArrayList<EsiResource>();
    for (Collection<EObject> roots : copies)
    {
      // Every new resource is named after the file with no description. For example, a file
      // holding two annotations gives two resources both named "model.xmi".
      EsiResource resource = createResource(pathToFile.getName(), null);
      // Adding the roots runs attached, so the free copies are attached to the new resource's
      // store.
      resource.getContents().addAll(roots);
      result.add(resource);
    }
    return result;
  }

  @Override
  public SaveSet createSaveSet()
  {
    return new SaveSet()
    {
      // Resources are kept in insertion order, duplicates included.
      private final List<EsiResource> resources = new ArrayList<EsiResource>();

      @Override
      public void add(EsiResource resource)
      {
        resources.add(resource);
      }

      @Override
      public void saveAs(File outputFile, String formatName)
      {
        EsiResourceSetImpl.saveAs(resources, outputFile, formatName);
      }
    };
  }

  /**
   * Writes copies of the roots of the resources with their contents to an XMI file, those of each
   * resource under an annotation of their own.
   */
  static void saveAs(List<? extends Resource> resources, File pathToFile, String formatName)
  {
    checkFormat(formatName);
    Resource file = new XMIResourceImpl(URI.createFileURI(pathToFile.getAbsolutePath()));
    // One copier serves all resources, so references between the saved resources point to copies
    // within the file.
    EcoreUtil.Copier copier = new EcoreUtil.Copier();
    for (Resource resource : resources)
    {
      EAnnotation saved = EcoreFactory.eINSTANCE.createEAnnotation();
      saved.getContents().addAll(copier.copyAll(resource.getContents()));
      file.getContents().add(saved);
    }
    copier.copyReferences();
    try
    {
      // Nothing is written until every copy and reference is in place.
      file.save(null);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  private static void checkFormat(String format)
  {
    // The comparison ignores case, so "XMI" passes; null or any other name throws
    // IllegalArgumentException.
    if (!XMI_FORMAT.equalsIgnoreCase(format))
    {
      throw new IllegalArgumentException("unsupported format: " + format);
    }
  }

  @Override
  public void addEObjectStateChangedListener(EObjectStateChangedListener listener)
  {
    listeners.add(listener);
  }

  @Override
  public void removeEObjectStateChangedListener(EObjectStateChangedListener listener)
  {
    listeners.remove(listener);
  }

  /**
   * Tells the listeners that the objects went from one state to the other.
   */
  public void fireStateChanged(EsiResource source, List<EsiObject> objects, State oldState, State newState)
  {
    for (EObjectStateChangedListener listener : listeners)
    {
      // A single object goes to the single-object overload. Any other count, empty included, goes
      // to the list overload with a fresh copy of the list.
      if (objects.size() == 1)
      {
        listener.stateChanged(source, objects.get(0), oldState, newState);
      }
      else
      {
        listener.stateChanged(source, new ArrayList<EsiObject>(objects), oldState, newState);
      }
    }
  }
}
