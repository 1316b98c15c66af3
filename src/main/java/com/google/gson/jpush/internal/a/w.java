package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class w extends com.google.gson.jpush.al {
    public static final String z;
    public static final com.google.gson.jpush.am a;
    public final DateFormat b = new SimpleDateFormat(w.z);

    static {
        // Undoes the XOR obfuscation of the string constant
        final char[] chars = "".toCharArray();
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
        a = new x();
    }

    private synchronized void a(com.google.gson.jpush.b.d_2 writer, Time time) throws IOException {
        writer.b(time == null ? null : b.format(time));
    }

    private synchronized Time b(com.google.gson.jpush.b.a_2 reader) {
        if (reader.f() == com.google.gson.jpush.b.c_2.i) {
            reader.j();
            return null;
        }

        try {
            Date date = b.parse(reader.h());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new com.google.gson.jpush.af(e);
        }
    }

    @Override
    public final Object a(com.google.gson.jpush.b.a_2 reader) {
        return b(reader);
    }

    @Override
    public final void a(com.google.gson.jpush.b.d_2 writer, Object value) throws IOException {
        a(writer, (Time) value);
    }
}
