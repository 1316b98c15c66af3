package com.google.gson.jpush.internal.a;

import java.sql.Time;

public final class x implements com.google.gson.jpush.am {

    @Override
    public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k gson, com.google.gson.jpush.a.a_2<T> typeToken) {
        return typeToken.a() == Time.class ? (com.google.gson.jpush.al<T>) new w() : null;
    }
}
