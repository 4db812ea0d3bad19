/*
 * Stand-in for the HP-Socket Android binding's event base (com.voldev.hpsocket.SocketEventBase): whether the
 * server's events are handed to the UI thread, and the last event's result.
 */
package com.voldev.hpsocket;

public class SocketEventBase {
	public boolean useMainThreadEvent = true;
	public volatile int mEventResult = 0;
}
