package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class y<T> extends com.google.gson.jpush.al<T> {

    public final com.google.gson.jpush.k a;
    public final com.google.gson.jpush.al<T> b;
    public final Type c;

    public y(com.google.gson.jpush.k context, com.google.gson.jpush.al<T> delegate, Type declaredType) {
        this.a = context;
        this.b = delegate;
        this.c = declaredType;

    }

    @Override
    public final void a(com.google.gson.jpush.b.d_2 writer, T value) throws IOException {

        com.google.gson.jpush.al<T> chosen = b;
        Type runtimeType = c;
        // Prefer the runtime type when the declared type is not more specific
        if (value != null
                && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?>
                || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != c) {
            com.google.gson.jpush.al runtimeTypeAdapter = a.a(com.google.gson.jpush.a.a_2.a(runtimeType));
            if (!(runtimeTypeAdapter instanceof s)
                    || b instanceof s) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.a(writer, value);
    }

    @Override
    public final T a(com.google.gson.jpush.b.a_2 reader) {
        return b.a(reader);
    }
}
