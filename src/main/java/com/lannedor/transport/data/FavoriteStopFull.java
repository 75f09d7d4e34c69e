/*
 * A favourite stop's ids and direction, together with the matching route and stop rows; it is the
 * value FavoriteStopDao's load and loadAll return. StopDetailObserver in mode 1 only tests it for
 * null to set the favourite flag.
 */
package com.lannedor.transport.data;

import java.util.List;

/**
 * A favourite stop with the rows of routes and stops that its ids name (one each, or none when
 * the row is gone).
 */
public class FavoriteStopFull {
    private String routeId;
    private String stopId;
    private boolean isDirectionAB;
    /**
     * Empty rather than one row when the route named by routeId no longer exists; the ids above
     * stay set either way.
     */
    private List<Route2> routes;
    /**
     * Likewise empty when the stop named by stopId is gone.
     */
    private List<Stop2> stops;

    public FavoriteStopFull(String routeId, String stopId, boolean isDirectionAB, List<Route2> routes,
                            List<Stop2> stops) {
        this.routeId = routeId;
        this.stopId = stopId;
        this.isDirectionAB = isDirectionAB;
        this.routes = routes;
        this.stops = stops;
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

    public List<Route2> getRoutes() {
        return routes;
    }

    public List<Stop2> getStops() {
        return stops;
    }
}
