/*
 * Pairs a favourite's direction with its full route row; it is the item type of
 * FavoriteRouteDao.loadAll.
 */
package com.lannedor.transport.data;

/**
 * A favourite route with the route's row.
 */
public class FavoriteRouteFull {
    private Route2 route;
    private boolean isDirectionAB;

    public FavoriteRouteFull(Route2 route, boolean isDirectionAB) {
        this.route = route;
        this.isDirectionAB = isDirectionAB;
    }

    public Route2 getRoute() {
        return route;
    }

    public boolean isDirectionAB() {
        return isDirectionAB;
    }
}
