package com.pelvivo.hdvideodownloader1.SplashExit.Activity;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.pelvivo.hdvideodownloader1.Home_Activity;
import com.pelvivo.hdvideodownloader1.Receiver.AlarmReceiver;
import com.pelvivo.hdvideodownloader1.Settings;

/**
 * The launcher, also opened by the notification: arms the hourly notification while the setting is
 * on, then opens the home screen.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Settings.KEY_NOTIFICATIONS, true)) {
            new AlarmReceiver().setAlarm(this, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, 1);
        }
        startActivity(new Intent(this, Home_Activity.class));
        finish();
    }
}
