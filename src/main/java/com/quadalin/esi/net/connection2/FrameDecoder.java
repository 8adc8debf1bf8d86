package com.quadalin.esi.net.connection2;

import com.esotericsoftware.kryo.KryoException;
import com.quadalin.esi.api.messages.exceptions.BadMessageException;
import com.quadalin.esi.common.util.event.EventListener;
import com.quadalin.esi.serializer.ClassRegistrarSerializer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class FrameDecoder {
    private final MessageSubscriber subscriber;
    private final ClassRegistrarSerializer serializer;
    
    private ByteBuf pendingBuffer = Unpooled.buffer();
    private int expectedLength = -1;
    
    static final int headerLength = Integer.SIZE / Byte.SIZE;
    
    interface MessageSubscriber {
        void onMessage(Object message);
        EventListener serializerKey();
    }
    
    FrameDecoder(ClassRegistrarSerializer serializer, MessageSubscriber subscriber) {
        if (serializer == null)
            throw new NullPointerException("Serializer must be non-null.");
        if (subscriber == null)
            throw new NullPointerException("Subscriber must be non-null.");
        
        this.subscriber = subscriber;
        this.serializer = serializer;
    }
    
    void receive(ByteBuf buffer) {
        if (buffer == null)
            return;
        
        if (expectedLength == -1) {
            // There is no pending message. The start of this buffer marks the
            // beginning of a new message.
            if (pendingBuffer.isReadable()) {
                // Put the header bytes kept from the previous buffer in front.
                pendingBuffer.writeBytes(buffer);
                buffer.release();
                buffer = pendingBuffer;
                pendingBuffer = Unpooled.buffer();
            }
            while (true) {
                if (buffer.readableBytes() < headerLength) {
                    pendingBuffer.writeBytes(buffer);
                    buffer.release();
                    return;
                }
                
                // Find out how long this message is from the 32-bit length header.
                int length = buffer.readInt();
                
                if (length < 0) {
                    buffer.release();
                    throw new IllegalArgumentException("Invalid message length: " + length);
                }
                
                if (length > buffer.readableBytes()) {
                    // The message is split across buffers; keep what has arrived
                    // until the rest comes in.
                    expectedLength = length;
                    pendingBuffer.writeBytes(buffer);
                    continue;
                }
                
                // Read the message and process it, then go on with any
                // message that follows it in this buffer.
                byte[] packet = new byte[length];
                buffer.readBytes(packet);
                dispatch(packet, buffer);
            }
        }
        else {
            // This buffer continues a message that was split
            int pendingBufferLength = pendingBuffer.readableBytes();
            int bytesToCopy = expectedLength - pendingBufferLength;
            
            if (buffer.readableBytes() >= bytesToCopy) {
                byte[] packet = new byte[expectedLength];
                
                // Start with the bytes already received.
                expectedLength = -1;
                pendingBuffer.readBytes(packet, 0, pendingBufferLength);
                pendingBuffer.release();
                pendingBuffer = Unpooled.buffer();
                
                // Finish the message with bytes from the new buffer, then
                // handle whatever remains in it.
                buffer.readBytes(packet, pendingBufferLength, bytesToCopy);
                dispatch(packet, buffer);
                receive(buffer);
            }
            else {
                // Otherwise, keep collecting the bytes in pendingBuffer
                pendingBuffer.writeBytes(buffer);
                buffer.release();
            }
        }
    }
        
    /**
     * Dispatches the packet; when that throws, the buffer it was read from is released first.
     */
    private void dispatch(byte[] packet, ByteBuf buffer) {
        try {
            dispatch(packet);
        }
        catch (RuntimeException ex) {
            buffer.release();
            throw ex;
        }
    }

    private void dispatch(byte[] bytes) {
        try {
            subscriber.onMessage(serializer.getSerializer(subscriber.serializerKey()).fromBinary(bytes));
        }
        catch (KryoException ex) {
            // The reply may come from an incompatible server. Try to extract the
            // sender path from the raw message and report it; otherwise rethrow
            // the original exception.

            byte[] unzippedBytes = serializer.getSerializer(subscriber.serializerKey()).unzip(bytes);
            String content = new String(unzippedBytes);
            int index = content.indexOf("/user/esi/ServerServiceActo");
            if (index == -1) {
                throw ex;
            }
            
            int utfStartIndex = -1;
            for (int i = index - 2; i > 0; --i) {
                if (unzippedBytes[i] == 1) {
                    utfStartIndex = i + 1;
                    break;
                }
            }
            
            if (utfStartIndex != -1 && unzippedBytes[utfStartIndex] == 47) {
                // The path starts with '/'; copy it out of the message
                byte[] buffer = new byte[index - 1 - utfStartIndex];
                System.arraycopy(unzippedBytes, utfStartIndex, buffer, 0, buffer.length);
                // Clear the high bit of the last byte
                buffer[buffer.length - 1] = (byte)(buffer[buffer.length - 1] & 0x7f);

                throw new BadMessageException("Cannot decode the reply message due to the incompatibility between the client and the server.",
                        new String(buffer), "/user/esi/ServerServiceActor", "0.0");
            }
            
            throw ex;
        }
    }
}
