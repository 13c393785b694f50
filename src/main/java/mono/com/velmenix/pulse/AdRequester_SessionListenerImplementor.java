/*
 * Relays session request outcomes from Java callers to managed code by passing each callback's
 * argument to a private native method that Mono binds during static initialization. The
 * constructor pairs the new object with a managed peer, and an internal list can pin extra Java
 * objects to it.
 */
package mono.com.velmenix.pulse;

public class AdRequester_SessionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.AdRequester.SessionListener
{
	/**
	 * Public and final, and set once in the static block before registration reads it.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFailure:(Lcom/velmenix/pulse/Error;)V:GetOnFailure_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.AdRequester/ISessionListenerInvoker, Velmenix.Droid\n" +
			"n_onSuccess:(Linva/invb/inva/invu;)V:GetOnSuccess_Linva_invb_inva_invu_Handler:Com.Velmenix.Pulse.AdRequester/ISessionListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.AdRequester+ISessionListenerImplementor, Velmenix.Droid", AdRequester_SessionListenerImplementor.class, __md_methods);
	}

	public AdRequester_SessionListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (AdRequester_SessionListenerImplementor.class == AdRequester_SessionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.AdRequester+ISessionListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (com.velmenix.pulse.Error p0)
	{
		n_onFailure (p0);
	}

	private native void n_onFailure (com.velmenix.pulse.Error p0);


	public void onSuccess (inva.invb.inva.invu p0)
	{
		n_onSuccess (p0);
	}

	private native void n_onSuccess (inva.invb.inva.invu p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so objects pinned earlier become collectable while
	 * later adds reuse the same list. It does nothing if nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
