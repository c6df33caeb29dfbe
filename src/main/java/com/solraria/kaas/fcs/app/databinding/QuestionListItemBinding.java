/*
 * Binds a row layout under a ConstraintLayout root: bind resolves seven children by id in a fixed
 * order and hands them, with the root, to the private constructor. Callers then read the question
 * and answer texts, their short forms, the two sub-layouts and the separator through public
 * fields. Any child missing from the inflated layout aborts binding with an exception that names
 * its resource id.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class QuestionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is non-null once the constructor runs, because bind constructs only after all
   * seven lookups succeed.
   */
  @NonNull
  public final ConstraintLayout answerLayout;

  @NonNull
  public final TextView answerShortTextView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final ConstraintLayout questionLayout;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup without a
   * narrower cast.
   */
  @NonNull
  public final View questionSeparatorView;

  @NonNull
  public final TextView questionShortTextView;

  @NonNull
  public final TextView questionTextView;

  private QuestionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerLayout, @NonNull TextView answerShortTextView,
      @NonNull TextView answerTextView, @NonNull ConstraintLayout questionLayout,
      @NonNull View questionSeparatorView, @NonNull TextView questionShortTextView,
      @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.answerShortTextView = answerShortTextView;
    this.answerTextView = answerTextView;
    this.questionLayout = questionLayout;
    this.questionSeparatorView = questionSeparatorView;
    this.questionShortTextView = questionShortTextView;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the view joins parent through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run answerLayout, answerShortTextView, answerTextView, questionLayout,
    // questionSeparatorView, questionShortTextView, questionTextView, and id always holds the
    // latest one. For example, if answerTextView and questionTextView are both absent, the break
    // happens at answerTextView and only that id is reported.
    missingId: {
      id = R.id.answerLayout;
      ConstraintLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerShortTextView;
      TextView answerShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerShortTextView == null) {
        break missingId;
      }

      id = R.id.answerTextView;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionSeparatorView;
      View questionSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (questionSeparatorView == null) {
        break missingId;
      }

      id = R.id.questionShortTextView;
      TextView questionShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionShortTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type surfaces as ClassCastException
      // only when every child exists.
      return new QuestionListItemBinding((ConstraintLayout) rootView, answerLayout,
          answerShortTextView, answerTextView, questionLayout, questionSeparatorView,
          questionShortTextView, questionTextView);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
