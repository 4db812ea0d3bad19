/*
 * Wraps an HP-Socket server API object, adding port handling, a pre-start port check and local
 * IPv4 lookup, and turns the API's listener events into callbacks that callers register with an
 * int tag. `setListeners` installs listeners on the API, and each event calls the matching fire
 * method. A fire method reads the callback and its tag under the object's monitor, calls the
 * callback outside it, and returns its int result, or 0 when none is set. When the inherited
 * `useMainThreadEvent` flag is set, the call is moved to the UI thread and the event thread waits
 * for it. The result travels back through the inherited `mEventResult` field. `hServerObj` must be
 * assigned before the port, start or started-state methods are used.
 */
package app.http.HPSocket;

import com.voldev.hpsocket.Server.HPServerBaseApi;
import com.voldev.hpsocket.Server.HPServerBaseListener;
import com.voldev.hpsocket.SocketEventBase;

import hsh.anzh.jb.ThreadUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.FutureTask;

/**
 * 服务端封装
 */

public class HPSocketServer extends SocketEventBase{

   /**
    * Can stay null under the no-argument constructor. Only `start` checks for null, and the other
    * accessors dereference it directly.
    */
   public HPServerBaseApi hServerObj = null;

    public HPSocketServer(HPServerBaseApi svrObj){
        this.hServerObj = svrObj;
    }
    //服务器是否开启
    public boolean isStarted(){
        // Delegates to the API's `THasStarted`, so it reflects the native server state and not any
        // flag kept here.
        return this.hServerObj.THasStarted();
    }

    /**
     * Leaves `hServerObj` null, so it must be assigned through the public field before use.
     */
    public HPSocketServer() {
    }

    //修改当前服务端监听的端口
    public void setListenPort(int listenPort){
        // Only stores the port on the API object, with no range check. The value takes effect at
        // the next `start`, which validates and uses it.
        this.hServerObj.listenPort = listenPort;
    }

    //取得当前服务端监听的端口地址
    public int getListenPort(){
        // `TGetListenPort` returning -1 falls back to the configured port. For example, a port of
        // 8080 set before any start is reported as 8080.
        int port = hServerObj.TGetListenPort();
        if(port == -1){
            return hServerObj.listenPort;
        }
        return port;
    }

    //取得本机的局域网地址，没有时为回环地址
    public String getLocalIp() {
        try {
            // Scans interfaces and their addresses in enumeration order and returns the first
            // non-loopback IPv4 address, skipping IPv6 addresses. Any exception while listing
            // falls through to the loopback answer.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "127.0.0.1";
    }

    //启动服务端监听
    public boolean start(String address){
        // Fails without touching the network if no API object is set or the port is outside
        // 0..65535.
        if(hServerObj == null){
           return false;
        }
        if(hServerObj.listenPort  < 0 || hServerObj.listenPort > 65535){
            return false;
        }
        boolean res = false;
        try {
            // Probe bind: if the port is already in use, `ServerSocket` throws and `start` returns
            // false before `TStart`. The probe is closed at once so the port is free for `TStart`.
            // It binds all interfaces, and `address` is passed only to `TStart`.
            ServerSocket socket = new ServerSocket(hServerObj.listenPort);
            socket.close();
            res = hServerObj.TStart(address, hServerObj.listenPort);
        } catch (Exception e) {
            // `res` is still false here, because an exception from the probe or from `TStart`
            // leaves it unassigned.
            return res;
        }
        return res;
    }

    /**
     * Reads the callback and its tag together under the monitor, so a concurrent setter cannot
     * pair one with the other's old value. The callback then runs without the monitor held.
     */
    public int firePrepareListen() {
        int rs = 0;

        PrepareListenCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.prepareListenCallback;
            tag = this.prepareListenCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag);

        return rs;
    }

    /**
     * Called once for each accepted connection. Its result is what the accept listener hands back
     * to the API.
     */
    public int fireAccept(int connectionId) {
        int rs = 0;

        AcceptCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.acceptCallback;
            tag = this.acceptCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag, connectionId);

        return rs;
    }

    /**
     * Same snapshot-then-call pattern, forwarding the connection id of the handshake event.
     */
    public int fireHandShake(int connectionId) {
        int rs = 0;

        HandShakeCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.handShakeCallback;
            tag = this.handShakeCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag, connectionId);

        return rs;
    }


    /**
     * `length` is passed separately from `data`, and both listener paths fill it with
     * `pData.length`.
     */
    public int fireReceive(int connectionId, int length, byte[] data) {
        int rs = 0;

        ReceiveCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.receiveCallback;
            tag = this.receiveCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag, connectionId, length, data);

        return rs;
    }

    /**
     * Forwards the sent bytes without a length, unlike the receive path.
     */
    public int fireSend(int connectionId, byte[] data) {
        int rs = 0;

        SendCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.sendCallback;
            tag = this.sendCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag, connectionId, data);

        return rs;
    }

    /**
     * `enOperation` and `errorCode` reach the callback unchanged from the API's close event.
     */
    public int fireClose(int connectionId, int enOperation,
                         int errorCode) {
        int rs = 0;

        CloseCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.closeCallback;
            tag = this.closeCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag, connectionId, enOperation,
                    errorCode);

        return rs;
    }

    /**
     * Called for the shutdown event, which carries no connection id.
     */
    public int fireShutdown() {
        int rs = 0;

        ShutdownCallback listener = null;
        int tag = 0;

        synchronized (this) {
            listener = this.shutdownCallback;
            tag = this.shutdownCallbackTag;
        }

        if (listener != null)
            rs = listener.dispatch(this, tag);

        return rs;
    }

    /**
     * Each callback is paired with the tag given alongside it. Every pair is read and written only
     * inside `synchronized (this)`.
     */
    private PrepareListenCallback prepareListenCallback;
    private int prepareListenCallbackTag;
    private AcceptCallback acceptCallback;
    private int acceptCallbackTag;
    private HandShakeCallback handShakeCallback;
    private int handShakeCallbackTag;
    private ReceiveCallback receiveCallback;
    private int receiveCallbackTag;
    private SendCallback sendCallback;
    private int sendCallbackTag;
    private CloseCallback closeCallback;
    private int closeCallbackTag;
    private ShutdownCallback shutdownCallback;
    private int shutdownCallbackTag;

    /**
     * Passing null unregisters the callback, after which `firePrepareListen` returns 0. The tag is
     * handed back unchanged to every dispatch.
     */
    public void setPrepareListenCallback(
            PrepareListenCallback callback, int tag) {
        synchronized (this) {
            this.prepareListenCallback = callback;
            this.prepareListenCallbackTag = tag;
        }
    }

    /**
     * Replaces any earlier accept callback and its tag in one locked step.
     */
    public void setAcceptCallback(AcceptCallback callback,
                                         int tag) {
        synchronized (this) {
            this.acceptCallback = callback;
            this.acceptCallbackTag = tag;
        }
    }

    public void setHandShakeCallback(HandShakeCallback callback,
                                            int tag) {
        synchronized (this) {
            this.handShakeCallback = callback;
            this.handShakeCallbackTag = tag;
        }
    }


    /**
     * Replaces any earlier receive callback and its tag in one locked step.
     */
    public void setReceiveCallback(ReceiveCallback callback, int tag) {
        synchronized (this) {
            this.receiveCallback = callback;
            this.receiveCallbackTag = tag;
        }
    }

    public void setSendCallback(SendCallback callback, int tag) {
        synchronized (this) {
            this.sendCallback = callback;
            this.sendCallbackTag = tag;
        }
    }

    public void setCloseCallback(CloseCallback callback, int tag) {
        synchronized (this) {
            this.closeCallback = callback;
            this.closeCallbackTag = tag;
        }
    }

    /**
     * Replaces any earlier shutdown callback and its tag in one locked step.
     */
    public void setShutdownCallback(ShutdownCallback callback,
                                           int tag) {
        synchronized (this) {
            this.shutdownCallback = callback;
            this.shutdownCallbackTag = tag;
        }
    }


    /**
     * Each dispatch's int return is passed back as the native listener's return value.
     */
    public interface PrepareListenCallback {
        int dispatch(HPSocketServer sender, int tag);
    }

    public interface AcceptCallback {
        int dispatch(HPSocketServer sender,
                                   int tag, int connectionId);
    }

    public interface HandShakeCallback {
        int dispatch(HPSocketServer sender, int tag,
                                      int connectionId);
    }

    public interface ReceiveCallback {
        int dispatch(HPSocketServer sender, int tag, int connectionId,
                                    int length, byte[] data);
    }

    public interface SendCallback {
        int dispatch(HPSocketServer sender, int tag, int connectionId,
                                 byte[] data);
    }

    public interface CloseCallback {
        int dispatch(HPSocketServer sender, int tag, int connectionId,
                                  int enOperation, int errorCode);
    }

    public interface ShutdownCallback {
        int dispatch(HPSocketServer sender, int tag);
    }

    /**
     * The receive event uses its own listener setter on the API but the same thread-routing scheme
     * as the other events.
     */
    public void setReceiveListener(HPServerBaseApi serverApi){
        serverApi.setHPServerReceiveListener(new HPServerBaseApi.HPServerReceiveListener() {
            @Override
            public int OnReceive(final int dwConnID, final byte[] pData) {
                // If events must run on the UI thread and this call is already on it, the callback
                // runs directly. Posting it and waiting from the UI thread would block forever,
                // because the posted task could not run until this method returns.
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            // An exception here is swallowed, so `mEventResult` keeps whatever the
                            // previous event stored.
                            mEventResult = fireReceive(dwConnID, pData.length, pData);
                        } catch (Exception e) {
                        }
                    } else {
                        // Blocks this event thread until the UI thread has run the callback, so
                        // `mEventResult` holds this event's result when read below.
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireReceive(dwConnID, pData.length, pData);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    // Without main-thread mode, exceptions from the callback are not caught here
                    // and propagate out of `OnReceive`.
                    mEventResult = fireReceive(dwConnID, pData.length, pData);
                }
                // The result comes from the shared inherited field, not a local, because the
                // UI-thread path can only hand it back through that field.
                return mEventResult;
            }
        });
    }

    /**
     * Routes the prepare-listen, send, accept, handshake, close and shutdown events. Each one
     * repeats the receive path's choice between a direct call, a UI-thread call with waiting, or a
     * plain call.
     */
    public void setServerBaseListener(HPServerBaseApi serverApi){
        serverApi.setServerBaseListener(new HPServerBaseListener() {

            @Override
            public int OnPrepareListen() {
                // Same direct-or-wait choice as the receive listener, here for the prepare-listen
                // event, which has no connection argument.
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = firePrepareListen();
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = firePrepareListen();
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = firePrepareListen();
                }
                return mEventResult;
            }

            // The sent bytes go to `fireSend` as given, with no length argument.
            @Override
            public int OnSend(final int dwConnID, final byte[] pData) {
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = fireSend(dwConnID, pData);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireSend(dwConnID, pData);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = fireSend(dwConnID, pData);
                }
                return mEventResult;
            }

            @Override
            public int OnAccept(final int dwConnID) {
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = fireAccept(dwConnID);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireAccept(dwConnID);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = fireAccept(dwConnID);
                }
                return mEventResult;
            }

            @Override
            public int OnHandShake(final int dwConnID) {
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = fireHandShake(dwConnID);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireHandShake(dwConnID);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = fireHandShake(dwConnID);
                }
                return mEventResult;
            }

            // The close details are forwarded unchanged. Swallowed exceptions leave the previous
            // `mEventResult` as the return value.
            @Override
            public int OnClose(final int dwConnID, final int enOperation, final int iErrorCode) {
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = fireClose(dwConnID, enOperation, iErrorCode);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireClose(dwConnID, enOperation, iErrorCode);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = fireClose(dwConnID, enOperation, iErrorCode);
                }
                return mEventResult;
            }

            @Override
            public int OnShutdown() {
                if (useMainThreadEvent) {//是否在主线程事件回调
                    if (ThreadUtils.sIsUiThread()) {//判断是否主线程就直接执行
                        try {
                            mEventResult = fireShutdown();
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = fireShutdown();
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else {
                    mEventResult = fireShutdown();
                }
                return mEventResult;
            }
        });
    }

    //在主线程执行事件回调，等它执行完再返回，事件结果才是这次回调的结果
    protected void runOnUiThreadAndWait(Runnable event) {
        // The FutureTask wraps the runnable with a null result, so `get` serves only to wait for
        // it to finish. Interruption or execution exceptions from `get` are ignored, and the
        // runnables also catch their own exceptions.
        FutureTask<Void> task = new FutureTask<Void>(event, null);
        ThreadUtils.sRunOnUiThread(task);
        try {
            task.get();
        } catch (Exception e) {
        }
    }

    /**
     * Both setters are needed because the API installs the receive listener separately from the
     * others. Until this is called, the fire methods are never invoked by the API.
     */
    public void setListeners(HPServerBaseApi serverApi){
        setServerBaseListener(serverApi);
        setReceiveListener(serverApi);
    }
}
