// Stand-in for the image cropper library (com.theartofdev.edmodo:android-image-cropper), which no
// registry serves: only what UserProfile uses. The user picks an image, it is cropped around its
// centre to the asked aspect ratio and saved as a JPEG file, whose file Uri is the result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra("uri"),
                (Exception) data.getSerializableExtra("error"));
    }

    public static final class ActivityBuilder {
        private int aspectRatioX = 1, aspectRatioY = 1;

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra("aspectRatioX", aspectRatioX).putExtra("aspectRatioY", aspectRatioY),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /** Asks for an image, then crops and saves it. */
    public static class CropImageActivity extends Activity {
        private static final int PICK_IMAGE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                setResult(RESULT_CANCELED);
            } else {
                try {
                    setResult(RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(crop(data.getData()))));
                } catch (Exception e) {
                    setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
                }
            }
            finish();
        }

        private File crop(Uri source) throws Exception {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) throw new IllegalArgumentException("Not an image: " + source);
            int ratioX = getIntent().getIntExtra("aspectRatioX", 1), ratioY = getIntent().getIntExtra("aspectRatioY", 1);
            int width = Math.min(image.getWidth(), image.getHeight() * ratioX / ratioY);
            int height = width * ratioY / ratioX;
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        }
    }
}
