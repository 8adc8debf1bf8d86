/*
 * Writes a stack frame as class name, file name, line number and method name, and read takes the
 * fields back in that order.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

public class StackTraceElementSerializer extends Serializer<StackTraceElement> {

  @Override
  public void write(Kryo kryo, Output output, StackTraceElement element) {
    output.writeString(element.getClassName());
    // writeString accepts null, so frames without a file name round-trip as null.
    output.writeString(element.getFileName());
    // A fixed-width int keeps negative line numbers as they are.
    output.writeInt(element.getLineNumber());
    output.writeString(element.getMethodName());
  }

  @Override
  public StackTraceElement read(Kryo kryo, Input input, Class<StackTraceElement> type) {
    String className = input.readString();
    String fileName = input.readString();
    int lineNumber = input.readInt();
    String methodName = input.readString();
    // The constructor takes the method name before the file name, unlike the wire order.
    StackTraceElement exc = new StackTraceElement(className, methodName, fileName, lineNumber);
    return exc;
  }
}
