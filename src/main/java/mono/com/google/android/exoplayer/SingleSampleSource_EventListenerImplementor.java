/*
 * Bridges SingleSampleSource load-error callbacks to a managed handler, passing the int and
 * IOException as received through one native method. Registration runs in the static block, and
 * activation runs in the constructor. refList keeps references handed over by the runtime.
 */
package mono.com.google.android.exoplayer;

public class SingleSampleSource_EventListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.google.android.exoplayer.SingleSampleSource.EventListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Only onLoadError is bound. The nested listener type is written with a slash in the
		// invoker name but with a plus in the type name registered below.
		__md_methods = 
			"n_onLoadError:(ILjava/io/IOException;)V:GetOnLoadError_ILjava_io_IOException_Handler:Com.Google.Android.Exoplayer.SingleSampleSource/IEventListenerInvoker, IcePlayer.Android\n" +
			"";
		// binds the native methods to their managed handlers
		mono.android.Runtime.register ("Com.Google.Android.Exoplayer.SingleSampleSource+IEventListenerImplementor, IcePlayer.Android", SingleSampleSource_EventListenerImplementor.class, __md_methods);
	}
	/**
	 * Activation is skipped for subclasses, because the check compares against this exact class.
	 */
	public SingleSampleSource_EventListenerImplementor ()
	{
		super ();
		// creates the managed peer for this instance
		if (getClass () == SingleSampleSource_EventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Google.Android.Exoplayer.SingleSampleSource+IEventListenerImplementor, IcePlayer.Android", "", this, new java.lang.Object[] {  });
	}
	@Override
	public void onLoadError (int p0, java.io.IOException p1)
	{
		n_onLoadError (p0, p1);
	}
	private native void n_onLoadError (int p0, java.io.IOException p1);
	/**
	 * Stays null until the first added reference, and monodroidClearReferences tolerates that
	 * null.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
