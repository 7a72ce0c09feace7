/*
 * Checks the hourly reminder under Robolectric from four starts: the app launch, an alarm firing,
 * a boot broadcast and the settings switch. Each test reads the shadow AlarmManager, mostly
 * through assertArmedAboutAnHourOn, which expects one pending alarm about an hour ahead that is
 * aimed at AlarmReceiver. Every test starts from a fresh application whose notifications
 * preference is unset, and the code reads it with a default of true, so the switch starts on.
 */
package com.pelvivo.hdvideodownloader1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.pelvivo.hdvideodownloader1.Receiver.AlarmReceiver;
import com.pelvivo.hdvideodownloader1.Receiver.BootReceiver;
import com.pelvivo.hdvideodownloader1.SplashExit.Activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/** Notifications: the start arms the hourly notification, the alarm posts it, the switch turns it off and on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test: peekNextScheduledAlarm leaves the alarm queued, while
     * getNextScheduledAlarm removes it.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private void assertArmedAboutAnHourOn() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        long inAnHour = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
        // The code under test takes its own current time, so the two times differ by the time
        // between arming and this check. For example, an alarm armed 50 ms earlier is 50 ms off,
        // which is well inside the 60000 ms allowed.
        assertTrue(Math.abs(alarm.triggerAtTime - inAnHour) < 60 * 1000);
        // The alarm's operation is a PendingIntent, and the shadow returns the intent it wraps, so
        // this checks which receiver the alarm will wake.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startArmsTheAlarmAndOpensHome() throws Exception {
        // AppRun.launch resolves the manifest's launcher entry, so this assertion also checks the
        // manifest.
        Activity launcher = AppRun.launch();
        assertTrue(launcher instanceof Main2Activity);
        assertArmedAboutAnHourOn();
        // The test expects arming the alarm to have switched BootReceiver's component to enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
        assertEquals(Home_Activity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void alarmPostsTheNotificationAndRearms() {
        // The extra's value 1 is the notification id that getNotification(1) looks up below.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("Reminder_ID", 1));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(notification);
        // Only requires some title, so the wording of the text can change freely.
        assertFalse(shadowOf(notification).getContentTitle().toString().isEmpty());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertArmedAboutAnHourOn();
        // getLatestWakeLock is null unless a wake lock was taken, so this expects the receiver to
        // have taken one and released it before returning.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bootRearmsOnlyWhileTheSwitchIsOn() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertArmedAboutAnHourOn();
        // Removes the first alarm, so the null check below sees only what the later calls schedule
        // while the switch is off.
        alarms.getNextScheduledAlarm();

        // commit writes synchronously, so the receiver below already reads false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Settings.KEY_NOTIFICATIONS, false).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The launcher must also skip arming while the switch is off.
        Robolectric.buildActivity(Main2Activity.class).setup();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void switchOffCancelsAndOnArms() {
        // Arms the alarm first, so turning the switch off has something to cancel.
        new AlarmReceiver().setAlarm(app, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, 1);
        Star_Setting_Activity activity = Robolectric.buildActivity(Star_Setting_Activity.class).setup().get();
        Settings settings = (Settings) activity.getSupportFragmentManager().findFragmentById(R.id.settings_ac);
        SwitchPreferenceCompat notifications = settings.findPreference(Settings.KEY_NOTIFICATIONS);
        assertTrue(notifications.isChecked());

        // performClick toggles the preference and runs its change listener, as a tap would.
        notifications.performClick();
        assertFalse(notifications.isChecked());
        assertNull(alarms.peekNextScheduledAlarm());

        notifications.performClick();
        assertArmedAboutAnHourOn();
    }
}
