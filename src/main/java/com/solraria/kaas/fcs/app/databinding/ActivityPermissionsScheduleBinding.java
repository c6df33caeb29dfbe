/*
 * Binds the activity_permissions_schedule layout, eleven views below a ConstraintLayout root, to
 * an object with one public final field for each view. inflate inflates without attaching, adds
 * the root to parent by hand when asked, and then calls bind. bind checks the IDs in a fixed order
 * and throws a NullPointerException naming the first one not found. When all are present, it casts
 * the root and passes every view to the private constructor. The schedule spinner, the temporary
 * and recurring sub-layouts, and the start and end date and time texts all come from the same
 * tree.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class ActivityPermissionsScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endDateTemporaryTextView;

  @NonNull
  public final TextView endTimeTemporaryTextView;

  @NonNull
  public final TextView infoTextView;

  /**
   * Itself a ConstraintLayout found below the root, so it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout permissionsScheduleLayout;

  @NonNull
  public final Spinner permissionsScheduleSpinner;

  @NonNull
  public final ConstraintLayout recurringLayout;

  @NonNull
  public final TextView startDateTemporaryTextView;

  @NonNull
  public final TextView startTimeTemporaryTextView;

  /**
   * Both temporary start and end controls are typed as LinearLayout, so callers get only View and
   * LinearLayout methods on them.
   */
  @NonNull
  public final LinearLayout temporaryEndButton;

  @NonNull
  public final ConstraintLayout temporaryLayout;

  @NonNull
  public final LinearLayout temporaryStartButton;

  /**
   * Private, so the only way to get an instance is through bind after all eleven lookups succeed.
   */
  private ActivityPermissionsScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endDateTemporaryTextView, @NonNull TextView endTimeTemporaryTextView,
      @NonNull TextView infoTextView, @NonNull ConstraintLayout permissionsScheduleLayout,
      @NonNull Spinner permissionsScheduleSpinner, @NonNull ConstraintLayout recurringLayout,
      @NonNull TextView startDateTemporaryTextView, @NonNull TextView startTimeTemporaryTextView,
      @NonNull LinearLayout temporaryEndButton, @NonNull ConstraintLayout temporaryLayout,
      @NonNull LinearLayout temporaryStartButton) {
    this.rootView = rootView;
    this.endDateTemporaryTextView = endDateTemporaryTextView;
    this.endTimeTemporaryTextView = endTimeTemporaryTextView;
    this.infoTextView = infoTextView;
    this.permissionsScheduleLayout = permissionsScheduleLayout;
    this.permissionsScheduleSpinner = permissionsScheduleSpinner;
    this.recurringLayout = recurringLayout;
    this.startDateTemporaryTextView = startDateTemporaryTextView;
    this.startTimeTemporaryTextView = startTimeTemporaryTextView;
    this.temporaryEndButton = temporaryEndButton;
    this.temporaryLayout = temporaryLayout;
    this.temporaryStartButton = temporaryStartButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, for callers that add the root to a window or container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off even when requested: with it on, inflate returns parent rather than the
    // layout root, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_permissions_schedule, parent, false);
    // True requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsScheduleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Reported IDs follow this order. With both infoTextView and temporaryLayout absent, the error
    // names infoTextView.
    missingId: {
      id = R.id.endDateTemporaryTextView;
      TextView endDateTemporaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDateTemporaryTextView == null) {
        break missingId;
      }

      id = R.id.endTimeTemporaryTextView;
      TextView endTimeTemporaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTemporaryTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.permissionsScheduleLayout;
      ConstraintLayout permissionsScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsScheduleLayout == null) {
        break missingId;
      }

      id = R.id.permissionsScheduleSpinner;
      // findChildViewById is generic, so the cast to Spinner happens at this assignment. A view
      // with this ID but of another type throws ClassCastException here, before the null check.
      Spinner permissionsScheduleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (permissionsScheduleSpinner == null) {
        break missingId;
      }

      id = R.id.recurringLayout;
      ConstraintLayout recurringLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringLayout == null) {
        break missingId;
      }

      id = R.id.startDateTemporaryTextView;
      TextView startDateTemporaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDateTemporaryTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTemporaryTextView;
      TextView startTimeTemporaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTemporaryTextView == null) {
        break missingId;
      }

      id = R.id.temporaryEndButton;
      LinearLayout temporaryEndButton = ViewBindings.findChildViewById(rootView, id);
      if (temporaryEndButton == null) {
        break missingId;
      }

      id = R.id.temporaryLayout;
      ConstraintLayout temporaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (temporaryLayout == null) {
        break missingId;
      }

      id = R.id.temporaryStartButton;
      LinearLayout temporaryStartButton = ViewBindings.findChildViewById(rootView, id);
      if (temporaryStartButton == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast of the root to ConstraintLayout is
      // applied only at this point.
      return new ActivityPermissionsScheduleBinding((ConstraintLayout) rootView,
          endDateTemporaryTextView, endTimeTemporaryTextView, infoTextView,
          permissionsScheduleLayout, permissionsScheduleSpinner, recurringLayout,
          startDateTemporaryTextView, startTimeTemporaryTextView, temporaryEndButton,
          temporaryLayout, temporaryStartButton);
    }
    // id holds the first ID not found, e.g.
    // "com.solraria.kaas.fcs.app:id/endDateTemporaryTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // If only temporaryStartButton is absent, the message is "Missing required view with ID:
    // com.solraria.kaas.fcs.app:id/temporaryStartButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
