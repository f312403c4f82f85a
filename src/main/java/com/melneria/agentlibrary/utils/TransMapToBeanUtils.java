/*
 * Builds a model object from string pairs in one of two ways: reflection sets declared fields by
 * name, or Gson makes a round trip through JSON.
 */
package com.melneria.agentlibrary.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Turns a request's parameter map into its request model. Keys that name no field of the model
 * are left out.
 */
public class TransMapToBeanUtils {

    public static Object mapToBean(Map<String, String> map, Class<?> clazz) {
        try {
            // Needs an accessible no-argument constructor. A failure here becomes an
            // IllegalArgumentException naming the class.
            Object bean = clazz.newInstance();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    // Only fields declared in clazz itself are found, not inherited ones. A field
                    // that is not a String makes set throw IllegalArgumentException.
                    Field field = clazz.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(bean, entry.getValue());
                } catch (NoSuchFieldException ignored) {
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    public static Object mapToObject(Map<String, String> map, Class<?> clazz) {
        Gson gson = new Gson();
        // Gson converts the string values to each field's type where it can.
        return gson.fromJson(gson.toJson(map), clazz);
    }
}
