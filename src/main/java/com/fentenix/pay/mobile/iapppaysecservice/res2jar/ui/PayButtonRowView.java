/*
 * Builds a clickable pay tile: a gray RelativeLayout with id pay_btn holding an icon centred at
 * the top, a caption centred beneath it, and an orange badge in the top-right corner. The tile
 * sits inside a horizontal LinearLayout, which is returned unattached. No text, image or click
 * listener is set here. The ids pay_btn_img, pay_btn_text and pay_btn_discount name the views that
 * callers fill in.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public final class PayButtonRowView {

    /**
     * dis2 is used only for the badge's margins and padding.
     */
    public static View createPayButtonRowView(Activity context) {
        //const
        int dis2 = 2;

        //创建按钮组件
        LinearLayout rootLayout = new LinearLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        ///按钮背景
        RelativeLayout buttonLayout = new RelativeLayout(context);
        // The tile is added before its params exist; setLayoutParams below replaces the defaults
        // that addView assigned.
        rootLayout.addView(buttonLayout);
        StringResources.getInstance(context);
        buttonLayout.setId(StringResources.getId("pay_btn"));
        int buttonHeight = DensityUtil.dipToPx(63, context);
        int buttonMargin = DensityUtil.dipToPx(1, context);
        // Full width and a fixed height of 63, with a margin of 1 on every side.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        // The RelativeLayout itself is clickable, so a touch anywhere on the tile counts, not just
        // on its children.
        buttonLayout.setClickable(true);
        buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        buttonLayout.setBackgroundDrawable(ButtonDrawables.grayButton(context));
        buttonLayout.setLayoutParams(buttonParams);
        ///图标
        ImageView icon = new ImageView(context);
        StringResources.getInstance(context);
        icon.setId(StringResources.getId("pay_btn_img"));
        int iconHeight = DensityUtil.dipToPx(36, context);
        int iconMargin = DensityUtil.dipToPx(7, context);
        int iconWidth = DensityUtil.dipToPx(76, context);
        // The icon is 76 wide and 36 high, centred horizontally and 3 below the top; CENTER_INSIDE
        // shrinks a larger image to fit without cropping.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        iconParams.topMargin = DensityUtil.dipToPx(3, context);
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        buttonLayout.addView(icon);
        ///文本
        LinearLayout textLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        StringResources.getInstance(context);
        // The caption column is placed below the icon by its id and spans the tile's width, so the
        // caption's CENTER_HORIZONTAL gravity centres it under the icon.
        textLayoutParams.addRule(RelativeLayout.BELOW, StringResources.getId("pay_btn_img"));
        textLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.addView(textLayout, textLayoutParams);
        //底部显示字体
        TextView textView = new TextView(context);
        StringResources.getInstance(context);
        textView.setId(StringResources.getId("pay_btn_text"));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textParams);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#696969"));
        textLayout.addView(textView);
        //右上角显示折扣等信息
        TextView discountView = new TextView(context);
        StringResources.getInstance(context);
        discountView.setId(StringResources.getId("pay_btn_discount"));
        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int discountPadding = DensityUtil.dipToPx(dis2, context);
        // The badge has a left margin of 7 (the icon margin), top and right margins of 2, and
        // padding of 2 on each side of its text.
        discountParams.setMargins(iconMargin, discountPadding, discountPadding, 0);
        discountView.setPadding(discountPadding, 0, discountPadding, 0);

        discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        discountView.setLayoutParams(discountParams);
        discountView.setTextSize(12);
        // White text on the orange box marks the badge apart from the gray tile.
        discountView.setBackgroundDrawable(BoxDrawables.orangeBox(context));
        discountView.setTextColor(Color.parseColor("#ffffff"));
        buttonLayout.addView(discountView);

        return rootLayout;
    }
}
