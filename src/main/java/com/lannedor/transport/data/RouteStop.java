/*
 * Holds one route-and-stop pair; route_stops is keyed on both ids, so each pair is stored at most
 * once.
 */
package com.lannedor.transport.data;

/**
 * A row of route_stops: a stop that a route serves.
 */
public class RouteStop {
    private String routeId;
    private String stopId;

    public RouteStop(String routeId, String stopId) {
        this.routeId = routeId;
        this.stopId = stopId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getStopId() {
        return stopId;
    }
}
