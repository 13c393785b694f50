/*
 * Forwards a Java log callback to a managed .NET listener: the static block registers the class
 * and its native method with the Mono runtime, the constructor binds each instance to its managed
 * peer, and logUpdated hands the level and message to that peer.
 */
package mono.com.pushwoosh.internal.utils;

public class PWLog_LogsUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer, com.pushwoosh.internal.utils.PWLog.LogsUpdateListener
{
	public static final String __md_methods;
	static {
		// Each line gives the native name, JNI signature, managed handler getter and invoker type;
		// the one line here maps logUpdated(Level, String) returning void.
		__md_methods = 
			"n_logUpdated:(Lcom/pushwoosh/internal/utils/PWLog$Level;Ljava/lang/String;)V:GetLogUpdated_Lcom_pushwoosh_internal_utils_PWLog_Level_Ljava_lang_String_Handler:Pushwoosh.Internal.Utils.PWLog/ILogsUpdateListenerInvoker, Pushwoosh.Droid.Bindings\n" +
			"";
		mono.android.Runtime.register ("Pushwoosh.Internal.Utils.PWLog+ILogsUpdateListenerImplementor, Pushwoosh.Droid.Bindings", PWLog_LogsUpdateListenerImplementor.class, __md_methods);
	}


	public PWLog_LogsUpdateListenerImplementor ()
	{
		super ();
		if (PWLog_LogsUpdateListenerImplementor.class == PWLog_LogsUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Pushwoosh.Internal.Utils.PWLog+ILogsUpdateListenerImplementor, Pushwoosh.Droid.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void logUpdated (com.pushwoosh.internal.utils.PWLog.Level level, java.lang.String message)
	{
		n_logUpdated (level, message);
	}

	private native void n_logUpdated (com.pushwoosh.internal.utils.PWLog.Level level, java.lang.String message);

	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a peer that never holds references allocates
		// nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
