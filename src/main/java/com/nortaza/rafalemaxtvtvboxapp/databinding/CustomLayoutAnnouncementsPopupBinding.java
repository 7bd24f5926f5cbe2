/*
 * Wraps the custom_layout_announcements_popup layout in a binding that holds its root
 * ConstraintLayout and sixteen descendant views: two TextViews, eight plain Views, four
 * Guidelines, a DpadRecyclerView and a ShimmerFrameLayout from the Shimmer library. inflate
 * creates the hierarchy and passes it to bind, which resolves all sixteen ids in declaration order
 * and stops at the first one it cannot find. Only when every lookup succeeds does bind call the
 * private constructor, so a binding object never carries a null field.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nortaza.rafalemaxtvtvboxapp.R;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

public final class CustomLayoutAnnouncementsPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnViewAll;

  @NonNull
  public final TextView emptyAnnouncements;

  /**
   * The eight emptyView fields are typed as plain View, so bind accepts any view class under these
   * ids; each must still exist, or binding fails.
   */
  @NonNull
  public final View emptyView1;

  @NonNull
  public final View emptyView11;

  @NonNull
  public final View emptyView111;

  @NonNull
  public final View emptyView1111;

  @NonNull
  public final View emptyView2;

  @NonNull
  public final View emptyView22;

  @NonNull
  public final View emptyView222;

  @NonNull
  public final View emptyView2222;

  /**
   * The four Guideline fields are required like every other field: a layout without one of these
   * ids cannot be bound, even if no caller reads the field.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Resolved from R.id.rv_announcements; a view under that id that is not a DpadRecyclerView
   * throws ClassCastException during bind.
   */
  @NonNull
  public final DpadRecyclerView rvAnnouncements;

  /**
   * Typed as the Shimmer library's ShimmerFrameLayout, so the view under shimmer_layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Takes the root and all sixteen views positionally; the argument order must match the order of
   * the field assignments, because several parameters share the type View or Guideline and a swap
   * would still compile.
   */
  private CustomLayoutAnnouncementsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnViewAll, @NonNull TextView emptyAnnouncements,
      @NonNull View emptyView1, @NonNull View emptyView11, @NonNull View emptyView111,
      @NonNull View emptyView1111, @NonNull View emptyView2, @NonNull View emptyView22,
      @NonNull View emptyView222, @NonNull View emptyView2222, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull DpadRecyclerView rvAnnouncements,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.btnViewAll = btnViewAll;
    this.emptyAnnouncements = emptyAnnouncements;
    this.emptyView1 = emptyView1;
    this.emptyView11 = emptyView11;
    this.emptyView111 = emptyView111;
    this.emptyView1111 = emptyView1111;
    this.emptyView2 = emptyView2;
    this.emptyView22 = emptyView22;
    this.emptyView222 = emptyView222;
    this.emptyView2222 = emptyView2222;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.rvAnnouncements = rvAnnouncements;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutAnnouncementsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot() to a container or dialog
    // before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutAnnouncementsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added to parent only when attachToParent
    // is true. That keeps a single code path for both cases while still letting a non-null parent
    // shape the layout parameters.
    View root = inflater.inflate(R.layout.custom_layout_announcements_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutAnnouncementsPopupBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen checks share one exit: each null result breaks to the throw, where id still holds
    // the id being looked up. If empty_view_22 is the first absent view, the nine lookups before
    // it succeed, the tenth breaks, and the message names empty_view_22.
    missingId: {
      id = R.id.btn_view_all;
      TextView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.empty_announcements;
      TextView emptyAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnnouncements == null) {
        break missingId;
      }

      // The empty views are checked pairwise by name: the 1 series first and then the 2 series,
      // each in order of name length.
      id = R.id.empty_view_1;
      View emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.empty_view_11;
      View emptyView11 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView11 == null) {
        break missingId;
      }

      id = R.id.empty_view_111;
      View emptyView111 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView111 == null) {
        break missingId;
      }

      id = R.id.empty_view_1111;
      View emptyView1111 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1111 == null) {
        break missingId;
      }

      id = R.id.empty_view_2;
      View emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      id = R.id.empty_view_22;
      View emptyView22 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView22 == null) {
        break missingId;
      }

      id = R.id.empty_view_222;
      View emptyView222 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView222 == null) {
        break missingId;
      }

      id = R.id.empty_view_2222;
      View emptyView2222 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2222 == null) {
        break missingId;
      }

      // Guidelines are looked up bottom, end, start, top, which is alphabetical; when several are
      // missing, that order decides which one the error reports.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.rv_announcements;
      DpadRecyclerView rvAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncements == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null; the cast also requires the
      // layout's root element to be a ConstraintLayout.
      return new CustomLayoutAnnouncementsPopupBinding((ConstraintLayout) rootView, btnViewAll,
          emptyAnnouncements, emptyView1, emptyView11, emptyView111, emptyView1111, emptyView2,
          emptyView22, emptyView222, emptyView2222, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop, rvAnnouncements, shimmerLayout);
    }
    // getResourceName converts the numeric id into its resource name, so the thrown message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
