/*
 * Creates an HPHttpServer on construction, wires this dispatcher's event forwarding to it, and
 * offers a static way to destroy it.
 */
package app.http.HPSocket;

import com.voldev.hpsocket.Http.HPHttpServer;

/**
 * HTTP服务器
 */
public class HttpServerManager extends HttpServerDispatcher {

    public HttpServerManager() {
        initServer();
    }

    /**
     * 销毁HttpServerManager
     */
    public static void destroyServer(HttpServerManager httpServerManager) {
        // A null manager is ignored, so nothing is destroyed.
        if (null != httpServerManager) {
            ((HPHttpServer) (httpServerManager.hServerObj)).TDestroy(false);
        }
    }

    protected void initServer() {
        hServerObj = new HPHttpServer(false);
        setHttpServerListenerForVolDp((HPHttpServer) hServerObj);
    }
}
