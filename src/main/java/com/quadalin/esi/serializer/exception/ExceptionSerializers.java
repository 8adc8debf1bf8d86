/*
 * Holds a fixed lookup from each ESI exception class to the Kryo serializer class that handles it,
 * and creates serializer instances on demand. The lookup is filled once in a static block and then
 * wrapped as unmodifiable, so it cannot change after class initialization. createSerializer finds
 * the serializer class for an exact exception class and instantiates it. Serializers implementing
 * ExceptionSerializerMarker get the caller's version set through a Set constructor, and all others
 * are built with their no-argument constructor. Any failure is logged and reported to the caller
 * as a null result.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Serializer;
import com.quadalin.esi.api.messages.exceptions.AccountConflictException;
import com.quadalin.esi.api.messages.exceptions.AccountDisabledException;
import com.quadalin.esi.api.messages.exceptions.AuthenticationException;
import com.quadalin.esi.api.messages.exceptions.BadMessageException;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.api.messages.exceptions.BlobNotFoundException;
import com.quadalin.esi.api.messages.exceptions.BlobsException;
import com.quadalin.esi.api.messages.exceptions.BranchDeletionNotAllowedException;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.messages.exceptions.CategoryNotFoundException;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.ConnectionRejectedException;
import com.quadalin.esi.api.messages.exceptions.DanglingReferenceException;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;
import com.quadalin.esi.api.messages.exceptions.EClassNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EObjectNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EPackageNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;
import com.quadalin.esi.api.messages.exceptions.InactiveLicenseException;
import com.quadalin.esi.api.messages.exceptions.IncompatibleVersionException;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.api.messages.exceptions.InvalidDataException;
import com.quadalin.esi.api.messages.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.messages.exceptions.LdapException;
import com.quadalin.esi.api.messages.exceptions.LdapNotFoundException;
import com.quadalin.esi.api.messages.exceptions.LicenseNotPermittedException;
import com.quadalin.esi.api.messages.exceptions.LockException;
import com.quadalin.esi.api.messages.exceptions.LoginException;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;
import com.quadalin.esi.api.messages.exceptions.NoConfigServerPermissionException;
import com.quadalin.esi.api.messages.exceptions.NoStreamException;
import com.quadalin.esi.api.messages.exceptions.NoSuchLdapException;
import com.quadalin.esi.api.messages.exceptions.NotAuthorizedException;
import com.quadalin.esi.api.messages.exceptions.PermissionNotFoundException;
import com.quadalin.esi.api.messages.exceptions.PersistenceException;
import com.quadalin.esi.api.messages.exceptions.ResourceLockedException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RevisionNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleAssignmentNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.messages.exceptions.ServerShuttingDownException;
import com.quadalin.esi.api.messages.exceptions.SessionException;
import com.quadalin.esi.api.messages.exceptions.SessionNotAvailableException;
import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.api.messages.exceptions.StreamTimeOutException;
import com.quadalin.esi.api.messages.exceptions.TagNotFoundException;
import com.quadalin.esi.api.messages.exceptions.TokenException;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.api.messages.exceptions.UnknownMessageException;
import com.quadalin.esi.api.messages.exceptions.UnknownProtectedTypeException;
import com.quadalin.esi.api.messages.exceptions.UpdateRequiredException;
import com.quadalin.esi.api.messages.exceptions.UserCreationNotAllowedException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserNotFoundException;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Callers register serializers one exception type at a time by asking createSerializer for each
 * class. Nothing here is registered with a Kryo instance directly.
 */
public class ExceptionSerializers
{
    /**
     * The logger is named after this class through MethodHandles.lookup, and both failure paths in
     * createSerializer report through it.
     */
    private static final Logger logger =
        LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * A {@link Map} holding {@link Serializer} classes for exceptions specific to the ESI API. The key is
     * an {@link Class exception class}, while the value is a {@link Class serializer class}.
     */
    public static final Map<Class<?>, Class<?>> exceptionSerializers;

    /**
     * Runs once when the class is initialized. Every pair is put into a private HashMap first, so
     * the public field is only assigned once the map is complete. Each key appears once, so no put
     * overwrites an earlier one. A new exception type needs both its serializer class and a line
     * here, otherwise createSerializer logs that none was found and returns null.
     */
    static
    {
        Map<Class<?>, Class<?>> temporaryMap = new HashMap<>();
        temporaryMap.put(UserNotFoundException.class, UserNotFoundExceptionSerializer.class);
        temporaryMap.put(AuthenticationException.class, AuthenticationExceptionSerializer.class);
        temporaryMap.put(BadMessageException.class, BadMessageExceptionSerializer.class);
        temporaryMap.put(UpdateRequiredException.class, UpdateRequiredExceptionSerializer.class);
        temporaryMap.put(BlobAlreadyExistsException.class, BlobAlreadyExistsExceptionSerializer.class);
        temporaryMap.put(BranchDeletionNotAllowedException.class, BranchDeletionNotAllowedExceptionSerializer.class);
        temporaryMap.put(InvalidConfigurationException.class, InvalidConfigurationExceptionSerializer.class);
        temporaryMap.put(LockException.class, LockExceptionSerializer.class);
        temporaryMap.put(EsiRuntimeException.class, EsiRuntimeExceptionSerializer.class);
        temporaryMap.put(TokenException.class, TokenExceptionSerializer.class);
        temporaryMap.put(UserCreationNotAllowedException.class, UserCreationNotAllowedExceptionSerializer.class);
        temporaryMap.put(ResourceNotFoundException.class, ResourceNotFoundExceptionSerializer.class);
        temporaryMap.put(LdapException.class, LdapExceptionSerializer.class);
        temporaryMap.put(ConnectionRejectedException.class, ConnectionRejectedExceptionSerializer.class);
        temporaryMap.put(AccountDisabledException.class, AccountDisabledExceptionSerializer.class);
        temporaryMap.put(EndBlobStreamException.class, EndBlobStreamExceptionSerializer.class);
        temporaryMap.put(StreamTimeOutException.class, StreamTimeOutExceptionSerializer.class);
        temporaryMap.put(InactiveLicenseException.class, InactiveLicenseExceptionSerializer.class);
        temporaryMap.put(IncompatibleVersionException.class, IncompatibleVersionExceptionSerializer.class);
        temporaryMap.put(LoginFailException.class, LoginFailExceptionSerializer.class);
        temporaryMap.put(NoConfigServerPermissionException.class, NoConfigServerPermissionExceptionSerializer.class);
        temporaryMap.put(NoSuchLdapException.class, NoSuchLdapExceptionSerializer.class);
        temporaryMap.put(BranchNotFoundException.class, BranchNotFoundExceptionSerializer.class);
        temporaryMap.put(PersistenceException.class, PersistenceExceptionSerializer.class);
        temporaryMap.put(LoginException.class, LoginExceptionSerializer.class);
        temporaryMap.put(DanglingReferenceException.class, DanglingReferenceExceptionSerializer.class);
        temporaryMap.put(LicenseNotPermittedException.class, LicenseNotPermittedExceptionSerializer.class);
        temporaryMap.put(EClassNotFoundException.class, EClassNotFoundExceptionSerializer.class);
        temporaryMap.put(UnknownMessageException.class, UnknownMessageExceptionSerializer.class);
        temporaryMap.put(UserGroupNotFoundException.class, UserGroupNotFoundExceptionSerializer.class);
        temporaryMap.put(RoleNotFoundException.class, RoleNotFoundExceptionSerializer.class);
        temporaryMap.put(SessionException.class, SessionExceptionSerializer.class);
        temporaryMap.put(NotAuthorizedException.class, NotAuthorizedExceptionSerializer.class);
        temporaryMap.put(EsiException.class, EsiExceptionSerializer.class);
        temporaryMap.put(AccountConflictException.class, AccountConflictExceptionSerializer.class);
        temporaryMap.put(TwcException.class, TwcExceptionSerializer.class);
        temporaryMap.put(NoStreamException.class, NoStreamExceptionSerializer.class);
        temporaryMap.put(SessionNotAvailableException.class, SessionNotAvailableExceptionSerializer.class);
        temporaryMap.put(ClosedSessionException.class, ClosedSessionExceptionSerializer.class);
        temporaryMap.put(LdapNotFoundException.class, LdapNotFoundExceptionSerializer.class);
        temporaryMap.put(ResourceLockedException.class, ResourceLockedExceptionSerializer.class);
        temporaryMap.put(InvalidDataException.class, InvalidDataExceptionSerializer.class);
        temporaryMap.put(StreamNotAvailableException.class, StreamNotAvailableExceptionSerializer.class);
        temporaryMap.put(UnknownProtectedTypeException.class, UnknownProtectedTypeExceptionSerializer.class);
        temporaryMap.put(RevisionNotFoundException.class, RevisionNotFoundExceptionSerializer.class);
        temporaryMap.put(ServerShuttingDownException.class, ServerShuttingDownExceptionSerializer.class);
        temporaryMap.put(BlobNotFoundException.class, BlobNotFoundExceptionSerializer.class);
        temporaryMap.put(InvalidObjectAssignmentException.class, InvalidObjectAssignmentExceptionSerializer.class);
        // BlobsExceptionSerializer implements ExceptionSerializerMarker, so createSerializer
        // builds it with the version set instead of a no-argument constructor.
        temporaryMap.put(BlobsException.class, BlobsExceptionSerializer.class);
        temporaryMap.put(TagNotFoundException.class, TagNotFoundExceptionSerializer.class);
        temporaryMap.put(CommunicationException.class, CommunicationExceptionSerializer.class);
        temporaryMap.put(CategoryNotFoundException.class, CategoryNotFoundExceptionSerializer.class);
        temporaryMap.put(PermissionNotFoundException.class, PermissionNotFoundExceptionSerializer.class);
        temporaryMap.put(DuplicateNameException.class, DuplicateNameExceptionSerializer.class);
        temporaryMap.put(EPackageNotFoundException.class, EPackageNotFoundExceptionSerializer.class);
        temporaryMap.put(RoleAssignmentNotFoundException.class, RoleAssignmentNotFoundExceptionSerializer.class);
        temporaryMap.put(EObjectNotFoundException.class, EObjectNotFoundExceptionSerializer.class);

        // The unmodifiable view makes put and remove on the public field throw
        // UnsupportedOperationException. The backing map is referenced nowhere else after this
        // point, so the contents stay fixed.
        exceptionSerializers = Collections.unmodifiableMap(temporaryMap);
    }

    /**
     * Creates an instance of {@link Serializer} using the {@link Class} as the key to get the {@link Class} of the serializer
     * from {@link #exceptionSerializers}
     * @param exceptionClass {@link Class} of the exception to serialize
     * @param versions set of ESI api versions, passed to serializers marked with {@link ExceptionSerializerMarker}
     * @return instance of {@link Serializer} responsible for serializing the passed class, or null if none could be created
     */
    public static Serializer<?> createSerializer(Class<?> exceptionClass, Set<String> versions)
    {
        // Stays null on every failure path, so a caller receiving null cannot tell a missing
        // mapping from a failed construction except through the log.
        Serializer<?> serializer = null;
        // The lookup uses the exact class as the key. A subclass of a listed exception does not
        // match, and the result is null, as for an unlisted class.
        Class<?> serializerClass = ExceptionSerializers.exceptionSerializers.get(exceptionClass);
        if (serializerClass != null)
        {
            try
            {
                // Marker serializers need a public constructor taking exactly Set, which
                // getConstructor(Set.class) requires. Other serializers need an accessible
                // no-argument constructor. For example, BlobsException maps to a marker serializer
                // and receives versions, while ClosedSessionException maps to a plain one and
                // ignores versions.
                if (ExceptionSerializerMarker.class.isAssignableFrom(serializerClass))
                    serializer = (Serializer<?>)serializerClass.getConstructor(Set.class).newInstance(versions);
                else
                    serializer = (Serializer<?>)serializerClass.newInstance();
            }
            catch (InstantiationException | IllegalAccessException | NoSuchMethodException | IllegalArgumentException
                   | InvocationTargetException e)
            {
                // The caught exceptions cover a missing or inaccessible constructor, a wrong
                // argument, and a constructor that throws. Each is logged with the exception class
                // name and its stack, and null is returned.
                logger.error(String.format("Cannot instantiate a serializer for %s", exceptionClass.getName()), e);
            }
        }
        else
        {
            // Reached when exceptionClass has no entry in the map. Nothing is thrown, and the
            // caller gets null.
            logger.error(String.format("Cannot find serializer for %s", exceptionClass.getName()));
        }
        // Each call returns a new serializer instance, and nothing is cached between calls.
        return serializer;
    }
}
