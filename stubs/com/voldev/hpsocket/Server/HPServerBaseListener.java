/*
 * Stand-in for the HP-Socket Android binding's server event listener (com.voldev.hpsocket.Server.HPServerBaseListener).
 */
package com.voldev.hpsocket.Server;

public interface HPServerBaseListener {
	int OnPrepareListen();

	int OnAccept(int dwConnID);

	int OnHandShake(int dwConnID);

	int OnSend(int dwConnID, byte[] pData);

	int OnClose(int dwConnID, int enOperation, int iErrorCode);

	int OnShutdown();
}
