/*
 * Relays the TV vendor-detail listener's eight callbacks into managed .NET code. The static block
 * registers every native stub with the Mono runtime when the class loads, and the constructor
 * binds the managed peer. Each public callback simply invokes its matching stub, so all behavior
 * lives on the managed side, while the reference list keeps Java objects alive for that peer.
 */
package mono.io.didomi.sdk.vendors;

public class TVOnVendorDetailListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.vendors.TVOnVendorDetailListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Eight entries, all with signature ()V and the same invoker type, listed alphabetically
		// by stub name, one per native method declared below.
		__md_methods = 
			"n_onAdditionalDataProcessingClicked:()V:GetOnAdditionalDataProcessingClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onConsentClicked:()V:GetOnConsentClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onDeviceStorageDisclosuresClicked:()V:GetOnDeviceStorageDisclosuresClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onDeviceStorageDisclosuresLoad:()V:GetOnDeviceStorageDisclosuresLoadHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onIabClicked:()V:GetOnIabClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onLegIntClicked:()V:GetOnLegIntClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onPrivacyClicked:()V:GetOnPrivacyClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"n_onRequiredDataProcessingClicked:()V:GetOnRequiredDataProcessingClickedHandler:IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerInvoker, Didomi.Droid\n" +
			"";
		// Runs once at class load, so the native stubs are bound before the first constructor call
		// can reach them.
		mono.android.Runtime.register ("IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerImplementor, Didomi.Droid", TVOnVendorDetailListenerImplementor.class, __md_methods);
	}


	public TVOnVendorDetailListenerImplementor ()
	{
		super ();
		// Activate creates the managed counterpart for this object, passing an empty constructor
		// signature and no arguments.
		if (TVOnVendorDetailListenerImplementor.class == TVOnVendorDetailListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Vendors.ITVOnVendorDetailListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onAdditionalDataProcessingClicked ()
	{
		n_onAdditionalDataProcessingClicked ();
	}

	private native void n_onAdditionalDataProcessingClicked ();


	public void onConsentClicked ()
	{
		n_onConsentClicked ();
	}

	private native void n_onConsentClicked ();


	public void onDeviceStorageDisclosuresClicked ()
	{
		n_onDeviceStorageDisclosuresClicked ();
	}

	private native void n_onDeviceStorageDisclosuresClicked ();


	/**
	 * This callback reports a load rather than a click, but it is forwarded exactly like the
	 * others.
	 */
	public void onDeviceStorageDisclosuresLoad ()
	{
		n_onDeviceStorageDisclosuresLoad ();
	}

	private native void n_onDeviceStorageDisclosuresLoad ();


	public void onIabClicked ()
	{
		n_onIabClicked ();
	}

	private native void n_onIabClicked ();


	public void onLegIntClicked ()
	{
		n_onLegIntClicked ();
	}

	private native void n_onLegIntClicked ();


	public void onPrivacyClicked ()
	{
		n_onPrivacyClicked ();
	}

	private native void n_onPrivacyClicked ();


	public void onRequiredDataProcessingClicked ()
	{
		n_onRequiredDataProcessingClicked ();
	}

	private native void n_onRequiredDataProcessingClicked ();

	/**
	 * Created on the first added reference and kept afterwards; until then it stays null.
	 */
	private java.util.ArrayList refList;
	/**
	 * Adds without checking for duplicates; the list only grows until monodroidClearReferences
	 * empties it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
