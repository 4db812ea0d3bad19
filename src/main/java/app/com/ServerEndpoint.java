package app.com;

public class ServerEndpoint {
	public String serverHost = "";
	public String serverPort = "";
	public String serverPath = "";
	public String serverProtocol = "";
}
