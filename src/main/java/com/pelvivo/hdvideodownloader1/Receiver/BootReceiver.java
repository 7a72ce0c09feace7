package com.pelvivo.hdvideodownloader1.Receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.pelvivo.hdvideodownloader1.Settings;

/**
 * Alarms are cleared on reboot: sets the hourly notification again while the setting is on.
 * Disabled in the manifest until AlarmReceiver.setAlarm enables it.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Settings.KEY_NOTIFICATIONS, true)) {
            new AlarmReceiver().setAlarm(context, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, 1);
        }
    }
}
