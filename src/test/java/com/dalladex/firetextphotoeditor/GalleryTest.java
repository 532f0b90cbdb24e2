/*
 * Robolectric tests of GaneshActivity. openThird starts the gallery, drains the main looper, taps
 * the third thumbnail and drains again, so every test begins with a preview open. Save and share
 * do their work after a delay, so those tests first move the clock on through waitForTheTask and
 * only then look at the started activity or the files written. Save hands off to ShareActivity
 * through a content uri, share writes a temp file under the app's external files folder, and
 * exiting through yes deletes that folder.
 */
package com.dalladex.firetextphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner gives these tests Android resources, views and a main looper on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Opens the gallery as the launcher does and taps the third thumbnail. */
    GaneshActivity openThird() {
        GaneshActivity activity = Robolectric.buildActivity(GaneshActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Positions count from 0, so index 2 is the third thumbnail, the image img_3.
        activity.gridView.performItemClick(activity.gridView.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void waitForTheTask() {
        // Moves the clock 1.5 s forward, running every task due within that time, so delayed save
        // or share work has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void aTappedThumbnailShowsItsImageFittedToTheScreen() {
        GaneshActivity activity = openThird();
        // The gallery always lists 26 images.
        assertEquals(26, activity.gridView.getAdapter().getCount());
        // Tapping a thumbnail opens the preview layout.
        assertEquals(View.VISIBLE, activity.selectedLayout.getVisibility());
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        // 600x800 on a 320x470 screen
        assertEquals(320, shown.getWidth());
        // min(320/600, 470/800) = 0.533, so the height is 800 × 0.533 = 426.7, kept as 426, while
        // the width fills all 320.
        assertEquals(426, shown.getHeight());
        Bitmap img3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_3);
        // A shown pixel must match the decoded img_3, which ties the preview to the third image.
        assertEquals(img3.getPixel(0, 0), shown.getPixel(10, 10));
    }

    @Test
    public void saveWritesThePreviewAndOpensShare() throws Exception {
        GaneshActivity activity = openThird();
        activity.saveButton.performClick();
        waitForTheTask();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(next.getStringExtra("images")))) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // The saved file is a capture of the preview view, so it takes the view's width rather
            // than the bitmap's own.
            assertEquals(activity.imageView.getWidth(), saved.getWidth());
            // The preview bitmap's pixel at (10, 10) must come through the capture unchanged.
            assertEquals(activity.selectedBitmap.getPixel(10, 10), saved.getPixel(10, 10));
        }
    }

    @Test
    public void shareSendsTheCapturedTempFile() {
        GaneshActivity activity = openThird();
        activity.shareButton.performClick();
        waitForTheTask();

        // Share writes its capture to temp/temp100.jpg under the app's external files folder.
        File temp = new File(activity.getExternalFilesDir(null), "temp/temp100.jpg");
        assertEquals(activity.imageView.getWidth(), BitmapFactory.decodeFile(temp.getPath()).getWidth());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file uri of the temp capture is what gets sent.
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesThePreviewThenAsksAndYesDeletesTheTempFolder() {
        GaneshActivity activity = openThird();
        activity.shareButton.performClick();
        waitForTheTask();
        File folder = new File(activity.getExternalFilesDir(null), "temp");
        // Sharing has created the temp folder that exiting later has to delete.
        assertTrue(folder.isDirectory());

        activity.onBackPressed();
        // The first back only closes the preview.
        assertEquals(View.INVISIBLE, activity.selectedLayout.getVisibility());
        activity.onBackPressed();
        // With no preview left, the next back opens the exit dialog.
        assertEquals(View.VISIBLE, activity.exitLayout.getVisibility());
        activity.noButton.performClick();
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());

        activity.onBackPressed();
        activity.yesButton.performClick();
        // Confirming the exit deletes the temp folder before finishing.
        assertFalse(folder.exists());
        assertTrue(activity.isFinishing());
    }
}
