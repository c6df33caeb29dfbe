/*
 * Binds the add-driver screen's layout to typed view references. inflate builds the view tree from
 * R.layout.activity_add_driver and hands the root to bind. bind looks up five required children by
 * ID and returns an object holding them together with the ConstraintLayout root. bind can also be
 * called on a view tree that was inflated elsewhere, and a missing child stops the lookup with a
 * NullPointerException naming that view's resource.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

public final class ActivityAddDriverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addDriverButton;

  @NonNull
  public final RecyclerView driversListView;

  @NonNull
  public final RecyclerViewFastScroller fastScroller;

  @NonNull
  public final TextInputEditText searchDriverEditText;

  @NonNull
  public final TextInputLayout searchDriverInputLayout;

  private ActivityAddDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addDriverButton, @NonNull RecyclerView driversListView,
      @NonNull RecyclerViewFastScroller fastScroller,
      @NonNull TextInputEditText searchDriverEditText,
      @NonNull TextInputLayout searchDriverInputLayout) {
    this.rootView = rootView;
    this.addDriverButton = addDriverButton;
    this.driversListView = driversListView;
    this.fastScroller = fastScroller;
    this.searchDriverEditText = searchDriverEditText;
    this.searchDriverInputLayout = searchDriverInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching is done by hand below.
    // For that reason, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDriverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so after a break, id still holds the ID of the
    // first view not found. Lookups run in the order shown, and only that first missing view is
    // reported.
    missingId: {
      id = R.id.addDriverButton;
      Button addDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (addDriverButton == null) {
        break missingId;
      }

      id = R.id.driversListView;
      RecyclerView driversListView = ViewBindings.findChildViewById(rootView, id);
      if (driversListView == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      RecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.searchDriverEditText;
      TextInputEditText searchDriverEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchDriverEditText == null) {
        break missingId;
      }

      id = R.id.searchDriverInputLayout;
      TextInputLayout searchDriverInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDriverInputLayout == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddDriverBinding((ConstraintLayout) rootView, addDriverButton,
          driversListView, fastScroller, searchDriverEditText, searchDriverInputLayout);
    }
    // For example, if driversListView is absent, id is R.id.driversListView, and the message ends
    // with that resource's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
