// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (ExtensionRegistryLite). The SDK's messages have no extensions; it is only passed along.
package com.google.protobuf.jpush;

public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
