package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class u extends com.google.gson.jpush.al {
    public static final String z;
    public static final com.google.gson.jpush.am a;

    public final DateFormat b = new SimpleDateFormat(u.z);

    static {
        // Undoes the XOR obfuscation of the string constant
        final char[] chars = "".toCharArray();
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
        a = new v();
    }

    private synchronized void a(com.google.gson.jpush.b.d_2 writer, Date date) throws IOException {
        writer.b(date == null ? null : b.format(date));
    }

    private synchronized Date b(com.google.gson.jpush.b.a_2 reader) {
        if (reader.f() == com.google.gson.jpush.b.c_2.i) {
            reader.j();
            return null;
        }

        try {
            java.util.Date date = b.parse(reader.h());
            return new Date(date.getTime());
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
        a(writer, (Date) value);
    }
}
