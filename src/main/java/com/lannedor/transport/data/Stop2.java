/*
 * Carries a stop's id and name, with latitude and longitude as boxed Doubles set separately after
 * construction. Companion.create reads one CSV row into a stop.
 */
package com.lannedor.transport.data;

import java.io.Serializable;

public class Stop2 implements Serializable {
    public static final Companion Companion = new Companion();

    private String id;
    private String name;
    private Double lat;
    private Double lon;

    /**
     * Leaves lat and lon null; TimePack.getStopList builds its stops this way, so they have no
     * coordinates.
     */
    public Stop2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public static final class Companion {
        /**
         * stop_id,name,lat,lon
         */
        public Stop2 create(String[] row) {
            // Row columns are 0 id, 1 name, 2 lat and 3 lon; any further columns in the row are
            // not read.
            Stop2 stop = new Stop2(CsvFields.text(row, 0), CsvFields.text(row, 1));
            stop.setLat(CsvFields.decimal(row, 2));
            stop.setLon(CsvFields.decimal(row, 3));
            return stop;
        }
    }
}
