/*
 * Full-screen image viewer that builds one ImageView in code, with no layout file, and has Glide
 * load the path or URL passed as the picPath extra.
 */
package com.alrono.vip.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看大图：显示 extra "picPath" 的图片。
 */
public class ShowGroupInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the whole image visible at its own aspect ratio, scaled to fit the
        // screen.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        Glide.with(this).load(getIntent().getStringExtra("picPath")).into(imageView);
    }
}
