package app.com;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import hsh.Java.gn.JSON.rg_n21887;
import hsh.Java.jb.rg_n18680;
import hsh.Java.shjcz.zl.rg_n21638;
import app.player.rg_n12395;
import app.player.rg_n12396;
import app.player.rg_n12586;
import app.player.rg_n12598;
import app.player.rg_n12669;
import app.player.rg_n12684;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_n12301;
import hsh.anzh.jb.rg_n4010;
import hsh.anzh.jb.rg_n4539;
import hsh.anzh.jb.rg_n4613;
import hsh.anzh.jb.rg_n4614;
import hsh.anzh.jb.rg_n47;
import hsh.anzh.jb.rg_n4896;
import hsh.anzh.jb.rg_n5117;
import hsh.anzh.jb.rg_n5118;
import hsh.anzh.jb.rg_n5143;
import hsh.anzh.jb.rg_n5329;
import hsh.anzh.jb.rg_n8696;
import hsh.anzh.jb.rg_n8757;

import org.json.JSONObject;

public class VideoPlayActivity extends rg_n12301 {
	protected rg_n4010 rootView;
	protected rg_n12598 controller;
	protected rg_n4010 topLayout;
	protected rg_n12396 player;
	protected rg_n4896 hintText;
	protected PlayerControlLayout sessionHolder = new PlayerControlLayout();
	protected int hintBackgroundNormal;
	protected rg_n4896 infoText;
	protected rg_n4896 timeText;
	protected rg_n4614 settingsPanel;
	protected int normalBackground = R.drawable.background_button_0;
	protected int focusBackground = R.drawable.background_button_1;
	protected int textBackground = R.drawable.background_text_2;
	protected rg_n4010 episodeList;
	protected int selectedId = 1;
	protected rg_n5329 settingsView;
	protected int background = R.drawable.background;
	protected int messageBackgroundRes = R.drawable.background_msg;
	protected int playPosition;
	protected JSONObject parsedJson;
	protected rg_n8757 httpClient = new rg_n8757();
	protected rg_n8696 requestHeaders = new rg_n8696();
	protected int aspectMode = 2;
	protected rg_n4896 sourceText;
	protected rg_n4896 progressText;
	protected rg_n4896 speedText;
	protected rg_n4539 progressBar;

	public VideoPlayActivity() {
		httpClient.rl_n8757_n8847(new rg_n8757.re_n8847() {
			@Override
			public int dispatch(rg_n8757 client, int code, byte[] body, String url, String tag, int requestId) {
				return onHttpResponse(client, code, body, url, tag, requestId);
			}
		}, 0);
	}

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootView;
	}

	@Override
	protected boolean onInitAndroidActivity() {
		boolean initialized = super.onInitAndroidActivity();
		if (initialized) {
			setContentView(R.layout.rg_n22888);
			rootView = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22888));
			rootView.onInitControlContent(this, null);
			topLayout = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22889));
			topLayout.onInitControlContent(this, null);
			player = new rg_n12396(this, (rg_n12395) findViewById(R.id.rg_n22892));
			player.onInitControlContent(this, null);
			player.rg_n12469(0);
			player.rg_n12426(true);
			player.rl_n12396_n12419(new rg_n12396.re_n12419() {
				@Override
				public int dispatch(rg_n12396 wrapper, int type, int code, int extra) {
					return onPlayerError(wrapper, type, code, extra);
				}
			}, 0);
			player.rl_n12396_n12400(new rg_n12396.re_n12400() {
				@Override
				public int dispatch(rg_n12396 wrapper, int type, int event) {
					return onPlayerEvent(wrapper, type, event);
				}
			}, 0);
			hintText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22893));
			hintText.onInitControlContent(this, null);
			hintText.rg_n3139(8);
			hintText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			hintText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			sourceText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22894));
			sourceText.onInitControlContent(this, null);
			sourceText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			sourceText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			timeText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22895));
			timeText.onInitControlContent(this, null);
			timeText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			timeText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			infoText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22896));
			infoText.onInitControlContent(this, null);
			infoText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			infoText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			progressText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22897));
			progressText.onInitControlContent(this, null);
			progressText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			progressText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			settingsPanel = new rg_n4614(this, (rg_n4613) findViewById(R.id.rg_n22898));
			settingsPanel.onInitControlContent(this, null);
			settingsPanel.rg_n3303(0);
			settingsPanel.rg_n3139(8);
			episodeList = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22899));
			episodeList.onInitControlContent(this, null);
			speedText = new rg_n4896(this, (TextView) findViewById(R.id.rg_n22900));
			speedText.onInitControlContent(this, null);
			speedText.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 0);
			speedText.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 0);
			progressBar = new rg_n4539(this, (ProgressBar) findViewById(R.id.rg_n22901));
			progressBar.onInitControlContent(this, null);
			progressBar.rg_n3139(8);
		}
		return initialized;
	}

	@Override
	public void rg_n12235(Intent intent, Object[] returnInfo, int returnCode) {
		sessionHolder.rg_n4084(this);

		controller = new rg_n12598(this);
		controller.rl_n12598_n12631(new rg_n12598.re_n12631() {
			@Override
			public int dispatch(rg_n12598 controller, int i, int i1, rg_n12586 holder) {
				return fillControllerInfo(controller, i, i1, holder);
			}
		}, 0);
		controller.rl_n12598_n12625(new rg_n12598.re_n12625() {
			@Override
			public int dispatch(rg_n12598 controller, int i) {
				return onControllerReady(controller, i);
			}
		}, 0);
		controller.rl_n12598_n12626(new rg_n12598.re_n12626() {
			@Override
			public int dispatch(rg_n12598 controller, int i) {
				return updateProgress(controller, i);
			}
		}, 0);
		controller.initView();

		player.rg_n12526(controller);
		controller.rg_n12604(true);
		settingsPanel.rg_n3385(-1, ScreenScaleUtil.scaleToScreenWidthInt(300.0));
		settingsPanel.rg_n3372(5, 5, 5, ScreenScaleUtil.scaleToScreenWidthInt(55.0));
    	infoText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
    	timeText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(20.0));
		hintText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(20.0));
		progressText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
		sourceText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
		speedText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
		if (AppConfig.isReady == true){
    		player.rg_n12486(new rg_n12684(this));
    	} else {
    		player.rg_n12486(new rg_n12669(this));
    	}
    	player.rg_n12426(true);
        if (AppConfig.isPaused == true){
        	player.rg_n12458(0);
        } else {
        	player.rg_n12458(1);
        }
    	if (AppConfig.enableCache == true){
    		infoText.rg_n3139(View.VISIBLE);
    		progressText.rg_n3139(View.VISIBLE);
    	} else {
    		infoText.rg_n3139(View.GONE);
    		progressText.rg_n3139(View.GONE);
    	}
    	if (AppConfig.enableLog == true){
    		timeText.rg_n3139(View.VISIBLE);
    	} else {
    		timeText.rg_n3139(View.GONE);
    	}
    	if (AppConfig.enableUpdate == true){
    		sourceText.rg_n3139(View.VISIBLE);
    	} else {
    		sourceText.rg_n3139(View.GONE);
    	}
    	if (AppConfig.enableDebug == true){
    		progressBar.rg_n3139(View.VISIBLE);
    	} else {
    		progressBar.rg_n3139(View.GONE);
    	}
    	if (AppConfig.tempText1.startsWith("http")){
    		infoText.rg_n4916(AppConfig.tempText6 + " - " + AppConfig.tempText7);
    		if (!rg_n18680.rg_n18699(AppConfig.tempText5)){
    			player.rg_n12504(AppConfig.tempText1, "Referer", AppConfig.tempText5);
    		} else {
    			player.rg_n12473(AppConfig.tempText1);
    		}
    		player.rg_n12517(false, null);
    	} else {
			rg_n47.rg_n82("错误：播放地址无效!", false);
	    }
    	int listSize = AppConfig.pendingTasks.size();
    	for (int index = 0; index < listSize; index++){
    		String pendingName = String.valueOf(AppConfig.pendingTasks.get(index));
    		String completedName = String.valueOf(AppConfig.completedTasks.get(index));
        	if (pendingName.equals(AppConfig.tempText7)){
        		selectedId = index + 1;
    		}
    		int itemsPerRow = (AppConfig.playCount / (ScreenScaleUtil.scaleToScreenWidthInt(120)));
        	if (episodeList.GetViewGroup().getChildCount() == 0){
        		rg_n4010 containerLayout = rg_n4010.sNewInstance(this, null);
        		episodeList.rg_n3597(containerLayout, null);
        		containerLayout.rg_n4012(LinearLayout.HORIZONTAL);
        		containerLayout.rg_n3385(-2, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	}
        	rg_n4010 containerLayoutTemp = (rg_n4010)AndroidView.sSafeGetVolView(episodeList.GetViewGroup().getChildAt(episodeList.GetViewGroup().getChildCount() - 1));
        	if (containerLayoutTemp.GetViewGroup().getChildCount() < itemsPerRow){
        		rg_n5117 itemButton = rg_n5117.sNewInstance(this, null);
        		containerLayoutTemp.rg_n3597(itemButton, null);
        		itemButton.rg_n4916(pendingName);
        		itemButton.rg_n4984(completedName);
        		itemButton.rg_n3155(index + 1);
        		itemButton.rg_n3332(normalBackground);
        		itemButton.rg_n3372(5, -1, -1, 5);
        		itemButton.rl_AndroidView_n3090(new AndroidView.re_n3090() {
					@Override
					public int dispatch(AndroidView view, int id) {
						return onEpisodeClick((rg_n5117) view, id);
					}
				}, AppConfig.msgId113);
        		itemButton.rl_AndroidView_n3098(new AndroidView.re_n3098() {
					@Override
					public int dispatch(AndroidView view, int id, boolean focused) {
						return onEpisodeFocusChange((rg_n5117) view, id, focused);
					}
				}, AppConfig.msgId113);
        		itemButton.rg_n3121(true);
        		itemButton.rg_n3385(ScreenScaleUtil.scaleToScreenWidthInt(120), -2);
        		containerLayoutTemp.rg_n3385(-2, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	} else {
        		rg_n4010 rowForOverflow = rg_n4010.sNewInstance(this, null);
        		episodeList.rg_n3597(rowForOverflow, null);
        		rowForOverflow.rg_n4012(LinearLayout.HORIZONTAL);
        		rg_n5117 overflowButton = rg_n5117.sNewInstance(this, null);
        		rowForOverflow.rg_n3597(overflowButton, null);
        		overflowButton.rg_n4916(pendingName);
        		overflowButton.rg_n4984(completedName);
        		overflowButton.rg_n3155(index + 1);
        		overflowButton.rg_n3332(normalBackground);
        		overflowButton.rg_n3372(5, -1, -1, 5);
        		overflowButton.rl_AndroidView_n3090(new AndroidView.re_n3090() {
					@Override
					public int dispatch(AndroidView view, int id) {
						return onEpisodeClick((rg_n5117) view, id);
					}
				}, AppConfig.msgId113);
        		overflowButton.rl_AndroidView_n3098(new AndroidView.re_n3098() {
					@Override
					public int dispatch(AndroidView view, int id, boolean focused) {
						return onEpisodeFocusChange((rg_n5117) view, id, focused);
					}
				}, AppConfig.msgId113);
        		overflowButton.rg_n3121(true);
        		overflowButton.rg_n3385(ScreenScaleUtil.scaleToScreenWidthInt(120), -2);
        		rowForOverflow.rg_n3385(-2, ScreenScaleUtil.scaleToScreenWidthInt(40));
        	}
        }
        // Close the activity when the build signature check fails.
        String expectedSign = (AppConfig.buildId + AppConfig.hashSeedA + AppConfig.hashSeedB + AppConfig.hashSeedC + AppConfig.hashSeedD).toUpperCase();
    	String actualMd5 = rg_n21638.rg_n21744(AppConfig.userToken.getBytes());
    	if(!actualMd5.equals(expectedSign)){
    		AndComActivity.rg_n2415(this);
    	}
		super.rg_n12235(intent, returnInfo, returnCode);
	}

	protected int fillControllerInfo(rg_n12598 controller, int type, int position, rg_n12586 holder) {
		holder.rg_n12587 = sessionHolder.rg_n4078();
		return 0;
	}

	protected int onControllerReady(rg_n12598 controller, int type) {
		return 0;
	}

	protected int updateProgress(rg_n12598 controller, int position) {
		progressText.rg_n4916(VideoStore.formatDuration((int)player.GetHSPlayer().getCurrentPosition()) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
	    timeText.rg_n4916(VideoStore.getCurrentTime(false));
	    sourceText.rg_n4916(player.rg_n12472());
	    playPosition = (int)player.GetHSPlayer().getCurrentPosition();
	    progressBar.rg_n4550((int)player.GetHSPlayer().getDuration());
	    progressBar.rg_n4553((int)player.GetHSPlayer().getCurrentPosition());
    	if (((int)player.GetHSPlayer().getCurrentPosition()) > 10000 && AppConfig.isRetrying == false){
    		if (VideoStore.saveRecord(AppConfig.lastUrl, AppConfig.recordId, AppConfig.extraText17, AppConfig.recordInfo, AppConfig.tempText7, String.valueOf(player.GetHSPlayer().getCurrentPosition()), AppConfig.extraText15, VideoStore.getTimeKey(12))){
    	    } else {
    	    	rg_n47.rg_n82("错误：记录失败!", false);
    	    }
    	}
    	if (AppConfig.isLocked == true && AppConfig.isRetrying == false){
    		if (player.GetHSPlayer().getCurrentPosition() > (3 * 60 * 1000)){
    			if (player.GetHSPlayer().getCurrentPosition() >= (player.GetHSPlayer().getDuration() - (2 * 60 * 1000))){
    	            player.rg_n12522();
    	            progressText.rg_n4916("00:00:00 | 00:00:00");
    	            int listCount = AppConfig.pendingTasks.size();
    		        for (int index = 0; index < listCount; index++){
    		        	if (AppConfig.tempText7.equals(String.valueOf(AppConfig.pendingTasks.get(index)))){
    		        		if (AppConfig.pendingTasks.size() > (index + 1)){
    		        			String newEpisodeName = String.valueOf(AppConfig.pendingTasks.get(index + 1));
    		        			String newEpisodeHint = String.valueOf(AppConfig.completedTasks.get(index + 1));
    		        			requestHeaders.rg_n8702("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
    		    	    		requestHeaders.rg_n8702("Referer", AppConfig.extraText1);
    		    	    		if (!rg_n18680.rg_n18699(AppConfig.extraText4)){
    		    	    			requestHeaders.rg_n8702("Cookie", AppConfig.extraText4);
    		    	    		}
    		    	    		AppConfig.tempText6 = AppConfig.extraText17;
    		    	    		AppConfig.tempText7 = newEpisodeName;
    		        			httpClient.rg_n8814(AppConfig.deviceId + AppConfig.extraText2 + "?key=" + AppConfig.fromApiKey + "&pid=" + newEpisodeHint, 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId109);
						        break;
    		        		} else {
    		        			AndComActivity.rg_n2415(this);
    		        			break;
    		        		}
    		        	}
    		        }
    			}
    		}
    	}
		return (int) player.GetHSPlayer().getCurrentPosition();
	}

	protected int onEpisodeClick(rg_n5117 button, int id) {
		if (id == AppConfig.msgId113){
   			settingsPanel.rg_n3139(View.GONE);
   			player.rg_n12522();
   			selectedId = button.GetView().getId();
   			if (AppConfig.isRetrying == false){
   				requestHeaders.rg_n8702("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
	    		requestHeaders.rg_n8702("Referer", AppConfig.extraText1);
	    		if (!rg_n18680.rg_n18699(AppConfig.extraText4)){
	    			requestHeaders.rg_n8702("Cookie", AppConfig.extraText4);
	    		}
	    		AppConfig.tempText6 = AppConfig.extraText17;
	    		AppConfig.tempText7 = String.valueOf(button.GetTextView().getText());
				httpClient.rg_n8814(AppConfig.deviceId + AppConfig.extraText2 + "?key=" + AppConfig.fromApiKey + "&pid=" + button.GetTextView().getHint(), 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId109);
   			} else {
   				AppConfig.tempText6 = "直播";
	    		AppConfig.tempText7 = String.valueOf(button.GetTextView().getText());
	    		player.rg_n12473(String.valueOf(button.GetTextView().getHint()));
	    		player.rg_n12517(false, null);
   			}
   		}
		return 0;
	}

	protected int onEpisodeFocusChange(rg_n5117 button, int id, boolean focused) {
		if (focused == true){
   			button.rg_n3332(focusBackground);
   			button.rg_n4972(0xFF444444);
   		} else {
   			button.rg_n3332(normalBackground);
   			button.rg_n4972(0xFFFFFFFF);
   		}
		return 0;
	}

	protected int onPlayerError(rg_n12396 wrapper, int type, int code, int extra) {
		if (wrapper == player){
			if (AppConfig.isRetrying == false){
				if (AppConfig.tempText1.equals(AppConfig.tempText2) || AppConfig.tempText1.equals(AppConfig.tempText3)){
	    			if (AppConfig.tempText1.equals(AppConfig.tempText2) && AppConfig.tempText1.equals(AppConfig.tempText3) == false){
	    				if (!rg_n18680.rg_n18699(AppConfig.tempText3)){
		    				player.rg_n12522();
		    				AppConfig.tempText1 = AppConfig.tempText3;
		    				AppConfig.errorCount = 2;
		    			    rg_n47.rg_n82("重试播放2: " + AppConfig.tempText6 + " - " + AppConfig.tempText7, false);
		    			    if (!rg_n18680.rg_n18699(AppConfig.tempText5)){
				    			player.rg_n12504(AppConfig.tempText1, "Referer", AppConfig.tempText5);
				    		} else {
				    			player.rg_n12473(AppConfig.tempText1);
				    		}
				    		player.rg_n12517(false, null);
	    				} else {
	    					rg_n47.rg_n82("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
	    	    			AndComActivity.rg_n2415(this);
	    				}
	    			} else if (AppConfig.tempText1.equals(AppConfig.tempText3)){
	    				rg_n47.rg_n82("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
		    			AndComActivity.rg_n2415(this);
	    			}
	    		} else {
	    			if (!rg_n18680.rg_n18699(AppConfig.tempText2)){
	    				player.rg_n12522();
	    				AppConfig.tempText1 = AppConfig.tempText2;
	    				AppConfig.errorCount = 1;
	    			    rg_n47.rg_n82("重试播放1: " + AppConfig.tempText6 + " - " + AppConfig.tempText7, false);
	    			    if (!rg_n18680.rg_n18699(AppConfig.tempText5)){
			    			player.rg_n12504(AppConfig.tempText1, "Referer", AppConfig.tempText5);
			    		} else {
			    			player.rg_n12473(AppConfig.tempText1);
			    		}
			    		player.rg_n12517(false, null);
	    			} else {
	    				rg_n47.rg_n82("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
    	    			AndComActivity.rg_n2415(this);
	    			}
	    		}
			} else {
				rg_n47.rg_n82("播放失败：\n" + player.GetHSPlayer().getUrl(), false);
			}
		}
		return 0;
	}

	protected int onPlayerEvent(rg_n12396 wrapper, int type, int event) {
		if (wrapper == player){
			if (event == 1){
    			hintText.rg_n4916("如果10秒钟后仍未播放,请尝试切换线路");
    			hintText.rg_n3139(View.VISIBLE);
    		}
			if (event == 2){
    			hintText.rg_n3139(View.GONE);
    			infoText.rg_n4916(AppConfig.tempText6 + " - " + AppConfig.tempText7 + " - " + String.valueOf(player.GetHSPlayer().getVideoSize()[0]) + "x" + String.valueOf(player.GetHSPlayer().getVideoSize()[1]));
    			if (AppConfig.retryCount > 0){
    				player.rg_n12466(AppConfig.retryCount);
    				if (AppConfig.isLocked == true){
    					AppConfig.retryCount = 95000;
    				} else {
    					AppConfig.retryCount = 0;
    				}
    			}
    		}
    		if (event == 5 && AppConfig.isRetrying == false){
    			player.rg_n12522();
    			progressText.rg_n4916("00:00:00 | 00:00:00");
    	        int listCount = AppConfig.pendingTasks.size();
    	        for (int index = 0; index < listCount; index++){
    	        	if (AppConfig.tempText7.equals(String.valueOf(AppConfig.pendingTasks.get(index)))){
    	        		if (AppConfig.pendingTasks.size() > (index + 1)){
    	        			String newEpisodeName = String.valueOf(AppConfig.pendingTasks.get(index + 1));
    	        			String newEpisodeHint = String.valueOf(AppConfig.completedTasks.get(index + 1));
    	        			requestHeaders.rg_n8702("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
    	    				requestHeaders.rg_n8702("Referer", AppConfig.extraText1);
    	    				if (!rg_n18680.rg_n18699(AppConfig.extraText4)){
    	    					requestHeaders.rg_n8702("Cookie", AppConfig.extraText4);
    	    				}
    	    				AppConfig.tempText6 = AppConfig.extraText17;
    	    				AppConfig.tempText7 = newEpisodeName;
    	    				httpClient.rg_n8814(AppConfig.deviceId + AppConfig.extraText2 + "?key=" + AppConfig.fromApiKey + "&pid=" + newEpisodeHint, 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId109);
        	    		    rg_n47.rg_n82(AppConfig.tempText6 + " - " + AppConfig.tempText7, false);
    	        		} else {
    	        			rg_n47.rg_n82("播放完毕!", false);
    	    	    		AndComActivity.rg_n2415(this);
    	    	    		AndComActivity.rg_n2492(this, 5);
    	        		}
    					break;
    	        	}
    	        }
    		}
		}
		return 0;
	}

	protected int onHttpResponse(rg_n8757 client, int code, byte[] body, String url, String tag, int requestId) {
		if (client == httpClient && requestId == AppConfig.msgId109){
			String responseText = rg_n18680.rg_n18701(body);
			if (!rg_n18680.rg_n18699(responseText)){
				parsedJson = rg_n21887.rg_n21892(responseText);
				if (parsedJson != null){
					AppConfig.tempText1 = "";
					AppConfig.tempText2 = "";
					AppConfig.tempText3 = "";
					AppConfig.tempText4 = "";
					AppConfig.tempText5 = String.valueOf(parsedJson.opt("Referer"));
					AppConfig.tempText1 = String.valueOf(parsedJson.opt("url"));
					if (responseText.indexOf("url2", 0) != -1) {
						AppConfig.tempText2 = String.valueOf(parsedJson.opt("url2"));
					}
					if (responseText.indexOf("url3", 0) != -1) {
						AppConfig.tempText3 = String.valueOf(parsedJson.opt("url3"));
				    }
					if (responseText.indexOf("zimu", 0) != -1) {
						AppConfig.tempText4 = String.valueOf(parsedJson.opt("zimu"));
				    }
					if (AppConfig.extraText15.equals("bde4")){
						if (AppConfig.errorCount == 1 && !rg_n18680.rg_n18699(AppConfig.tempText2)){
    						AppConfig.tempText1 = AppConfig.tempText2;
						}
						if (AppConfig.errorCount == 2 && !rg_n18680.rg_n18699(AppConfig.tempText3)){
    						AppConfig.tempText1 = AppConfig.tempText3;
						}
	    			}
					if (AppConfig.tempText1.startsWith("http")){
			    		infoText.rg_n4916(AppConfig.tempText6 + " - " + AppConfig.tempText7);
			    		if (!rg_n18680.rg_n18699(AppConfig.tempText5)){
			    			player.rg_n12504(AppConfig.tempText1, "Referer", AppConfig.tempText5);
			    		} else {
			    			player.rg_n12473(AppConfig.tempText1);
			    		}
			    		player.rg_n12517(false, null);
			    	} else {
						rg_n47.rg_n82(responseText, false);
			    	}
				} else {
					rg_n47.rg_n82(responseText, false);
				}
			} else {
				rg_n47.rg_n82("错误：返回文本为空!", false);
			}
		}
		return 0;
	}

	protected int onSwitchChanged(rg_n5143 control, int id, boolean checked) {
		if (id == 1){
			AppConfig.enableCache = checked;
			if (checked == true){
				infoText.rg_n3139(View.VISIBLE);
				progressText.rg_n3139(View.VISIBLE);
				VideoStore.saveSetting("xiansi01", "1");
			} else {
				infoText.rg_n3139(View.GONE);
				progressText.rg_n3139(View.GONE);
				VideoStore.saveSetting("xiansi01", "0");
			}
		}
		if (id == 2){
			AppConfig.enableLog = checked;
			if (checked == true){
				timeText.rg_n3139(View.VISIBLE);
				VideoStore.saveSetting("xiansi02", "1");
			} else {
				timeText.rg_n3139(View.GONE);
				VideoStore.saveSetting("xiansi02", "0");
			}
		}
		if (id == 3){
			AppConfig.enableUpdate = checked;
			if (checked == true){
				sourceText.rg_n3139(View.VISIBLE);
				VideoStore.saveSetting("xiansi03", "1");
			} else {
				sourceText.rg_n3139(View.GONE);
				VideoStore.saveSetting("xiansi03", "0");
			}
		}
		if (id == 4){
			AppConfig.enableDebug = checked;
			if (checked == true){
				progressBar.rg_n3139(View.VISIBLE);
				VideoStore.saveSetting("xiansi04", "1");
			} else {
				progressBar.rg_n3139(View.GONE);
				VideoStore.saveSetting("xiansi04", "0");
			}
		}
		if (id == 5){
			AppConfig.isLocked = checked;
			if (checked == true){
				AppConfig.retryCount = 95000;
				VideoStore.saveSetting("tiaobo", "1");
			} else {
				AppConfig.retryCount = 0;
				VideoStore.saveSetting("tiaobo", "0");
			}
		}
		return 0;
	}

	protected int onAspectClick(rg_n4896 view, int id) {
		if (id == 6){
			if (aspectMode < 5){
    			aspectMode = aspectMode + 1;
    		} else {
    			aspectMode = 1;
    		}
    		if (aspectMode == 1){
    			player.rg_n12469(4);
    			view.rg_n4916("原始");
    		}
    		if (aspectMode == 2){
    			player.rg_n12469(0);
    			view.rg_n4916("默认");
    		}
    		if (aspectMode == 3){
    			player.rg_n12469(2);
    			view.rg_n4916("4:3");
    		}
    		if (aspectMode == 4){
    			player.rg_n12469(1);
    			view.rg_n4916("16:9");
    		}
    		if (aspectMode == 5){
    			player.rg_n12469(3);
    			view.rg_n4916("全屏拉伸");
    		}
		}
		return 0;

	}

	protected int onAspectFocusChange(rg_n4896 view, int id, boolean focused) {
		if (id == 6){
			if (focused == true){
				view.rg_n3332(focusBackground);
				view.rg_n4972(0xFF444444);
    		} else {
    			view.rg_n3332(normalBackground);
    			view.rg_n4972(0xFFFFFFFF);
    		}
		}
		return 0;
	}

	@Override
	public void rg_n12243() {
		boolean isPaused = !player.GetHSPlayer().isPlaying();
		if (isPaused) {
			player.rg_n12521();
		}
		super.rg_n12243();
	}

	@Override
	public void rg_n12244() {
		if (player.rg_n12454()) {
			player.rg_n12520();
		}
		super.rg_n12244();
	}

	@Override
	public void rg_n12245() {
		player.rg_n12522();
		player.rg_n12523();
		super.rg_n12245();
	}

	@Override
	public void rg_n12248() {
		AndComActivity.rg_n2467(this, true);
		super.rg_n12248();
	}

	@Override
	public boolean rg_n12274(int action, int keyCode, KeyEvent event) {
		if (AppConfig.isRetrying == false){
			if (settingsPanel.GetView().getVisibility() == View.GONE){
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_DOWN){
					if (playPosition > (30 * 1000)){
						player.rg_n12520();
			        	playPosition = playPosition - (15 * 1000);
			        	hintText.rg_n4916(VideoStore.formatDuration(playPosition) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
			        	hintText.rg_n4972(-1);
			        	hintText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(30.0));
						hintText.rg_n3332(messageBackgroundRes);
			        	hintText.rg_n3139(View.VISIBLE);
					}
		        }
		        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_DOWN){
		        	if (playPosition < player.GetHSPlayer().getDuration()){
		        		player.rg_n12520();
		        		playPosition = playPosition + (15 * 1000);
		        		hintText.rg_n4916(VideoStore.formatDuration(playPosition) + " | " + VideoStore.formatDuration((int)player.GetHSPlayer().getDuration()));
		        		hintText.rg_n4972(-1);
		        		hintText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(30.0));
		    			hintText.rg_n3332(messageBackgroundRes);
		        		hintText.rg_n3139(View.VISIBLE);
		    		}
		        }
		        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.rg_n12445(playPosition);
		        		player.rg_n12521();
		        		hintText.rg_n4972(-1);
			        	hintText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(20.0));
			    		hintText.rg_n3332(hintBackgroundNormal);
			    		hintText.rg_n3139(View.GONE);
		        	}
		        }
		        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.rg_n12445(playPosition);
		        		player.rg_n12521();
		        		hintText.rg_n4972(-1);
			        	hintText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(20.0));
			    		hintText.rg_n3332(hintBackgroundNormal);
			    		hintText.rg_n3139(View.GONE);
		        	}
		        }
		        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP){
		        	if (!player.GetHSPlayer().isPlaying()){
		        		player.rg_n12521();
		        		if (AppConfig.enableCache == true){
		    	    		infoText.rg_n3139(View.VISIBLE);
		    	    		progressText.rg_n3139(View.VISIBLE);
		    	    	} else {
		    	    		infoText.rg_n3139(View.GONE);
		    	    		progressText.rg_n3139(View.GONE);
		    	    	}
		    	    	if (AppConfig.enableLog == true){
		    	    		timeText.rg_n3139(View.VISIBLE);
		    	    	} else {
		    	    		timeText.rg_n3139(View.GONE);
		    	    	}
		    	    	if (AppConfig.enableUpdate == true){
		    	    		sourceText.rg_n3139(View.VISIBLE);
		    	    	} else {
		    	    		sourceText.rg_n3139(View.GONE);
		    	    	}
		    	    	if (AppConfig.enableDebug == true){
		    	    		progressBar.rg_n3139(View.VISIBLE);
		    	    	} else {
		    	    		progressBar.rg_n3139(View.GONE);
		    	    	}
		    	    	rg_n47.rg_n82("已恢复播放", false);
		        	} else {
		        		player.rg_n12520();
		        		infoText.rg_n3139(View.VISIBLE);
	    	    		progressText.rg_n3139(View.VISIBLE);
	    	    		timeText.rg_n3139(View.VISIBLE);
	    	    		sourceText.rg_n3139(View.VISIBLE);
	    	    		progressBar.rg_n3139(View.VISIBLE);
		        		rg_n47.rg_n82("已暂停播放", false);
		        	}
		        }
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_UP && settingsPanel.GetView().getVisibility() == View.GONE){
	        int listCount = episodeList.GetViewGroup().getChildCount();
	        for (int index = 0; index < listCount; index++){
	        	rg_n4010 containerLayout = (rg_n4010)AndroidView.sSafeGetVolView(episodeList.GetViewGroup().getChildAt(index));
	        	if (AndroidView.sSafeGetVolView(containerLayout.GetView().findViewById(selectedId)) != null){
	        		rg_n5117 itemButton = (rg_n5117)AndroidView.sSafeGetVolView(containerLayout.GetView().findViewById(selectedId));
			        if (itemButton != null){
			        	itemButton.rg_n3357();
			        }
			        break;
	        	}
	        }
    		settingsPanel.rg_n3139(View.VISIBLE);
    	}
		if (keyCode == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_UP && settingsPanel.GetView().getVisibility() == View.GONE){
			// Controls created and initialised without being kept.
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n5143(this, new Switch(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n5143(this, new Switch(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n5143(this, new Switch(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n5143(this, new Switch(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n5143(this, new Switch(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
			new rg_n4010(this, new LinearLayout(this)).onInitControlContent(this, null);
			rg_n5329 popup = rg_n5329.rg_n5330(this);
			settingsView = popup;
			rg_n4010 menuLayout = rg_n4010.sNewInstance(this, null);
			menuLayout.rg_n4012(LinearLayout.VERTICAL);
			menuLayout.rg_n4030(16);
			menuLayout.rg_n4028(1);
			rg_n4010 titleRow = rg_n4010.sNewInstance(this, null);
			titleRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 titleLabel = rg_n4896.sNewInstance(this, null);
			titleLabel.rg_n4916("显示：影片名称");
			titleLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			titleLabel.rg_n4925(true);
			rg_n5143 titleSwitch = rg_n5143.sNewInstance(this, null);
			titleSwitch.rg_n5122(AppConfig.enableCache);
			titleSwitch.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onEpisodeClick((rg_n5117) view, id);
				}
			}, 1);
			titleSwitch.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onEpisodeFocusChange((rg_n5117) view, id, focused);
				}
			}, 1);
			titleSwitch.rl_n5118_n5119(new rg_n5118.re_n5119() {
				@Override
				public int dispatch(rg_n5118 control, int id, boolean checked) {
					return onSwitchChanged((rg_n5143) control, id, checked);
				}
			}, 1);
			titleRow.rg_n3597(titleLabel, null);
			titleRow.rg_n3597(titleSwitch, null);
			titleRow.rg_n4030(16);
			titleRow.rg_n4028(1);
			rg_n4010 clockRow = rg_n4010.sNewInstance(this, null);
			clockRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 clockLabel = rg_n4896.sNewInstance(this, null);
			clockLabel.rg_n4916("显示：系统时间");
			clockLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			clockLabel.rg_n4925(true);
			rg_n5143 clockSwitch = rg_n5143.sNewInstance(this, null);
			clockSwitch.rg_n5122(AppConfig.enableLog);
			clockSwitch.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onEpisodeClick((rg_n5117) view, id);
				}
			}, 2);
			clockSwitch.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onEpisodeFocusChange((rg_n5117) view, id, focused);
				}
			}, 2);
			clockSwitch.rl_n5118_n5119(new rg_n5118.re_n5119() {
				@Override
				public int dispatch(rg_n5118 control, int id, boolean checked) {
					return onSwitchChanged((rg_n5143) control, id, checked);
				}
			}, 2);
			clockRow.rg_n3597(clockLabel, null);
			clockRow.rg_n3597(clockSwitch, null);
			clockRow.rg_n4030(16);
			clockRow.rg_n4028(1);
			rg_n4010 firstLine = rg_n4010.sNewInstance(this, null);
			firstLine.rg_n4012(LinearLayout.HORIZONTAL);
			firstLine.rg_n3597(titleRow, null);
			firstLine.rg_n3597(clockRow, null);
			firstLine.rg_n3385(-1, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			firstLine.rg_n4030(16);
			firstLine.rg_n4028(1);
			rg_n4010 speedRow = rg_n4010.sNewInstance(this, null);
			speedRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 speedLabel = rg_n4896.sNewInstance(this, null);
			speedLabel.rg_n4916("显示：网络速度");
			speedLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			speedLabel.rg_n4925(true);
			rg_n5143 speedSwitch = rg_n5143.sNewInstance(this, null);
			speedSwitch.rg_n5122(AppConfig.enableUpdate);
			speedSwitch.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onEpisodeClick((rg_n5117) view, id);
				}
			}, 3);
			speedSwitch.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onEpisodeFocusChange((rg_n5117) view, id, focused);
				}
			}, 3);
			speedSwitch.rl_n5118_n5119(new rg_n5118.re_n5119() {
				@Override
				public int dispatch(rg_n5118 control, int id, boolean checked) {
					return onSwitchChanged((rg_n5143) control, id, checked);
				}
			}, 3);
			speedRow.rg_n3597(speedLabel, null);
			speedRow.rg_n3597(speedSwitch, null);
			speedRow.rg_n4030(16);
			speedRow.rg_n4028(1);
			rg_n4010 progressRow = rg_n4010.sNewInstance(this, null);
			progressRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 progressLabel = rg_n4896.sNewInstance(this, null);
			progressLabel.rg_n4916("显示：播放进度");
			progressLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			progressLabel.rg_n4925(true);
			rg_n5143 progressSwitch = rg_n5143.sNewInstance(this, null);
			progressSwitch.rg_n5122(AppConfig.enableDebug);
			progressSwitch.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onEpisodeClick((rg_n5117) view, id);
				}
			}, 4);
			progressSwitch.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onEpisodeFocusChange((rg_n5117) view, id, focused);
				}
			}, 4);
			progressSwitch.rl_n5118_n5119(new rg_n5118.re_n5119() {
				@Override
				public int dispatch(rg_n5118 control, int id, boolean checked) {
					return onSwitchChanged((rg_n5143) control, id, checked);
				}
			}, 4);
			progressRow.rg_n3597(progressLabel, null);
			progressRow.rg_n3597(progressSwitch, null);
			progressRow.rg_n4030(16);
			progressRow.rg_n4028(1);
			rg_n4010 secondLine = rg_n4010.sNewInstance(this, null);
			secondLine.rg_n4012(LinearLayout.HORIZONTAL);
			secondLine.rg_n3597(speedRow, null);
			secondLine.rg_n3597(progressRow, null);
			secondLine.rg_n3385(-1, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			secondLine.rg_n4030(16);
			secondLine.rg_n4028(1);
			rg_n4010 skipRow = rg_n4010.sNewInstance(this, null);
			skipRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 skipLabel = rg_n4896.sNewInstance(this, null);
			skipLabel.rg_n4916("跳播：跳过片头");
			skipLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			skipLabel.rg_n4925(true);
			rg_n5143 skipSwitch = rg_n5143.sNewInstance(this, null);
			skipSwitch.rg_n5122(AppConfig.isLocked);
			skipSwitch.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onEpisodeClick((rg_n5117) view, id);
				}
			}, 5);
			skipSwitch.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onEpisodeFocusChange((rg_n5117) view, id, focused);
				}
			}, 5);
			skipSwitch.rl_n5118_n5119(new rg_n5118.re_n5119() {
				@Override
				public int dispatch(rg_n5118 control, int id, boolean checked) {
					return onSwitchChanged((rg_n5143) control, id, checked);
				}
			}, 5);
			skipRow.rg_n3597(skipLabel, null);
			skipRow.rg_n3597(skipSwitch, null);
			skipRow.rg_n4030(16);
			skipRow.rg_n4028(1);
			rg_n4010 scaleRow = rg_n4010.sNewInstance(this, null);
			scaleRow.rg_n4012(LinearLayout.HORIZONTAL);
			rg_n4896 scaleLabel = rg_n4896.sNewInstance(this, null);
			scaleLabel.rg_n4916("显示：填充方式");
			scaleLabel.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			scaleLabel.rg_n4925(true);
			rg_n4896 scaleButton = rg_n4896.sNewInstance(this, null);
			scaleButton.rg_n4916("默认");
			scaleButton.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
			scaleButton.rg_n3332(normalBackground);
			scaleButton.rg_n3112(true);
			scaleButton.rg_n3203(true);
			scaleButton.rg_n3121(true);
			scaleButton.rl_AndroidView_n3090(new AndroidView.re_n3090() {
				@Override
				public int dispatch(AndroidView view, int id) {
					return onAspectClick((rg_n4896) view, id);
				}
			}, 6);
			scaleButton.rl_AndroidView_n3098(new AndroidView.re_n3098() {
				@Override
				public int dispatch(AndroidView view, int id, boolean focused) {
					return onAspectFocusChange((rg_n4896) view, id, focused);
				}
			}, 6);
			scaleRow.rg_n3597(scaleLabel, null);
			scaleRow.rg_n3597(scaleButton, null);
			scaleRow.rg_n4030(16);
			scaleRow.rg_n4028(1);
			rg_n4010 thirdLine = rg_n4010.sNewInstance(this, null);
			thirdLine.rg_n4012(LinearLayout.HORIZONTAL);
			thirdLine.rg_n3597(skipRow, null);
			thirdLine.rg_n3597(scaleRow, null);
			thirdLine.rg_n3385(-1, ScreenScaleUtil.scaleToScreenWidthInt(40.0));
			thirdLine.rg_n4030(16);
			thirdLine.rg_n4028(1);
			menuLayout.rg_n3597(firstLine, null);
			menuLayout.rg_n3597(secondLine, null);
			menuLayout.rg_n3597(thirdLine, null);
			scaleButton.rg_n3372(5, -1, -1, -1);
			menuLayout.rg_n3385(-2, -2);
			popup.rg_n5354(menuLayout, 0, 0, 0, 0);
			popup.rg_n5278(textBackground);
			popup.rg_n5260();
		 }
		 return super.rg_n12274(action, keyCode, event);
	}

	@Override
	public boolean rg_n12286() {
		if (settingsPanel.GetView().getVisibility() == View.GONE){
	        AndComActivity.rg_n2415(this);
	        AndComActivity.rg_n2492(this, 5);
	        return super.rg_n12286();
		} else {
			settingsPanel.rg_n3139(View.GONE);
			return true;
		}
	}
}
