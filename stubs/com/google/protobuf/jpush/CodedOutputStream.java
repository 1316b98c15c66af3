// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (CodedOutputStream): writes the protobuf wire format into a byte array, with the library's
// member names.
package com.google.protobuf.jpush;

import java.io.IOException;

public final class CodedOutputStream {
    private final byte[] buffer;
    private int position;

    public CodedOutputStream(byte[] buffer) {
        this.buffer = buffer;
    }

    public int spaceLeft() {
        return buffer.length - position;
    }

    private void writeRawByte(int value) throws IOException {
        if (position == buffer.length) {
            // This stub throws a plain IOException, whereas protobuf throws
            // CodedOutputStream.OutOfSpaceException, an IOException subclass, with this message.
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[position++] = (byte) value;
    }

    private void writeRawVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint((fieldNumber << 3) | wireType);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        byte[] bytes = value.raw();
        writeRawVarint(bytes.length);
        for (byte b : bytes) {
            writeRawByte(b);
        }
    }

    /** A negative value takes ten bytes, as in int64. */
    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint(value.getSerializedSize());
        value.writeTo(this);
    }

    private static int tagSize(int fieldNumber) {
        return computeInt64SizeNoTag((long) fieldNumber << 3);
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return tagSize(fieldNumber) + computeInt32SizeNoTag(value.size()) + value.size();
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return tagSize(fieldNumber) + computeInt64SizeNoTag(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return tagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeMessageSize(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return tagSize(fieldNumber) + computeInt32SizeNoTag(size) + size;
    }

    public static int computeInt32SizeNoTag(int value) {
        return computeInt64SizeNoTag((long) value);
    }

    public static int computeInt64SizeNoTag(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
