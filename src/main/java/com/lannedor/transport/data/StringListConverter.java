/*
 * Joins a string list with commas and splits it back, mapping null to null.
 */
package com.lannedor.transport.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Packs a list into one TEXT column. No spaces around the commas: TripDao.getTimesForStop finds a
 * stop with the patterns "id,%", "%,id,%" and "%,id".
 */
public class StringListConverter {

    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        return String.join(",", list);
    }

    public static List<String> fromString(String value) {
        if (value == null) {
            return null;
        }
        // An empty string means an empty list; without this check, split would return one empty
        // element.
        if (value.isEmpty()) {
            return new ArrayList<>();
        }
        // The -1 limit keeps trailing empty entries, so "a,,b," gives four elements and the last
        // one is empty.
        return new ArrayList<>(Arrays.asList(value.split(",", -1)));
    }
}
