/*
 * An empty subclass of MediaButtonReceiver that the browser service's session uses as its media
 * button receiver.
 */
package com.privivan.rtl;

import androidx.media.session.MediaButtonReceiver;

public class AndroidAutoRemoteControlReceiver extends MediaButtonReceiver {
}
