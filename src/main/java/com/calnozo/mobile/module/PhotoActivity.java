/*
 * Shows one image full screen with pinch and zoom: initData loads the "image_url" extra through
 * Glide into the bound PhotoView, which a PhotoViewAttacher wraps. A tap on the photo or on the
 * title bar's back button closes the activity. mContentPv must be bound before initData runs.
 */
package com.calnozo.mobile.module;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.content_pv)
    PhotoView mContentPv;

    @Override
    protected void initData() {
        String imgUrl = getIntent().getStringExtra("image_url");
        // Held as a local so the Glide callback and the tap listener below share the one attacher
        // that handles zoom and pan on the view.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(mContentPv);
        Glide.with(this)
                .load(imgUrl)
                .into(new DrawableImageViewTarget(mContentPv) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        // Glide sets the drawable later and asynchronously, so update() makes the
                        // attacher refit its scaling to the size of the image that just arrived.
                        photoViewAttacher.update();
                    }
                });
        photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
    @OnClick({R.id.title_layout_back})
    void OnClick(View view)
    {
        // Only the back button is wired to this method, so every click it receives passes this
        // check.
        if(view.getId()==R.id.title_layout_back)
        {
            finish();
        }
    }
}
