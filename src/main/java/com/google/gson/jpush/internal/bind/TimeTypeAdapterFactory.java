/*
 * Hands Gson a new TimeTypeAdapter only when the requested raw type is exactly java.sql.Time, not
 * a subclass; every other type gets null, so Gson tries its other factories.
 */
package com.google.gson.jpush.internal.bind;

import java.sql.Time;

public final class TimeTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {

    @Override
    public final <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
        return typeToken.getRawType() == Time.class ? (com.google.gson.TypeAdapter<T>) new TimeTypeAdapter() : null;
    }
}
