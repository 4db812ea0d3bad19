/*
 * Bridges the HPSocket HTTP server's parser events to application callbacks, with one callback and
 * one int tag per event kind. setHttpServerListenerForVolDp installs a listener whose ten handlers
 * each call the matching dispatch method. Each handler calls it either directly or through
 * runOnUiThreadAndWait, depending on useMainThreadEvent. Each dispatch method copies its callback
 * and tag under this object's monitor and then calls the callback outside it, so the setter
 * methods can swap callbacks from any thread. The handlers pass results back through the shared
 * mEventResult field, and the remaining methods forward per-connection requests to the
 * HPHttpServer held in hServerObj.
 */
package app.http.HPSocket;

import com.voldev.hpsocket.HPCookies;
import com.voldev.hpsocket.Http.HPHttpServer;
import com.voldev.hpsocket.Http.HPHttpServerListener;

import hsh.anzh.jb.ThreadUtils;

/**
 * HTTP服务器
 */
public class HttpServerDispatcher extends HPSocketServer {

    /**
     * Each event kind has a callback and an int tag stored as a pair. The tag is opaque here and
     * is handed back unchanged to the callback. Both fields start as null and 0, so an unset event
     * dispatches to nothing and yields 0.
     */
    private MessageBeginCallback messageBeginCallback;               //http开始
    private int messageBeginCallbackTag = 0;                            //http开始tag
    private MessageCompleteCallback messageCompleteCallback;         //http结束
    private int messageCompleteCallbackTag = 0;                         //http结束tag
    private RequestLineCallback requestLineCallback;                 //请求行事件
    private int requestLineCallbackTag = 0;                             //请求行tag
    private HeaderCallback headerCallback;                           //Header行事件
    private int headerCallbackTag = 0;                                  //Header行tag
    private HeadersCompleteCallback headersCompleteCallback;         //Header结束事件
    private int headersCompleteCallbackTag = 0;                         //Header结束tag
    private BodyCallback bodyCallback;                               //消息Body数据事件
    private int bodyCallbackTag = 0;                                    //消息Body数据tag
    private ChunkHeaderCallback chunkHeaderCallback;                 //Chunked请求头请求事件
    private int chunkHeaderCallbackTag = 0;                             //Chunked请求头tag
    private ChunkCompleteCallback chunkCompleteCallback;             //Chunked请求body结束事件
    private int chunkCompleteCallbackTag = 0;                           //Chunked请求body结束tag
    private UpgradeCallback upgradeCallback;                         //协议升级事件
    private int upgradeCallbackTag = 0;                                 //协议升级Tag
    private ParseErrorCallback parseErrorCallback;                   //解析错误事件
    private int parseErrorCallbackTag = 0;                              //解析错误Tag

    /**
     * Every callback interface receives the dispatcher itself, the tag given at registration and
     * the connection id, followed by any event data. Its int result becomes the value returned to
     * the HPSocket listener.
     */
    public interface MessageBeginCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId);
    }

    public interface MessageCompleteCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId);
    }

    public interface RequestLineCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, String lpszMethod, String lpszUrl);
    }

    /**
     * lpszName and lpszValue come straight from OnHeader, with no trimming or case change in this
     * class.
     */
    public interface HeaderCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, String lpszName, String lpszValue);
    }

    public interface HeadersCompleteCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId);
    }

    public interface BodyCallback {
        /**
         * pData is the same array reference the listener received; nothing in this class copies
         * it.
         */
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, byte[] pData);
    }

    public interface ChunkHeaderCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, int iLength);
    }

    public interface ChunkCompleteCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId);
    }

    public interface UpgradeCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, int dwUpgradeType);
    }

    public interface ParseErrorCallback {
        int dispatch(HttpServerDispatcher hpHttpServer, int tag, int dwConnId, int iErrorCode, String lpszErrorDesc);
    }

    /**
     * Reorders the arguments for TSendResponse, which takes the body last. hServerObj must hold an
     * HPHttpServer or the cast throws ClassCastException, and the boolean returned is the library
     * call's own result.
     */
    public boolean sendResponse(int dwConnId, byte[] bBody, int statusCode, String desc, HPCookies[] cookies) {
        return ((HPHttpServer) hServerObj).TSendResponse(dwConnId, statusCode, desc, cookies, bBody);
    }

    /**
     * Like the other forwarding methods, this depends on hServerObj holding an HPHttpServer, which
     * initServer in HttpServerManager sets up.
     */
    public boolean release(int dwConnId) {
        return ((HPHttpServer) hServerObj).TRelease(dwConnId);
    }

    /**
     * enField is passed straight to TGetUrlField; which URL part it selects is decided by the
     * library.
     */
    public String getUrlField(int dwConnId, int enField) {
        return ((HPHttpServer) hServerObj).TGetUrlField(dwConnId, enField);
    }

    /**
     * Returns the library's string for the connection without change.
     */
    public String getMethod(int dwConnId) {
        return ((HPHttpServer) hServerObj).TGetMethod(dwConnId);
    }

    public boolean isKeepAlive(int dwConnId) {
        return ((HPHttpServer) hServerObj).TIsKeepAlive(dwConnId);
    }


    public int dispatchMessageBegin(int dwConnId) {
        MessageBeginCallback callback;
        int tag;
        // Reads the callback and its tag together under the monitor, so a concurrent
        // setMessageBeginCallback cannot pair a new callback with an old tag.
        synchronized (this) {
            callback = messageBeginCallback;
            tag = messageBeginCallbackTag;
        }
        // The callback runs outside the lock, so another thread may replace it meanwhile without
        // blocking. For example, after setMessageBeginCallback(cb, 7), dispatchMessageBegin(3)
        // calls cb.dispatch(this, 7, 3); with no callback set it returns 0.
        return callback != null ? callback.dispatch(this, tag, dwConnId) : 0;
    }

    public int dispatchMessageComplete(int dwConnId) {
        MessageCompleteCallback callback;
        int tag;
        synchronized (this) {
            callback = messageCompleteCallback;
            tag = messageCompleteCallbackTag;
        }
        return callback != null ? callback.dispatch(this, tag, dwConnId) : 0;
    }

    public int dispatchRequestLine(int dwConnId, String lpszMethod, String lpszUrl) {
        RequestLineCallback callback;
        int tag;
        synchronized (this) {
            callback = requestLineCallback;
            tag = requestLineCallbackTag;
        }
        // The method and URL strings go to the callback as received, with no parsing here.
        return callback != null ? callback.dispatch(this, tag, dwConnId, lpszMethod, lpszUrl) : 0;
    }

    public int dispatchHeader(int dwConnId, String lpszName, String lpszValue) {
        HeaderCallback callback;
        int tag;
        synchronized (this) {
            callback = headerCallback;
            tag = headerCallbackTag;
        }
        return callback != null ? callback.dispatch(this, tag, dwConnId, lpszName, lpszValue) : 0;
    }

    public int dispatchHeadersComplete(int dwConnId) {
        HeadersCompleteCallback callback;
        int tag;
        synchronized (this) {
            callback = headersCompleteCallback;
            tag = headersCompleteCallbackTag;
        }
        // Returns 0 when unset, the same default as every other dispatcher in this class.
        return callback != null ? callback.dispatch(this, tag, dwConnId) : 0;
    }

    public int dispatchBody(int dwConnId, byte[] pData) {
        BodyCallback callback;
        int tag;
        synchronized (this) {
            callback = bodyCallback;
            tag = bodyCallbackTag;
        }
        // When useMainThreadEvent is set, pData may reach the callback on another thread, since
        // the Runnable captures the same reference.
        return callback != null ? callback.dispatch(this, tag, dwConnId, pData) : 0;
    }


    public int dispatchChunkHeader(int dwConnId, int iLength) {
        ChunkHeaderCallback callback;
        int tag;
        synchronized (this) {
            callback = chunkHeaderCallback;
            tag = chunkHeaderCallbackTag;
        }
        // iLength reaches the callback as an int; no range check is made here, so zero or negative
        // values pass through.
        return callback != null ? callback.dispatch(this, tag, dwConnId, iLength) : 0;
    }


    public int dispatchChunkComplete(int dwConnId) {
        ChunkCompleteCallback callback;
        int tag;
        synchronized (this) {
            callback = chunkCompleteCallback;
            tag = chunkCompleteCallbackTag;
        }
        return callback != null ? callback.dispatch(this, tag, dwConnId) : 0;
    }

    public int dispatchUpgrade(int dwConnId, int dwUpgradeType) {
        UpgradeCallback callback;
        int tag;
        synchronized (this) {
            callback = upgradeCallback;
            tag = upgradeCallbackTag;
        }
        // Returns 0 when no upgrade callback is set, and that is then what OnUpgrade reports to
        // the library.
        return callback != null ? callback.dispatch(this, tag, dwConnId, dwUpgradeType) : 0;
    }


    public int dispatchParseError(int dwConnId, int iErrorCode, String lpszErrorDesc) {
        ParseErrorCallback callback;
        int tag;
        synchronized (this) {
            callback = parseErrorCallback;
            tag = parseErrorCallbackTag;
        }
        // When no handler is set, a parse error yields 0 to the listener.
        return callback != null ? callback.dispatch(this, tag, dwConnId, iErrorCode, lpszErrorDesc) : 0;
    }


    ////////////////////////////////////////////////////////////////////////////////
    //Callback
    public void setMessageBeginCallback(MessageBeginCallback callback, int tag) {
        // Callback and tag are written in one synchronized block to match the paired read in
        // dispatchMessageBegin. Passing a null callback turns the event off, after which dispatch
        // returns 0.
        synchronized (this) {
            messageBeginCallback = callback;
            messageBeginCallbackTag = tag;
        }
    }

    public void setMessageCompleteCallback(MessageCompleteCallback callback, int tag) {
        synchronized (this) {
            messageCompleteCallback = callback;
            messageCompleteCallbackTag = tag;
        }
    }

    public void setRequestLineCallback(RequestLineCallback callback, int tag) {
        synchronized (this) {
            requestLineCallback = callback;
            requestLineCallbackTag = tag;
        }
    }

    public void setHeaderCallback(HeaderCallback callback, int tag) {
        synchronized (this) {
            headerCallback = callback;
            headerCallbackTag = tag;
        }
    }

    /**
     * Passing the same callback with a new tag changes only what later dispatches pass as tag.
     */
    public void setHeadersCompleteCallback(HeadersCompleteCallback callback, int tag) {
        synchronized (this) {
            headersCompleteCallback = callback;
            headersCompleteCallbackTag = tag;
        }
    }

    public void setBodyCallback(BodyCallback callback, int tag) {
        synchronized (this) {
            bodyCallback = callback;
            bodyCallbackTag = tag;
        }
    }

    public void setChunkHeaderCallback(ChunkHeaderCallback callback, int tag) {
        synchronized (this) {
            chunkHeaderCallback = callback;
            chunkHeaderCallbackTag = tag;
        }
    }

    public void setChunkCompleteCallback(ChunkCompleteCallback callback, int tag) {
        synchronized (this) {
            chunkCompleteCallback = callback;
            chunkCompleteCallbackTag = tag;
        }
    }

    public void setUpgradeCallback(UpgradeCallback callback, int tag) {
        synchronized (this) {
            upgradeCallback = callback;
            upgradeCallbackTag = tag;
        }
    }

    public void setParseErrorCallback(ParseErrorCallback callback, int tag) {
        // A replacement takes effect on the next dispatch; a dispatch already past its snapshot
        // still calls the old callback.
        synchronized (this) {
            parseErrorCallback = callback;
            parseErrorCallbackTag = tag;
        }
    }

    /**
     * Calls setListeners(server) first and then installs the HTTP listener. Each handler below
     * chooses between a direct call and runOnUiThreadAndWait, and each returns mEventResult.
     */
    public void setHttpServerListenerForVolDp(HPHttpServer server) {

        setListeners(server);
        server.setHttpServerListener(new HPHttpServerListener() {
            @Override
            public int OnBody(final int dwConnId, final byte[] pData) {
                // With useMainThreadEvent set, the callback runs on the UI thread. When
                // ThreadUtils.sIsUiThread() returns true it is called directly instead of being
                // posted.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            // Exceptions from the callback are caught and dropped, so mEventResult
                            // keeps whatever an earlier event stored. For example, if
                            // OnRequestLine left 0 and this body callback throws, OnBody returns
                            // 0.
                            mEventResult = dispatchBody(dwConnId, pData);
                        } catch (Exception e) {
                        }
                    } else {
                        // The result is written to mEventResult inside the Runnable because an
                        // anonymous class cannot assign a local variable of this method. The value
                        // returned is what that field holds when runOnUiThreadAndWait returns.
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchBody(dwConnId, pData);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    // Without useMainThreadEvent the callback runs on the calling thread and
                    // nothing catches its exceptions, so they propagate out of OnBody.
                    mEventResult = dispatchBody(dwConnId, pData);
                }
                // mEventResult is shared by all ten handlers, so this reads the latest value
                // written by any of them.
                return mEventResult;
            }

            @Override
            public int OnChunkComplete(final int dwConnId) {
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchChunkComplete(dwConnId);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchChunkComplete(dwConnId);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchChunkComplete(dwConnId);
                }
                return mEventResult;
            }

            @Override
            public int OnChunkHeader(final int dwConnId, final int iLength) {
                // iLength is a final parameter so the Runnable can forward it to
                // dispatchChunkHeader.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchChunkHeader(dwConnId, iLength);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchChunkHeader(dwConnId, iLength);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchChunkHeader(dwConnId, iLength);
                }
                return mEventResult;
            }

            @Override
            public int OnHeader(final int dwConnId, final String lpszName, final String lpszValue) {
                // Each header event that arrives off the UI thread takes its own trip through
                // runOnUiThreadAndWait when useMainThreadEvent is set.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchHeader(dwConnId, lpszName, lpszValue);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchHeader(dwConnId, lpszName, lpszValue);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchHeader(dwConnId, lpszName, lpszValue);
                }
                return mEventResult;
            }

            @Override
            public int OnHeadersComplete(final int dwConnId) {
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchHeadersComplete(dwConnId);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchHeadersComplete(dwConnId);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchHeadersComplete(dwConnId);
                }
                return mEventResult;
            }

            @Override
            public int OnMessageBegin(final int dwConnId) {
                // Message-begin results follow the same path: a caught exception on either
                // UI-thread branch leaves the previous mEventResult in place.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchMessageBegin(dwConnId);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchMessageBegin(dwConnId);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchMessageBegin(dwConnId);
                }
                return mEventResult;
            }

            @Override
            public int OnMessageComplete(final int dwConnId) {
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchMessageComplete(dwConnId);
                        } catch (Exception e) {
                        }
                    } else {
                        // The message-complete callback, like every other, goes through
                        // runOnUiThreadAndWait only when the listener thread is not the UI thread.
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchMessageComplete(dwConnId);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchMessageComplete(dwConnId);
                }
                return mEventResult;
            }

            @Override
            public int OnParseError(final int dwConnId, final int iErrorCode, final String lpszErrorDesc) {
                // The parse error reaches dispatchParseError with its code and description
                // unchanged, under the same exception handling as the other handlers.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchParseError(dwConnId, iErrorCode, lpszErrorDesc);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchParseError(dwConnId, iErrorCode, lpszErrorDesc);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchParseError(dwConnId, iErrorCode, lpszErrorDesc);
                }
                return mEventResult;
            }

            @Override
            public int OnRequestLine(final int dwConnId, final String lpszMethod, final String lpszUrl) {
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchRequestLine(dwConnId, lpszMethod, lpszUrl);
                        } catch (Exception e) {
                        }
                    } else {
                        // lpszMethod and lpszUrl are final so the Runnable can capture them for
                        // dispatchRequestLine.
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchRequestLine(dwConnId, lpszMethod, lpszUrl);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    mEventResult = dispatchRequestLine(dwConnId, lpszMethod, lpszUrl);
                }
                return mEventResult;
            }

            @Override
            public int OnUpgrade(final int dwConnId, final int enUpgradeType) {
                // The library's enUpgradeType argument is forwarded as dispatchUpgrade's
                // dwUpgradeType.
                if (useMainThreadEvent) {
                    if (ThreadUtils.sIsUiThread()) {
                        try {
                            mEventResult = dispatchUpgrade(dwConnId, enUpgradeType);
                        } catch (Exception e) {
                        }
                    } else {
                        runOnUiThreadAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mEventResult = dispatchUpgrade(dwConnId, enUpgradeType);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    // As in the other handlers, this direct path lets a callback's exception
                    // propagate to the library.
                    mEventResult = dispatchUpgrade(dwConnId, enUpgradeType);
                }
                return mEventResult;
            }
        });
    }
}
