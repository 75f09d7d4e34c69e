/*
 * Holds one service calendar: the service id, seven weekday flags, and the start and end dates of
 * the period. Rows are built from a split CSV line through Companion.create, which reads each
 * column with CsvFields. StopDetailObserver reads the flags Monday to Sunday to label its day tabs
 * and to pick today's tab.
 */
package com.lannedor.transport.data;

/**
 * The days a service runs. Dates are yyyyMMdd numbers, so they compare in date order.
 */
public class Calendar {
    /**
     * Single shared factory, used as Calendar.Companion.create(row).
     */
    public static final Companion Companion = new Companion();

    /**
     * Passed as the service id when a day tab loads a stop's times.
     */
    private String serviceId_;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    private long startDate;
    /**
     * Same form as startDate; a missing or unreadable date becomes 0 through CsvFields.longValue.
     */
    private long endDate;

    public Calendar(String serviceId_, boolean monday, boolean tuesday, boolean wednesday, boolean thursday,
                    boolean friday, boolean saturday, boolean sunday, long startDate, long endDate) {
        this.serviceId_ = serviceId_;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getServiceId_() {
        return serviceId_;
    }

    public boolean getMonday() {
        return monday;
    }

    public boolean getTuesday() {
        return tuesday;
    }

    public boolean getWednesday() {
        return wednesday;
    }

    public boolean getThursday() {
        return thursday;
    }

    public boolean getFriday() {
        return friday;
    }

    public boolean getSaturday() {
        return saturday;
    }

    public boolean getSunday() {
        return sunday;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public static final class Companion {
        /**
         * service_id,monday,tuesday,wednesday,thursday,friday,saturday,sunday,start_date,end_date
         */
        public Calendar create(String[] row) {
            // Column positions follow the header above. A flag is true only for the text 1, so
            // 1,1,1,1,1,0,0 in columns 1 to 7 runs Monday to Friday. A short row gives null, false
            // and 0 for its missing columns.
            return new Calendar(CsvFields.text(row, 0), CsvFields.flag(row, 1), CsvFields.flag(row, 2),
                    CsvFields.flag(row, 3), CsvFields.flag(row, 4), CsvFields.flag(row, 5),
                    CsvFields.flag(row, 6), CsvFields.flag(row, 7), CsvFields.longValue(row, 8),
                    CsvFields.longValue(row, 9));
        }
    }
}
