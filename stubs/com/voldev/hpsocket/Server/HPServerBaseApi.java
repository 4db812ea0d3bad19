/*
 * Stand-in for the HP-Socket Android binding's TCP server (com.voldev.hpsocket.Server.HPServerBaseApi), a native
 * library no registry serves: a plain java.net server that accepts connections, one reading thread each, and reports
 * them to its listeners. Subclasses read the bytes of a connection in onConnection.
 */
package com.voldev.hpsocket.Server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HPServerBaseApi {
	public int listenPort = 0;
	protected HPServerBaseListener baseListener;
	protected HPServerReceiveListener receiveListener;
	protected final ConcurrentHashMap<Integer, Socket> connections = new ConcurrentHashMap<Integer, Socket>();
	private final AtomicInteger nextConnId = new AtomicInteger(1);
	private volatile ServerSocket serverSocket;

	public void setServerBaseListener(HPServerBaseListener listener) {
		baseListener = listener;
	}

	public void setHPServerReceiveListener(HPServerReceiveListener listener) {
		receiveListener = listener;
	}

	public boolean THasStarted() {
		return serverSocket != null;
	}

	// -1 while not listening
	public int TGetListenPort() {
		ServerSocket socket = serverSocket;
		return socket == null ? -1 : socket.getLocalPort();
	}

	public synchronized boolean TStart(String address, int port) {
		if (serverSocket != null) {
			return false;
		}
		try {
			if (baseListener != null) {
				baseListener.OnPrepareListen();
			}
			final ServerSocket socket = new ServerSocket();
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(InetAddress.getByName(address), port));
			serverSocket = socket;
			Thread acceptor = new Thread(() -> acceptLoop(socket), "hpsocket-accept-" + port);
			acceptor.setDaemon(true);
			acceptor.start();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void acceptLoop(ServerSocket socket) {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				final int connId = nextConnId.getAndIncrement();
				connections.put(connId, client);
				// The int results of the listener events are ignored here, whereas HP-Socket acts
				// on them; for example, an HR_ERROR result from OnAccept makes it drop the
				// connection.
				if (baseListener != null) {
					baseListener.OnAccept(connId);
					baseListener.OnHandShake(connId);
				}
				Thread reader = new Thread(() -> {
					try {
						onConnection(connId, client.getInputStream());
					} catch (IOException e) {
					}
					closeConnection(connId, 0);
				}, "hpsocket-conn-" + connId);
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	// Reads the requests of one connection until it ends
	protected abstract void onConnection(int connId, InputStream in) throws IOException;

	protected boolean send(int connId, byte[] data) {
		Socket socket = connections.get(connId);
		if (socket == null) {
			return false;
		}
		try {
			OutputStream out = socket.getOutputStream();
			synchronized (socket) {
				out.write(data);
				out.flush();
			}
			if (baseListener != null) {
				baseListener.OnSend(connId, data);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	protected boolean closeConnection(int connId, int errorCode) {
		Socket socket = connections.remove(connId);
		if (socket == null) {
			return false;
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
		if (baseListener != null) {
			// The operation argument is always 0 here, where HP-Socket reports which socket
			// operation the close came from. Every caller shown passes 0 as errorCode too.
			baseListener.OnClose(connId, 0, errorCode);
		}
		return true;
	}

	public synchronized boolean TStop() {
		ServerSocket socket = serverSocket;
		if (socket == null) {
			return false;
		}
		serverSocket = null;
		try {
			socket.close();
		} catch (IOException e) {
		}
		for (Integer connId : connections.keySet()) {
			closeConnection(connId, 0);
		}
		if (baseListener != null) {
			baseListener.OnShutdown();
		}
		return true;
	}

	public interface HPServerReceiveListener {
		int OnReceive(int dwConnID, byte[] pData);
	}
}
