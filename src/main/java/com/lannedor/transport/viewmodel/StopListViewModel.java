/*
 * Exposes Room queries for a route's stop list and favorite state as LiveData. Each call goes
 * through the shared database and nothing is cached here, so every call starts a new query. The
 * two load methods differ only in the RouteType value they pass.
 */
package com.lannedor.transport.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.RouteType;
import com.lannedor.transport.data.TripWithTimePackList;
import com.lannedor.transport.db.AppDatabase;

import java.util.List;

/**
 * The stops of a route in one direction come from its first trip in that direction.
 */
public class StopListViewModel extends ViewModel {

    public LiveData<List<TripWithTimePackList>> loadByRouteAB(Context context, Route2 route) {
        return AppDatabase.getInstance(context).getTripDao().loadFirstByRouteDirection(route.getId(), RouteType.AB);
    }

    public LiveData<List<TripWithTimePackList>> loadByRouteBA(Context context, Route2 route) {
        return AppDatabase.getInstance(context).getTripDao().loadFirstByRouteDirection(route.getId(), RouteType.BA);
    }

    public LiveData<FavoriteRoute> checkIsFavorite(Context context, Route2 route, boolean isDirectionAB) {
        // route_favorites is keyed on the route id and the direction flag, so this matches at most
        // one row.
        return AppDatabase.getInstance(context).getFavoriteRouteDao().load(route.getId(), isDirectionAB);
    }
}
