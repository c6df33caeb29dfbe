/*
 * Keeps direct references to the views of the widget_sharing_schedule layout: the date and time
 * text views, the start and end button containers, and the permanent, recurring and temporary
 * sections. The inflate overloads build the view tree and pass it to bind. bind finds eleven
 * children by id and gives them, with the root, to the private constructor. The root must be a
 * ConstraintLayout, and it is returned both by getRoot() and as scheduleLayout. After construction
 * the object only exposes these final references.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class WidgetSharingScheduleBinding implements ViewBinding {
  /**
   * Same instance as scheduleLayout, because bind casts the root once for that field and again for
   * this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endDateTemporaryTextView;

  @NonNull
  public final TextView endTimeTemporaryTextView;

  @NonNull
  public final ConstraintLayout permanentView;

  @NonNull
  public final ConstraintLayout recurringView;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  @NonNull
  public final TextView scheduleTextView;

  /**
   * Declared as a plain View, so bind accepts any view type under that id with no cast to a
   * narrower class.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView startDateTemporaryTextView;

  @NonNull
  public final TextView startTimeTemporaryTextView;

  @NonNull
  public final LinearLayout temporaryEndButton;

  @NonNull
  public final LinearLayout temporaryStartButton;

  @NonNull
  public final ConstraintLayout temporaryView;

  /**
   * Reached only through bind, after each child has been found non-null. Arguments are stored
   * unchanged.
   */
  private WidgetSharingScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endDateTemporaryTextView, @NonNull TextView endTimeTemporaryTextView,
      @NonNull ConstraintLayout permanentView, @NonNull ConstraintLayout recurringView,
      @NonNull ConstraintLayout scheduleLayout, @NonNull TextView scheduleTextView,
      @NonNull View separatorView, @NonNull TextView startDateTemporaryTextView,
      @NonNull TextView startTimeTemporaryTextView, @NonNull LinearLayout temporaryEndButton,
      @NonNull LinearLayout temporaryStartButton, @NonNull ConstraintLayout temporaryView) {
    this.rootView = rootView;
    this.endDateTemporaryTextView = endDateTemporaryTextView;
    this.endTimeTemporaryTextView = endTimeTemporaryTextView;
    this.permanentView = permanentView;
    this.recurringView = recurringView;
    this.scheduleLayout = scheduleLayout;
    this.scheduleTextView = scheduleTextView;
    this.separatorView = separatorView;
    this.startDateTemporaryTextView = startDateTemporaryTextView;
    this.startTimeTemporaryTextView = startTimeTemporaryTextView;
    this.temporaryEndButton = temporaryEndButton;
    this.temporaryStartButton = temporaryStartButton;
    this.temporaryView = temporaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSharingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a parent and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSharingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent. The parent still lets it create matching layout params, and addView below
    // performs the optional attachment.
    View root = inflater.inflate(R.layout.widget_sharing_schedule, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSharingScheduleBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing id. A layout lacking both
      // endDateTemporaryTextView and temporaryView reports only endDateTemporaryTextView.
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

      id = R.id.permanentView;
      ConstraintLayout permanentView = ViewBindings.findChildViewById(rootView, id);
      if (permanentView == null) {
        break missingId;
      }

      id = R.id.recurringView;
      ConstraintLayout recurringView = ViewBindings.findChildViewById(rootView, id);
      if (recurringView == null) {
        break missingId;
      }

      // Unlike a looked-up child, this is the root itself. The cast sits after four lookups, so a
      // wrong root type raises ClassCastException only if endDate, endTime, permanent and
      // recurring views were all found. Otherwise the missing-id exception comes first.
      ConstraintLayout scheduleLayout = (ConstraintLayout) rootView;

      id = R.id.scheduleTextView;
      TextView scheduleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTextView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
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

      id = R.id.temporaryStartButton;
      LinearLayout temporaryStartButton = ViewBindings.findChildViewById(rootView, id);
      if (temporaryStartButton == null) {
        break missingId;
      }

      id = R.id.temporaryView;
      ConstraintLayout temporaryView = ViewBindings.findChildViewById(rootView, id);
      if (temporaryView == null) {
        break missingId;
      }

      // Reached only when every one of the eleven lookups succeeded. The cast here yields the same
      // object already held in scheduleLayout.
      return new WidgetSharingScheduleBinding((ConstraintLayout) rootView,
          endDateTemporaryTextView, endTimeTemporaryTextView, permanentView, recurringView,
          scheduleLayout, scheduleTextView, separatorView, startDateTemporaryTextView,
          startTimeTemporaryTextView, temporaryEndButton, temporaryStartButton, temporaryView);
    }
    // id still holds the resource id that failed. Example: a missing separatorView yields a
    // message ending in a name of the form package:id/separatorView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
