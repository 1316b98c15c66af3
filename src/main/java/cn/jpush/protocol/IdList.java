/*
 * Holds a repeated int32 field 1 as a List of Integer, written as one tagged varint per element
 * rather than packed. IdListBuilder supplies the list through setIds and reads it back through
 * getIds when merging. The serialized size is cached on first computation.
 */
package cn.jpush.protocol;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class IdList extends com.google.protobuf.jpush.GeneratedMessageLite {

    public IdList()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public IdList(IdListBuilder builder, byte marker)
    {
        this(builder);
    }

    public IdList(IdListBuilder builder)
    {
        super((byte) 0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static IdList getDefaultInstance()
    {
        return defaultInstance;
    }

    public static IdListBuilder toBuilder(IdList idlist)
    {
        return IdListBuilder.create().mergeIdList(idlist);
    }

    public static List setIds(IdList idList, List ids)
    {
        idList.ids = ids;
        return ids;
    }

    public static IdListBuilder newBuilder()
    {
        return IdListBuilder.create();
    }

    // Serializes every id.
    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
        throws IOException
    {
        getSerializedSize();
        // Each element gets its own tag 8, so ids [1, 300] become the bytes 08 01 08 AC 02.
        for(int i = 0; i < ids.size(); i++)
            output.writeInt32(1, ids.get(i).intValue());

    }

    public static List getIds(IdList idList) {
        return idList.ids;
    }
    public List<Integer> ids;

    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public static final IdList defaultInstance;

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        int j = 0;
        // A negative id takes ten bytes under the int32 varint encoding. Example: ids [1, 300] sum
        // to 1 + 2 = 3 value bytes, plus one tag byte each, giving 5.
        for(int k = 0; k < ids.size(); k++)
            j += com.google.protobuf.jpush.CodedOutputStream.computeInt32SizeNoTag(ids.get(k).intValue());

        // one tag byte per id
        i = i + j + 1 * ids.size();
        memoizedSerializedSize = i;
        return i;
    }

    static
    {
        defaultInstance = new IdList();
        // The default instance has an empty immutable list, so it serializes to zero bytes.
        defaultInstance.ids = Collections.emptyList();
    }
}
