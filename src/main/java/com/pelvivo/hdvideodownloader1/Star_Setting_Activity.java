/*
 * Shows settings by adding a Settings fragment into the settings_ac container of the
 * activity_setting_ layout.
 */
package com.pelvivo.hdvideodownloader1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Star_Setting_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);

        getSupportFragmentManager().beginTransaction().add(R.id.settings_ac, new Settings()).commit();
    }

}
