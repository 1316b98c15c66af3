// Stand-in for the protobuf-lite runtime that the push SDK carries in com.google.protobuf.jpush
// (GeneratedMessageLite). Its builder's c() is a typed copy of clone(); see AbstractMessageLite.
package com.google.protobuf.jpush;

public abstract class GeneratedMessageLite extends AbstractMessageLite {
    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(byte unused) {
    }

    public abstract static class Builder extends AbstractMessageLite.Builder {
        /** clone(). */
        public abstract Builder c();

        @Override
        public abstract Object clone();
    }
}
