// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (CodedOutputStream): writes the protobuf wire format into a byte array. Member names are the
// ones the SDK's messages call.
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

    /** writeBytes. */
    public void a(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, 2);
        byte[] bytes = value.raw();
        writeRawVarint(bytes.length);
        for (byte b : bytes) {
            writeRawByte(b);
        }
    }

    /** writeInt32: a negative value takes ten bytes, as in int64. */
    public void a(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    /** writeInt64. */
    public void a(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    /** writeMessage. */
    public void a(int fieldNumber, MessageLite value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint(value.getSerializedSize());
        value.writeTo(this);
    }

    private static int tagSize(int fieldNumber) {
        return a((long) fieldNumber << 3);
    }

    /** computeBytesSize. */
    public static int b(int fieldNumber, ByteString value) {
        return tagSize(fieldNumber) + a(value.size()) + value.size();
    }

    /** computeInt64Size. */
    public static int b(int fieldNumber, long value) {
        return tagSize(fieldNumber) + a(value);
    }

    /** computeInt32Size. */
    public static int c(int fieldNumber, int value) {
        return tagSize(fieldNumber) + a(value);
    }

    /** computeMessageSize. */
    public static int b(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return tagSize(fieldNumber) + a(size) + size;
    }

    /** computeInt32SizeNoTag. */
    public static int a(int value) {
        return a((long) value);
    }

    /** computeInt64SizeNoTag. */
    public static int a(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
