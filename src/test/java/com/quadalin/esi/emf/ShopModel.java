/*
 * Builds, once per JVM in the static initializer, the package the model tests commit, and
 * registers it in the global EPackage registry under a namespace URI ending in a random UUID, so
 * each JVM run registers a new URI. Both classes have a string feature called "name". The helpers
 * object and nameOf look that feature up by name, so they work for Folder and Item alike, and list
 * reads a many-valued reference as a list.
 */
package com.quadalin.esi.emf;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.emf.impl.EsiObjectImpl;

import java.util.List;
import java.util.UUID;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The small EPackage the model tests commit, built in code and registered once per JVM:
 * Folder (name, items: contained Items), Item (name, related: Items).
 */
public final class ShopModel {

	public static final EClass folder;
	public static final EClass item;
	/** The folder's name. */
	public static final EAttribute name;
	public static final EReference items;
	public static final EReference related;

	static {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		EPackage p = f.createEPackage();
		p.setName("shop");
		p.setNsPrefix("shop");
		p.setNsURI("http://test.quadalin.com/shop/" + UUID.randomUUID());
		folder = f.createEClass();
		folder.setName("Folder");
		item = f.createEClass();
		item.setName("Item");
		name = f.createEAttribute();
		name.setName("name");
		name.setEType(EcorePackage.Literals.ESTRING);
		// Item gets its own name attribute; the public name field is Folder's only, so code that
		// names an item looks the feature up by name.
		EAttribute itemName = f.createEAttribute();
		itemName.setName("name");
		itemName.setEType(EcorePackage.Literals.ESTRING);
		items = f.createEReference();
		items.setName("items");
		items.setEType(item);
		items.setContainment(true);
		items.setUpperBound(-1);
		related = f.createEReference();
		related.setName("related");
		related.setEType(item);
		// related has no containment flag, so items are only referenced through it and stay
		// contained in a folder's items.
		related.setUpperBound(-1);
		folder.getEStructuralFeatures().add(name);
		folder.getEStructuralFeatures().add(items);
		item.getEStructuralFeatures().add(itemName);
		item.getEStructuralFeatures().add(related);
		p.getEClassifiers().add(folder);
		p.getEClassifiers().add(item);
		EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
	}

	private ShopModel() {
	}

	/**
	 * Makes a free object and sets its "name", whichever class it has.
	 */
	public static EsiObject object(EClass eClass, String value) {
		EsiObject o = new EsiObjectImpl(eClass);
		o.eSet(eClass.getEStructuralFeature("name"), value);
		return o;
	}

	@SuppressWarnings("unchecked")
	public static List<EObject> list(EObject o, EReference ref) {
		// The unchecked cast holds only for many-valued references such as items and related.
		return (List<EObject>) o.eGet(ref);
	}

	public static Object nameOf(EObject o) {
		return o.eGet(o.eClass().getEStructuralFeature("name"));
	}
}
