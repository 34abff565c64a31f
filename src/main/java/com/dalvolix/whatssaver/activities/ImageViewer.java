/*
 * Full-screen viewer for one image: it shows the picture at the URI in the launching intent's data
 * and lets the user move it by touch. Other extras the caller puts on the intent, such as a name
 * or path, are not read here.
 */
package com.dalvolix.whatssaver.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolix.whatssaver.R;

import app.status.saver.touch.ImageTouchListener;

public class ImageViewer extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        ImageView mImageView = findViewById(R.id.imageView);
        mImageView.setImageURI(uri);
        // The three true flags are passed unchanged to the touch handler, which takes the
        // ImageView it should transform.
        mImageView.setOnTouchListener(new ImageTouchListener(mImageView, true, true, true));
    }
}
