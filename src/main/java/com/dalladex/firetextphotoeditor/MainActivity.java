/*
 * Launcher screen that sends the user either through the system image picker into the editor or
 * straight to the gallery screen. onCreate sets the shared interstitial before it wires either
 * button. The picker's answer comes back through onActivityResult, which passes the chosen uri on
 * as text.
 */
package com.dalladex.firetextphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.interstitial.InterstitialAdHelper;

/**
 * Start screen: one button picks a photo and opens it in FireTextEditActivity, the other opens
 * GaneshActivity. The interstitial that both screens expect is created here.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker started below to the check in onActivityResult; a result
     * with any other code opens nothing.
     */
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built before either button can be pressed, so the static interstitial already exists
        // when the editor or the gallery opens; the helper object itself is dropped at once.
        new InterstitialAdHelper(this);

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, PICK_IMAGE);
            }
        });

        findViewById(R.id.open_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs no result back, so it is started with plain startActivity
                // rather than for a result.
                startActivity(new Intent(MainActivity.this, GaneshActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without a photo and opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editIntent = new Intent(MainActivity.this, FireTextEditActivity.class);
            // The uri travels as a string under "imagesel_Uri", so the editor has to read that
            // same key and parse it back into a uri.
            editIntent.putExtra("imagesel_Uri", data.getData().toString());
            startActivity(editIntent);
        }
    }
}
