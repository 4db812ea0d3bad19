/*
 * Shows the detail screen for one video and starts playback of its episodes. When data is
 * initialized it requests the detail page, and onHttpResponse pulls the type, update text, poster
 * URL, description, play-source names and playlist blocks out of that page with AppConfig
 * patterns, then fills episodeContainer with buttons for the episodes of the first block. An
 * episode button, the resume button or an automatic resume each send a play-API request tagged
 * msgIdOpenPlayer; its JSON reply fills the AppConfig play fields and opens VideoPlayActivity when
 * the chosen url starts with "http". State moves mostly through static AppConfig fields (episode
 * lists, start position, titles) and through playSources and playlistBlocks, whose indexes match
 * the tags on the source buttons. Favorites, the resume record and the player settings are read
 * and written through VideoStore.
 */
package app.com;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import hsh.Java.gn.JSON.JsonObjectParser;
import hsh.Java.jb.ImageLoader;
import hsh.Java.helpers.ObjectCollectionUtil;
import hsh.Java.jb.StringUtil;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import app.com.BaseActivity;
import app.com.ButtonControl;
import hsh.anzh.jb.CompoundButtonControl;
import hsh.anzh.jb.DialogControl;
import app.com.HttpClient;
import hsh.anzh.jb.HttpHeaders;
import app.com.ImageViewControl;
import app.com.LinearLayoutControl;
import app.com.PopupWindowControl;
import app.ui.ListViewControl;
import app.ui.ListViewElement;
import hsh.anzh.jb.SwitchControl;
import app.ui.TextViewControl;
import hsh.anzh.jb.ThreadUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONObject;
import hsh.anzh.jb.AppRuntime;
import hsh.Java.jb.ObjectStringUtil;
import hsh.Java.gn.zhzbdsh.MatchUtil;

public class PlayerActivity extends BaseActivity {
	/**
	 * Removes named HTML entities made of lowercase letters only, so "Tom &amp; Jerry" becomes
	 * "Tom  Jerry", while a numeric entity such as "&#39;" has no letters and stays in the text.
	 */
	private static final String ENTITY_REGEX = "&[a-z]+;";
	/**
	 * The reluctant [\s\S]*? stops each match at the first '>' and can span line breaks, so
	 * "<p>a</p>\n<br>" reduces to "a\n".
	 */
	private static final String TAG_REGEX = "<[\\s\\S]*?>";
	/**
	 * Root of the inflated layout and the value returned by GetAndroidActivityContainer.
	 */
	protected LinearLayoutControl rootContainer;
	protected LinearLayoutControl backgroundContainer;
		protected LinearLayoutControl posterContainer;
			protected ImageViewControl posterImage;
		protected LinearLayoutControl infoContainer;
			protected LinearLayoutControl titleRow;
				protected TextViewControl titleView;
				protected TextViewControl typeText;
			protected LinearLayoutControl descriptionRow;
				protected TextViewControl descriptionLabel;
				protected TextViewControl updateText;
			protected LinearLayoutControl tagRow;
				protected TextViewControl tagText;
			protected ListViewControl sourceList;
			protected TextViewControl descriptionText;
			protected LinearLayoutControl buttonRow;
				protected ButtonControl favoriteButton;
				protected ButtonControl playButton;
				protected ButtonControl episodeListButton;
				protected ButtonControl settingsButton;
				protected TextViewControl sourceLabel;
	protected ListViewControl episodeGrid;
	protected LinearLayoutControl episodeContainer;
	protected DialogControl loadingDialog;
	protected PopupWindowControl popupWindow;
	/**
	 * Sends every request on this screen, both the detail page and the play API, and
	 * onHttpResponse tells the replies apart by their msgId.
	 */
	protected HttpClient httpClient = new HttpClient();
	/**
	 * Reused for every request. User-Agent and Referer are put again before each send, and Cookie
	 * is only put when AppConfig.cookie is non-empty; this class never removes a Cookie entry.
	 */
	protected HttpHeaders requestHeaders = new HttpHeaders();
	/**
	 * Holds the JSON from the most recent play-API reply.
	 */
	protected JSONObject responseJson;
	
	protected int backgroundRes = R.drawable.background;
	protected int buttonBackgroundRes = R.drawable.background_button_0;
	protected int buttonSelectedRes = R.drawable.background_button_1;
	/**
	 * Never assigned in this class, so it keeps the default 0. sourceLabel gets it as its
	 * background when there is no resume record.
	 */
	protected int emptyBackgroundRes;
	protected int textBackgroundRes1 = R.drawable.background_text_1;
	protected int textBackgroundRes2 = R.drawable.background_text_2;
	/**
	 * Source names parsed from the detail page. Each one becomes a button in the episode-list
	 * popup, and the button's tag is its index here.
	 */
	protected ArrayList<Object> playSources = new ArrayList<Object>();
	/**
	 * Text blocks captured with regTitle, one per source. Each block is searched with regPlayId
	 * for episode id and title pairs; block 0 fills the list first.
	 */
	protected ArrayList<Object> playlistBlocks = new ArrayList<Object>();
	/**
	 * Id of the episode whose title equals AppConfig.episodeName, found while the first block is
	 * parsed. The automatic resume request uses it, and it stays null when no title matches.
	 */
	protected String currentEpisodeId;
	
	/**
	 * The listener is registered with msgId 0, but onHttpResponse branches on the msgId it
	 * receives, comparing it with msgIdDetailPage and msgIdOpenPlayer, the ids passed to
	 * sendRequest.
	 */
	public PlayerActivity() {
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public int dispatch(HttpClient client, int statusCode, byte[] data, String finalUrl, String errorText, int msgId) {
				return onHttpResponse(client, statusCode, data, finalUrl, errorText, msgId);
			}
			
		}, 0);
	}
	
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootContainer;
	}
	
	@Override
	protected boolean onInitAndroidActivity() {
		// The base class must finish its own setup before any view is bound. If it fails, this
		// screen builds nothing.
		if (!super.onInitAndroidActivity()) {
			return false;
		}
		// The layout has to be set before any findViewById call. Each control then wraps its
		// inflated view and is initialized before any setter runs on it.
		setContentView(R.layout.rg_n22771);
		rootContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22771));
		rootContainer.onInitControlContent(this, null);
		backgroundContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22772));
		backgroundContainer.onInitControlContent(this, null);
		backgroundContainer.setBackgroundRes(R.drawable.background);
		posterContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22773));
		posterContainer.onInitControlContent(this, null);
		posterImage = new ImageViewControl(this, (ImageView)findViewById(R.id.rg_n22774));
		posterImage.onInitControlContent(this, null);
		posterImage.setBackgroundRes(R.drawable.img);
		posterImage.setScaleType(0);
		infoContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22775));
		infoContainer.onInitControlContent(this, null);
		titleRow = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22776));
		titleRow.onInitControlContent(this, null);
		titleView = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22777));
		titleView.onInitControlContent(this, null);
		typeText = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22778));
		typeText.onInitControlContent(this, null);
		descriptionRow = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22779));
		descriptionRow.onInitControlContent(this, null);
		descriptionLabel = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22780));
		descriptionLabel.onInitControlContent(this, null);
		updateText = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22781));
		updateText.onInitControlContent(this, null);
		tagRow = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22782));
		tagRow.onInitControlContent(this, null);
		tagText = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22783));
		tagText.onInitControlContent(this, null);
		sourceList = new ListViewControl(this, (ListViewElement)findViewById(R.id.rg_n22784));
		sourceList.onInitControlContent(this, null);
		// Removes the dividers between list rows.
		sourceList.setDividerHeight(0);
		descriptionText = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22785));
		descriptionText.onInitControlContent(this, null);
		buttonRow = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22786));
		buttonRow.onInitControlContent(this, null);
		favoriteButton = new ButtonControl(this, (Button)findViewById(R.id.rg_n22787));
		favoriteButton.onInitControlContent(this, null);
		favoriteButton.setBackgroundRes(R.drawable.background_button_0);
		favoriteButton.setFocusable(true);
		// All four fixed buttons use the same click and focus handlers with msgId 0. onButtonClick
		// tells them apart by comparing the view with the fields.
		favoriteButton.setOnClickListener(new AndroidView.OnClickListener() {
			@Override
			public int dispatch(AndroidView view, int msgId) {
				return onButtonClick((ButtonControl) view, msgId);
			}
			
		}, 0);
		favoriteButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			@Override
			public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
				return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
			}
			
		}, 0);
		playButton = new ButtonControl(this, (Button)findViewById(R.id.rg_n22788));
		playButton.onInitControlContent(this, null);
		playButton.setBackgroundRes(R.drawable.background_button_0);
		playButton.setFocusable(true);
		// Stays hidden until onStartActivity finds a saved resume record.
		playButton.setVisibility(View.GONE);
		playButton.setOnClickListener(new AndroidView.OnClickListener() {
			@Override
			public int dispatch(AndroidView view, int msgId) {
				return onButtonClick((ButtonControl) view, msgId);
			}
			
		}, 0);
		playButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			@Override
			public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
				return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
			}
			
		}, 0);
		episodeListButton = new ButtonControl(this, (Button)findViewById(R.id.rg_n22789));
		episodeListButton.onInitControlContent(this, null);
		episodeListButton.setBackgroundRes(R.drawable.background_button_0);
		episodeListButton.setFocusable(true);
		episodeListButton.setOnClickListener(new AndroidView.OnClickListener() {
			@Override
			public int dispatch(AndroidView view, int msgId) {
				return onButtonClick((ButtonControl) view, msgId);
			}
			
		}, 0);
		episodeListButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			@Override
			public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
				return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
			}
			
		}, 0);
		settingsButton = new ButtonControl(this, (Button)findViewById(R.id.rg_n22790));
		settingsButton.onInitControlContent(this, null);
		settingsButton.setBackgroundRes(R.drawable.background_button_0);
		settingsButton.setFocusable(true);
		settingsButton.setOnClickListener(new AndroidView.OnClickListener() {
			@Override
			public int dispatch(AndroidView view, int msgId) {
				return onButtonClick((ButtonControl) view, msgId);
			}
			
		}, 0);
		settingsButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
			@Override
			public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
				return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
			}
			
		}, 0);
		sourceLabel = new TextViewControl(this, (TextView)findViewById(R.id.rg_n22791));
		sourceLabel.onInitControlContent(this, null);
		episodeGrid = new ListViewControl(this, (ListViewElement)findViewById(R.id.rg_n22792));
		episodeGrid.onInitControlContent(this, null);
		episodeGrid.setDividerHeight(0);
		// Holds the horizontal rows of episode buttons that addEpisodeButton builds, and is
		// emptied whenever the episode list is rebuilt.
		episodeContainer = new LinearLayoutControl(this, (LinearLayout)findViewById(R.id.rg_n22793));
		episodeContainer.onInitControlContent(this, null);
		return true;
	}
	
	@Override
	public void onInitActivityData(Intent intent, Object[] extras, int msgId) {
		super.onInitActivityData(intent, extras, msgId);
		// Sizes are given in design units and converted by ScreenScaleUtil, so the poster, the
		// rows and the buttons follow the screen width.
		posterContainer.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(315.0));
		posterImage.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(200.0), ScreenScaleUtil.scaleToScreenWidthInt(304.0));
		infoContainer.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(304.0));
		titleRow.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(30.0));
		descriptionRow.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(30.0));
		tagRow.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(30.0));
		buttonRow.setHeight(ScreenScaleUtil.scaleToScreenWidthInt(50.0));
		typeText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		updateText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		descriptionText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		sourceLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		favoriteButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		playButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		episodeListButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		settingsButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		favoriteButton.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
		playButton.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
		episodeListButton.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
		settingsButton.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
		// Shown before each play request and dismissed when any reply reaches onHttpResponse.
		// Being cancelable lets the user close it while a request is still waiting.
		loadingDialog = DialogControl.create(this);
		loadingDialog.setMessage("加载中,请稍候...");
		loadingDialog.setBackgroundRes(textBackgroundRes2);
		loadingDialog.setDimAmount(0.8);
		loadingDialog.setCancelable(true);
		// Reset on every open, so the bde4 fallback in onHttpResponse starts from the primary url.
		AppConfig.errorCount = 0;
		requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
		requestHeaders.put("Referer", AppConfig.sourceHost);
		// The Cookie header is only added when a cookie string exists.
		if (!StringUtil.isEmpty(AppConfig.cookie)) {
			requestHeaders.put("Cookie", AppConfig.cookie);
		}
		// loads the detail page of the current video
		httpClient.sendRequest(AppConfig.infoUrl.replace("[vid]", AppConfig.videoId), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdDetailPage);
	}
	
	@Override
	public void onStartActivity() {
		// Recomputed on every start, so the favorite label and the resume button follow the
		// current database state, not the state at creation.
		if (VideoStore.isCollected(AppConfig.dbPath, AppConfig.videoSource, AppConfig.videoId)) {
			favoriteButton.setText("已收藏");
		} else {
			favoriteButton.setText("收藏");
		}
		String recordPosition = VideoStore.getRecordPosition(AppConfig.dbPath, AppConfig.videoSource, AppConfig.videoId);
		if (!StringUtil.isEmpty(recordPosition)) {
			// The record has the form "name,number". For example "E03,95000" sets the label to
			// "E03 | " followed by formatDuration(95000).
			String parseResult[] = VideoStore.safeSplit(recordPosition, ",", 0);
			sourceLabel.setText(parseResult[0] + " | " + VideoStore.formatDuration(StringUtil.parseIntSafe(parseResult[1])));
			// The label only gets the button background when there is a record to show.
			sourceLabel.setBackgroundRes(buttonBackgroundRes);
			playButton.setVisibility(View.VISIBLE);
		} else {
			sourceLabel.setText("");
			sourceLabel.setBackgroundRes(emptyBackgroundRes);
			playButton.setVisibility(View.GONE);
		}
		// The base start logic runs after the labels and the play button's visibility are set.
		super.onStartActivity();
	}
	
	@Override
	public void onPauseActivity() {
		super.onPauseActivity();
	}
	
	@Override
	public void onStopActivity() {
		super.onStopActivity();
	}
	
	@Override
	public void onResumeActivity() {
		// Keeps the screen awake while this activity is in the foreground.
		AndComActivity.setKeepScreenOn(this, true);
		super.onResumeActivity();
	}
	
	@Override
	public boolean onExitActivity() {
		// Closes this activity and then sets the transition animation before the base exit logic
		// runs.
		AndComActivity.closeActivity(this);
		AndComActivity.setTransitionAnimation(this, 5);
		return super.onExitActivity();
	}
	
	/**
	 * A single handler for the fixed buttons, matched by identity, and for the dynamically built
	 * source and episode buttons, matched by msgId. The checks are separate ifs, so every test
	 * runs on each click. It always returns 0.
	 */
	protected int onButtonClick(ButtonControl view, int msgId) {
		if (view == favoriteButton) {
			// Toggles the favorite in the database. The label only changes when the store call
			// reports success, so a failed write leaves the label showing the old state.
			if (!VideoStore.isCollected(AppConfig.dbPath, AppConfig.videoSource, AppConfig.videoId)) {
				boolean result = VideoStore.addCollect(AppConfig.dbPath, AppConfig.videoId, AppConfig.videoTitle, AppConfig.videoImage, AppConfig.videoSource, VideoStore.getTimeKey(12));
				if (result) {
					view.setText("已收藏");
				}
			} else {
				boolean result = VideoStore.deleteCollect(AppConfig.dbPath, AppConfig.videoSource, AppConfig.videoId);
				if (result) {
					view.setText("收藏");
				}
			}
		}
		// Resumes from the saved record. The name before the comma is looked up in
		// AppConfig.episodeNames, and the id at the same index in AppConfig.episodeLinks is used,
		// so the two lists must stay in step.
		if (view == playButton) {
			String recordPosition = VideoStore.getRecordPosition(AppConfig.dbPath, AppConfig.videoSource, AppConfig.videoId);
			String parseResult[] = VideoStore.safeSplit(recordPosition, ",", 0);
			if (!StringUtil.isEmpty(parseResult[1])) {
				// Set before the lookup, so the toast below shows the saved position even when no
				// episode name matches and no request is sent.
				AppConfig.startPosition = StringUtil.parseIntSafe(parseResult[1]);
				for (int index = 0; index < AppConfig.episodeNames.size(); index ++) {
					if (parseResult[0].equals(String.valueOf(AppConfig.episodeNames.get(index)))) {
						String episodeTitle = String.valueOf(AppConfig.episodeNames.get(index));
						String episodeId = String.valueOf(AppConfig.episodeLinks.get(index));
						requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
						requestHeaders.put("Referer", AppConfig.sourceHost);
						if (!StringUtil.isEmpty(AppConfig.cookie)) {
							requestHeaders.put("Cookie", AppConfig.cookie);
						}
						AppConfig.playTitle = AppConfig.videoTitle;
						AppConfig.episodeName = episodeTitle;
						loadingDialog.show();
						httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + episodeId, 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdOpenPlayer);
						// Only the first episode with a matching name is requested.
						break;
					}
				}
				AppRuntime.showToast(VideoStore.formatDuration(AppConfig.startPosition), false);
			}
		}
		if (view == episodeListButton) {
			// The source popup only opens when the detail page yielded at least one source.
			if (playSources.size() > 0) {
				popupWindow = PopupWindowControl.create(this);
				LinearLayoutControl sourceLayout = LinearLayoutControl.sNewInstance(this, null);
				sourceLayout.setOrientation(LinearLayout.VERTICAL);
				sourceLayout.setGravity(Gravity.CENTER_VERTICAL);
				sourceLayout.setWeightSum(1);
				sourceLayout.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				int size = playSources.size();
				for (int i = 0; i < size; ++i) {
					ButtonControl buttonControl = ButtonControl.sNewInstance(this, null);
					buttonControl.setTextColor(Color.WHITE);
					buttonControl.setBackgroundRes(buttonBackgroundRes);
					buttonControl.setText(String.valueOf(playSources.get(i)));
					// The tag is the index as a string. The msgIdPlaySources branch parses it
					// back, so the third source, tagged "2", selects playlistBlocks.get(2).
					buttonControl.setTag(String.valueOf(i));
					buttonControl.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(110.0), ViewGroup.LayoutParams.WRAP_CONTENT);
					// Registered with msgIdPlaySources so that onButtonClick sends these buttons
					// to the source-switch branch. None of them equals a fixed button field.
					buttonControl.setOnClickListener(new AndroidView.OnClickListener() {
						@Override
						public int dispatch(AndroidView view, int msgId) {
							return onButtonClick((ButtonControl) view, msgId);
						}
						
					}, AppConfig.msgIdPlaySources);
					buttonControl.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
						@Override
						public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
							return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
						}
						
					}, AppConfig.msgIdPlaySources);
					buttonControl.setFocusable(true);
					sourceLayout.addView(buttonControl, null);
					buttonControl.setMaxLines(1);
					buttonControl.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
					buttonControl.setSingleLine(true);
					buttonControl.setPadding(5, 5, 5, 5);
				}
				// The popup is kept in popupWindow so that the source branch can dismiss it after
				// a choice.
				popupWindow.setContentView(sourceLayout, 10, 10, 10, 10);
				popupWindow.setBackgroundRes(textBackgroundRes2);
				popupWindow.show();
			}
		}
		// The settings popup is rebuilt on every click, with three rows that each hold a label and
		// a switch tied to one AppConfig flag.
		if (view == settingsButton) {
			popupWindow = PopupWindowControl.create(this);
			LinearLayoutControl settingsLayout = LinearLayoutControl.sNewInstance(this, null);
			settingsLayout.setOrientation(LinearLayout.VERTICAL);
			settingsLayout.setGravity(Gravity.CENTER_VERTICAL);
			settingsLayout.setWeightSum(1);
			LinearLayoutControl kernelRow = LinearLayoutControl.sNewInstance(this, null);
			kernelRow.setOrientation(LinearLayout.HORIZONTAL);
			kernelRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextViewControl kernelLabel = TextViewControl.sNewInstance(this, null);
			kernelLabel.setText("内核：系统内核");
			kernelLabel.setMaxLines(1);
			kernelLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			kernelLabel.setSingleLine(true);
			SwitchControl kernelSwitch = SwitchControl.sNewInstance(this, null);
			// The switch is checked before its change listener is set, so this initial state does
			// not reach onSwitchChanged.
			kernelSwitch.setChecked(AppConfig.useSystemKernel);
			kernelSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onButtonClick((ButtonControl) view, msgId);
				}
				
			}, AppConfig.msgIdKernelSwitch);
			kernelSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
					return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
				}
				
			}, AppConfig.msgIdKernelSwitch);
			// A change in checked state updates the flag and saves it through onSwitchChanged,
			// which tells the switches apart by msgId.
			kernelSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean isChecked) {
					return onSwitchChanged((SwitchControl) control, msgId, isChecked);
				}
				
			}, AppConfig.msgIdKernelSwitch);
			kernelRow.addView(kernelLabel, null);
			kernelRow.addView(kernelSwitch, null);
			LinearLayoutControl renderRow = LinearLayoutControl.sNewInstance(this, null);
			renderRow.setOrientation(LinearLayout.HORIZONTAL);
			renderRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextViewControl renderLabel = TextViewControl.sNewInstance(this, null);
			renderLabel.setText("渲染：SurfaceView");
			renderLabel.setMaxLines(1);
			renderLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			renderLabel.setSingleLine(true);
			SwitchControl renderSwitch = SwitchControl.sNewInstance(this, null);
			renderSwitch.setChecked(AppConfig.useSurfaceView);
			renderSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onButtonClick((ButtonControl) view, msgId);
				}
				
			}, AppConfig.msgIdRenderSwitch);
			renderSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
					return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
				}
				
			}, AppConfig.msgIdRenderSwitch);
			renderSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean isChecked) {
					return onSwitchChanged((SwitchControl) control, msgId, isChecked);
				}
				
			}, AppConfig.msgIdRenderSwitch);
			renderRow.addView(renderLabel, null);
			renderRow.addView(renderSwitch, null);
			LinearLayoutControl skipRow = LinearLayoutControl.sNewInstance(this, null);
			skipRow.setOrientation(LinearLayout.HORIZONTAL);
			skipRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextViewControl skipLabel = TextViewControl.sNewInstance(this, null);
			skipLabel.setText("跳播：跳过片头");
			skipLabel.setMaxLines(1);
			skipLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			skipLabel.setSingleLine(true);
			SwitchControl skipSwitch = SwitchControl.sNewInstance(this, null);
			skipSwitch.setChecked(AppConfig.skipIntro);
			skipSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onButtonClick((ButtonControl) view, msgId);
				}
				
			}, AppConfig.msgId113);
			skipSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
					return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
				}
				
			}, AppConfig.msgId113);
			skipSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean isChecked) {
					return onSwitchChanged((SwitchControl) control, msgId, isChecked);
				}
				
			}, AppConfig.msgId113);
			skipRow.addView(skipLabel, null);
			skipRow.addView(skipSwitch, null);
			settingsLayout.addView(kernelRow, null);
			settingsLayout.addView(renderRow, null);
			settingsLayout.addView(skipRow, null);
			kernelLabel.setPadding(5, 5, 5, 5);
			kernelSwitch.setPadding(5, 5, 5, 5);
			renderLabel.setPadding(5, 5, 5, 5);
			renderSwitch.setPadding(5, 5, 5, 5);
			skipLabel.setPadding(5, 5, 5, 5);
			skipSwitch.setPadding(5, 5, 5, 5);
			// The popup content is sized to its width and to the full height.
			settingsLayout.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setContentView(settingsLayout, 10, 10, 10, 10);
			popupWindow.setBackgroundRes(textBackgroundRes2);
			popupWindow.show();
		}
		// Comes from the episode buttons made in addEpisodeButton. The button text becomes the
		// episode name and the button tag, the episode id, is sent as pid.
		if (msgId == AppConfig.msgIdEpisodePlay) {
			requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
			requestHeaders.put("Referer", AppConfig.sourceHost);
			if (!StringUtil.isEmpty(AppConfig.cookie)) {
				requestHeaders.put("Cookie", AppConfig.cookie);
			}
			// With skipIntro on, playback starts at 95000; otherwise it starts at 0.
			if (AppConfig.skipIntro) {
				AppConfig.startPosition = 95000;
			} else {
				AppConfig.startPosition = 0;
			}
			AppConfig.playTitle = AppConfig.videoTitle;
			AppConfig.episodeName = String.valueOf(view.GetTextView().getText());
			loadingDialog.show();
			httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + view.getTag(), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdOpenPlayer);
		}
		// Switches the source. Both AppConfig lists and the button rows are cleared, then refilled
		// from the chosen block in the same order, so index i still pairs a name with its link.
		if (msgId == AppConfig.msgIdPlaySources) {
			if (playlistBlocks.size() > 0) {
				ObjectCollectionUtil.clearQuietly(AppConfig.episodeNames);
				ObjectCollectionUtil.clearQuietly(AppConfig.episodeLinks);
				episodeContainer.removeAllViews();
				Matcher patternResult = VideoStore.findMatcher(AppConfig.regPlayId, String.valueOf(playlistBlocks.get(StringUtil.parseIntSafe(view.getTag()))));
				while (patternResult.find()) {
					String episodeId = MatchUtil.group(patternResult, 1);
					String episodeTitle = MatchUtil.group(patternResult, 2);
					ObjectCollectionUtil.addQuietly(AppConfig.episodeNames, episodeTitle);
					ObjectCollectionUtil.addQuietly(AppConfig.episodeLinks, episodeId);
					addEpisodeButton(episodeContainer, episodeTitle, episodeId, AppConfig.msgIdEpisodePlay);
				}
			}
			// The popup is dismissed even when no blocks were parsed.
			popupWindow.dismiss();
		}
		return 0;
	}
	
	/**
	 * Ignores replies from any other client. The loading dialog is dismissed for every reply,
	 * errors included, before the msgId is checked.
	 */
	protected int onHttpResponse(HttpClient client, int statusCode, byte[] data, String finalUrl, String errorText, int msgId) {
		if (client == httpClient) {
			loadingDialog.dismiss();
			if (msgId == AppConfig.msgIdDetailPage) {
				// An empty page shows a toast and stops, leaving every field at its layout
				// default.
				String dataText = StringUtil.bytesToString(data);
				if (StringUtil.isEmpty(dataText)) {
					AppRuntime.showToast("错误：返回文本为空!", false);
					return 0;
				}
				// Each text field is filled from the first match of its AppConfig pattern in the
				// page text.
				typeText.setText(VideoStore.matchSpec(AppConfig.regImg, dataText));
				updateText.setText(VideoStore.matchSpec(AppConfig.regContent, dataText));
				// A poster URL is required. Without it, parsing stops here, so the description,
				// the sources and the episodes are not filled.
				String thumbnailUrl = VideoStore.matchSpec(AppConfig.regUpdate, dataText);
				if (StringUtil.isEmpty(thumbnailUrl)) {
					AppRuntime.showToast("错误：img参数为空!", false);
					return 0;
				}
				if (!StringUtil.isEmpty(thumbnailUrl)) {
					ImageLoader imageLoader = new ImageLoader();
					// A path beginning with "/" gets the site host in front, so "/pic/a.jpg"
					// becomes sourceHost + "/pic/a.jpg". substring is safe here because the string
					// is known to be non-empty.
					if (thumbnailUrl.substring(0, 1).equals("/")) {
						thumbnailUrl = AppConfig.sourceHost + thumbnailUrl;
					}
					// The resolved URL is kept so that addCollect can store it with a favorite.
					AppConfig.videoImage = thumbnailUrl;
					imageLoader.load(thumbnailUrl, null);
					imageLoader.setLoadListener(new ImageLoader.LoadListener() {
						@Override
						public int dispatch(ImageLoader loader, int msgId, Object image, Object target) {
							return onImageLoaded(loader, msgId, image, target);
						}
						
					}, AppConfig.msgIdPosterImage);
					// The loader runs on its own thread. It reports back through onImageLoaded
					// with msgIdPosterImage.
					new Thread(imageLoader).start();
				}
				// Entities are stripped before tags. Each regex only runs when its marker
				// character appears in the text.
				String cleanDescription = VideoStore.matchSpec(AppConfig.regFromList, dataText);
				if (cleanDescription.indexOf("&", 0) != -1) {
					cleanDescription = StringUtil.replaceRegex(cleanDescription, ENTITY_REGEX, "", false);
				}
				if (cleanDescription.indexOf("<", 0) != -1) {
					cleanDescription = StringUtil.replaceRegex(cleanDescription, TAG_REGEX, "", false);
				}
				descriptionText.setText(cleanDescription);
				// When regPlayList equals videoSource, the single source name is videoSource
				// itself. Otherwise group 1 of each regPlayList match adds one source.
				if (AppConfig.regPlayList.equals(AppConfig.videoSource)) {
					ObjectCollectionUtil.addQuietly(playSources, AppConfig.videoSource);
				} else {
					Matcher episodeMatcher = VideoStore.findMatcher(AppConfig.regPlayList, dataText);
					while (episodeMatcher.find()) {
						ObjectCollectionUtil.addQuietly(playSources, MatchUtil.group(episodeMatcher, 1));
					}
				}
				// Group 1 of each regTitle match becomes one playlist block, in page order.
				Matcher patternResult = VideoStore.findMatcher(AppConfig.regTitle, dataText);
				while (patternResult.find()) {
					ObjectCollectionUtil.addQuietly(playlistBlocks, MatchUtil.group(patternResult, 1));
				}
				ObjectCollectionUtil.clearQuietly(AppConfig.episodeNames);
				ObjectCollectionUtil.clearQuietly(AppConfig.episodeLinks);
				episodeContainer.removeAllViews();
				// Without any block there are no episodes to show or resume, so the method stops
				// after a toast.
				if (playlistBlocks.size() == 0) {
					AppRuntime.showToast("错误：未匹配到文本!", false);
					return 0;
				}
				// The first block fills the episode lists and the buttons together, keeping the
				// name and the link at the same index.
				patternResult = VideoStore.findMatcher(AppConfig.regPlayId, String.valueOf(playlistBlocks.get(0)));
				while (patternResult.find()) {
					String episodeId = MatchUtil.group(patternResult, 1);
					String episodeTitle = MatchUtil.group(patternResult, 2);
					ObjectCollectionUtil.addQuietly(AppConfig.episodeNames, episodeTitle);
					ObjectCollectionUtil.addQuietly(AppConfig.episodeLinks, episodeId);
					// If several episodes share a title, the last one matched sets
					// currentEpisodeId.
					if (episodeTitle.equals(AppConfig.episodeName)) {
						currentEpisodeId = episodeId;
					}
					addEpisodeButton(episodeContainer, episodeTitle, episodeId, AppConfig.msgIdEpisodePlay);
				}
				// A start position above 0 at this point starts the episode found above at once,
				// without a click.
				if (AppConfig.startPosition > 0) {
					requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
					requestHeaders.put("Referer", AppConfig.sourceHost);
					if (!StringUtil.isEmpty(AppConfig.cookie)) {
						requestHeaders.put("Cookie", AppConfig.cookie);
					}
					AppConfig.playTitle = AppConfig.videoTitle;
					loadingDialog.show();
					httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + currentEpisodeId, 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdOpenPlayer);
				}
			}
			// A play reply must be a JSON object with a url. Any other reply text is shown as a
			// toast.
			if (msgId == AppConfig.msgIdOpenPlayer) {
				String dataText = StringUtil.bytesToString(data);
				if (!StringUtil.isEmpty(dataText)) {
					responseJson = JsonObjectParser.parseObject(dataText);
					if (responseJson != null) {
						// All play fields are cleared first, so urls from an earlier episode do
						// not carry over when this reply leaves them out.
						AppConfig.playUrl = "";
						AppConfig.playUrl2 = "";
						AppConfig.playUrl3 = "";
						AppConfig.subtitleUrl = "";
						AppConfig.referer = responseJson.optString("Referer", "");
						// opt returns null for a missing key, and String.valueOf turns that into
						// the text "null", which fails the http check below.
						AppConfig.playUrl = String.valueOf(responseJson.opt("url"));
						// The key test runs on the raw reply text, so the key name appearing
						// anywhere in the text is enough to read that field.
						if (dataText.indexOf("url2", 0) != -1) {
							AppConfig.playUrl2 = String.valueOf(responseJson.opt("url2"));
						}
						if (dataText.indexOf("url3", 0) != -1) {
							AppConfig.playUrl3 = String.valueOf(responseJson.opt("url3"));
						}
						if (dataText.indexOf("zimu", 0) != -1) {
							AppConfig.subtitleUrl = String.valueOf(responseJson.opt("zimu"));
						}
						// For the bde4 source, errorCount picks the url: 1 selects url2 and 2
						// selects url3, each only when it is non-empty. For example, errorCount 2
						// with an empty url3 keeps url.
						if (AppConfig.videoSource.equals("bde4")) {
							if (AppConfig.errorCount == 1) {
								if (!StringUtil.isEmpty(AppConfig.playUrl2)) {
									AppConfig.playUrl = AppConfig.playUrl2;
								}
							}
							if (AppConfig.errorCount == 2) {
								if (!StringUtil.isEmpty(AppConfig.playUrl3)) {
									AppConfig.playUrl = AppConfig.playUrl3;
								}
							}
						}
						// Only a url starting with "http" opens the player, and the method returns
						// at once. Otherwise the raw reply is shown.
						if (AppConfig.playUrl.startsWith("http")) {
							AndComActivity.sStartNewActivity(this, VideoPlayActivity.class, null, 0, 0);
							AndComActivity.setTransitionAnimation(this, 5);
							return 0;
						}
						AppRuntime.showToast(dataText, false);
					} else {
						AppRuntime.showToast(dataText, false);
					}
				} else {
					AppRuntime.showToast("错误：返回文本为空!", false);
				}
			}
		}
		return 0;
	}
	
	/**
	 * Used by every button on this screen. The focused one gets the selected background and dark
	 * gray text; on losing focus it goes back to the normal background and white text.
	 */
	protected int onButtonFocusChange(ButtonControl view, int msgId, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundRes(buttonSelectedRes);
			view.setTextColor(Color.DKGRAY);
		} else {
			view.setBackgroundRes(buttonBackgroundRes);
			view.setTextColor(Color.WHITE);
		}
		return 0;
	}
	
	/**
	 * The loaded result is turned into a URL string. A path starting with "/" gets the host in
	 * front, while a URL starting with "http" and any other form are used as they are; the bitmap
	 * is then loaded from that URL.
	 */
	protected int onImageLoaded(ImageLoader imageLoader, int msgId, Object image, Object extraData) {
		if (msgId == AppConfig.msgIdPosterImage) {
			String imageUrl = ObjectStringUtil.toStringValue(image);
			if (!StringUtil.isEmpty(imageUrl)) {
				if (!imageUrl.startsWith("http")) {
					if (imageUrl.substring(0, 1).equals("/")) {
						imageUrl = AppConfig.sourceHost + imageUrl;
					}
				}
				posterImage.setImageBitmap(HttpClient.loadBitmap(imageUrl));
			}
		}
		return 0;
	}
	
	// Appends a button to the last row, starting a new row once it holds as many 120-wide buttons as fit the container
	public void addEpisodeButton(LinearLayoutControl container, String episodeTitle, String episodeId, int msgId) {
		// The column count is the container's measured width divided by the scaled button width.
		// For example, 720 divided by 120 gives 6 buttons per row. Before the container is
		// measured the width is 0, so the count is 0 and every button goes into a new row.
		int columnsPerRow = container.GetView().getMeasuredWidth() / ScreenScaleUtil.scaleToScreenWidthInt(120);
		LinearLayoutControl rowControl;
		ButtonControl buttonControl;
		// Creates the first row when the container is empty, so that the last-row lookup below
		// always finds a row.
		if (container.GetViewGroup().getChildCount() == 0) {
			rowControl = LinearLayoutControl.sNewInstance(this, null);
			container.addView(rowControl, null);
			rowControl.setOrientation(LinearLayout.HORIZONTAL);
			rowControl.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
		}
		// Buttons are only ever added to the last row.
		rowControl = (LinearLayoutControl)AndroidView.sSafeGetVolView(container.GetViewGroup().getChildAt(container.GetViewGroup().getChildCount() - 1));
		if (rowControl.GetViewGroup().getChildCount() < columnsPerRow) {
			buttonControl = ButtonControl.sNewInstance(this, null);
			rowControl.addView(buttonControl, null);
			buttonControl.setText(episodeTitle);
			buttonControl.setTag(episodeId);
			buttonControl.setBackgroundRes(buttonBackgroundRes);
			buttonControl.setPadding(5, -1, -1, 5);
			buttonControl.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onButtonClick((ButtonControl) view, msgId);
				}
				
			}, msgId);
			buttonControl.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
					return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
				}
				
			}, msgId);
			buttonControl.setFocusable(true);
			buttonControl.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(120), ViewGroup.LayoutParams.WRAP_CONTENT);
			// The row keeps the scaled height of 40 as it fills up.
			rowControl.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
		} else {
			// When the last row is full, a new row is started with this button as its first child.
			rowControl = LinearLayoutControl.sNewInstance(this, null);
			container.addView(rowControl, null);
			rowControl.setOrientation(LinearLayout.HORIZONTAL);
			buttonControl = ButtonControl.sNewInstance(this, null);
			rowControl.addView(buttonControl, null);
			buttonControl.setText(episodeTitle);
			buttonControl.setTag(episodeId);
			buttonControl.setBackgroundRes(buttonBackgroundRes);
			buttonControl.setPadding(5, -1, -1, 5);
			buttonControl.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onButtonClick((ButtonControl) view, msgId);
				}
				
			}, msgId);
			buttonControl.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
					return onButtonFocusChange((ButtonControl) view, msgId, hasFocus);
				}
				
			}, msgId);
			buttonControl.setFocusable(true);
			buttonControl.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(120), ViewGroup.LayoutParams.WRAP_CONTENT);
			rowControl.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
		}
	}
	
	/**
	 * Each switch is identified by the msgId it was registered with. The flag changes in memory at
	 * once and is saved as "1" or "0" under the key given for it.
	 */
	protected int onSwitchChanged(SwitchControl control, int msgId, boolean isChecked) {
		if (msgId == AppConfig.msgIdKernelSwitch) {
			AppConfig.useSystemKernel = isChecked;
			if (isChecked) {
				VideoStore.saveSetting("neihe", "1");
			} else {
				VideoStore.saveSetting("neihe", "0");
			}
		}
		if (msgId == AppConfig.msgIdRenderSwitch) {
			AppConfig.useSurfaceView = isChecked;
			if (isChecked) {
				VideoStore.saveSetting("xuanran", "1");
			} else {
				VideoStore.saveSetting("xuanran", "0");
			}
		}
		if (msgId == AppConfig.msgId113) {
			AppConfig.skipIntro = isChecked;
			if (isChecked) {
				VideoStore.saveSetting("tiaobo", "1");
			} else {
				VideoStore.saveSetting("tiaobo", "0");
			}
		}
		return 0;
	}
	
	/**
	 * Closes the loading dialog on the back key. Only the down action acts, so a single key press
	 * does not dismiss it twice.
	 */
	protected int onLoadingKeyDown(DialogControl dialog, int msgId, int keyCode, KeyEvent event) {
		if (dialog == loadingDialog) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					loadingDialog.dismiss();
				}
			}
		}
		return 0;
	}
	
}
