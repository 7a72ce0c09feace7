/*
 * Posts a reminder notification each time the alarm fires and then schedules the next one an hour
 * later. setAlarm registers this receiver with AlarmManager and passes an id as both the extra and
 * the request code. onReceive reads that id, holds a wake lock, and posts a notification whose tap
 * opens Main2Activity. It then calls setAlarm again, which keeps the chain going, and finally
 * releases the lock.
 */
package com.pelvivo.hdvideodownloader1.Receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.pelvivo.hdvideodownloader1.R;
import com.pelvivo.hdvideodownloader1.SplashExit.Activity.Main2Activity;

import java.util.Random;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    PowerManager.WakeLock wakeLock;
    AlarmManager mAlarmManager;
    PendingIntent mPendingIntent;
    /**
     * Stays 0 when the broadcast carries no extras.
     */
    int mReceivedID;
    public static final String CHANNEL_ONE_NAME = "Channel Reminder";
    private SharedPreferences sharedPreferences;



    /**
     * Title and Des are read at the same index, so entry n of one array pairs with entry n of the
     * other.
     */
    String[] Title = {    "Play & Win Coins Daily.","Play Quiz & Win Upto 50,000 Coins","Quiz for 15,000 Coins calling you!",
            "Pool prize is 50,000 coins","Tap here & grab your share of 15,000 coins now!","Aaj Math Quiz khela kya? ","Who was the first president of India?",
            "Time to Win Now!","Innings for 50,000 coins","Prize Pool: 50,000 Coins| No install required","Jeeto 10,000 Coins","Tech quiz for 50,000 coins open","Mega quiz for 5,00,000 coins live",
            "Mega quiz for 5,00,000 coins open","Jeeto 10,000 Coins Abhi!","Learn and Win daily.","Time to Win Now!","Are You Ready to learn & Win?","SSC Exam Quiz for 50,000 Coins is Live","Play SSC Exam Quiz & Win Upto 50,000 Coins",
            "Bank PO/Clerk Exam Quiz for 50,000 Coins is Live","Play Bank PO/Clerk Exam Quiz & Win Upto 50,000 Coins","10+2 Exam Quiz for 50,000 Coins is Live","Play 10+2 Exam Quiz & Win Upto 50,000 Coins"};



    String[] Des = {


            "Come play Cricket contests running for 50,000 Coins daily.", "No install required! Play Now","Play Qureka GK quiz to win now",
            "Sharpen your Cricket knowledge & win now","Play GK quiz, increase your knowledge & WIN","Play and win coins now", "Play History Quiz & win coins now", "Play Bollywood Quizzes  & win coins daily",
            "IPL Quiz Khelo aur Jeeto coins. No install required.","Play IPL contest! Khelo aur jeeto .","Show your Math knowledge & Win Now","Test your tech skills & win now","Play now & win some coins. No install required.",
            "Your chance of winning is high here! Play Now", "Play GK, Math & other quizzes & Win Now","SSC, Bank PO clear karna hai? Exam ki tyaari karo aur jeeto.","Play SSC quiz, increase your knowledge & WIN ",
            "A Special Bank PO & Clerk Quiz for Exams will help you learn more!","Play Quiz & Win Now","Play Quiz & Win Now","Play Quiz & Win Now"  ,"Play Quiz & Win Now"  ,"Play Quiz & Win Now",
            "Play Quiz & Win Now"

    };


    final int min = 0;
    final int max = 4;
    /**
     * nextInt(4 - 0 + 1) gives a value from 0 to 4, and adding min (0) leaves it unchanged. Only
     * the first five title and description pairs can appear. The value is fixed for each receiver
     * instance when its fields are initialised.
     */
    final int random = new Random().nextInt((max - min) + 1) + min;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (bundle != null) {
            mReceivedID = bundle.getInt("Reminder_ID");
        }
        try {
            if (wakeLock == null) {
                PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The lock has no timeout. It is released only by the check at the end of
                // onReceive.
                wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK  |PowerManager.ACQUIRE_CAUSES_WAKEUP,  "wakemeup");
                wakeLock.acquire();
            }

            Intent intent1 = new Intent(context, Main2Activity.class);
            intent1.putExtra("Reminder_ID",mReceivedID);
            intent1.putExtra("isFromNotification",true);
            // mReceivedID is the request code, and FLAG_UPDATE_CURRENT replaces the extras of any
            // matching pending intent with the same code.
            PendingIntent pIntent = PendingIntent.getActivity(context, mReceivedID, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = context.getPackageName();
            // Notification channels exist only from Android O onward. Older versions take the
            // channel id on the builder and ignore it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(mChannel);

            }


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle(Title[random]);
            builder.setContentText(Des[random]);
            builder.setContentIntent(pIntent);
            builder.setAutoCancel(true);

            Notification notification = builder.build();
            // Posting with the same id replaces the earlier notification instead of adding a
            // second one.
            mNotificationManager.notify(mReceivedID, notification);
                Log.e("Number", "onReceive: "+random);
            Log.e("Current notify send"," ");



            // Reset alarm
                long time = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;

            // The reschedule always uses id 1, whatever id the current broadcast carried.
            new AlarmReceiver().setAlarm(context, time, 1);



        } catch (Exception e) {

            // Any failure, including one while rescheduling, is only logged. Execution still
            // reaches the wake-lock release below.
            Log.e("Error Alarmreceiver", " " + e.toString());
        }
        // Held only while the notification is posted and the next alarm set.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * j serves as both the Reminder_ID extra and the request code. Setting again with the same j
     * replaces the alarm that used that pending intent.
     */
    public void setAlarm(Context context, long AlertTime, int j) {

        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_ID", j);


            mPendingIntent = PendingIntent.getBroadcast(context, j, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // setExactAndAllowWhileIdle fires even in Doze on Android M and later. setExact gives
            // exact timing on KitKat, and set is used before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,AlertTime, mPendingIntent);
                Log.e("Alarm", "Alarm set");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, AlertTime, mPendingIntent);
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, AlertTime, mPendingIntent);
            }

            ComponentName receiver = new ComponentName(context, BootReceiver.class);
            PackageManager pm = context.getPackageManager();

            // The BootReceiver component is enabled each time an alarm is set. DONT_KILL_APP keeps
            // the running process alive through the change.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);



    }


}
