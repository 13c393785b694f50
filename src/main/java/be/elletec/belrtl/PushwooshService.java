/*
 * An empty FirebaseMessagingService subclass; all message handling comes from its base class.
 */
package be.elletec.belrtl;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PushwooshService extends FirebaseMessagingService
{
}
