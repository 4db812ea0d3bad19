package com.zallelor.videoplayer;

public final class R {


    public static final class anim {
        public static final int bjtime_anim_center_view = 0x7f040002;

    }


    public static final class attr {
/**
 * Tells the VideoView what kind of surface it is using。
 * <p>
 * may be one of the following:
 * <p>
 * surface_view
 * texture_view
 */
public static final int usingSurfaceType=0x7f010000;
/**
 * Tells the VideoView how to scale its screen.
 * <p>
 * may be one of the following:
 * <p>
 * screen_scale_default
 * screen_scale_16_9
 * screen_scale_4_3
 * screen_scale_match_parent
 * screen_scale_original
 * screen_scale_center_crop
 */
public static final int screenScaleType=0x7f010001;
}

    public static final class id {
        public static final int bjtime_layout_play_image1 = 0x7f090000;    //封面
        public static final int bjtime_play_back_imageview = 0x7f090001;
        public static final int bjtime_play_back_imageview_parent = 0x7f090002;
        public static final int bjtime_play_image1 = 0x7f090003;
        public static final int bjtime_play_view = 0x7f090004;
        public static final int bjtime_play_view_glsurface = 0x7f090005;
        public static final int bjtime_play_view_green_glsurface = 0x7f090006;
        public static final int bjtime_play_view_surface = 0x7f090007;
        public static final int bjtime_play_view_texture = 0x7f090008;
        public static final int bjtime_player_view_parent = 0x7f090009;

        public static final int iv_icon = 0x7f090021;
        public static final int tv_percent = 0x7f090022;
        public static final int pro_percent = 0x7f090023;
        public static final int message = 0x7f090025;



        public static final int GLSurfaceView = 0x7f09000c;
        public static final int GreenRecordGLSurfaceView = 0x7f09000d;
        public static final int SurfaceView = 0x7f09000e;
        public static final int TextureView = 0x7f09000f;
        //画面缩放类型
        public static final int type_16_9 = 0x7f090010;
        public static final int type_4_3 = 0x7f090011;
        public static final int type_center_crop = 0x7f090012;
        public static final int type_default = 0x7f090013;
        public static final int type_match_parent = 0x7f090014;
        public static final int type_original = 0x7f090015;

        public static final int status_btn = 0x7f090026;
        public static final int button = 0x7f090024;

    }

    public static final class layout {
        public static final int bjtime_layout_center_window = 0x7f030001;
        public static final int bjtime_layout_play = 0x7f030002;
        public static final int bjtime_layout_player = 0x7f030003;
        public static final int bjtime_layout_status_view = 0x7f030004;

    }


    public static final class color {
        public static final int bjtime_theme_color = 0x7f080000;

    }


    public static final class drawable {
        public static final int bitime_default_green_video_back_image_haha_lai_wan_wan_ya_shuai_ge = 0x7f020006;


        public static final int bitime_default_green_video_back_image_haha_lai_wan_wan_ya_shuai_ge2 = 0x7f020007;



        public static final int bjtime_ic_action_brightness = 0x7f020008;
        public static final int bjtime_ic_action_fast_forward = 0x7f020009;
        public static final int bjtime_ic_action_fast_rewind = 0x7f02000a;
        public static final int bjtime_ic_action_volume_off = 0x7f02000b;
        public static final int bjtime_ic_action_volume_up = 0x7f02000c;

        public static final int bjtime_layer_progress_bar = 0x7f02000d;

        public static final int video_dialog_progress_bg = 0x7f020015;
        public static final int bjtime_shape_status_view_btn = 0x7f02000e;

    }


    public static final class string {
        public static final int bjtime_continue_play = 0x7f070000;
        public static final int bjtime_error_message = 0x7f070001;
        public static final int bjtime_retry = 0x7f070002;
        public static final int bjtime_wifi_tip = 0x7f070003;

    }


    public static final class styleable {
        public static final int[] VideoView = app.com.R.styleable.VideoView;
        public static final int VideoView_screenScaleType = 1;
        public static final int VideoView_usingSurfaceType = 0;

    }
}
