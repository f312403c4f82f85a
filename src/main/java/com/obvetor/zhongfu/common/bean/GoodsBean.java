/*
 * Read-only goods item with an id, a name, a path, a double price and an int multiple. It is
 * Serializable, so instances can go through Java serialization.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String id;
    private String name;
    private String path;
    private double price;
    private int multiple;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public double getPrice() {
        return price;
    }

    public int getMultiple() {
        return multiple;
    }
}
