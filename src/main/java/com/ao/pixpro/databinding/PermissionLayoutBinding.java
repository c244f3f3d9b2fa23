/*
 * Gives typed access to the views of the permission_layout resource, so callers use fields instead
 * of repeated id lookups. An instance comes from one of the inflate overloads, which inflate the
 * layout and pass its root to bind, or from bind called directly on a tree already inflated from
 * that layout. bind resolves every required id under the root in a fixed sequence. It either
 * returns a binding with every field filled or throws an exception that names the first id it
 * could not find, so a constructed instance never holds a null field. The binding keeps no other
 * state: every field is final and is set once by the private constructor.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * The root is narrowed to LinearLayout rather than View because bind casts the view it receives to
 * that type before constructing the binding.
 */
public final class PermissionLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and reached through getRoot; it is the view handed to bind,
   * which is the layout's own root and not the parent passed to inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final TextView bottomTextViewUncheck;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View bottomViewSplit;

  /**
   * This HorizontalScrollView is found by content_scroll, while contentScrollView below is a
   * vertical ScrollView found by content_scrollView, so the two differ in type despite their
   * near-identical names.
   */
  @NonNull
  public final HorizontalScrollView contentScroll;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ConstraintLayout dateConstraint;

  @NonNull
  public final View dateView;

  /**
   * A second HorizontalScrollView, independent of contentScroll; nothing in this class links their
   * scroll positions.
   */
  @NonNull
  public final HorizontalScrollView headerScroll;

  @NonNull
  public final ConstraintLayout infoConstraint;

  @NonNull
  public final View infoView;

  @NonNull
  public final ConstraintLayout scrollViewConstraint;

  @NonNull
  public final ConstraintLayout tableConstraint;

  @NonNull
  public final LinearLayout tableContainer;

  /**
   * The lookup result is assigned to a TableLayout variable, so if the layout declared
   * table_layout as another widget type, bind would fail with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final TableLayout tableLayout;

  /**
   * The textviewContent fields follow the string order of their ids (1, 11, 12, 13, 16 to 19, 2,
   * 20 to 28, 3 to 7) rather than numeric order, and the constructor and bind keep that same
   * order.
   */
  @NonNull
  public final TextView textviewContent1;

  @NonNull
  public final TextView textviewContent11;

  @NonNull
  public final TextView textviewContent12;

  @NonNull
  public final TextView textviewContent13;

  @NonNull
  public final TextView textviewContent16;

  @NonNull
  public final TextView textviewContent17;

  @NonNull
  public final TextView textviewContent18;

  @NonNull
  public final TextView textviewContent19;

  @NonNull
  public final TextView textviewContent2;

  @NonNull
  public final TextView textviewContent20;

  @NonNull
  public final TextView textviewContent21;

  @NonNull
  public final TextView textviewContent22;

  @NonNull
  public final TextView textviewContent23;

  @NonNull
  public final TextView textviewContent24;

  @NonNull
  public final TextView textviewContent25;

  @NonNull
  public final TextView textviewContent26;

  @NonNull
  public final TextView textviewContent27;

  @NonNull
  public final TextView textviewContent28;

  @NonNull
  public final TextView textviewContent3;

  @NonNull
  public final TextView textviewContent4;

  @NonNull
  public final TextView textviewContent5;

  @NonNull
  public final TextView textviewContent6;

  @NonNull
  public final TextView textviewContent7;

  @NonNull
  public final ConstraintLayout titleConstraint;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleTextViewProduct;

  @NonNull
  public final View titleView;

  /**
   * Private, so instances come only from bind after it has checked every argument for null.
   * Arguments are positional and many share the TextView type, so a swapped pair in the call from
   * bind would still compile while binding fields to the wrong views.
   */
  private PermissionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomTextView, @NonNull TextView bottomTextViewUncheck,
      @NonNull View bottomView, @NonNull View bottomViewSplit,
      @NonNull HorizontalScrollView contentScroll, @NonNull ScrollView contentScrollView,
      @NonNull ConstraintLayout dateConstraint, @NonNull View dateView,
      @NonNull HorizontalScrollView headerScroll, @NonNull ConstraintLayout infoConstraint,
      @NonNull View infoView, @NonNull ConstraintLayout scrollViewConstraint,
      @NonNull ConstraintLayout tableConstraint, @NonNull LinearLayout tableContainer,
      @NonNull TableLayout tableLayout, @NonNull TextView textviewContent1,
      @NonNull TextView textviewContent11, @NonNull TextView textviewContent12,
      @NonNull TextView textviewContent13, @NonNull TextView textviewContent16,
      @NonNull TextView textviewContent17, @NonNull TextView textviewContent18,
      @NonNull TextView textviewContent19, @NonNull TextView textviewContent2,
      @NonNull TextView textviewContent20, @NonNull TextView textviewContent21,
      @NonNull TextView textviewContent22, @NonNull TextView textviewContent23,
      @NonNull TextView textviewContent24, @NonNull TextView textviewContent25,
      @NonNull TextView textviewContent26, @NonNull TextView textviewContent27,
      @NonNull TextView textviewContent28, @NonNull TextView textviewContent3,
      @NonNull TextView textviewContent4, @NonNull TextView textviewContent5,
      @NonNull TextView textviewContent6, @NonNull TextView textviewContent7,
      @NonNull ConstraintLayout titleConstraint, @NonNull TextView titleTextView,
      @NonNull TextView titleTextViewProduct, @NonNull View titleView) {
    // Plain assignments with no checks of their own; the non-null guarantee rests entirely on the
    // lookups in bind.
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.bottomTextViewUncheck = bottomTextViewUncheck;
    this.bottomView = bottomView;
    this.bottomViewSplit = bottomViewSplit;
    this.contentScroll = contentScroll;
    this.contentScrollView = contentScrollView;
    this.dateConstraint = dateConstraint;
    this.dateView = dateView;
    this.headerScroll = headerScroll;
    this.infoConstraint = infoConstraint;
    this.infoView = infoView;
    this.scrollViewConstraint = scrollViewConstraint;
    this.tableConstraint = tableConstraint;
    this.tableContainer = tableContainer;
    this.tableLayout = tableLayout;
    this.textviewContent1 = textviewContent1;
    this.textviewContent11 = textviewContent11;
    this.textviewContent12 = textviewContent12;
    this.textviewContent13 = textviewContent13;
    this.textviewContent16 = textviewContent16;
    this.textviewContent17 = textviewContent17;
    this.textviewContent18 = textviewContent18;
    this.textviewContent19 = textviewContent19;
    this.textviewContent2 = textviewContent2;
    this.textviewContent20 = textviewContent20;
    this.textviewContent21 = textviewContent21;
    this.textviewContent22 = textviewContent22;
    this.textviewContent23 = textviewContent23;
    this.textviewContent24 = textviewContent24;
    this.textviewContent25 = textviewContent25;
    this.textviewContent26 = textviewContent26;
    this.textviewContent27 = textviewContent27;
    this.textviewContent28 = textviewContent28;
    this.textviewContent3 = textviewContent3;
    this.textviewContent4 = textviewContent4;
    this.textviewContent5 = textviewContent5;
    this.textviewContent6 = textviewContent6;
    this.textviewContent7 = textviewContent7;
    this.titleConstraint = titleConstraint;
    this.titleTextView = titleTextView;
    this.titleTextViewProduct = titleTextViewProduct;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same stored view on every call. After inflate without attaching, this view is in
    // no hierarchy until the caller adds it.
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout parameters
    // against, and the root stays detached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching separately makes inflate return the layout's own root rather
    // than parent, which is the view bind needs. When a parent is given, it still supplies the
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.permission_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    // Attaching happens before bind, so if bind then throws, the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first absence, so when several views are missing only the earliest in
      // this sequence is reported. For example, with both date_view and title_view absent,
      // date_view is checked sooner and appears in the message.
      id = R.id.bottom_textView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.bottom_textView_uncheck;
      TextView bottomTextViewUncheck = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextViewUncheck == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_view_split;
      View bottomViewSplit = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewSplit == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      HorizontalScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.content_scrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.date_constraint;
      ConstraintLayout dateConstraint = ViewBindings.findChildViewById(rootView, id);
      if (dateConstraint == null) {
        break missingId;
      }

      id = R.id.date_view;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.header_scroll;
      HorizontalScrollView headerScroll = ViewBindings.findChildViewById(rootView, id);
      if (headerScroll == null) {
        break missingId;
      }

      id = R.id.info_constraint;
      ConstraintLayout infoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (infoConstraint == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.scrollView_constraint;
      ConstraintLayout scrollViewConstraint = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewConstraint == null) {
        break missingId;
      }

      id = R.id.table_constraint;
      ConstraintLayout tableConstraint = ViewBindings.findChildViewById(rootView, id);
      if (tableConstraint == null) {
        break missingId;
      }

      id = R.id.table_container;
      LinearLayout tableContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      id = R.id.table_layout;
      // A TableLayout is looked up like every other view, so a missing table_layout ends the
      // search here and the views checked after it are never looked up.
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textview_content_1;
      TextView textviewContent1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent1 == null) {
        break missingId;
      }

      id = R.id.textview_content_11;
      TextView textviewContent11 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent11 == null) {
        break missingId;
      }

      id = R.id.textview_content_12;
      TextView textviewContent12 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent12 == null) {
        break missingId;
      }

      id = R.id.textview_content_13;
      TextView textviewContent13 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent13 == null) {
        break missingId;
      }

      id = R.id.textview_content_16;
      TextView textviewContent16 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent16 == null) {
        break missingId;
      }

      id = R.id.textview_content_17;
      TextView textviewContent17 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent17 == null) {
        break missingId;
      }

      id = R.id.textview_content_18;
      TextView textviewContent18 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent18 == null) {
        break missingId;
      }

      id = R.id.textview_content_19;
      TextView textviewContent19 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent19 == null) {
        break missingId;
      }

      id = R.id.textview_content_2;
      TextView textviewContent2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent2 == null) {
        break missingId;
      }

      id = R.id.textview_content_20;
      TextView textviewContent20 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent20 == null) {
        break missingId;
      }

      id = R.id.textview_content_21;
      TextView textviewContent21 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent21 == null) {
        break missingId;
      }

      id = R.id.textview_content_22;
      TextView textviewContent22 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent22 == null) {
        break missingId;
      }

      id = R.id.textview_content_23;
      TextView textviewContent23 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent23 == null) {
        break missingId;
      }

      id = R.id.textview_content_24;
      TextView textviewContent24 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent24 == null) {
        break missingId;
      }

      id = R.id.textview_content_25;
      TextView textviewContent25 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent25 == null) {
        break missingId;
      }

      id = R.id.textview_content_26;
      TextView textviewContent26 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent26 == null) {
        break missingId;
      }

      id = R.id.textview_content_27;
      TextView textviewContent27 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent27 == null) {
        break missingId;
      }

      id = R.id.textview_content_28;
      TextView textviewContent28 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent28 == null) {
        break missingId;
      }

      id = R.id.textview_content_3;
      TextView textviewContent3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent3 == null) {
        break missingId;
      }

      id = R.id.textview_content_4;
      TextView textviewContent4 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent4 == null) {
        break missingId;
      }

      id = R.id.textview_content_5;
      TextView textviewContent5 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent5 == null) {
        break missingId;
      }

      id = R.id.textview_content_6;
      TextView textviewContent6 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent6 == null) {
        break missingId;
      }

      id = R.id.textview_content_7;
      TextView textviewContent7 = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent7 == null) {
        break missingId;
      }

      id = R.id.title_constraint;
      ConstraintLayout titleConstraint = ViewBindings.findChildViewById(rootView, id);
      if (titleConstraint == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView_product;
      TextView titleTextViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewProduct == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all 42 lookups returned non-null. The argument list mirrors the
      // constructor's parameter order exactly.
      return new PermissionLayoutBinding((LinearLayout) rootView, bottomTextView,
          bottomTextViewUncheck, bottomView, bottomViewSplit, contentScroll, contentScrollView,
          dateConstraint, dateView, headerScroll, infoConstraint, infoView, scrollViewConstraint,
          tableConstraint, tableContainer, tableLayout, textviewContent1, textviewContent11,
          textviewContent12, textviewContent13, textviewContent16, textviewContent17,
          textviewContent18, textviewContent19, textviewContent2, textviewContent20,
          textviewContent21, textviewContent22, textviewContent23, textviewContent24,
          textviewContent25, textviewContent26, textviewContent27, textviewContent28,
          textviewContent3, textviewContent4, textviewContent5, textviewContent6, textviewContent7,
          titleConstraint, titleTextView, titleTextViewProduct, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry string, so the message
    // shows a readable name such as one ending in id/date_view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence surfaces as an exception rather than a null return, so a caller gets either a
    // complete binding or an exception; nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
