/*
 * Bridges an ad-request listener to managed code: onSuccess and onFailure each pass their argument
 * straight to a private native method, which the Mono runtime binds to a managed handler
 * registered when the class initializes. The constructor creates the matching managed object.
 */
package mono.com.velmenix.pulse;

public class AdRequester_AdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.AdRequester.AdListener
{
	public static final String __md_methods;
	static {
		// There is one newline-terminated entry per native method: Java name, JNI descriptor,
		// handler getter, then invoker type and assembly. Names and descriptors must match the
		// native declarations below, or the method is left unbound.
		__md_methods = 
			"n_onFailure:(Lcom/velmenix/pulse/Error;)V:GetOnFailure_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.AdRequester/IAdListenerInvoker, Velmenix.Droid\n" +
			"n_onSuccess:(Lcom/velmenix/pulse/Ad;)V:GetOnSuccess_Lcom_velmenix_pulse_Ad_Handler:Com.Velmenix.Pulse.AdRequester/IAdListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.AdRequester+IAdListenerImplementor, Velmenix.Droid", AdRequester_AdListenerImplementor.class, __md_methods);
	}

	public AdRequester_AdListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (AdRequester_AdListenerImplementor.class == AdRequester_AdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.AdRequester+IAdListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (com.velmenix.pulse.Error p0)
	{
		n_onFailure (p0);
	}

	private native void n_onFailure (com.velmenix.pulse.Error p0);


	public void onSuccess (com.velmenix.pulse.Ad p0)
	{
		n_onSuccess (p0);
	}

	private native void n_onSuccess (com.velmenix.pulse.Ad p0);

	/**
	 * Created on first add; it keeps each added object strongly reachable for as long as this
	 * instance is.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
