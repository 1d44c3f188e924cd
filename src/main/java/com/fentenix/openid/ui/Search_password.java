/*
 * Builds the password-reset screen in code and returns its root view. getView nests a white
 * full-screen FrameLayout holding a vertical column. The column holds the title bar from
 * Bind_titlebar.getView and a ScrollView. Inside the scroll sit two card panels in order: one for
 * an account bound to the phone's number (SMS code row, new-password row with a clear icon, submit
 * button) and one for an unbound user (header and a contact row). Both panels are always added,
 * and nothing here toggles visibility or sets listeners, so that work falls to code that looks the
 * views up by the fixed ids below.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Has only static members, and getView builds a brand-new tree on each call, so every call returns
 * fresh views that carry the same ids.
 */
public	class Search_password 
{

		
		// static ids
		public	static	final	int		ID_TITLE_BAR				= 1905;
		
		/**
		 * Fixed view ids, applied with setId below, so findViewById on the returned tree can reach
		 * individual views; each must stay distinct from every other id in the same hierarchy,
		 * including the title bar's, or a lookup may return the wrong view.
		 */
		public	static	final	int		ID_PWD_EDIT					= 1906; 
		public	static	final	int		ID_CLEAN_BTN				= 1908;
		public	static	final	int     ID_PWD_BTN					= 1907;
		public	static	final	int		ID_OTHER_MSG_LAYOUT			= 1909;
		public	static	final	int		ID_BIND_OTHER_LAYOUT		= 1910;
		public	static	final	int     ID_CONTACT_PHONE			= 1911;
		public	static	final	int     ID_ARROW_IMAGE				= 1912;
		public	static	final	int 	ID_HASBIND_LAYOUT			= 1913;

		public	static	final	int		ID_REST_LAYOUT				= 1920;
		public	static	final	int		ID_REST_TXT					= 1921;
		public	static	final	int		ID_VCODE_EDIT				= 1922;
		public	static	final	int     ID_VCODE_BTN				= 1923;
		public	static	final	int     ID_BIND_TEXT				= 1924;
		public	static	final	int     ID_NO_BIND_LAYOUT			= 1925;
		public	static	final	int     ID_CONTACT_LAYOUT			= 1926;
		public	static	final	int     ID_NO_BINT_TITLE			= 1927;
	
		/**
		 * The activity is the Context for every view and for each DensityUtil conversion, so all
		 * sizes are device pixels computed from the dp figures given; the returned root carries
		 * plain ViewGroup.LayoutParams filling its parent in both directions.
		 */
		public static View getView(Activity act){
          DensityUtil.dpToPx(60, act);
          // Sizes reused below, in dp figures: margin4 (10) is the usual card and field inset,
          // margin5 (15) the label inset, height (40) the height of headers, fields and buttons,
          // and margin8 (70) the left text padding that clears each overlaid label.
          int margin4 = DensityUtil.dpToPx(10, act);
          int margin5 = DensityUtil.dpToPx(15, act);
          DensityUtil.dpToPx(280, act);
          int width = DensityUtil.dpToPx(280, act);
          int margin6 = DensityUtil.dpToPx(30, act);
          int margin7 = DensityUtil.dpToPx(20, act);
          DensityUtil.dpToPx(50, act);
          int margin8 = DensityUtil.dpToPx(70, act);
          DensityUtil.dpToPx(92, act);
          DensityUtil.dpToPx(38, act);
          int height = DensityUtil.dpToPx(40, act);
          DensityUtil.dpToPx(7, act);
          DensityUtil.dpToPx(3, act);
          int margin2 = DensityUtil.dpToPx(5, act);
          int btnWidth = DensityUtil.dpToPx(88, act);
			// upper
			FrameLayout layout = new FrameLayout(act);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			layout.setBackgroundColor(0xffffffff);
			// inner linearLayout
			LinearLayout linearLayout = new LinearLayout(act);
			layout.addView(linearLayout);
			linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// With MATCH_PARENT width, this minimum only matters when the parent is narrower than
			// 280, in which case the column still measures at least that wide.
			linearLayout.setMinimumWidth(width);

			//-------------------------------------------------------------------------------------
			// title bar
			FrameLayout titlebar = new FrameLayout(act);
			titlebar.setId(ID_TITLE_BAR);
			linearLayout.addView(titlebar);
			titlebar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The title bar's content comes from Bind_titlebar.getView, so its views share this
			// tree with the ids declared above.
			titlebar.addView(Bind_titlebar.getView(act));
			
			// 滚动视图
			ScrollView sc = new ScrollView(act);
			linearLayout.addView(sc);
			sc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			sc.setScrollBarStyle(LinearLayout.SCROLLBARS_INSIDE_INSET);
			
			// ScrollView accepts a single direct child, so both panels are stacked inside lin
			// rather than added to sc.
			LinearLayout lin = new LinearLayout(act);
			sc.addView(lin);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
//=========================================================================================
//已有绑定账户   模板

			LinearLayout hasbindlayout = new LinearLayout(act);
			// Only the bound panel gets an id; the unbound panel below has none and is reached
			// through its children's ids or through lin.
			hasbindlayout.setId(ID_HASBIND_LAYOUT);
			LinearLayout.LayoutParams hasParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			hasbindlayout.setOrientation(LinearLayout.VERTICAL);
			
			hasParam.setMargins(margin4, margin4, margin2, 0);//左上右下
			hasbindlayout.setLayoutParams(hasParam);
			hasbindlayout.setBackgroundDrawable(BoxDrawables.whiteGradientBox(act));  
			lin.addView(hasbindlayout);

			RelativeLayout relativeLayout1 = new RelativeLayout(act);

			relativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					height));

			relativeLayout1.setBackgroundDrawable(BoxDrawables.grayGradientBox(act));  
			hasbindlayout.addView(relativeLayout1);
			TextView bindtext = new TextView(act);
			bindtext.setId(ID_BIND_TEXT);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			bindtext.setLayoutParams(param);
			// Header for the bound case, meaning the account bound to this phone's number; all
			// labels here are hard-coded Chinese strings.
			bindtext.setText("已绑定本机手机号码账户");
			bindtext.setTextSize(18);
			bindtext.setTextColor(Color.parseColor("#555555"));

			relativeLayout1.addView(bindtext);
			
			
			RelativeLayout relativeLayout2 = new RelativeLayout(act);

			relativeLayout2
					.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			hasbindlayout.addView(relativeLayout2);
			
			EditText VcodeEditText = new EditText(act);
			VcodeEditText.setId(ID_VCODE_EDIT);
			RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);  
			param3.setMargins(margin4, margin6, margin4, 0);//左上右下
			param3.addRule(15, -1);
			VcodeEditText.setLayoutParams(param3);
			VcodeEditText.setHint("请输入6位短信验证码");  
			VcodeEditText.setTextSize(14);
			// Left padding keeps typed text clear of the label drawn over the field. The label
			// starts at margin5 (15) from the row edge, while text starts at margin4 + margin8 =
			// 80, leaving about 65 for the label at 16sp.
			VcodeEditText.setPadding(margin8, 0, 0, 0);
			VcodeEditText.setSingleLine();
			Drawable editBackground = BoxDrawables.lightGradientBox(act);

			VcodeEditText.setBackgroundDrawable(editBackground);
			relativeLayout2.addView(VcodeEditText);

			// Added after the field so RelativeLayout draws it on top; added first, it would sit
			// under the field's background.
			TextView textVcode = new TextView(act);
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param2.addRule(9, -1);
			param2.addRule(15, -1);
			param2.setMargins(margin5, 0, 0, 0);
			textVcode.setLayoutParams(param2);
			textVcode.setText("验证码:");
			textVcode.setTextSize(16);
			textVcode.setTextColor(Color.parseColor("#444444"));
			relativeLayout2.addView(textVcode);

			Button VcodeBtn = new Button(act);
			VcodeBtn.setId(ID_VCODE_BTN);
			RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, height);
			param4.addRule(11, -1);
			param4.addRule(13, -1);
			VcodeBtn.setLayoutParams(param4);
			VcodeBtn.setBackgroundDrawable(ButtonDrawables.blueButton(act)); 
			// As an ARGB int, -1 is 0xFFFFFFFF, so the text is opaque white on the blue button.
			VcodeBtn.setTextColor(-1);
			VcodeBtn.setText("获取验证码");
			VcodeBtn.setTextSize(12);
			// setWidth fixes the button at btnWidth (88), overriding the WRAP_CONTENT width in
			// param4; its height matches the field's height.
			VcodeBtn.setWidth(btnWidth);
			relativeLayout2.addView(VcodeBtn);
			
			RelativeLayout relativeLayout3 = new RelativeLayout(act);
			// The id covers the whole new-password row, with its field, label and clear icon, so
			// it can be handled as one unit.
			relativeLayout3.setId(ID_REST_LAYOUT);

			relativeLayout3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			hasbindlayout.addView(relativeLayout3);

			EditText pwdEditText = new EditText(act);
			pwdEditText.setId(ID_PWD_EDIT);
			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			param5.setMargins(margin4, 0, margin4, 0);
			param5.addRule(15, -1);
			pwdEditText.setLayoutParams(param5);
			// The 2 to 32 length is only a hint; no length filter or input type is set here, so
			// any check must happen where the text is read.
			pwdEditText.setHint("2-32位字符");
			pwdEditText.setTextSize(14);
			pwdEditText.setPadding(margin8, 0, 0, 0);
			pwdEditText.setSingleLine();
			pwdEditText.setBackgroundDrawable(BoxDrawables.lightGradientBox(act));
			relativeLayout3.addView(pwdEditText);

			TextView textpwdtext = new TextView(act);
			// Same overlay pattern as the code row: the label is inset margin5 inside the field,
			// which pads its text by margin8.
			textpwdtext.setId(ID_REST_TXT);
			RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param6.addRule(9, -1);
			param6.addRule(15, -1);
			param6.setMargins(margin5, 0, 0, 0);
			textpwdtext.setLayoutParams(param6);
			textpwdtext.setText("新密码:");
			textpwdtext.setTextSize(16);
			textpwdtext.setTextColor(Color.parseColor("#444444"));
			relativeLayout3.addView(textpwdtext);

			ImageView clearImageview = new ImageView(act);
			clearImageview.setId(ID_CLEAN_BTN);
			RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(
					margin7, margin7);
			param7.addRule(11, -1);
			param7.addRule(13, -1);
			param7.setMargins(0, 0, margin5, 0);
			clearImageview.setLayoutParams(param7);
			// The icon is fetched by name through StringResources, so renaming the drawable asset
			// breaks this lookup.
			clearImageview.setBackgroundDrawable(StringResources.from(act).getDrawable("openid_clean"));
			relativeLayout3.addView(clearImageview);

			Button setPwdButton = new Button(act);
			setPwdButton.setId(ID_PWD_BTN);
			LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			// The bottom margin of margin5 closes the bound card below its last control.
			param8.setMargins(margin4, margin4, margin4, margin5);  
			setPwdButton.setLayoutParams(param8);
			setPwdButton.setBackgroundDrawable(ButtonDrawables.amberButton(act));
			setPwdButton.setText("设置新密码");  
			// Amber text on the amber-styled button background; the "#F89E19" string is parsed
			// into an ARGB color int.
			setPwdButton.setTextColor(Color.parseColor("#F89E19"));
			setPwdButton.setTextSize(18);
			hasbindlayout.addView(setPwdButton);
	
//=========================================================================================
//未绑定账户
			
			LinearLayout nullbindlayout = new LinearLayout(act);
			LinearLayout.LayoutParams nullParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nullbindlayout.setOrientation(LinearLayout.VERTICAL);
			
			// The bottom margin of height (40) leaves space below the last card inside the scroll,
			// so it does not end flush with the scroll's bottom.
			nullParam.setMargins(margin4, margin4, margin2, height); 
			nullbindlayout.setLayoutParams(nullParam);
			nullbindlayout.setBackgroundDrawable(BoxDrawables.whiteGradientBox(act));  
			lin.addView(nullbindlayout);

			RelativeLayout relativeLayout4 = new RelativeLayout(act);
			relativeLayout4.setId(ID_NO_BIND_LAYOUT);

			LinearLayout.LayoutParams noTitleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					height);
			// The bottom margin separates this header from the contact row below it.
			noTitleParam.setMargins(0, 0, 0, margin4);
			relativeLayout4.setLayoutParams(noTitleParam);

			relativeLayout4.setBackgroundDrawable(BoxDrawables.grayGradientBox(act));  
			nullbindlayout.addView(relativeLayout4);
			TextView notext = new TextView(act);
			notext.setId(ID_NO_BINT_TITLE);
			RelativeLayout.LayoutParams notextparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			notextparam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			notext.setLayoutParams(notextparam);
			// Header for users whose account is not bound to a phone number.
			notext.setText("未绑定手机号码账户用户");
			notext.setTextSize(18);
			notext.setTextColor(Color.parseColor("#555555"));

			relativeLayout4.addView(notext);
			
			
			LinearLayout nolayout2 = new LinearLayout(act);
			nolayout2.setId(ID_CONTACT_LAYOUT);
			// Horizontal row: the contact label sits on the left and the phone-number text follows
			// it on the same line.
			nolayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(margin4, 0, 0, margin4);
			nolayout2.setLayoutParams(params2);
			nullbindlayout.addView(nolayout2);
			TextView othermsg = new TextView(act);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params3.setMargins(margin4, 0, 0, 0);
			othermsg.setLayoutParams(params3);
			othermsg.setText("请联系客服：");
			othermsg.setTextSize(15);
			othermsg.setTextColor(Color.BLACK);
			nolayout2.addView(othermsg);
			
			TextView clickMsg = new TextView(act);
			// The id lets code holding the tree find and update the contact number view.
			clickMsg.setId(ID_CONTACT_PHONE);
			LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			clickMsg.setLayoutParams(clickParams);
			clickMsg.setText("01055500100");
			clickMsg.setTextColor(Color.parseColor("#64AEE0"));
			clickMsg.setAutoLinkMask(Linkify.PHONE_NUMBERS); 
			nolayout2.addView(clickMsg);	
			
//=========================================================================================
			
			return layout;
		}
}
