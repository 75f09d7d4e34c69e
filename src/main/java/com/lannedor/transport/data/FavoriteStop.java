/*
 * A stop saved as a favourite for one route and direction; route id, stop id and direction
 * together are the key FavoriteStopDao loads and deletes by. The same stop on the same route in
 * the other direction is a separate favourite.
 */
package com.lannedor.transport.data;

public class FavoriteStop {
    private String routeId;
    private String stopId;
    private boolean isDirectionAB;

    public FavoriteStop(String routeId, String stopId, boolean isDirectionAB) {
        this.routeId = routeId;
        this.stopId = stopId;
        this.isDirectionAB = isDirectionAB;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getStopId() {
        return stopId;
    }

    public boolean isDirectionAB() {
        return isDirectionAB;
    }
}
