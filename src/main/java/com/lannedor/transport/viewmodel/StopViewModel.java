/*
 * Serves the stop screen's database queries as LiveData: the calendars of a route direction's
 * services valid today, whether a stop is a favourite, and the trips of one service that pass a
 * stop. Every query opens the AppDatabase singleton from the given context. The direction flag
 * becomes the forward or reverse route codes through directionCodes, which loadServiceIdList and
 * loadTimes share.
 */
package com.lannedor.transport.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.FavoriteStopFull;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.RouteCodeSets;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.db.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StopViewModel extends ViewModel {

    /** The service calendars of the route's trips in one direction that are valid today. */
    public LiveData<List<Calendar>> loadServiceIdList(Context context, String routeId, boolean isDirectionAB) {
        // Today as a yyyyMMdd number, so it compares numerically with date bounds stored the same
        // way; the device's clock and time zone decide it.
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        return AppDatabase.getInstance(context).getCalendarDao().loadByRouteDirection(routeId, directionCodes(isDirectionAB), today);
    }

    public LiveData<FavoriteStopFull> checkIsFavorite(Context context, Route2 route, Stop2 stop, boolean isDirectionAB) {
        return AppDatabase.getInstance(context).getFavoriteStopDao().load(route.getId(), stop.getId(), isDirectionAB);
    }

    /** The time packs of one service's trips that pass the stop: first, in the middle or last. */
    public LiveData<List<TimePack>> loadTimes(Context context, String routeId, boolean isDirectionAB, String serviceId, String stopId) {
        // For stop "s2" the patterns are "s2,%", "%,s2,%" and "%,s2"; the commas keep "s20" from
        // matching.
        return AppDatabase.getInstance(context).getTripDao().getTimesForStop(routeId, directionCodes(isDirectionAB),
                Collections.singletonList(serviceId), stopId + ",%", "%," + stopId + ",%", "%," + stopId);
    }

    private static List<String> directionCodes(boolean isDirectionAB) {
        // A new list on each call, built from the forward codes for A-B and the reverse codes
        // otherwise.
        return new ArrayList<>(isDirectionAB ? RouteCodeSets.getForwardCodes() : RouteCodeSets.getReverseCodes());
    }
}
