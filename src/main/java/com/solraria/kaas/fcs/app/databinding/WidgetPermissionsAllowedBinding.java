/*
 * Keeps direct references to the views of the widget_permissions_allowed layout, so callers can
 * reach its image and text views without repeated lookups. Both inflate overloads build the view
 * tree from the layout resource and pass it to bind. bind can also be called on a tree inflated
 * elsewhere: it finds each required child by id and hands them all to the private constructor. The
 * root of the tree must be a ConstraintLayout, and it serves as both getRoot() and
 * actionsAllowedLayout. Once built, the instance holds only final fields and does no further work.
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

public final class WidgetPermissionsAllowedBinding implements ViewBinding {
  /**
   * Same object as actionsAllowedLayout, because bind passes the cast root into both; it is kept
   * private and exposed through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id, since bind fills it with the root view itself. A layout change that moves
   * this id off the root would leave this field pointing at the root anyway.
   */
  @NonNull
  public final ConstraintLayout actionsAllowedLayout;

  @NonNull
  public final ImageView enableStartAllowedPermissionView;

  @NonNull
  public final TextView enableStartTextView;

  @NonNull
  public final ImageView hatchReleaseAllowedPermissionView;

  @NonNull
  public final TextView hatchReleaseTextView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final ImageView lockUnlockAllowedPermissionView;

  @NonNull
  public final ImageView remoteStartAllowedPermissionView;

  @NonNull
  public final ImageView trunkReleaseAllowedPermissionView;

  @NonNull
  public final TextView trunkReleaseTextView;

  @NonNull
  public final TextView txvOptionalCommand1;

  /**
   * Private, so instances come only from bind, which has already rejected null children. Every
   * argument is stored as given, with nothing copied or checked again.
   */
  private WidgetPermissionsAllowedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsAllowedLayout,
      @NonNull ImageView enableStartAllowedPermissionView, @NonNull TextView enableStartTextView,
      @NonNull ImageView hatchReleaseAllowedPermissionView,
      @NonNull TextView hatchReleaseTextView, @NonNull TextView lockTextView,
      @NonNull ImageView lockUnlockAllowedPermissionView,
      @NonNull ImageView remoteStartAllowedPermissionView,
      @NonNull ImageView trunkReleaseAllowedPermissionView,
      @NonNull TextView trunkReleaseTextView, @NonNull TextView txvOptionalCommand1) {
    this.rootView = rootView;
    this.actionsAllowedLayout = actionsAllowedLayout;
    this.enableStartAllowedPermissionView = enableStartAllowedPermissionView;
    this.enableStartTextView = enableStartTextView;
    this.hatchReleaseAllowedPermissionView = hatchReleaseAllowedPermissionView;
    this.hatchReleaseTextView = hatchReleaseTextView;
    this.lockTextView = lockTextView;
    this.lockUnlockAllowedPermissionView = lockUnlockAllowedPermissionView;
    this.remoteStartAllowedPermissionView = remoteStartAllowedPermissionView;
    this.trunkReleaseAllowedPermissionView = trunkReleaseAllowedPermissionView;
    this.trunkReleaseTextView = trunkReleaseTextView;
    this.txvOptionalCommand1 = txvOptionalCommand1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPermissionsAllowedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater derives no layout params from a parent, and the returned
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPermissionsAllowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by hand below, so that the layout's own root reaches bind
    // instead of the parent.
    View root = inflater.inflate(R.layout.widget_permissions_allowed, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPermissionsAllowedBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child id is checked.
      ConstraintLayout actionsAllowedLayout = (ConstraintLayout) rootView;

      // The ten children are checked in this fixed order, and the first absent one ends the
      // search. If several are missing, only the first in this order is reported.
      id = R.id.enableStartAllowedPermissionView;
      ImageView enableStartAllowedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (enableStartAllowedPermissionView == null) {
        break missingId;
      }

      id = R.id.enableStartTextView;
      TextView enableStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (enableStartTextView == null) {
        break missingId;
      }

      id = R.id.hatchReleaseAllowedPermissionView;
      ImageView hatchReleaseAllowedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (hatchReleaseAllowedPermissionView == null) {
        break missingId;
      }

      id = R.id.hatchReleaseTextView;
      TextView hatchReleaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (hatchReleaseTextView == null) {
        break missingId;
      }

      id = R.id.lockTextView;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.lockUnlockAllowedPermissionView;
      ImageView lockUnlockAllowedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockAllowedPermissionView == null) {
        break missingId;
      }

      id = R.id.remoteStartAllowedPermissionView;
      ImageView remoteStartAllowedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (remoteStartAllowedPermissionView == null) {
        break missingId;
      }

      id = R.id.trunkReleaseAllowedPermissionView;
      ImageView trunkReleaseAllowedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (trunkReleaseAllowedPermissionView == null) {
        break missingId;
      }

      id = R.id.trunkReleaseTextView;
      TextView trunkReleaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (trunkReleaseTextView == null) {
        break missingId;
      }

      id = R.id.txvOptionalCommand1;
      TextView txvOptionalCommand1 = ViewBindings.findChildViewById(rootView, id);
      if (txvOptionalCommand1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root goes in twice, as rootView and as
      // actionsAllowedLayout.
      return new WidgetPermissionsAllowedBinding((ConstraintLayout) rootView, actionsAllowedLayout,
          enableStartAllowedPermissionView, enableStartTextView,
          hatchReleaseAllowedPermissionView, hatchReleaseTextView, lockTextView,
          lockUnlockAllowedPermissionView, remoteStartAllowedPermissionView,
          trunkReleaseAllowedPermissionView, trunkReleaseTextView, txvOptionalCommand1);
    }
    // Example: if lockTextView is absent, id still holds R.id.lockTextView here, and
    // getResourceName returns a name of the form package:id/lockTextView, which ends the exception
    // message. The local String shares its name with the block label, which Java allows because
    // labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
