/*
 * Java side of a Pushwoosh notification extension whose behaviour is provided through the Mono
 * runtime. Both overridden callbacks forward straight to native methods, and the static block
 * registers those methods with the runtime so it can bind them to managed handlers. The reference
 * list holds Java objects that the runtime asks this peer to keep reachable.
 */
package be.elletec.mint;

import mono.android.IGCUserPeer;

/**
 * Pushwoosh notification service extension backed by managed code.
 */
public class RTLNotificationServiceExtension extends com.pushwoosh.notification.NotificationServiceExtension
	implements IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMessageReceived:(Lcom/pushwoosh/notification/PushMessage;)Z:GetOnMessageReceived_Lcom_pushwoosh_notification_PushMessage_Handler\n" +
			"n_startActivityForPushMessage:(Lcom/pushwoosh/notification/PushMessage;)V:GetStartActivityForPushMessage_Lcom_pushwoosh_notification_PushMessage_Handler\n" +
			"";
		// Each newline-separated entry in __md_methods gives a native method name, its JNI
		// signature and a handler name; registration runs once, when the class is loaded.
		mono.android.Runtime.register ("GalriRia.Droid.RTLNotificationServiceExtension, GalriRia.Droid", RTLNotificationServiceExtension.class, __md_methods);
	}


	public RTLNotificationServiceExtension ()
	{
		super ();
		// Only an exact instance of this class activates its managed peer here; subclasses skip
		// this step.
		if (getClass () == RTLNotificationServiceExtension.class)
			mono.android.TypeManager.Activate ("GalriRia.Droid.RTLNotificationServiceExtension, GalriRia.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public boolean onMessageReceived (com.pushwoosh.notification.PushMessage p0)
	{
		return n_onMessageReceived (p0);
	}

	private native boolean n_onMessageReceived (com.pushwoosh.notification.PushMessage p0);


	@Override
	public void startActivityForPushMessage (com.pushwoosh.notification.PushMessage p0)
	{
		n_startActivityForPushMessage (p0);
	}

	private native void n_startActivityForPushMessage (com.pushwoosh.notification.PushMessage p0);

	/**
	 * Created on first add; clearing empties the list but keeps it allocated.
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
