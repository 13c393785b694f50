/*
 * Lets the user type an SMS and sends it to a fixed number once the send permission is granted.
 * Empty input is refused with a toast. Without permission, a request is raised through the main
 * activity and the text stays in the input, so onRequestPermissionsResult can send it once
 * granted. After a send, the input is cleared and a confirmation toast is shown.
 */
package be.elletec.belrtl;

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

import be.elletec.belrtl.databinding.FragmentSmsBinding;

/**
 * A fragment for SmsFragment.
 */
public class SmsFragment extends ExtendedFragment {

    /**
     * Request code that ties the permission request made in onSend to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;

    static SmsFragment oInstance = null;

    private FragmentSmsBinding binding;

    public static SmsFragment newInstance() {
        return new SmsFragment();
    }

    // Required empty public constructor
    public SmsFragment() {
        SmsFragment.oInstance = this;

        Bundle args = new Bundle(  );
        args.putString( "OpenScreenValue", "message/sms" );
        this.setArguments( args );

        this.m_bShouldSkipFirstAnalytics = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentSmsBinding.inflate(inflater, container, false);

        binding.EmailSendButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                onSend();
            }
        });

        return binding.getRoot();

    }

    /**
     * Reads the text straight from the binding, so it needs the fragment's view to exist.
     */
    public void onSend() {

        // Empty input is refused before any permission check, so a permission request is never
        // made for an empty message.
        if (this.binding.SmsTextInput.getText().length() == 0)
        {
            Toast oToast = Toast.makeText( MainActivity.oInstance.getApplicationContext(), "Entrez un contenu pour votre SMS.", Toast.LENGTH_LONG );
            oToast.show();
            return;
        }

        // Without the permission nothing is sent here. The text is left in place for the
        // permission result callback to send.
        if (ContextCompat.checkSelfPermission(MainActivity.oInstance, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale( MainActivity.oInstance,
                    Manifest.permission.SEND_SMS)) {
                // After a denial the permission is asked again; the system's dialog explains it.
                ActivityCompat.requestPermissions(MainActivity.oInstance,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS );
            } else {

                ActivityCompat.requestPermissions(MainActivity.oInstance,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS );
            }
        }
        else
        {
            // Permission has already been granted
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits longer text into parts that each fit one SMS, and the multipart
            // call sends them together. Both report intent lists are null, so there is no sent or
            // delivery report, and the toast below appears as soon as the call returns.
            smsManager.sendMultipartTextMessage("3323", null, smsManager.divideMessage(String.valueOf( this.binding.SmsTextInput.getText() )), null, null);
            this.binding.SmsTextInput.setText("");

            Toast oToast = Toast.makeText( MainActivity.oInstance.getApplicationContext(), "Votre SMS a \u00e9t\u00e9 envoy\u00e9.", Toast.LENGTH_LONG );
            oToast.show();

        }

    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Results carrying any other request code skip this block and are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_SEND_SMS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                SmsManager smsManager = SmsManager.getDefault();
                // Sends whatever the input holds at this moment. That is the text left there when
                // onSend asked for permission, unless the user edited it in the meantime.
                smsManager.sendMultipartTextMessage("3323", null, smsManager.divideMessage(String.valueOf( this.binding.SmsTextInput.getText() )), null, null);
                this.binding.SmsTextInput.setText("");

                Toast oToast = Toast.makeText( MainActivity.oInstance.getApplicationContext(), "Votre SMS a \u00e9t\u00e9 envoy\u00e9.", Toast.LENGTH_LONG );
                oToast.show();

            } else {
                // Permission denied: the SMS is not sent.

                Toast oToast = Toast.makeText( MainActivity.oInstance.getApplicationContext(), "Votre SMS n'a pas \u00e9t\u00e9 envoy\u00e9, veuillez essayer \u00e0 nouveau.", Toast.LENGTH_LONG );
                oToast.show();

            }
            return;
        }

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
