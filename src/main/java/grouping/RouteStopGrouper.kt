/*
 * Expands one route and its comma-joined stop ids into one RouteStop per stop id, keeping their
 * order.
 */
package grouping

import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.StringListConverter

/**
 * One (route id, comma-joined stop ids) row of StopDao.allRouteStops to its route_stops rows.
 */
class RouteStopGrouper : (Pair<String, String>) -> List<RouteStop> {

    /**
     * For ("r1", "s1,s2") the result is RouteStop(r1, s1) and RouteStop(r1, s2); a null list gives
     * an empty result.
     */
    override fun invoke(row: Pair<String, String>): List<RouteStop> =
        StringListConverter.fromString(row.second)?.map { stopId -> RouteStop(row.first, stopId) } ?: emptyList()
}
