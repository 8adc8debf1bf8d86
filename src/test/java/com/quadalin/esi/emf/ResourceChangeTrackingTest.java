/*
 * Tests client-side change tracking on a new resource. The constructor builds a package with a
 * Node class that has an unsettable string name, a two-literal enum color, an int size and
 * contained many-valued children. It then opens a resource on a resource set whose model service
 * is a dynamic proxy that throws for any call, so every check here runs without a server. A
 * registered listener records each state change in events, as "OLD>NEW" for one object and
 * "countxOLD>NEW" for a group. Each test builds a two-object tree with addTree, then checks
 * states, change sets, stored values or read-only refusal.
 */
package com.quadalin.esi.emf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.EObjectStateChangedListener;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.State;
import com.quadalin.esi.api.exceptions.ReadOnlyException;
import com.quadalin.esi.api.update.ChangeSet;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.internal.core.ModelService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.jupiter.api.Test;

/**
 * Change tracking of a new resource; nothing here reaches the server, so the model service
 * refuses every call.
 */
class ResourceChangeTrackingTest {

    private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

    private final EPackage pkg = ECORE.createEPackage();
    private final EClass node = ECORE.createEClass();
    private final EAttribute name = ECORE.createEAttribute();
    private final EAttribute color = ECORE.createEAttribute();
    private final EAttribute size = ECORE.createEAttribute();
    private final EReference children = ECORE.createEReference();
    private final EEnum colors = ECORE.createEEnum();
    /**
     * Grows in the order the listener is called; tests compare it with exact sequences, so any
     * extra or reordered notification breaks them.
     */
    private final List<String> events = new ArrayList<>();
    private final EsiResource resource;

    ResourceChangeTrackingTest() {
        pkg.setName("t");
        pkg.setNsPrefix("t");
        pkg.setNsURI("http://test.quadalin.com/tracking/1.0");
        node.setName("Node");
        colors.setName("Color");
        // Each literal's value is the list size read before it is added, so RED gets 0 and GREEN
        // gets 1.
        for (String literal : new String[] {"RED", "GREEN"}) {
            EEnumLiteral l = ECORE.createEEnumLiteral();
            l.setName(literal);
            l.setValue(colors.getELiterals().size());
            colors.getELiterals().add(l);
        }
        pkg.getEClassifiers().add(colors);
        pkg.getEClassifiers().add(node);
        name.setName("name");
        name.setEType(EcorePackage.Literals.ESTRING);
        // Being unsettable lets an explicit null stay distinguishable from unset, which
        // valuesKeepTheirEmfFormInTheStore checks with eIsSet.
        name.setUnsettable(true);
        color.setName("color");
        color.setEType(colors);
        size.setName("size");
        size.setEType(EcorePackage.Literals.EINT);
        children.setName("children");
        children.setEType(node);
        children.setContainment(true);
        // An upper bound of -1 makes children many-valued, which is why addTree can cast its eGet
        // result to an EList.
        children.setUpperBound(-1);
        node.getEStructuralFeatures().add(name);
        node.getEStructuralFeatures().add(color);
        node.getEStructuralFeatures().add(size);
        node.getEStructuralFeatures().add(children);

        // Any call that reaches the model service fails with the method's name as message, so a
        // test that needs the server fails and names the call.
        ModelService refusing = (ModelService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ModelService.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        EsiResourceSetImpl set = new EsiResourceSetImpl(null, refusing);
        // Registered before the resource is created, so events sees every change from the first
        // add onward.
        set.addEObjectStateChangedListener(new EObjectStateChangedListener() {
            @Override
            public void stateChanged(EsiResource source, EsiObject esiObject, State oldState, State newState) {
                events.add(oldState + ">" + newState);
            }

            @Override
            public void stateChanged(EsiResource source, Collection<EsiObject> esiObjects, State oldState, State newState) {
                events.add(esiObjects.size() + "x" + oldState + ">" + newState);
            }
        });
        resource = set.createResource("tracked", "test");
    }

    @SuppressWarnings("unchecked")
    private EsiObjectImpl addTree() {
        EsiObjectImpl root = new EsiObjectImpl(node);
        resource.getContents().add(root);
        ((EList<EObject>) root.eGet(children)).add(new EsiObjectImpl(node));
        return root;
    }

    @Test
    void addedObjectsAreNewAndResetFreesThem() {
        EsiObjectImpl root = addTree();
        EsiObject child = (EsiObject) root.eContents().get(0);
        assertEquals(State.NEW, child.esiState());
        assertEquals(resource, child.eResource());
        assertEquals(List.of("FREE>NEW", "FREE>NEW"), events);
        assertEquals(2, resource.getChangeSet().getAdded().size());

        // reset hands back the change set it discarded, here both added objects. It clears
        // contents and added objects, and the listener then gets a single group event for the two,
        // recorded as "2xNEW>FREE" after the two earlier events.
        ChangeSet dropped = resource.reset();
        assertEquals(2, dropped.getAdded().size());
        assertTrue(resource.getContents().isEmpty() && resource.getAddedObjects().isEmpty());
        assertEquals(State.FREE, root.esiState());
        assertEquals(State.FREE, child.esiState());
        assertEquals("2xNEW>FREE", events.get(2));
    }

    @Test
    void removingANewRootFreesItsContentsToo() {
        EsiObjectImpl root = addTree();
        // Removing a NEW root takes its contained child with it: both leave the added set and the
        // child is FREE, not left behind as NEW.
        resource.getContents().remove(root);
        assertEquals(State.FREE, ((EsiObject) root.eContents().get(0)).esiState());
        assertTrue(resource.getAddedObjects().isEmpty());
    }

    @Test
    void valuesKeepTheirEmfFormInTheStore() {
        EsiObjectImpl root = addTree();
        // An int feature never set reads as its EMF default 0, not null.
        assertEquals(0, root.eGet(size));
        root.eSet(color, colors.getEEnumLiteral("GREEN"));
        assertEquals(colors.getEEnumLiteral("GREEN"), root.eGet(color));
        // Because name is unsettable, setting null still counts as set, and eGet returns null
        // rather than a default.
        root.eSet(name, null);
        assertNull(root.eGet(name));
        assertTrue(root.eIsSet(name));
    }

    @Test
    void readOnlyResourceRefusesChanges() {
        EsiObjectImpl root = addTree();
        root.eSet(size, 3);
        // Once read-only, both a further eSet and commit throw ReadOnlyException, and the value
        // set before, 3, stays in place.
        resource.setReadOnly(true);
        assertThrows(ReadOnlyException.class, () -> root.eSet(size, 4));
        assertEquals(3, root.eGet(size));
        assertThrows(ReadOnlyException.class, () -> resource.commit("refused"));
    }
}
