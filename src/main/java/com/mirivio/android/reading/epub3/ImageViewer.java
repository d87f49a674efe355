/*
 * Shows one image full screen in a zoomable view, first displaying a loading layout while the
 * bitmap is fetched. The intent's data URI picks the source: with a URI, loadFromData fetches it
 * from the web or from a local file; without one, loadFromConfig builds ImageConfig objects from
 * intent extras and can show a placeholder image first. Every load is an RxJava Single kept in
 * mOnDestroyDisposable until onDestroy disposes it. Success hands the bitmap to setupZoomView,
 * which swaps the screen to the zoom view; failure goes to showErrorDialog.
 */
package com.mirivio.android.reading.epub3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.ZoomView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ImageViewer extends Activity {

    private static final String TAG = ImageViewer.class.getSimpleName();

    /**
     * Built in onCreate but only attached, inside zoomView, once a bitmap arrives.
     */
    ImageView imageView;
    ZoomView zoomView;
    ZoomView.OnTapListener onTapListener;
    /**
     * Belongs to the loading layout, so it can show a placeholder before zoomView replaces that
     * layout.
     */
    ImageView placeholderImageView;

    private final ImageProvider mImageProvider = Application.getAppComponent().imageProvider();
    /**
     * Holds each load subscription so that disposing it in onDestroy stops success or error
     * callbacks into a destroyed activity.
     */
    private final CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // zoomView and imageView stay detached until setupZoomView calls setContentView.
        zoomView = new ZoomView(this);
        zoomView.setGravity(Gravity.CENTER);
        imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);

        // Set the transitionName property for shared element transitions
        imageView.setTransitionName(getString(R.string.transition_name_cover_image));
        // The loading layout stays on screen until a load succeeds or an error dialog appears.
        setContentView(R.layout.imageviewer_loading_screen);

        // Tapping the zoomed image closes the viewer, reversing any shared-element transition that
        // opened it.
        onTapListener = () -> {
            ActivityCompat.finishAfterTransition(ImageViewer.this);
        };
        placeholderImageView = (ImageView) this.findViewById(R.id.placeholder_image);

        Uri imageURI = getIntent().getData();
        // Without a data URI the caller describes the image by id and image types in extras.
        if (imageURI == null) {
            loadFromConfig();
        } else {
            loadFromData(imageURI);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mOnDestroyDisposable.dispose();
    }

    private void loadFromConfig() {
        String imageId = getIntent().getStringExtra("INTENT_PARAM_IMAGE_ID");
        ImageType placeholderType = (ImageType) getIntent().getSerializableExtra("INTENT_PARAM_PLACEHOLDER_IMAGE_TYPE");
        ImageType imageType = (ImageType) getIntent().getSerializableExtra("INTENT_PARAM_IMAGE_TYPE");
        // Sideloaded images are read from a local save path instead of a request URL.
        boolean sideloaded = getIntent().getBooleanExtra("INTENT_PARAM_SIDELOADED", false);

        ImageConfigFactory factory = Application.getAppComponent().imageConfigFactory();
        ImageConfig imageConfig = factory.create(imageId, imageType);

        // With no placeholder type only the full image is fetched, and any failure goes straight
        // to the error dialog.
        if (placeholderType == null) {
            mOnDestroyDisposable.add(save(imageConfig, sideloaded)
                    .subscribe(this::setupZoomView, this::showErrorDialog));
        } else {
            // Show the placeholder first, then fall back to it if the full image fails
            ImageConfig placeholderImageConfig = factory.create(imageId, placeholderType);
            // flatMap runs only if the placeholder loads, so a placeholder failure skips the full
            // image and shows the error dialog; if the full image then fails, onErrorReturn passes
            // the placeholder bitmap on to setupZoomView.
            mOnDestroyDisposable.add(loadInto(placeholderImageConfig, placeholderImageView, sideloaded)
                    .flatMap(bitmap ->
                        save(imageConfig, sideloaded)
                            .onErrorReturn(error -> bitmap)
                    )
                    .subscribe(this::setupZoomView, this::showErrorDialog));
        }
    }

    private void loadFromData(Uri imageURI) {
        String uriString = imageURI.toString();
        // The prefix test also matches https URIs; everything else is treated as a local file.
        if (uriString.startsWith("http")) {
            mOnDestroyDisposable.add(mImageProvider.start(uriString)
                    .save()
                    .map(BitmapWrapper::unwrap)
                    .subscribe(this::setupZoomView, this::showErrorDialog));
        } else {
            File file = new File(imageURI.getPath());
            mOnDestroyDisposable.add(mImageProvider.start(file)
                    .save()
                    .map(BitmapWrapper::unwrap)
                    .subscribe(this::setupZoomView, this::showErrorDialog));
        }
    }

    /**
     * Fetches the image as a bitmap through the provider's save chain without binding it to any
     * view, reading from ImageDirectory's save path when sideloaded and from the config's request
     * URL otherwise.
     */
    private Single<Bitmap> save(ImageConfig imageConfig, boolean sideloaded) {
        ImageDirectory imageDirectory = Application.getAppComponent().imageDirectory();

        return sideloaded ?
                mImageProvider.start(new File(imageDirectory.getImageSavePath(imageConfig)))
                    .save()
                    .map(BitmapWrapper::unwrap) :
                mImageProvider.start(imageConfig.getImageRequestURL())
                    .save()
                    .map(BitmapWrapper::unwrap);
    }

    private void showErrorDialog(Throwable throwable) {
        Log.e(TAG, "Error getting bitmap", throwable);

        // The dialog depends on connectivity: offline gets the connection error dialog, otherwise
        // a generic one.
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getConnectionErrorDialog(this,null, true)
                    .show(this);
        } else {
            DialogFactory.getGenericErrorDialog(this, true)
                    .show(this);
        }
    }

    /**
     * Picks its source the same way as save, but passes target to the provider's load step before
     * unwrapping the emitted bitmap.
     */
    private Single<Bitmap> loadInto(ImageConfig imageConfig, ImageView target, boolean sideloaded) {
        ImageDirectory imageDirectory = Application.getAppComponent().imageDirectory();

        return sideloaded ?
                mImageProvider.start(new File(imageDirectory.getImageSavePath(imageConfig)))
                    .load(target)
                    .map(BitmapWrapper::unwrap) :
                mImageProvider.start(imageConfig.getImageRequestURL())
                    .load(target)
                    .map(BitmapWrapper::unwrap);
    }

    private void setupZoomView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        zoomView.setContentView(imageView);
        zoomView.setOnTapListener(onTapListener);
        // Only when the caller asks for it is the starting zoom computed from the display size.
        if (getIntent().getBooleanExtra("INTENT_PARAM_SCALE_TO_FIT", false)) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            float fitToScreenScale = Application.getAppComponent().imageHelper().getScaleToFit(bitmap.getWidth(), bitmap.getHeight(), size.x, size.y);
            // Math.max keeps the starting scale at 1.0 or more: a fit scale of 2.5 starts zoomed
            // to 2.5, while 0.4 starts at 1.0.
            zoomView.setScaleFromCenter(Math.max(1.0f, fitToScreenScale), bitmap.getWidth(), bitmap.getHeight());
        }
        // Replaces the loading layout with the zoom view.
        setContentView(zoomView);
    }
}
