package com.selrolin.hx.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 集合工具
 */
public class CollectionsUtils {

    /**
     * Builds a map from alternating keys and values, in argument order. Values may be null; a
     * trailing key without a value is ignored.
     */
    public static Map<String, String> generateMap(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        if (kv != null) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                map.put(kv[i], kv[i + 1]);
            }
        }
        return map;
    }
}
