// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (CodedInputStream): reads the protobuf wire format from a byte array. Member names are the ones
// the SDK's builders call. Malformed input throws UncheckedIOException around an
// InvalidProtocolBufferException, since the builders' parse loops declare no IOException.
package com.google.protobuf.jpush;

import java.io.UncheckedIOException;

public final class CodedInputStream {
    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;

    public CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    private static UncheckedIOException invalid(String description) {
        return new UncheckedIOException(new InvalidProtocolBufferException(description));
    }

    /** readTag: the next field key, or 0 at the end of the input or of the current limit. */
    public int a() {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = f();
        if ((lastTag >>> 3) == 0) {
            throw invalid("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    void checkLastTagWas(int value) {
        if (lastTag != value) {
            throw invalid("Protocol message end-group tag did not match expected tag.");
        }
    }

    /** readInt64. */
    public long b() {
        return readRawVarint64();
    }

    /** readInt32. */
    public int c() {
        return (int) readRawVarint64();
    }

    /** readBytes. */
    public ByteString d() {
        int size = f();
        if (size < 0 || size > limit - pos) {
            throw invalid("While parsing a protocol message, the input ended unexpectedly.");
        }
        ByteString result = size == 0 ? ByteString.EMPTY : ByteString.copyFrom(buffer, pos, size);
        pos += size;
        return result;
    }

    /** readMessage: merges one length-delimited message into builder. */
    public void a(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) {
        int oldLimit = c(f());
        builder.b(this, extensionRegistry);
        checkLastTagWas(0);
        d(oldLimit);
    }

    /** skipField: skips the field of tag; false for an end-group tag. */
    public boolean b(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(f());
                return true;
            case 3:
                while (true) {
                    int next = a();
                    if (next == 0 || !b(next)) {
                        break;
                    }
                }
                checkLastTagWas(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw invalid("Protocol message tag had invalid wire type.");
        }
    }

    /** readRawVarint32. */
    public int f() {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos == limit) {
                throw invalid("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw invalid("CodedInputStream encountered a malformed varint.");
    }

    private void skip(int size) {
        if (size < 0 || size > limit - pos) {
            throw invalid("While parsing a protocol message, the input ended unexpectedly.");
        }
        pos += size;
    }

    /** pushLimit: limits reading to the next byteLimit bytes; returns the old limit. */
    public int c(int byteLimit) {
        if (byteLimit < 0 || byteLimit > limit - pos) {
            throw invalid("While parsing a protocol message, the input ended unexpectedly.");
        }
        int oldLimit = limit;
        limit = pos + byteLimit;
        return oldLimit;
    }

    /** getBytesUntilLimit. */
    public int g() {
        return limit - pos;
    }

    /** popLimit. */
    public void d(int oldLimit) {
        limit = oldLimit;
    }
}
