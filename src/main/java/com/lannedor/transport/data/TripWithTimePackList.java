/*
 * Pairs a trip with its time packs as two public fields.
 */
package com.lannedor.transport.data;

import java.util.List;

/**
 * A trip with the time packs stored for it.
 */
public class TripWithTimePackList {
    public Trip trip;
    public List<TimePack> timePack;
}
