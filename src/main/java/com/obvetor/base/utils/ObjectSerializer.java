/*
 * Turns Serializable objects into Base64 text and back with Java serialization, so they can be
 * stored as strings. NO_WRAP is used in both directions, giving single-line text.
 */
package com.obvetor.base.utils;

import android.util.Base64;

import com.obvetor.base.utils.log.FLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 功能: 对象与字符串互转，用于把对象存进SharedPreferences
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) {
        if (obj == null) {
            // Null in gives null out. deserialize maps null or "" back to null, so the pair
            // round-trips.
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // An IOException, such as NotSerializableException from a field that can't be
            // serialized, is thrown unchecked instead of being returned as null.
            throw new IllegalStateException("serialize " + obj.getClass().getName(), e);
        }
    }

    /**
     * 字符串为空或无法还原（如类已改变）时返回null
     */
    public static Object deserialize(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught together
            // with the stream errors.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            try {
                // Returns a plain Object. Callers cast it to the type they stored, and a
                // ClassCastException there is not caught here.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            FLog.e("deserialize:" + e);
            return null;
        }
    }
}
