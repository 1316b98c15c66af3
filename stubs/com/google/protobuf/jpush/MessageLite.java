// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (MessageLite). Member names are the ones the SDK's messages call.
package com.google.protobuf.jpush;

import java.io.IOException;

public interface MessageLite {
    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    byte[] toByteArray();

    interface Builder {
        /** Merges the fields read from input (mergeFrom). */
        Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry);
    }
}
