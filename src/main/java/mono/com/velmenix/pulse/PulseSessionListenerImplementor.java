/*
 * Connects the main session listener to managed code. Six callbacks, covering errors, session end,
 * pause ads, ad breaks, ad playback and content playback, each forward their arguments unchanged
 * to private native methods that Mono binds from __md_methods during static initialization. The
 * constructor activates the managed implementor for each new instance, and the reference list lets
 * callers keep Java objects reachable through this peer until cleared.
 */
package mono.com.velmenix.pulse;

public class PulseSessionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.PulseSessionListener
{
	public static final String __md_methods;
	static {
		// Entries are in alphabetical order of method name. The startAdPlayback descriptor
		// (Lcom/velmenix/pulse/PulseVideoAd;F)V adds F for its float parameter, and both the
		// handler name and the native declaration must keep that float.
		__md_methods = 
			"n_illegalOperationOccurred:(Lcom/velmenix/pulse/Error;)V:GetIllegalOperationOccurred_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"n_sessionEnded:()V:GetSessionEndedHandler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"n_showPauseAd:(Lcom/velmenix/pulse/PulsePauseAd;)V:GetShowPauseAd_Lcom_velmenix_pulse_PulsePauseAd_Handler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"n_startAdBreak:(Lcom/velmenix/pulse/PulseAdBreak;)V:GetStartAdBreak_Lcom_velmenix_pulse_PulseAdBreak_Handler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"n_startAdPlayback:(Lcom/velmenix/pulse/PulseVideoAd;F)V:GetStartAdPlayback_Lcom_velmenix_pulse_PulseVideoAd_FHandler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"n_startContentPlayback:()V:GetStartContentPlaybackHandler:Com.Velmenix.Pulse.IPulseSessionListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.IPulseSessionListenerImplementor, Velmenix.Droid", PulseSessionListenerImplementor.class, __md_methods);
	}

	public PulseSessionListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (PulseSessionListenerImplementor.class == PulseSessionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.IPulseSessionListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void illegalOperationOccurred (com.velmenix.pulse.Error p0)
	{
		n_illegalOperationOccurred (p0);
	}

	private native void n_illegalOperationOccurred (com.velmenix.pulse.Error p0);


	public void sessionEnded ()
	{
		n_sessionEnded ();
	}

	private native void n_sessionEnded ();


	public void showPauseAd (com.velmenix.pulse.PulsePauseAd p0)
	{
		n_showPauseAd (p0);
	}

	private native void n_showPauseAd (com.velmenix.pulse.PulsePauseAd p0);


	public void startAdBreak (com.velmenix.pulse.PulseAdBreak p0)
	{
		n_startAdBreak (p0);
	}

	private native void n_startAdBreak (com.velmenix.pulse.PulseAdBreak p0);


	/**
	 * p1 is forwarded as a primitive float, so no boxing occurs between the Java caller and the
	 * native method.
	 */
	public void startAdPlayback (com.velmenix.pulse.PulseVideoAd p0, float p1)
	{
		n_startAdPlayback (p0, p1);
	}

	private native void n_startAdPlayback (com.velmenix.pulse.PulseVideoAd p0, float p1);


	public void startContentPlayback ()
	{
		n_startContentPlayback ();
	}

	private native void n_startContentPlayback ();

	private java.util.ArrayList refList;
	/**
	 * Each call appends, so an object added twice is held twice, and one clear releases both.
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
