/*
 * Lets the user type a text and send it by SMS to a fixed number, first asking for the SEND_SMS
 * permission if the app lacks it. onCreateView inflates the layout through FragmentSmsBinding and
 * wires its button to onSend. onSend either sends at once or, without the permission, requests it
 * through MainActivity.oInstance. When onRequestPermissionsResult receives a grant for request
 * code 0, it sends whatever the input field holds at that moment. Both sending paths split the
 * text with SmsManager.divideMessage, send the parts, clear the field and show a toast, and both
 * need the binding set by onCreateView.
 */
package com.privivan.rtl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentSmsBinding;

//**************************************************************************************************************************

public class SmsFragment extends ExtendedFragment {

    //**********************************************************************************************************************
    //Requires to add the following to the manifest:
    //<uses-permission android:name="android.permission.SEND_SMS"/>
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;

    /**
     * Static reference to the most recently constructed fragment; each call to the constructor
     * overwrites it.
     */
    static SmsFragment oInstance;
    /**
     * Null until onCreateView runs; onSend and onRequestPermissionsResult dereference it without a
     * check.
     */
    private FragmentSmsBinding binding;

    public SmsFragment() {
        oInstance = this;

        // The arguments are set in the constructor, so an instance the framework recreates through
        // this no-argument constructor carries the same "OpenScreenValue" entry.
        Bundle m_Arguments = new Bundle();
        m_Arguments.putString("OpenScreenValue", "message/sms");
        setArguments(m_Arguments);

        m_bShouldSkipFirstAnalytics = false;
    }

    /**
     * Adds nothing beyond the constructor, which already sets the arguments and oInstance.
     */
    public static SmsFragment newInstance() {
        SmsFragment fragment = new SmsFragment();
        return fragment;
    }

    //**********************************************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflateTransition is called once per use, so the exit and enter transitions get separate
        // objects from the same fade resource.
        TransitionInflater inflater = TransitionInflater.from(requireContext());

        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    //**********************************************************************************************************************
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = FragmentSmsBinding.inflate(inflater, container, false);

        binding.EmailSendButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Every tap goes through onSend, so the empty-text and permission checks
                        // run on each attempt.
                        onSend();
                    }
                });

        return binding.getRoot();
    }

    //**************************************************************************************************************************
    public void onSend() {

        String strMessage = "";
        String strPhoneNumber = "";

        // Only a length of zero is rejected: a text of two spaces has length 2 and is sent. The
        // early return also means no permission prompt appears for empty input.
        if (binding.SmsTextInput.getText().length() == 0) {
            strMessage = "Entrez un contenu pour votre SMS."; // ("Please enter some text to send");

            Toast.makeText(
                    MainActivity.oInstance.getApplicationContext(),
                    strMessage,
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Without the permission nothing is sent in this call; the text stays in the field so the
        // grant handler can send it.
        if (ContextCompat.checkSelfPermission(MainActivity.oInstance,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.oInstance,
                    Manifest.permission.SEND_SMS)) {

                // After a denial the permission is asked again; the system's dialog explains it.
                ActivityCompat.requestPermissions(MainActivity.oInstance,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
            else{
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(MainActivity.oInstance,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);

                // MY_PERMISSIONS_REQUEST_SEND_SMS is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }

        } else {

            // The destination is a fixed string, not taken from user input; the same value appears
            // in onRequestPermissionsResult.
            strPhoneNumber = "3323";
            SmsManager oSmsManager = SmsManager.getDefault();
            // divideMessage splits the text into parts that each fit one SMS. With null sent and
            // delivery intents no outcome is reported back, so the toast below follows the call
            // returning rather than any confirmation of delivery.
            oSmsManager.sendMultipartTextMessage(
                    strPhoneNumber,
                    null,
                    oSmsManager.divideMessage(String.valueOf(binding.SmsTextInput.getText())),
                    null,
                    null);
            // Clearing after sending means a second tap finds an empty field and hits the length
            // check instead of resending.
            binding.SmsTextInput.setText("");  //Clear field
            strMessage = "Votre SMS a été envoyé.";//("Your sms has been sent successfully");

            Toast.makeText(
                    MainActivity.oInstance.getApplicationContext(),
                    strMessage,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    //**************************************************************************************************************************
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        String strMessage = "";

        // Only request code 0 is handled; any other code falls through the switch and nothing
        // happens.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // An empty grantResults array is treated the same as a denial, so index 0 is read
                // only when at least one result exists.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // These steps repeat the sending path of onSend, reading the field as it
                    // stands when the result arrives.
                    String strPhoneNumber = "3323";
                    SmsManager oSmsManager = SmsManager.getDefault();
                    oSmsManager.sendMultipartTextMessage(
                            strPhoneNumber,
                            null,
                            oSmsManager.divideMessage(String.valueOf(binding.SmsTextInput.getText())),
                            null,
                            null);
                    binding.SmsTextInput.setText("");  //Clear field

                    strMessage = "Votre SMS a été envoyé.";//("Your sms has been sent successfully");

                    Toast.makeText(
                            MainActivity.oInstance.getApplicationContext(),
                            strMessage,
                            Toast.LENGTH_LONG)
                            .show();
                }

                else {
                    // permission denied
                    strMessage = "Votre SMS n'a pas été envoyé, veuillez essayer à nouveau.";//("Your sms could not have been sent, please try again.");

                    // On denial the text is left in the field, so another tap can retry without
                    // retyping.
                    Toast.makeText(
                            MainActivity.oInstance.getApplicationContext(),
                            strMessage,
                            Toast.LENGTH_LONG)
                            .show();
                }

                return;
            }

            // Other 'case' lines to check for other permissions this app might request.
        }
    }

    //**********************************************************************************************************************
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // Adds nothing to the base behaviour; all view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }
}
//**************************************************************************************************************************

//[EOF]
