package com.google.gson.jpush.internal.a;

public abstract class t {
    public final String g;
    public final boolean h;
    public final boolean i;

    public t(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.h = serialized;
        this.i = deserialized;
    }

    public abstract boolean a(Object value);

    public abstract void a(com.google.gson.stream.JsonReader reader, Object target) throws IllegalAccessException;

    public abstract void a(com.google.gson.stream.JsonWriter writer, Object source);

}
