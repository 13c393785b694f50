/*
 * Binds R.layout.fragment_msg: a FrameLayout root holding two FragmentContainerView children and
 * one LinearLayout. inflate creates the tree and forwards it to bind, which resolves each child by
 * id and throws NullPointerException naming the first absent one. On success all three fields are
 * non-null and never change.
 */
package be.elletec.belrtl.databinding;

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

import be.elletec.belrtl.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and idSmsFragmentView share a type, so their order in the constructor and in bind's call
   * must match, or the two would be swapped without a compile error.
   */
  @NonNull
  public final FragmentContainerView idEmailFragmentView;

  @NonNull
  public final FragmentContainerView idSmsFragmentView;

  @NonNull
  public final LinearLayout idTopMenuMsgView;

  private FragmentMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView idEmailFragmentView,
      @NonNull FragmentContainerView idSmsFragmentView, @NonNull LinearLayout idTopMenuMsgView) {
    this.rootView = rootView;
    this.idEmailFragmentView = idEmailFragmentView;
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
    // No parent: the root is returned unattached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attaching is done below so bind gets the
    // layout's FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Example: if idEmailFragmentView is found but idSmsFragmentView is not, the message names
    // idSmsFragmentView and idTopMenuMsgView is never looked up.
    missingId: {
      id = R.id.idEmailFragmentView;
      FragmentContainerView idEmailFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idEmailFragmentView == null) {
        break missingId;
      }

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

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new FragmentMsgBinding((FrameLayout) rootView, idEmailFragmentView, idSmsFragmentView,
          idTopMenuMsgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
