/*
 * Downloads one picture from the URL in the starting intent, shows it in a ZoomImageView and
 * writes it to the app's external pictures folder on demand. init fetches and decodes on the io
 * scheduler and hands the bitmap to the main thread, which keeps it in mBitmap. onViewClicked
 * saves only that kept bitmap, so it refuses until a download has succeeded.
 */
package com.elnora.ydp.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.ckr.common.util.ToastUtil;
import com.elnora.ydp.AppActivity;
import com.elnora.ydp.R;
import com.elnora.ydp.widget.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A picture of the page, to zoom and to save into the app's pictures folder.
 */
public class ImageDisplayActivity extends AppActivity {
    private static final String EXTRA_URL = "url";

    ZoomImageView imageView;
    private Bitmap mBitmap;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, ImageDisplayActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_display;
    }

    @Override
    protected void init() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A stream that BitmapFactory cannot decode yields null, which RxJava 2 turns into an
        // error, so the error toast shows and mBitmap stays null.
        Observable.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            mBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }, e -> ToastUtil.toast(e.getMessage()));
    }

    public void onViewClicked(View view) {
        if (mBitmap == null) {
            ToastUtil.toast(R.string.no_picture);
            return;
        }
        // The current time in milliseconds names each file, so repeated saves add files instead of
        // replacing one; PNG is lossless, so the quality of 100 has no effect.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtil.toast(getString(R.string.picture_saved, file.getPath()));
        } catch (IOException e) {
            ToastUtil.toast(e.getMessage());
        }
    }
}
