package com.pelvivo.hdvideodownloader1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The in-app browser: a search bar, the list of video sites and the browser window below them.
 * It opens at the page given in the "url" extra.
 */
public class MainActivity extends AppCompatActivity {
    private BrowserManager browserManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        browserManager = new BrowserManager();
        getSupportFragmentManager().beginTransaction().add(R.id.browser_container, browserManager).commit();

        final EditText searchBar = findViewById(R.id.et_search_bar);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                new WebConnect(searchBar, MainActivity.this).connect();
                return true;
            }
        });

        // The site list also opens the "url" extra in a new window, once its first row is made.
        RecyclerView sites = findViewById(R.id.rv_video_sites);
        sites.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sites.setAdapter(new VideoSitesList(this, getIntent().getStringExtra("url")));
    }

    public BrowserManager getBrowserManager() {
        return browserManager;
    }
}
