/*
 * Exposes the loading screen's progress bar and message text through typed fields. inflate loads
 * the layout, and bind looks up both views by id, raising a NullPointerException that names the
 * first one missing.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingImageView;

  @NonNull
  public final TextView loadingMessageTextView;

  private LoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingImageView, @NonNull TextView loadingMessageTextView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
    this.loadingMessageTextView = loadingMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own top view. A true attachToParent then adds it
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup so the error path knows which view was
    // missing.
    missingId: {
      id = R.id.loadingImageView;
      ProgressBar loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingMessageTextView;
      TextView loadingMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessageTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new LoadingLayoutBinding((ConstraintLayout) rootView, loadingImageView,
          loadingMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
