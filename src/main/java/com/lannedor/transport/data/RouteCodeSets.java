/*
 * Holds two fixed sets of route codes, forward and reverse, built once with Kotlin's setOf. Each
 * set is exposed both as a public static field and through a getter.
 */
package com.lannedor.transport.data;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class RouteCodeSets {

    /**
     * Entries are hyphen-joined tokens, some ending in "_67". Lookups compare whole strings
     * exactly. setOf keeps insertion order and drops duplicates.
     */
    public static final Set<String> forwardCodes = SetsKt.setOf("a-b", "a-b-b1", "a-b-b1_67", "a-b-b2", "a-b-b2_67", "a-b1", "a-b1_67", "a-b2", "a-b_67", "a-c-b", "a-c-b_67", "a-c-d6", "a-c3-b", "a-d0", "a-d0_67", "a-d1", "a-d1_67", "a-d2", "a-d2_67", "a-d3", "a-d3_67", "a-d5", "a-d5_67", "a-d6", "a-d6_67", "a-d7", "a-d7_67", "a1-b", "a1-b_67", "a1-d7", "a2-d6", "a3-b", "a3-b1", "b-d0", "b-d0_67", "b-d6", "b-d6_67", "b-d7", "b-d7_67", "b-d9", "b1-d6", "b1-d6_67", "b2-b", "b2-b1", "c-b", "c-b_67", "c-d5", "c-d5_67", "d-a", "d0-a", "d0-b", "d1-b", "d1-b1", "d1-b1_67", "d1-b_67", "d2-b", "d2-b_67", "d2-c-b", "d2-c-b_67", "d3-a1", "d3-b", "d3-b_67", "d5-b", "d5-b_67", "d9-b");
    /**
     * A code can sit in one set, both or neither; nothing here keeps the two sets apart.
     */
    public static final Set<String> reverseCodes = SetsKt.setOf("b-a", "a1-d6", "a1-d6_67", "b-a-d2", "b-a-d2_67", "b-a-d3", "b-a-d3_67", "b-a1", "b-a1-d3", "b-a1_67", "b-a2", "b-a_67", "b-c", "b-c-a", "b-c-a_67", "b-c3-a", "b-c_67", "b-d1", "b-d1_67", "b-d2", "b-d2_67", "b-d3", "b-d3_67", "b-d5", "b-d5_67", "b1-a", "b1-a_67", "b1-b-a", "b1-b-a_67", "b1-d1", "b1-d1_67", "b1-d7", "b1-d7_67", "b2-d6", "b2-d6_67", "d1-a", "d1-a_67", "d2-a", "d2-a_67", "d3-a", "d3-a_67", "d5-a", "d5-a_67", "d5-c", "d5-c_67");

    /**
     * Both getters return the field instances themselves, not copies.
     */
    public static Set<String> getForwardCodes() {
        return forwardCodes;
    }

    public static Set<String> getReverseCodes() {
        return reverseCodes;
    }
}
