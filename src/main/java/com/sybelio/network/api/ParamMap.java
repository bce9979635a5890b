package com.sybelio.network.api;

import java.util.LinkedHashMap;

/**
 * A request's parameters by name, in the order they were put.
 */
public class ParamMap extends LinkedHashMap<String, ParamMap.ParamValue> {

    /**
     * One parameter value; {@code encode} says whether it is URL-encoded when it is sent.
     */
    public static class ParamValue {
        public String value;
        public boolean encode;

        public ParamValue(String value) {
            this(value, true);
        }

        public ParamValue(String value, boolean encode) {
            this.value = value;
            this.encode = encode;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
