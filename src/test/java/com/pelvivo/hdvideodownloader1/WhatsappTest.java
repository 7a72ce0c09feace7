/*
 * Checks the WhatsApp status screen against a folder that the tests build under Robolectric's
 * external storage: video files with storage permission granted, no folder at all, and a folder
 * with permission refused. mkdirs is asserted true, so each test expects the folder not to exist
 * yet. The results are read from the screen's views: the names shown in the rows, the visibility
 * of the no-status message and whether the list has an adapter.
 */
package com.pelvivo.hdvideodownloader1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/** The WhatsApp tile's status list. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    /**
     * Both permissions are granted or asked for together; the request check below compares them as
     * sets, so their order does not matter.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Goes through AppRun.start, which builds and resumes the activity the intent names.
     */
    private Whatsapp_Status_Activity open() throws Exception {
        return AppRun.start(new Intent(app, Whatsapp_Status_Activity.class));
    }

    @Test
    public void listsTheStatusVideos() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        assertTrue(statuses.mkdirs());
        // The files are empty, so they differ only by name; notes.txt is the one expected to be
        // left out.
        for (String name : new String[]{"a.mp4", "b.mp4", "notes.txt"}) {
            assertTrue(new File(statuses, name).createNewFile());
        }
        // Granted before the screen is built, so the activity finds the permissions already held.
        shadowOf(app).grantPermissions(STORAGE);
        ActivityController<Whatsapp_Status_Activity> screen = Robolectric.buildActivity(Whatsapp_Status_Activity.class).setup();
        Whatsapp_Status_Activity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rvWhatsappStatusList);
        // A TreeSet is used because the row order is not fixed; Set equality compares only the
        // contents.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_status_name)).getText().toString());
        }
        assertEquals(Set.of("a.mp4", "b.mp4"), names);
        // With statuses present, the no-status message must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoStatus).getVisibility());

        // turned, the screen keeps one list
        screen.recreate();
        // After recreate the fragment manager restores the old fragment, so a count of 1 means the
        // activity must not add a second one.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void missingFolderShowsNoStatus() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Whatsapp_Status_Activity activity = open();
        // The folder is missing, so the message shows and no adapter is set on the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoStatus).getVisibility());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rvWhatsappStatusList)).getAdapter());
    }

    @Test
    public void refusedPermissionsListNothing() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        assertTrue(statuses.mkdirs());
        assertTrue(new File(statuses, "a.mp4").createNewFile());
        // Nothing is granted here, so the activity is expected to request both permissions on
        // start.
        Whatsapp_Status_Activity activity = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Set.of(STORAGE), Set.of(asked.requestedPermissions));
        // Robolectric only records the request and does not answer it, so the refusal is delivered
        // by hand, one result for each requested permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The folder holds a.mp4, yet nothing may be listed after a refusal.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rvWhatsappStatusList)).getAdapter());
    }
}
