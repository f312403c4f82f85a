/*
 * Wraps one Map of String keys to String values in a Serializable holder; the setter keeps the
 * very map it is given.
 */
package com.obvetor.zhongfu.common.data;

import java.io.Serializable;
import java.util.Map;

public class SerializableStringHashMap implements Serializable {
    /**
     * Serializing the holder works only if the map put here is itself serializable; null until
     * setMap is called.
     */
    private Map<String,String> map;

    public Map<String,String> getMap() {
        return map;
    }

    public void setMap(Map<String,String> map) {
        this.map = map;
    }
}
