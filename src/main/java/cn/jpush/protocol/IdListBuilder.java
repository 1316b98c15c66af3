/*
 * Gathers repeated int32 ids from other IdList messages and from wire data, then hands the list to
 * a new IdList in build. Bit 1 of flags means ids is an ArrayList this builder created and may
 * change. When the bit is clear, ids may be shared or immutable, and ensureIdsMutable copies it
 * before any add. build freezes the list and clears the bit, so the IdList and the builder share
 * one list until the builder next changes it.
 */
package cn.jpush.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

    public final class IdListBuilder extends com.google.protobuf.jpush.GeneratedMessageLite.Builder {

        public IdListBuilder()
        {
            ids = Collections.emptyList();
        }

        public static IdListBuilder create()
        {
            return new IdListBuilder();
        }

        /**
         * This uses build, which also freezes this builder's own list, so its next add will copy
         * first.
         */
        private IdListBuilder copy()
        {
            return (new IdListBuilder()).mergeIdList(build());
        }

        @Override
        public final Object clone()
        {
            return copy();
        }

        @Override
        public final com.google.protobuf.jpush.GeneratedMessageLite.Builder c()
        {
            return copy();
        }

        @Override
        public final com.google.protobuf.jpush.AbstractMessageLite.Builder d()
        {
            return copy();
        }

        public final IdList build()
        {
            IdList idlist = new IdList(this, (byte)0);
            if((flags & 1) == 1)
            {
                // After wrapping, later additions through this builder go to a fresh copy, never
                // to the list the IdList holds.
                ids = Collections.unmodifiableList(ids);
                flags &= -2;
            }
            IdList.setIds(idlist, ids);
            return idlist;
        }


        public final IdListBuilder mergeIdList(IdList other)
        {
            if(other == IdList.getDefaultInstance())
                return this;
            // A builder with no ids yet adopts the other list by reference and clears bit 1.
            // Otherwise it copies into its own list and appends, keeping its own ids first.
            if(!IdList.getIds(other).isEmpty())
            {
                if(ids.isEmpty())
                {
                    ids = IdList.getIds(other);
                    flags &= -2;
                } else
                {
                    ensureIdsMutable();
                    ids.addAll(IdList.getIds(other));
                }
            }
            return this;
        }

        // Reads fields until the end of input or a tag that cannot be skipped.
        private IdListBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
        {
            do
            {
                int tag = input.readTag();
                switch(tag)
                {
                default:
                    if(!input.skipField(tag))
                        return this;
                    break;

                case 0:
                    return this;

                // Tag 8 carries one unpacked id. Tag 10 is field 1, length-delimited.
                case 8:
                    ensureIdsMutable();
                    ids.add(Integer.valueOf(input.readInt32()));
                    break;

                // packed ids
                case 10:
                    // Example: the bytes 0A 03 01 AC 02 give length 3, so the loop reads 1 and 300
                    // until no bytes remain before the limit. popLimit then restores the outer
                    // limit.
                    int limit = input.pushLimit(input.readRawVarint32());
                    for(; input.getBytesUntilLimit() > 0; ids.add(Integer.valueOf(input.readInt32())))
                        ensureIdsMutable();

                    input.popLimit(limit);
                    break;
                }
            } while(true);
        }

        @Override
        public final com.google.protobuf.jpush.AbstractMessageLite.Builder a(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
        {
            return mergeFrom(input, registry);
        }

        @Override
        public final com.google.protobuf.jpush.MessageLite.Builder b(com.google.protobuf.jpush.CodedInputStream input, com.google.protobuf.jpush.ExtensionRegistryLite registry)
        {
            return mergeFrom(input, registry);
        }

        private void ensureIdsMutable()
        {
            // Only the first call after the bit is cleared makes a copy.
            if((flags & 1) != 1)
            {
                ids = new ArrayList<>(ids);
                flags |= 1;
            }
        }

        public int flags;
        public List<Integer> ids;
    }
