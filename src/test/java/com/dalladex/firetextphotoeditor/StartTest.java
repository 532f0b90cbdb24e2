/*
 * Robolectric tests of the launcher and the share screen. launch finds the launcher activity
 * through the package manager, as the home screen does, then clicks its buttons and feeds picker
 * results back with ShadowActivity, checking which intents each step starts.
 * shareShowsAndSendsTheSavedImage writes a PNG into MediaStore through the content resolver, opens
 * ShareActivity on that uri and checks both the image it shows and the send intent it builds.
 */
package com.dalladex.firetextphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.ads.interstitial.InterstitialAdHelper;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Robolectric runner supplies the package manager, content resolver and activities that both
 * tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity that the manifest names for MAIN/LAUNCHER, the way the host does. */
    @Test
    public void launch() throws Exception {
        // Limiting the query to this package leaves only the manifest's own MAIN/LAUNCHER entries.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        // The class comes from the name the manifest gives, so the test follows whatever activity
        // is declared as the launcher.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Launching alone must already have created the shared interstitial.
        assertNotNull(InterstitialAdHelper.interstitialAd);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled result with no data must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.pick_photo).performClick();
        // This uri is only passed on as text and never opened, so it need not exist.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The second click started a new picker; its result comes back as OK with the uri as data.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(FireTextEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the uri as the same text under "imagesel_Uri".
        assertEquals(photo.toString(), edit.getStringExtra("imagesel_Uri"));

        activity.findViewById(R.id.open_gallery).performClick();
        assertEquals(GaneshActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsAndSendsTheSavedImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF336699);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            // PNG keeps the exact colour, so the shown pixel can be compared with 0xFF336699
            // exactly.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("images", uri.toString());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // The image is shown at its own 40-pixel width, and PNG keeps the colour exact.
        assertEquals(0xFF336699, shown.getPixel(5, 5));

        activity.findViewById(R.id.share).performClick();
        // The started activity is the chooser; the send intent sits inside its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The same content uri that was shown is the one sent.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
