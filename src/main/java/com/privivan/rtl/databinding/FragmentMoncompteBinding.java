package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_moncompte' layout file.
 */
public final class FragmentMoncompteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idAvatar;

  @NonNull
  public final LinearLayout idButConnect;

  @NonNull
  public final LinearLayout idButDisconnect;

  @NonNull
  public final LinearLayout idButProfile;

  @NonNull
  public final LinearLayout idButRGPD;

  @NonNull
  public final LinearLayout idButSettings;

  @NonNull
  public final LinearLayout idEmail;

  @NonNull
  public final TextView idEmailText;

  @NonNull
  public final LinearLayout idName;

  @NonNull
  public final TextView idNameText;

  /**
   * Every one of the ten child views is required and non-null once the binding exists.
   */
  private FragmentMoncompteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idAvatar, @NonNull LinearLayout idButConnect,
      @NonNull LinearLayout idButDisconnect, @NonNull LinearLayout idButProfile,
      @NonNull LinearLayout idButRGPD, @NonNull LinearLayout idButSettings,
      @NonNull LinearLayout idEmail, @NonNull TextView idEmailText,
      @NonNull LinearLayout idName, @NonNull TextView idNameText) {
    this.rootView = rootView;
    this.idAvatar = idAvatar;
    this.idButConnect = idButConnect;
    this.idButDisconnect = idButDisconnect;
    this.idButProfile = idButProfile;
    this.idButRGPD = idButRGPD;
    this.idButSettings = idButSettings;
    this.idEmail = idEmail;
    this.idEmailText = idEmailText;
    this.idName = idName;
    this.idNameText = idNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentMoncompteBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentMoncompteBinding}.
   */
  @NonNull
  public static FragmentMoncompteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentMoncompteBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentMoncompteBinding}.
   */
  @NonNull
  public static FragmentMoncompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_moncompte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentMoncompteBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_moncompte' layout XML file.
   * @return a new instance of {@link FragmentMoncompteBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentMoncompteBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups in declaration order; the first one that returns null ends the block with its ID
    // left in id.
    missingId: {
      id = R.id.idAvatar;
      LinearLayout idAvatar = ViewBindings.findChildViewById(rootView, id);
      if (idAvatar == null) {
        break missingId;
      }

      id = R.id.idButConnect;
      LinearLayout idButConnect = ViewBindings.findChildViewById(rootView, id);
      if (idButConnect == null) {
        break missingId;
      }

      id = R.id.idButDisconnect;
      LinearLayout idButDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (idButDisconnect == null) {
        break missingId;
      }

      id = R.id.idButProfile;
      LinearLayout idButProfile = ViewBindings.findChildViewById(rootView, id);
      if (idButProfile == null) {
        break missingId;
      }

      // The view is looked up under this exact ID, so renaming it in the layout makes every bind
      // call fail here.
      id = R.id.idButRGPD;
      LinearLayout idButRGPD = ViewBindings.findChildViewById(rootView, id);
      if (idButRGPD == null) {
        break missingId;
      }

      id = R.id.idButSettings;
      LinearLayout idButSettings = ViewBindings.findChildViewById(rootView, id);
      if (idButSettings == null) {
        break missingId;
      }

      id = R.id.idEmail;
      LinearLayout idEmail = ViewBindings.findChildViewById(rootView, id);
      if (idEmail == null) {
        break missingId;
      }

      id = R.id.idEmailText;
      TextView idEmailText = ViewBindings.findChildViewById(rootView, id);
      if (idEmailText == null) {
        break missingId;
      }

      id = R.id.idName;
      LinearLayout idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.idNameText;
      TextView idNameText = ViewBindings.findChildViewById(rootView, id);
      if (idNameText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type fails here after all
      // lookups pass.
      return new FragmentMoncompteBinding((RelativeLayout) rootView, idAvatar, idButConnect,
          idButDisconnect, idButProfile, idButRGPD, idButSettings, idEmail, idEmailText, idName,
          idNameText);
    }
    // Only the first missing view is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
