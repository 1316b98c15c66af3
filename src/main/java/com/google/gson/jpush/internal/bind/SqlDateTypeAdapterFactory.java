/*
 * Supplies a new SqlDateTypeAdapter only when the requested raw type is exactly java.sql.Date, and
 * returns null otherwise so Gson tries other factories.
 */
package com.google.gson.jpush.internal.bind;

import java.sql.Date;

public final class SqlDateTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {


    @Override
    public final <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
        return typeToken.getRawType() == Date.class ? (com.google.gson.TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
}
