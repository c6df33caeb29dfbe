// Stand-in for EasyImage's MediaSource (pl.aprilapps:easyimage, not served): where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, CAMERA_IMAGE, CHOOSER
}
