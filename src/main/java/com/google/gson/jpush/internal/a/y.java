package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class y<T> extends com.google.gson.TypeAdapter<T> {

    public final com.google.gson.Gson a;
    public final com.google.gson.TypeAdapter<T> b;
    public final Type c;

    public y(com.google.gson.Gson context, com.google.gson.TypeAdapter<T> delegate, Type declaredType) {
        this.a = context;
        this.b = delegate;
        this.c = declaredType;

    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, T value) throws IOException {

        com.google.gson.TypeAdapter<T> chosen = b;
        Type runtimeType = c;
        // Prefer the runtime type when the declared type is not more specific
        if (value != null
                && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?>
                || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != c) {
            com.google.gson.TypeAdapter runtimeTypeAdapter = a.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter)
                    || b instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }

    @Override
    public final T read(com.google.gson.stream.JsonReader reader) throws IOException {
        return b.read(reader);
    }
}
