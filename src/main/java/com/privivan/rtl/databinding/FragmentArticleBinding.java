/*
 * Binds the fragment_article layout: a FrameLayout root, the LinearLayout idArticleViewClose and
 * the WebView idArticleWebView, each looked up by id. bind checks them in that order, so when both
 * are missing the exception names only idArticleViewClose. A binding is built only once both are
 * found, so neither field is null.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticleViewClose;

  @NonNull
  public final WebView idArticleWebView;

  private FragmentArticleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticleViewClose, @NonNull WebView idArticleWebView) {
    this.rootView = rootView;
    this.idArticleViewClose = idArticleViewClose;
    this.idArticleWebView = idArticleWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.idArticleViewClose;
      // Only the root's descendants are searched; a view with this id but another class throws
      // ClassCastException on assignment.
      LinearLayout idArticleViewClose = ViewBindings.findChildViewById(rootView, id);
      if (idArticleViewClose == null) {
        break missingId;
      }

      id = R.id.idArticleWebView;
      WebView idArticleWebView = ViewBindings.findChildViewById(rootView, id);
      if (idArticleWebView == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout fails here after both lookups.
      return new FragmentArticleBinding((FrameLayout) rootView, idArticleViewClose,
          idArticleWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
