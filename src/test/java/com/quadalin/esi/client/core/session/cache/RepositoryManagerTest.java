/*
 * Checks RepositoryManager against a server started by StandIn: listing and updating resources,
 * reading commits and re-committing an older revision as the latest, and creating, updating and
 * removing branches, tags and categories, plus EPackage lookup. One server and one ESI, built with
 * esi.client.stream.model.enable set to false, serve every test, while each test gets its own
 * admin session, opened before it and closed after it. Test data comes from create(), which
 * commits a resource holding one folder named "n1". Lists returned by the manager are also checked
 * to be unmodifiable.
 */
package com.quadalin.esi.client.core.session.cache;

import static com.quadalin.esi.emf.ShopModel.folder;
import static com.quadalin.esi.emf.ShopModel.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.RepositoryManager;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.info.TagInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.BranchDeletionNotAllowedException;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;
import com.quadalin.esi.api.messages.exceptions.RevisionNotFoundException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.stub.server.StandIn;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The repository manager of a session against the stand-in model server, run in its own JVM by
 * {@link StandIn} on a free loopback port, on resources committed through the session's resource set.
 */
class RepositoryManagerTest {

	private static StandIn server;
	private static ESI esi;

	private Session session;
	private RepositoryManager repo;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(Map.of());
		esi = EsiUtil.getESI(Map.of("esi.client.stream.model.enable", false));
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
	}

	@AfterAll
	static void end() throws Exception {
		EsiUtil.stop();
		server.stop();
	}

	/**
	 * Each test gets a fresh session, and repo is taken from it, so the manager always belongs to
	 * a session that is open.
	 */
	@BeforeEach
	void open() {
		session = openSession();
		repo = session.getRepositoryManager();
	}

	@AfterEach
	void close() {
		session.close();
	}

	/**
	 * Also used mid-test to read through a second, independent session.
	 */
	private static Session openSession() {
		return server.open(esi, server.at().username("admin", "admin"));
	}

	/** A committed resource holding one folder named "n1". */
	private EsiResource create(String resourceName) {
		// The description is "about " plus the name; the commit message "first" is what later
		// tests read back as rev1's description.
		EsiResource res = session.getResourceSet().createResource(resourceName, "about " + resourceName);
		EsiObject n = new EsiObjectImpl(folder);
		n.eSet(name, "n1");
		res.getContents().add(n);
		res.commit("first");
		return res;
	}

	/**
	 * Reduces infos to their ids so results can be compared as plain lists.
	 */
	private static List<UUID> ids(List<ResourceInfo> infos) {
		return infos.stream().map(ResourceInfo::getID).collect(Collectors.toList());
	}

	@Test
	void resourcesAreListedUpdatedAndRemoved() throws Exception {
		UUID a = create("alpha").getID();
		// The 20 ms pauses on both sides of between put alpha's change before it and beta's after,
		// so findResourcesModifiedAfter yields only beta.
		Thread.sleep(20);
		Date between = new Date();
		Thread.sleep(20);
		UUID b = create("beta").getID();

		assertEquals("alpha", repo.getResourceInfo(a).getName());
		assertEquals(List.of(b), ids(repo.findResourcesModifiedAfter(null, between)));
		// The branch starts at alpha's latest revision; passing its id to updateResourceInfo must
		// make it the resource's trunk, change the description and keep the name.
		BranchInfo side = repo.createBranch(a, repo.getLatestCommitInfo(a, null).getID(), "side", null, "for master");
		ResourceInfo updated = repo.updateResourceInfo(a, Map.of(ResourceInfo.METADATA_KEY_DESC, "changed"), side.getID());
		assertEquals("changed", updated.getDescription());
		assertEquals("alpha", updated.getName());
		assertEquals(side.getID(), repo.getResourceInfo(a).getTrunkID());

		// A removed resource drops out of the default listing but appears, flagged removed, when
		// removed resources are included.
		repo.removeResource(b);
		assertTrue(ids(repo.getResourceInfos(null, false)).contains(a));
		assertFalse(ids(repo.getResourceInfos(null, false)).contains(b));
		assertTrue(repo.getResourceInfos(null, true).stream().anyMatch(r -> r.getID().equals(b) && r.isRemoved()));
		assertThrows(UnsupportedOperationException.class, () -> repo.getResourceInfos(null, true).clear());
		// An unknown resource id throws rather than returning null.
		assertThrows(EsiRuntimeException.class, () -> repo.getResourceInfo(UUID.randomUUID()));
	}

	@Test
	void commitsAreReadAndAnOlderOneBecomesTheLatest() {
		EsiResource res = create("gamma");
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();
		// Renaming the folder to "n2" and committing gives rev2, a second revision on the same
		// trunk.
		res.getContents().get(0).eSet(name, "n2");
		res.commit("second");
		long rev2 = res.getCommitInfo().getID();
		UUID trunk = res.getBranchInfo().getID();

		assertEquals("first", repo.getCommitInfo(id, rev1).getDescription());
		// Commit infos come back in the order of the requested pairs, here rev2 before rev1.
		assertEquals(List.of("second", "first"), repo.getCommitInfos(List.of(new IdAndRev(id, rev2), new IdAndRev(id, rev1)))
				.stream().map(CommitInfo::getDescription).collect(Collectors.toList()));
		assertEquals(rev2, repo.getLatestCommitInfo(id, trunk).getID());
		// Reading from rev2 with a count of 1 yields only rev2; reading the branch yields newest
		// first.
		assertEquals(List.of(rev2), revisions(repo.getCommitInfosFromRevision(id, rev2, 1)));
		assertEquals(List.of(rev2, rev1), revisions(repo.getCommitInfosFromBranch(id, trunk, 10)));

		// Makes a new commit whose picked revision is rev1 and whose direct parent is rev2, and
		// which becomes the latest.
		CommitInfo again = repo.commitRevisionAsLatest(id, trunk, rev1, "back", "admin");

		assertEquals(rev1, again.getPickedRevision());
		assertEquals(rev2, again.getDirectParent());
		assertEquals(again.getID(), repo.getLatestCommitInfo(id, null).getID());
		// A separate session reads the resource, so the check sees the new latest commit's
		// content, "n1" again, not this session's edited copy.
		Session other = openSession();
		assertEquals("n1", other.getResourceSet().getResource(id).getContents().get(0).eGet(name));
		other.close();
	}

	private static List<Long> revisions(List<CommitInfo> infos) {
		return infos.stream().map(CommitInfo::getID).collect(Collectors.toList());
	}

	@Test
	void branchesAreMadeUpdatedAndRemoved() {
		EsiResource res = create("delta");
		UUID id = res.getID();
		UUID trunk = res.getBranchInfo().getID();
		long rev1 = res.getCommitInfo().getID();

		// The last argument becomes the description of the branch's latest commit, and the branch
		// starts with the folder from rev1.
		BranchInfo b1 = repo.createBranch(id, rev1, "b1", "first branch", "made b1");
		assertEquals(rev1, b1.getStartRevision());
		assertEquals("made b1", repo.getLatestCommitInfo(id, b1.getID()).getDescription());
		assertEquals("n1", session.getResourceSet().getResource(id, b1.getID()).getContents().get(0).eGet(name));
		assertEquals("b1", repo.getBranchInfo(id, b1.getID()).getName());
		// Two branches: the trunk plus b1.
		assertEquals(2, repo.getBranchInfos(id).size());
		assertThrows(UnsupportedOperationException.class, () -> repo.getBranchInfos(id).clear());
		// Lookup is positional: an unknown branch yields null in its slot instead of throwing.
		List<BranchInfo> some = repo.getBranchInfos(List.of(new ResourceAndBranch(id, b1.getID()),
				new ResourceAndBranch(id, UUID.randomUUID())));
		assertEquals(b1.getID(), some.get(0).getID());
		assertNull(some.get(1));
		// updateBranchInfo renames the branch and sets its description in one call.
		assertEquals("b2", repo.updateBranchInfo(id, b1.getID(), "b2", "renamed").getName());
		assertEquals("renamed", repo.getBranchInfo(id, b1.getID()).getDescription());

		// a branch started on b1 goes with it; the master branch stays
		BranchInfo c = repo.createBranch(id, repo.getBranchInfo(id, b1.getID()).getLatestRevision(), "c", null, "made c");
		repo.removeBranch(id, b1.getID());
		// The removed child branch stays readable, marked removed.
		assertTrue(repo.getBranchInfo(id, c.getID()).isRemoved());
		// The trunk cannot be removed, and an unknown branch id gives IllegalArgumentException.
		assertThrows(BranchDeletionNotAllowedException.class, () -> repo.removeBranch(id, trunk));
		assertThrows(IllegalArgumentException.class, () -> repo.getBranchInfo(id, UUID.randomUUID()));
	}

	@Test
	void tagsAreMadeUpdatedAndRemoved() {
		EsiResource res = create("epsilon");
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();

		// The tag records rev1, read back through getCommitID.
		TagInfo t = repo.createTag(id, rev1, "v1", "release");
		assertEquals(rev1, repo.getTagInfo(id, t.getID()).getCommitID());
		assertEquals(List.of(t.getID()), repo.getTagInfos(id).stream().map(TagInfo::getID).collect(Collectors.toList()));
		assertThrows(UnsupportedOperationException.class, () -> repo.getTagInfos(id).clear());
		// Renaming keeps the tag on rev1.
		TagInfo renamed = repo.updateTagInfo(id, t.getID(), "v1.0", "final");
		assertEquals("v1.0", repo.getTagInfo(id, t.getID()).getName());
		assertEquals(rev1, renamed.getCommitID());
		// Tagging a revision that does not exist, here rev1 + 100, throws
		// RevisionNotFoundException.
		assertThrows(RevisionNotFoundException.class, () -> repo.createTag(id, rev1 + 100, "v2", null));

		// After removal the tag list is empty and a direct lookup throws.
		repo.removeTag(id, t.getID());
		assertTrue(repo.getTagInfos(id).isEmpty());
		assertThrows(IllegalArgumentException.class, () -> repo.getTagInfo(id, t.getID()));
	}

	@Test
	void categoriesHoldResources() throws Exception {
		UUID a = create("zeta").getID();
		UUID b = create("eta").getID();
		// before is taken after both resources exist, and the pause makes the category's later
		// changes count as newer.
		Date before = new Date();
		Thread.sleep(20);

		// The category holds only a, so listing resources by its id gives just a.
		CategoryInfo c = repo.createCategory("folder1", "a folder", List.of(a));
		assertEquals(List.of(a), repo.getCategoryInfo(c.getID()).getResourceIDs());
		assertEquals(List.of(a), ids(repo.getResourceInfos(c.getID(), false)));
		assertTrue(repo.getCategoryInfos().stream().anyMatch(i -> i.getID().equals(c.getID())));
		assertThrows(UnsupportedOperationException.class, () -> repo.getCategoryInfos().clear());
		// A null name keeps "folder1", while the resource list is replaced by b, so a no longer
		// has a category id.
		CategoryInfo updated = repo.updateCategoryInfo(c.getID(), null, "moved", List.of(b));
		assertEquals(Arrays.asList("folder1", "moved", List.of(b)),
				Arrays.asList(updated.getName(), updated.getDescription(), updated.getResourceIDs()));
		assertNull(repo.getResourceInfo(a).getCategoryID());
		UUID gone = UUID.randomUUID();
		// The result is keyed by each requested id; an unknown id gives an unsuccessful result
		// rather than a missing entry, and asking from the present moment gives an empty map.
		Map<UUID, OperationResult<CategoryInfo>> changed = repo.findCategoriesModifiedAfter(List.of(c.getID(), gone), false, before);
		assertEquals("moved", changed.get(c.getID()).getResult().getDescription());
		assertFalse(changed.get(gone).isSuccess());
		assertTrue(repo.findCategoriesModifiedAfter(List.of(c.getID()), false, new Date()).isEmpty());

		// Removing the category clears b's category id and makes later lookups throw.
		repo.removeCategory(c.getID());
		assertNull(repo.getResourceInfo(b).getCategoryID());
		assertThrows(IllegalArgumentException.class, () -> repo.getCategoryInfo(c.getID()));
	}

	@Test
	void ePackagesOfCommittedResourcesAreKnown() {
		// Committing a resource makes its EPackage ns URI known to the repository; an unrelated
		// URI is not.
		create("theta");
		String nsURI = folder.getEPackage().getNsURI();

		assertTrue(repo.ePackageExists(nsURI));
		assertFalse(repo.ePackageExists(nsURI + "/none"));
		assertTrue(repo.getEPackageNsURIs().contains(nsURI));
	}
}
