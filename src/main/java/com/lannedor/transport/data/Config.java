/*
 * Holds the version number from that body; 0 when absent.
 */
package com.lannedor.transport.data;

/**
 * The body of the version check: {"version": N}.
 */
public class Config {
    private int version;

    public int getVersion() {
        return version;
    }
}
