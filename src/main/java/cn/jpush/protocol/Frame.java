/*
 * Holds a message with two optional embedded messages: a ConfigRecord head as field 1 and a Body
 * as field 2. Bits 1 and 2 of flags mark which of them are present. Instances come from
 * FrameBuilder or from parseBytes, which merges a whole byte array through a FrameBuilder, and the
 * static setters let a builder fill the fields and the mask. writeTo and getSerializedSize test
 * the same two bits, so the size always matches what is written.
 */
package cn.jpush.protocol;

import cn.jpush.protocol.pb.Body;
import cn.jpush.protocol.pb.FrameBuilder;
import java.io.IOException;

public final class Frame extends com.google.protobuf.jpush.GeneratedMessageLite
{

    public Frame()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * The builder argument is not read, so the fields stay at their defaults until the static
     * setters assign them.
     */
    public Frame(FrameBuilder builder)
    {
        super((byte) 0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public Frame(FrameBuilder builder, byte marker)
    {
        this(builder);
    }

    public static Frame getDefaultInstance()
    {
        return defaultInstance;
    }

    public static Frame parseBytes(byte data[])
            throws com.google.protobuf.jpush.InvalidProtocolBufferException
    {
        return FrameBuilder.buildParsed((FrameBuilder) FrameBuilder.create().mergeFrom(data, 0, data.length));
    }

    public static FrameBuilder newBuilder()
    {
        return FrameBuilder.create();
    }

    // Serializes the fields that are set.
    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
            throws IOException
    {
        // This call fills memoizedSerializedSize before anything is written.
        getSerializedSize();
        if((flags & 1) == 1)
            output.writeMessage(1, head);
        if((flags & 2) == 2)
            output.writeMessage(2, body);
    }

    public int flags;
    public ConfigRecord head;

    public final boolean hasHead()
    {
        return (flags & 1) == 1;
    }

    public final ConfigRecord getHead()
    {
        return head;
    }

    public Body body;

    public final boolean hasBody()
    {
        return (flags & 2) == 2;
    }

    public final Body getBody()
    {
        return body;
    }

    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public static final Frame defaultInstance;
    public final boolean isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        // -1 means the result is not yet computed. With no required fields, the first call stores
        // 1 and every call returns true.
        if(isInitialized != -1)
            return isInitialized == 1;
        else
            memoizedIsInitialized = 1;
        return true;
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize()
    {
        // Nothing here resets the cached value, so head, body and flags must be final before the
        // first call. Later changes through the static setters would not alter the returned size.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        else
            i = 0;
        if((flags & 1) == 1)
            i += com.google.protobuf.jpush.CodedOutputStream.computeMessageSize(1, head);
        if((flags & 2) == 2)
            i += com.google.protobuf.jpush.CodedOutputStream.computeMessageSize(2, body);
        memoizedSerializedSize = i;
        return i;
    }

    static
    {
        // The default instance has flags 0, so it reports neither field as present and serializes
        // to zero bytes. head and body still point at their own defaults, so the getters do not
        // return null.
        defaultInstance = new Frame();
        defaultInstance.head = ConfigRecord.getDefaultInstance();
        defaultInstance.body = Body.getDefaultInstance();
    }

    public static int setFlags(Frame frame , int flag) {
        frame.flags = flag;
        return flag;
    }

    public static ConfigRecord setHead(Frame frame , ConfigRecord r) {
        frame.head = r;
        return r;
    }

    public static Body setBody(Frame frame, Body body) {
        frame.body = body;
        return body;
    }
}
