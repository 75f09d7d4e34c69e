package com.android.billingclient.api;

/**
 * Where the next minute starts in a timetable row: after this minute and its separator.
 */
public final class a_2 {
    public static int g(int separatorLength, int start, String minute) {
        return start + minute.length() + separatorLength;
    }
}
