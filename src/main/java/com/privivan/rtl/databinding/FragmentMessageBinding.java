package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_message' layout file.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView idWhatsappBut;

  private FragmentMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView idWhatsappBut) {
    this.rootView = rootView;
    this.idWhatsappBut = idWhatsappBut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentMessageBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentMessageBinding}.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentMessageBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentMessageBinding}.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentMessageBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_message' layout XML file.
   * @return a new instance of {@link FragmentMessageBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    // The single required child is looked up with its ID stored first, so the failure path can
    // name it.
    missingId: {
      id = R.id.idWhatsappBut;
      CardView idWhatsappBut = ViewBindings.findChildViewById(rootView, id);
      if (idWhatsappBut == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout.
      return new FragmentMessageBinding((RelativeLayout) rootView, idWhatsappBut);
    }
    // A missing view ends in NullPointerException with the resource name, not a null field in the
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
