package com.pelvivo.hdvideodownloader1;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * The browser area of MainActivity. Each new window is a WebView that keeps the links it follows
 * inside it, and hands the files its pages offer for download to the system DownloadManager.
 */
public class BrowserManager extends VDFragment {
    private FrameLayout windows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        windows = new FrameLayout(inflater.getContext());
        return windows;
    }

    /**
     * Shows url in a new browser window, in place of the one shown before.
     */
    public void newWindow(String url) {
        WebView webView = new WebView(getVDActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                download(url, contentDisposition, mimetype);
            }
        });
        windows.removeAllViews();
        windows.addView(webView);
        webView.loadUrl(url);
    }

    /**
     * Saves the file into the app's downloads folder, the one that the Downloads screen lists.
     */
    private void download(String url, String contentDisposition, String mimetype) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(getVDActivity(), Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getVDActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(getVDActivity(), "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }
}
