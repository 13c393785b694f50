/*
 * Player states that the service reports and the controller caches.
 */
package be.elletec.iceplayer.service;

public enum PlayerState {
    Idle_Stopped,
    Idle_Paused,
	Buffering,
	Started,
    Resumed,
    ReachEnd
}
