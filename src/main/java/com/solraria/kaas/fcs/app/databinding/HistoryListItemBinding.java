/*
 * Binds one history list row. inflate loads the row layout, and bind resolves the command icon,
 * date, driver image, driver container, driver name and letter views in that order. The binding is
 * built only when all six exist. The first missing id stops the search and is named in a
 * NullPointerException, so the views after it are never looked up. The row's root is kept as a
 * ConstraintLayout and returned by getRoot.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commandTypeImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ShapeableImageView driverImageView;

  @NonNull
  public final ConstraintLayout driverLayout;

  @NonNull
  public final TextView driverNameTextView;

  @NonNull
  public final TextView letterTextView;

  private HistoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commandTypeImageView, @NonNull TextView dateTextView,
      @NonNull ShapeableImageView driverImageView, @NonNull ConstraintLayout driverLayout,
      @NonNull TextView driverNameTextView, @NonNull TextView letterTextView) {
    this.rootView = rootView;
    this.commandTypeImageView = commandTypeImageView;
    this.dateTextView = dateTextView;
    this.driverImageView = driverImageView;
    this.driverLayout = driverLayout;
    this.driverNameTextView = driverNameTextView;
    this.letterTextView = letterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent: the row is inflated detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the row itself so bind can search its children.
    // attachToParent then adds the row to the parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call and falls through to the error path
    // below.
    missingId: {
      id = R.id.commandTypeImageView;
      ImageView commandTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (commandTypeImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.driverImageView;
      ShapeableImageView driverImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverImageView == null) {
        break missingId;
      }

      id = R.id.driverLayout;
      ConstraintLayout driverLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.driverNameTextView;
      TextView driverNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextView == null) {
        break missingId;
      }

      id = R.id.letterTextView;
      TextView letterTextView = ViewBindings.findChildViewById(rootView, id);
      if (letterTextView == null) {
        break missingId;
      }

      // The cast assumes the row layout's top-level element is a ConstraintLayout; any other root
      // type fails here with ClassCastException.
      return new HistoryListItemBinding((ConstraintLayout) rootView, commandTypeImageView,
          dateTextView, driverImageView, driverLayout, driverNameTextView, letterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, by its resource name, even if later views are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
