/*
 * Declares Retrofit GET calls that fetch the route, trip, calendar, stop and stop-time JSON lists
 * under a bucket path segment, plus one config file per city. Each method returns a Call, which
 * sends nothing until it is executed or enqueued.
 */
package com.lannedor.transport.net;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AwsServices {

    @GET("{bucket}/routes.json")
    Call<List<Route2>> getS3RoutesJson(@Path("bucket") String bucket);

    @GET("{bucket}/trips.json")
    Call<List<Trip>> getS3TripsJson(@Path("bucket") String bucket);

    @GET("{bucket}/calendar.json")
    Call<List<Calendar>> getS3CalendarJson(@Path("bucket") String bucket);

    @GET("{bucket}/stops.json")
    Call<List<Stop2>> getS3StopsJson(@Path("bucket") String bucket);

    @GET("{bucket}/stop_times.json")
    Call<List<TimePack>> getS3StopTimesJson(@Path("bucket") String bucket);

    /**
     * The city value fills in the file name under config/.
     */
    @GET("config/{city}.json")
    Call<Config> getConfig2(@Path("city") String city);
}
