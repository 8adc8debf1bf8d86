package com.quadalin.esi.emf.model.ecore;

import com.quadalin.esi.emf.model.EsiObjectFromMissingPackage;
import com.quadalin.esi.emf.model.ModelFactory;
import com.quadalin.esi.emf.model.ModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class EsiModelPackage extends EPackageImpl implements ModelPackage {
    // the package meta model definition
    private EClass esiObjectFromMissingPackageEClass = null;

    /**
     * Creates an instance of the model <b>Package</b> for its namespace URI.
     * <p>Note: the package should be obtained via the static
     * factory method {@link #init init()}, which also performs
     * initialization of the package, or returns the registered package,
     * if one already exists.
     * @see #init()
     */
    private EsiModelPackage() {
        // This URI is the key that init() uses to look up and register the package.
        super("http://esi.quadalin.com/ecore/1.0", ModelFactory.eINSTANCE);

    }

    /**
     * Static and set once. After the first init() call, later calls only read the registry.
     */
    private static boolean packageInitialized = false;

    /**
     * Returns the package, creating, initializing and registering it on the first call.
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static ModelPackage init() {
        // This returns whatever the registry now holds under the URI, so the result can differ
        // from the instance built by the first call.
        if (packageInitialized) {
            return (ModelPackage)EPackage.Registry.INSTANCE.getEPackage("http://esi.quadalin.com/ecore/1.0");
        }
        // An instance already registered under the URI is reused only when it is an
        // EsiModelPackage. Anything else is ignored and a fresh package is built.
        EsiModelPackage theModel =
                (EsiModelPackage)(EPackage.Registry.INSTANCE.get("http://esi.quadalin.com/ecore/1.0") instanceof EsiModelPackage ?
                        EPackage.Registry.INSTANCE.get("http://esi.quadalin.com/ecore/1.0") : new EsiModelPackage());

        // Set before the build steps, so a nested init() call made during them does not build the
        // package a second time.
        packageInitialized = true;

        // Create package meta-data objects
        theModel.createPackageContents();

        // Initialize created meta-data
        theModel.initializePackageContents();

        // Freeze the package
        theModel.freeze();

        // Register package
        EPackage.Registry.INSTANCE.put
        ("http://esi.quadalin.com/ecore/1.0", theModel);
        return theModel;
    }

    /**
     * Returns the meta object for the class EsiObjectFromMissingPackage.
     */
    @Override
    public EClass getEsiObjectFromMissingPackage() {
        return esiObjectFromMissingPackageEClass;
    }

    /**
     * Returns the meta object for the ePackageUri attribute.
     */
    @Override
    public EAttribute getEsiObjectFromMissingPackage_EPackageUri() {
        // Index 0 is the first attribute created in createPackageContents. The two must stay in
        // the same order.
        return (EAttribute)esiObjectFromMissingPackageEClass.getEStructuralFeatures().get(0);
    }

    /**
     * Returns the meta object for the eClassName attribute.
     */
    @Override
    public EAttribute getEsiObjectFromMissingPackage_EClassName() {
        // Index 1 is the second attribute created in createPackageContents.
        return (EAttribute)esiObjectFromMissingPackageEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Returns the Package Factory
     * @see org.eclipse.emf.ecore.EPackage#getEFactoryInstance()
     * @see com.quadalin.esi.emf.model.ModelFactory
     */
    @Override
    public ModelFactory getModelFactory() {
        return (ModelFactory)getEFactoryInstance();
    }

    private boolean contentsCreated = false;

    /**
     * Creates the meta-model objects of the package; does nothing after the first call.
     */
    public void createPackageContents() {
        if (contentsCreated) {
            return;
        }
        contentsCreated = true;
        // The EClass and attribute IDs are fixed positions. The factory, the switch and the
        // feature getters rely on 0 for the class, and on 0 and 1 for ePackageUri and eClassName.
        // So createPackageContents must run before initializePackageContents, which reads them
        // back by index.
        esiObjectFromMissingPackageEClass = createEClass(0);
        createEAttribute(esiObjectFromMissingPackageEClass, 0);
        createEAttribute(esiObjectFromMissingPackageEClass, 1);
    }

    private boolean contentsInitialized = false;

    /**
     * Completes the initialization of the package and its meta-model objects; does nothing after the first call.
     */
    public void initializePackageContents() {
        if (contentsInitialized) {
            return;
        }
        contentsInitialized = true;
        setName("model");
        setNsPrefix("model");
        setNsURI("http://esi.quadalin.com/ecore/1.0");
        // The class is neither abstract nor an interface, so the factory can instantiate it.
        initEClass(esiObjectFromMissingPackageEClass,
                EsiObjectFromMissingPackage.class,
                "EsiObjectFromMissingPackage",
                false,
                false,
                true);
        // A single optional String with no default. The flags make it changeable, unique and
        // ordered, and not transient, volatile, unsettable, ID or derived.
        initEAttribute(getEsiObjectFromMissingPackage_EPackageUri(),
                ecorePackage.getEString(),
                "ePackageUri",
                null,
                0, 1,
                EsiObjectFromMissingPackage.class,
                false, false, true, false, false, true, false, true);
        initEAttribute(getEsiObjectFromMissingPackage_EClassName(),
                ecorePackage.getEString(),
                "eClassName",
                null,
                0, 1,
                EsiObjectFromMissingPackage.class,
                false, false, true, false, false, true, false, true);
        // This runs last, after names and URI are set, and places the package in a resource under
        // its namespace URI.
        createResource("http://esi.quadalin.com/ecore/1.0");
    }
} //EsiModelPackage
