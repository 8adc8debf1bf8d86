/*
 * Runs integration tests against a StandIn model server, started once for the class, and one
 * client ESI whose sessions log in as admin. Each test opens its own sessions through open and
 * usually builds its data with createShop, which commits a folder f holding items a and b, with a
 * related to b. Most tests commit in one session, close it and read back in a fresh session, so
 * the values come from the server and not from client memory. The server keeps all data for the
 * whole class run, so each test works on the new resource it creates.
 */
package com.quadalin.esi.emf;

import static com.quadalin.esi.emf.ShopModel.folder;
import static com.quadalin.esi.emf.ShopModel.item;
import static com.quadalin.esi.emf.ShopModel.items;
import static com.quadalin.esi.emf.ShopModel.list;
import static com.quadalin.esi.emf.ShopModel.name;
import static com.quadalin.esi.emf.ShopModel.nameOf;
import static com.quadalin.esi.emf.ShopModel.object;
import static com.quadalin.esi.emf.ShopModel.related;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ChangeDetail;
import com.quadalin.esi.api.EObjectStateChangedListener;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.MergeContext;
import com.quadalin.esi.api.RawEsiCommander;
import com.quadalin.esi.api.RestoreContext;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.api.SaveSet;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SnapshotMode;
import com.quadalin.esi.api.State;
import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.api.exceptions.IllegalReferenceException;
import com.quadalin.esi.api.exceptions.ReadOnlyException;
import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.DanglingReferenceException;
import com.quadalin.esi.api.messages.exceptions.UpdateRequiredException;
import com.quadalin.esi.api.raw.RawEsiObject;
import com.quadalin.esi.api.update.ChangeSet;
import com.quadalin.esi.api.update.ChangeSetIDs;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.stub.server.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Resources through a session's resource set against the stand-in model server, run in its own JVM
 * by {@link StandIn} on a free loopback port: a small package built here, objects committed, read
 * back lazily in a new session, edited, deleted, and their history and change sets; then the
 * commit rules, branches, update and reset, queries, modes, dependencies, files, snapshots,
 * listeners and raw data.
 */
class ResourceSetTest {

	private static StandIn server;
	private static ESI esi;


	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(Map.of());
		// Objects come with GetEObjectsMsg here; the streams have their own tests.
		esi = EsiUtil.getESI(Map.of("esi.client.stream.model.enable", false));
		// Set once before any session opens; the client cache goes into a directory under the
		// server's directory.
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
	}

	@AfterAll
	static void end() throws Exception {
		// The client runtime is stopped before the server it talks to.
		EsiUtil.stop();
		server.stop();
	}

	private static Session open() {
		// Every call opens a new session, so a test can read committed state without objects
		// already loaded in an earlier session.
		return server.open(esi, server.at().username("admin", "admin"));
	}

	/** A committed resource with a folder of items a and b, a related to b. */
	private static EsiResource createShop(Session session) {
		// Commits straight away, so callers get a resource at a server revision whose folder is
		// the first root, with a at index 0 and b at index 1 of items.
		EsiResource res = session.getResourceSet().createResource("shop", "a test shop");
		EsiObject f = object(folder, "f");
		EsiObject a = object(item, "a");
		EsiObject b = object(item, "b");
		list(f, items).add(a);
		list(f, items).add(b);
		list(a, related).add(b);
		res.getContents().add(f);
		res.commit("first");
		return res;
	}

	@Test
	void commitsReadsBackEditsAndDeletes() {
		Session first = open();
		EsiResource created = createShop(first);
		UUID id = created.getID();
		EsiObject root = (EsiObject) created.getContents().get(0);
		// Order is resource, folder, a, b, so subList(1, 4) is [f, a, b], subList(1, 3) is [f, a]
		// and subList(3, 4) is [b].
		List<UUID> ids = List.of(id, root.esiID(), ((EsiObject) list(root, items).get(0)).esiID(),
				((EsiObject) list(root, items).get(1)).esiID());
		first.close();

		Session second = open();
		EsiResource res = second.getResourceSet().getResource(id);
		assertEquals("shop", res.getResourceInfo().getName());
		EObject f = res.getContents().get(0);
		assertEquals("f", nameOf(f));
		List<EObject> children = list(f, items);
		assertEquals(List.of("a", "b"), List.of(nameOf(children.get(0)), nameOf(children.get(1))));
		EObject a = children.get(0);
		EObject b = children.get(1);
		// Within one session the related reference resolves to the very object held in items, not
		// to a copy.
		assertSame(b, list(a, related).get(0));
		long rev1 = res.getCommitInfo().getID();

		// The second revision renames a, clears its related list and removes b. Clearing related
		// first matters, because a reference left to a removed object makes the commit fail (see
		// the next test).
		a.eSet(a.eClass().getEStructuralFeature("name"), "a2");
		list(a, related).clear();
		list(f, items).remove(b);
		res.commit("second");
		long rev2 = res.getCommitInfo().getID();
		assertTrue(rev2 > rev1);
		second.close();

		Session third = open();
		EsiResource again = third.getResourceSet().getResource(id);
		EObject f3 = again.getContents().get(0);
		assertEquals(List.of("a2"), List.of(nameOf(list(f3, items).get(0))));
		assertEquals(1, list(f3, items).size());

		// history of folder, a, b on trunk
		List<ChangeDetail> history = again.getObjectsHistory(ids.subList(1, 4), BranchConstants.TRUNK, rev1, rev2, false);
		assertEquals(2, history.size());
		assertEquals(ids.subList(1, 4), history.get(0).getCreated());
		assertEquals(ids.subList(1, 3), history.get(1).getModified());
		assertEquals(ids.subList(3, 4), history.get(1).getDeleted());

		// version control: ids of the change set and of a revision
		ChangeSetIDs changes = third.getVersionControlManager().getChangeSetIDs(id, rev1, rev2);
		// From rev1 to rev2 nothing was added, f and a changed (compared as sets) and b was
		// removed. getAllIDs lists f and a at rev2 but all three at rev1.
		assertEquals(List.of(), changes.getAdded());
		assertEquals(Set.copyOf(ids.subList(1, 3)), Set.copyOf(changes.getChanged()));
		assertEquals(ids.subList(3, 4), changes.getRemoved());
		assertEquals(Set.copyOf(ids.subList(1, 3)), new HashSet<>(third.getVersionControlManager().getAllIDs(id, rev2)));
		assertEquals(Set.copyOf(ids.subList(1, 4)), new HashSet<>(third.getVersionControlManager().getAllIDs(id, rev1)));
		third.close();
	}

	@Test
	void danglingReferenceFailsAndLeavesTheResource() {
		Session session = open();
		EsiResource res = createShop(session);
		long rev = res.getCommitInfo().getID();
		EObject f = res.getContents().get(0);
		// b goes, a (unchanged) still refers to it
		list(f, items).remove(1);

		assertThrows(DanglingReferenceException.class, () -> res.commit("dangling"));
		// The failed commit leaves the revision as it was, and a fresh session still sees both
		// items.
		assertEquals(rev, res.getCommitInfo().getID());
		session.close();

		Session other = open();
		EsiResource again = other.getResourceSet().getResource(res.getID());
		assertEquals(rev, again.getCommitInfo().getID());
		assertEquals(2, list(again.getContents().get(0), items).size());
		other.close();
	}

	@Test
	void packagesComeFromTheServer() {
		Session first = open();
		UUID id = createShop(first).getID();
		first.close();
		String nsURI = folder.getEPackage().getNsURI();
		// With the package gone from the global registry, the second session has to take it from
		// the server. The finally block puts it back, because the other tests still build objects
		// with these classes.
		EPackage.Registry.INSTANCE.remove(nsURI);
		try {
			Session second = open();
			assertTrue(second.getRepositoryManager().getEPackageNsURIs().contains(nsURI));
			EObject f = second.getResourceSet().getResource(id).getContents().get(0);
			// The class loaded from the server is a different object from folder, yet has the same
			// name and reads back the same data.
			assertNotSame(folder, f.eClass());
			assertEquals("Folder", f.eClass().getName());
			assertEquals("f", nameOf(f));
			second.close();
		} finally {
			EPackage.Registry.INSTANCE.put(nsURI, folder.getEPackage());
		}
	}

	@Test
	void commitOnAnOutdatedRevisionNeedsAnUpdate() {
		Session mine = open();
		EsiResource res = createShop(mine);
		Session theirs = open();
		EsiResource other = theirs.getResourceSet().getResource(res.getID());
		other.getContents().get(0).eSet(name, "theirs");
		// The other session commits first, so mine still works on the older revision.
		other.commit("theirs");
		theirs.close();

		res.getContents().get(0).eSet(name, "mine");
		long rev = res.getCommitInfo().getID();
		// Committing over a revision someone else has moved past throws UpdateRequiredException,
		// and the resource keeps its revision.
		assertThrows(UpdateRequiredException.class, () -> res.commit("mine"));
		assertEquals(rev, res.getCommitInfo().getID());
		mine.close();
	}

	@Test
	void branchesAndRevisionsOpenApart() {
		Session first = open();
		EsiResource res = createShop(first);
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();
		res.getContents().get(0).eSet(name, "on branch");
		// Commits the rename onto a new branch b1, and the resource then reports that branch.
		// Trunk by id still shows "f", the branch shows the rename, rev1 opened by revision shows
		// "f", and a URI for rev2 resolves to the branch.
		res.commitNewBranch("b1", "a branch", "on the branch");
		UUID branch = res.getBranchInfo().getID();
		assertEquals("b1", res.getBranchInfo().getName());
		long rev2 = res.getCommitInfo().getID();
		first.close();

		Session second = open();
		EsiResourceSet set = second.getResourceSet();
		assertEquals("f", nameOf(set.getResource(id).getContents().get(0)));
		assertEquals("on branch", nameOf(set.getResource(id, branch).getContents().get(0)));
		assertEquals("f", nameOf(set.getResourceByRevision(id, rev1).getContents().get(0)));
		assertEquals(branch, set.getResource(esi.getUriFactory().createUriForRevision(id, rev2)).getBranchInfo().getID());
		second.close();
	}

	@Test
	void updateBringsOthersCommitsAndResetDropsOwnChanges() {
		Session mine = open();
		EsiResource res = createShop(mine);
		EObject f = res.getContents().get(0);
		Session theirs = open();
		EsiResource other = theirs.getResourceSet().getResource(res.getID());
		other.getContents().get(0).eSet(name, "g");
		other.commit("theirs");
		theirs.close();

		// update changes f in place rather than replacing it: the same object now reads "g", is
		// the first changed entry, and the resource reaches the other session's revision.
		ChangeSet update = res.update();
		assertEquals("g", nameOf(f));
		assertSame(f, update.getChanged().get(0).getEObject());
		assertEquals(other.getCommitInfo().getID(), res.getCommitInfo().getID());

		// One change of each kind: f becomes dirty, c is added and a is deleted. reset undoes all
		// three, giving back "g" and the two committed items.
		f.eSet(name, "h");
		EsiObject added = object(item, "c");
		list(f, items).add(added);
		EObject a = list(f, items).get(0);
		list(f, items).remove(a);
		assertEquals(Set.of(f), res.getDirtyObjects());
		assertEquals(Set.of(added), res.getAddedObjects());
		assertEquals(Set.of(a), res.getDeletedObjects());
		res.reset();
		assertEquals("g", nameOf(f));
		assertEquals(2, list(f, items).size());
		assertTrue(res.getDirtyObjects().isEmpty() && res.getAddedObjects().isEmpty() && res.getDeletedObjects().isEmpty());
		mine.close();
	}

	@Test
	void updateDropsAChangedObjectThatOthersDeleted() {
		Session mine = open();
		EsiResource res = createShop(mine);
		EObject f = res.getContents().get(0);
		EObject a = list(f, items).get(0);
		// a is changed locally while the other session deletes it. After update, a is GONE and no
		// longer dirty, so the next commit carries only f's rename and goes on top of theirs.
		a.eSet(a.eClass().getEStructuralFeature("name"), "a2");
		Session theirs = open();
		EsiResource other = theirs.getResourceSet().getResource(res.getID());
		list(other.getContents().get(0), items).remove(0);
		other.commit("a deleted");
		theirs.close();

		res.update();
		assertEquals(State.GONE, ((EsiObject) a).esiState());
		assertTrue(res.getDirtyObjects().isEmpty());
		f.eSet(name, "f2");
		res.commit("f renamed");
		assertTrue(res.getCommitInfo().getID() > other.getCommitInfo().getID());
		mine.close();
	}

	@Test
	void updateListsObjectsAddedUnderAContainerWithTheirNewValues() {
		Session mine = open();
		EsiResource res = createShop(mine);
		EObject f = res.getContents().get(0);
		Session theirs = open();
		EsiResource other = theirs.getResourceSet().getResource(res.getID());
		list(other.getContents().get(0), items).add(object(item, "c"));
		other.commit("c added");
		theirs.close();

		// Expects the folder's items change with the whole new list as its new value, and c, at
		// index 2 of that list, reported as added with f as its container.
		ChangeSet update = res.update();
		List<EObject> now = list(f, items);
		assertEquals(now, update.getChanged().get(0).getFeatureChanges().get(0).getNewValue());
		assertEquals("c", nameOf(now.get(2)));
		assertSame(now.get(2), update.getAdded().get(0).getEObject());
		assertSame(f, update.getAdded().get(0).getContainer());
		mine.close();
	}

	@Test
	void objectsByIdExistenceAndClass() {
		Session first = open();
		EsiResource created = createShop(first);
		UUID a = ((EsiObject) list(created.getContents().get(0), items).get(0)).esiID();
		first.close();

		Session second = open();
		EsiResource res = second.getResourceSet().getResource(created.getID());
		UUID none = UUID.randomUUID();
		// One result per requested id: the committed a succeeds and a random id fails.
		Map<UUID, OperationResult<EsiObject>> exist = res.getExistObjects(List.of(a, none), false);
		assertTrue(exist.get(a).isSuccess());
		assertFalse(exist.get(none).isSuccess());
		assertEquals("a", nameOf(res.getObject(a)));
		List<EsiObject> found = res.getObjectsByEClass(List.of(item), null);
		// Both items come back; they are compared as a set, so the order of the results is not
		// relied on.
		assertEquals(Set.of("a", "b"), Set.of(nameOf(found.get(0)), nameOf(found.get(1))));
		second.close();
	}

	@Test
	void readOnlyResourceRefusesChanges() {
		Session session = open();
		EsiResource res = createShop(session);
		res.setReadOnly(true);
		assertThrows(ReadOnlyException.class, () -> res.getContents().get(0).eSet(name, "x"));
		session.close();
	}

	@Test
	void restoreModeBringsBackDeletedObject() {
		Session session = open();
		EsiResource res = createShop(session);
		long rev1 = res.getCommitInfo().getID();
		EObject f = res.getContents().get(0);
		EsiObject b = (EsiObject) list(f, items).get(1);
		UUID bId = b.esiID();
		// a's link to b is cleared first, so removing b commits without a dangling reference.
		list(list(f, items).get(0), related).clear();
		list(f, items).remove(b);
		res.commit("b goes");

		RestoreContext restore = res.enterRestoreMode();
		// Returns b as it was at rev1, with f recorded as its old container. It only returns to
		// the model once added back into items and the restore context commits.
		List<RestoredObject> restored = restore.restoreObjects(List.of(bId), rev1);
		assertEquals(((EsiObject) f).esiID(), restored.get(0).getState().getContainer().getObjectID());
		list(f, items).add(restored.get(0).getInstance());
		restore.commit("b is back");
		// The history covers three commits, first, "b goes" and the restore, and the entry at
		// index 2 lists b as restored.
		assertEquals(List.of(bId), res.getObjectsHistory(List.of(bId), BranchConstants.TRUNK, rev1, res.getCommitInfo().getID(),
				false).get(2).getRestored());
		session.close();

		Session other = open();
		EObject again = other.getResourceSet().getResource(res.getID()).getContents().get(0);
		assertEquals("b", nameOf(list(again, items).get(1)));
		other.close();
	}

	@Test
	void mergeModeJoinsBranchIntoTrunk() {
		Session first = open();
		EsiResource res = createShop(first);
		UUID id = res.getID();
		// The branch renames a while trunk renames b, so the two sides touch different objects.
		// Merging with the lowest common ancestor keeps both renames.
		list(res.getContents().get(0), items).get(0).eSet(item.getEStructuralFeature("name"), "a on branch");
		res.commitNewBranch("b1", null, "on the branch");
		long branchRev = res.getCommitInfo().getID();
		first.close();

		Session second = open();
		EsiResource trunk = second.getResourceSet().getResource(id);
		list(trunk.getContents().get(0), items).get(1).eSet(item.getEStructuralFeature("name"), "b on trunk");
		trunk.commit("on trunk");
		// Merges the branch revision into the trunk resource, which a merge-mode commit then saves
		// on trunk.
		MergeContext merge = trunk.enterMergeMode(branchRev, CommonAncestorFindingAlgorithm.A1_LOWEST_COMMON_ANCESTOR, false);
		merge.commit("merged");
		second.close();

		Session third = open();
		List<EObject> merged = list(third.getResourceSet().getResource(id).getContents().get(0), items);
		assertEquals(List.of("a on branch", "b on trunk"), List.of(nameOf(merged.get(0)), nameOf(merged.get(1))));
		third.close();
	}

	@Test
	void referencesIntoAnotherResourceNeedADependency() {
		Session first = open();
		EsiResource target = createShop(first);
		EsiResource res = citing(first, target);
		// A reference into another resource fails with IllegalReferenceException until that
		// resource is added as a dependency.
		assertThrows(IllegalReferenceException.class, () -> res.commit("no dependency"));
		res.addDependency(target);
		res.commit("with dependency");
		first.close();

		Session second = open();
		EObject c2 = list(second.getResourceSet().getResource(res.getID()).getContents().get(0), items).get(0);
		assertEquals("a", nameOf(list(c2, related).get(0)));
		second.close();
	}

	/** A new resource whose folder g holds item c, related to item a of the target shop. */
	private static EsiResource citing(Session session, EsiResource target) {
		EsiResource res = session.getResourceSet().createResource("citing", null);
		EsiObject g = object(folder, "g");
		EsiObject c = object(item, "c");
		list(g, items).add(c);
		// c refers to item a of the target's folder, which lives in another resource.
		list(c, related).add(list(target.getContents().get(0), items).get(0));
		res.getContents().add(g);
		return res;
	}

	/** Resource C citing item a of a shop at its first revision, committed; a is then renamed "a2". */
	private static EsiResource createCitingShop(Session session) {
		EsiResource target = createShop(session);
		EsiResource res = citing(session, target);
		// The dependency is recorded before the target's rename is committed, so it points at the
		// revision where a is still named "a".
		res.addDependency(target);
		res.commit("cites a");
		list(target.getContents().get(0), items).get(0).eSet(item.getEStructuralFeature("name"), "a2");
		target.commit("a renamed");
		return res;
	}

	@Test
	void referenceResolvesAtTheRevisionDependedOnWhileTheLatestIsOpen() {
		Session first = open();
		EsiResource citing = createCitingShop(first);
		first.close();

		Session second = open();
		EsiResource latest = second.getResourceSet().getResource(citing.getDependencies().get(0).getResourceID());
		assertEquals("a2", nameOf(list(latest.getContents().get(0), items).get(0)));
		EObject c = list(second.getResourceSet().getResource(citing.getID()).getContents().get(0), items).get(0);
		// Opened directly, the target shows its latest name "a2", yet c's reference resolves to
		// "a", the object at the revision the dependency records.
		assertEquals("a", nameOf(list(c, related).get(0)));
		second.close();
	}

	@Test
	void savedReferenceIntoADependencyLoadsAsThatObject() throws Exception {
		Session first = open();
		UUID id = createCitingShop(first).getID();
		first.close();
		File file = Files.createTempFile("citing", ".xmi").toFile();
		Session second = open();
		// Saving as XMI and loading in another session keeps the reference into the dependency,
		// which still reads "a".
		second.getResourceSet().getResource(id).saveAs(file, "xmi");
		second.close();

		Session third = open();
		EsiResource loaded = third.getResourceSet().loadFrom(file, "xmi").get(0);
		assertEquals("a", nameOf(list(list(loaded.getContents().get(0), items).get(0), related).get(0)));
		third.close();
	}

	@Test
	void savedSetOfTwoLoadsIntoTwoNewResources() throws Exception {
		Session session = open();
		EsiResource other = createShop(session);
		// other's folder is renamed but not committed, so the file holds the uncommitted name "g".
		other.getContents().get(0).eSet(name, "g");
		File file = Files.createTempFile("shop", ".xmi").toFile();
		SaveSet saveSet = session.getResourceSet().createSaveSet();
		saveSet.add(createShop(session));
		saveSet.add(other);
		saveSet.saveAs(file, "xmi");
		List<EsiResource> both = session.getResourceSet().loadFrom(file, "xmi");
		// Loading gives two new resources in the order they were added to the save set, each with
		// its own folder.
		assertEquals(List.of(List.of("f"), List.of("g")), both.stream()
				.map(r -> r.getContents().stream().map(ShopModel::nameOf).collect(Collectors.toList())).collect(Collectors.toList()));
		EsiResource loaded = both.get(0);
		loaded.commit("from file");
		// Committing the first loaded resource stores all three objects, f, a and b, at its new
		// revision.
		assertEquals(3, session.getVersionControlManager().getAllIDs(loaded.getID(), loaded.getCommitInfo().getID()).size());
		session.close();
	}

	@Test
	void rawCommanderReadsObjectData() {
		Session session = open();
		EsiResource res = createShop(session);
		UUID f = ((EsiObject) res.getContents().get(0)).esiID();
		long rev = res.getCommitInfo().getID();
		RawEsiCommander raw = session.getService(RawEsiCommander.class);
		// Raw data needs no EMF classes: the root list is just f's id, and f's raw record has type
		// "Folder" and an attribute with value "f".
		assertEquals(List.of(f), raw.getRawResource(res.getID(), res.getBranchInfo().getID(), rev).getRootObjects());
		RawEsiObject data = raw.getRawData(res.getID(), rev, null, List.of(f)).get(0);
		assertEquals("Folder", data.getType());
		assertTrue(Arrays.stream(data.getAttributes()).anyMatch(attribute -> "f".equals(attribute.getValue())));
		session.close();
	}

	@Test
	void snapshotKeepsChangesOverAReset() throws Exception {
		Session session = open();
		EsiResource res = createShop(session);
		EObject f = res.getContents().get(0);
		f.eSet(name, "kept");
		// A CHANGES snapshot keeps the uncommitted rename through a reset, and loadSnapshot
		// applies it again.
		res.takeSnapshot(SnapshotMode.CHANGES, "k1");
		res.reset();
		assertEquals("f", nameOf(f));
		res.loadSnapshot("k1");
		assertEquals("kept", nameOf(res.getContents().get(0)));
		assertEquals(List.of("k1"), res.getSnapshotKeys());
		UUID a = ((EsiObject) list(f, items).get(0)).esiID();
		Session other = open();
		EsiResource again = other.getResourceSet().getResource(res.getID());
		// In the new session item a is not loaded until the COMPLETE snapshot, which puts it into
		// the resource set's object map.
		assertFalse(other.getResourceSet().getObjectMap().containsKey(a));
		again.takeSnapshot(SnapshotMode.COMPLETE, "all");
		assertTrue(other.getResourceSet().getObjectMap().containsKey(a));
		other.close();
		session.close();
	}

	@Test
	void listenersHearStateChanges() {
		Session session = open();
		EsiResource res = createShop(session);
		List<String> heard = new ArrayList<>();
		// Registered after createShop has committed, so only the rename and the commit below are
		// heard: CLEAN>DIRTY, then DIRTY>CLEAN.
		session.getResourceSet().addEObjectStateChangedListener(new EObjectStateChangedListener() {
			@Override
			public void stateChanged(EsiResource source, EsiObject esiObject, State oldState, State newState) {
				heard.add(oldState + ">" + newState);
			}

			@Override
			public void stateChanged(EsiResource source, Collection<EsiObject> esiObjects, State oldState, State newState) {
				heard.add(esiObjects.size() + ":" + oldState + ">" + newState);
			}
		});
		res.getContents().get(0).eSet(name, "heard");
		res.commit("heard");
		assertEquals(List.of("CLEAN>DIRTY", "DIRTY>CLEAN"), heard);
		session.close();
	}
}
