/*
 * A route saved as a favourite in one direction; the route id and direction together are the pair
 * FavoriteRouteDao loads and deletes by.
 */
package com.lannedor.transport.data;

public class FavoriteRoute {
    private String routeId;
    private boolean isDirectionAB;

    public FavoriteRoute(String routeId, boolean isDirectionAB) {
        this.routeId = routeId;
        this.isDirectionAB = isDirectionAB;
    }

    public String getRouteId() {
        return routeId;
    }

    public boolean isDirectionAB() {
        return isDirectionAB;
    }
}
