/*
 * Builds StateListDrawable button backgrounds that show one drawable when idle and another when
 * the button is pressed or focused. Most factories make an up and a down drawable and hand both to
 * buildStateList, which fixes the order in which states are matched. The drawables come from
 * gradients made here, from BoxDrawables, or from named images loaded through ResourceUtils.
 * orangeFlatButton and sprButton register their states themselves instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public final class ButtonDrawables {

	/**
	 * The images are looked up by name through ResourceUtils, which needs no Context, unlike
	 * sprButton, which loads through StringResources.getInstance(context).
	 */
	public static StateListDrawable payChargeButton() {
		Drawable upState = ResourceUtils
				.getDrawable("pay_charge");
		Drawable downState = ResourceUtils
				.getDrawable("pay_charge_on");
		return buildStateList(upState, downState);
	}

	/**
	 * Both states keep the same 2px gray border; only the gradient colors change when the button
	 * is pressed or focused.
	 */
	public static StateListDrawable lightBlueButton(Context context) {
		int [] colors = {Color.parseColor("#e2eff5"),Color.parseColor("#cbe3f2"),
				Color.parseColor("#b1d1ea")};
		GradientDrawable up = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        up.setShape(GradientDrawable.RECTANGLE);  
        up.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        up.setStroke(2, Color.parseColor("#c7d2d6")); 
		
        int [] colors2 = {Color.parseColor("#c3f1f8"),Color.parseColor("#84b9c1"),
				Color.parseColor("#9cd5dd")};
        GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        down.setShape(GradientDrawable.RECTANGLE);  
        down.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        down.setStroke(2, Color.parseColor("#c7d2d6")); 
		return buildStateList(up, down);
	}
	
	public static StateListDrawable orangeFlatButton() {
		Drawable state = new ColorDrawable(Color.parseColor("#ff9200"));
		// Only focused/pressed states; no default state is set
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused
		}, state);
		listDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled
		}, state);
		listDrawable.addState(new int[] {
				android.R.attr.state_focused
		}, state);
		listDrawable.addState(new int[] {
			android.R.attr.state_pressed
		}, state);
		return listDrawable;
	}
	
	public static StateListDrawable yellowButton(Context context) {
		// The two calls return separate but identically styled boxes, so this button looks the
		// same when idle and when pressed.
		Drawable upState = BoxDrawables.yellowGradientBox(context);
		Drawable downState = BoxDrawables.yellowGradientBox(context);
		return buildStateList(upState, downState);
	}
	
	public static StateListDrawable amberButton(Context context) {
		int [] colors = {Color.parseColor("#fef5e5"),Color.parseColor("#fbdaa2"),
				Color.parseColor("#f8b94f")};
		// The up gradient runs from a pale cream at the top to a deeper amber at the bottom; the
		// down state uses darker, less bright stops.
		GradientDrawable up = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        up.setShape(GradientDrawable.RECTANGLE);  
        up.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        up.setStroke(1, Color.parseColor("#d7b475")); 
		
        int [] colors2 = {Color.parseColor("#f8e4bb"),Color.parseColor("#f0cf8d"),
				Color.parseColor("#e6bd6b")};
        GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        down.setShape(GradientDrawable.RECTANGLE);  
        down.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        down.setStroke(1, Color.parseColor("#d7b475")); 
        
		return buildStateList(up, down);
	}
	
	public static StateListDrawable blueButton(Context context) {
		int [] colors = {Color.parseColor("#B8DAF1"),Color.parseColor("#72B6E3"),
				Color.parseColor("#2B91D5")};
		GradientDrawable up = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        up.setShape(GradientDrawable.RECTANGLE);  
        up.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        up.setStroke(1, Color.parseColor("#2B91D5")); 
		
        int [] colors2 = {Color.parseColor("#AAD3EE"),Color.parseColor("#64AEE0"),
				Color.parseColor("#55A7DD")};
        GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        down.setShape(GradientDrawable.RECTANGLE);  
        down.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        down.setStroke(1, Color.parseColor("#d7b475")); 
        
		// Up and down gradients are both blue, with the pressed stops slightly lighter at the
		// bottom than the idle ones.
		return buildStateList(up, down);
	}
	
	public static StateListDrawable steelBlueButton(Context context) {
		// Like yellowButton, both states get equal copies of one box, so the pressed look does not
		// differ from the idle one.
		Drawable upState = BoxDrawables.blueGradientBox(context);
		Drawable downState = BoxDrawables.blueGradientBox(context);
		return buildStateList(upState, downState);
	}
	
	public static StateListDrawable goldenButton(Context context) {
		int [] colors = {Color.parseColor("#fdd997"),Color.parseColor("#f9c154"),
				Color.parseColor("#f6ad25")};
		GradientDrawable up = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        up.setShape(GradientDrawable.RECTANGLE);  
        up.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        up.setStroke(2, Color.parseColor("#dbbb84")); 
		
        // These pressed stops are the same colors as amberButton's idle gradient, so a pressed
        // golden button turns lighter.
        int [] colors2 = {Color.parseColor("#fef5e5"),Color.parseColor("#fbdaa2"),
				Color.parseColor("#f8b94f")};
        GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        down.setShape(GradientDrawable.RECTANGLE);  
        down.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        down.setStroke(1, Color.parseColor("#d7b475")); 
        
		return buildStateList(up, down);
	}
	
	public static StateListDrawable whiteOrangeButton(Context context) {
		//自定义shape，如果是渐变色，更换用GradientDrawable
		GradientDrawable up = new GradientDrawable();  
        //设置矩形  
        up.setShape(GradientDrawable.RECTANGLE);  
        //设置4个角弧度  
        up.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        //设置边框宽线和颜色  
        up.setStroke(1, Color.parseColor("#d3d3d3"));  
        //设置内部填充颜色  
        up.setColor(Color.parseColor("#ffffff")); 
        
        // When pressed or focused, the flat white fill becomes an orange top-to-bottom gradient,
        // with the same gray border kept.
        int [] colors2 = {Color.parseColor("#ffc800"),Color.parseColor("#ffb300"),
				Color.parseColor("#ff9d00")};
        GradientDrawable down = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        down.setShape(GradientDrawable.RECTANGLE);  
        down.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        down.setStroke(1, Color.parseColor("#d3d3d3")); 
		return buildStateList(up, down);
	}
	
	public static StateListDrawable grayButton(Context context) {
		int [] colors = {Color.parseColor("#fbfbfb"),Color.parseColor("#eaeaea"),
				Color.parseColor("#d9d9d9")};
		// The pressed gradient below starts at #d9d9d9, the color this idle gradient ends with, so
		// the pressed button is drawn darker throughout.
		GradientDrawable upState = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		upState.setShape(GradientDrawable.RECTANGLE);  
		upState.setCornerRadius(NetworkUtils.dpToPx(context,5));  
		upState.setStroke(1, Color.parseColor("#b2b1b1")); 
		
		int [] colors2 = {Color.parseColor("#d9d9d9"),Color.parseColor("#d1cfcf"),
				Color.parseColor("#c7c7c7")};
        GradientDrawable downState = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors2);
        downState.setShape(GradientDrawable.RECTANGLE);  
        downState.setCornerRadius(NetworkUtils.dpToPx(context,5));  
        downState.setStroke(1, Color.parseColor("#b2b1b1"));
        
		return buildStateList(upState, downState);
	}
	
	/**
	 * A StateListDrawable shows the drawable of the first added set that the view's state matches,
	 * so the order here matters. The four pressed or focused sets come first and map to downState.
	 * After them come state_enabled and then the empty set, which matches any state, both mapping
	 * to upState. For example, a pressed, enabled button matches the second set and shows
	 * downState. An idle enabled button skips the first four and matches state_enabled; a disabled
	 * one falls through to the empty set. If the empty set came first, every state would show
	 * upState.
	 */
	public static StateListDrawable buildStateList(
			Drawable upState, Drawable downState) {
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused
		}, downState);
		listDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled
		}, downState);
		listDrawable.addState(new int[] {
				android.R.attr.state_focused
		}, downState);
		listDrawable.addState(new int[] {
			android.R.attr.state_pressed
		}, downState);
		listDrawable.addState(new int[] { android.R.attr.state_enabled }, upState);
		listDrawable.addState(new int[] {}, upState);
		return listDrawable;
	}

	public static StateListDrawable sprButton(Context context) {
		StateListDrawable listDrawable = new StateListDrawable();
		// The pressed and focused drawables are fetched separately under the same name
		// "pay_spr_on", so both states share one image. The order of addState calls follows
		// buildStateList.
		Drawable upState = StringResources.getInstance(context).getDrawable("pay_spr");
		Drawable clickState =StringResources.getInstance(context).getDrawable("pay_spr_on");
		Drawable focusState = StringResources.getInstance(context).getDrawable("pay_spr_on");
		listDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused
		}, focusState);
		listDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled
		}, clickState);
		listDrawable.addState(new int[] {
				android.R.attr.state_focused
		}, focusState);
		listDrawable.addState(new int[] {
				android.R.attr.state_pressed
		}, clickState);
		listDrawable.addState(new int[] { android.R.attr.state_enabled }, upState);
		listDrawable.addState(new int[] {}, upState);
		return listDrawable;
	}
	
}
