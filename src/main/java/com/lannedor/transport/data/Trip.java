/*
 * Holds one trip's id together with its route, service, block and direction strings.
 * Companion.create reads a trip from a CSV row, and the Companion also hands out the two
 * route-code sets from RouteCodeSets.
 */
package com.lannedor.transport.data;

import java.util.Set;

public class Trip {
    public static final Companion Companion = new Companion();

    private int id;
    private String routeId;
    private String serviceId;
    private String blockId;
    private String direction;

    public Trip(int id, String routeId, String serviceId, String blockId, String direction) {
        this.id = id;
        this.routeId = routeId;
        this.serviceId = serviceId;
        this.blockId = blockId;
        this.direction = direction;
    }

    public int getId() {
        return id;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getDirection() {
        return direction;
    }

    public static final class Companion {
        /**
         * trip_id,route_id,service_id,block_id,direction
         */
        public Trip create(String[] row) {
            // Columns follow the order in the doc comment, so for "12,R4,WK,B1,0" the trip is id
            // 12, route R4, service WK, block B1 and direction 0.
            return new Trip(CsvFields.intValue(row, 0), CsvFields.text(row, 1), CsvFields.text(row, 2),
                    CsvFields.text(row, 3), CsvFields.text(row, 4));
        }

        /**
         * Each call goes to RouteCodeSets; nothing is cached here.
         */
        public Set<String> getAB() {
            return RouteCodeSets.getForwardCodes();
        }

        public Set<String> getBA() {
            return RouteCodeSets.getReverseCodes();
        }
    }
}
