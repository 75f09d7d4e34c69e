package com.lannedor.transport.util;

import android.content.Context;

import androidx.room.a1_2;

public class SettingsManager {

    public static boolean wasConsentShowing(Context context) {
        return a1_2.X(context);
    }
}
