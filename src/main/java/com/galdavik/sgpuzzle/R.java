package com.galdavik.sgpuzzle;

public final class R {
    public static final class integer {
        public static final int sharesdk_weibo_limit=0x7f090000;
    }
    public static final class raw {
        public static final int op_320x480=0x7f050000;
    }
    public static final class string {
    	public static final int combo_30=0x7f080076;

        public static final int combo_10=0x7f080072;

        public static final int kCharacterTypeYumi_2=0x7f08007b;
        public static final int combo_15=0x7f080073;
        public static final int kCharacterTypeYumi_3=0x7f08007c;
        public static final int kCharacterTypeKen_1=0x7f080077;
        public static final int combo_5=0x7f080071;
        public static final int kCharacterTypeKen_2=0x7f080078;
        public static final int combo_20=0x7f080074;
        public static final int kCharacterTypeKen_3=0x7f080079;
        public static final int combo_25=0x7f080075;
        public static final int AchievementsTitle=0x7f0800c9;
        public static final int kCharacterTypeYari_1=0x7f08007d;
        public static final int LeaderboardTitle=0x7f0800ca;
        public static final int gameExit=0x7f0800cc;
        public static final int kCharacterTypeYari_2=0x7f08007e;
        public static final int signOut=0x7f0800cb;
        public static final int kCharacterTypeYari_3=0x7f08007f;
        public static final int kakunin=0x7f0800c7;
        public static final int kCharacterTypeKibou_3=0x7f080088;
        public static final int kCharacterTypeKibou_2=0x7f080087;
        public static final int kCharacterTypeKihei_3=0x7f080082;
        public static final int kCharacterTypeKibou_1=0x7f080086;
        public static final int kCharacterTypeKihei_2=0x7f080081;

        public static final int kCharacterTypeBan_1=0x7f080089;
        public static final int kCharacterTypeShinsan_3=0x7f080085;
        public static final int kCharacterTypeBan_2=0x7f08008a;
        public static final int kCharacterTypeKihei_1=0x7f080080;
        public static final int kCharacterTypeShinsan_2=0x7f080084;

        public static final int kCharacterTypeBan_3=0x7f08008b;

        public static final int area_code_pre=0x7f080062;
        public static final int kCharacterTypeShinsan_1=0x7f080083;

        public static final int SignInError=0x7f0800c8;
        public static final int gpsGPS=0x7f0800d0;
        public static final int gpsNW=0x7f0800d1;
        public static final int app_name=0x7f0800c6;
        public static final int mailHint=0x7f0800cf;
        public static final int mailCancel=0x7f0800cd;
        public static final int mailSend=0x7f0800ce;
        public static final int app_id=0x7f080070;
        public static final int select_region=0x7f08005d;
        public static final int youyun_default_region_code=0x7f08005e;
        public static final int youyun_hot=0x7f08005f;
        public static final int youyun_hot_regions=0x7f080060;
        public static final int gl_activate=0x7f080035;
        public static final int gl_add_sub_account=0x7f08005c;
        public static final int gl_agreement_title=0x7f08001f;
        public static final int gl_app_login=0x7f08002e;
        
        public static final int gl_gameplus=0x7f080019;
        public static final int gl_code=0x7f080023;
        public static final int gl_info=0x7f080022;
        public static final int gl_guest_upgrade=0x7f080026;
        public static final int gl_login=0x7f080025;
        public static final int gl_login_change=0x7f080028;
        public static final int gl_login_ghome=0x7f080029;
        public static final int gl_login_from_gapp_str=0x7f08002a;
        public static final int gl_login_change_account=0x7f08002b;
        public static final int gl_login_visiter=0x7f08002c;
        public static final int gl_login_enter_game=0x7f080057;
        public static final int gl_login_upgrade=0x7f080056;
        public static final int gl_getDeviceId=0x7f080031;
        public static final int gl_get_code=0x7f080032;
        public static final int gl_pay=0x7f080030;
        public static final int gl_login_have_read=0x7f08001e;
        public static final int gl_login_approve_agreement=0x7f08001c;
        public static final int gl_login_agreement_title=0x7f08001d;
        public static final int gl_snda_login=0x7f080040;
        public static final int gl_copyright=0x7f080041;
        
        
        public static final int gl_demo_full_screen=0x7f080064;
        public static final int gl_demo_landscape_window=0x7f080065;
        public static final int gl_demo_portrait_window=0x7f080066;
        public static final int gl_demo_login_switch=0x7f080067;
        public static final int gl_demo_alt_login=0x7f080068;
        public static final int gl_demo_logoff=0x7f080069;
        public static final int gl_demo_get_update_url=0x7f08006a;
        public static final int gl_demo_get_area_config=0x7f08006b;
        public static final int gl_demo_get_product_config=0x7f08006c;
        public static final int gl_demo_set_channel_code=0x7f08006d;
        public static final int gl_demo_get_init_config=0x7f08006f;
        public static final int gl_demo_get_ticket=0x7f08006e;
        public static final int gl_login_register=0x7f08002f;
        public static final int gl_login_waitting=0x7f08001a;
        public static final int gl_app_name=0x7f080018;
        public static final int gl_push_name=0x7f080017;
        public static final int gl_networkerrorinfo=0x7f08001b;
        public static final int gl_username=0x7f080020;
        public static final int gl_pw=0x7f080021;
        public static final int gl_phone=0x7f080024;
        public static final int gl_register_warn=0x7f080027;
        public static final int gl_register=0x7f080037;
        public static final int gl_onestep_register=0x7f080038;
        public static final int gl_phone_login=0x7f080039;
        public static final int gl_next=0x7f08003a;
        public static final int gl_hint_bind_phone=0x7f08003b;
        public static final int gl_hint_pw=0x7f08003c;
        public static final int gl_hint_code=0x7f08003d;
        public static final int gl_hint_pw_tip=0x7f08003e;
        public static final int gl_hint_activate_tip=0x7f08003f;
        public static final int gl_confirm=0x7f080036;
        public static final int gl_reset_pw=0x7f080034;
        public static final int gl_lost_pw=0x7f080033;
        public static final int gl_waitting=0x7f08004a;
        public static final int gl_login_account_tip=0x7f080042;
        public static final int gl_login_account_instructions=0x7f080043;
        public static final int gl_login_password_instructions=0x7f080044;
        public static final int gl_register_phone_tip=0x7f08005a;
        public static final int gl_login_add_small_account_instructions=0x7f080045;
        public static final int gl_login_activate_instructions=0x7f080046;
        public static final int gl_login_forgetpassword_instructions=0x7f080047;
        public static final int gl_login_upgrade_instructions=0x7f080048;
        public static final int gl_login_upgrade_beforepay_instructions=0x7f080049;
        public static final int gl_title_first_register=0x7f08004b;
        public static final int gl_title_first_repwd=0x7f08004c;
        public static final int gl_title_login=0x7f08004d;
        public static final int gl_title_register=0x7f08004e;
        public static final int gl_title_repwd=0x7f08004f;
        public static final int gl_title_activate=0x7f080050;
        public static final int gl_title_home=0x7f080051;
        public static final int gl_title_login_small_account=0x7f080052;
        public static final int gl_title_update_account=0x7f080053;
        public static final int gl_title_add_sub_account=0x7f080054;
        public static final int gl_title_set_sub_account=0x7f080055;
        public static final int gl_enter_game=0x7f08002d;
        public static final int gl_login_sub_account_instructions=0x7f08005b;
        public static final int gl_hint_add_sub_account_tip=0x7f080058;
        public static final int gl_validate=0x7f080059;
        public static final int china_area_code=0x7f080061;
        public static final int youyun_loading=0x7f080063;
        public static final int gl_gt_share=0x7f080010;
        public static final int gl_gt_share_land=0x7f080011;

        public static final int sharesdk_wx_friend=0x7f080000;
        public static final int sharesdk_wx_timeline=0x7f080001;
        public static final int sharesdk_wb_friend=0x7f080002;
        public static final int sharesdk_wx_notinstall=0x7f080003;
        public static final int sharesdk_wx_notapisupport=0x7f080004;
        public static final int sharesdk_wx_nottimelinesupport=0x7f080005;
        public static final int sharesdk_error_empty=0x7f080006;
        public static final int sharesdk_error_too_many_words=0x7f080007;
        public static final int sharesdk_error_weibo_authen=0x7f080008;
        public static final int sharesdk_message_doing=0x7f080009;
        public static final int sharesdk_message_sending=0x7f08000a;
        public static final int sharesdk_message_success=0x7f08000b;
        public static final int sharesdk_message_fail=0x7f08000c;
        public static final int sharesdk_getname_sending=0x7f08000d;
        public static final int sharesdk_getname_fail=0x7f08000e;
        public static final int sharesdk_url_notexist=0x7f08000f;
        public static final int sharesdk_send=0x7f080012;
        public static final int sharesdk_cancel=0x7f080013;
        public static final int sharesdk_close=0x7f080014;
        public static final int sharesdk_changeacct=0x7f080015;
        public static final int sharesdk_title_weibo=0x7f080016;

        public static final int SK062001=0x7f08008c;
        public static final int SK062002=0x7f08008d;
        public static final int SK062003=0x7f08008e;
        public static final int SK062004=0x7f08008f;
        public static final int SK062005=0x7f080090;
        public static final int SK062006=0x7f080091;
        public static final int SK062007=0x7f080092;
        public static final int SK062008=0x7f080093;
        public static final int SK062009=0x7f080094;
        public static final int SK062010=0x7f080095;
        public static final int SK010001=0x7f080096;
        public static final int SK050001=0x7f080097;
        public static final int SK018001=0x7f080098;
        public static final int SK053001=0x7f080099;
        public static final int SK025001=0x7f08009a;
        public static final int SK022001=0x7f08009b;
        public static final int SK022002=0x7f08009c;
        public static final int SK022003=0x7f08009d;
        public static final int SK020006=0x7f08009e;
        public static final int SK020007=0x7f08009f;
        public static final int SK055001=0x7f0800a0;
        public static final int SK019001=0x7f0800a1;
        public static final int SK026002=0x7f0800a2;
        public static final int SK027003=0x7f0800a3;
        public static final int SK024001=0x7f0800a4;
        public static final int SK041001=0x7f0800a5;
        public static final int SK033001=0x7f0800a6;
        public static final int SK038001=0x7f0800a7;
        public static final int SK052001=0x7f0800a8;
        public static final int SK048001=0x7f0800a9;
        public static final int SK021001=0x7f0800aa;
        public static final int SK021002=0x7f0800ab;
        public static final int SK021003=0x7f0800ac;
        public static final int SK021004=0x7f0800ad;
        public static final int SK021005=0x7f0800ae;
        public static final int SK054002=0x7f0800af;
        public static final int SK002007=0x7f0800b0;
        public static final int SK019002=0x7f0800b1;
        public static final int SK024003=0x7f0800b2;
        public static final int SK009002=0x7f0800b3;
        public static final int SK022004=0x7f0800b4;
        public static final int SK027002=0x7f0800b5;
        public static final int SK023002=0x7f0800b6;
        public static final int SK061001=0x7f0800b7;
        public static final int SK023003=0x7f0800b8;
        public static final int SK029003=0x7f0800b9;
        public static final int SK032002=0x7f0800ba;
        public static final int SK001016=0x7f0800bb;
        public static final int SK001017=0x7f0800bc;
        public static final int SK001018=0x7f0800bd;
        public static final int SK001019=0x7f0800be;
        public static final int SK001020=0x7f0800bf;
        public static final int SK001021=0x7f0800c0;
        public static final int SK022005=0x7f0800c1;
        public static final int SK003001=0x7f0800c2;
        public static final int SK003004=0x7f0800c3;
        public static final int SK003003=0x7f0800c4;
        public static final int SK003006=0x7f0800c5;
    }
    public static final class style {
        public static final int ShareSdkTheme_DataSheet=0x7f0a0000;
        public static final int ShareSdkTheme_Thumb=0x7f0a0001;
        public static final int ShareSdkTheme_DataSheet_Anim=0x7f0a0002;
        public static final int gl_activity_translucent=0x7f0a0004;
        public static final int gl_dialog_login=0x7f0a0005;
        public static final int gl_login_checkbox=0x7f0a0006;
        public static final int gl_login_sub_account_checkbox=0x7f0a0007;
        public static final int gl_dialog_agreement=0x7f0a0008;
        public static final int gl_edit_text_normal=0x7f0a0009;
        public static final int gl_textview_account_text_normal=0x7f0a000a;
        public static final int Theme_CustomProgressDialog=0x7f0a000b;
        public static final int share_menu_animstyle=0x7f0a0003;

    }
    public static final class id {
    	public static final int img_icon=0x7f0d008d;


    	public static final int llImage=0x7f0d0082;
    	public static final int ivImage=0x7f0d0084;
    	public static final int tv_text_limit=0x7f0d0081;
    	public static final int relativeLayout1=0x7f0d0067;
        public static final int test_icon_email=0x7f0d0065;
        public static final int tai_selected=0x7f0d000e;
        public static final int tai_first_alpha=0x7f0d000b;

        public static final int alphabetListView=0x7f0d0008;
        public static final int gl_country_code_plate=0x7f0d002a;
        public static final int gl_country_code_plate_scroll=0x7f0d0029;
        public static final int rlTitle=0x7f0d007b;
        public static final int btnSend=0x7f0d007f;
        public static final int btnClose=0x7f0d007c;
        public static final int tvSceenName=0x7f0d007d;
        public static final int btnChangeAcct=0x7f0d007e;
        public static final int etEdit=0x7f0d0080;
        public static final int touch_matrix=0x7f0d008b;
        public static final int btn_back=0x7f0d0087;
        public static final int flPic=0x7f0d0083;
        public static final int dlProgress = 0x7f0d0086;
        public static final int imageView4=0x7f0d0023;
        public static final int imageView1=0x7f0d0024;
        public static final int textView1=0x7f0d0076;
        public static final int textView=0x7f0d0066;
        public static final int btnCancel=0x7f0d0077;

        public static final int rl=0x7f0d0074;
        public static final int logo=0x7f0d0075;
        public static final int gv=0x7f0d0078;
        public static final int sharesdk_img_item=0x7f0d0079;
        public static final int sharesdk_txt_item=0x7f0d007a;

        public static final int gl_item_countrycode_name=0x7f0d000c;
        public static final int gl_item_countrycode=0x7f0d000d;
        
        
        public static final int gl_user_info = 0x7f0d0000;
        
        
        public static final int gl_init_push=0x7f0d0002;
        public static final int gl_btn_set_push=0x7f0d0003;
        public static final int gl_btn_push_state=0x7f0d0004;
        public static final int gl_btn_stop_push=0x7f0d0005;
        public static final int gl_btn_close=0x7f0d0007;
        public static final int gl_txt_title=0x7f0d0006;
        
        public static final int gl_login = 0x7f0d0001;
        public static final int gl_login_portrait_window = 0x7f0d0012;
        public static final int gl_login_land_window = 0x7f0d0011;
        public static final int gl_login_full_screen = 0x7f0d0010;
        public static final int gl_demo_panel = 0x7f0d000f;
        public static final int gl_login_change = 0x7f0d0013;
        public static final int gl_sub_login = 0x7f0d0014;
        public static final int gl_btn_login = 0x7f0d0015;
        public static final int gl_btn_guest_upgrade = 0x7f0d0016;
        
        public static final int gl_btn_pay = 0x7f0d0017;

        public static final int gl_btn_getDeviceId=0x7f0d0018;
        public static final int gl_btn_logout=0x7f0d001a;
        public static final int gl_btn_activate=0x7f0d0019;
        public static final int gl_btn_getupdateurl=0x7f0d001b;
        public static final int gl_btn_getareaconfig=0x7f0d001c;
        public static final int gl_btn_getproductconfig=0x7f0d001d;
        public static final int gl_btn_setmarketcode=0x7f0d001e;
        public static final int gl_btn_getticket=0x7f0d001f;
        public static final int gl_btn_getconfig=0x7f0d0020;
        public static final int gl_active_panel=0x7f0d0041;

        public static final int gl_btn_right=0x7f0d0072;
        public static final int gl_push_root=0x7f0d006b;
	    public static final int gl_push_icon=0x7f0d006c;
	    public static final int gl_push_title=0x7f0d006d;
	    public static final int gl_push_webview=0x7f0d006e;
	    public static final int gl_push_progressbar=0x7f0d006f;
	    public static final int gl_btn_left=0x7f0d0070;
        public static final int gl_img=0x7f0d0073;
    	public static final int gl_push_pages=0x7f0d0071;
    	public static final int txt_title=0x7f0d0088;
	    public static final int txt_tip=0x7f0d0089;
	    public static final int txt_message=0x7f0d008a;
	    public static final int txt_footer=0x7f0d008c;
        public static final int gl_list_login_small_account = 0x7f0d004f;
        public static final int gl_sub_account_name = 0x7f0d0069;

        public static final int gl_login_panel = 0x7f0d0025;
        public static final int gl_login_phone_countrycode = 0x7f0d0027;
        public static final int gl_edit_login_phone = 0x7f0d0028;
        public static final int gl_edit_login_code = 0x7f0d002e;
        public static final int gl_btn_login_getcode = 0x7f0d003f;
        public static final int gl_register_panel = 0x7f0d002c;
        public static final int gl_btn_register_getcode = 0x7f0d002f;
        public static final int gl_edit_login_pw = 0x7f0d0030;
        public static final int gl_btn_login_next_register = 0x7f0d0038;
        public static final int gl_btn_login_lost_pw = 0x7f0d0039;

        public static final int gl_inputpassword_panel = 0x7f0d0035;
        public static final int gl_btn_login_register = 0x7f0d0031;
        public static final int gl_check_agreement = 0x7f0d0033;
        public static final int gl_text_agreement = 0x7f0d0034;
        public static final int gl_text_login_message = 0x7f0d0036;
        public static final int gl_btn_onestep_register = 0x7f0d003a;
        public static final int gl_btn_login_submit = 0x7f0d003b;
        public static final int gl_edit_login_phone_countrycode = 0x7f0d0026;

        public static final int gl_resetpassword_panel = 0x7f0d003d;
        public static final int gl_small_account_panel = 0x7f0d004e;
        public static final int gl_btn_login_small_account_submit = 0x7f0d0051;
        public static final int gl_add_small_account_panel = 0x7f0d004b;
        public static final int gl_btn_add_small_account = 0x7f0d0050;

        public static final int gl_edit_login_add_sub_account = 0x7f0d004c;
        public static final int gl_btn_login_add_sub_account = 0x7f0d004d;
        public static final int gl_upgrade_panel = 0x7f0d0052;
        public static final int gl_btn_upgrade_next = 0x7f0d0053;

        public static final int gl_upgrade_success_panel=0x7f0d0054;
        public static final int gl_btn_login_gplus=0x7f0d0061;
        public static final int gl_btn_login_snda=0x7f0d0062;
        public static final int gl_type_choose_panel=0x7f0d0042;
        public static final int gl_btn_login_ghome=0x7f0d0043;


        public static final int gl_btn_login_change_account=0x7f0d0064;
        public static final int gl_btn_login_from_gapp=0x7f0d0048;
        public static final int gl_btn_login_type_account_change = 0x7f0d0044;


        public static final int gl_btn_update_login_submit = 0x7f0d005a;


        public static final int gl_btn_login_reset_password = 0x7f0d0040;
        public static final int gl_btn_login_next = 0x7f0d002b;

        public static final int txtVerCheck = 0x7f0d0085;

        public static final int tal_list_view = 0x7f0d0009;
        public static final int tal_alphabet_view = 0x7f0d000a;
        public static final int imageView2 = 0x7f0d0021;
        public static final int gl_edit_login_activate = 0x7f0d0022;
        public static final int gl_text_sendcode_message_for_register = 0x7f0d002d;
        public static final int gl_agreement_panel = 0x7f0d0032;
        public static final int gl_btn_login_change_guest = 0x7f0d003c;
        public static final int gl_text_sendcode_message = 0x7f0d003e;
        public static final int gl_view_guest_login = 0x7f0d0045;
        public static final int gl_btn_login_guest = 0x7f0d0046;
        public static final int gl_login_from_gapp = 0x7f0d0047;
        public static final int gl_login_change_account = 0x7f0d0049;
        public static final int gl_btn_login_changeaccount = 0x7f0d004a;
        public static final int gl_text_login_guest_name = 0x7f0d0055;
        public static final int gl_btn_login_upgrade = 0x7f0d0056;
        public static final int gl_btn_login_upgrade_enter_game = 0x7f0d0057;
        public static final int gl_login_for_upgrade_panel = 0x7f0d0058;
        public static final int gl_text_loginfor_upgrade_message = 0x7f0d0059;
        public static final int gl_upgrade_final_success_panel = 0x7f0d005b;
        public static final int gl_text_update_success = 0x7f0d005c;
        public static final int gl_add_sub_txt_title = 0x7f0d005d;
        public static final int gl_text_title = 0x7f0d005e;
        public static final int gl_button_close = 0x7f0d005f;
        public static final int gl_web_agreement = 0x7f0d0060;
        public static final int gl_text_login_from_gapp = 0x7f0d0063;
        public static final int gl_sub_account_logo = 0x7f0d0068;
        public static final int gl_check_select_item = 0x7f0d006a;

    }
    public static final class layout {
        public static final int gl_activity_demo=0x7f030000;
        public static final int gl_activity_select_region_code=0x7f030001;
        public static final int gl_activity_select_region_code_portrait=0x7f030002;
        public static final int gl_alphabet_list=0x7f030003;
        public static final int gl_alphalistview_item=0x7f030004;
        public static final int gl_demolayout=0x7f030005;
        public static final int gl_login_activate=0x7f030006;
        public static final int gl_login_activate_portrait=0x7f030007;
        public static final int gl_login_activity=0x7f030008;
        public static final int gl_login_add_sub_account=0x7f030009;
        public static final int gl_login_add_sub_account_portrait=0x7f03000a;
        public static final int gl_login_agreement=0x7f03000b;
        public static final int gl_login_country_code_item=0x7f03000c;
        public static final int gl_login_first=0x7f03000d;
        public static final int gl_login_first_app=0x7f03000e;
        public static final int gl_login_first_portrait=0x7f03000f;
        public static final int gl_login_for_update=0x7f030010;
        public static final int gl_login_for_update_portrait=0x7f030011;
        public static final int gl_login_from_gapp=0x7f030012;
        public static final int gl_login_from_gapp_portrait=0x7f030013;
        public static final int gl_login_guest_success=0x7f030014;
        public static final int gl_login_guest_success_portrait=0x7f030015;
        public static final int gl_login_guest_update_beforepay=0x7f030016;
        public static final int gl_login_guest_update_beforepay_portrait=0x7f030017;
        public static final int gl_login_input_phone=0x7f030018;
        public static final int gl_login_input_phone_portrait=0x7f030019;
        public static final int gl_login_password=0x7f03001a;
        public static final int gl_login_password_portrait=0x7f03001b;
        public static final int gl_login_register=0x7f03001c;
        public static final int gl_login_register_portrait=0x7f03001d;
        public static final int gl_login_reset_password=0x7f03001e;
        public static final int gl_login_reset_password_portrait=0x7f03001f;
        public static final int gl_login_small_account=0x7f030020;
        public static final int gl_login_small_account_portrait=0x7f030021;
        public static final int gl_login_sub_account_item=0x7f030022;
        public static final int gl_login_type_choose=0x7f030023;
        public static final int gl_login_type_choose_portrait=0x7f030024;
        public static final int gl_login_update_account_input_phone=0x7f030025;
        public static final int gl_login_update_account_input_phone_portrait=0x7f030026;
        public static final int gl_push_activity_layout=0x7f030027;
        public static final int gl_push_layout=0x7f030028;
        public static final int gl_update_success=0x7f030029;
        public static final int gl_update_success_portaint=0x7f03002a;
        public static final int opmovie=0x7f03002b;
        public static final int progress=0x7f03002c;
        public static final int sharesdk_main=0x7f03002d;
        public static final int sharesdk_main_item=0x7f03002e;
        public static final int sharesdk_weibo=0x7f03002f;
        public static final int splash=0x7f030030;
        public static final int youyun_activity_touch_matrix=0x7f030031;
        public static final int youyun_web_view_loading=0x7f030032;
    }
}
