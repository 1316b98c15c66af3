/*
 * Holds a field's name and two flags, all fixed at construction; subclasses implement reading a
 * field from a JsonReader into a target object and writing one from a source object to a
 * JsonWriter.
 */
package com.google.gson.jpush.internal.bind;

public abstract class BoundField {
    public final String name;
    public final boolean serialized;
    public final boolean deserialized;

    public BoundField(String name, boolean serialized, boolean deserialized) {
        this.name = name;
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    public abstract boolean writeField(Object value);

    public abstract void read(com.google.gson.stream.JsonReader reader, Object target) throws IllegalAccessException;

    public abstract void write(com.google.gson.stream.JsonWriter writer, Object source);

}
