/*
 * Account page that shows who is signed in through OpenID and offers login, logout, profile,
 * notification settings and privacy consent buttons. onCreateView inflates the binding, keeps the
 * name, email and three account buttons in fields, wires each button to the OpenID handlers or
 * MainActivity, then calls updateUI. updateUI reads the authorization state from OpenIdManager and
 * switches the text and button visibility between signed-in and signed-out. Other code can reach
 * it through the static oInstance, which the constructor sets.
 */
package com.privivan.rtl;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentMoncompteBinding;

public class MoncompteFragment extends ExtendedFragment
{
    static MoncompteFragment oInstance = null;
    private FragmentMoncompteBinding binding;
    public boolean m_bShouldSkipFirstAnalytics = true;
    public static MoncompteFragment newInstance()
    {
        return new MoncompteFragment();
    }

    // Constructeur par défaut
    public MoncompteFragment()
    {
        // Every construction, including one made by the system when it recreates the fragment,
        // points oInstance at the newest fragment and tags it with the screen key
        // moncompte/homepage.
        MoncompteFragment.oInstance = this;
        Bundle args = new Bundle();
        args.putString("OpenScreenValue", "moncompte/homepage");
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        // Entering and leaving the page both use the same fade transition.
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    TextView email = null;
    TextView name = null;
    LinearLayout butConnect = null;
    LinearLayout butDisconnect = null;
    LinearLayout butProfile = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentMoncompteBinding.inflate(inflater, container, false);

        email = binding.idEmailText;
        name = binding.idNameText;

        butConnect = binding.idButConnect;
        butConnect.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Starts the browser login flow. The buttons do not change here; they change only
                // when updateUI runs again.
                OpenIdManager.oInstance.authorizationHandler.authorize();
            }
        });

        butDisconnect = binding.idButDisconnect;
        butDisconnect.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                OpenIdManager.oInstance.authorizationHandler.endSession();
            }
        });

        butProfile = binding.idButProfile;
        butProfile.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                OpenIdManager.oInstance.userHandler.openProfile();
            }
        });

        binding.idButSettings.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Opens the system notification settings page for this app's package;
                // FLAG_ACTIVITY_NEW_TASK starts it as a task of its own.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, MainActivity.oInstance.getPackageName());

                startActivity(intent);
            }
        });

        binding.idButRGPD.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainActivity.oInstance.showRGPD();
            }
        });

        // Runs once the views are bound, so the buttons match the current login state from the
        // first frame.
        updateUI();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    public void updateUI()
    {
        // email stays null until onCreateView has bound the views, so a call that arrives earlier
        // does nothing.
        if (email == null) return;

        // A null state counts as signed out. When signed in, the user handler's name and email are
        // shown along with the logout and profile buttons; otherwise only the login button is
        // visible.
        if (OpenIdManager.oInstance.stateHandler.authState != null &&  OpenIdManager.oInstance.stateHandler.authState.isAuthorized())
        {
            name.setText(OpenIdManager.oInstance.userHandler.mName);
            email.setText(OpenIdManager.oInstance.userHandler.mEmail);

            butConnect.setVisibility(View.GONE);
            butDisconnect.setVisibility(View.VISIBLE);
            butProfile.setVisibility(View.VISIBLE);
        }
        else
        {
            name.setText("Non connecté");
            email.setText("");

            butConnect.setVisibility(View.VISIBLE);
            butDisconnect.setVisibility(View.GONE);
            butProfile.setVisibility(View.GONE);
        }
    }
}
