/*
 * Binds the two views of the activity_crop_image layout, an ImageView and a TransparentCircleView,
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind, which checks both
 * IDs in order before building the binding. A missing ID ends in a NullPointerException that names
 * it.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.solraria.kaas.fcs.app.core.ui.views.TransparentCircleView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TransparentCircleView transparentCircleView;

  /**
   * The constructor is private, so instances come only from bind, after both views have been
   * found.
   */
  private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TransparentCircleView transparentCircleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.transparentCircleView = transparentCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout root rather than parent. Attaching, if requested, is done
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If imageView is
    // absent, transparentCircleView is never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.transparentCircleView;
      // The result is assigned to the app's TransparentCircleView type, so a view of any other
      // class under this ID fails with a ClassCastException.
      TransparentCircleView transparentCircleView = ViewBindings.findChildViewById(rootView, id);
      if (transparentCircleView == null) {
        break missingId;
      }

      return new ActivityCropImageBinding((ConstraintLayout) rootView, imageView,
          transparentCircleView);
    }
    // Converts the remembered ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
