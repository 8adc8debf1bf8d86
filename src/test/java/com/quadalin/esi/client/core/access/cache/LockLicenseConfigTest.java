/*
 * Exercises locks, the licence question flow, and the server's user-management and TLS settings
 * through one admin session on a StandIn server started once for the class. The server, the client
 * and that session are static and shared by all four tests, so whatever one test leaves on the
 * server is seen by the others in whatever order JUnit runs them. Each test therefore uses fresh
 * random resource, branch and element ids. Any test that switches TLS on switches it off again
 * before it ends.
 */
package com.quadalin.esi.client.core.access.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionConfigurator;
import com.quadalin.esi.api.SslConfigManager;
import com.quadalin.esi.api.UserConfigManager;
import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.license.LicenseManager;
import com.quadalin.esi.api.locking.LockManager;
import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.api.messages.exceptions.LockException;
import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.api.messages.license.ShowErrorMessageQuestion;
import com.quadalin.esi.api.messages.license.ShowFLLoginQuestion;
import com.quadalin.esi.api.messages.locking.LockState;
import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.api.messages.locking.LockType;
import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.stub.server.StandIn;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Locks, licence and the server's TLS and user-management configuration through a session,
 * against the stand-in model server run in its own JVM by {@link StandIn} on a free loopback port.
 */
class LockLicenseConfigTest {

	/**
	 * Used as both the store and key password when keytool writes the key store, when the key
	 * store and trust file are loaded or written, and inside the SslServerConfig, so the server
	 * can open the same file.
	 */
	private static final String PASSWORD = "changeit";

	private static StandIn server;
	private static ESI esi;
	private static Session admin;

	@BeforeAll
	static void start() throws Exception {
		// An empty option map, so the server starts with its defaults.
		server = new StandIn(Map.of());
		// A host given without a port is reached at this TLS port when TLS is asked for.
		esi = EsiUtil.getESI(Map.of("esi.net.ssl.port", server.port()));
		// The client cache lives under the server's directory, so it goes away with the server's
		// files.
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
		admin = server.open(esi, server.at().username("admin", "admin"));
	}

	@AfterAll
	static void end() throws Exception {
		// The client side is stopped first, then the server process.
		EsiUtil.stop();
		server.stop();
	}

	/**
	 * Builds a lock request in which each element maps to an empty property map. A repeated
	 * element id collapses to one key. A null type sends a null type name, which the tests use for
	 * an untyped lock.
	 */
	private static LockTargetReduce lock(UUID r, UUID b, LockType type, UUID... elements) {
		Map<UUID, Map<String, String>> ids = new HashMap<>();
		for (UUID e : elements) {
			ids.put(e, new HashMap<>());
		}
		return new LockTargetReduce(r, b, type == null ? null : type.name(), ids);
	}

	@Test
	void locksAreTakenQueriedCheckedAndReleased() throws Exception {
		LockManager locks = admin.getLockManager();
		UUID r = UUID.randomUUID(), b = UUID.randomUUID();
		UUID e1 = UUID.randomUUID(), e2 = UUID.randomUUID(), e3 = UUID.randomUUID(), free = UUID.randomUUID();

		assertEquals(List.of(), locks.acquireLocks(lock(r, b, null, e1, e2), false));
		locks.acquireLocks(lock(r, b, LockType.TESTLOCK, e3), false);

		// Two untyped locks plus one TESTLOCK give three for the resource and branch; filtering by
		// type then leaves only the third element.
		assertEquals(3, locks.getLockByResourceBranch(r, b).size());
		assertEquals(3, locks.getLockByResourceBranchUsername(r, b, "admin").size());
		assertEquals(List.of(e3), locks.getLockByResourceBranchUsernameType(r, b, "admin", LockType.TESTLOCK).stream()
				.map(LockState::getEsiObjectId).collect(Collectors.toList()));
		// States come back in the order of the ids asked for: index 0 is the locked element and
		// index 1 the free one.
		List<LockState> states = locks.getLockByResourceBranchElementIDs(r, b, List.of(e1, free));
		assertEquals("admin", states.get(0).getUsername());
		assertTrue(states.get(1).isNotLocked());
		List<UUID> ids = List.of(e1, free);
		// The holder can lock both its own element and the free one, while another user is blocked
		// only by the held element. Unlocking is possible only where a lock is held, so the free
		// element is the one that cannot be unlocked.
		assertEquals(ids, locks.canLock(r, b, ids, "admin"));
		assertEquals(List.of(e1), locks.cannotLock(r, b, ids, "bob"));
		assertEquals(List.of(e1), locks.canUnlock(r, b, ids, "admin"));
		assertEquals(List.of(free), locks.cannotUnlock(r, b, ids, "admin"));
		assertEquals(List.of(e1), locks.isLockedByMe(r, b, ids));
		// The result maps each resource to the branches the user holds locks on.
		assertEquals(List.of(b), locks.getResourceAndBranchLockedByUser("admin").get(r));

		// Releasing one of the three locks leaves two.
		assertEquals(List.of(), locks.releaseLocks(new UnlockTargetReduce(r, b, List.of(e1)), false));
		assertEquals(2, locks.getLockByResourceBranch(r, b).size());
		// Releases the remaining untyped and typed locks of the user together.
		locks.releaseLocksOfUser(r, b, "admin");
		assertEquals(List.of(), locks.getLockByResourceBranch(r, b));
	}

	@Test
	void licenceIsNeverGiven() {
		LicenseManager licence = admin.getLicenseManager();
		assertEquals(LicenseState.INACTIVE, licence.getLicenseState());
		assertNull(licence.getQuestion());

		licence.resetLicense();
		assertEquals(LicenseState.PENDING_QUESTION, licence.getLicenseState());
		ShowFLLoginQuestion where = assertInstanceOf(ShowFLLoginQuestion.class, licence.getQuestion());
		licence.sendAnswer(where.createAnswer("localhost", 27000));
		ShowErrorMessageQuestion error = assertInstanceOf(ShowErrorMessageQuestion.class, licence.getQuestion());
		licence.sendAnswer(error.createAnswer(true));

		assertNull(licence.getQuestion());
		assertEquals(LicenseState.INACTIVE, licence.getLicenseState());
		assertFalse(licence.publishLicense());
		assertEquals("localhost:27000", licence.getLicenseServerAddress());
		assertNull(licence.getLicenseInfo().getEdition());
		assertTrue(licence.getAvailableEditions().getLicenseEditionInfoMap().isEmpty());
	}

	@Test
	void serverConfigurationsAreKeptAndTlsReachesTheListener() throws Exception {
		UserConfigManager users = admin.getService(UserConfigManager.class);
		assertTrue(users.setUserManagementConfiguration(new UserManagementConfig(true)).isExternalUserCreationEnabled());
		assertTrue(users.getUserManagementConfiguration().isExternalUserCreationEnabled());

		SslConfigManager ssl = admin.getSslConfigManager();
		// TLS starts off because this test and refusals both leave the server with TLS disabled.
		assertFalse(ssl.getSslServerConfiguration().isEnabled());
		Path file = server.dir().resolve("server.p12");
		// keytool is taken from the running JVM's own bin directory, so no PATH lookup is
		// involved.
		String bin = Paths.get(System.getProperty("java.home"), "bin").toString();
		// Writes a self-signed RSA pair for CN=localhost, valid one day, into a PKCS12 file.
		// inheritIO sends keytool's output to the test's console.
		Process keytool = new ProcessBuilder(bin + File.separator + "keytool", "-genkeypair", "-alias", "esi",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore",
				file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(Files.newInputStream(file), PASSWORD.toCharArray());
		// load(null, null) gives an empty in-memory store. It then holds only the generated
		// certificate, so the client trusts just this server.
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("esi", keyStore.getCertificate("esi"));
		// Enables TLS on the server's own port and hands over the key store bytes, file name and
		// store type.
		SslServerConfig tls = new SslServerConfig(server.port(), true, PASSWORD, Files.readAllBytes(file), "server.p12",
				"PKCS12");

		assertEquals(tls, ssl.setSslServerConfiguration(tls));
		assertEquals(tls, ssl.getSslServerConfiguration());
		Session overTls = server.open(esi, server.at().username("admin", "admin").keystore(trust));
		assertEquals("admin", overTls.getUsername());
		overTls.close();
		// A configurator with a host but no port relies on the esi.net.ssl.port option set in
		// start to reach the TLS port.
		server.open(esi, new SessionConfigurator().host("localhost").username("admin", "admin").keystore(trust)).close();
		assertNotNull(esi.getServerServices("localhost", true, trust));
		// no key store given: the platform's trust, here the JVM's trust store
		Path trustFile = server.dir().resolve("trust.p12");
		try (OutputStream out = Files.newOutputStream(trustFile)) {
			trust.store(out, PASSWORD.toCharArray());
		}
		// These system properties stay set for the rest of the JVM. Together with an empty
		// SslClientConfig, they make the default trust store the written trust file.
		System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		Session platformTrust = esi.getSessionFactory().createSession();
		// server::log supplies the server's log as the failure message.
		assertTrue(platformTrust.open("localhost:" + server.port(), "admin", "admin", new SslClientConfig()), server::log);
		platformTrust.close();

		// Disables TLS again, and the next line checks that a plain login works once more.
		ssl.setSslServerConfiguration(new SslServerConfig(server.port(), false, null, null, null, null));
		server.open(esi, server.at().username("admin", "admin")).close();
	}

	@Test
	void refusals() throws Exception {
		admin.getUserManager().createUser("bob", "pw", true, null);
		Session bob = server.open(esi, server.at().username("bob", "pw"));
		LockManager bobs = bob.getLockManager();
		UUID r = UUID.randomUUID(), b = UUID.randomUUID(), mine = UUID.randomUUID(), free = UUID.randomUUID();
		// The admin holds one element, so the second user meets a conflict on it.
		admin.getLockManager().acquireLocks(lock(r, b, null, mine), false);

		// Without the tolerate flag, a single conflict throws and nothing is locked; the next line
		// shows the free element stayed unlocked.
		assertThrows(LockException.class, () -> bobs.acquireLocks(lock(r, b, null, mine, free), false));
		assertEquals(List.of(), bobs.isLockedByMe(r, b, List.of(free)));
		// With the flag true, the conflicting ids are returned and the other elements are locked.
		assertEquals(List.of(mine), bobs.acquireLocks(lock(r, b, null, mine, free), true));
		assertEquals(List.of(free), bobs.isLockedByMe(r, b, List.of(mine, free)));
		UnlockTargetReduce both = new UnlockTargetReduce(r, b, List.of(mine, free));
		// Releasing a held and an unheld element throws when the flag is false. With true, the
		// unheld one is returned and the held one released.
		assertThrows(LockException.class, () -> bobs.releaseLocks(both, false));
		assertEquals(List.of(mine), bobs.releaseLocks(both, true));
		assertEquals(List.of(), bobs.isLockedByMe(r, b, List.of(free)));
		bob.close();

		SslConfigManager ssl = admin.getSslConfigManager();
		SslServerConfig before = ssl.getSslServerConfiguration();
		// Three arbitrary bytes are no readable key store. The set is refused, and the next check
		// shows the previous configuration was kept.
		assertThrows(InvalidConfigurationException.class, () -> ssl.setSslServerConfiguration(
				new SslServerConfig(server.port(), true, PASSWORD, new byte[] { 1, 2, 3 }, "bad.p12", "PKCS12")));
		assertEquals(before, ssl.getSslServerConfiguration());
	}
}
