package com.pelvivo.hdvideodownloader1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.DailymotionApi;

/** Runs the app as Android would under Robolectric: the API stand-in, the launcher, the activities it starts. */
final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the API stand-in once per JVM and points the app's video_list_url setting at it. Retrofit is
     * made to answer on the main thread, as it does on Android: on a JVM it calls back on OkHttp's thread,
     * and the app's list callbacks would then race with the detail answers that the main thread delivers.
     */
    static void startApi() throws Exception {
        if (System.getProperty("video_list_url") == null) {
            System.setProperty("video_list_url", DailymotionApi.start());
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik"); // what Retrofit's platform check reads
        try {
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The activity that the manifest's MAIN/LAUNCHER entry names, started with the launcher's intent. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Builds and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows the activity to the next one it started. */
    static <T extends Activity> T follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Until closed, every request of the app goes through a proxy that answers with this HTTP status, or, for
     * 0, to a port where nothing listens.
     */
    static AutoCloseable network(int status) throws IOException {
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        proxy.start();
        InetSocketAddress address = proxy.getAddress();
        if (status == 0) {
            proxy.stop(0);
        }
        ProxySelector usual = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, address));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress at, IOException e) {
            }
        });
        return () -> {
            ProxySelector.setDefault(usual);
            proxy.stop(0);
        };
    }

    /** The running network threads of the app's Volley request queues. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Runs the main looper for a second, with the network answering on other threads. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper, with the network answering on other threads, until the condition holds. The clock
     * moves on too, for the delayed messages of other threads' loopers (Picasso batches its results).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
