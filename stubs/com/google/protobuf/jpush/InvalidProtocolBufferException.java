// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (InvalidProtocolBufferException).
package com.google.protobuf.jpush;

import java.io.IOException;

/** Bytes that do not parse as a message. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
