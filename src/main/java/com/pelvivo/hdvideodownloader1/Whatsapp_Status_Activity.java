package com.pelvivo.hdvideodownloader1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivo.hdvideodownloader1.Fragments.Whatsapp_status_Fragment;

public class Whatsapp_Status_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp__status_);


        // The Whatsapp fragment goes into R.id.ll, which must exist in the layout set above. A
        // recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll,new Whatsapp_status_Fragment()).commit();
        }

    }
}
