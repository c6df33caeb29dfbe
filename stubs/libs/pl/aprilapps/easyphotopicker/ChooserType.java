// Stand-in for EasyImage's ChooserType (pl.aprilapps:easyimage, not served): the chooser kinds the app asks for.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
