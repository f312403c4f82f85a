/*
 * Wraps one private SharedPreferences file, "melneriaAgentLib", behind a lazily created singleton
 * whose instance and preferences are both static. Whichever getInstance overload runs first opens
 * the file, and later calls return the same object and ignore any Context. Strings and booleans
 * are read and written by key, an "isFirstIn" flag tracks the first launch, and putBean/getBean
 * store Serializable objects as Base64 text so getBean can rebuild them.
 */
package com.melneria.agentlibrary.utils.prefer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.talmevia.android.frameworkbase.utils.AppLogger;
import com.melneria.agentlibrary.GlobalApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

public class SharePerfenceProvider {
    private static final String PREFES_DEFAULT_VALUE = "";
    private static SharePerfenceProvider instance = null;
    private static SharedPreferences preferences = null;

    /**
     * Opens the file through the Context from GlobalApp; preferences is assigned before instance,
     * so any returned instance already has its file open.
     */
    public static SharePerfenceProvider getInstance() {
        if (instance == null) {
            preferences = GlobalApp.Companion.getAppContext().getSharedPreferences("melneriaAgentLib", Context.MODE_PRIVATE);
            instance = new SharePerfenceProvider();
        }
        return instance;
    }

    /**
     * Only the very first call uses this Context; after that the existing instance comes back
     * unchanged.
     */
    public static SharePerfenceProvider getInstance(Context context) {
        if (instance == null) {
            preferences = context.getSharedPreferences("melneriaAgentLib", Context.MODE_PRIVATE);
            instance = new SharePerfenceProvider();
        }
        return instance;
    }

    /**
     * A missing "isFirstIn" key reads as true, so a fresh install counts as first login until
     * setAppFirstLogin(false) is stored.
     */
    public boolean isAppFirstLogin() {
        boolean isFirst = false;
        try {
            if (preferences != null)
                isFirst = preferences.getBoolean("isFirstIn", true);
        } catch (Exception e) {
            AppLogger.e("error", e.getMessage());
        }
        return isFirst;
    }

    public void setAppFirstLogin(boolean isFirst) {
        try {
            if (preferences != null)
                preferences.edit().putBoolean("isFirstIn", isFirst).apply();
        } catch (Exception e) {
            AppLogger.e("error", e.getMessage());
        }
    }


    /**
     * apply() updates memory at once and disk in the background, so a readPrefs straight after
     * already sees the value.
     */
    public void writePrefs(String name, String value) {
        try {
            if (preferences != null)
                preferences.edit().putString(name, value).apply();
        } catch (Exception e) {
            AppLogger.e("eeeor", "AESEncryptor ocure error:" + e.getMessage());
        }
    }

    /**
     * A missing key and an unopened file both give the empty string.
     */
    public String readPrefs(String name) {

        if (preferences != null)
            return preferences.getString(name, PREFES_DEFAULT_VALUE);
        return "";
    }

    public void writeBooleanPrefs(String name, boolean state) {
        try {
            if (preferences != null)
                preferences.edit().putBoolean(name, state).apply();
        } catch (Exception e) {
            AppLogger.e("eeeor", "writeBooleanPrefs ocure error:" + e.getMessage());
        }
    }

    public boolean readBooleanPrefs(String name) {

        if (preferences != null)
            return preferences.getBoolean(name, false);
        return false;
    }


    public void getAll() {
        if (preferences != null) {
            Set<String> set = preferences.getAll().keySet();
            AppLogger.d("t________size ", set.size() + "");
            for (String key : set)
                AppLogger.d("t________", key);
        }
    }

    /**
     * commit() writes synchronously, so every key, including isFirstIn and stored beans, is gone
     * from disk when this returns.
     */
    public void clearPrefs() {
        if (preferences != null)
            preferences.edit().clear().commit();
    }

    /**
     * 通过Base64的方法把对象放进去SharedPreferences保存
     *
     * @param obj 要实现Serializble接口
     */
    public void putBean(String key, Object obj) {
        // A non-Serializable obj throws IllegalArgumentException; a failure while serializing,
        // such as a field that isn't serializable, is an IOException that is printed and leaves
        // the key unchanged.
        if (obj instanceof Serializable) {// obj必须实现Serializble接口，否则会出问题
            try {
                // 创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建字节对象输出流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // 然后通过writeObject方法将对象写入序列化之后的流中
                oos.writeObject(obj);
                // 然后用Base64转码成字符串
                String objectStr = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));


                preferences.edit().putString(key, objectStr).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    /**
     * 读取base64的类的对象，通过转码后，解析成对象
     */
    public Object getBean(String key) {
        // An absent or empty value gives null, and any decode or deserialize failure is printed
        // and also gives null, so callers must null-check and cast.
        Object obj = null;
        try {
            // 读取字节
            String base64 = preferences.getString(key, "");
            if (base64.equals("")) {
                return null;
            } else {
                // 解码
                byte[] base64Bytes = Base64.decode(base64.getBytes(),Base64.NO_PADDING);
                // 读取字节流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                // 封装到io流
                ObjectInputStream bis = new ObjectInputStream(bais);
                // 获取动态javabean
                obj = bis.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
