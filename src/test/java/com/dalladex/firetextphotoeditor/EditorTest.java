/*
 * Robolectric tests that drive FireTextEditActivity through its views the way a user would.
 * openPhoto writes a two-colour PNG to the cache, sets the interstitial as the launcher does,
 * starts the editor with the file's uri and drains the main looper; every test starts from it.
 * touch and pinch build multi-pointer MotionEvents by hand, and scaleOf reads the zoom view's
 * matrix back. State shared with the app is the static InterstitialAdHelper.interstitialAd and the
 * default SharedPreferences keys "lock" and "TempValue", which the tests read and preset.
 */
package com.dalladex.firetextphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ads.interstitial.InterstitialAdHelper;

import b.e.b.a.a.j;
import b.e.b.a.e.a.qg;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner supplies Android classes, resources and a main looper on the JVM, which
 * every test here needs.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The application context shares the default SharedPreferences and cache folder with the
     * activities built later, so values written here are the ones the editor reads.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openPhoto to the interstitial that existed before the editor started, so a test can
     * tell whether the editor replaced it.
     */
    j launcherAd;

    /** A 300x400 photo, red on its left half and blue on its right, opened as the launcher does. */
    FireTextEditActivity openPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 150 to 299 become blue, so after the fill the left half is red and the right
        // half blue; flip and save tests rely on that split.
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        String path = context.getCacheDir() + "/photo.png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG keeps exact colours whatever the quality argument, so later checks can compare
            // pixels with Color.RED exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor reads the static interstitial that MainActivity normally creates, so the test
        // creates it the same way first.
        new InterstitialAdHelper(context);
        launcherAd = InterstitialAdHelper.interstitialAd;
        // Same extra key and uri text that MainActivity sends, here as a file uri.
        Intent intent = new Intent(context, FireTextEditActivity.class)
                .putExtra("imagesel_Uri", Uri.fromFile(new java.io.File(path)).toString());
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are laid out before the test looks at them.
        FireTextEditActivity activity = Robolectric.buildActivity(FireTextEditActivity.class, intent).setup().get();
        // Runs what the activity posted to the main looper during setup, so the assertions see its
        // finished state.
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException,
        // and none throws NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Each x becomes one pointer with id equal to its index, all at y 200, so the span between two
     * pointers is just the difference of their x values.
     */
    static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; meta and button state, device, edge
        // flags, source and flags are 0, and both precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers move apart from a span of 200 through 260 to the given span. */
    static void pinch(View view, float span) {
        // The first finger goes down at x 60; the second lands at 260, giving a starting span of
        // 200.
        touch(view, MotionEvent.ACTION_DOWN, 60);
        // The pointer index 1 is shifted into the action's index bits, so the event says that the
        // second pointer went down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260);
        // Moving to 30 and 290 widens the span to 260 with the midpoint still at 160.
        touch(view, MotionEvent.ACTION_MOVE, 30, 290);
        // Keeps the midpoint at 160 so only the span changes; for span 390 the fingers sit at -35
        // and 355. The scale test expects 1.5 for that span, which is 390/260, so only the step
        // from 260 to the given span is counted.
        touch(view, MotionEvent.ACTION_MOVE, 160 - span / 2, 160 + span / 2);
        // Lifts the second pointer first and the first one after it, closing the gesture so the
        // next pinch starts fresh.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - span / 2, 160 + span / 2);
        touch(view, MotionEvent.ACTION_UP, 160 - span / 2);
    }

    static float scaleOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X equals the zoom only while the matrix has no rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void opensThePhotoFittedUnderTheFirstFrame() throws Exception {
        FireTextEditActivity activity = openPhoto();
        // a 320x470 screen less 80dp leaves a 320x390 box: 300x400 fits as 292x390
        Bitmap photo = shown(activity.zoomImage);
        // Fit ratio is min(320/300, 390/400) = 0.975, so the width becomes 300 × 0.975 = 292.5,
        // kept as 292, and the height 400 × 0.975 = 390.
        assertEquals(292, photo.getWidth());
        assertEquals(390, photo.getHeight());
        Bitmap frame = shown(activity.frameImage);
        Bitmap frame1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_1);
        // Matching one decoded pixel of frame_1 identifies the frame cheaply without comparing
        // whole bitmaps.
        assertEquals(frame1.getPixel(5, 5), frame.getPixel(5, 5));
        // The root layout is sized to the frame's height, so the frame decides how tall the
        // editable area is.
        assertEquals(frame.getHeight(), activity.rootLayout.getHeight());
        // On a first launch the default lock list is written to "lock" in its toString form.
        assertEquals(activity.defaultLockList.toString(),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("lock", null));
        // Reading with default 1 makes the test fail when the editor never wrote "TempValue"; a
        // written 2 marks that the first launch has happened.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("TempValue", 1));
    }

    @Test
    public void bothScreensRequestAnInterstitialAndAnotherWhenItCloses() throws Exception {
        FireTextEditActivity activity = openPhoto();
        j requested = InterstitialAdHelper.interstitialAd;
        // The editor builds its own interstitial instead of keeping the one the launcher made.
        assertNotSame(launcherAd, requested);
        // Firing the close callback must make the editor build and request a fresh interstitial.
        requested.listener.b();
        assertNotSame(requested, InterstitialAdHelper.interstitialAd);
        // The editor registers itself as the rewarded ad's listener; the cast works because this
        // rewarded ad is a qg.
        assertSame(activity, ((qg) activity.rewardAdTertiary).listener);

        requested = InterstitialAdHelper.interstitialAd;
        // Opening the gallery also replaces the shared interstitial.
        Robolectric.buildActivity(GaneshActivity.class).setup();
        assertNotSame(requested, InterstitialAdHelper.interstitialAd);
        requested = InterstitialAdHelper.interstitialAd;
        // The gallery, too, must request a new interstitial when the current one closes.
        requested.listener.b();
        assertNotSame(requested, InterstitialAdHelper.interstitialAd);
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheEditor() throws Exception {
        // The interstitial is set as usual so that the only thing missing is the photo itself.
        new InterstitialAdHelper(context);
        Intent intent = new Intent(context, FireTextEditActivity.class)
                .putExtra("imagesel_Uri", Uri.fromFile(new java.io.File(context.getCacheDir(), "gone.png")).toString());
        assertTrue(Robolectric.buildActivity(FireTextEditActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aStoredLockListIsKeptOnLaterLaunches() throws Exception {
        // Presetting "lock" and "TempValue" 2 makes this look like a later launch; commit writes
        // both before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("lock", "[5]").putInt("TempValue", 2).commit();
        FireTextEditActivity activity = openPhoto();
        // The stored "[5]" must be parsed into the locked list rather than replaced by the
        // defaults.
        assertEquals(java.util.Arrays.asList(5), activity.lockedFrames);
    }

    @Test
    public void pinchScalesThePhotoAndTheFrameFadesWhileTouched() throws Exception {
        FireTextEditActivity activity = openPhoto();
        touch(activity.zoomImage, MotionEvent.ACTION_DOWN, 60);
        // While a finger is down the frame drops to alpha 120, so the photo under it shows
        // through.
        assertEquals(120, activity.frameImage.getImageAlpha());
        touch(activity.zoomImage, MotionEvent.ACTION_UP, 60);
        assertEquals(255, activity.frameImage.getImageAlpha());

        pinch(activity.zoomImage, 390);
        // 390/260 = 1.5, with 0.01 of tolerance for float error.
        assertEquals(1.5f, scaleOf(activity.zoomImage), 0.01f);
    }

    @Test
    public void theScaleStopsAtTen() throws Exception {
        FireTextEditActivity activity = openPhoto();
        // Each pinch asks for 2600/260 = 10 times, so the first already reaches 10 and the second
        // would give 100 without the upper bound.
        pinch(activity.zoomImage, 2600);
        pinch(activity.zoomImage, 2600);
        // The stored factor is held at exactly 10, and the matrix below has to agree with it.
        assertEquals(10f, activity.scaleFactor, 0f);
        assertEquals(10f, scaleOf(activity.zoomImage), 0.01f);
    }

    @Test
    public void aTappedFrameReplacesTheFrameAndHidesTheGrid() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.frameButton.performClick();
        assertEquals(View.VISIBLE, activity.gridLayout.getVisibility());
        // The frame grid always offers 50 frames.
        assertEquals(50, activity.frameGrid.getAdapter().getCount());

        // Positions count from 0, so position 4 is the fifth frame, frame_5.
        activity.frameGrid.performItemClick(activity.frameGrid.getChildAt(4), 4, 4);
        idle();
        Bitmap frame5 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_5);
        assertEquals(frame5.getPixel(5, 5), shown(activity.frameImage).getPixel(5, 5));
        // Swapping the frame resizes the root layout to the new frame's height as well.
        assertEquals(shown(activity.frameImage).getHeight(), activity.rootLayout.getHeight());
        assertEquals(View.INVISIBLE, activity.gridLayout.getVisibility());
    }

    View lockOf(FireTextEditActivity activity, int position) {
        // getChildAt counts only cells the grid has created; with the grid scrolled to the top the
        // child index equals the adapter position.
        return activity.frameGrid.getChildAt(position).findViewById(R.id.lockimage);
    }

    @Test
    public void aRewardUnlocksTheTappedFrame() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.frameButton.performClick();
        idle();
        // Frame 0 is free, so its lock icon is hidden, while frame 2 starts out locked.
        assertEquals(View.INVISIBLE, lockOf(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, lockOf(activity, 2).getVisibility());

        lockOf(activity, 2).performClick();
        // Tapping a lock opens the ad dialog instead of applying the frame, and watch later only
        // closes it.
        assertEquals(View.VISIBLE, activity.adDialogLayout.getVisibility());
        activity.watchLaterButton.performClick();
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());

        // Tapping again makes frame 2 the pending frame that the reward below unlocks.
        lockOf(activity, 2).performClick();
        // the ad network calls the listener when the reward is earned
        activity.A();
        idle();
        // The reward hides the lock on the frame that was tapped.
        assertEquals(View.INVISIBLE, lockOf(activity, 2).getVisibility());
        String lock = PreferenceManager.getDefaultSharedPreferences(activity).getString("lock", null);
        // The stored lock text must be the default list's text with its leading entry 2 removed,
        // so the unlock survives a restart.
        assertEquals(activity.defaultLockList.toString().replace("[2,", "["), lock);
    }

    @Test
    public void watchNowWithoutAnAdTellsTheUserAndClosesTheDialog() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.frameButton.performClick();
        idle();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked disconnected, so the editor sees no network at all.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        lockOf(activity, 2).performClick();
        activity.watchNowButton.performClick();
        // With no network, watch now shows this toast and closes the dialog instead of trying to
        // show an ad.
        assertEquals("Please connect to internet to unlock this image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());

        // With wifi back up, the network check passes, but qg.a() always returns false, so no
        // rewarded ad is ready.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        lockOf(activity, 2).performClick();
        activity.watchNowButton.performClick();
        // That path ends in its own toast and also closes the dialog.
        assertEquals("No Ad try later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.adDialogLayout.getVisibility());
    }

    @Test
    public void flipMirrorsThePhotoAndAFilterKeepsIt() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.flipButton.performClick();
        // A horizontal mirror moves the blue right half to the left edge, so pixel (0, 0) turns
        // blue.
        assertEquals(Color.BLUE, shown(activity.zoomImage).getPixel(0, 0));
        // The flip button's icon switches to this colour while the flip is on and to 0xFF1565C0
        // once it is off again.
        assertEquals(0xFFEF6C00, ((BitmapDrawable) activity.flipButton.getDrawable()).getBitmap().getPixel(0, 0));

        activity.findViewById(R.id.Filter1).performClick();
        // Choosing a filter keeps the mirror rather than going back to the unflipped photo.
        assertEquals(Color.BLUE, shown(activity.zoomImage).getPixel(0, 0));

        activity.flipButton.performClick();
        // A second flip restores the original orientation, so (0, 0) is red again.
        assertEquals(Color.RED, shown(activity.zoomImage).getPixel(0, 0));
        assertEquals(0xFF1565C0, ((BitmapDrawable) activity.flipButton.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aFilterChangesThePhotoAndFilter1RestoresIt() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.effectsButton.performClick();
        assertEquals(View.VISIBLE, activity.effectScroll.getVisibility());

        View filter2 = activity.findViewById(R.id.Filter2);
        filter2.performClick();
        Bitmap filtered = shown(activity.zoomImage);
        // A filter changes colours only, never the size.
        assertEquals(activity.originalBitmap.getWidth(), filtered.getWidth());
        assertNotEquals(activity.originalBitmap.getPixel(0, 0), filtered.getPixel(0, 0));
        // selectedFilterButton follows the filter pressed last.
        assertSame(filter2, activity.selectedFilterButton);

        activity.findViewById(R.id.Filter1).performClick();
        // Filter1 shows the very same originalBitmap object rather than a filtered copy.
        assertSame(activity.originalBitmap, shown(activity.zoomImage));
        assertSame(activity.findViewById(R.id.Filter1), activity.selectedFilterButton);
    }

    @Test
    public void saveWritesTheCaptureAndOpensShare() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.saveButton.performClick();
        // Moving the clock forward 1.5 s runs the save work that was posted with a delay before
        // the next screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The saved image's uri arrives as text in "images", the extra ShareActivity reads.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(next.getStringExtra("images")))) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // The saved image is a capture of the whole root layout, so it takes the layout's
            // size.
            assertEquals(activity.rootLayout.getWidth(), saved.getWidth());
            assertEquals(activity.rootLayout.getHeight(), saved.getHeight());
            // 20 px left of the centre lands in the photo's red half; OR-ing 0xFF000000 sets alpha
            // to full so only the RGB channels are compared.
            assertEquals(Color.RED, saved.getPixel(activity.rootLayout.getWidth() / 2 - 20,
                    activity.rootLayout.getHeight() / 2) | 0xFF000000);
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        FireTextEditActivity activity = openPhoto();
        activity.onBackPressed();
        // Back opens the exit dialog instead of leaving at once, and no only closes it.
        assertEquals(View.VISIBLE, activity.exitLayout.getVisibility());
        activity.noButton.performClick();
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());

        // not while the ad dialog shows
        activity.adDialogLayout.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        // With the ad dialog showing, back opens no exit dialog.
        assertEquals(View.INVISIBLE, activity.exitLayout.getVisibility());
        activity.adDialogLayout.setVisibility(View.INVISIBLE);

        activity.onBackPressed();
        activity.yesButton.performClick();
        // Yes confirms and finishes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scaleToFitTakesTheSmallerRatioAndMirrorFlipsByItsArgument() throws Exception {
        FireTextEditActivity activity = openPhoto();
        Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // For 400x100 into 200x200 the ratios are 0.5 and 2; the smaller, 0.5, gives 200x50.
        assertEquals(200, activity.scaleBitmapToFit(wide, 200, 200).getWidth());
        assertEquals(50, activity.scaleBitmapToFit(wide, 200, 200).getHeight());
        Bitmap tall = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        // 100x400 gives ratios 2 and 0.5, so the result is 50 wide and 200 high.
        assertEquals(50, activity.scaleBitmapToFit(tall, 200, 200).getWidth());
        // A null bitmap gives null rather than throwing.
        assertNull(activity.scaleBitmapToFit(null, 200, 200));

        Bitmap corner = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        corner.setPixel(0, 0, Color.GREEN);
        // Mode 1 flips top to bottom, moving the green pixel from (0, 0) to (0, 1), and mode 2
        // flips left to right, moving it to (1, 0).
        assertEquals(Color.GREEN, FireTextEditActivity.mirrorBitmap(corner, 1).getPixel(0, 1));
        assertEquals(Color.GREEN, FireTextEditActivity.mirrorBitmap(corner, 2).getPixel(1, 0));
        // Mode 3 gives null instead of a bitmap.
        assertNull(FireTextEditActivity.mirrorBitmap(corner, 3));
    }
}
