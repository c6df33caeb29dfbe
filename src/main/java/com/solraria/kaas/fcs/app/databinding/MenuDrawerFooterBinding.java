/*
 * Wraps a layout whose root is a single image: inflate builds the view, and bind wraps it so
 * callers reach the image through either getRoot() or the named field.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solraria.kaas.fcs.app.R;

public final class MenuDrawerFooterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, because the layout has no children to search; the field only gives
   * the image a named handle.
   */
  @NonNull
  public final ImageView continentalImageView;

  private MenuDrawerFooterBinding(@NonNull ImageView rootView,
      @NonNull ImageView continentalImageView) {
    this.rootView = rootView;
    this.continentalImageView = continentalImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters; the
    // view is added afterward only when attachToParent is set.
    View root = inflater.inflate(R.layout.menu_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDrawerFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView continentalImageView = (ImageView) rootView;

    return new MenuDrawerFooterBinding((ImageView) rootView, continentalImageView);
  }
}
