// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (AbstractMessageLite). Member names are the library's, but for the
// builders' typed copies of mergeFrom(CodedInputStream, ExtensionRegistryLite) (a here, b in MessageLite.Builder)
// and of clone() (d here, c in GeneratedMessageLite.Builder): each builder implements these side by side,
// so each keeps a letter of its own.
package com.google.protobuf.jpush;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;

public abstract class AbstractMessageLite implements MessageLite {

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = new CodedOutputStream(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (output.spaceLeft() != 0) {
            throw new IllegalStateException("Serialized size does not match the bytes written.");
        }
        return result;
    }

    public abstract static class Builder implements MessageLite.Builder {
        /** Merges the fields read from input (mergeFrom). */
        public abstract Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry);

        /** clone(). */
        public abstract Builder d();

        /** Merges a whole message read from data. */
        public Builder mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
            CodedInputStream input = new CodedInputStream(data, offset, length);
            try {
                a(input, ExtensionRegistryLite.getEmptyRegistry());
                input.checkLastTagWas(0);
            } catch (UncheckedIOException e) {
                throw (InvalidProtocolBufferException) e.getCause();
            }
            return this;
        }

        /** Adds all values to list, refusing nulls. */
        protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
            // When a null turns up, the values before it are already in list, whereas protobuf's
            // addAll checks every value for null first and leaves list unchanged.
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
                list.add(value);
            }
        }
    }
}
