/*
 * Shows the settings screen built from the settings XML and keeps the hourly notification alarm in
 * step with its one switch. Turning the switch on asks AlarmReceiver to arm an alarm one hour from
 * now under request code 1. Turning it off cancels the alarm that matches that same code and
 * receiver intent.
 */
package com.pelvivo.hdvideodownloader1;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pelvivo.hdvideodownloader1.Receiver.AlarmReceiver;

/**
 * The settings screen: one switch for the hourly notifications, on by default.
 */
public class Settings extends PreferenceFragmentCompat {
    /**
     * The launcher and the boot receiver read this key too, with a default of true, so a value
     * never saved counts as on.
     */
    public static final String KEY_NOTIFICATIONS = "notifications";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        findPreference(KEY_NOTIFICATIONS).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Context context = requireContext();
                // newValue is the switch's new state, given before the preference stores it.
                if ((Boolean) newValue) {
                    new AlarmReceiver().setAlarm(context, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, 1);
                } else {
                    // The same PendingIntent that setAlarm makes for id 1, so the pending alarm is the one cancelled.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
                            new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
                }
                // Returning true lets the switch store the new value; false would keep the old
                // value even though the alarm has already been changed.
                return true;
            }
        });
    }
}
