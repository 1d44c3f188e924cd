/*
 * Builds one user-list row: a hidden selection star, the user name and a delete icon, laid out
 * left to right in a horizontal LinearLayout. Its three ids let code holding the row fill the
 * name, show the star and catch taps on the delete icon.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/*
 * list item 模板
 */
public class User_list_item 
{

	/**
	 * 用户名 
	 */
	public	static	final	int		ID_NAME			=  0x9900;
	
	/**
	 * 删除 
	 */
	public	static	final  int	 	ID_DELETE		=  0x9911;
	
	/**
	 * 选中图片  
	 * */
	public static final int ID_IMAGE_SELECT = 0x9922; 

	/**
	 * Returns a new row on each call; sizes are dp figures converted for this activity.
	 */
	public static	View	getView	(Activity	act)
	{
		int margin_6 = DensityUtil.dpToPx(5, act);
		
		int heigth_25 = DensityUtil.dpToPx(20, act);
		LinearLayout lin = new LinearLayout(act);

		// 方向为水平
		lin.setOrientation(LinearLayout.HORIZONTAL);
		
		// 选中图标
		 ImageView imgV = new ImageView(act);
		 imgV.setId(ID_IMAGE_SELECT);
		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 imgV.setLayoutParams(params2);
		 // GONE rather than INVISIBLE, so the star takes no space; making it visible shifts the
		 // name and delete icon right by the star's width.
		 imgV.setVisibility(View.GONE); // 默认隐藏
		 imgV.setBackgroundResource(android.R.drawable.star_on);
		 lin.addView(imgV);
		
		// text
		TextView txt = new TextView(act);
		// A fixed name width of 234 keeps the delete icon at the same offset whatever the name's
		// length; longer names wrap inside it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(234, act), -2);
		params.setMargins(margin_6, margin_6, 0, margin_6);//左上右下
		txt.setLayoutParams(params);
		txt.setId(ID_NAME);
		txt.setTextColor(0xff000000);
		txt.setPadding(margin_6, 0, 0, 0);
		lin.addView(txt);
		
	
		
		// image
		 ImageView img = new ImageView(act);
		 img.setId(ID_DELETE);

		 // Reassigning params2 creates a new object; the star keeps the params it was given
		 // earlier.
		 params2 = new LinearLayout.LayoutParams(heigth_25, heigth_25);
		 params2.setMargins(0, margin_6, 0, margin_6);
		 params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		 img.setLayoutParams(params2);
		 // The delete drawable is fetched by its name through StringResources.
		 img.setBackgroundDrawable(StringResources.from(act).getDrawable("pay_clear"));
		 lin.addView(img);
		 
		
		return lin;
	}
}
