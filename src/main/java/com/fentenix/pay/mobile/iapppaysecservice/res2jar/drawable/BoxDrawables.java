/*
 * Factory methods that each build a new rectangular GradientDrawable for use as a background. Each
 * is either a flat fill or a three-stop gradient running from top to bottom, with an optional
 * border and rounded corners. The methods that take a Context convert their corner radii from dp
 * to pixels through NetworkUtils.dpToPx; the methods without one set no radius. The two methods at
 * the end return other factories' boxes under names for their roles. Every call creates a fresh
 * object, so changing one returned drawable does not alter another view's background.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

public final class BoxDrawables {

    public static Drawable whiteBox() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#ffffff"));
        // Stroke widths here and below are raw pixels and are not converted like the radii. A 1px
        // border therefore stays one pixel wide on any screen density.
        drawable.setStroke(1, Color.parseColor("#b0b0b0"));
        return drawable;
    }
    
    public static Drawable yellowGradientBox(Context context) {
        // The three colors are spaced evenly: the first is drawn at the top edge, the second at
        // the middle and the third at the bottom.
        int [] colors = {Color.parseColor("#FFFFFF"),Color.parseColor("#F4E7B5"),Color.parseColor("#EBD47A")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5));
        drawable.setStroke(2, Color.parseColor("#DFBD31"));
        return drawable;
    }
	
	public static Drawable lightBox() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.parseColor("#ffffff"));
		drawable.setStroke(1, Color.parseColor("#cacaca"));
		return drawable;
	}

	/**
	 * This box has no stroke, so it is drawn with no border, only the gray gradient.
	 */
	public static Drawable roundedTopGrayBox(Context context) {
	    int [] colors = {Color.parseColor("#e6e5e5"),Color.parseColor("#f4f4f4"),Color.parseColor("#f8f8f8")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
	    drawable.setShape(GradientDrawable.RECTANGLE);
        float r = NetworkUtils.dpToPx(context, 7);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the top two corners are rounded; for example, r = 14 gives
        // {14,14,14,14,0,0,0,0}.
        float [] radiusArr = {r,r,r,r,0,0,0,0};
        drawable.setCornerRadii(radiusArr);
		return drawable;
	}
	
	public static Drawable transparentBox() {
	    GradientDrawable drawable = new GradientDrawable();  
	    drawable.setShape(GradientDrawable.RECTANGLE);
	    // parseColor reads an eight-digit string as AARRGGBB, so an alpha of 00 makes the fill
	    // fully transparent.
	    drawable.setColor(Color.parseColor("#00000000"));
	    return drawable;
	}
	
	public static Drawable orangeBox(Context context) {
	    GradientDrawable drawable = new GradientDrawable();  
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context, 5));
        drawable.setColor(Color.parseColor("#f29a05"));
        drawable.setStroke(1, Color.parseColor("#e7a91a"));
        return drawable;
	}
	
    public static Drawable blueFrame(Context context){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context, 3));
        drawable.setColor(Color.parseColor("#f8f8f8"));
        // The 4px stroke is much heavier than the 1px borders used elsewhere, which makes this box
        // read as a frame around its light fill.
        drawable.setStroke(4, Color.parseColor("#2b9ae2"));
        return drawable;
    }
	
    public static Drawable blueGradientBox(Context context) {
        int [] colors = {Color.parseColor("#edf7fb"),Color.parseColor("#b3d2e7"),Color.parseColor("#acc8db")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5));
        drawable.setStroke(1, Color.parseColor("#3d627b"));
        return drawable;
    }
    
    public static Drawable grayGradientBox(Context context) {
        int [] colors = {Color.parseColor("#F7F7F7"),Color.parseColor("#E6E6E6"),Color.parseColor("#DDDDDD")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5));
        drawable.setStroke(1, Color.parseColor("#DDDDDD"));
        return drawable;
    }
	
    public static Drawable whiteGradientBox(Context context) {
        // All three stops are the same white, so this draws like a flat fill even though it is
        // built as a gradient.
        int [] colors = {Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5));
        drawable.setStroke(1, Color.parseColor("#D5D5D5"));
        return drawable;
    }
    
    public static Drawable lightGradientBox(Context context) {
        // The middle stop is pure white between two slightly gray ends, which gives a faint
        // lighter band through the center.
        int [] colors = {Color.parseColor("#fbfbfb"),Color.parseColor("#FFFFFF"),Color.parseColor("#fbfbfb")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5));
        drawable.setStroke(1, Color.parseColor("#b2b1b1"));
        return drawable;
    }
	
	public static Drawable whiteRoundedBox(Context context) {
        GradientDrawable drawable = new GradientDrawable();  
        drawable.setShape(GradientDrawable.RECTANGLE);  
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5)); 
        drawable.setColor(Color.parseColor("#ffffff")); 
        drawable.setStroke(1, Color.parseColor("#b0b0b0"));
        return drawable;
    }
	
    public static Drawable grayFillBox(Context context) {
        GradientDrawable drawable = new GradientDrawable();  
        drawable.setShape(GradientDrawable.RECTANGLE);  
        drawable.setCornerRadius(NetworkUtils.dpToPx(context,5)); 
        drawable.setColor(Color.parseColor("#f8f8f8")); 
        return drawable;
    }
    
    /** 选中的选项卡底（未选中的不设底） */
    public static Drawable getSelectedTabBackground(Context context) {
        // Each call builds a new roundedTopGrayBox, so only the top corners of the selected tab
        // are rounded.
        return roundedTopGrayBox(context);
    }

    /** 未选中的面额格底 */
    public static Drawable normalBox() {
        // Returns a new lightBox each call: square corners, white fill and a 1px light gray
        // border.
        return lightBox();
    }
}
