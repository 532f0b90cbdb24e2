/*
 * Displays a just-saved image from the uri text in the "images" extra and sends that same uri to
 * an app the user chooses. The parsed uri is kept in a field, so the click handler reuses it
 * instead of reading the intent again.
 */
package com.dalladex.firetextphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image that a save just wrote, whose uri string comes in the extra "images", and
 * shares it through a chooser.
 */
public class ShareActivity extends AppCompatActivity {

    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imageUri = Uri.parse(getIntent().getStringExtra("images"));
        ImageView imageView = findViewById(R.id.share_image);
        imageView.setImageURI(imageUri);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Gives the chosen app read access to the uri carried by this intent, which a
                // content uri needs when the receiver holds no permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Wrapping in a chooser makes the user pick a target on every share rather than
                // going to a default app; the string is the chooser's title.
                startActivity(Intent.createChooser(shareIntent, "Fire Text Photo Editor"));
            }
        });
    }
}
