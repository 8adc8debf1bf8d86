/*
 * Embeds an object in a Kryo stream using standard Java serialization. Write serializes it into a
 * byte array, then emits the array's length as an int followed by the bytes. Read takes that many
 * bytes and deserializes them with ObjectInputStream.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SerializableSerializer extends Serializer<Serializable> {

  private static final Logger log = LoggerFactory.getLogger(SerializableSerializer.class);

  @Override
  public void write(Kryo kryo, Output output, Serializable object) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(bos);
      oos.writeObject(object);
      // Closing flushes the object stream into bos before its bytes are taken below.
      oos.close();
    } catch (IOException ex) {
      throw new KryoException(ex);
    } finally {
      try {
        oos.close();
      } catch (IOException ex) {
        log.error(ex.getMessage(), ex);
      }
    }
    // The int length prefix tells read exactly how many bytes belong to this object.
    output.writeInt(bos.toByteArray().length);
    output.write(bos.toByteArray());
  }

  @Override
  public Serializable read(Kryo kryo, Input input, Class<Serializable> type) {
    int length = input.readInt();
    byte[] objectBytes = input.readBytes(length);
    Serializable s = null;
    try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(objectBytes))) {
      s = (Serializable) ois.readObject();
    } catch (IOException ex) {
      // Stream failures and classes unknown on the reading side both surface as KryoException.
      throw new KryoException(ex);
    } catch (ClassNotFoundException ex) {
      throw new KryoException(ex);
    }
    return s;
  }

}
