/*
 * Writes a value with the adapter for its runtime class when that class is more specific than the
 * declared type, and always reads with the declared type's adapter. The context Gson supplies the
 * runtime adapter, and delegate is both the fallback writer and the only reader.
 */
package com.google.gson.jpush.internal.bind;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class TypeAdapterRuntimeTypeWrapper<T> extends com.google.gson.TypeAdapter<T> {

    public final com.google.gson.Gson context;
    public final com.google.gson.TypeAdapter<T> delegate;
    public final Type type;

    public TypeAdapterRuntimeTypeWrapper(com.google.gson.Gson context, com.google.gson.TypeAdapter<T> delegate, Type declaredType) {
        this.context = context;
        this.delegate = delegate;
        this.type = declaredType;

    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, T value) throws IOException {

        com.google.gson.TypeAdapter<T> chosen = delegate;
        Type runtimeType = type;
        // Prefer the runtime type when the declared type is not more specific
        if (value != null
                && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?>
                || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        // This is a reference comparison: if the value's class is the declared class itself, it is
        // the same Class object and no second lookup is made.
        if (runtimeType != type) {
            com.google.gson.TypeAdapter runtimeTypeAdapter = context.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));
            // A reflective runtime adapter wins only if the declared adapter is reflective too.
            // For example, a declared Animal with a registered custom adapter and a Dog value that
            // has only a reflective adapter keeps the custom one.
            if (!(runtimeTypeAdapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }

    @Override
    public final T read(com.google.gson.stream.JsonReader reader) throws IOException {
        // The JSON carries no class information, so reading can only use the declared type's
        // adapter.
        return delegate.read(reader);
    }
}
