/*
 * Callers add rows with a Type; each becomes a MultipleTypeData whose int type is the constant's
 * position, all in one list in insertion order.
 */
package com.obvetor.zhongfu.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one flat list of rows of several types, each row carrying its type's value and its data.
 */
public class MultipleTypeDataHelper {
    /**
     * Returned as is by getDatas, so callers see, and can change, the live list.
     */
    private final List<MultipleTypeData> datas = new ArrayList<>();

    public void add(Type type, Object data) {
        datas.add(new MultipleTypeData(type.getValue(), data));
    }

    public List<MultipleTypeData> getDatas() {
        return datas;
    }

    /**
     * The int value is the declaration order, so reordering or inserting constants changes every
     * stored value.
     */
    public enum Type {
        HEADER, CONTENT, FOOTER;

        /**
         * HEADER gives 0, CONTENT 1, FOOTER 2.
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * Immutable pair of an int type and its data; the data object itself is not copied.
     */
    public static class MultipleTypeData {
        private final int type;
        private final Object data;

        MultipleTypeData(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }
}
