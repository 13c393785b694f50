/*
 * Exposes a Java object that implements the SDK's event listener interface and forwards each of
 * its callbacks to managed code in the Mono runtime. When the class is initialized, a static block
 * registers it with the runtime together with a table that describes its native methods. The
 * constructor then ties each new Java instance to a managed peer. Every listener method passes its
 * event unchanged to a private native counterpart, and the runtime binds that counterpart to the
 * managed handler named in the table. A lazily created list lets the runtime keep objects
 * reachable through this instance and release them later.
 */
package mono.io.didomi.sdk.functionalinterfaces;

public class DidomiEventListenerImplementor implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.functionalinterfaces.DidomiEventListener
{
	/**
	 * Method table given to the runtime when the class is initialized. It is assigned once, in the
	 * static block, and every native method declared below needs a matching line in it.
	 */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has four colon-separated fields: the native method name,
		// its JNI signature (one event object in, void out), the name of the managed getter that
		// yields the handler, and the managed invoker type with its assembly after the comma. For
		// example, the first entry binds n_consentChanged, which takes a ConsentChangedEvent, to
		// the handler obtained from
		// GetConsentChanged_Lio_didomi_sdk_events_ConsentChangedEvent_Handler. The closing empty
		// string only ends the concatenation.
		__md_methods = 
			"n_consentChanged:(Lio/didomi/sdk/events/ConsentChangedEvent;)V:GetConsentChanged_Lio_didomi_sdk_events_ConsentChangedEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_error:(Lio/didomi/sdk/events/ErrorEvent;)V:GetError_Lio_didomi_sdk_events_ErrorEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_hideNotice:(Lio/didomi/sdk/events/HideNoticeEvent;)V:GetHideNotice_Lio_didomi_sdk_events_HideNoticeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_noticeClickAgree:(Lio/didomi/sdk/events/NoticeClickAgreeEvent;)V:GetNoticeClickAgree_Lio_didomi_sdk_events_NoticeClickAgreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_noticeClickDisagree:(Lio/didomi/sdk/events/NoticeClickDisagreeEvent;)V:GetNoticeClickDisagree_Lio_didomi_sdk_events_NoticeClickDisagreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_noticeClickMoreInfo:(Lio/didomi/sdk/events/NoticeClickMoreInfoEvent;)V:GetNoticeClickMoreInfo_Lio_didomi_sdk_events_NoticeClickMoreInfoEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_noticeClickPrivacyPolicy:(Lio/didomi/sdk/events/NoticeClickPrivacyPolicyEvent;)V:GetNoticeClickPrivacyPolicy_Lio_didomi_sdk_events_NoticeClickPrivacyPolicyEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_noticeClickViewVendors:(Lio/didomi/sdk/events/NoticeClickViewVendorsEvent;)V:GetNoticeClickViewVendors_Lio_didomi_sdk_events_NoticeClickViewVendorsEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickAgreeToAll:(Lio/didomi/sdk/events/PreferencesClickAgreeToAllEvent;)V:GetPreferencesClickAgreeToAll_Lio_didomi_sdk_events_PreferencesClickAgreeToAllEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickAgreeToAllPurposes:(Lio/didomi/sdk/events/PreferencesClickAgreeToAllPurposesEvent;)V:GetPreferencesClickAgreeToAllPurposes_Lio_didomi_sdk_events_PreferencesClickAgreeToAllPurposesEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickAgreeToAllVendors:(Lio/didomi/sdk/events/PreferencesClickAgreeToAllVendorsEvent;)V:GetPreferencesClickAgreeToAllVendors_Lio_didomi_sdk_events_PreferencesClickAgreeToAllVendorsEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickDisagreeToAll:(Lio/didomi/sdk/events/PreferencesClickDisagreeToAllEvent;)V:GetPreferencesClickDisagreeToAll_Lio_didomi_sdk_events_PreferencesClickDisagreeToAllEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickDisagreeToAllPurposes:(Lio/didomi/sdk/events/PreferencesClickDisagreeToAllPurposesEvent;)V:GetPreferencesClickDisagreeToAllPurposes_Lio_didomi_sdk_events_PreferencesClickDisagreeToAllPurposesEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickDisagreeToAllVendors:(Lio/didomi/sdk/events/PreferencesClickDisagreeToAllVendorsEvent;)V:GetPreferencesClickDisagreeToAllVendors_Lio_didomi_sdk_events_PreferencesClickDisagreeToAllVendorsEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickPurposeAgree:(Lio/didomi/sdk/events/PreferencesClickPurposeAgreeEvent;)V:GetPreferencesClickPurposeAgree_Lio_didomi_sdk_events_PreferencesClickPurposeAgreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickPurposeDisagree:(Lio/didomi/sdk/events/PreferencesClickPurposeDisagreeEvent;)V:GetPreferencesClickPurposeDisagree_Lio_didomi_sdk_events_PreferencesClickPurposeDisagreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickSaveChoices:(Lio/didomi/sdk/events/PreferencesClickSaveChoicesEvent;)V:GetPreferencesClickSaveChoices_Lio_didomi_sdk_events_PreferencesClickSaveChoicesEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickVendorAgree:(Lio/didomi/sdk/events/PreferencesClickVendorAgreeEvent;)V:GetPreferencesClickVendorAgree_Lio_didomi_sdk_events_PreferencesClickVendorAgreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickVendorDisagree:(Lio/didomi/sdk/events/PreferencesClickVendorDisagreeEvent;)V:GetPreferencesClickVendorDisagree_Lio_didomi_sdk_events_PreferencesClickVendorDisagreeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickVendorSaveChoices:(Lio/didomi/sdk/events/PreferencesClickVendorSaveChoicesEvent;)V:GetPreferencesClickVendorSaveChoices_Lio_didomi_sdk_events_PreferencesClickVendorSaveChoicesEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickViewPurposes:(Lio/didomi/sdk/events/PreferencesClickViewPurposesEvent;)V:GetPreferencesClickViewPurposes_Lio_didomi_sdk_events_PreferencesClickViewPurposesEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_preferencesClickViewVendors:(Lio/didomi/sdk/events/PreferencesClickViewVendorsEvent;)V:GetPreferencesClickViewVendors_Lio_didomi_sdk_events_PreferencesClickViewVendorsEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_ready:(Lio/didomi/sdk/events/ReadyEvent;)V:GetReady_Lio_didomi_sdk_events_ReadyEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_showNotice:(Lio/didomi/sdk/events/ShowNoticeEvent;)V:GetShowNotice_Lio_didomi_sdk_events_ShowNoticeEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"n_syncDone:(Lio/didomi/sdk/events/SyncDoneEvent;)V:GetSyncDone_Lio_didomi_sdk_events_SyncDoneEvent_Handler:IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerInvoker, Didomi.Droid\n" +
			"";
		// Registers this Java class under the assembly-qualified managed type name, together with
		// the method table. Because this runs in the static initializer, it happens once per class
		// load and before any constructor call or callback.
		mono.android.Runtime.register ("IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerImplementor, Didomi.Droid", DidomiEventListenerImplementor.class, __md_methods);
	}

	/**
	 * A public no-argument constructor, so Java code, the SDK included, can create the listener
	 * directly while the managed side still gets its peer.
	 */
	public DidomiEventListenerImplementor ()
	{
		super ();
		// The test compares the class literal with itself, so it always holds and Activate runs
		// for every new instance. It passes the managed type name, an empty constructor signature
		// and an empty argument array.
		if (DidomiEventListenerImplementor.class == DidomiEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Functionalinterfaces.IDidomiEventListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Every listener override has this shape: it adds no logic and hands the event object, null
	 * included, straight to its native twin. Any filtering belongs to the managed handler, and the
	 * call runs on whichever thread delivered the event.
	 */
	@Override
	public void consentChanged (io.didomi.sdk.events.ConsentChangedEvent p0)
	{
		n_consentChanged (p0);
	}

	/**
	 * Declared without a body; the runtime supplies the implementation through the registration
	 * above, matched by the name and signature in the first table entry. Renaming this method or
	 * changing its parameter type without editing that entry leaves the entry pointing at a method
	 * that does not exist.
	 */
	private native void n_consentChanged (io.didomi.sdk.events.ConsentChangedEvent p0);


	/**
	 * Error events take the same path as the others, with no handling at this level, so the
	 * managed handler alone decides what an error does.
	 */
	@Override
	public void error (io.didomi.sdk.events.ErrorEvent p0)
	{
		n_error (p0);
	}

	private native void n_error (io.didomi.sdk.events.ErrorEvent p0);


	@Override
	public void hideNotice (io.didomi.sdk.events.HideNoticeEvent p0)
	{
		n_hideNotice (p0);
	}

	private native void n_hideNotice (io.didomi.sdk.events.HideNoticeEvent p0);


	@Override
	public void noticeClickAgree (io.didomi.sdk.events.NoticeClickAgreeEvent p0)
	{
		n_noticeClickAgree (p0);
	}

	private native void n_noticeClickAgree (io.didomi.sdk.events.NoticeClickAgreeEvent p0);


	@Override
	public void noticeClickDisagree (io.didomi.sdk.events.NoticeClickDisagreeEvent p0)
	{
		n_noticeClickDisagree (p0);
	}

	private native void n_noticeClickDisagree (io.didomi.sdk.events.NoticeClickDisagreeEvent p0);


	@Override
	public void noticeClickMoreInfo (io.didomi.sdk.events.NoticeClickMoreInfoEvent p0)
	{
		n_noticeClickMoreInfo (p0);
	}

	private native void n_noticeClickMoreInfo (io.didomi.sdk.events.NoticeClickMoreInfoEvent p0);


	@Override
	public void noticeClickPrivacyPolicy (io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent p0)
	{
		n_noticeClickPrivacyPolicy (p0);
	}

	private native void n_noticeClickPrivacyPolicy (io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent p0);


	@Override
	public void noticeClickViewVendors (io.didomi.sdk.events.NoticeClickViewVendorsEvent p0)
	{
		n_noticeClickViewVendors (p0);
	}

	private native void n_noticeClickViewVendors (io.didomi.sdk.events.NoticeClickViewVendorsEvent p0);


	/**
	 * From here on, the preferences callbacks pair one-to-one with table entries and appear in the
	 * same order as the table lists them.
	 */
	@Override
	public void preferencesClickAgreeToAll (io.didomi.sdk.events.PreferencesClickAgreeToAllEvent p0)
	{
		n_preferencesClickAgreeToAll (p0);
	}

	private native void n_preferencesClickAgreeToAll (io.didomi.sdk.events.PreferencesClickAgreeToAllEvent p0);


	@Override
	public void preferencesClickAgreeToAllPurposes (io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent p0)
	{
		n_preferencesClickAgreeToAllPurposes (p0);
	}

	private native void n_preferencesClickAgreeToAllPurposes (io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent p0);


	@Override
	public void preferencesClickAgreeToAllVendors (io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent p0)
	{
		n_preferencesClickAgreeToAllVendors (p0);
	}

	private native void n_preferencesClickAgreeToAllVendors (io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent p0);


	@Override
	public void preferencesClickDisagreeToAll (io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent p0)
	{
		n_preferencesClickDisagreeToAll (p0);
	}

	private native void n_preferencesClickDisagreeToAll (io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent p0);


	@Override
	public void preferencesClickDisagreeToAllPurposes (io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent p0)
	{
		n_preferencesClickDisagreeToAllPurposes (p0);
	}

	private native void n_preferencesClickDisagreeToAllPurposes (io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent p0);


	@Override
	public void preferencesClickDisagreeToAllVendors (io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent p0)
	{
		n_preferencesClickDisagreeToAllVendors (p0);
	}

	private native void n_preferencesClickDisagreeToAllVendors (io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent p0);


	@Override
	public void preferencesClickPurposeAgree (io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent p0)
	{
		n_preferencesClickPurposeAgree (p0);
	}

	private native void n_preferencesClickPurposeAgree (io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent p0);


	@Override
	public void preferencesClickPurposeDisagree (io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent p0)
	{
		n_preferencesClickPurposeDisagree (p0);
	}

	private native void n_preferencesClickPurposeDisagree (io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent p0);


	@Override
	public void preferencesClickSaveChoices (io.didomi.sdk.events.PreferencesClickSaveChoicesEvent p0)
	{
		n_preferencesClickSaveChoices (p0);
	}

	private native void n_preferencesClickSaveChoices (io.didomi.sdk.events.PreferencesClickSaveChoicesEvent p0);


	@Override
	public void preferencesClickVendorAgree (io.didomi.sdk.events.PreferencesClickVendorAgreeEvent p0)
	{
		n_preferencesClickVendorAgree (p0);
	}

	private native void n_preferencesClickVendorAgree (io.didomi.sdk.events.PreferencesClickVendorAgreeEvent p0);


	@Override
	public void preferencesClickVendorDisagree (io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent p0)
	{
		n_preferencesClickVendorDisagree (p0);
	}

	private native void n_preferencesClickVendorDisagree (io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent p0);


	@Override
	public void preferencesClickVendorSaveChoices (io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent p0)
	{
		n_preferencesClickVendorSaveChoices (p0);
	}

	private native void n_preferencesClickVendorSaveChoices (io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent p0);


	@Override
	public void preferencesClickViewPurposes (io.didomi.sdk.events.PreferencesClickViewPurposesEvent p0)
	{
		n_preferencesClickViewPurposes (p0);
	}

	private native void n_preferencesClickViewPurposes (io.didomi.sdk.events.PreferencesClickViewPurposesEvent p0);


	@Override
	public void preferencesClickViewVendors (io.didomi.sdk.events.PreferencesClickViewVendorsEvent p0)
	{
		n_preferencesClickViewVendors (p0);
	}

	private native void n_preferencesClickViewVendors (io.didomi.sdk.events.PreferencesClickViewVendorsEvent p0);


	@Override
	public void ready (io.didomi.sdk.events.ReadyEvent p0)
	{
		n_ready (p0);
	}

	private native void n_ready (io.didomi.sdk.events.ReadyEvent p0);


	@Override
	public void showNotice (io.didomi.sdk.events.ShowNoticeEvent p0)
	{
		n_showNotice (p0);
	}

	private native void n_showNotice (io.didomi.sdk.events.ShowNoticeEvent p0);


	/**
	 * This is the last table entry and the last override. A new listener method needs three edits
	 * made together: an override, a native declaration and a table line.
	 */
	@Override
	public void syncDone (io.didomi.sdk.events.SyncDoneEvent p0)
	{
		n_syncDone (p0);
	}

	private native void n_syncDone (io.didomi.sdk.events.SyncDoneEvent p0);

	/**
	 * Holds strong references for the runtime, so objects passed to monodroidAddReference stay
	 * reachable from Java for as long as this instance does. It stays null until the first add,
	 * and it is a raw, unsynchronized ArrayList.
	 */
	private java.util.ArrayList refList;
	/**
	 * This method and the one below are the IGCUserPeer contract, which the runtime calls. The
	 * list they share is the only mutable state in the class.
	 */
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily, so an instance that never receives a reference allocates no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept: adding the same object twice stores it twice until the next clear.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated. A call made before any add does
		// nothing, because the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
