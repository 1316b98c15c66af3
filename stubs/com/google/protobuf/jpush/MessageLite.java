// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (MessageLite). Its builder's b(..) is a typed copy of mergeFrom; see AbstractMessageLite.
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
