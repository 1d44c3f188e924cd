package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

/**
 * 代码构建界面所用的 view id。StringResources.getId(名字) 返回同名常量的值，
 * 其余名字由 StringResources 在 ID_BASE + 0x1000 之后分配。
 */
public final class Id_List {

	public static final int ID_BASE = 0x7e000000;

	public static final int account = 0x7e000001;
	public static final int account_btn = 0x7e000002;
	public static final int account_label = 0x7e000003;
	public static final int account_ly = 0x7e000004;
	public static final int balance = 0x7e000005;
	public static final int balance_ly = 0x7e000006;
	public static final int card_deno = 0x7e000007;
	public static final int card_num = 0x7e000008;
	public static final int card_pwd = 0x7e000009;
	public static final int card_type = 0x7e00000a;
	public static final int cheap = 0x7e00000b;
	public static final int common_titlebar = 0x7e00000c;
	public static final int cp_help_url = 0x7e00000d;
	public static final int cp_ly = 0x7e00000e;
	public static final int cp_phone = 0x7e00000f;
	public static final int cp_phone_label = 0x7e000010;
	public static final int cp_tip = 0x7e000011;
	public static final int fast_pay_ly = 0x7e000012;
	public static final int fee_ly = 0x7e000013;
	public static final int first_pay_tip = 0x7e000014;
	public static final int gamecard_card_deno = 0x7e000015;
	public static final int gamecard_charge_amount = 0x7e000016;
	public static final int gamecard_pay_amount = 0x7e000017;
	public static final int lcp_arrow = 0x7e000018;
	public static final int lfirst_pay_btn_ly = 0x7e000019;
	public static final int lmain_arrow = 0x7e00001a;
	public static final int lmain_box = 0x7e00001b;
	public static final int lmain_chargepoint_ly = 0x7e00001c;
	public static final int lmain_content_ly = 0x7e00001d;
	public static final int lmain_cp_ly = 0x7e00001e;
	public static final int lmain_cpphone_ly = 0x7e00001f;
	public static final int lmain_cpqq_ly = 0x7e000020;
	public static final int lmain_fee_ly = 0x7e000021;
	public static final int lmoney_ly = 0x7e000022;
	public static final int lpay_aibeibi_ly = 0x7e000023;
	public static final int lpay_fee_text = 0x7e000024;
	public static final int ltv_aibeibi = 0x7e000025;
	public static final int ltv_content = 0x7e000026;
	public static final int ltv_content_text = 0x7e000027;
	public static final int ltv_cpname = 0x7e000028;
	public static final int ltv_cpname_text = 0x7e000029;
	public static final int ltv_cpphone = 0x7e00002a;
	public static final int ltv_cpphone_text = 0x7e00002b;
	public static final int ltv_cpqq = 0x7e00002c;
	public static final int ltv_cpqq_text = 0x7e00002d;
	public static final int ltv_fee = 0x7e00002e;
	public static final int ltv_pay_name = 0x7e00002f;
	public static final int ltv_pay_name_text = 0x7e000030;
	public static final int ltv_price = 0x7e000031;
	public static final int ltv_unit_name = 0x7e000032;
	public static final int main_title_ly = 0x7e000033;
	public static final int more_pay = 0x7e000034;
	public static final int pay_account_ly = 0x7e000035;
	public static final int pay_btn = 0x7e000036;
	public static final int pay_charge_tip = 0x7e000037;
	public static final int pay_logo = 0x7e000038;
	public static final int pay_tip = 0x7e000039;
	public static final int scroll = 0x7e00003a;
	public static final int t_title = 0x7e00003b;
	public static final int titlebar = 0x7e00003c;
	public static final int titlebar1 = 0x7e00003d;
	public static final int total_layout = 0x7e00003e;
	public static final int tv_pname = 0x7e00003f;
	public static final int warn = 0x7e000040;
}
