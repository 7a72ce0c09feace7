package com.pelvivo.hdvideodownloader1;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;

public class WebConnect {


    private EditText textBox;
    private MainActivity activity;


    public WebConnect(EditText textBox, MainActivity activity) {
        this.textBox = textBox;
        this.activity = activity;
    }


    /**
     * Text matching Patterns.WEB_URL is opened as a URL; any other text, including empty, becomes
     * a Google search.
     */
    public void connect() {

        String string = textBox.getText().toString();
        Matcher matcher = Patterns.WEB_URL.matcher(string);

        // check if the urlbar contain an url
        if (matcher.matches()) {
            // if url does not start with http, add http
            String url = string;
            if(!string.startsWith("http")){
                url = "http://"+url;
            }

            // if text in textbox matches policy as a big url, follow it
            activity.getBrowserManager().newWindow(url);
        } else {
            // if not, go to google
            activity.getBrowserManager().newWindow("https://google.com/search?q=" + Uri.encode(string));
        }
    }
}
