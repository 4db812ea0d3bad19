/*
 * Provides a search screen. On-screen letter and digit keys build a query, which is sent to a
 * search endpoint derived from AppConfig.fromApiUrl; the JSON array reply fills a list, and a
 * clicked row leads to PlayerActivity. A second input path starts a small HTTP server on the local
 * network and shows its address as a QR code in a popup, so another device can open an HTML form
 * and submit a word that triggers the same search. Both paths tag their request with
 * AppConfig.msgIdSearchResults, and handleSearchResponse only acts on that id.
 * onInitAndroidActivity creates the controls and later handlers dereference them, and selected
 * results and config values pass onward through static AppConfig fields.
 */
package app.com;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.encode.CodeCreator;

import hsh.Java.gn.JSON.JsonArrayParser;
import hsh.Java.gn.JSON.JsonObjectParser;
import hsh.Java.jb.StringUtil;
import hsh.Java.helpers.UrlDecodeUtil;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import app.com.BaseActivity;
import app.com.ButtonControl;
import app.com.EditTextControl;
import app.com.HttpClient;
import app.com.ImageViewControl;
import app.com.LinearLayoutControl;
import app.com.PopupWindowControl;
import app.com.ResourceUtil;
import app.ui.ListItem;
import app.ui.ListViewElement;
import app.ui.ListViewControl;
import app.ui.BaseControl;
import hsh.anzh.jb.ThreadUtils;
import app.ui.TextViewControl;
import app.http.HPSocket.HttpServerDispatcher;
import app.http.HPSocket.HPSocketConstants;
import app.http.HPSocket.HttpServerManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import hsh.anzh.jb.AppRuntime;

public class SearchActivity  extends BaseActivity {
	/**
	 * Returns rootContainer, which stays null until onInitAndroidActivity has set the layout and
	 * wrapped its root view.
	 */
	public AndroidViewGroup GetAndroidActivityContainer() {return rootContainer;}
	/**
	 * Holds the local network server. The constructor only configures it, the QR button starts it,
	 * and onPauseActivity passes it to HttpServerManager.destroyServer.
	 */
	protected HttpServerManager httpServer = new HttpServerManager();
	/**
	 * Serves both search paths. Its listener sends every reply to handleSearchResponse, which
	 * picks out search replies by request id.
	 */
	protected HttpClient httpClient = new HttpClient();
	/**
	 * Drawn as the icon of every result row, and loaded as the bitmap placed in the middle of the
	 * QR code.
	 */
	protected int iconRes = R.drawable.icon;
	protected int imgRes = R.drawable.img;
	protected int backgroundRes = R.drawable.background;
	/**
	 * Normal key background. styleKeyButton restores it when a key loses focus, and the QR popup
	 * uses it as its own background. It names the same drawable every key receives at creation, so
	 * a key's first look matches its unfocused look.
	 */
	protected int buttonBackgroundRes = R.drawable.background_button_0;
	/**
	 * Background given to whichever key currently has focus.
	 */
	protected int buttonPressedBackgroundRes = R.drawable.background_button_1;
	protected int textBackgroundRes = R.drawable.background_text_1;
	/**
	 * HTML page served to clients on the local network. Its script reads the text box, encodes it
	 * with encodeURIComponent, and sends a GET to the same host with type=search and wd set to
	 * that text. It does nothing with the reply, so the page stays as it is after submitting.
	 */
	private static final String PAGE_HTML = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />\n<title>mediahub</title>\n<link rel=\"stylesheet\" href=\"https://cdn.staticfile.org/twitter-bootstrap/3.3.7/css/bootstrap.min.css\">  \n<script src=\"https://cdn.staticfile.org/jquery/2.1.1/jquery.min.js\"></script>\n<script src=\"https://cdn.staticfile.org/twitter-bootstrap/3.3.7/js/bootstrap.min.js\"></script>\n</head>\n<body>\n<div style=\"padding: 100px 10px 10px;\">\n\t<div class=\"panel panel-info\">\n\t\t<div class=\"panel-heading\">\n\t\t\t<h3 class=\"panel-title\">关注APP最新动态 QQ频道：MEDIAHUB</h3>\n\t\t</div>\n\t\t<br>\n\t\t<div class=\"panel-body\">\n\t\t\t<div class=\"input-group\">\n\t\t\t\t<input id=\"text1\" type=\"text\" class=\"form-control\" placeholder=\"请输入影片名\">\n\t\t\t\t<span class=\"input-group-btn\">\n\t\t\t\t\t<button id=\"myButtons1\" class=\"btn btn-default\" type=\"button\" onclick=\"search(url)\">搜索</button>\n\t\t\t\t</span>\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>\n<script>\n\nvar url = window.location.host;\n\nfunction search(url){\n\tvar wd = document.getElementById('text1').value;\n\tvar xhr = new XMLHttpRequest();\n\txhr.open('get','http://' + url + '?type=search&wd=' + encodeURIComponent(wd), true);\n\txhr.onload = function () {\n\t\t//alert(wd);\n\t}\n\txhr.send();\n}\n\n</script>\n</body>\n</html>";

	/**
	 * Root of the layout. The keyboardRow fields wrap its row containers, and only keyboardRow1
	 * gets extra styling (a background).
	 */
	protected LinearLayoutControl rootContainer;
	protected LinearLayoutControl keyboardRow1;
	protected LinearLayoutControl keyboardRow2;
	protected LinearLayoutControl keyboardRow3;
	/**
	 * Holds the query being typed. Every key handler reads the whole text and writes back a new
	 * whole text, rather than inserting at the cursor.
	 */
	protected EditTextControl searchInput;
	protected LinearLayoutControl keyboardRow4;
	protected ButtonControl searchButton;
	protected ButtonControl clearButton;
	protected LinearLayoutControl keyboardRow5;
	protected ButtonControl qrButton;
	protected ButtonControl backspaceButton;
	protected LinearLayoutControl keyboardRow6;
	protected ButtonControl keyA;
	protected ButtonControl keyB;
	protected ButtonControl keyC;
	protected ButtonControl keyD;
	protected ButtonControl keyE;
	protected ButtonControl keyF;
	protected LinearLayoutControl keyboardRow7;
	protected ButtonControl keyG;
	protected ButtonControl keyH;
	protected ButtonControl keyI;
	protected ButtonControl keyJ;
	protected ButtonControl keyK;
	protected ButtonControl keyL;
	protected LinearLayoutControl keyboardRow8;
	protected ButtonControl keyM;
	protected ButtonControl keyN;
	protected ButtonControl keyO;
	protected ButtonControl keyP;
	protected ButtonControl keyQ;
	protected ButtonControl keyR;
	protected LinearLayoutControl keyboardRow9;
	protected ButtonControl keyS;
	protected ButtonControl keyT;
	protected ButtonControl keyU;
	protected ButtonControl keyV;
	protected ButtonControl keyW;
	protected ButtonControl keyX;
	protected LinearLayoutControl keyboardRow10;
	protected ButtonControl keyY;
	protected ButtonControl keyZ;
	protected ButtonControl key1;
	protected ButtonControl key2;
	protected ButtonControl key3;
	protected ButtonControl key4;
	protected LinearLayoutControl keyboardRow11;
	protected ButtonControl key5;
	protected ButtonControl key6;
	protected ButtonControl key7;
	protected ButtonControl key8;
	protected ButtonControl key9;
	protected ButtonControl key0;
	/**
	 * Shows search results. handleSearchResponse adds SearchResult objects to its adapter, and
	 * bindResultItem and openResultDetail read them back.
	 */
	protected ListViewControl resultList;

	/**
	 * Replaced by a new popup on each QR button press. handleServerRequest dismisses whichever one
	 * the field holds when a search arrives from the network.
	 */
	protected PopupWindowControl popupWindow;
	/**
	 * Config object parsed from AppConfig.configJsonText, parsed again on every result click.
	 */
	protected JSONObject jsonData;
	/**
	 * Array from the latest search reply, overwritten by each accepted response.
	 */
	protected JSONArray resultArray;
	protected int resultCount;

	/**
	 * Only configures the two network objects; no socket is opened here. The listen port is fixed
	 * at 52014, and that number later appears in the QR address. Each anonymous callback just
	 * forwards to an instance method, casting the dispatcher back to HttpServerManager.
	 */
	public SearchActivity() {
		httpServer.setListenPort(52014);
		// Runs once a complete HTTP request has been received; handleServerRequest decides the
		// reply.
		httpServer.setMessageCompleteCallback(new HttpServerDispatcher.MessageCompleteCallback() {
			public int dispatch(HttpServerDispatcher server, int msgId, int connectionId) {
					// The cast holds because this callback is registered only on httpServer, which
					// is an HttpServerManager.
					return SearchActivity.this.handleServerRequest((HttpServerManager) server, msgId, connectionId);
			}
		}, 0);
		// Request parse failures on the server are shown to the user through onServerError.
		httpServer.setParseErrorCallback(new HttpServerDispatcher.ParseErrorCallback() {
			public int dispatch(HttpServerDispatcher server, int msgId, int connectionId, int errorCode, String message) {
					return SearchActivity.this.onServerError((HttpServerManager) server, msgId, connectionId, errorCode, message);
			}
		}, 0);
		// Every reply from httpClient, search or not, goes through handleSearchResponse, which
		// filters by client and request id.
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			public int dispatch(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int requestId) {
					return SearchActivity.this.handleSearchResponse(client, statusCode, body, finalUrl, errorText, requestId);
			}
		}, 0);
	}

	/**
	 * Builds the screen only when the base initialisation succeeds. A false result from super is
	 * returned unchanged and leaves every control field null. Each wrapper gets
	 * onInitControlContent before any setter. Every key gets the same pair of listeners:
	 * styleKeyButton for focus changes and onKeyClick for clicks, where the clicked key is
	 * identified by object identity.
	 */
	@Override
	protected boolean onInitAndroidActivity() {
		if (super.onInitAndroidActivity()) {
			// Must come before every findViewById below, because the ids are looked up in the view
			// tree this call creates.
			setContentView(R.layout.rg_n22651);
		rootContainer = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22651));
		rootContainer.onInitControlContent(this, null);
		keyboardRow1 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22652));
		keyboardRow1.onInitControlContent(this, null);
		// Only the first row gets an explicit background; the other row containers keep what the
		// layout file gives them.
		keyboardRow1.setBackgroundRes(R.drawable.background);
		keyboardRow2 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22653));
		keyboardRow2.onInitControlContent(this, null);
		keyboardRow3 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22654));
		keyboardRow3.onInitControlContent(this, null);
		searchInput = new EditTextControl(this,(EditText)findViewById(R.id.rg_n22655));
		searchInput.onInitControlContent(this, null);
		// The hint asks for the title's initial letters, which fits a keyboard that offers only A
		// to Z and 0 to 9. Single-line mode keeps the field to one row.
		searchInput.setHint("请输入影片名首字母");
		searchInput.setSingleLine(true);
		// The input box uses the drawable named by textBackgroundRes, but is set here by its
		// resource id directly.
		searchInput.setBackgroundRes(R.drawable.background_text_1);
		keyboardRow4 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22656));
		keyboardRow4.onInitControlContent(this, null);
		// Search key. onKeyClick sends its request only when the input is not empty.
		searchButton = new ButtonControl(this,(Button)findViewById(R.id.rg_n22657));
		searchButton.onInitControlContent(this, null);
		searchButton.setBackgroundRes(R.drawable.background_button_0);
		searchButton.setFocusable(true);
		// The highlight follows focus, not touch. styleKeyButton swaps the background and text
		// colour as focus moves from key to key.
		searchButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		// All keys share onKeyClick, which compares the sender with each key field in turn.
		searchButton.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		// Clear key, which empties the input in onKeyClick.
		clearButton = new ButtonControl(this,(Button)findViewById(R.id.rg_n22658));
		clearButton.onInitControlContent(this, null);
		clearButton.setBackgroundRes(R.drawable.background_button_0);
		clearButton.setFocusable(true);
		clearButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		clearButton.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow5 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22659));
		keyboardRow5.onInitControlContent(this, null);
		// QR key. It starts the server on first use and opens the popup with the scan address.
		qrButton = new ButtonControl(this,(Button)findViewById(R.id.rg_n22660));
		qrButton.onInitControlContent(this, null);
		qrButton.setBackgroundRes(R.drawable.background_button_0);
		qrButton.setFocusable(true);
		qrButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		qrButton.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		// Backspace key, which drops the last character in onKeyClick.
		backspaceButton = new ButtonControl(this,(Button)findViewById(R.id.rg_n22661));
		backspaceButton.onInitControlContent(this, null);
		backspaceButton.setBackgroundRes(R.drawable.background_button_0);
		backspaceButton.setFocusable(true);
		backspaceButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		backspaceButton.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow6 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22662));
		keyboardRow6.onInitControlContent(this, null);
		// The letter keys from here to keyZ, and the digit keys key1 to key0, repeat the same
		// wiring with only the view id changing. onKeyClick maps each key to the one character it
		// appends.
		keyA = new ButtonControl(this,(Button)findViewById(R.id.rg_n22663));
		keyA.onInitControlContent(this, null);
		keyA.setBackgroundRes(R.drawable.background_button_0);
		keyA.setFocusable(true);
		keyA.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyA.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyB = new ButtonControl(this,(Button)findViewById(R.id.rg_n22664));
		keyB.onInitControlContent(this, null);
		keyB.setBackgroundRes(R.drawable.background_button_0);
		keyB.setFocusable(true);
		keyB.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyB.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyC = new ButtonControl(this,(Button)findViewById(R.id.rg_n22665));
		keyC.onInitControlContent(this, null);
		keyC.setBackgroundRes(R.drawable.background_button_0);
		keyC.setFocusable(true);
		keyC.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyC.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyD = new ButtonControl(this,(Button)findViewById(R.id.rg_n22666));
		keyD.onInitControlContent(this, null);
		keyD.setBackgroundRes(R.drawable.background_button_0);
		keyD.setFocusable(true);
		keyD.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyD.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyE = new ButtonControl(this,(Button)findViewById(R.id.rg_n22667));
		keyE.onInitControlContent(this, null);
		keyE.setBackgroundRes(R.drawable.background_button_0);
		keyE.setFocusable(true);
		keyE.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyE.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyF = new ButtonControl(this,(Button)findViewById(R.id.rg_n22668));
		keyF.onInitControlContent(this, null);
		keyF.setBackgroundRes(R.drawable.background_button_0);
		keyF.setFocusable(true);
		keyF.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyF.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow7 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22669));
		keyboardRow7.onInitControlContent(this, null);
		keyG = new ButtonControl(this,(Button)findViewById(R.id.rg_n22670));
		keyG.onInitControlContent(this, null);
		keyG.setBackgroundRes(R.drawable.background_button_0);
		keyG.setFocusable(true);
		keyG.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyG.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyH = new ButtonControl(this,(Button)findViewById(R.id.rg_n22671));
		keyH.onInitControlContent(this, null);
		keyH.setBackgroundRes(R.drawable.background_button_0);
		keyH.setFocusable(true);
		keyH.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyH.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyI = new ButtonControl(this,(Button)findViewById(R.id.rg_n22672));
		keyI.onInitControlContent(this, null);
		keyI.setBackgroundRes(R.drawable.background_button_0);
		keyI.setFocusable(true);
		keyI.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyI.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyJ = new ButtonControl(this,(Button)findViewById(R.id.rg_n22673));
		keyJ.onInitControlContent(this, null);
		keyJ.setBackgroundRes(R.drawable.background_button_0);
		keyJ.setFocusable(true);
		keyJ.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyJ.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyK = new ButtonControl(this,(Button)findViewById(R.id.rg_n22674));
		keyK.onInitControlContent(this, null);
		keyK.setBackgroundRes(R.drawable.background_button_0);
		keyK.setFocusable(true);
		keyK.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyK.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyL = new ButtonControl(this,(Button)findViewById(R.id.rg_n22675));
		keyL.onInitControlContent(this, null);
		keyL.setBackgroundRes(R.drawable.background_button_0);
		keyL.setFocusable(true);
		keyL.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyL.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow8 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22676));
		keyboardRow8.onInitControlContent(this, null);
		keyM = new ButtonControl(this,(Button)findViewById(R.id.rg_n22677));
		keyM.onInitControlContent(this, null);
		keyM.setBackgroundRes(R.drawable.background_button_0);
		keyM.setFocusable(true);
		keyM.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyM.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyN = new ButtonControl(this,(Button)findViewById(R.id.rg_n22678));
		keyN.onInitControlContent(this, null);
		keyN.setBackgroundRes(R.drawable.background_button_0);
		keyN.setFocusable(true);
		keyN.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyN.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyO = new ButtonControl(this,(Button)findViewById(R.id.rg_n22679));
		keyO.onInitControlContent(this, null);
		keyO.setBackgroundRes(R.drawable.background_button_0);
		keyO.setFocusable(true);
		keyO.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyO.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyP = new ButtonControl(this,(Button)findViewById(R.id.rg_n22680));
		keyP.onInitControlContent(this, null);
		keyP.setBackgroundRes(R.drawable.background_button_0);
		keyP.setFocusable(true);
		keyP.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyP.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyQ = new ButtonControl(this,(Button)findViewById(R.id.rg_n22681));
		keyQ.onInitControlContent(this, null);
		keyQ.setBackgroundRes(R.drawable.background_button_0);
		keyQ.setFocusable(true);
		keyQ.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyQ.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyR = new ButtonControl(this,(Button)findViewById(R.id.rg_n22682));
		keyR.onInitControlContent(this, null);
		keyR.setBackgroundRes(R.drawable.background_button_0);
		keyR.setFocusable(true);
		keyR.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyR.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow9 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22683));
		keyboardRow9.onInitControlContent(this, null);
		keyS = new ButtonControl(this,(Button)findViewById(R.id.rg_n22684));
		keyS.onInitControlContent(this, null);
		keyS.setBackgroundRes(R.drawable.background_button_0);
		keyS.setFocusable(true);
		keyS.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyS.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyT = new ButtonControl(this,(Button)findViewById(R.id.rg_n22685));
		keyT.onInitControlContent(this, null);
		keyT.setBackgroundRes(R.drawable.background_button_0);
		keyT.setFocusable(true);
		keyT.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyT.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyU = new ButtonControl(this,(Button)findViewById(R.id.rg_n22686));
		keyU.onInitControlContent(this, null);
		keyU.setBackgroundRes(R.drawable.background_button_0);
		keyU.setFocusable(true);
		keyU.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyU.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyV = new ButtonControl(this,(Button)findViewById(R.id.rg_n22687));
		keyV.onInitControlContent(this, null);
		keyV.setBackgroundRes(R.drawable.background_button_0);
		keyV.setFocusable(true);
		keyV.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyV.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyW = new ButtonControl(this,(Button)findViewById(R.id.rg_n22688));
		keyW.onInitControlContent(this, null);
		keyW.setBackgroundRes(R.drawable.background_button_0);
		keyW.setFocusable(true);
		keyW.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyW.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyX = new ButtonControl(this,(Button)findViewById(R.id.rg_n22689));
		keyX.onInitControlContent(this, null);
		keyX.setBackgroundRes(R.drawable.background_button_0);
		keyX.setFocusable(true);
		keyX.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyX.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		// Row 10 mixes the last two letters with the first four digits; row 11 holds digits 5 to 9
		// and 0.
		keyboardRow10 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22690));
		keyboardRow10.onInitControlContent(this, null);
		keyY = new ButtonControl(this,(Button)findViewById(R.id.rg_n22691));
		keyY.onInitControlContent(this, null);
		keyY.setBackgroundRes(R.drawable.background_button_0);
		keyY.setFocusable(true);
		keyY.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyY.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyZ = new ButtonControl(this,(Button)findViewById(R.id.rg_n22692));
		keyZ.onInitControlContent(this, null);
		keyZ.setBackgroundRes(R.drawable.background_button_0);
		keyZ.setFocusable(true);
		keyZ.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		keyZ.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key1 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22693));
		key1.onInitControlContent(this, null);
		key1.setBackgroundRes(R.drawable.background_button_0);
		key1.setFocusable(true);
		key1.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key1.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key2 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22694));
		key2.onInitControlContent(this, null);
		key2.setBackgroundRes(R.drawable.background_button_0);
		key2.setFocusable(true);
		key2.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key2.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key3 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22695));
		key3.onInitControlContent(this, null);
		key3.setBackgroundRes(R.drawable.background_button_0);
		key3.setFocusable(true);
		key3.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key3.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key4 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22696));
		key4.onInitControlContent(this, null);
		key4.setBackgroundRes(R.drawable.background_button_0);
		key4.setFocusable(true);
		key4.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key4.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		keyboardRow11 = new LinearLayoutControl(this,(LinearLayout)findViewById(R.id.rg_n22697));
		keyboardRow11.onInitControlContent(this, null);
		key5 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22698));
		key5.onInitControlContent(this, null);
		key5.setBackgroundRes(R.drawable.background_button_0);
		key5.setFocusable(true);
		key5.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key5.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key6 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22699));
		key6.onInitControlContent(this, null);
		key6.setBackgroundRes(R.drawable.background_button_0);
		key6.setFocusable(true);
		key6.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key6.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key7 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22700));
		key7.onInitControlContent(this, null);
		key7.setBackgroundRes(R.drawable.background_button_0);
		key7.setFocusable(true);
		key7.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key7.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key8 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22701));
		key8.onInitControlContent(this, null);
		key8.setBackgroundRes(R.drawable.background_button_0);
		key8.setFocusable(true);
		key8.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key8.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key9 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22702));
		key9.onInitControlContent(this, null);
		key9.setBackgroundRes(R.drawable.background_button_0);
		key9.setFocusable(true);
		key9.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key9.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		key0 = new ButtonControl(this,(Button)findViewById(R.id.rg_n22703));
		key0.onInitControlContent(this, null);
		key0.setBackgroundRes(R.drawable.background_button_0);
		key0.setFocusable(true);
		key0.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			public int dispatch(AndroidView sender, int msgId, boolean hasFocus) {
					return SearchActivity.this.styleKeyButton((ButtonControl) sender, msgId, hasFocus);
			}
		}, 0);
		key0.setOnClickListener(new AndroidView.OnClickListener() {
			public int dispatch(AndroidView sender, int msgId) {
					return SearchActivity.this.onKeyClick((ButtonControl) sender, msgId);
			}
		}, 0);
		// Result list. It gets an item dispatcher to build row views and a click listener to open
		// the player.
		resultList = new ListViewControl(this,(ListViewElement)findViewById(R.id.rg_n22704));
		resultList.onInitControlContent(this, null);
		// The list asks this dispatcher for each item's view. bindResultItem builds a new row and
		// stores it in item.view.
		resultList.setItemDispatcher(new ListViewControl.ItemDispatcher() {
			public int dispatch(ListViewControl sender, int msgId, ListItem item) {
					return SearchActivity.this.bindResultItem(sender, msgId, item);
			}
		}, 0);
		// Only the position reaches openResultDetail, which reads the SearchResult back from the
		// adapter at that index.
		resultList.setOnItemClickListener(new BaseControl.OnItemClickListener() {
			public int dispatch(BaseControl sender, int msgId, int position) {
					return SearchActivity.this.openResultDetail((ListViewControl) sender, msgId, position);
			}
		}, 0);
			// true tells the caller the screen was built. The false branch below passes on a
			// failed base initialisation.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * All sizes are scaled to the screen width. Every text gets a base size of 15. The four
	 * function keys get a minimum height from base 40. Each of the 36 character keys (26 letters,
	 * 10 digits) gets a square of base 40 per side. Every control is dereferenced, so this depends
	 * on onInitAndroidActivity having run and returned true.
	 */
	@Override
	public void onInitActivityData(Intent intent, Object extras[], int msgId) {super.onInitActivityData(intent, extras, msgId);searchInput.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));searchButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));clearButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));qrButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));backspaceButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyA.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyB.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyC.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyD.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyE.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyF.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyG.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyH.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyI.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyJ.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyK.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyL.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyM.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyN.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyO.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyP.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyQ.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyR.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyS.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyT.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyU.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyV.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyW.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyX.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyY.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));keyZ.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key1.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key2.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key3.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key4.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key5.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key6.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key7.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key8.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key9.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));key0.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));searchButton.setMinHeight(ScreenScaleUtil.scaleToScreenWidthInt(40));clearButton.setMinHeight(ScreenScaleUtil.scaleToScreenWidthInt(40));qrButton.setMinHeight(ScreenScaleUtil.scaleToScreenWidthInt(40));backspaceButton.setMinHeight(ScreenScaleUtil.scaleToScreenWidthInt(40));keyA.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyB.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyC.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyD.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyE.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyF.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyG.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyH.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyI.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyJ.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyK.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyL.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyM.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyN.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyO.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyP.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyQ.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyR.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyS.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyT.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyU.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyV.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyW.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyX.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyY.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));keyZ.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key1.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key2.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key3.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key4.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key5.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key6.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key7.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key8.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key9.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));key0.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(40), ScreenScaleUtil.scaleToScreenWidthInt(40));}

	/**
	 * The server is passed to HttpServerManager.destroyServer on every pause, before the base
	 * pause logic runs. The isStarted check in the QR branch of onKeyClick decides whether a later
	 * press starts it again.
	 */
	@Override
	public void onPauseActivity() {HttpServerManager.destroyServer(httpServer);super.onPauseActivity();}

	/**
	 * Keeps the screen on while this activity is resumed, then continues with the base resume
	 * logic.
	 */
	@Override
	public void onResumeActivity() {AndComActivity.setKeepScreenOn(this, true);super.onResumeActivity();}
	/**
	 * Closes this activity and sets transition animation 5, then returns whatever the base exit
	 * handler returns.
	 */
	@Override
	public boolean onExitActivity() {AndComActivity.closeActivity(this);AndComActivity.setTransitionAnimation(this, 5);return super.onExitActivity();}

	// Serves the LAN search page; a type=search request starts the search and closes the QR popup.
	protected int handleServerRequest(HttpServerManager server, int msgId, int connectionId) {
		// Only GET requests on this activity's server are answered; any other method gets no reply
		// from here. The method returns 0 in every case.
		if (server == httpServer && httpServer.getMethod(connectionId).equals("GET")) {
			// The query string is split into named parameters. The 30 is passed to the parser
			// unchanged.
			QueryStringParser parser = new QueryStringParser();
			String query = httpServer.getUrlField(connectionId, HPSocketConstants.HUF_QUERY);
			httpServer.getUrlField(connectionId, HPSocketConstants.HUF_PATH);
			// When parseQuery returns false, the client is sent the HTML page with status 200.
			if (!parser.parseQuery(query, 30)) {
				httpServer.sendResponse(connectionId, PAGE_HTML.getBytes(), 200, "ok", null);
				// After replying, the connection is released unless the client asked for
				// keep-alive. The other branch ends with the same rule.
				if (!httpServer.isKeepAlive(connectionId)) {
					httpServer.release(connectionId);
				}
			} else {
				// type=search is what the page's script sends. Any other type gets the page,
				// including the type=mediahub found in the QR address, so scanning the code opens
				// the form.
				if (parser.getParam("type").equals("search")) {
					// The wd value is decoded as UTF-8, turning the page's encodeURIComponent
					// escapes back into text. It is stored in the shared AppConfig.searchWord, so
					// other screens that read that field see the latest word from the network.
					AppConfig.searchWord = UrlDecodeUtil.decodeQuietly(parser.getParam("wd"), "UTF-8");
					if(!StringUtil.isEmpty(AppConfig.searchWord)) {
					// The endpoint is built by replacing "from.php" with "search.php" in
					// AppConfig.fromApiUrl, then appending &wd= and the word encoded again. For
					// example, a base ending in from.php?k=1 with the word "AB C" gives
					// search.php?k=1&wd=AB+C. Unlike the on-screen search key, this path adds no
					// pinyin parameter. The reply arrives in handleSearchResponse under
					// AppConfig.msgIdSearchResults.
					httpClient.sendRequest(AppConfig.fromApiUrl.replace("from.php","search.php") + "&wd=" + encodeQueryValue(AppConfig.searchWord), 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdSearchResults);
					} else {
						AppRuntime.showToast("错误：搜索文本无效!", false);
					}
					// The popup is dismissed whether or not the word was empty, so a submission
					// from the network always closes the QR display.
					popupWindow.dismiss();
					// The reply body is the type value itself, the bytes of "search", which the
					// page's onload handler does not read.
					httpServer.sendResponse(connectionId, parser.getParam("type").getBytes(), 200, "ok", null);
				} else {
					httpServer.sendResponse(connectionId, PAGE_HTML.getBytes(), 200, "ok", null);
				}
				if (!httpServer.isKeepAlive(connectionId)) {
					httpServer.release(connectionId);
				}
			}
		}
		return 0;
	}

	/**
	 * Encodes a value for a URL query using UTF-8. Letters and digits stay unchanged, a space
	 * becomes "+", and other characters become %XX escapes of their UTF-8 bytes; for example "A&B"
	 * becomes "A%26B". Java requires every platform to support UTF-8, so the empty-string fallback
	 * is not reached in practice.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Shows the error code and description in a toast, but only for this activity's own server,
	 * and returns 0.
	 */
	protected int onServerError(HttpServerManager server, int msgId, int connectionId, int errorCode, String description) {
		if (server == httpServer) {
			AppRuntime.showToast("code:" + String.valueOf(errorCode) + "\n" + description, false);
		}
		return 0;
	}

	/**
	 * Acts only on replies from httpClient tagged AppConfig.msgIdSearchResults, the id both search
	 * paths use. Only the body decides the outcome. Empty text gives one toast, text that does not
	 * parse to an array gives another, and a parsed array replaces the list contents and reports
	 * its size.
	 */
	protected int handleSearchResponse(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int requestId) {
		if (client == httpClient && requestId == AppConfig.msgIdSearchResults) {
			// Converts the raw reply bytes to text before the emptiness check and JSON parsing.
			String responseText = StringUtil.bytesToString(body);
			if(!StringUtil.isEmpty(responseText)) {
			resultArray = JsonArrayParser.parseArray(responseText);
			if(resultArray !=null) {
			// Batch mode is switched on and the list cleared before adding items, so the list
			// shows only this reply's results. An empty array leaves the list empty and reports 0.
			resultList.getAdapter().setBatchMode(true);
			resultList.getAdapter().clearItems(true);
			int size = resultArray.length();
			for (int i = 0; i < size; i++) {
				SearchResult item = new SearchResult();
				// Each element's vid, title, img and from values become one SearchResult, and a
				// missing key gives "". For example {"vid":"7","title":"X","from":"s1"} yields
				// videoId "7", title "X", image "" and fromName "s1".
				item.videoId = resultArray.optJSONObject(i).optString("vid","");
				item.title = resultArray.optJSONObject(i).optString("title","");
				item.image = resultArray.optJSONObject(i).optString("img","");
				item.fromName = resultArray.optJSONObject(i).optString("from","");
				resultList.getAdapter().addItem(item, -1, true);
			}
			// The reported count is the array length, so a reply of three elements shows 3.
			AppRuntime.showToast("搜索到 "+String.valueOf(size)+" 个资源", false);
			} else {
				AppRuntime.showToast("错误：json对象为空!", false);
			}} else {
				AppRuntime.showToast("错误：返回文本为空!", false);
			}
		}
		return 0;
	}

	/**
	 * Builds a new row view each time the list asks. The icon is always iconRes, and the item's
	 * image string is not drawn. Beside it sits one line of text in the form videoId, title,
	 * fromName, separated by "  |  "; for example "7  |  X  |  s1". The icon is a square scaled
	 * from base 50 and the text size is scaled from base 20. The row is stored in item.view for
	 * the list to display. The method returns 0.
	 */
	protected int bindResultItem(ListViewControl sender, int msgId, ListItem item) {
		if (sender == resultList) {
			// item.data is the SearchResult that handleSearchResponse added to the adapter.
			SearchResult data = (SearchResult) item.data;
			LinearLayoutControl row = new LinearLayoutControl(this,new LinearLayout(this));
			row.onInitControlContent(this, null);
			ImageViewControl icon = new ImageViewControl(this,new ImageView(this));
			icon.onInitControlContent(this, null);
			TextViewControl text = new TextViewControl(this,new TextView(this));
			text.onInitControlContent(this, null);
			icon.setImageResource(iconRes);
			text.setText(data.videoId+"  |  "+data.title+"  |  "+data.fromName);
			text.setLines(1);
			text.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			text.setSingleLine(true);
			// Horizontal layout with vertical centering keeps the icon and the single text line
			// aligned.
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(5, 5, 5, 5);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// The icon's width and height are the same scaled value, so it stays square on every
			// screen width.
			icon.setLayoutSize((int) ((double) (ScreenScaleUtil.scaleToScreenWidthInt(50.0))), (int) ((double) (ScreenScaleUtil.scaleToScreenWidthInt(50.0))));
			row.addView(icon, null);
			row.addView(text, null);
			icon.setPadding(5, 5, 5, 5);
			text.setPadding(5, 5, 5, 5);
			item.view = row;
		}
		return 0;
	}

	/**
	 * Copies the clicked result into AppConfig, resetting the episode name to "" and the start
	 * position to 0. It then finds that result's source in the config JSON under data.<fromName>
	 * and copies its host, patch, info, cookie and reg_* strings into AppConfig. PlayerActivity is
	 * started only after all of these are written. For example, fromName "s1" reads data.s1.host
	 * into AppConfig.sourceHost, and a missing string key gives "".
	 */
	protected int openResultDetail(ListViewControl sender, int msgId, int position) {
		if (sender == resultList) {
			SearchResult item = (SearchResult) sender.getAdapter().getItem(position);
			AppConfig.videoId = item.videoId;
			AppConfig.videoTitle = item.title;
			AppConfig.videoImage = item.image;
			AppConfig.episodeName = "";
			AppConfig.startPosition = 0;
			AppConfig.videoSource = item.fromName;
			// This check only shows a toast; the steps below run whether or not it fires.
			if(StringUtil.isEmpty(AppConfig.configJsonText)) {
				AppRuntime.showToast("错误：json文本为空!", false);
			} 
			jsonData = JsonObjectParser.parseObject(AppConfig.configJsonText);
			// The player opens only when the config parsed to an object. Otherwise a toast is
			// shown and the user stays on this screen.
			if(jsonData!=null) {
				AppConfig.sourceHost = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("host","");
				// The key read for the play API path is "patch", and later screens see its value
				// through AppConfig.playApiPath.
				AppConfig.playApiPath = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("patch","");
				AppConfig.infoUrl = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("info","");
				AppConfig.cookie = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("cookie","");
				AppConfig.regList = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_list","");
				AppConfig.regPx = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_px","");
				AppConfig.regTitle = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_title","");
				AppConfig.regImg = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_img","");
				AppConfig.regUpdate = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_update","");
				AppConfig.regContent = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_content","");
				AppConfig.regFromList = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_from_list","");
				AppConfig.regPlayList = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_play_list","");
				AppConfig.regPlayId = jsonData.optJSONObject("data").optJSONObject(item.fromName).optString("reg_play_id","");
			// The new activity is launched with transition animation 5, the same animation used
			// when this screen exits.
			AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
			AndComActivity.setTransitionAnimation(this, 5);
			} else {
				AppRuntime.showToast("错误：json对象为空!", false);
			}
		}
		return 0;
	}

	/**
	 * Handles focus styling for every key. Gaining focus applies the pressed background and dark
	 * gray text; losing it restores the normal background and white text. The method returns 0.
	 */
	protected int styleKeyButton(ButtonControl sender, int msgId, boolean hasFocus) {
		if (hasFocus) {
			sender.setBackgroundRes(buttonPressedBackgroundRes);
			sender.setTextColor(Color.DKGRAY);
		} else {
			sender.setBackgroundRes(buttonBackgroundRes);
			sender.setTextColor(Color.WHITE);
		}
		return 0;
	}

	/**
	 * Handles clicks for every button. Each if compares the sender by identity with one field, and
	 * since the fields are distinct objects only one branch acts per click. Character keys rebuild
	 * the whole text by appending one character, so "AB" followed by keyC gives "ABC".
	 */
	protected int onKeyClick(ButtonControl sender, int msgId) {
		if (sender == searchButton) {
			if(!StringUtil.isEmpty(String.valueOf(searchInput.GetTextView().getText()))) {
			// Uses the same endpoint derivation as the network path, but sends the input text
			// twice, as wd and as pinyin. For example, input "LXD" appends &wd=LXD&pinyin=LXD.
			// Empty input shows a toast and sends nothing.
			httpClient.sendRequest(AppConfig.fromApiUrl.replace("from.php","search.php") + "&wd=" + encodeQueryValue(String.valueOf(searchInput.GetTextView().getText())) + "&pinyin=" + encodeQueryValue(String.valueOf(searchInput.GetTextView().getText())), 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdSearchResults);
			} else {
				AppRuntime.showToast("错误：搜索文本无效!", false);
			}
		}
		if (sender == clearButton) {
			// Empties the field, after which the backspace and search keys see empty text.
			searchInput.setText("");
		}
		if (sender == qrButton) {
			// Each press builds a new popup. The field keeps only the latest one, which a
			// submission from the network later dismisses.
			popupWindow = PopupWindowControl.create(this);
			// Vertical layout with the tip text above the QR image.
			LinearLayoutControl layout = LinearLayoutControl.sNewInstance(this, null);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setWeightSum(1);
			TextViewControl tip = TextViewControl.sNewInstance(this, null);
			ImageViewControl qr = ImageViewControl.sNewInstance(this, null);
			layout.addView(tip, null);
			layout.addView(qr, null);
			// The LAN server is started once; its address is shown as a QR code.
			if (!httpServer.isStarted()) {
				// The local IP is read before starting. It is used both in the scan address and in
				// the failure toast.
				String iface = httpServer.getLocalIp();
				if (httpServer.start("0.0.0.0")) {
					AppConfig.lanAddress = "http://" + iface + ":" + String.valueOf(httpServer.getListenPort()) + "/?type=mediahub";
				} else {
					// When start fails, AppConfig.lanAddress keeps whatever value it already had,
					// and the popup below still displays and encodes it.
					AppRuntime.showToast("扫码服务启动失败! " + iface, false);
				}
			}
			// The tip asks the user to make sure the scanning device is on the local network. The
			// text is that sentence, a blank line and the address, so three lines are allowed
			// below.
			tip.setText("请确保扫码设备已建立局域网连接\n\n"+AppConfig.lanAddress);
			tip.setTextColor(Color.WHITE);
			tip.setTextSize(ScreenScaleUtil.scaleToScreenWidth(18.0));
			tip.setGravity(Gravity.CENTER_VERTICAL);
			tip.setMaxLines(3);
			qr.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(200.0), ScreenScaleUtil.scaleToScreenWidthInt(200.0));
			// The QR code is generated at 400 by 400 with the icon bitmap as its centre image,
			// then displayed in a square scaled from base 200.
			qr.setImageBitmap(CodeCreator.createQRCode(AppConfig.lanAddress, 400, 400, ResourceUtil.loadBitmap(iconRes,-1)));
			qr.setScaleType(0);
			tip.setPadding(5, 5, 5, 5);
			qr.setPadding(5, 5, 5, 5);
			layout.setMargins(5, 5, 5, 5);
			layout.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setContentView(layout, 10, 10, 10, 10);
			// The popup uses the normal key background, so it matches an unfocused key.
			popupWindow.setBackgroundRes(buttonBackgroundRes);
			popupWindow.show();
		}
		if (sender == backspaceButton) {
			// Backspace drops the last character; for example "AB1" becomes "AB". The emptiness
			// check keeps substring from being called with an end index of -1.
			if(!StringUtil.isEmpty(String.valueOf(searchInput.GetTextView().getText()))) {
			searchInput.setText(String.valueOf(searchInput.GetTextView().getText()).substring(0, String.valueOf(searchInput.GetTextView().getText()).length()-1));
			}
		}
		if (sender == keyA) {
			// Letter keys always append uppercase characters, matching the hint that asks for
			// initial letters.
			searchInput.setText(searchInput.GetTextView().getText() + "A");
		}
		if (sender == keyB) {
			searchInput.setText(searchInput.GetTextView().getText() + "B");
		}
		if (sender == keyC) {
			searchInput.setText(searchInput.GetTextView().getText() + "C");
		}
		if (sender == keyD) {
			searchInput.setText(searchInput.GetTextView().getText() + "D");
		}
		if (sender == keyE) {
			searchInput.setText(searchInput.GetTextView().getText() + "E");
		}
		if (sender == keyF) {
			searchInput.setText(searchInput.GetTextView().getText() + "F");
		}
		if (sender == keyG) {
			searchInput.setText(searchInput.GetTextView().getText() + "G");
		}
		if (sender == keyH) {
			searchInput.setText(searchInput.GetTextView().getText() + "H");
		}
		if (sender == keyI) {
			searchInput.setText(searchInput.GetTextView().getText() + "I");
		}
		if (sender == keyJ) {
			searchInput.setText(searchInput.GetTextView().getText() + "J");
		}
		if (sender == keyK) {
			searchInput.setText(searchInput.GetTextView().getText() + "K");
		}
		if (sender == keyL) {
			searchInput.setText(searchInput.GetTextView().getText() + "L");
		}
		if (sender == keyM) {
			searchInput.setText(searchInput.GetTextView().getText() + "M");
		}
		if (sender == keyN) {
			searchInput.setText(searchInput.GetTextView().getText() + "N");
		}
		if (sender == keyO) {
			searchInput.setText(searchInput.GetTextView().getText() + "O");
		}
		if (sender == keyP) {
			searchInput.setText(searchInput.GetTextView().getText() + "P");
		}
		if (sender == keyQ) {
			searchInput.setText(searchInput.GetTextView().getText() + "Q");
		}
		if (sender == keyR) {
			searchInput.setText(searchInput.GetTextView().getText() + "R");
		}
		if (sender == keyS) {
			searchInput.setText(searchInput.GetTextView().getText() + "S");
		}
		if (sender == keyT) {
			searchInput.setText(searchInput.GetTextView().getText() + "T");
		}
		if (sender == keyU) {
			searchInput.setText(searchInput.GetTextView().getText() + "U");
		}
		if (sender == keyV) {
			searchInput.setText(searchInput.GetTextView().getText() + "V");
		}
		if (sender == keyW) {
			searchInput.setText(searchInput.GetTextView().getText() + "W");
		}
		if (sender == keyX) {
			searchInput.setText(searchInput.GetTextView().getText() + "X");
		}
		if (sender == keyY) {
			searchInput.setText(searchInput.GetTextView().getText() + "Y");
		}
		if (sender == keyZ) {
			searchInput.setText(searchInput.GetTextView().getText() + "Z");
		}
		// Digit keys append their digit the same way. Digits can be mixed with letters, so "A"
		// followed by key1 gives "A1".
		if (sender == key1) {
			searchInput.setText(searchInput.GetTextView().getText() + "1");
		}
		if (sender == key2) {
			searchInput.setText(searchInput.GetTextView().getText() + "2");
		}
		if (sender == key3) {
			searchInput.setText(searchInput.GetTextView().getText() + "3");
		}
		if (sender == key4) {
			searchInput.setText(searchInput.GetTextView().getText() + "4");
		}
		if (sender == key5) {
			searchInput.setText(searchInput.GetTextView().getText() + "5");
		}
		if (sender == key6) {
			searchInput.setText(searchInput.GetTextView().getText() + "6");
		}
		if (sender == key7) {
			searchInput.setText(searchInput.GetTextView().getText() + "7");
		}
		if (sender == key8) {
			searchInput.setText(searchInput.GetTextView().getText() + "8");
		}
		if (sender == key9) {
			searchInput.setText(searchInput.GetTextView().getText() + "9");
		}
		if (sender == key0) {
			searchInput.setText(searchInput.GetTextView().getText() + "0");
		}
		// Every click returns 0, whichever branch ran.
		return 0;
	}
}
