/*
 * Holds typed references to the views of the driver_layout resource, so callers reach them without
 * repeated lookups. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up each required child by ID and builds an instance only when every lookup succeeds; the first
 * missing child aborts with a NullPointerException naming that ID. The root must be a
 * LinearLayout, because bind casts it and reuses it as driverLayout. All fields are final and set
 * once by the private constructor.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; with a private
 * constructor, bind is the only way an instance is made.
 */
public final class DriverLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allRightsTextView;

  @NonNull
  public final ShapeableImageView driverImageView;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final ImageView enableStartRightImageView;

  @NonNull
  public final ImageView hatchRightImageView;

  @NonNull
  public final TextView letterTextView;

  @NonNull
  public final ImageView locationRightImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView remoteStartRightImageView;

  @NonNull
  public final LinearLayout rightsLayout;

  @NonNull
  public final ImageView trunkRightImageView;

  @NonNull
  public final ImageView unlockRightImageView;

  /**
   * Private, so every instance comes from bind after each child was found non-null; the arguments
   * are stored as given.
   */
  private DriverLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView allRightsTextView,
      @NonNull ShapeableImageView driverImageView, @NonNull LinearLayout driverLayout,
      @NonNull ImageView enableStartRightImageView, @NonNull ImageView hatchRightImageView,
      @NonNull TextView letterTextView, @NonNull ImageView locationRightImageView,
      @NonNull TextView nameTextView, @NonNull ImageView remoteStartRightImageView,
      @NonNull LinearLayout rightsLayout, @NonNull ImageView trunkRightImageView,
      @NonNull ImageView unlockRightImageView) {
    this.rootView = rootView;
    this.allRightsTextView = allRightsTextView;
    this.driverImageView = driverImageView;
    this.driverLayout = driverLayout;
    this.enableStartRightImageView = enableStartRightImageView;
    this.hatchRightImageView = hatchRightImageView;
    this.letterTextView = letterTextView;
    this.locationRightImageView = locationRightImageView;
    this.nameTextView = nameTextView;
    this.remoteStartRightImageView = remoteStartRightImageView;
    this.rightsLayout = rightsLayout;
    this.trunkRightImageView = trunkRightImageView;
    this.unlockRightImageView = unlockRightImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent-specific layout parameters are built
    // and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so attaching is done by addView below; the parent is
    // still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.driver_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here, so a parent is
      // required in that case.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DriverLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up so the failure path can report which child was
    // missing.
    int id;
    // Labelled block: every failed lookup breaks out to the throw after it, skipping the
    // constructor, while full success returns from inside.
    missingId: {
      id = R.id.allRightsTextView;
      // findChildViewById searches below the root, not the root itself; null means no descendant
      // carries this ID.
      TextView allRightsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allRightsTextView == null) {
        break missingId;
      }

      id = R.id.driverImageView;
      ShapeableImageView driverImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverImageView == null) {
        break missingId;
      }

      // driverLayout is the root itself, so it is cast instead of looked up; a root of another
      // type fails here with ClassCastException rather than the missing-ID error.
      LinearLayout driverLayout = (LinearLayout) rootView;

      id = R.id.enableStartRightImageView;
      ImageView enableStartRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (enableStartRightImageView == null) {
        break missingId;
      }

      id = R.id.hatchRightImageView;
      ImageView hatchRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (hatchRightImageView == null) {
        break missingId;
      }

      id = R.id.letterTextView;
      TextView letterTextView = ViewBindings.findChildViewById(rootView, id);
      if (letterTextView == null) {
        break missingId;
      }

      id = R.id.locationRightImageView;
      ImageView locationRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationRightImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.remoteStartRightImageView;
      ImageView remoteStartRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (remoteStartRightImageView == null) {
        break missingId;
      }

      id = R.id.rightsLayout;
      LinearLayout rightsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightsLayout == null) {
        break missingId;
      }

      id = R.id.trunkRightImageView;
      ImageView trunkRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (trunkRightImageView == null) {
        break missingId;
      }

      id = R.id.unlockRightImageView;
      ImageView unlockRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockRightImageView == null) {
        break missingId;
      }

      return new DriverLayoutBinding((LinearLayout) rootView, allRightsTextView, driverImageView,
          driverLayout, enableStartRightImageView, hatchRightImageView, letterTextView,
          locationRightImageView, nameTextView, remoteStartRightImageView, rightsLayout,
          trunkRightImageView, unlockRightImageView);
    }
    // Turns the numeric ID into its resource name, such as package:id/nameTextView, so the message
    // names the view; lookups run in declaration order, so only the first missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
