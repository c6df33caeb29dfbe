/*
 * Wraps a layout whose entire content is a single ImageView. There are no child lookups; bind only
 * checks that a root was given before casting it.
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

public final class LoginActivityLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LoginActivityLogoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityLogoBinding bind(@NonNull View rootView) {
    // Checks for null explicitly because there is no child lookup that would otherwise report a
    // missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new LoginActivityLogoBinding((ImageView) rootView);
  }
}
