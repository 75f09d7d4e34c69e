/*
 * Holds one transport route: an object filled from a split text row, stored in the Route table
 * through ORMLite annotations, and passed between Android components as a Parcelable. loadValues
 * maps the array positions given by the index constants to fields and can inherit blank cells from
 * the preceding route. Only fields carrying @DatabaseField are persisted. writeToParcel and the
 * Parcel constructor carry those fields plus the text fields without annotations, in one fixed
 * order. Helpers split the comma-separated stops and the dash-separated name into stop names.
 */
package com.lannedor.transport.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "Route")
public class Route implements Parcelable {
    /**
     * Column names shared with the annotations below, so queries can refer to the same names.
     */
    public static final String COLUMN_ROUTETYPE = "routeType";

    public static final boolean HAS_TIMES_INCLUDED = true;

    public static final String COLUMN_TRANSPORTTYPE = "transportType";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_FAVORITE = "isFavorite";
    public static final String TAG = "com.lannedor.transport.data.Route";
    public static final String COLUMN_ID = "id";
    /**
     * Positions of each value within the row array given to loadValues. STOPS is the highest, so a
     * row needs 14 cells to fill every field.
     */
    public static final int NUMBER = 0;
    public static final int AUTHORITY = 1;
    public static final int CITY = 2;
    public static final int TRANSPORTTYPE = 3;
    public static final int OPERATOR = 4;
    public static final int VALIDITYPERIODS = 5;
    public static final int SPECIALDATES = 6;
    public static final int ROUTETAG = 7;
    public static final int ROUTETYPE = 8;
    public static final int COMMERCIAL = 9;
    public static final int NAME = 10;
    public static final int WEEKDAYS = 11;
    public static final int STREETS = 12;
    public static final int STOPS = 13;

    /**
     * ORMLite assigns the id when the row is created; until then a new Route holds 0.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Indexed in the database, as is transportType.
     */
    @DatabaseField(columnName = COLUMN_NUMBER, index = true)
    private String number;

    @DatabaseField
    private String name;

    private String authority;
    private String city;
    // TransportType: Tram
    @DatabaseField(columnName = COLUMN_TRANSPORTTYPE, index = true)
    private String transportType;
    private String operator;
    private String validityPeriods;
    private String specialDates;
    private String routeTag;
    @DatabaseField(columnName = COLUMN_ROUTETYPE)
    private String routeType;
    private String commercial;
    @DatabaseField
    private String weekdays;
    private String streets;
    @DatabaseField
    private String stops;

    @DatabaseField(columnName = COLUMN_FAVORITE)
    private boolean isFavorite;
    /**
     * This list is neither stored nor written to a parcel, so it is null on a Route read back from
     * either.
     */
    private List<StopSchedule> stopScheduleList;

    public Route() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTransportType() {
        return transportType;
    }

    /**
     * Converts the stored text through TransportType.from.
     */
    public TransportType getTransportTypeEnum() {
        return TransportType.from(transportType);
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValidityPeriods() {
        return validityPeriods;
    }

    public void setValidityPeriods(String validityPeriods) {
        this.validityPeriods = validityPeriods;
    }

    public String getSpecialDates() {
        return specialDates;
    }

    public void setSpecialDates(String specialDates) {
        this.specialDates = specialDates;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getCommercial() {
        return commercial;
    }

    public void setCommercial(String commercial) {
        this.commercial = commercial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getStreets() {
        return streets;
    }

    public void setStreets(String streets) {
        this.streets = streets;
    }

    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }

    public List<StopSchedule> getStopScheduleList() {
        return stopScheduleList;
    }

    public void setStopScheduleList(List<StopSchedule> stopScheduleList) {
        this.stopScheduleList = stopScheduleList;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String[] getStopsList(){
        // Splits on every comma without trimming. "A,B,C" gives three names, an empty string gives
        // one empty name, and a null stops throws NullPointerException.
        return stops.split(",");
    }

    public String getEndStop() {
        // Takes the text after the last dash, trimmed, so "Center - Harbor" gives "Harbor". A name
        // without a dash is returned whole and trimmed. A null name throws.
        String[] items = name.split("-");
        int lastElement = items.length - 1;
        return items[lastElement].trim();
    }

    public String getSrtartStop() {
        // Uses the same split as getEndStop but keeps the first piece, so "Center - Harbor" gives
        // "Center".
        String[] items = name.split("-");
        return items[0].trim();
    }

    /**
     * A null or empty row returns early and leaves every field as it was. id and isFavorite are
     * never touched here.
     */
    public void loadValues(String[] item, Route prevRoute) {
        if (item == null || item.length == 0) {
            return;
        }

        String tempValue = getValue(item, NUMBER);
        // The first eight fields inherit from prevRoute when their cell is blank or past the end
        // of the row. For example, with a first cell of "" and a previous number of "7", number
        // becomes "7". TextUtils.isEmpty counts null as empty, so a short row inherits too.
        // Without prevRoute, the blank or null value stays.
        number = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getNumber() : tempValue;

        tempValue = getValue(item, AUTHORITY);
        authority = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getAuthority() : tempValue;

        tempValue = getValue(item, CITY);
        city = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getCity() : tempValue;

        tempValue = getValue(item, TRANSPORTTYPE);
        transportType = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getTransportType() : tempValue;

        tempValue = getValue(item, OPERATOR);
        operator = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getOperator() : tempValue;

        tempValue = getValue(item, NAME);
        name = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getName() : tempValue;

        tempValue = getValue(item, WEEKDAYS);
        weekdays = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getWeekdays() : tempValue;

        tempValue = getValue(item, STREETS);
        streets = TextUtils.isEmpty(tempValue) && prevRoute != null ? prevRoute.getStreets() : tempValue;

        // The remaining six fields never inherit: a blank cell stays "" and a missing one becomes
        // null.
        validityPeriods = getValue(item, VALIDITYPERIODS);

        specialDates = getValue(item, SPECIALDATES);

        routeTag = getValue(item, ROUTETAG);

        routeType = getValue(item, ROUTETYPE);

        commercial = getValue(item, COMMERCIAL);

        stops = getValue(item, STOPS);
    }

    private String getValue(String[] str, int position) {
        // A position at or past the end yields null, so for a five-cell row getValue(item, STOPS)
        // returns null.
        if (str.length <= position) {
            return null;
        }
        return str[position].trim();
    }

    // region Parcelable
    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them. Both methods must change
     * together, or fields will receive each other's values.
     */
    protected Route(Parcel in) {
        id = in.readLong();
        number = in.readString();
        name = in.readString();
        transportType = in.readString();
        routeType = in.readString();
        stops = in.readString();
        weekdays = in.readString();
        // The boolean takes one byte, and any non-zero value reads as true.
        isFavorite = in.readByte() != 0;
        authority = in.readString();
        city = in.readString();
        operator = in.readString();
        validityPeriods = in.readString();
        specialDates = in.readString();
        routeTag = in.readString();
        commercial = in.readString();
        streets = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(transportType);
        dest.writeString(routeType);
        dest.writeString(stops);
        dest.writeString(weekdays);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(authority);
        dest.writeString(city);
        dest.writeString(operator);
        dest.writeString(validityPeriods);
        dest.writeString(specialDates);
        dest.writeString(routeTag);
        dest.writeString(commercial);
        dest.writeString(streets);
    }
// endregion Parcelable
}
