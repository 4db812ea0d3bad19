/*
 * Stand-in for the HP-Socket Android binding's HTTP parser events (com.voldev.hpsocket.Http.HPHttpServerListener).
 */
package com.voldev.hpsocket.Http;

public interface HPHttpServerListener {
	int OnMessageBegin(int dwConnId);

	int OnRequestLine(int dwConnId, String lpszMethod, String lpszUrl);

	int OnHeader(int dwConnId, String lpszName, String lpszValue);

	int OnHeadersComplete(int dwConnId);

	int OnBody(int dwConnId, byte[] pData);

	int OnChunkHeader(int dwConnId, int iLength);

	int OnChunkComplete(int dwConnId);

	int OnMessageComplete(int dwConnId);

	int OnUpgrade(int dwConnId, int enUpgradeType);

	int OnParseError(int dwConnId, int iErrorCode, String lpszErrorDesc);
}
