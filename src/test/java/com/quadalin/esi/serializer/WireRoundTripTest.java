/*
 * Round-trips messages through KryoSerializer and checks that they come back intact. activated
 * builds at most one serializer per compression setting and keeps it in the static SERIALIZERS
 * map, so tests in the same run share it. send encodes with one getSerializer call and decodes
 * with another. messagesComeBackEqual takes its sample messages from messages(), which builds
 * fresh objects with new random ids on each call, and later picks some of them by position. The
 * other tests cover JDK immutable collections, a capability key under which a field is left out, a
 * registration made after a serializer was taken, and uniqueness of registry ids and classes.
 */
package com.quadalin.esi.serializer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.messages.exceptions.EObjectNotFoundException;
import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.info.RoleAssignmentInfo;
import com.quadalin.esi.common.core.capability.Capability;
import com.quadalin.esi.common.util.event.EventListener;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.core.msg.ChangePasswordMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.Failure;
import com.quadalin.esi.core.msg.GetAllUsersReply;
import com.quadalin.esi.core.msg.GetResourceInfoReply;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportReply;
import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.impl.EDataTypePlaceholder;
import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleAssignmentInfoImpl;
import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;
import com.quadalin.esi.core.msg.net.Envelop;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.codec2.SerializationSettings;
import com.quadalin.esi.serializer.registry.CoreClassRegistry;
import com.quadalin.esi.serializer.registry.MessageClassRegistry;
import com.quadalin.esi.serializer.registry.NetClassRegistry;
import com.quadalin.esi.serializer.registry.PrimitiveClassRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Messages through KryoSerializer the way the net code uses it: one pooled serializer per call,
 * toBinary on the sending side and fromBinary on the receiving side.
 */
class WireRoundTripTest {

    /**
     * The capability set passed to every getSerializer call except the one made with
     * EventListener.DEFAULT; both strings go into a HashSet, so their order carries nothing.
     */
    private static final Capability CAPS = new Capability(new HashSet<>(Arrays.asList("19.0.2", "19.0.3")));

    /**
     * ROLE and OBJECT stay fixed across calls to messages(), so a user that was sent and received
     * can be looked up by ROLE and its protected object compared with one built afresh from
     * OBJECT.
     */
    private static final UUID ROLE = RbacConstants.ROLE_ID_RESOURCE_MEMBER;
    private static final UUID OBJECT = UUID.randomUUID();

    /**
     * Cache keyed by compression name; being static, it lives for the whole test class, so each
     * compression is built and activated once however many tests ask for it.
     */
    private static final Map<String, KryoSerializer> SERIALIZERS = new HashMap<>();

    /**
     * Made and activated as the runtime does, one per compression. The setting is read when a pooled
     * serializer is made, so it is set on every call.
     */
    private static KryoSerializer activated(String compression) {
        SerializationSettings.compression = compression;
        // computeIfAbsent builds a serializer only on the first call for a compression; later
        // calls return the cached one, while the static setting is still updated first.
        return SERIALIZERS.computeIfAbsent(compression, c -> newSerializer());
    }

    private static KryoSerializer newSerializer() {
        KryoSerializer serializer = new KryoSerializer();
        serializer.setEsiConfigService(new EsiConfigService(Collections.emptyMap()));
        serializer.activate(null);
        return serializer;
    }

    /**
     * Encodes and decodes through two separate getSerializer calls, as the sending and receiving
     * sides would, and returns the decoded copy without checking it.
     */
    private static Object send(KryoSerializer serializer, Capability caps, Object msg) {
        byte[] bytes = serializer.getSerializer(caps).toBinary(msg);
        return serializer.getSerializer(caps).fromBinary(bytes);
    }

    /**
     * A resource named model whose two dates are 1000 and 2000 ms after the epoch;
     * fieldsOfLaterVersionsStayOutUnderTheDefaultKey reads back its name and created date.
     */
    private static ResourceInfoImpl resource() {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put(ResourceInfo.METADATA_KEY_NAME, "model");
        return new ResourceInfoImpl(UUID.randomUUID(), metadata, false, null, UUID.randomUUID(), new Date(1000L),
                new Date(2000L));
    }

    /**
     * Order matters: the tests read index 0 (LoginAppMsg), 2 (GetAllUsersReply), 4
     * (ChangeSetReply) and 5 (Failure) by position. Random ids differ on each call, so comparisons
     * across calls use only the fixed ROLE and OBJECT, or fields taken from the same list.
     */
    private static List<Object> messages() {
        RoleAssignmentInfoImpl assignment = new RoleAssignmentInfoImpl(UUID.randomUUID(), ROLE,
                Collections.singletonList(new ProtectedObjectInfoImpl("resource", OBJECT)));
        Map<String, String> attributes = new HashMap<>();
        attributes.put("email", "alice@localhost");
        // The user nests a set of role assignments, each holding a list of protected objects, plus
        // an attribute map, so one message exercises several collection kinds inside one another.
        UserInfoImpl user = new UserInfoImpl("alice", null, true, attributes,
                new HashSet<RoleAssignmentInfo>(Collections.singleton(assignment)), new Date(1L), new Date(2L),
                new Date(3L), false, null, false);
        // One id is added and one removed, so neither set travels empty.
        ChangeSet changes = new ChangeSet();
        changes.getAdded().add(UUID.randomUUID());
        changes.getRemoved().add(UUID.randomUUID());
        return Arrays.asList(
                new LoginAppMsg("alice", "secret", LicenseMode.FULL, "test client"),
                new LoginReply(UUID.randomUUID(), UUID.randomUUID(), new ArrayList<>(Arrays.asList("a", "b")), 10L, 5L),
                new GetAllUsersReply(new ArrayList<>(Collections.singletonList(user))),
                new GetResourceInfoReply(resource()),
                new ChangeSetReply(7L, changes),
                new Failure(new EObjectNotFoundException(Arrays.asList(OBJECT, UUID.randomUUID()))),
                new Envelop("/user/a", "/user/b", new ChangePasswordMsg(UUID.randomUUID(), "alice", "new"), 1));
    }

    @ParameterizedTest
    @ValueSource(strings = { "none", "lz4" })
    void messagesComeBackEqual(String compression) {
        // Runs once per compression value; the serializer may already be cached by an earlier
        // test.
        KryoSerializer serializer = activated(compression);
        for (Object msg : messages()) {
            byte[] sent = serializer.getSerializer(CAPS).toBinary(msg);
            Object back = serializer.getSerializer(CAPS).fromBinary(sent);
            assertEquals(msg.getClass(), back.getClass());
            // equal content writes equal bytes
            assertArrayEquals(sent, serializer.getSerializer(CAPS).toBinary(back), msg.getClass().getSimpleName());
            // The first encoded byte is '|' exactly when lz4 is chosen, so the check fails if lz4
            // skips compression or none applies it.
            assertEquals("lz4".equals(compression), sent[0] == '|');
        }

        // A fresh list whose messages are each encoded again by send; each comparison below uses
        // fields of this same list.
        List<Object> msgs = messages();
        // Index 2 is the GetAllUsersReply; the role assignment is found by ROLE, and its first
        // protected object must equal one built from the same type and OBJECT.
        UserInfoImpl user = ((GetAllUsersReply) send(serializer, CAPS, msgs.get(2))).getUserList().get(0);
        assertEquals(new ProtectedObjectInfoImpl("resource", OBJECT),
                user.getRoleAssignment(ROLE).getProtectedObjects().get(0));
        assertEquals("alice@localhost", user.getOtherAttributes().get("email"));
        assertEquals(((ChangeSetReply) msgs.get(4)).getChangeSet().getRemoved(),
                ((ChangeSetReply) send(serializer, CAPS, msgs.get(4))).getChangeSet().getRemoved());
        // Index 5 is the Failure; the decoded cause must be an EObjectNotFoundException with the
        // same ids and a non-empty stack trace.
        Throwable cause = ((Failure) send(serializer, CAPS, msgs.get(5))).getCause();
        assertEquals(((EObjectNotFoundException) ((Failure) msgs.get(5)).getCause()).getIds(),
                ((EObjectNotFoundException) cause).getIds());
        assertTrue(cause.getStackTrace().length > 0);
        // the converted object stays behind; the string form still finds the sent placeholder
        EDataTypePlaceholder placeholder = new EDataTypePlaceholder(7, "7");
        assertTrue(new HashSet<>(Set.of(placeholder)).contains(send(serializer, CAPS, placeholder)));
    }

    @Test
    void immutableAndUnmodifiableCollectionsComeBackWithTheSameContent() {
        KryoSerializer serializer = activated("none");
        // List.of, Set.of and Map.of appear at several sizes, alongside unmodifiable, singleton
        // and Arrays.asList forms, one of them holding a null element. assertEquals compares with
        // the collection's equals, so a different concrete class on return still passes; only
        // content is checked.
        List<Object> kinds = Arrays.asList(Collections.unmodifiableMap(new HashMap<>(Map.of("a", 1))), List.of(),
                List.of("a"), List.of("a", "b", "c"), Set.of(), Set.of("a"), Set.of("a", "b", "c"), Map.of(),
                Map.of("a", 1), Map.of("a", 1, "b", 2), Arrays.asList("a", null), Collections.singletonList("a"),
                Collections.singleton("a"), Collections.singletonMap("a", 1));
        for (Object kind : kinds) {
            assertEquals(kind, send(serializer, CAPS, kind), kind.getClass().getName());
        }
        // The same immutable factories, nested as fields of a message rather than sent on their
        // own; the empty Set.of and the ArrayList are carried but not checked.
        NodeHealthReportReply reply = new NodeHealthReportReply(UUID.randomUUID(), new ArrayList<>(),
                new CassandraClusterHealth(Set.of("n1", "n2"), Set.of(), "ks", Map.of("factor", "2")));
        CassandraClusterHealth back = ((NodeHealthReportReply) send(serializer, CAPS, reply)).getCassandraClusterHealth();
        assertEquals(Set.of("n1", "n2"), back.getCassandraLiveNodes());
        assertEquals(Map.of("factor", "2"), back.getReplication());
    }

    @Test
    void fieldsOfLaterVersionsStayOutUnderTheDefaultKey() {
        KryoSerializer serializer = activated("none");
        // EventListener.DEFAULT replaces CAPS as the capability key for both encoding and
        // decoding.
        ResourceInfoImpl info = ((GetResourceInfoReply) send(serializer, EventListener.DEFAULT,
                new GetResourceInfoReply(resource()))).getResourceInfo();
        // Under that key the name from the metadata still arrives, while the created date set by
        // resource() comes back null.
        assertEquals("model", info.getName());
        assertNull(info.getCreatedDate());
    }

    @Test
    void serializerTakenBeforeARegistrationChangeStillWorks() {
        // Set directly because activated is bypassed here, and the pooled serializer reads the
        // setting when it is made.
        SerializationSettings.compression = "none";
        // the newest instance, which registration changes reach
        KryoSerializer serializer = newSerializer();
        // Taken before the registration and used only after it.
        ISerializer taken = serializer.getSerializer(CAPS);
        // Marker is registered with id 9999 on an instance that is never put in SERIALIZERS.
        serializer.registerClass(Marker.class, 9999, null);
        byte[] bytes = taken.toBinary(messages().get(0));
        // Bytes written by the earlier ISerializer must decode with one taken after the change,
        // giving the same class back.
        assertEquals(LoginAppMsg.class, serializer.getSerializer(CAPS).fromBinary(bytes).getClass());
    }

    @Test
    void registriesHoldNoIdOrClassTwice() {
        // Seeded with 10 to 14, so any registration using one of those ids fails as if it were a
        // duplicate.
        Set<Integer> ids = new HashSet<>(Arrays.asList(10, 11, 12, 13, 14));
        Set<Class<?>> classes = new HashSet<>();
        ClassRegistrationProvider[] providers = { new PrimitiveClassRegistry(), new CoreClassRegistry(),
                new MessageClassRegistry(), new NetClassRegistry() };
        // Ids and classes must be unique across all four providers together, not just within each
        // one.
        for (ClassRegistrationProvider provider : providers) {
            for (ClassRegistration reg : provider.getClassRegistrations()) {
                assertTrue(ids.add(reg.getId()), "id " + reg.getId());
                assertTrue(classes.add(reg.getClazz()), reg.getClazz().getName());
            }
        }
    }

    /**
     * Used only as a class to register in serializerTakenBeforeARegistrationChangeStillWorks.
     */
    static class Marker {
    }
}
