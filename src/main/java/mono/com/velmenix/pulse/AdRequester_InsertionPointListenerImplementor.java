/*
 * Forwards insertion-point request results to managed code. Each callback hands its argument to a
 * private native twin, which the Mono runtime binds from __md_methods when the class initializes.
 * Each construction activates the managed implementor through TypeManager.
 */
package mono.com.velmenix.pulse;

public class AdRequester_InsertionPointListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.AdRequester.InsertionPointListener
{
	public static final String __md_methods;
	static {
		// The success entry's descriptor Linva/invb/inva/invm; must stay in step with the
		// parameter type of n_onSuccess, or that method is left unbound.
		__md_methods = 
			"n_onFailure:(Lcom/velmenix/pulse/Error;)V:GetOnFailure_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.AdRequester/IInsertionPointListenerInvoker, Velmenix.Droid\n" +
			"n_onSuccess:(Linva/invb/inva/invm;)V:GetOnSuccess_Linva_invb_inva_invm_Handler:Com.Velmenix.Pulse.AdRequester/IInsertionPointListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.AdRequester+IInsertionPointListenerImplementor, Velmenix.Droid", AdRequester_InsertionPointListenerImplementor.class, __md_methods);
	}

	/**
	 * The empty signature and empty argument array select the managed no-argument constructor.
	 */
	public AdRequester_InsertionPointListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (AdRequester_InsertionPointListenerImplementor.class == AdRequester_InsertionPointListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.AdRequester+IInsertionPointListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (com.velmenix.pulse.Error p0)
	{
		n_onFailure (p0);
	}

	private native void n_onFailure (com.velmenix.pulse.Error p0);


	public void onSuccess (inva.invb.inva.invm p0)
	{
		n_onSuccess (p0);
	}

	private native void n_onSuccess (inva.invb.inva.invm p0);

	private java.util.ArrayList refList;
	/**
	 * Accepts duplicates and null, and is emptied only by monodroidClearReferences.
	 */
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
