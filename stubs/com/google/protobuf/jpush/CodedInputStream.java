// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (CodedInputStream): reads the protobuf wire format from a byte array, with the library's member
// names. Malformed input throws UncheckedIOException around an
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

    /** The next field key, or 0 at the end of the input or of the current limit. */
    public int readTag() {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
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

    public long readInt64() {
        return readRawVarint64();
    }

    public int readInt32() {
        return (int) readRawVarint64();
    }

    public ByteString readBytes() {
        int size = readRawVarint32();
        if (size < 0 || size > limit - pos) {
            throw invalid("While parsing a protocol message, the input ended unexpectedly.");
        }
        ByteString result = size == 0 ? ByteString.EMPTY : ByteString.copyFrom(buffer, pos, size);
        pos += size;
        return result;
    }

    /** Merges one length-delimited message into builder. */
    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) {
        // This stub counts no nesting depth, whereas protobuf's CodedInputStream throws
        // InvalidProtocolBufferException once nested messages pass its recursion limit.
        int oldLimit = pushLimit(readRawVarint32());
        builder.b(this, extensionRegistry);
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    /** Skips the field of tag; false for an end-group tag. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readRawVarint32());
                return true;
            case 3:
                while (true) {
                    int next = readTag();
                    if (next == 0 || !skipField(next)) {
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

    public int readRawVarint32() {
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

    /** Limits reading to the next byteLimit bytes; returns the old limit. */
    public int pushLimit(int byteLimit) {
        if (byteLimit < 0 || byteLimit > limit - pos) {
            throw invalid("While parsing a protocol message, the input ended unexpectedly.");
        }
        int oldLimit = limit;
        limit = pos + byteLimit;
        return oldLimit;
    }

    public int getBytesUntilLimit() {
        return limit - pos;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }
}
