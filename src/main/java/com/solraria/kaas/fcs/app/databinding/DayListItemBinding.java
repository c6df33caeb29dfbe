/*
 * Binds one day list row: a ConstraintLayout containing a day label and an arrow image button.
 * inflate creates the row and passes its root to bind, which finds both views by id, in the order
 * arrowButton then dayTextView. A missing view ends in an exception naming its resource id instead
 * of a binding with null fields.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class DayListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton arrowButton;

  @NonNull
  public final TextView dayTextView;

  private DayListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton arrowButton,
      @NonNull TextView dayTextView) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.dayTextView = dayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row root because attach is false; addView attaches it afterwards
    // and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.day_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup skips the constructor and reaches the throw, with id holding the missing
    // view's id.
    missingId: {
      id = R.id.arrowButton;
      ImageButton arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      // The cast assumes the row's root view is a ConstraintLayout.
      return new DayListItemBinding((ConstraintLayout) rootView, arrowButton, dayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
