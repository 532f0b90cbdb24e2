/*
 * Lets the user pick one of a grid of bundled drawable images, view it enlarged in an overlay, and
 * save or share it. Tapping a cell decodes the matching full image, scales it to the screen and
 * shows it in the overlay's image view. Save and share both wait 1.5 seconds under a progress
 * dialog with their button disabled, then render that view to a bitmap through captureImage. Save
 * writes a PNG to the shared Pictures area and opens ShareActivity with its URI, while share
 * writes a JPEG to a temp folder and starts a send chooser. The exit confirmation's yes button
 * empties that temp folder before finishing.
 */
package com.dalladex.firetextphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.interstitial.InterstitialAdHelper;

import b.e.b.a.a.c_2;
import b.e.b.a.a.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class GaneshActivity extends AppCompatActivity {

    public GridView gridView;

    /**
     * Written by the adapter's getView on every bind, so it holds the resource id of the thumbnail
     * bound most recently, not the selected image.
     */
    public int imageResId;
    /**
     * Number of grid cells; cell n (from 1) shows drawable img{n} as a thumbnail and img_{n} when
     * tapped, so both sets must exist for every n up to this count.
     */
    public int itemCount = 26;

    public ImageGridAdapter imageAdapter;
    /**
     * Holds the full image after scaleToFit, replaced on each tap; save and share read the
     * rendered view instead of this bitmap.
     */
    public Bitmap selectedBitmap;
    public ImageView imageView;

    public Button yesButton,noButton;

    public RelativeLayout selectedLayout,exitLayout;

    public ImageButton saveButton,shareButton;

    /**
     * Read once when the activity object is built; ShareImage picks its folder and decides on
     * MediaStore registration by it.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * savedImageUri is cleared at the start of each save and stays null when saving fails, which
     * is how the save handler tells failure from success. shareImageUri is assigned only in the
     * branch of ShareImage that writes the temp file, and the send intent carries whatever it
     * holds.
     */
    public Uri savedImageUri,shareImageUri;
    public ProgressDialog progressDialog;
    /**
     * Display size in pixels, filled in onCreate and passed to scaleToFit as the box the tapped
     * image must fit.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Renders the overlay image, writes it to a fixed temp file as JPEG, and hands a file URI of
     * it to a system chooser; the view argument is not read.
     */
    public void ShareImage(View v) {
        Bitmap image =captureImage();
        File file;
        // the image is only written when the temp folder exists or could be created
        boolean dirReady = true;
        // KitKat and older put the temp folder on shared external storage; later versions use the
        // app's own external files directory, the same choice the exit handler makes when it
        // deletes the folder.
        if (sdkVersion <= Build.VERSION_CODES.KITKAT) {
            file = new File(
                    Environment.getExternalStorageDirectory() + "/FireText Photo Editor" + "/temp");

            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file=new File(getExternalFilesDir(null).getAbsolutePath() + "/temp");
            if (!file.exists()) {
                if(!file.mkdirs()){
                    dirReady = false;
                }
            }
        }
        // The file is written only when the folder is usable and captureImage returned a live
        // bitmap; the share intent is built and started in any case.
        if (dirReady && image != null && !image.isRecycled()) {
            // One fixed name, so each share replaces the previous temp file instead of adding a
            // new one.
            File saveImagePath = new File(file.getPath() + File.separator + "temp100.jpg");
            if (saveImagePath.exists()) {
                // Deleting and recreating leaves an empty file for the stream below to fill.
                if (saveImagePath.delete()) {
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        saveImagePath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(saveImagePath);
                // JPEG, as the file's name and its registration say.
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
            }

            // Initial capacity three matches the three values put next.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, saveImagePath.getAbsolutePath());
            shareImageUri = Uri.fromFile(saveImagePath.getAbsoluteFile());

            // From Android 10 on, MediaStore refuses a path in the DATA column, so the file is
            // registered before that only.
            if (sdkVersion < Build.VERSION_CODES.Q) {
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Fire Text Photo Editor");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Created by Fire Text Photo Editor App");
        // Intent extras are keyed, so this second EXTRA_TEXT replaces the app-name text put
        // earlier.
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.example.app");
        // setFlags replaces all flags with the read grant, and addFlags then adds the write grant
        // to it.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Fire Text Photo Editor"));
    }


    @Override
    public void onBackPressed() {

        if (selectedLayout.getVisibility() == View.VISIBLE) {
            selectedLayout.setVisibility(View.INVISIBLE);
        }else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganesh);

        // All view binding and listener setup happens only when the foreground check returns
        // false.
        if (!isOtherAppInForeground(getApplicationContext()) ) {
            System.out.println("########### fourground share ----------- ");

            // show the loaded interstitial if there is one, otherwise start loading a new one
            try {
                if (InterstitialAdHelper.interstitialAd.a()) {
                    j interstitialAd = InterstitialAdHelper.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.f();
                    } else {
                        new InterstitialAdHelper(this);
                    }
                } else {
                    new InterstitialAdHelper(this);
                }

                // The callback registered here creates a new helper for this activity; any
                // exception thrown in this ad block is caught so the layout setup below still
                // runs.
                InterstitialAdHelper.interstitialAd.c(new c_2() {
                    @Override
                    public void b() {
                        new InterstitialAdHelper(GaneshActivity.this);
                    }
                });
            } catch (Exception e) {
            }

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            gridView = findViewById(R.id.gridviewGanesh);
            imageView = findViewById(R.id.ganeshimage);
            saveButton = findViewById(R.id.saveGanesh);
            shareButton = findViewById(R.id.shareGanesh);

            selectedLayout = findViewById(R.id.selected_layout);
            // Both overlays start hidden; a grid tap shows the preview and back shows the exit
            // prompt.
            selectedLayout.setVisibility(View.INVISIBLE);
            yesButton = findViewById(R.id.yes);
            noButton = findViewById(R.id.no);

            exitLayout = findViewById(R.id.exit_layout);
            exitLayout.setVisibility(View.INVISIBLE);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitLayout.setVisibility(View.INVISIBLE);
                }
            });

            // Yes empties the temp folder the share path writes to and then finishes the activity.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitLayout.setVisibility(View.INVISIBLE);
                    final File path;
                    // Must choose the same folder as ShareImage, or its temp file would not be
                    // found and deleted here.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        path = new File(
                                Environment.getExternalStorageDirectory() + "/FireText Photo Editor" + "/temp");
                    } else
                        path = new File(getExternalFilesDir(null).getAbsolutePath() + "/temp");
                    System.out.println("!!!!!!!!!! path delete" + path);

                    // Only files directly inside the folder are deleted, so the folder itself is
                    // removed only when it holds no subfolders. If list() returns null, the
                    // exception raised on its length is caught and the activity still finishes.
                    if (path.isDirectory()) {
                        String[] children = path.list();
                        System.out.println("!!!!!!!!!! path chill " + children);
                        try {
                            if (children.length != 0) {
                                for (String child : children) {
                                    //noinspection ResultOfMethodCallIgnored
                                    new File(path, child).delete();
                                }
                                //noinspection ResultOfMethodCallIgnored
                                path.delete();
                                System.out.println("!!!!!!!!!! path after" + path);
                            }
                        } catch (Exception e) {
                        }
                    }
                    finish();
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {

                    // Positions start at zero, so tapping position 4 looks up drawable img_5; the
                    // underscore name differs from the thumbnail name used in the adapter.
                    int tempResId = getResources().getIdentifier("img_" + (position + 1), "drawable", getPackageName());
                    selectedBitmap = BitmapFactory.decodeResource(getResources(), tempResId);
                    selectedBitmap = scaleToFit(selectedBitmap, screenWidth, screenHeight);
                    imageView.setImageBitmap(selectedBitmap);
                    selectedLayout.setVisibility(View.VISIBLE);

                }
            });

            imageAdapter = new ImageGridAdapter(this, itemCount);
            gridView.setAdapter(imageAdapter);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button keeps further taps from queuing another delayed run
                    // while the dialog is up.
                    shareButton.setClickable(false);

                    progressDialog = ProgressDialog.show(GaneshActivity.this, "Please wait", "Image is Processing");

                    Handler handler = new Handler();
                    // The Handler is bound to the main looper, so the run below happens on the UI
                    // thread after 1500 ms and can read views safely.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ShareImage(v);
                            shareButton.setClickable(true);
                            progressDialog.dismiss();

                        }
                    }, 1500);
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveButton.setClickable(false);

                    progressDialog = ProgressDialog.show(GaneshActivity.this, "Please wait", "Image is saving");

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap image = captureImage();
                            savedImageUri=null;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                // A random number from 0 to 999, for example FireText42.png, so
                                // names can repeat across saves.
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "FireText" + new Random().nextInt(1000) + ".png");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                // Places the entry under Pictures/FireText Photo Editor in shared
                                // storage without needing a file path.
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "FireText Photo Editor");

                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                savedImageUri=imageUri;

                                OutputStream fos = null;
                                try {
                                    // A null URI from insert is turned into an exception before
                                    // the stream is opened.
                                    Objects.requireNonNull(imageUri);
                                    fos = resolver.openOutputStream(imageUri);
                                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    Objects.requireNonNull(fos);
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The entry holds no image, so it is removed and not shared.
                                    resolver.delete(imageUri, null, null);
                                    savedImageUri = null;
                                }
                                System.out.println("#### savedImageUri >Q " + savedImageUri);
                            }
                            else {
                                // Before Android 10 the PNG goes to a folder on shared external
                                // storage and is then registered by file path.
                                File file = new File(Environment.getExternalStorageDirectory() + "/FireText Photo Editor");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // The time in milliseconds, for example FireText_1700000000000.png,
                                // so a later save does not overwrite an earlier image.
                                long timeStamp = System.currentTimeMillis();
                                File imageFile = new File(file, String.format("%s_%d.png", "FireText", timeStamp));
                                FileOutputStream out = null;
                                boolean written = false;
                                try {
                                    out = new FileOutputStream(imageFile);
                                    written = image.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A file that was not written is neither registered nor shared.
                                if (written) {
                                    ContentValues values = new ContentValues(3);
                                    values.put(MediaStore.Images.Media.TITLE, "FireText");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                    values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());

                                    savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
                                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }

                                System.out.println("#### savedImageUri <Q " + savedImageUri);
                            }
                            // ShareActivity opens only when the image was saved and this app is in
                            // front. The button and dialog are restored in every case.
                            if (savedImageUri == null) {
                                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                            } else if (!isOtherAppInForeground(getApplicationContext()) ) {
                                Intent intent = new Intent(GaneshActivity.this, ShareActivity.class);
                                intent.putExtra("images", savedImageUri.toString());
                                startActivity(intent);
                                saveButton.setClickable(true);
                                progressDialog.dismiss();
                            }

                            saveButton.setClickable(true);
                            progressDialog.dismiss();
                        }
                    }, 1500);

                }
            });
        }
    }

    /**
     * Builds a bitmap of what the preview view currently displays: the drawing-cache copy gives
     * only the width and height, and the view is then drawn into a fresh ARGB_8888 bitmap of that
     * size. The view must have a non-zero size for the cache to give those dimensions.
     */
    public Bitmap captureImage() {
        View v1 = findViewById(R.id.ganeshimage);
        v1.setDrawingCacheEnabled(true);

        Bitmap bitmapOne = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        Bitmap resultBitmap = Bitmap.createBitmap(bitmapOne.getWidth(), bitmapOne.getHeight(),Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);

        v1.draw(canvas);

        return resultBitmap;
    }

    public boolean isOtherAppInForeground(Context context) {
        boolean stateOfActivity = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Compares the package of the top activity in the first running task with this app's
            // package; the result is true only when they differ, and false when the list is empty
            // or any exception is thrown.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (!runningTaskInfos.isEmpty()) {
                ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
                if (!componentInfo.getPackageName().equals(context.getPackageName())) {
                    stateOfActivity = true;
                }
            }

        } catch (Exception ignored) {

        }
        return stateOfActivity;
    }


    /**
     * Supplies the grid cells, reusing a recycled cell view when one is passed in and inflating
     * the cell layout only otherwise.
     */
    public class ImageGridAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater = null;
        public int itemCount;
        public int screenWidth;
        public int screenHeight;

        public ImageGridAdapter(Context context, int itemCount) {
            this.context = context;
            this.itemCount = itemCount;
            // Uses the display size again so cell sizes do not depend on the outer activity's
            // fields being set first.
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
            // Items carry no data of their own; the position itself is the item and its id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.gridimagelistganesh, null);
            }

            ImageView gridImage = view.findViewById(R.id.imageView1);

            System.out.println("!!!!!!!!!!!! position " + position);
            // Cell 0 loads drawable img1, cell 25 loads img26; getIdentifier returns 0 when no
            // drawable has that name.
            imageResId = context.getResources().getIdentifier("img" + (position + 1), "drawable", context.getPackageName());
            // Each cell is a third of the screen in both directions, for example 360 by 640 pixels
            // on a 1080 by 1920 display.
            gridImage.getLayoutParams().width = screenWidth / 3;
            gridImage.getLayoutParams().height = screenHeight / 3;
            gridImage.setImageResource(imageResId);
            return view;

        }

    }

    // scales the bitmap so that it fits inside the given size, keeping its aspect ratio
    private static Bitmap scaleToFit(Bitmap source, int newWidth, int newHeight) {
        try {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();

            // Each axis gets the ratio that would make it exactly fill the box; for a 2000 by 1000
            // source and a 1080 by 1920 box, xScale is 0.54 and yScale is 1.92.
            float xScale = (float) newWidth / sourceWidth;
            float yScale = (float) newHeight / sourceHeight;

            // The smaller ratio keeps both sides inside the box: 0.54 gives 1080 by 540 in the
            // example. A 500 by 500 source gets 2.16 and grows to 1080 by 1080, so small images
            // are enlarged too.
            float scale = Math.min(xScale, yScale);

            float scaledWidth = scale * sourceWidth;
            float scaledHeight = scale * sourceHeight;


            // The int casts drop any fraction. On any exception, such as a null source, the
            // original bitmap is returned unchanged.
            source = Bitmap.createScaledBitmap(source, (int) scaledWidth, (int) scaledHeight, true);
        } catch (Exception ignored) {
        }

        return source;
    }
}
