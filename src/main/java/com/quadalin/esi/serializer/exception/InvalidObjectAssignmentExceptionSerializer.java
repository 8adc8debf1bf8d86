/*
 * Writes an InvalidObjectAssignmentException to a Kryo stream and rebuilds it when reading. The
 * fields go in this order: the message string, the list of ProtectedObjectInfo, the set of valid
 * protected type names, then the stack trace. The two collections go through writeClassAndObject
 * and readClassAndObject, which record and restore their concrete class.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.List;
import java.util.Set;

public class InvalidObjectAssignmentExceptionSerializer extends Serializer<InvalidObjectAssignmentException> {
    @Override
    public InvalidObjectAssignmentException read(Kryo kryo, Input input, Class<InvalidObjectAssignmentException> type) {
        String msg = input.readString();

        // readClassAndObject restores whatever concrete collection class was written, and returns
        // null if write stored null. The casts to List and Set are unchecked.
        List<ProtectedObjectInfo> invalidList = (List<ProtectedObjectInfo>) kryo.readClassAndObject(input);
        Set<String> validProtectedTypes = (Set<String>) kryo.readClassAndObject(input);

        InvalidObjectAssignmentException out = new InvalidObjectAssignmentException(msg, invalidList, validProtectedTypes);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, InvalidObjectAssignmentException object) {
        output.writeString(object.getMessage());

        kryo.writeClassAndObject(output, object.getInvalidList());
        kryo.writeClassAndObject(output, object.getValidProtectedTypes());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // A null trace is swapped for an empty array, so the final readObject in read always has
        // an array to consume.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
