/*
 * Defines the two direction values "a-b" and "b-a", a way to swap between them, and two fixed
 * lists of further route type strings grouped under each direction. Every member is static and
 * nothing keeps state.
 */
package com.lannedor.transport.data;

import java.util.Arrays;
import java.util.List;

public class RouteType {
    public static final String AB = "a-b";
    public static final String BA = "b-a";

    /**
     * Only exactly AB maps to BA. BA and any other text, including the types in the lists below,
     * map to AB. A null argument throws NullPointerException because equals is called on it.
     */
    public static String invert(String routeType) {
        if (routeType.equals(AB)) {
            return BA;
        }
        return AB;
    }

    public static List<String> getAdditionalRouteTypeAB(){
        // Arrays.asList builds a new fixed-size list on each call. Elements can be replaced, but
        // add or remove throws UnsupportedOperationException, and changes never reach later calls.
        return Arrays.asList(
                "a-b-b1",
                "a-b-b1_67",
                "a-b-b2",
                "a-b-b2_67",
                "a-b1",
                "a-b1_67",
                "a-b2",
                "a-b_67",
                "a-c-b",
                "a-c-b_67",
                "a-c-d6",
                "a-c3-b",
                "a-d0",
                "a-d0_67",
                "a-d1",
                "a-d1_67",
                "a-d2",
                "a-d2_67",
                "a-d3",
                "a-d3_67",
                "a-d5",
                "a-d5_67",
                "a-d6",
                "a-d6_67",
                "a-d7",
                "a-d7_67",
                "a1-b",
                "a1-b_67",
                "a1-d7",
                "a2-d6",
                "a3-b",
                "a3-b1",
                "b-d0",
                "b-d0_67",
                "b-d6",
                "b-d6_67",
                "b-d7",
                "b-d7_67",
                "b-d9",
                "b1-d6",
                "b1-d6_67",
                "b2-b",
                "b2-b1",
                "c-b",
                "c-b_67",
                "c-d5",
                "c-d5_67",
                "d-a",
                "d0-a",
                "d0-b",
                "d1-b",
                "d1-b1",
                "d1-b1_67",
                "d1-b_67",
                "d2-b",
                "d2-b_67",
                "d2-c-b",
                "d2-c-b_67",
                "d3-a1",
                "d3-b",
                "d3-b_67",
                "d5-b",
                "d5-b_67",
                "d9-b"
        );
    }

    public static List<String> getAdditionalRouteTypeBA(){
        // Built the same way as getAdditionalRouteTypeAB, holding the types grouped under BA.
        // invert does not consult either list.
        return Arrays.asList(
                "a1-d6",
                "a1-d6_67",
                "b-a-d2",
                "b-a-d2_67",
                "b-a-d3",
                "b-a-d3_67",
                "b-a1",
                "b-a1-d3",
                "b-a1_67",
                "b-a2",
                "b-a_67",
                "b-c",
                "b-c-a",
                "b-c-a_67",
                "b-c3-a",
                "b-c_67",
                "b-d1",
                "b-d1_67",
                "b-d2",
                "b-d2_67",
                "b-d3",
                "b-d3_67",
                "b-d5",
                "b-d5_67",
                "b1-a",
                "b1-a_67",
                "b1-b-a",
                "b1-b-a_67",
                "b1-d1",
                "b1-d1_67",
                "b1-d7",
                "b1-d7_67",
                "b2-d6",
                "b2-d6_67",
                "d1-a",
                "d1-a_67",
                "d2-a",
                "d2-a_67",
                "d3-a",
                "d3-a_67",
                "d5-a",
                "d5-a_67",
                "d5-c",
                "d5-c_67"
        );
    }
}
