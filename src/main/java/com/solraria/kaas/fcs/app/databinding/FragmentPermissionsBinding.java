/*
 * Binds the fragment_permissions layout: a revoke button, a ConstraintLayout and three included
 * sub-layouts that each get their own binding object. bind finds each child by ID. For an included
 * view, it passes the found view to that binding's own bind so the nested fields are resolved too.
 * The first missing ID here ends the search with a NullPointerException naming it. A nested bind
 * can throw on its own, so an error may name an ID inside a sub-layout rather than one of this
 * layout's IDs.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class FragmentPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding of an included layout rather than a plain view; reach the sub-layout's root and
   * children through its fields.
   */
  @NonNull
  public final WidgetPermissionScheduleBinding permissionScheduleLayout;

  @NonNull
  public final WidgetPermissionsAllowedBinding permissionView;

  @NonNull
  public final ConstraintLayout permissionsLayout;

  @NonNull
  public final Button revokeButton;

  @NonNull
  public final WidgetSharingScheduleBinding scheduleLayout;

  private FragmentPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetPermissionScheduleBinding permissionScheduleLayout,
      @NonNull WidgetPermissionsAllowedBinding permissionView,
      @NonNull ConstraintLayout permissionsLayout, @NonNull Button revokeButton,
      @NonNull WidgetSharingScheduleBinding scheduleLayout) {
    this.rootView = rootView;
    this.permissionScheduleLayout = permissionScheduleLayout;
    this.permissionView = permissionView;
    this.permissionsLayout = permissionsLayout;
    this.revokeButton = revokeButton;
    this.scheduleLayout = scheduleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.permissionScheduleLayout;
      // Looked up as a plain View because only its ID matters here; the nested bind below checks
      // its type and children.
      View permissionScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionScheduleLayout == null) {
        break missingId;
      }
      // Bound before the next lookup, so a sub-layout missing its own children throws from the
      // nested class before later IDs here are checked.
      WidgetPermissionScheduleBinding binding_permissionScheduleLayout = WidgetPermissionScheduleBinding.bind(permissionScheduleLayout);

      id = R.id.permissionView;
      View permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }
      WidgetPermissionsAllowedBinding binding_permissionView = WidgetPermissionsAllowedBinding.bind(permissionView);

      id = R.id.permissionsLayout;
      // Found by ID like the other children, so it is a ConstraintLayout inside the tree, distinct
      // from the root.
      ConstraintLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.revokeButton;
      Button revokeButton = ViewBindings.findChildViewById(rootView, id);
      if (revokeButton == null) {
        break missingId;
      }

      id = R.id.scheduleLayout;
      View scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }
      // Third and last nested bind; like the other two, it can throw from inside its own class.
      WidgetSharingScheduleBinding binding_scheduleLayout = WidgetSharingScheduleBinding.bind(scheduleLayout);

      // The root is cast to ConstraintLayout only after every child and nested binding has
      // succeeded.
      return new FragmentPermissionsBinding((ConstraintLayout) rootView,
          binding_permissionScheduleLayout, binding_permissionView, permissionsLayout, revokeButton,
          binding_scheduleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
