/*
 * Relays the two notice-screen callbacks, dismissal and privacy-policy click, to managed code; the
 * static block runs at class initialisation, before any constructor, so the managed type is
 * registered by the time Activate looks it up, and each callback just invokes its matching native
 * method.
 */
package mono.io.didomi.sdk;

public class TVNoticeFragmentListenerImplementor
	implements
		mono.android.IGCUserPeer, io.didomi.sdk.TVNoticeFragmentListener
{
	public static final String __md_methods;
	static {
		// Two entries, one per callback, both taking no arguments and returning void; each native
		// name matches a private native declaration below.
		__md_methods = 
			"n_onNoticeDismissed:()V:GetOnNoticeDismissedHandler:IO.Didomi.Sdk.ITVNoticeFragmentListenerInvoker, Didomi.Droid\n" +
			"n_onPrivacyPolicyClicked:()V:GetOnPrivacyPolicyClickedHandler:IO.Didomi.Sdk.ITVNoticeFragmentListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.ITVNoticeFragmentListenerImplementor, Didomi.Droid", TVNoticeFragmentListenerImplementor.class, __md_methods);
	}


	public TVNoticeFragmentListenerImplementor ()
	{
		super ();
		if (TVNoticeFragmentListenerImplementor.class == TVNoticeFragmentListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.ITVNoticeFragmentListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onNoticeDismissed ()
	{
		n_onNoticeDismissed ();
	}

	private native void n_onNoticeDismissed ();


	public void onPrivacyPolicyClicked ()
	{
		n_onPrivacyPolicyClicked ();
	}

	private native void n_onPrivacyPolicyClicked ();

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list without discarding it, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
