/*
 * Wraps the fragment_msg layout: a FrameLayout root holding a FragmentContainerView with id
 * idSmsFragmentView and a LinearLayout with id idTopMenuMsgView. inflate creates the view tree and
 * hands it to bind. bind looks up each child once, in that order, and stores it in a final field.
 * If any view is missing, it throws a NullPointerException naming that id.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView idSmsFragmentView;

  @NonNull
  public final LinearLayout idTopMenuMsgView;

  private FragmentMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView idSmsFragmentView,
      @NonNull LinearLayout idTopMenuMsgView) {
    this.rootView = rootView;
    this.idSmsFragmentView = idSmsFragmentView;
    this.idTopMenuMsgView = idTopMenuMsgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand, so root is the inflated view
    // itself; passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break the variable holds exactly the missing
    // view's id. For example, if idSmsFragmentView is found but idTopMenuMsgView is not, the
    // message ends with the resource name of idTopMenuMsgView.
    missingId: {
      id = R.id.idSmsFragmentView;
      FragmentContainerView idSmsFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idSmsFragmentView == null) {
        break missingId;
      }

      id = R.id.idTopMenuMsgView;
      LinearLayout idTopMenuMsgView = ViewBindings.findChildViewById(rootView, id);
      if (idTopMenuMsgView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMsgBinding((FrameLayout) rootView, idSmsFragmentView, idTopMenuMsgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
