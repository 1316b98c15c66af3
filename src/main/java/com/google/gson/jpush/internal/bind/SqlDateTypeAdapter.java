/*
 * Converts java.sql.Date values to and from JSON strings with one SimpleDateFormat per adapter,
 * built from the pattern in z. The static initializer sets z before it creates FACTORY, so any
 * adapter the factory makes sees the pattern. JSON null and a null Date map to each other, and
 * text that does not parse raises JsonSyntaxException.
 */
package com.google.gson.jpush.internal.bind;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends com.google.gson.TypeAdapter {
    public static final String z;
    public static final com.google.gson.TypeAdapterFactory FACTORY;

    /**
     * This is an instance field, so its initializer runs after the static block has set z.
     */
    public final DateFormat format = new SimpleDateFormat(SqlDateTypeAdapter.z);

    static {
        // Undoes the XOR obfuscation of the string constant
        final char[] chars = "".toCharArray();
        // loop cycles from 0 to 4 along with index, so each char's XOR key depends on its position
        // modulo 5.
        int loop = 0;

        for (int index = 0; index < chars.length; index++) {
            switch (loop) {
                case 0:
                    chars[index] ^= 0x33;
                    break;
                case 1:
                    chars[index] ^= 0x77;
                    break;
                case 2:
                    chars[index] ^= 0x28;
                    break;
                case 3:
                    chars[index] ^= 0x45;
                    break;
                default:
                    chars[index] ^= 0x06;
                    break;
            }
            if ((++loop) > 4) {
                loop = 0;
            }
        }
        z = new String(chars).intern();
        FACTORY = new SqlDateTypeAdapterFactory();
    }

    /**
     * Both read and write synchronize on the adapter because the shared SimpleDateFormat keeps
     * mutable state while it formats and parses.
     */
    private synchronized void writeDate(com.google.gson.stream.JsonWriter writer, Date date) throws IOException {
        writer.value(date == null ? null : format.format(date));
    }

    private synchronized Date readDate(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        try {
            java.util.Date date = format.parse(reader.nextString());
            // Only the parsed millisecond time is carried over into the java.sql.Date.
            return new Date(date.getTime());
        } catch (ParseException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        return readDate(reader);
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
        // A value that is not a java.sql.Date fails the cast with ClassCastException.
        writeDate(writer, (Date) value);
    }
}
