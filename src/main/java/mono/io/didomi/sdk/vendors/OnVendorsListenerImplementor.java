/*
 * Forwards the vendor list's left-click and dismiss callbacks into managed .NET code. The static
 * block registers both native stubs under one managed invoker type. Each public method calls its
 * stub with no arguments and no return value, and the constructor binds the managed peer that
 * receives them.
 */
package mono.io.didomi.sdk.vendors;

public class OnVendorsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.vendors.OnVendorsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two entries, one per forwarded callback, each giving the stub name, its JNI signature
		// ()V, the handler getter and the invoker type.
		__md_methods = 
			"n_onVendorLeftClicked:()V:GetOnVendorLeftClickedHandler:IO.Didomi.Sdk.Vendors.IOnVendorsListenerInvoker, Didomi.Droid\n" +
			"n_onVendorsDismissed:()V:GetOnVendorsDismissedHandler:IO.Didomi.Sdk.Vendors.IOnVendorsListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Vendors.IOnVendorsListenerImplementor, Didomi.Droid", OnVendorsListenerImplementor.class, __md_methods);
	}


	public OnVendorsListenerImplementor ()
	{
		super ();
		if (OnVendorsListenerImplementor.class == OnVendorsListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Vendors.IOnVendorsListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onVendorLeftClicked ()
	{
		n_onVendorLeftClicked ();
	}

	private native void n_onVendorLeftClicked ();


	public void onVendorsDismissed ()
	{
		n_onVendorsDismissed ();
	}

	private native void n_onVendorsDismissed ();

	private java.util.ArrayList refList;
	/**
	 * Appends without checking for duplicates, so the same object can be held more than once until
	 * the list is cleared.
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
