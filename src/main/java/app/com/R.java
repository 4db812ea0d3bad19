package app.com;

public class R {
    public static final class attr {
        public static final int screenScaleType=0x7f010001;
        public static final int usingSurfaceType=0x7f010000;
    }
    public static final class color {
        public static final int bjtime_theme_color=0x7f080000;
        public static final int contents_text=0x7f080001;
        public static final int encode_view=0x7f080002;
        public static final int possible_result_points=0x7f080003;
        public static final int react=0x7f08000a;
        public static final int result_minor_text=0x7f080004;
        public static final int result_points=0x7f080005;
        public static final int result_text=0x7f080006;
        public static final int result_view=0x7f080007;
        public static final int status_text=0x7f080008;
        public static final int viewfinder_mask=0x7f080009;
        public static final int defaultColor=0x7f08000c;
        public static final int scanLineColor=0x7f08000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int toolBarHeight=0x7f0a0002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background_button_0=0x7f020001;
        public static final int background_button_1=0x7f020002;
        public static final int background_msg=0x7f020003;
        public static final int background_text_1=0x7f020004;
        public static final int background_text_2=0x7f020005;
        public static final int bitime_default_green_video_back_image_haha_lai_wan_wan_ya_shuai_ge=0x7f020006;
        public static final int bitime_default_green_video_back_image_haha_lai_wan_wan_ya_shuai_ge2=0x7f020007;
        public static final int bjtime_ic_action_brightness=0x7f020008;
        public static final int bjtime_ic_action_fast_forward=0x7f020009;
        public static final int bjtime_ic_action_fast_rewind=0x7f02000a;
        public static final int bjtime_ic_action_volume_off=0x7f02000b;
        public static final int bjtime_ic_action_volume_up=0x7f02000c;
        public static final int bjtime_layer_progress_bar=0x7f02000d;
        public static final int bjtime_shape_status_view_btn=0x7f02000e;
        public static final int ic_back=0x7f02000f;
        public static final int ic_close=0x7f020010;
        public static final int ic_open=0x7f020011;
        public static final int ic_photo=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int img=0x7f020014;
        public static final int video_dialog_progress_bg=0x7f020015;
    }
    public static final class id {
        public static final int GLSurfaceView=0x7f09000c;
        public static final int GreenRecordGLSurfaceView=0x7f09000d;
        public static final int SurfaceView=0x7f09000e;
        public static final int TextureView=0x7f09000f;
        public static final int albumIv=0x7f090020;
        public static final int button=0x7f090024;
        public static final int message=0x7f090025;
        public static final int status_btn=0x7f090026;
        public static final int bjtime_layout_play_image1=0x7f090000;
        public static final int bjtime_play_back_imageview=0x7f090001;
        public static final int bjtime_play_back_imageview_parent=0x7f090002;
        public static final int bjtime_play_image1=0x7f090003;
        public static final int bjtime_play_view=0x7f090004;
        public static final int bjtime_play_view_glsurface=0x7f090005;
        public static final int bjtime_play_view_green_glsurface=0x7f090006;
        public static final int bjtime_play_view_surface=0x7f090007;
        public static final int bjtime_play_view_texture=0x7f090008;
        public static final int bjtime_player_view_parent=0x7f090009;
        public static final int bottomLayout=0x7f09001b;
        public static final int flashLightIv=0x7f09001d;
        public static final int flashLightLayout=0x7f09001c;
        public static final int flashLightTv=0x7f09001e;
        public static final int albumLayout=0x7f09001f;
        public static final int backIv=0x7f090018;
        public static final int headerLayout=0x7f090017;
        public static final int title=0x7f090019;
        public static final int viewfinder_view=0x7f09001a;
        public static final int iv_icon=0x7f090021;
        public static final int pro_percent=0x7f090023;
        public static final int tv_percent=0x7f090022;
        public static final int preview_view=0x7f090016;
        public static final int rg_n3467=0x7f09000a;
        public static final int rg_n4112=0x7f09000b;
        public static final int type_16_9=0x7f090010;
        public static final int type_4_3=0x7f090011;
        public static final int type_center_crop=0x7f090012;
        public static final int type_default=0x7f090013;
        public static final int type_match_parent=0x7f090014;
        public static final int type_original=0x7f090015;
        public static final int rg_n22356=0x7f090027;
        public static final int rg_n22358=0x7f090028;
        public static final int rg_n22359=0x7f090029;
        public static final int rg_n22360=0x7f09002a;
        public static final int rg_n22361=0x7f09002b;
        public static final int rg_n22362=0x7f09002c;
        public static final int rg_n22363=0x7f09002d;
        public static final int rg_n22364=0x7f09002e;
        public static final int rg_n22365=0x7f09002f;
        public static final int rg_n22366=0x7f090030;
        public static final int rg_n22367=0x7f090031;
        public static final int rg_n22368=0x7f090032;
        public static final int rg_n22369=0x7f090033;
        public static final int rg_n22370=0x7f090034;
        public static final int rg_n22371=0x7f090035;
        public static final int rg_n22372=0x7f090036;
        public static final int rg_n22373=0x7f090037;
        public static final int rg_n22374=0x7f090038;
        public static final int rg_n22375=0x7f090039;
        public static final int rg_n22376=0x7f09003a;
        public static final int rg_n22377=0x7f09003b;
        public static final int rg_n22378=0x7f09003c;
        public static final int rg_n22379=0x7f09003d;
        public static final int rg_n22555=0x7f09003e;
        public static final int rg_n22556=0x7f09003f;
        public static final int rg_n22557=0x7f090040;
        public static final int rg_n22558=0x7f090041;
        public static final int rg_n22559=0x7f090042;
        public static final int rg_n22560=0x7f090043;
        public static final int rg_n22651=0x7f090044;
        public static final int rg_n22652=0x7f090045;
        public static final int rg_n22653=0x7f090046;
        public static final int rg_n22654=0x7f090047;
        public static final int rg_n22655=0x7f090048;
        public static final int rg_n22656=0x7f090049;
        public static final int rg_n22657=0x7f09004a;
        public static final int rg_n22658=0x7f09004b;
        public static final int rg_n22659=0x7f09004c;
        public static final int rg_n22660=0x7f09004d;
        public static final int rg_n22661=0x7f09004e;
        public static final int rg_n22662=0x7f09004f;
        public static final int rg_n22663=0x7f090050;
        public static final int rg_n22664=0x7f090051;
        public static final int rg_n22665=0x7f090052;
        public static final int rg_n22666=0x7f090053;
        public static final int rg_n22667=0x7f090054;
        public static final int rg_n22668=0x7f090055;
        public static final int rg_n22669=0x7f090056;
        public static final int rg_n22670=0x7f090057;
        public static final int rg_n22671=0x7f090058;
        public static final int rg_n22672=0x7f090059;
        public static final int rg_n22673=0x7f09005a;
        public static final int rg_n22674=0x7f09005b;
        public static final int rg_n22675=0x7f09005c;
        public static final int rg_n22676=0x7f09005d;
        public static final int rg_n22677=0x7f09005e;
        public static final int rg_n22678=0x7f09005f;
        public static final int rg_n22679=0x7f090060;
        public static final int rg_n22680=0x7f090061;
        public static final int rg_n22681=0x7f090062;
        public static final int rg_n22682=0x7f090063;
        public static final int rg_n22683=0x7f090064;
        public static final int rg_n22684=0x7f090065;
        public static final int rg_n22685=0x7f090066;
        public static final int rg_n22686=0x7f090067;
        public static final int rg_n22687=0x7f090068;
        public static final int rg_n22688=0x7f090069;
        public static final int rg_n22689=0x7f09006a;
        public static final int rg_n22690=0x7f09006b;
        public static final int rg_n22691=0x7f09006c;
        public static final int rg_n22692=0x7f09006d;
        public static final int rg_n22693=0x7f09006e;
        public static final int rg_n22694=0x7f09006f;
        public static final int rg_n22695=0x7f090070;
        public static final int rg_n22696=0x7f090071;
        public static final int rg_n22697=0x7f090072;
        public static final int rg_n22698=0x7f090073;
        public static final int rg_n22699=0x7f090074;
        public static final int rg_n22700=0x7f090075;
        public static final int rg_n22701=0x7f090076;
        public static final int rg_n22702=0x7f090077;
        public static final int rg_n22703=0x7f090078;
        public static final int rg_n22704=0x7f090079;
        public static final int rg_n22771=0x7f09007a;
        public static final int rg_n22772=0x7f09007b;
        public static final int rg_n22773=0x7f09007c;
        public static final int rg_n22774=0x7f09007d;
        public static final int rg_n22775=0x7f09007e;
        public static final int rg_n22776=0x7f09007f;
        public static final int rg_n22777=0x7f090080;
        public static final int rg_n22778=0x7f090081;
        public static final int rg_n22779=0x7f090082;
        public static final int rg_n22780=0x7f090083;
        public static final int rg_n22781=0x7f090084;
        public static final int rg_n22782=0x7f090085;
        public static final int rg_n22783=0x7f090086;
        public static final int rg_n22784=0x7f090087;
        public static final int rg_n22785=0x7f090088;
        public static final int rg_n22786=0x7f090089;
        public static final int rg_n22787=0x7f09008a;
        public static final int rg_n22788=0x7f09008b;
        public static final int rg_n22789=0x7f09008c;
        public static final int rg_n22790=0x7f09008d;
        public static final int rg_n22791=0x7f09008e;
        public static final int rg_n22792=0x7f09008f;
        public static final int rg_n22793=0x7f090090;
        public static final int rg_n22888=0x7f090091;
        public static final int rg_n22889=0x7f090092;
        public static final int rg_n22892=0x7f090093;
        public static final int rg_n22893=0x7f090094;
        public static final int rg_n22894=0x7f090095;
        public static final int rg_n22895=0x7f090096;
        public static final int rg_n22896=0x7f090097;
        public static final int rg_n22897=0x7f090098;
        public static final int rg_n22898=0x7f090099;
        public static final int rg_n22899=0x7f09009a;
        public static final int rg_n22900=0x7f09009b;
        public static final int rg_n22901=0x7f09009c;
        public static final int rg_n23022=0x7f09009d;
        public static final int rg_n23023=0x7f09009e;
    }
    public static final class anim {
        public static final int alpha_in=0x7f040000;
        public static final int alpha_out=0x7f040001;
        public static final int bjtime_anim_center_view=0x7f040002;
        public static final int rotate_out=0x7f040003;
        public static final int slide_in_bottom=0x7f040004;
        public static final int slide_in_left=0x7f040005;
        public static final int slide_in_right=0x7f040006;
        public static final int slide_in_top=0x7f040007;
        public static final int slide_out_bottom=0x7f040008;
        public static final int slide_out_left=0x7f040009;
        public static final int slide_out_right=0x7f04000a;
        public static final int slide_out_top=0x7f04000b;
        public static final int zoom_in=0x7f04000c;
        public static final int zoom_out=0x7f04000d;
    }
    public static final class layout {
        public static final int activity_capture=0x7f030000;
        public static final int bjtime_layout_center_window=0x7f030001;
        public static final int bjtime_layout_play=0x7f030002;
        public static final int bjtime_layout_player=0x7f030003;
        public static final int bjtime_layout_status_view=0x7f030004;
        public static final int rg_n22356=0x7f030005;
        public static final int rg_n22555=0x7f030006;
        public static final int rg_n22651=0x7f030007;
        public static final int rg_n22771=0x7f030008;
        public static final int rg_n22888=0x7f030009;
        public static final int rg_n23022=0x7f03000a;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int bjtime_continue_play=0x7f070000;
        public static final int bjtime_error_message=0x7f070001;
        public static final int bjtime_retry=0x7f070002;
        public static final int bjtime_wifi_tip=0x7f070003;
        public static final int button_ok=0x7f070007;
        public static final int close_flash=0x7f07000a;
        public static final int gallery=0x7f07000b;
        public static final int msg_camera_framework_bug=0x7f070006;
        public static final int open_flash=0x7f070009;
        public static final int scan_code=0x7f070008;
        public static final int scan_failed_tip=0x7f07000c;
        public static final int vol_app_name=0x7f070004;
        public static final int zxing_app_name=0x7f070005;
    }
    public static final class style {
        public static final int ZxingTheme=0x7f0b0000;
    }
    public static final class xml {
        public static final int vol_android_http=0x7f050000;
    }
    public static final class styleable {
        public static final int[] VideoView={R.attr.usingSurfaceType,R.attr.screenScaleType};
        public static final int VideoView_screenScaleType=1;
        public static final int VideoView_usingSurfaceType=0;
    }
}
