/*
 * Turns a photo picked elsewhere into a framed, filtered image and writes it to shared storage.
 * The launching intent supplies a content URI; onCreate decodes it, fits it and the first frame
 * into the screen less an 80 dp strip, and wires every button and the frame grid, but only when
 * isAppInBackground reports false at creation. Touches on the photo update shared scale, rotation
 * and translation fields that one matrix is rebuilt from, while filters write filteredBitmap and
 * the unflipped flag decides whether a mirrored copy is shown instead. The locked-frame list lives
 * as a JSON string in default shared preferences; the grid adapter reads it through lockedFrames,
 * and A() writes it back.
 */
package com.dalladex.firetextphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.interstitial.InterstitialAdHelper;

import b.c.a.p.d;
import b.e.b.a.a.a0.c_2;
import b.e.b.a.a.e;
import b.e.b.a.a.j;
import b.e.b.a.e.a.bj2;
import b.e.b.a.e.a.ig;
import b.e.b.a.e.a.qg;
import b.h.a.b.c.f;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Editor screen: the picked photo sits in zoomImage under a frame overlay in frameImage, and both
 * live inside rootlayout. The user can scale the photo, pick a frame from the grid, flip it, apply
 * one of the filters, and save a capture of rootlayout to the gallery, after which ShareActivity
 * opens. Frame positions held in lockedFrames show a lock overlay, and tapping that overlay
 * opens the ad dialog.
 */
public class FireTextEditActivity extends AppCompatActivity implements c_2 {


    static {
        // Runs once when the class is first initialised, before any instance exists; if the native
        // library cannot be found the class fails to load and the activity cannot start.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Three objects are kept so the watch-now button can fall back from the first to the second to
     * the third. Each is created in onCreate, and onPause and onResume forward to all of them.
     */
    public b.e.b.a.a.a0.b_2 rewardAdPrimary, rewardAdSecondary, rewardAdTertiary;
    /**
     * Rebuilt from scratch on each touch of zoomImage from scaleFactor, rotation, translateX and
     * translateY, so those fields, not the matrix, are the lasting state.
     */
    public Matrix imageMatrix = new Matrix();

    public RelativeLayout rootLayout, exitLayout, adDialogLayout, gridLayout;
    public ScaleGestureDetector scaleDetector, zoomDetector;
    public Button watchNowButton, watchLaterButton, yesButton, noButton;
    /**
     * Display size in physical pixels; the box that the photo and frames are fitted into is
     * screenWidth by screenHeight minus 80 dp.
     */
    public int screenWidth, screenHeight;
    /**
     * scaleFactor is cumulative and ScaleListener clamps it to 0.1 through 10. translateX and
     * translateY start at the screen centre and mark where the photo's scaled centre is placed by
     * the touch listener.
     */
    public float scaleFactor = 1.0f, rotation = 0.0f,
            translateX = 0.0f, translateY = 0.0f;

    /**
     * Passed to zoomImage.setAlpha on every touch; 255 is fully opaque.
     */
    public int imageAlpha = 255;
    /**
     * Size of the fitted photo, read once in onCreate; the touch listener multiplies it by
     * scaleFactor to find the centre used for rotation and placement.
     */
    public int bitmapWidth, bitmapHeight;

    /**
     * Shown when a save starts and dismissed inside the delayed save runnable whatever the
     * outcome.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds two keys: "TempValue", the first-run marker, and "lock", the JSON text of locked grid
     * positions.
     */
    public SharedPreferences prefs;

    /**
     * These three, together with scaleDetector, receive every touch event on zoomImage from
     * touchListener.
     */
    public b.c.a.p.c_2 dragDetector;
    public b.c.a.p.b_2 moveDetector;
    public d rotationDetector;


    public ImageView frameImage, zoomImage;
    public float density;
    /**
     * originalBitmap is the fitted photo and is never replaced by a filter result. filteredBitmap
     * is the current filter output in unmirrored form and starts as originalBitmap. snapshotBitmap
     * is the copy captureSource draws from originalBitmap, and it is the input of every filter, so
     * filters do not stack.
     */
    public Bitmap originalBitmap, frameBitmap, filteredBitmap, snapshotBitmap;
    /**
     * frameResId is overwritten by getView for each grid cell it binds. selectedPosition is the
     * grid position whose lock overlay was tapped last, and A() unlocks that position.
     */
    public int frameResId, selectedPosition;
    /**
     * True while zoomImage shows filteredBitmap as is; false while it shows a horizontally
     * mirrored copy. applyFilter reads it so a new filter keeps the current flip.
     */
    public boolean unflipped = true;
    public FloatingActionButton frameButton, effectsButton, saveButton, flipButton;
    public ImageButton effectsIcon, saveIcon, flipIcon, frameIcon;
    public GridView frameGrid;
    public HorizontalScrollView effectScroll;

    public FrameAdapter frameAdapter;
    /**
     * Number of grid cells; positions 0 to 49 correspond to the drawables frame_1 to frame_50
     * loaded by the grid click handler.
     */
    public int gridCount = 50;
    /**
     * Zero-based grid positions that show a lock overlay, loaded from the "lock" preference in
     * onCreate and shrunk by A().
     */
    public ArrayList<Integer> lockedFrames = new ArrayList<>();
    /**
     * Set to null at the start of each save and left non-null only when the image was written,
     * which decides whether ShareActivity opens.
     */
    public Uri savedImageUri;
    /**
     * A new instance is made for each filter choice, given one filter in its list field a, and its
     * a(Bitmap) call produces the bitmap that becomes filteredBitmap.
     */
    public b.h.a.b.a_2 imageFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // and the fullscreen flag come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fire_text_edit);

        // When another app's activity is on top, everything below is skipped: the layout is shown
        // but no bitmap, listener or adapter is set up.
        if (!isAppInBackground(getApplicationContext())) {
            System.out.println("########### fourground share ----------- ");

            // Any exception in this block is swallowed, so the editor still opens. If
            // InterstitialAdHelper.interstitialAd is null, the first a() call throws and nothing
            // else in the block runs. Otherwise f() is called when a() is true; if not, a new
            // InterstitialAdHelper is created, and in both cases a listener whose b() creates
            // another helper is passed to c().
            try {
                j interstitialAd = null;
                boolean showAd = false;
                if (InterstitialAdHelper.interstitialAd.a()) {
                    interstitialAd = InterstitialAdHelper.interstitialAd;
                    if (interstitialAd != null) {
                        showAd = true;
                    }
                } else {
                    interstitialAd = InterstitialAdHelper.interstitialAd;
                }
                if (showAd) {
                    interstitialAd.f();
                } else {
                    new InterstitialAdHelper(FireTextEditActivity.this);
                }

                InterstitialAdHelper.interstitialAd.c(new b.e.b.a.a.c_2() {
                    @Override
                    public void b() {
                        new InterstitialAdHelper(FireTextEditActivity.this);
                    }
                });
            } catch (Exception e) {

            }

            a.i.b.f.N(this, "YOUR_ADMOB_APP_ID");
            // Each of the three objects is created the same way and given this activity through
            // e(this).
            rewardAdPrimary = a.i.b.f.J(this);
            ((qg) rewardAdPrimary).e(this);
            rewardAdSecondary = a.i.b.f.J(this);
            ((qg) rewardAdSecondary).e(this);
            rewardAdTertiary = a.i.b.f.J(this);
            ((qg) rewardAdTertiary).e(this);


            // The anonymous listener overrides nothing and is only passed on to adsManager.c
            // together with a null second argument.
            b.e.b.a.a.w.c_2 initializationListener = new b.e.b.a.a.w.c_2() {

            };

            bj2 adsManager = bj2.e();

            adsManager.c(FireTextEditActivity.this, null, initializationListener);

            // widthPixels and heightPixels are physical pixels. density converts dp, so the 80 dp
            // strip is 80 × 2.75 = 220 px on a screen with a density of 2.75.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            density = getResources().getDisplayMetrics().density;

            frameImage = findViewById(R.id.frameimage);
            zoomImage = findViewById(R.id.zoom_image);
            rootLayout = findViewById(R.id.rootlayout);
            gridLayout = findViewById(R.id.gridLayout);

            frameIcon = findViewById(R.id.frame_icon);
            flipIcon = findViewById(R.id.flip_icon);
            effectsIcon = findViewById(R.id.effects_icon);
            saveIcon = findViewById(R.id.save_icon);
            // The frame grid starts hidden; frameButton toggles it.
            gridLayout.setVisibility(View.INVISIBLE);
            frameGrid = findViewById(R.id.gridview);
            effectScroll = findViewById(R.id.effectscroll);


            frameButton = findViewById(R.id.frame);
            flipButton = findViewById(R.id.flip);
            effectsButton = findViewById(R.id.effects);
            saveButton = findViewById(R.id.save);
            adDialogLayout = findViewById(R.id.ad_Dailog);
            watchNowButton = findViewById(R.id.watchnow);
            watchLaterButton = findViewById(R.id.watchlater);
            yesButton = findViewById(R.id.yes);
            noButton = findViewById(R.id.no);
            exitLayout = findViewById(R.id.exit_layout);
            // Filter1 restores originalBitmap in applyFilter, so it is marked as selected at
            // start, matching filteredBitmap = originalBitmap below.
            selectedFilterButton = findViewById(R.id.Filter1);
            selectedFilterButton.setBackgroundResource(R.drawable.selected_bg_button);


            // The launching intent must carry the picked image's URI string under "imagesel_Uri".
            Uri imageUri = Uri.parse(getIntent().getStringExtra("imagesel_Uri"));
            InputStream imageStream = null;

            // If the URI cannot be opened, imageStream stays null, decodeStream yields null, and
            // the check below closes the activity.
            try {
                imageStream = getContentResolver().openInputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // decodeStream returns null when the stream is null or cannot be decoded. The editor
            // then has no photo to work on and closes.
            originalBitmap = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (originalBitmap == null) {
                Toast.makeText(getApplicationContext(), "Image could not be opened", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Fitting keeps the aspect ratio and can enlarge small photos as well as shrink large
            // ones; scaleBitmapToFit has a worked example.
            originalBitmap = scaleBitmapToFit(originalBitmap, screenWidth, (int) (screenHeight - (80 * density)));
            zoomImage.setImageBitmap(originalBitmap);

            // The first frame is shown by default and fitted into the same box as the photo.
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_1);

            frameBitmap = scaleBitmapToFit(frameBitmap, screenWidth, (int) (screenHeight - (80 * density)));
            frameImage.setImageBitmap(frameBitmap);


            // These are read after fitting, so the touch matrix works in the fitted photo's pixel
            // size.
            bitmapWidth = originalBitmap.getWidth();
            bitmapHeight = originalBitmap.getHeight();


            // zoomImage and rootLayout take the frame's fitted height, so the capture of
            // rootlayout made when saving is exactly as tall as the frame.
            zoomImage.getLayoutParams().height = frameBitmap.getHeight();
            rootLayout.getLayoutParams().height = frameBitmap.getHeight();
            zoomMatrix = new Matrix();
            filteredBitmap = originalBitmap;


            // "TempValue" defaults to 1 when the key is absent, so only a run with no stored
            // marker takes the first-launch branch below.
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int savedLockState = prefs.getInt("TempValue", 1);
            // First launch: store the default lock list
            if (savedLockState == 1) {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lock", defaultLockList.toString());
                // Setting the marker to 2 makes later launches skip this branch and keep whatever
                // list A() has saved since.
                editor.putInt("TempValue", 2);
                editor.commit();
            }

            try {
                // If the stored text does not parse, the constructor throws before the loop and
                // lockedFrames stays empty, so no cell shows a lock.
                lockedList = new JSONArray(prefs.getString("lock", "[]"));
                for (int k = 0; k < lockedList.length(); k++) {

                    // JSONArray parses small whole numbers as Integer, which makes this cast hold
                    // for a list written by this class.
                    lockedFrames.add((Integer) lockedList.get(k));
                }
                System.out.println(("jsson array " + lockedList));
            } catch (JSONException e) {
                System.out.println(("jsson array " + e.getMessage()));
                e.printStackTrace();
            }

            // On a 1080 × 2340 screen the photo's scaled centre starts at (540, 1170).
            translateX = screenWidth / 2f;
            translateY = screenHeight / 2f;


            zoomImage.setOnTouchListener(touchListener);
            // Example: a 1080 × 1620 fitted photo at scale 1 has centre (540, 810); the
            // translation is (540 − 540, 1170 − 810) = (0, 360).
            float centerX = bitmapWidth * scaleFactor / 2;
            float centerY = bitmapHeight * scaleFactor / 2;

            imageMatrix.postScale(scaleFactor, scaleFactor);
            imageMatrix.postTranslate(translateX - centerX, translateY - centerY);

            zoomImage.setImageMatrix(imageMatrix);


            // The first four detectors are fed by touchListener on zoomImage; zoomDetector is fed
            // by onTouchEvent, which only receives touches the activity gets itself.
            scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            dragDetector = new b.c.a.p.c_2(getApplicationContext(), new DragListener());
            moveDetector = new b.c.a.p.b_2(getApplicationContext(), new MoveListener());
            rotationDetector = new d(getApplicationContext(), new RotationListener());

            zoomDetector = new ScaleGestureDetector(FireTextEditActivity.this, new MatrixScaleListener());

            // The exit confirmation stays hidden until onBackPressed shows it.
            exitLayout.setVisibility(View.INVISIBLE);


            // "No" only hides the confirmation, while "Yes" also finishes the activity.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitLayout.setVisibility(View.INVISIBLE);

                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitLayout.setVisibility(View.INVISIBLE);
                    FireTextEditActivity.this.finish();
                }
            });


            // Opening the frame grid closes the effects strip and its icon first, so at most one
            // panel is open. frameIcon copies the grid's new visibility, so it is shown only while
            // the grid is open.
            frameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    effectsIcon.setVisibility(View.INVISIBLE);

                    frameButton.setBackgroundResource(R.drawable.select_icon);

                    effectScroll.setVisibility(View.INVISIBLE);
                    if (gridLayout.getVisibility() == View.INVISIBLE) {
                        gridLayout.setVisibility(View.VISIBLE);

                    } else {

                        gridLayout.setVisibility(View.INVISIBLE);
                    }

                    frameIcon.setVisibility(gridLayout.getVisibility());

                }
            });
            // flipIcon is shown for 300 ms as feedback, and the grid is closed.
            flipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    flipIcon.setVisibility(View.VISIBLE);
                    gridLayout.setVisibility(View.INVISIBLE);
                    frameIcon.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flipIcon.setVisibility(View.INVISIBLE);

                        }
                    }, 300);
                    // With no drawable set, a tap does nothing beyond the feedback above.
                    if (zoomImage.getDrawable() == null) {

                    } else {
                        // The mirror is always taken from filteredBitmap, not from what is shown,
                        // so two flips return to the exact filter result. Code 2 asks mirrorBitmap
                        // for a horizontal flip, and each flip to the mirrored state creates a new
                        // bitmap.
                        if (unflipped) {
                            unflipped = false;
                            zoomImage.setImageBitmap(mirrorBitmap(filteredBitmap, 2));
                            flipButton.setImageResource(R.drawable.flip_22);

                        } else {
                            unflipped = true;

                            zoomImage.setImageBitmap(filteredBitmap);
                            flipButton.setImageResource(R.drawable.flip);
                        }
                    }
                }
            });
            // Opening effects closes the frame grid; effectsIcon copies the strip's new
            // visibility.
            effectsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    gridLayout.setVisibility(View.INVISIBLE);

                    frameIcon.setVisibility(View.INVISIBLE);
                    if (effectScroll.getVisibility() == View.INVISIBLE) {

                        effectScroll.setVisibility(View.VISIBLE);

                    } else {
                        effectScroll.setVisibility(View.INVISIBLE);

                    }
                    effectsIcon.setVisibility(effectScroll.getVisibility());


                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveIcon.setVisibility(View.VISIBLE);
                    // Making the button unclickable keeps a second tap from queuing another save
                    // while this one is pending.
                    saveButton.setClickable(false);
                    progressDialog = ProgressDialog.show(FireTextEditActivity.this, "Please wait", "Image is saving");

                    // Panels and their icons are hidden before the capture.
                    effectScroll.setVisibility(View.INVISIBLE);
                    gridLayout.setVisibility(View.INVISIBLE);
                    effectsIcon.setVisibility(View.INVISIBLE);
                    frameIcon.setVisibility(View.INVISIBLE);

                    // The capture runs 1500 ms later on this thread's Handler, after the hides
                    // above have been posted for drawing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            String imagename = "FireText";
                            View layout_container_view = findViewById(R.id.rootlayout);
                            layout_container_view.setDrawingCacheEnabled(true);
                            // The drawing-cache copy is only used for its size. The view is then
                            // drawn afresh into newbitmap, which therefore holds rootlayout and
                            // its children as they look at this moment.
                            Bitmap bm = Bitmap.createBitmap(layout_container_view.getDrawingCache());
                            layout_container_view.setDrawingCacheEnabled(false);


                            Bitmap newbitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(newbitmap);

                            layout_container_view.draw(canvas);

                            savedImageUri = null;


                            // On Android 10 and later the image goes through MediaStore into
                            // Pictures/FireText Photo Editor, with a random suffix from 0 to 999,
                            // for example FireText417.png.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                                int rand = new Random().nextInt(1000);

                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "FireText" + rand + ".png");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "FireText Photo Editor");

                                // insert can return null. requireNonNull then throws
                                // NullPointerException, which the IOException catch
                                // below does not handle.
                                savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try {
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                                    newbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    Objects.requireNonNull(fos);
                                    fos.close();

                                } catch (
                                        IOException e) {
                                    e.printStackTrace();
                                    // The entry holds no image, so it is removed and not shared.
                                    resolver.delete(savedImageUri, null, null);
                                    savedImageUri = null;
                                }

                                System.out.println("#### savedImageUri >Q " + savedImageUri);

                            } else {

                                // Before Android 10 the PNG is written directly to a folder at the
                                // root of external storage, which is created if missing.
                                File dest = new File(Environment.getExternalStorageDirectory() + "/FireText Photo Editor");
                                if (!dest.exists()) {
                                    dest.mkdirs();
                                }

                                long timeStamp = System.currentTimeMillis();
                                // This produces names like "FireText_1700000000000.png", so a
                                // later save does not replace an earlier image.
                                File file = new File(dest, String.format("%s_%d.png", imagename, timeStamp));
                                String filePath = file.getAbsolutePath();
                                FileOutputStream out;
                                boolean written = false;
                                try {
                                    out = new FileOutputStream(filePath);
                                    // written takes compress's result and stays false if opening
                                    // or writing the stream throws.
                                    written = newbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A file that was not written is neither registered nor shared.
                                if (written) {
                                    // The DATA column records the file path in the media index so
                                    // galleries list the image; the URI passed on is a file URI
                                    // built from the same path.
                                    ContentValues values = new ContentValues(3);
                                    values.put(MediaStore.Images.Media.TITLE, "FireText");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                    values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                                    savedImageUri = Uri.fromFile(file.getAbsoluteFile());

                                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }
                                System.out.println("#### savedImageUri <Q " + savedImageUri);

                            }


                            // ShareActivity receives the URI string under "images" and is opened
                            // only when the image was saved and this app is in the foreground. The
                            // button and dialog are reset below in every case.
                            if (savedImageUri == null) {
                                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                            } else if (!isAppInBackground(getApplicationContext())) {
                                Intent mainIntent = new Intent(FireTextEditActivity.this, ShareActivity.class);
                                mainIntent.putExtra("images", savedImageUri.toString());
                                startActivity(mainIntent);
                                saveButton.setClickable(true);
                                progressDialog.dismiss();

                            }

                            saveButton.setClickable(true);
                            saveIcon.setVisibility(View.INVISIBLE);
                            progressDialog.dismiss();

                        }

                    }, 1500);

                }
            });

            frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid position p loads the drawable frame_(p + 1); for example, position 0
                    // loads frame_1.
                    final int frameResourceId = getResources().getIdentifier
                            ("frame_" + (position + 1), "drawable", getPackageName());

                    frameBitmap = BitmapFactory.decodeResource(getResources(), frameResourceId);
                    frameBitmap = scaleBitmapToFit(frameBitmap, screenWidth, (int) (screenHeight - (80 * density)));

                    frameImage.setImageBitmap(frameBitmap);
                    // rootLayout, frameImage and zoomImage all take the new frame's fitted height,
                    // so the later capture matches the frame.
                    rootLayout.getLayoutParams().height = frameBitmap.getHeight();

                    frameImage.getLayoutParams().height = frameBitmap.getHeight();
                    zoomImage.getLayoutParams().height = frameBitmap.getHeight();


                    System.out.println(("@@ frameimage width " + frameImage.getWidth() +
                            " frameimage height " + frameImage.getHeight()));

                    // Picking a frame closes the grid and its icon.
                    frameIcon.setVisibility(View.INVISIBLE);
                    gridLayout.setVisibility(View.INVISIBLE);
                }
            });
            // The adapter shows gridCount cells and reads lockedFrames each time it binds one.
            frameAdapter = new FrameAdapter(this, gridCount);
            frameGrid.setAdapter(frameAdapter);
        }

    }


    /**
     * Binds the frame grid: each cell is the gridimagelist layout with a thumbnail and a lock
     * overlay that is visible only for positions in lockedFrames. It uses the outer activity's
     * lockedFrames, adDialogLayout, selectedPosition and buttons directly, which is why it is an
     * inner class.
     */
    public class FrameAdapter extends BaseAdapter {
        public Context context;
        public int itemCount;
        public LayoutInflater inflater = null;
        public int screenWidth, screenHeight;


        /**
         * maxPageCount becomes the cell count returned by getCount.
         */
        public FrameAdapter(Context context, int maxPageCount) {
            this.context = context;
            itemCount = maxPageCount;

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // The position doubles as item and id, since a cell has no other data behind it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Views are recycled, so a view that previously showed a locked cell may come back
            // here; the lock visibility is therefore set on every call, not only when inflating.
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.gridimagelist, null);
            }

            ImageView imageView = view.findViewById(R.id.imageView1);
            ImageView lockImage = view.findViewById(R.id.lockimage);
            ImageView locked_img = view.findViewById(R.id.locked_img);
            int lockVisibility;
            // position is autoboxed to Integer, and contains compares by equals against the stored
            // Integers.
            if (lockedFrames.contains(position))
                lockVisibility = View.VISIBLE;
            else
                lockVisibility = View.INVISIBLE;
            lockImage.setVisibility(lockVisibility);
            locked_img.setVisibility(lockVisibility);

            // The tapped cell's position is kept in the activity-wide selectedPosition, so only
            // the most recently tapped locked cell is the one A() unlocks.
            lockImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    adDialogLayout.setVisibility(View.VISIBLE);
                    // A() removes this position from lockedFrames once it is called.
                    selectedPosition = position;
                    System.out.println("postionnn" + position);
                }

            });

            // Every getView call sets fresh listeners on the same two activity-level buttons,
            // replacing the previous ones; the listeners do not depend on position, so the last
            // one set behaves like any other.
            watchNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any network reported as CONNECTED counts as online; a missing service or a
                    // null array leaves connected false.
                    ConnectivityManager cm = (ConnectivityManager) FireTextEditActivity.this.getSystemService
                            (Context.CONNECTIVITY_SERVICE);
                    boolean connected = false;
                    if (cm != null) {
                        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                        if (networkInfo != null) {
                            for (int i = 0; i < networkInfo.length; i++) {
                                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                                    connected = true;
                                    break;
                                } else {
                                    connected = false;
                                }
                            }
                        }
                    }
                    if (connected) {
                        // The three objects are tried in order, and f() is called on the first
                        // whose a() is true. If none is, Z() gives each object its own unit id to
                        // load, as when an ad closes.
                        if (((qg) rewardAdPrimary).a()) {

                            ((qg) rewardAdPrimary).f();
                        }
                        else if (((qg) rewardAdSecondary).a()) {

                            ((qg) rewardAdSecondary).f();
                        }
                        else if (((qg) rewardAdTertiary).a()) {

                            ((qg) rewardAdTertiary).f();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "No Ad try later", Toast.LENGTH_SHORT).show();
                            Z();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this image",
                                Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is hidden after every outcome of the tap, including the offline
                    // case.
                    adDialogLayout.setVisibility(View.INVISIBLE);
                }
            });
            watchLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDialogLayout.setVisibility(View.INVISIBLE);
                }
            });

            System.out.println("!!!!!!!!!!!! position " + position);
            // Thumbnails come from drawables named frame1 to frame50 (no underscore), separate
            // from the full-size frame_1 to frame_50 loaded on click.
            frameResId = context.getResources().getIdentifier
                    ("frame" + (position + 1), "drawable", context.getPackageName());

            // Each thumbnail and its lock overlay are a third of the screen in each direction, for
            // example 360 × 780 on a 1080 × 2340 screen.
            imageView.getLayoutParams().width = screenWidth / 3;
            imageView.getLayoutParams().height = screenHeight / 3;
            lockImage.getLayoutParams().width = screenWidth / 3;
            lockImage.getLayoutParams().height = screenHeight / 3;
            imageView.setImageResource(frameResId);

            return view;
        }

    }


    /**
     * Created in onCreate and changed only by MatrixScaleListener.
     */
    public Matrix zoomMatrix;

    public class MatrixScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();

            // The per-event factor is clamped, not a running total: a pinch step of 1.02 becomes
            // 0.5 and one of 0.05 becomes 0.1. setScale replaces any earlier scale in zoomMatrix.
            scale = Math.max(0.1f, Math.min(scale, 0.5f));
            zoomMatrix.setScale(scale, scale);
            return true;
        }
    }


    /**
     * Touches on zoomImage never arrive here, because its listener consumes them by returning
     * true; only touches the activity itself receives reach zoomDetector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        zoomDetector.onTouchEvent(event);
        return true;
    }

    public JSONArray lockedList;

    public ImageButton selectedFilterButton;

    // Frame positions that start out locked
    public JSONArray defaultLockList = new JSONArray(Arrays.asList(2, 4, 6, 8, 12, 19,
            27, 29, 31, 32, 34, 35, 36, 37, 38, 39, 41, 44, 47));

    /**
     * x, S, h0, a0, g0 and b0 from c_2 have empty bodies here, so those callbacks change nothing
     * in this activity.
     */
    @Override
    public void x() {

    }

    /**
     * Calls b on each of the three objects with its own unit id and a new e.a_2().b() result.
     * watchNowButton calls it when none of the three reports true from a().
     */
    @Override
    public void Z() {
        ((qg) rewardAdPrimary).b("YOUR_REWARDED_AD_UNIT_ID_1", new e.a_2().b());
        ((qg) rewardAdSecondary).b("YOUR_REWARDED_AD_UNIT_ID_2", new e.a_2().b());
        ((qg) rewardAdTertiary).b("YOUR_REWARDED_AD_UNIT_ID_3", new e.a_2().b());
    }

    @Override
    public void S(int i) {

    }

    /**
     * Removes selectedPosition from lockedFrames, rewrites the "lock" preference, and rebinds
     * the grid so that cell's lock overlay disappears.
     */
    @Override
    public void A() {
        // lockedFrames.get(i) is an Integer, so the remove(Object) overload is chosen and removes
        // the first equal element instead of treating the value as an index.
        for (int i = 0; i < lockedFrames.size(); i++) {
            if (lockedFrames.get(i).equals(selectedPosition))
                lockedFrames.remove(lockedFrames.get(i));
        }
        // The JSON list is rebuilt from what remains; for example, [2, 4, 6] with 4 unlocked
        // becomes [2, 6].
        lockedList = new JSONArray();
        for (int l = 0; l < lockedFrames.size(); l++) {
            lockedList.put(lockedFrames.get(l));
        }
        System.out.println("jsonarray " + lockedList);
        SharedPreferences.Editor new_editor = prefs.edit();
        new_editor.putString("lock", lockedList.toString());
        // commit writes synchronously, so the saved list is on disk before the grid refreshes.
        new_editor.commit();


        frameAdapter.notifyDataSetChanged();
        frameGrid.invalidateViews();
        // Setting the same adapter again makes the grid rebind every cell, so the overlay of the
        // unlocked position is hidden at once.
        frameGrid.setAdapter(frameAdapter);
    }

    @Override
    public void h0(ig reward) {

    }

    @Override
    public void a0() {

    }

    @Override
    public void g0() {

    }


    @Override
    public void b0() {

    }

    /**
     * RotationListener, MoveListener and DragListener add nothing to their base classes; each is
     * passed to its detector in onCreate.
     */
    public class RotationListener extends d.b_2 {
    }


    public class MoveListener extends b.c.a.p.b_2.b_3 {
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is cumulative: two pinch steps of 1.2 take scaleFactor from 1.0 to 1.44,
            // and repeated pinching stops at 10 or at 0.1.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // super is never called, so back alone does not close the editor. It shows the exit
        // confirmation unless the ad dialog is open, in which case the press does nothing.
        if (adDialogLayout.getVisibility() != View.VISIBLE)
            exitLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Each of the three objects is told about the pause before the activity itself pauses.
     */
    @Override
    public void onPause() {
        ((qg) rewardAdPrimary).c(this);
        ((qg) rewardAdSecondary).c(this);
        ((qg) rewardAdTertiary).c(this);
        super.onPause();
    }

    /**
     * Each of the three objects is told about the resume before super.onResume runs.
     */
    @Override
    public void onResume() {
        ((qg) rewardAdPrimary).d(this);
        ((qg) rewardAdSecondary).d(this);
        ((qg) rewardAdTertiary).d(this);
        super.onResume();
    }

    public class DragListener extends b.c.a.p.c_2.b_2 {
    }


    /**
     * Every touch on zoomImage goes to the four detectors first; then the matrix is rebuilt from
     * the shared fields, the photo is made translucent while a finger is down, and the frame is
     * restored on release.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            dragDetector.c(event);
            moveDetector.c(event);
            rotationDetector.c(event);

            // Centre of the scaled photo; for example, a 1000 × 1500 photo at scale 2 gives (1000,
            // 1500).
            float centerX = bitmapWidth * scaleFactor / 2;
            float centerY = bitmapHeight * scaleFactor / 2;

            // Order matters: scale about the origin, rotate about the scaled centre, then shift
            // that centre onto (translateX, translateY). With the centre above and a translation
            // of (540, 1170), the shift is (−460, −330).
            imageMatrix.reset();
            imageMatrix.postScale(scaleFactor, scaleFactor);

            imageMatrix.postRotate(rotation, centerX, centerY);
            imageMatrix.postTranslate(translateX - centerX, translateY - centerY);

            ImageView imageView = (ImageView) v;
            imageView.setImageMatrix(imageMatrix);
            imageView.setAlpha(imageAlpha);


            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:


                    System.out.println("touch down");

                    // The frame is faded to 120 of 255 while a finger is down so the photo under
                    // it stays visible during positioning.
                    frameImage.setImageAlpha(120);
                    break;

                case MotionEvent.ACTION_UP:
                    frameImage.setImageAlpha(255);

                    System.out.println("touch UP");
                    break;
            }
            // Returning true consumes the DOWN event, which Android requires for the view to
            // receive the MOVE and UP events of the same gesture.
            return true;
        }
    };

    /**
     * Resets zoomImage to originalBitmap and draws that drawable into a new ARGB_8888 bitmap at
     * its intrinsic size. snapshotBitmap is therefore an unfiltered, unmirrored copy, so each
     * filter starts from the fitted photo and none is applied on top of another.
     */
    public void captureSource() {
        zoomImage.setImageBitmap(originalBitmap);
        Drawable drawable = zoomImage.getDrawable();

        snapshotBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshotBitmap);
        drawable.draw(canvas);


    }


    /**
     * Takes the tapped filter button. Each case rebuilds imageFilter with one filter, runs it on a
     * fresh snapshot, shows the result and moves the highlight to that button; an id that matches
     * no case changes nothing but the steps after the switch.
     */
    public void applyFilter(View view) {

        switch (view.getId()) {

            case R.id.Filter1:
                // Filter1 shows originalBitmap directly; captureSource still runs and puts the
                // unmirrored photo on screen first.
                captureSource();

                zoomImage.setImageBitmap(filteredBitmap = originalBitmap);

                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter1);

                break;

            case R.id.Filter2:
                captureSource();

                b.h.a.b.c.b_2 filter2 = new b.h.a.b.c.b_2(100, 0.7f, 0, 1.0f);
                imageFilter = new b.h.a.b.a_2();
                imageFilter.a.add(filter2);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter2);

                break;

            case R.id.Filter3:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter3 = new b.h.a.b.c.b_2(100, 0.2f, 0.2f, 0.0f);
                imageFilter.a.add(filter3);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);

                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter3);

                break;

            case R.id.Filter4:
                captureSource();

                b.h.a.b.c.c_2 filter4 = new b.h.a.b.c.c_2(1.2f);
                imageFilter = new b.h.a.b.a_2();
                imageFilter.a.add(filter4);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);

                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter4);

                break;

            case R.id.Filter5:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.a_2 filter5 = new b.h.a.b.c.a_2(30);
                imageFilter.a.add(filter5);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);

                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter5);

                break;


            case R.id.Filter6:
                captureSource();


                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter6 = new b.h.a.b.c.b_2(100, 0, 0.4f, 1f);
                imageFilter.a.add(filter6);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter6);

                break;

            case R.id.Filter7:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter7 = new b.h.a.b.c.b_2(100, 0.5f, 0.5f, 0.5f);
                imageFilter.a.add(filter7);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter7);

                break;

            case R.id.Filter8:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter8 = new b.h.a.b.c.b_2(100, 0.1f, 1f, 0.8f);
                imageFilter.a.add(filter8);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter8);

                break;

            case R.id.Filter9:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter9 = new b.h.a.b.c.b_2(100, 0.3f, 0.5f, 0.0f);
                imageFilter.a.add(filter9);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter9);

                break;

            case R.id.Filter10:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter10 = new b.h.a.b.c.b_2(100, 0.8f, 0, 0.5f);
                imageFilter.a.add(filter10);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter10);

                break;

            case R.id.Filter11:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter11 = new b.h.a.b.c.b_2(100, 1, 0.5f, 0);
                imageFilter.a.add(filter11);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter11);
                break;


            case R.id.Filter12:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter12 = new b.h.a.b.c.b_2(100, 0, 0, 1);
                imageFilter.a.add(filter12);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter12);
                break;

            case R.id.Filter13:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter13 = new b.h.a.b.c.b_2(100, 1, 0.5f, 0);
                imageFilter.a.add(filter13);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter13);
                break;


            case R.id.Filter14:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter14 = new b.h.a.b.c.b_2(100, 0.3f, 0, 0.8f);
                imageFilter.a.add(filter14);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter14);
                break;


            case R.id.Filter15:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                f filter15 = new f(getApplicationContext(), 200);

                imageFilter.a.add(filter15);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);

                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter15);
                break;

            case R.id.Filter16:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.e filter16 = new b.h.a.b.c.e(new b.h.a.a.a_2[]{new b.h.a.a.a_2(0, 0),
                        new b.h.a.a.a_2(100, 159), new b.h.a.a.a_2(255, 255)}, null, null, null);
                imageFilter.a.add(filter16);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter16);
                break;

            case R.id.Filter17:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter17 = new b.h.a.b.c.b_2(100, 0.8f, 0, 0);
                imageFilter.a.add(filter17);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter17);

                break;

            case R.id.Filter18:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.b_2 filter18 = new b.h.a.b.c.b_2(100, 0, 0.6f, 0);
                imageFilter.a.add(filter18);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter18);
                break;

            case R.id.Filter19:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.e filter19 = new b.h.a.b.c.e(new b.h.a.a.a_2[]{new b.h.a.a.a_2(0, 0),
                        new b.h.a.a.a_2(100, 200), new b.h.a.a.a_2(255, 255)}, null, null, null);
                imageFilter.a.add(filter19);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter19);

                break;

            case R.id.Filter20:
                captureSource();

                imageFilter = new b.h.a.b.a_2();
                b.h.a.b.c.d filter20 = new b.h.a.b.c.d(4.3f);
                imageFilter.a.add(filter20);
                filteredBitmap = imageFilter.a(snapshotBitmap);
                zoomImage.setImageBitmap(filteredBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = findViewById(R.id.Filter20);

                break;

        }

        // The highlight is applied after the switch. If the photo was flipped, the new
        // filteredBitmap is mirrored again so the flip survives the filter change.
        selectedFilterButton.setBackgroundResource(R.drawable.selected_bg_button);
        if (!unflipped) {
            zoomImage.setImageBitmap(mirrorBitmap(filteredBitmap, 2));

        }
    }

    /**
     * Asks for only the top running task and reports true only when that task's top activity
     * belongs to another package. An empty list or any exception returns false, which callers
     * treat as being in the foreground.
     */
    public boolean isAppInBackground(final Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = ((ActivityManager) context
                    .getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!runningTaskInfo.isEmpty()) {

                if (!runningTaskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Fits the bitmap inside maxWidth × maxHeight, keeping its aspect ratio by using the smaller
     * of the two ratios. Example: 3000 × 4000 into 1080 × 2120 gives a width ratio of 0.36 and a
     * height ratio of 0.53, so the result is 1080 × 1440.
     */
    public Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {

        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float newWidth = maxWidth;
            float newHeight = maxHeight;
            if (height != maxHeight || width != maxWidth) {
                float widthRatio = newWidth / (float) width;
                float heightRatio = newHeight / (float) height;
                if (widthRatio < heightRatio) {
                    newHeight = widthRatio * (float) height;
                    newWidth = widthRatio * (float) width;
                } else {
                    newHeight = heightRatio * (float) height;
                    newWidth = heightRatio * (float) width;
                }
            }

            // Float sizes are truncated, so 1439.9 becomes 1439. Any exception, such as a null
            // input, returns the input unchanged, which for null is null.
            return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        } catch (Exception e) {

        }
        return bitmap;
    }


    /**
     * Code 1 flips vertically and 2 horizontally; any other code returns null. The result has the
     * same size as the input, and the true flag filters the pixels while drawing.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, int flip) {

        Matrix m = new Matrix();
        if (flip == 1) {

            m.preScale(1, -1);

        } else if (flip == 2) {

            m.preScale(-1, 1); // horizontal flip

        } else
            return null;

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
    }

}
