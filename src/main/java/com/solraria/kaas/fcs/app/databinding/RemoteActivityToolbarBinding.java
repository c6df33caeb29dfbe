/*
 * Binds a toolbar layout under a ConstraintLayout root holding two images and a title text: bind
 * finds menuButton, refreshButton and titleTextView by id and bundles them with the root. bind can
 * also be used on its own for a view already inflated elsewhere, since it only needs the root
 * view.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class RemoteActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView titleTextView;

  private RemoteActivityToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuButton, @NonNull ImageView refreshButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.refreshButton = refreshButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only shapes layout parameters and the caller must add
    // the view itself.
    View root = inflater.inflate(R.layout.remote_activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go menuButton, refreshButton, titleTextView, and the first missing one is the one
    // named; a layout lacking both images reports menuButton.
    missingId: {
      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-ConstraintLayout root fails only here,
      // with ClassCastException.
      return new RemoteActivityToolbarBinding((ConstraintLayout) rootView, menuButton,
          refreshButton, titleTextView);
    }
    // The id left by the failed lookup is resolved to its resource name to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
