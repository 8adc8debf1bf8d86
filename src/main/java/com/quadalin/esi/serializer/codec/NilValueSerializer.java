package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.impl.NilValue;

// No-op serialiser
// stores only 1 byte in the stream
public class NilValueSerializer extends Serializer<NilValue> {

  @Override
  public NilValue read(Kryo kryo, Input input, Class<NilValue> type) {
    input.readByte();  // read byte from input stream
    return NilValue.INSTANCE; // and return NilValue
  }

  @Override
  public void write(Kryo kryo, Output output, NilValue object) {
    // write byte to output stream
    output.writeByte(0);
  }
}
