/*
 * Checks under Robolectric that creating StartupActivity at once starts HomeActivityCompose and
 * marks itself finishing; only onCreate is driven, so both effects must happen there.
 */
package com.lannedor.transport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    @Test
    public void startsHomeAndFinishes() {
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).create();
        // getNextStartedActivity gives null when nothing was started, so the next line would then
        // fail with a NullPointerException rather than an assertion.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeActivityCompose.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
