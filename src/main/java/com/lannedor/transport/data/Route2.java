/*
 * Holds one route: its id, names, the type text that selects its TransportType, a colour and an
 * optional sort index for the short name. Companion.create builds it from a split CSV row.
 * getStartStop and getEndStop derive the end stops from the name text. The direction flag can be
 * changed on each instance and starts as A to B.
 */
package com.lannedor.transport.data;

import java.io.Serializable;

/**
 * A row of the routes table. The direction flag is not stored: it only tells a screen which
 * direction to open first.
 */
public class Route2 implements Serializable {
    /**
     * Single shared factory, used as Route2.Companion.create(row).
     */
    public static final Companion Companion = new Companion();

    private String id;
    private String shortName;
    private String name;
    private String type;
    private String color;
    /**
     * Null when the CSV column is missing or not a whole number, unlike the 0 that
     * CsvFields.longValue would give.
     */
    private Integer shortNameIndex;
    /**
     * Neither constructor sets it, so every new route starts as true until setDirectionAB is
     * called.
     */
    private boolean directionAB = true;

    /**
     * Leaves every field null except directionAB.
     */
    public Route2() {
    }

    public Route2(String id, String shortName, String name, String type, String color, Integer shortNameIndex) {
        this.id = id;
        this.shortName = shortName;
        this.name = name;
        this.type = type;
        this.color = color;
        this.shortNameIndex = shortNameIndex;
    }

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public Integer getShortNameIndex() {
        return shortNameIndex;
    }

    public TransportType getTransportTypeEnum() {
        // The type text is mapped to its TransportType.
        return TransportType.from(type);
    }

    /**
     * The first dash-separated part of the name: "A - B" gives "A".
     */
    public String getStartStop() {
        // A name without a dash gives the whole trimmed name. name must be set, because split is
        // called on it.
        String[] items = name.split("-");
        return items[0].trim();
    }

    /**
     * The last dash-separated part of the name: "A - B - C" gives "C".
     */
    public String getEndStop() {
        // split drops trailing empty parts, so "A - B -" gives "B". A name without a dash gives
        // the whole name, the same as getStartStop.
        String[] items = name.split("-");
        return items[items.length - 1].trim();
    }

    public boolean isDirectionAB() {
        return directionAB;
    }

    public void setDirectionAB(boolean directionAB) {
        this.directionAB = directionAB;
    }

    public static final class Companion {
        /**
         * route_id,short_name,name,type,color,short_name_index
         */
        public Route2 create(String[] row) {
            // Column 5 is parsed as a long and narrowed with intValue, so a number out of int
            // range keeps only its low 32 bits.
            Long index = CsvFields.number(row, 5);
            return new Route2(CsvFields.text(row, 0), CsvFields.text(row, 1), CsvFields.text(row, 2),
                    CsvFields.text(row, 3), CsvFields.text(row, 4), index == null ? null : index.intValue());
        }
    }
}
