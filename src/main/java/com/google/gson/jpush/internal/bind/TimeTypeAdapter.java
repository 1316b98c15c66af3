/*
 * Reads and writes java.sql.Time as a JSON string, formatted by a SimpleDateFormat created from z;
 * the static initializer builds z before it creates FACTORY. A null Time is written as JSON null,
 * and a JSON null reads back as null. Parse failures surface as JsonSyntaxException wrapping the
 * ParseException, so callers see a Gson error type.
 */
package com.google.gson.jpush.internal.bind;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends com.google.gson.TypeAdapter {
    public static final String z;
    public static final com.google.gson.TypeAdapterFactory FACTORY;
    /**
     * Created once per adapter after class initialization has finished, so z is already set.
     */
    public final DateFormat format = new SimpleDateFormat(TimeTypeAdapter.z);

    static {
        // Undoes the XOR obfuscation of the string constant
        final char[] chars = "".toCharArray();
        // The keys repeat every five characters, because loop goes back to 0 after 4.
        int loop = 0;

        for (int index = 0; index < chars.length; index++) {
            switch (loop) {
                case 0:
                    chars[index] ^= 0x6A;
                    break;
                case 1:
                    chars[index] ^= 0x45;
                    break;
                case 2:
                    chars[index] ^= 0x4A;
                    break;
                case 3:
                    chars[index] ^= 0x64;
                    break;
                default:
                    chars[index] ^= 0x09;
                    break;
            }
            if ((++loop) > 4) {
                loop = 0;
            }
        }
        z = new String(chars).intern();
        FACTORY = new TimeTypeAdapterFactory();
    }

    /**
     * Synchronized because format keeps internal state, and one adapter instance may be used from
     * several threads.
     */
    private synchronized void writeTime(com.google.gson.stream.JsonWriter writer, Time time) throws IOException {
        writer.value(time == null ? null : format.format(time));
    }

    private synchronized Time readTime(com.google.gson.stream.JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        try {
            Date date = format.parse(reader.nextString());
            // The parsed instant's milliseconds become the Time value; nothing else from the
            // parsed Date is kept.
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        return readTime(reader);
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
        // Because of this cast, a value that is not a java.sql.Time throws ClassCastException.
        writeTime(writer, (Time) value);
    }
}
