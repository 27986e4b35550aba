// Stand-in for the image cropper library (com.theartofdev.edmodo:android-image-cropper), which no
// registry serves: only what UserProfile uses.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** Whether the crop guidelines show; this crop has no frame to draw them on. */
    public enum Guidelines {
        ON
    }
}
