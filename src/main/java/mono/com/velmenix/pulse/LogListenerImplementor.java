/*
 * Delivers each log item passed to onLog to managed code through a single native method that Mono
 * binds on class initialization. The constructor creates the managed counterpart, and the
 * reference list keeps added objects alive.
 */
package mono.com.velmenix.pulse;

public class LogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.LogListener
{
	public static final String __md_methods;
	static {
		// A single entry, matching the single native method in this class.
		__md_methods = 
			"n_onLog:(Lcom/velmenix/pulse/LogItem;)V:GetOnLog_Lcom_velmenix_pulse_LogItem_Handler:Com.Velmenix.Pulse.ILogListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.ILogListenerImplementor, Velmenix.Droid", LogListenerImplementor.class, __md_methods);
	}

	public LogListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (LogListenerImplementor.class == LogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.ILogListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onLog (com.velmenix.pulse.LogItem p0)
	{
		n_onLog (p0);
	}

	private native void n_onLog (com.velmenix.pulse.LogItem p0);

	private java.util.ArrayList refList;
	/**
	 * Allocates the list lazily, so instances that never pin anything carry no ArrayList.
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
