package com.obvetor.zhongfu.common.retrofit.observer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BaseRes<T> {
    private boolean success;
    private String message;
    @JsonAdapter(JsonText.class)
    private T content;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }

    /**
     * Callers of a raw BaseRes and of BaseResponse parse the content with fastjson, so content of
     * no known type, or of type String, is kept as its JSON text (a plain value as its text).
     */
    static class JsonText implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Class<?> type = TypeToken.get(typeOfT).getRawType();
            if (type != Object.class && type != String.class) {
                return context.deserialize(json, typeOfT);
            }
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
    }
}
