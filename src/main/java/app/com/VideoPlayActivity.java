/*
 * Plays one video episode whose address sits in the static AppConfig fields, shows an on-screen
 * episode grid and a settings popup, and moves on to the next episode by itself.
 * onInitAndroidActivity wraps the layout views and routes player errors and state events back into
 * this class. onInitActivityData then picks the player core, applies the visibility flags, starts
 * playback and fills the episode grid. Choosing an episode, reaching the end, or crossing the
 * skip-intro threshold in the progress ticks sends an HTTP request. onHttpResponse uses the reply
 * to rewrite AppConfig.playUrl, playUrl2 and playUrl3 and restart the player, and onPlayerError
 * falls back from the first address to the second and then the third.
 */
package app.com;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zallelor.videoplayer.config.PlayConfig;

import hsh.Java.gn.JSON.JsonObjectParser;
import hsh.Java.jb.StringUtil;
import hsh.Java.shjcz.crypto.CryptoUtil;
import app.player.CacheVideoView;
import app.player.PlayerWrapper;
import app.player.ViewHolder;
import app.player.VideoController;
import app.player.CameraPreviewPlayer;
import app.player.SystemMediaPlayer;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import app.ui.ProgressBarControl;
import app.ui.ScrollViewElement;
import app.ui.ScrollViewControl;
import hsh.anzh.jb.AppRuntime;
import app.ui.TextViewControl;
import hsh.anzh.jb.CompoundButtonControl;
import hsh.anzh.jb.SwitchControl;
import hsh.anzh.jb.HttpHeaders;

import org.json.JSONObject;

/**
 * Every view field is null until onInitAndroidActivity binds it, so every handler below relies on
 * that method having already run and returned true.
 */
public class VideoPlayActivity extends BaseActivity {
	protected LinearLayoutControl rootView;
	protected VideoController controller;
	protected LinearLayoutControl topLayout;
	protected PlayerWrapper player;
	protected TextViewControl hintText;
	/**
	 * Built when the activity object is constructed, so it already exists when fillControllerInfo
	 * hands its view to the controller.
	 */
	protected PlayerControlLayout controlLayout = new PlayerControlLayout();
	/**
	 * Not assigned in this class, so it keeps Java's default of 0 unless a subclass sets it; the
	 * key handler uses it to reset the hint background after a seek overlay.
	 */
	protected int hintBackgroundNormal;
	protected TextViewControl infoText;
	protected TextViewControl timeText;
	protected ScrollViewControl episodePanel;
	/**
	 * normalBackground and focusBackground are swapped by the focus handlers to mark the focused
	 * episode button or scale button.
	 */
	protected int normalBackground = R.drawable.background_button_0;
	protected int focusBackground = R.drawable.background_button_1;
	protected int textBackground = R.drawable.background_text_2;
	protected LinearLayoutControl episodeList;
	/**
	 * One-based view id of the current episode's button (list index + 1). The grid builder and
	 * onEpisodeClick set it, and the D-pad down handler looks up this id to move focus onto the
	 * current episode.
	 */
	protected int selectedId = 1;
	protected PopupWindowControl settingsView;
	protected int background = R.drawable.background;
	protected int messageBackgroundRes = R.drawable.background_msg;
	/**
	 * Milliseconds. updateProgress copies the player position here on each tick, and the
	 * left/right keys then shift it in 15 s steps as a pending seek target that key-up applies.
	 */
	protected int playPosition;
	/**
	 * Holds the last JSON object parsed from an episode-play response; it is overwritten on each
	 * successful parse.
	 */
	protected JSONObject parsedJson;
	/**
	 * Its response listener is attached in the constructor, so replies can arrive as soon as the
	 * first request is sent.
	 */
	protected HttpClient httpClient = new HttpClient();
	protected HttpHeaders requestHeaders = new HttpHeaders();
	/**
	 * Index into the five scale modes cycled by onAspectClick (1 to 5). It starts at 2 to match
	 * the SCREEN_SCALE_DEFAULT that init applies to the player.
	 */
	protected int aspectMode = 2;
	protected TextViewControl speedValueText;
	protected TextViewControl progressText;
	protected TextViewControl speedText;
	protected ProgressBarControl progressBar;

	/**
	 * Routes every HTTP completion from httpClient to onHttpResponse. That method ignores replies
	 * unless the client and the request id match the episode-play request.
	 */
	public VideoPlayActivity() {
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public int dispatch(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int requestId) {
				return onHttpResponse(client, statusCode, body, finalUrl, errorText, requestId);
			}
		}, 0);
	}

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootView;
	}

	/**
	 * Binds each layout view into its wrapper control only when the base class reports success,
	 * and returns that same flag. Each wrapper gets onInitControlContent before any setter is
	 * called on it.
	 */
	@Override
	protected boolean onInitAndroidActivity() {
		boolean initialized = super.onInitAndroidActivity();
		if (initialized) {
			setContentView(R.layout.rg_n22888);
			rootView = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22888));
			rootView.onInitControlContent(this, null);
			topLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22889));
			topLayout.onInitControlContent(this, null);
			// The player wrapper is built around the cached video view in the layout. Its error
			// and state callbacks are routed to onPlayerError and onPlayerEvent, which both check
			// that the wrapper is this player.
			player = new PlayerWrapper(this, (CacheVideoView) findViewById(R.id.rg_n22892));
			player.onInitControlContent(this, null);
			// Matches aspectMode's starting value of 2, so the first click in the scale cycle
			// moves on to the 4:3 mode.
			player.setScreenScale(PlayConfig.SCREEN_SCALE_DEFAULT);
			player.setEnableMediaCodec(true);
			player.setErrorDispatcher(new PlayerWrapper.ErrorDispatcher() {
				@Override
				public int dispatch(PlayerWrapper wrapper, int type, int code, int extra) {
					return onPlayerError(wrapper, type, code, extra);
				}
			}, 0);
			player.setStateDispatcher(new PlayerWrapper.StateDispatcher() {
				@Override
				public int dispatch(PlayerWrapper wrapper, int type, int event) {
					return onPlayerEvent(wrapper, type, event);
				}
			}, 0);
			hintText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22893));
			hintText.onInitControlContent(this, null);
			// Hidden at start. Player event 1 shows it with a loading hint, and the D-pad seek
			// overlay reuses it with larger text.
			hintText.setVisibility(View.GONE);
			hintText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			hintText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			speedValueText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22894));
			speedValueText.onInitControlContent(this, null);
			speedValueText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			speedValueText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			timeText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22895));
			timeText.onInitControlContent(this, null);
			timeText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			timeText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			infoText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22896));
			infoText.onInitControlContent(this, null);
			infoText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			infoText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			progressText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22897));
			progressText.onInitControlContent(this, null);
			progressText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			progressText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			// The episode panel starts hidden. D-pad down shows it, and back or choosing an
			// episode hides it again; its visibility also decides whether the seek keys and the
			// menu key are handled.
			episodePanel = new ScrollViewControl(this, (ScrollViewElement) findViewById(R.id.rg_n22898));
			episodePanel.onInitControlContent(this, null);
			episodePanel.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			episodePanel.setVisibility(View.GONE);
			episodeList = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22899));
			episodeList.onInitControlContent(this, null);
			speedText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22900));
			speedText.onInitControlContent(this, null);
			speedText.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 0);
			speedText.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 0);
			progressBar = new ProgressBarControl(this, (ProgressBar) findViewById(R.id.rg_n22901));
			progressBar.onInitControlContent(this, null);
			// Hidden here only as a starting state; onInitActivityData sets the final visibility
			// from AppConfig.showProgress.
			progressBar.setVisibility(View.GONE);
		}
		return initialized;
	}

	/**
	 * Order matters here. The controller gets its listeners and views before it is attached to the
	 * player, and the player core and surface type are chosen before any URL is set and started.
	 * The episode grid is built after playback begins, and the base class runs last.
	 */
	@Override
	public void onInitActivityData(Intent intent, Object[] extras, int msgId) {
		// fillControllerInfo gives the controller the view built by this call, so the layout has
		// to exist before the controller asks for it.
		controlLayout.createLayout(this);

		controller = new VideoController(this);
		controller.setViewInitListener(new VideoController.ViewInitListener() {
			@Override
			public int dispatch(VideoController controller, int type, int position, ViewHolder holder) {
				return fillControllerInfo(controller, type, position, holder);
			}
		}, 0);
		controller.setVisibilityListener(new VideoController.VisibilityListener() {
			@Override
			public int dispatch(VideoController controller, int type) {
				return onControllerReady(controller, type);
			}
		}, 0);
		controller.setProgressListener(new VideoController.ProgressListener() {
			@Override
			public int dispatch(VideoController controller, int position) {
				return updateProgress(controller, position);
			}
		}, 0);
		controller.initView();

		// Attaching the controller is what connects the progress ticks to updateProgress, which
		// drives the history saving and the automatic advance.
		player.setVideoController(controller);
		controller.setGestureEnabled(true);
		// Sizes are expressed in screen-width-scaled units. The panel is 300 units tall and has 55
		// units of bottom padding, so its last row of buttons is not flush with the screen edge.
		episodePanel.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ScreenScaleUtil.scaleToScreenWidthInt(300.0));
		episodePanel.setPadding(5, 5, 5, ScreenScaleUtil.scaleToScreenWidthInt(55.0));
    	infoText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
    	timeText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
		hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
		progressText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		speedValueText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		speedText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
		// The core is swapped here, after the earlier setEnableMediaCodec call in init, which is
		// why media codec is enabled again right after.
		if (AppConfig.useSystemKernel == true){
    		player.setPlayerCore(new SystemMediaPlayer(this));
    	} else {
    		player.setPlayerCore(new CameraPreviewPlayer(this));
    	}
    	player.setEnableMediaCodec(true);
        // AppConfig.useSurfaceView chooses between a SurfaceView and a TextureView render target.
        // It must be set before startWithCache below.
        if (AppConfig.useSurfaceView == true){
        	player.setUsingSurfaceType(PlayConfig.SURFACE_TYPE_SURFACE_VIEW);
        } else {
        	player.setUsingSurfaceType(PlayConfig.SURFACE_TYPE_TEXTURE_VIEW);
        }
    	// The four overlay groups follow the AppConfig flags that onSwitchChanged saves. The pause
    	// branch of the key handler forces them all visible, and the resume branch puts back these
    	// same flag-based states.
    	if (AppConfig.showTitle == true){
    		infoText.setVisibility(View.VISIBLE);
    		progressText.setVisibility(View.VISIBLE);
    	} else {
    		infoText.setVisibility(View.GONE);
    		progressText.setVisibility(View.GONE);
    	}
    	if (AppConfig.showClock == true){
    		timeText.setVisibility(View.VISIBLE);
    	} else {
    		timeText.setVisibility(View.GONE);
    	}
    	if (AppConfig.showSpeed == true){
    		speedValueText.setVisibility(View.VISIBLE);
    	} else {
    		speedValueText.setVisibility(View.GONE);
    	}
    	if (AppConfig.showProgress == true){
    		progressBar.setVisibility(View.VISIBLE);
    	} else {
    		progressBar.setVisibility(View.GONE);
    	}
    	// Any address starting with "http" (so https as well) is played. Anything else, including
    	// an empty string, only shows an error toast and nothing plays.
    	if (AppConfig.playUrl.startsWith("http")){
    		infoText.setText(AppConfig.playTitle + " - " + AppConfig.episodeName);
    		// When a referer is set, it is sent as a Referer header with the media request;
    		// otherwise the plain URL is used.
    		if (!StringUtil.isEmpty(AppConfig.referer)){
    			player.setUrlWithHeader(AppConfig.playUrl, "Referer", AppConfig.referer);
    		} else {
    			player.setUrl(AppConfig.playUrl);
    		}
    		player.startWithCache(false, null);
    	} else {
			AppRuntime.showToast("错误：播放地址无效!", false);
	    }
    	// Lays the episodes out in rows of fixed-width buttons. Example: if layoutWidth is 1920
    	// and 120 units scale to 120 px, then itemsPerRow is 16, and 20 episodes give one row of
    	// 16 and a second row of 4. episodeLinks must hold at least as many entries as
    	// episodeNames, because both are read by the same index.
    	int listSize = AppConfig.episodeNames.size();
    	for (int index = 0; index < listSize; index++){
    		String episodeName = String.valueOf(AppConfig.episodeNames.get(index));
    		String episodeLink = String.valueOf(AppConfig.episodeLinks.get(index));
        	// If several episodes share the current name, the last match wins, since later
        	// iterations overwrite selectedId.
        	if (episodeName.equals(AppConfig.episodeName)){
        		selectedId = index + 1;
    		}
    		// If layoutWidth is smaller than one scaled button width, this is 0. Each episode then
    		// takes the overflow branch and gets a row of its own, and the first row created below
    		// stays empty.
    		int itemsPerRow = (AppConfig.layoutWidth / (ScreenScaleUtil.scaleToScreenWidthInt(120)));
        	// The first row is created only while the list has no rows. From then on, only the
        	// last row can receive buttons.
        	if (episodeList.GetViewGroup().getChildCount() == 0){
        		LinearLayoutControl containerLayout = LinearLayoutControl.sNewInstance(this, null);
        		episodeList.addView(containerLayout, null);
        		containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        		containerLayout.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	}
        	// Rows are only ever appended, so the last child is the row that was filled most
        	// recently.
        	LinearLayoutControl lastRow = (LinearLayoutControl)AndroidView.sSafeGetVolView(episodeList.GetViewGroup().getChildAt(episodeList.GetViewGroup().getChildCount() - 1));
        	if (lastRow.GetViewGroup().getChildCount() < itemsPerRow){
        		ButtonControl itemButton = ButtonControl.sNewInstance(this, null);
        		lastRow.addView(itemButton, null);
        		itemButton.setText(episodeName);
        		// The hint carries the episode link. onEpisodeClick reads it back, either as the
        		// pid query value or, for live sources, as the direct stream URL.
        		itemButton.setHint(episodeLink);
        		// Ids start at 1, so the button for episode index i has id i + 1, the same scheme
        		// as selectedId.
        		itemButton.setId(index + 1);
        		itemButton.setBackgroundRes(normalBackground);
        		itemButton.setPadding(5, -1, -1, 5);
        		itemButton.setOnClickListener(new AndroidView.OnClickListener() {
					@Override
					public int dispatch(AndroidView view, int msgId) {
						return onEpisodeClick((ButtonControl) view, msgId);
					}
				}, AppConfig.msgId113);
        		itemButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
					@Override
					public int dispatch(AndroidView view, int msgId, boolean focused) {
						return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
					}
				}, AppConfig.msgId113);
        		itemButton.setFocusable(true);
        		itemButton.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        		lastRow.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	} else {
        		LinearLayoutControl rowForOverflow = LinearLayoutControl.sNewInstance(this, null);
        		episodeList.addView(rowForOverflow, null);
        		rowForOverflow.setOrientation(LinearLayout.HORIZONTAL);
        		ButtonControl overflowButton = ButtonControl.sNewInstance(this, null);
        		rowForOverflow.addView(overflowButton, null);
        		overflowButton.setText(episodeName);
        		overflowButton.setHint(episodeLink);
        		overflowButton.setId(index + 1);
        		overflowButton.setBackgroundRes(normalBackground);
        		overflowButton.setPadding(5, -1, -1, 5);
        		overflowButton.setOnClickListener(new AndroidView.OnClickListener() {
					@Override
					public int dispatch(AndroidView view, int msgId) {
						return onEpisodeClick((ButtonControl) view, msgId);
					}
				}, AppConfig.msgId113);
        		overflowButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
					@Override
					public int dispatch(AndroidView view, int msgId, boolean focused) {
						return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
					}
				}, AppConfig.msgId113);
        		overflowButton.setFocusable(true);
        		overflowButton.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        		rowForOverflow.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	}
        }
        // Close the activity when the build signature check fails.
        String expectedSign = (AppConfig.buildId + AppConfig.hashSeedA + AppConfig.hashSeedB + AppConfig.hashSeedC + AppConfig.hashSeedD).toUpperCase();
    	// The activity is closed without returning early, so super.onInitActivityData below still
    	// runs after a mismatch.
    	String actualMd5 = CryptoUtil.md5Hex(AppConfig.userToken.getBytes());
    	if(!actualMd5.equals(expectedSign)){
    		AndComActivity.closeActivity(this);
    	}
		super.onInitActivityData(intent, extras, msgId);
	}

	/**
	 * Gives the controller the same controlLayout view for every type and position it asks about.
	 */
	protected int fillControllerInfo(VideoController controller, int type, int position, ViewHolder holder) {
		holder.androidView = controlLayout.GetLayoutView();
		return 0;
	}

	protected int onControllerReady(VideoController controller, int type) {
		return 0;
	}

	/**
	 * Runs on each controller progress tick. It ignores the position argument and reads the
	 * position and duration straight from the player, refreshes the overlays, saves the watch
	 * record, and may move on to the next episode. It returns the current position in
	 * milliseconds, cast to int.
	 */
	protected int updateProgress(VideoController controller, int position) {
		progressText.setText(VideoStore.formatDuration((int)player.GetHSPlayer().getCurrentPosition()) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
	    timeText.setText(VideoStore.getCurrentTime(false));
	    speedValueText.setText(player.getTcpSpeedText());
	    // Keeps the latest position so a D-pad seek starts from where playback really is.
	    playPosition = (int)player.GetHSPlayer().getCurrentPosition();
	    progressBar.setMaxValue((int)player.GetHSPlayer().getDuration());
	    progressBar.setProgressValue((int)player.GetHSPlayer().getCurrentPosition());
    	// Past the first 10 s of a non-live video, the position is saved to the history database
    	// on every tick. Each save passes a fresh time key from getTimeKey(12), and a failed save
    	// shows an error toast.
    	if (((int)player.GetHSPlayer().getCurrentPosition()) > 10000 && AppConfig.isLive == false){
    		if (VideoStore.saveRecord(AppConfig.dbPath, AppConfig.videoId, AppConfig.videoTitle, AppConfig.videoImage, AppConfig.episodeName, String.valueOf(player.GetHSPlayer().getCurrentPosition()), AppConfig.videoSource, VideoStore.getTimeKey(12))){
    	    } else {
    	    	AppRuntime.showToast("错误：记录失败!", false);
    	    }
    	}
    	if (AppConfig.skipIntro == true && AppConfig.isLive == false){
    		// Both limits must hold. Example: for a 45 min (2,700,000 ms) video, the advance
    		// happens once the position reaches 2,580,000 ms, two minutes before the end. For a 4
    		// min video, the end window opens at 2:00, but the position must also pass 3:00 first.
    		if (player.GetHSPlayer().getCurrentPosition() > (3 * 60 * 1000)){
    			if (player.GetHSPlayer().getCurrentPosition() >= (player.GetHSPlayer().getDuration() - (2 * 60 * 1000))){
    	            player.stopPlayer();
    	            progressText.setText("00:00:00 | 00:00:00");
    	            // Finds the current episode by name; the first matching entry decides which
    	            // episode counts as next.
    	            int listCount = AppConfig.episodeNames.size();
    		        for (int index = 0; index < listCount; index++){
    		        	if (AppConfig.episodeName.equals(String.valueOf(AppConfig.episodeNames.get(index)))){
    		        		if (AppConfig.episodeNames.size() > (index + 1)){
    		        			String newEpisodeName = String.valueOf(AppConfig.episodeNames.get(index + 1));
    		        			String newEpisodeLink = String.valueOf(AppConfig.episodeLinks.get(index + 1));
    		        			// These headers are set on the shared requestHeaders before each
    		        			// play request. The Cookie header is only put when
    		        			// AppConfig.cookie is non-empty.
    		        			requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
    		    	    		requestHeaders.put("Referer", AppConfig.sourceHost);
    		    	    		if (!StringUtil.isEmpty(AppConfig.cookie)){
    		    	    			requestHeaders.put("Cookie", AppConfig.cookie);
    		    	    		}
    		    	    		AppConfig.playTitle = AppConfig.videoTitle;
    		    	    		// The name is updated before the reply arrives, so the info text
    		    	    		// built in onHttpResponse and the next-episode search both already
    		    	    		// use the new episode.
    		    	    		AppConfig.episodeName = newEpisodeName;
    		        			// The request id AppConfig.msgIdEpisodePlay is the value
    		        			// onHttpResponse checks for, and the pid value is the next
    		        			// episode's link.
    		        			httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + newEpisodeLink, 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdEpisodePlay);
						        break;
    		        		} else {
    		        			// The current episode is the last in the list, so the activity
    		        			// closes instead of requesting more.
    		        			AndComActivity.closeActivity(this);
    		        			break;
    		        		}
    		        	}
    		        }
    			}
    		}
    	}
		return (int) player.GetHSPlayer().getCurrentPosition();
	}

	/**
	 * Reacts only to AppConfig.msgId113, the id given to the episode buttons. Non-live sources
	 * resolve the button's link through the play API. Live sources treat the hint as the stream
	 * URL and start it at once.
	 */
	protected int onEpisodeClick(ButtonControl button, int msgId) {
		if (msgId == AppConfig.msgId113){
   			episodePanel.setVisibility(View.GONE);
   			player.stopPlayer();
   			// Keeps the panel focus in step with the episode just chosen, so the next D-pad down
   			// opens on it.
   			selectedId = button.GetView().getId();
   			if (AppConfig.isLive == false){
   				requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
	    		requestHeaders.put("Referer", AppConfig.sourceHost);
	    		if (!StringUtil.isEmpty(AppConfig.cookie)){
	    			requestHeaders.put("Cookie", AppConfig.cookie);
	    		}
	    		AppConfig.playTitle = AppConfig.videoTitle;
	    		AppConfig.episodeName = String.valueOf(button.GetTextView().getText());
				httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + button.GetTextView().getHint(), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdEpisodePlay);
   			} else {
   				// Live playback replaces the title with a fixed label instead of the video title.
   				AppConfig.playTitle = "直播";
	    		AppConfig.episodeName = String.valueOf(button.GetTextView().getText());
	    		player.setUrl(String.valueOf(button.GetTextView().getHint()));
	    		player.startWithCache(false, null);
   			}
   		}
		return 0;
	}

	/**
	 * Swaps the background and text colour so the focused button stands out. Dark grey text goes
	 * on the focus background, and white text goes back on the normal background.
	 */
	protected int onEpisodeFocusChange(ButtonControl button, int msgId, boolean focused) {
		if (focused == true){
   			button.setBackgroundRes(focusBackground);
   			button.setTextColor(Color.DKGRAY);
   		} else {
   			button.setBackgroundRes(normalBackground);
   			button.setTextColor(Color.WHITE);
   		}
		return 0;
	}

	/**
	 * Falls back through the video's addresses in a fixed order. Example: with url "a", url2 "b"
	 * and url3 "c", the first error switches to "b" and sets errorCount 1, the second switches to
	 * "c" and sets errorCount 2, and the third shows a toast and closes. A missing fallback, or a
	 * current address equal to url3, ends playback at once. Live sources only show a toast.
	 */
	protected int onPlayerError(PlayerWrapper wrapper, int type, int code, int extra) {
		if (wrapper == player){
			if (AppConfig.isLive == false){
				if (AppConfig.playUrl.equals(AppConfig.playUrl2) || AppConfig.playUrl.equals(AppConfig.playUrl3)){
	    			// This branch only runs when the current address equals url2 but not url3. If
	    			// url2 and url3 are equal, control reaches the else-if below and the activity
	    			// closes.
	    			if (AppConfig.playUrl.equals(AppConfig.playUrl2) && AppConfig.playUrl.equals(AppConfig.playUrl3) == false){
	    				if (!StringUtil.isEmpty(AppConfig.playUrl3)){
		    				player.stopPlayer();
		    				AppConfig.playUrl = AppConfig.playUrl3;
		    				// errorCount is left as it is when later episodes load, so
		    				// onHttpResponse can start them on the same fallback line for the
		    				// "bde4" source.
		    				AppConfig.errorCount = 2;
		    			    AppRuntime.showToast("重试播放2: " + AppConfig.playTitle + " - " + AppConfig.episodeName, false);
		    			    if (!StringUtil.isEmpty(AppConfig.referer)){
				    			player.setUrlWithHeader(AppConfig.playUrl, "Referer", AppConfig.referer);
				    		} else {
				    			player.setUrl(AppConfig.playUrl);
				    		}
				    		player.startWithCache(false, null);
	    				} else {
	    					AppRuntime.showToast("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
	    	    			AndComActivity.closeActivity(this);
	    				}
	    			} else if (AppConfig.playUrl.equals(AppConfig.playUrl3)){
	    				AppRuntime.showToast("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
		    			AndComActivity.closeActivity(this);
	    			}
	    		} else {
	    			if (!StringUtil.isEmpty(AppConfig.playUrl2)){
	    				player.stopPlayer();
	    				AppConfig.playUrl = AppConfig.playUrl2;
	    				AppConfig.errorCount = 1;
	    			    AppRuntime.showToast("重试播放1: " + AppConfig.playTitle + " - " + AppConfig.episodeName, false);
	    			    if (!StringUtil.isEmpty(AppConfig.referer)){
			    			player.setUrlWithHeader(AppConfig.playUrl, "Referer", AppConfig.referer);
			    		} else {
			    			player.setUrl(AppConfig.playUrl);
			    		}
			    		player.startWithCache(false, null);
	    			} else {
	    				AppRuntime.showToast("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
    	    			AndComActivity.closeActivity(this);
	    			}
	    		}
			} else {
				AppRuntime.showToast("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
			}
		}
		return 0;
	}

	/**
	 * Acts only on events from this player. Event 1 shows the hint text; event 2 hides it, adds
	 * the video's width x height to the title and applies any pending start position; event 5
	 * advances to the next non-live episode.
	 */
	protected int onPlayerEvent(PlayerWrapper wrapper, int type, int event) {
		if (wrapper == player){
			if (event == 1){
    			hintText.setText("如果10秒钟后仍未播放,请尝试切换线路");
    			hintText.setVisibility(View.VISIBLE);
    		}
			if (event == 2){
    			hintText.setVisibility(View.GONE);
    			infoText.setText(AppConfig.playTitle + " - " + AppConfig.episodeName + " - " + String.valueOf(player.GetHSPlayer().getVideoSize()[0]) + "x" + String.valueOf(player.GetHSPlayer().getVideoSize()[1]));
    			// A positive start position is used once and then reset. With skip-intro on, it
    			// becomes 95000 ms, so every later episode starts 95 s in; with skip-intro off,
    			// later episodes start at 0.
    			if (AppConfig.startPosition > 0){
    				player.skipPositionWhenPlay(AppConfig.startPosition);
    				if (AppConfig.skipIntro == true){
    					AppConfig.startPosition = 95000;
    				} else {
    					AppConfig.startPosition = 0;
    				}
    			}
    		}
    		// The same next-episode search as in updateProgress, but it also shows a toast with
    		// the new name. When there is no next episode, the activity closes with transition
    		// animation 5.
    		if (event == 5 && AppConfig.isLive == false){
    			player.stopPlayer();
    			progressText.setText("00:00:00 | 00:00:00");
    	        int listCount = AppConfig.episodeNames.size();
    	        for (int index = 0; index < listCount; index++){
    	        	if (AppConfig.episodeName.equals(String.valueOf(AppConfig.episodeNames.get(index)))){
    	        		if (AppConfig.episodeNames.size() > (index + 1)){
    	        			String newEpisodeName = String.valueOf(AppConfig.episodeNames.get(index + 1));
    	        			String newEpisodeLink = String.valueOf(AppConfig.episodeLinks.get(index + 1));
    	        			requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
    	    				requestHeaders.put("Referer", AppConfig.sourceHost);
    	    				if (!StringUtil.isEmpty(AppConfig.cookie)){
    	    					requestHeaders.put("Cookie", AppConfig.cookie);
    	    				}
    	    				AppConfig.playTitle = AppConfig.videoTitle;
    	    				AppConfig.episodeName = newEpisodeName;
    	    				httpClient.sendRequest(AppConfig.apiHost + AppConfig.playApiPath + "?key=" + AppConfig.fromApiKey + "&pid=" + newEpisodeLink, 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdEpisodePlay);
        	    		    AppRuntime.showToast(AppConfig.playTitle + " - " + AppConfig.episodeName, false);
    	        		} else {
    	        			AppRuntime.showToast("播放完毕!", false);
    	    	    		AndComActivity.closeActivity(this);
    	    	    		AndComActivity.setTransitionAnimation(this, 5);
    	        		}
    					// The loop stops at the first name match whichever branch ran, so only one
    					// request or one close can follow.
    					break;
    	        	}
    	        }
    		}
		}
		return 0;
	}

	/**
	 * Handles only replies to the episode-play request from this activity's client. It rebuilds
	 * the address fields in AppConfig from the JSON body and starts playback. Otherwise it shows
	 * the raw text as a toast, or an error toast when the body is empty.
	 */
	protected int onHttpResponse(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int requestId) {
		if (client == httpClient && requestId == AppConfig.msgIdEpisodePlay){
			String responseText = StringUtil.bytesToString(body);
			if (!StringUtil.isEmpty(responseText)){
				parsedJson = JsonObjectParser.parseObject(responseText);
				if (parsedJson != null){
					// The old addresses and subtitle are cleared first, so fallbacks from the
					// previous episode cannot be reused. errorCount is not cleared here.
					AppConfig.playUrl = "";
					AppConfig.playUrl2 = "";
					AppConfig.playUrl3 = "";
					AppConfig.subtitleUrl = "";
					AppConfig.referer = parsedJson.optString("Referer", "");
					// org.json's opt returns null for a missing key, and String.valueOf turns that
					// into "null". That value fails the "http" check below, so the raw response is
					// shown instead.
					AppConfig.playUrl = String.valueOf(parsedJson.opt("url"));
					// url2, url3 and zimu are read only when that text appears anywhere in the raw
					// response, not only when it is a key. A missing key read this way still gives
					// "null".
					if (responseText.indexOf("url2", 0) != -1) {
						AppConfig.playUrl2 = String.valueOf(parsedJson.opt("url2"));
					}
					if (responseText.indexOf("url3", 0) != -1) {
						AppConfig.playUrl3 = String.valueOf(parsedJson.opt("url3"));
				    }
					if (responseText.indexOf("zimu", 0) != -1) {
						AppConfig.subtitleUrl = String.valueOf(parsedJson.opt("zimu"));
				    }
					// For the "bde4" source only, the stored errorCount picks the second (1) or
					// third (2) address, as long as it is non-empty.
					if (AppConfig.videoSource.equals("bde4")){
						if (AppConfig.errorCount == 1 && !StringUtil.isEmpty(AppConfig.playUrl2)){
    						AppConfig.playUrl = AppConfig.playUrl2;
						}
						if (AppConfig.errorCount == 2 && !StringUtil.isEmpty(AppConfig.playUrl3)){
    						AppConfig.playUrl = AppConfig.playUrl3;
						}
	    			}
					if (AppConfig.playUrl.startsWith("http")){
			    		infoText.setText(AppConfig.playTitle + " - " + AppConfig.episodeName);
			    		if (!StringUtil.isEmpty(AppConfig.referer)){
			    			player.setUrlWithHeader(AppConfig.playUrl, "Referer", AppConfig.referer);
			    		} else {
			    			player.setUrl(AppConfig.playUrl);
			    		}
			    		player.startWithCache(false, null);
			    	} else {
						AppRuntime.showToast(responseText, false);
			    	}
				} else {
					AppRuntime.showToast(responseText, false);
				}
			} else {
				AppRuntime.showToast("错误：返回文本为空!", false);
			}
		}
		return 0;
	}

	/**
	 * The msgId matches the id (1 to 5) each settings switch was registered with. Each case
	 * updates its AppConfig flag, changes the affected overlays at once, and stores "1" or "0"
	 * under its own key through VideoStore.saveSetting.
	 */
	protected int onSwitchChanged(SwitchControl control, int msgId, boolean checked) {
		if (msgId == 1){
			AppConfig.showTitle = checked;
			if (checked == true){
				infoText.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.VISIBLE);
				VideoStore.saveSetting("xiansi01", "1");
			} else {
				infoText.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
				VideoStore.saveSetting("xiansi01", "0");
			}
		}
		if (msgId == 2){
			AppConfig.showClock = checked;
			if (checked == true){
				timeText.setVisibility(View.VISIBLE);
				VideoStore.saveSetting("xiansi02", "1");
			} else {
				timeText.setVisibility(View.GONE);
				VideoStore.saveSetting("xiansi02", "0");
			}
		}
		if (msgId == 3){
			AppConfig.showSpeed = checked;
			if (checked == true){
				speedValueText.setVisibility(View.VISIBLE);
				VideoStore.saveSetting("xiansi03", "1");
			} else {
				speedValueText.setVisibility(View.GONE);
				VideoStore.saveSetting("xiansi03", "0");
			}
		}
		if (msgId == 4){
			AppConfig.showProgress = checked;
			if (checked == true){
				progressBar.setVisibility(View.VISIBLE);
				VideoStore.saveSetting("xiansi04", "1");
			} else {
				progressBar.setVisibility(View.GONE);
				VideoStore.saveSetting("xiansi04", "0");
			}
		}
		if (msgId == 5){
			// The start position changes right away, so the new skip setting takes effect the next
			// time player event 2 arrives.
			AppConfig.skipIntro = checked;
			if (checked == true){
				AppConfig.startPosition = 95000;
				VideoStore.saveSetting("tiaobo", "1");
			} else {
				AppConfig.startPosition = 0;
				VideoStore.saveSetting("tiaobo", "0");
			}
		}
		return 0;
	}

	/**
	 * Acts only for msgId 6, the scale button in the settings popup. Each click advances
	 * aspectMode 1→2→3→4→5 and wraps back to 1. It then applies the matching PlayConfig scale and
	 * shows that mode's label on the clicked view. Example: starting at 2, one click gives 3 and
	 * the 4:3 scale.
	 */
	protected int onAspectClick(TextViewControl view, int msgId) {
		if (msgId == 6){
			if (aspectMode < 5){
    			aspectMode = aspectMode + 1;
    		} else {
    			aspectMode = 1;
    		}
    		if (aspectMode == 1){
    			player.setScreenScale(PlayConfig.SCREEN_SCALE_ORIGINAL);
    			view.setText("原始");
    		}
    		if (aspectMode == 2){
    			player.setScreenScale(PlayConfig.SCREEN_SCALE_DEFAULT);
    			view.setText("默认");
    		}
    		if (aspectMode == 3){
    			player.setScreenScale(PlayConfig.SCREEN_SCALE_4_3);
    			view.setText("4:3");
    		}
    		if (aspectMode == 4){
    			player.setScreenScale(PlayConfig.SCREEN_SCALE_16_9);
    			view.setText("16:9");
    		}
    		if (aspectMode == 5){
    			player.setScreenScale(PlayConfig.SCREEN_SCALE_MATCH_PARENT);
    			view.setText("全屏拉伸");
    		}
		}
		return 0;

	}

	/**
	 * The same focus styling as the episode buttons, limited to msgId 6 so only the popup's scale
	 * button is restyled.
	 */
	protected int onAspectFocusChange(TextViewControl view, int msgId, boolean focused) {
		if (msgId == 6){
			if (focused == true){
				view.setBackgroundRes(focusBackground);
				view.setTextColor(Color.DKGRAY);
    		} else {
    			view.setBackgroundRes(normalBackground);
    			view.setTextColor(Color.WHITE);
    		}
		}
		return 0;
	}

	/**
	 * Resumes whenever the player is not playing at the moment the activity starts.
	 */
	@Override
	public void onStartActivity() {
		boolean isPaused = !player.GetHSPlayer().isPlaying();
		if (isPaused) {
			player.resumePlayer();
		}
		super.onStartActivity();
	}

	@Override
	public void onPauseActivity() {
		// Pauses only when the wrapper reports a playback state.
		if (player.isInPlaybackState()) {
			player.pausePlayer();
		}
		super.onPauseActivity();
	}

	@Override
	public void onStopActivity() {
		// The player is stopped before it is released, and both happen before the base class
		// handles the stop.
		player.stopPlayer();
		player.releasePlayer();
		super.onStopActivity();
	}

	@Override
	public void onResumeActivity() {
		// Keeps the screen awake while the activity is in the foreground.
		AndComActivity.setKeepScreenOn(this, true);
		super.onResumeActivity();
	}

	/**
	 * Seek, pause and resume keys work only for non-live playback while the episode panel is
	 * hidden. D-pad down and menu work in every mode, as long as the panel is hidden. The event is
	 * always passed on to the base class afterwards.
	 */
	@Override
	public boolean onActivityKeyEvent(int action, int keyCode, KeyEvent event) {
		if (AppConfig.isLive == false){
			if (episodePanel.GetView().getVisibility() == View.GONE){
				// Each left key-down while above 30 s pauses playback and moves the target 15 s
				// back, showing the target over the duration in the enlarged hint. Example: from
				// 100,000 ms, three presses give 55,000 ms; the seek itself happens on key-up.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN){
					if (playPosition > (30 * 1000)){
						player.pausePlayer();
			        	playPosition = playPosition - (15 * 1000);
			        	hintText.setText(VideoStore.formatDuration(playPosition) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
			        	hintText.setTextColor(Color.WHITE);
			        	hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
						hintText.setBackgroundRes(messageBackgroundRes);
			        	hintText.setVisibility(View.VISIBLE);
					}
		        }
		        // Each right key-down moves the target 15 s forward while it is still below the
		        // duration.
		        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN){
		        	if (playPosition < player.GetHSPlayer().getDuration()){
		        		player.pausePlayer();
		        		playPosition = playPosition + (15 * 1000);
		        		hintText.setText(VideoStore.formatDuration(playPosition) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
		        		hintText.setTextColor(Color.WHITE);
		        		hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
		    			hintText.setBackgroundRes(messageBackgroundRes);
		        		hintText.setVisibility(View.VISIBLE);
		    		}
		        }
		        // On key-up the seek is applied only when the player is not playing, which is the
		        // paused state set by the key-down branch. The hint text is then shrunk back and
		        // hidden.
		        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.seekPlayback(playPosition);
		        		player.resumePlayer();
		        		hintText.setTextColor(Color.WHITE);
			        	hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			    		hintText.setBackgroundRes(hintBackgroundNormal);
			    		hintText.setVisibility(View.GONE);
		        	}
		        }
		        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.seekPlayback(playPosition);
		        		player.resumePlayer();
		        		hintText.setTextColor(Color.WHITE);
			        	hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
			    		hintText.setBackgroundRes(hintBackgroundNormal);
			    		hintText.setVisibility(View.GONE);
		        	}
		        }
		        // Centre or Enter toggles playback. Resuming puts the overlays back to their saved
		        // flags; pausing shows every overlay so the position and title can be read.
		        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.resumePlayer();
		        		if (AppConfig.showTitle == true){
		    	    		infoText.setVisibility(View.VISIBLE);
		    	    		progressText.setVisibility(View.VISIBLE);
		    	    	} else {
		    	    		infoText.setVisibility(View.GONE);
		    	    		progressText.setVisibility(View.GONE);
		    	    	}
		    	    	if (AppConfig.showClock == true){
		    	    		timeText.setVisibility(View.VISIBLE);
		    	    	} else {
		    	    		timeText.setVisibility(View.GONE);
		    	    	}
		    	    	if (AppConfig.showSpeed == true){
		    	    		speedValueText.setVisibility(View.VISIBLE);
		    	    	} else {
		    	    		speedValueText.setVisibility(View.GONE);
		    	    	}
		    	    	if (AppConfig.showProgress == true){
		    	    		progressBar.setVisibility(View.VISIBLE);
		    	    	} else {
		    	    		progressBar.setVisibility(View.GONE);
		    	    	}
		    	    	AppRuntime.showToast("已恢复播放", false);
		        	} else {
		        		player.pausePlayer();
		        		infoText.setVisibility(View.VISIBLE);
	    	    		progressText.setVisibility(View.VISIBLE);
	    	    		timeText.setVisibility(View.VISIBLE);
	    	    		speedValueText.setVisibility(View.VISIBLE);
	    	    		progressBar.setVisibility(View.VISIBLE);
		        		AppRuntime.showToast("已暂停播放", false);
		        	}
		        }
			}
		}
		// Before the panel is shown, each row is searched for the button whose id is selectedId,
		// and the first row that has it gives the button focus.
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_UP && episodePanel.GetView().getVisibility() == View.GONE){
	        int listCount = episodeList.GetViewGroup().getChildCount();
	        for (int index = 0; index < listCount; index++){
	        	LinearLayoutControl containerLayout = (LinearLayoutControl)AndroidView.sSafeGetVolView(episodeList.GetViewGroup().getChildAt(index));
	        	if (AndroidView.sSafeGetVolView(containerLayout.GetView().findViewById(selectedId)) != null){
	        		ButtonControl itemButton = (ButtonControl)AndroidView.sSafeGetVolView(containerLayout.GetView().findViewById(selectedId));
			        if (itemButton != null){
			        	itemButton.requestFocus();
			        }
			        break;
	        	}
	        }
    		episodePanel.setVisibility(View.VISIBLE);
    	}
		// A new popup is built on every menu press, and settingsView keeps only the newest one.
		// Switches use msgIds 1 to 5, which are handled in onSwitchChanged, and the scale button
		// uses 6.
		if (keyCode == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_UP && episodePanel.GetView().getVisibility() == View.GONE){
			PopupWindowControl popup = PopupWindowControl.create(this);
			settingsView = popup;
			LinearLayoutControl menuLayout = LinearLayoutControl.sNewInstance(this, null);
			menuLayout.setOrientation(LinearLayout.VERTICAL);
			menuLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			menuLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl titleRow = LinearLayoutControl.sNewInstance(this, null);
			titleRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl titleLabel = TextViewControl.sNewInstance(this, null);
			titleLabel.setText("显示：影片名称");
			titleLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			titleLabel.setSingleLine(true);
			SwitchControl titleSwitch = SwitchControl.sNewInstance(this, null);
			// Each switch starts from its current AppConfig flag, so the popup reflects settings
			// saved earlier.
			titleSwitch.setChecked(AppConfig.showTitle);
			titleSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onEpisodeClick((ButtonControl) view, msgId);
				}
			}, 1);
			titleSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
				}
			}, 1);
			titleSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean checked) {
					return onSwitchChanged((SwitchControl) control, msgId, checked);
				}
			}, 1);
			titleRow.addView(titleLabel, null);
			titleRow.addView(titleSwitch, null);
			titleRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			titleRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl clockRow = LinearLayoutControl.sNewInstance(this, null);
			clockRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl clockLabel = TextViewControl.sNewInstance(this, null);
			clockLabel.setText("显示：系统时间");
			clockLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			clockLabel.setSingleLine(true);
			SwitchControl clockSwitch = SwitchControl.sNewInstance(this, null);
			clockSwitch.setChecked(AppConfig.showClock);
			clockSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onEpisodeClick((ButtonControl) view, msgId);
				}
			}, 2);
			clockSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
				}
			}, 2);
			clockSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean checked) {
					return onSwitchChanged((SwitchControl) control, msgId, checked);
				}
			}, 2);
			clockRow.addView(clockLabel, null);
			clockRow.addView(clockSwitch, null);
			clockRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			clockRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl firstLine = LinearLayoutControl.sNewInstance(this, null);
			firstLine.setOrientation(LinearLayout.HORIZONTAL);
			firstLine.addView(titleRow, null);
			firstLine.addView(clockRow, null);
			firstLine.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			firstLine.setVerticalGravity(Gravity.CENTER_VERTICAL);
			firstLine.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl speedRow = LinearLayoutControl.sNewInstance(this, null);
			speedRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl speedLabel = TextViewControl.sNewInstance(this, null);
			speedLabel.setText("显示：网络速度");
			speedLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			speedLabel.setSingleLine(true);
			SwitchControl speedSwitch = SwitchControl.sNewInstance(this, null);
			speedSwitch.setChecked(AppConfig.showSpeed);
			speedSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onEpisodeClick((ButtonControl) view, msgId);
				}
			}, 3);
			speedSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
				}
			}, 3);
			speedSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean checked) {
					return onSwitchChanged((SwitchControl) control, msgId, checked);
				}
			}, 3);
			speedRow.addView(speedLabel, null);
			speedRow.addView(speedSwitch, null);
			speedRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			speedRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl progressRow = LinearLayoutControl.sNewInstance(this, null);
			progressRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl progressLabel = TextViewControl.sNewInstance(this, null);
			progressLabel.setText("显示：播放进度");
			progressLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			progressLabel.setSingleLine(true);
			SwitchControl progressSwitch = SwitchControl.sNewInstance(this, null);
			progressSwitch.setChecked(AppConfig.showProgress);
			progressSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onEpisodeClick((ButtonControl) view, msgId);
				}
			}, 4);
			progressSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
				}
			}, 4);
			progressSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean checked) {
					return onSwitchChanged((SwitchControl) control, msgId, checked);
				}
			}, 4);
			progressRow.addView(progressLabel, null);
			progressRow.addView(progressSwitch, null);
			progressRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			progressRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl secondLine = LinearLayoutControl.sNewInstance(this, null);
			secondLine.setOrientation(LinearLayout.HORIZONTAL);
			secondLine.addView(speedRow, null);
			secondLine.addView(progressRow, null);
			secondLine.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			secondLine.setVerticalGravity(Gravity.CENTER_VERTICAL);
			secondLine.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl skipRow = LinearLayoutControl.sNewInstance(this, null);
			skipRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl skipLabel = TextViewControl.sNewInstance(this, null);
			skipLabel.setText("跳播：跳过片头");
			skipLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			skipLabel.setSingleLine(true);
			SwitchControl skipSwitch = SwitchControl.sNewInstance(this, null);
			skipSwitch.setChecked(AppConfig.skipIntro);
			skipSwitch.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onEpisodeClick((ButtonControl) view, msgId);
				}
			}, 5);
			skipSwitch.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onEpisodeFocusChange((ButtonControl) view, msgId, focused);
				}
			}, 5);
			skipSwitch.setOnCheckedChangeListener(new CompoundButtonControl.OnCheckedChangeListener() {
				@Override
				public int dispatch(CompoundButtonControl control, int msgId, boolean checked) {
					return onSwitchChanged((SwitchControl) control, msgId, checked);
				}
			}, 5);
			skipRow.addView(skipLabel, null);
			skipRow.addView(skipSwitch, null);
			skipRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			skipRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl scaleRow = LinearLayoutControl.sNewInstance(this, null);
			scaleRow.setOrientation(LinearLayout.HORIZONTAL);
			TextViewControl scaleLabel = TextViewControl.sNewInstance(this, null);
			scaleLabel.setText("显示：填充方式");
			scaleLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			scaleLabel.setSingleLine(true);
			TextViewControl scaleButton = TextViewControl.sNewInstance(this, null);
			scaleButton.setText("默认");
			scaleButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
			scaleButton.setBackgroundRes(normalBackground);
			// The scale button asks for default focus, so the remote can reach it as soon as the
			// popup opens.
			scaleButton.setFocusableNested(true);
			scaleButton.setFocusedByDefault(true);
			scaleButton.setFocusable(true);
			scaleButton.setOnClickListener(new AndroidView.OnClickListener() {
				@Override
				public int dispatch(AndroidView view, int msgId) {
					return onAspectClick((TextViewControl) view, msgId);
				}
			}, 6);
			scaleButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
				@Override
				public int dispatch(AndroidView view, int msgId, boolean focused) {
					return onAspectFocusChange((TextViewControl) view, msgId, focused);
				}
			}, 6);
			scaleRow.addView(scaleLabel, null);
			scaleRow.addView(scaleButton, null);
			scaleRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
			scaleRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutControl thirdLine = LinearLayoutControl.sNewInstance(this, null);
			thirdLine.setOrientation(LinearLayout.HORIZONTAL);
			thirdLine.addView(skipRow, null);
			thirdLine.addView(scaleRow, null);
			thirdLine.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			thirdLine.setVerticalGravity(Gravity.CENTER_VERTICAL);
			thirdLine.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			menuLayout.addView(firstLine, null);
			menuLayout.addView(secondLine, null);
			menuLayout.addView(thirdLine, null);
			scaleButton.setPadding(5, -1, -1, -1);
			menuLayout.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The menu is laid out as three lines of two label-and-control pairs, wrapped to their
			// content and shown on the text background.
			popup.setContentView(menuLayout, 0, 0, 0, 0);
			popup.setBackgroundRes(textBackground);
			popup.show();
		 }
		 return super.onActivityKeyEvent(action, keyCode, event);
	}

	/**
	 * Back first closes an open episode panel and consumes the event by returning true. Only when
	 * the panel is already hidden does the activity close, with transition 5.
	 */
	@Override
	public boolean onExitActivity() {
		if (episodePanel.GetView().getVisibility() == View.GONE){
	        AndComActivity.closeActivity(this);
	        AndComActivity.setTransitionAnimation(this, 5);
	        return super.onExitActivity();
		} else {
			episodePanel.setVisibility(View.GONE);
			return true;
		}
	}
}
