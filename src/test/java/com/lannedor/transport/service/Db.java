/*
 * Test helpers shared by the service tests. bg runs a task on a throwaway thread and waits, and
 * rows and one read the app's singleton database through bg. setUp must run before each test to
 * reset that database and install a synchronous WorkManager.
 */
package com.lannedor.transport.service;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.lannedor.transport.db.AppDatabase;

import app.timetable.ScreenData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Room refuses the main thread: the tests run the app's blocking work and reads on another one. */
final class Db {

    /**
     * A new single-thread executor per call, always shut down. A failing task surfaces as
     * ExecutionException and a stuck one as TimeoutException after 60 seconds.
     */
    static <T> T bg(Callable<T> task) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(task).get(60, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Each row's columns joined by '|'. */
    static List<String> rows(Context context, String sql) throws Exception {
        return bg(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor cursor = AppDatabase.getInstance(context).query(sql, null)) {
                while (cursor.moveToNext()) {
                    // The first column must not be NULL, since the builder can't start from null;
                    // NULLs in later columns are appended as the text null.
                    StringBuilder row = new StringBuilder(cursor.getString(0));
                    for (int i = 1; i < cursor.getColumnCount(); i++) row.append('|').append(cursor.getString(i));
                    rows.add(row.toString());
                }
            }
            return rows;
        });
    }

    static String one(Context context, String sql) throws Exception {
        // Only the first row is returned; an empty result throws IndexOutOfBoundsException.
        return rows(context, sql).get(0);
    }

    /**
     * A fresh database (the singleton outlives Robolectric's application) and a WorkManager that
     * runs enqueued work at once on the enqueuing thread.
     */
    static void setUp(Context context) throws Exception {
        ScreenData.resetDatabase();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }
}
