// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (UninitializedMessageException).
package com.google.protobuf.jpush;

/** Thrown by a builder's build() when the message is not initialized. */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }
}
