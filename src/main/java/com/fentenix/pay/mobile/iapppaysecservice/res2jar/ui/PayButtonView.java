/*
 * Builds the side-by-side variant of the pay tile. A gray clickable RelativeLayout with id pay_btn
 * holds a 38-wide icon at the left, centred vertically. To the icon's right is a vertical column
 * with two 12-size lines, pay_btn_text and a single-line account line, and an orange badge sits at
 * the top right. The wrapper LinearLayout is returned unattached, with no text, image or listener
 * set.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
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

public final class PayButtonView {

    public static View createPayButtonView(Activity context) {
        //const
        int dis2 = 2;
        // dis2 sizes the badge margin and padding; dis5 sets the side margins of both text lines.
        int dis5 = 5;

        //创建按钮组件
        LinearLayout rootLayout = new LinearLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);
        ///按钮背景
        RelativeLayout buttonLayout;
        buttonLayout = new RelativeLayout(context);
        StringResources.getInstance(context);
        buttonLayout.setId(StringResources.getId("pay_btn"));
        int buttonHeight = DensityUtil.dipToPx(63, context);
        int buttonMargin = DensityUtil.dipToPx(1, context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        buttonLayout.setClickable(true);
        buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        buttonLayout.setBackgroundDrawable(ButtonDrawables.grayButton(context));
        buttonLayout.setLayoutParams(buttonParams);
        // Here the params are set before addView, so the tile is added with its final params.
        rootLayout.addView(buttonLayout);
        ///图标
        ImageView icon = new ImageView(context);
        StringResources.getInstance(context);
        icon.setId(StringResources.getId("pay_btn_img"));
        int iconHeight = DensityUtil.dipToPx(36, context);
        int iconMargin = DensityUtil.dipToPx(7, context);
        int iconWidth = DensityUtil.dipToPx(38, context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        // 15 and 9 are RelativeLayout.CENTER_VERTICAL and ALIGN_PARENT_LEFT, and -1 is TRUE: the
        // icon sits at the left edge, centred vertically.
        iconParams.addRule(15, -1);
        iconParams.addRule(9, -1);
        iconParams.topMargin = DensityUtil.dipToPx(3, context);
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // setMargins runs after topMargin was set to 3, so the top margin resets to 0 and only the
        // left margin of 7 remains.
        iconParams.setMargins(iconMargin, 0, 0, 0);
        buttonLayout.addView(icon);
        ///文本
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is added with default params; setLayoutParams below swaps in the relative
        // rules.
        buttonLayout.addView(textLayout);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        StringResources.getInstance(context);
        // RIGHT_OF the icon plus CENTER_VERTICAL places the column beside the icon at mid height,
        // stretching to the tile's right edge.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, StringResources.getId("pay_btn_img"));
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        textLayoutParams.topMargin = 0;
        textLayout.setLayoutParams(textLayoutParams);
        StringResources.getInstance(context);
        textLayout.setId(StringResources.getId("pay_text_ly"));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int textMargin = DensityUtil.dipToPx(dis5, context);
        // Both text lines share side margins of 5 and a top margin of 0 so they stack tightly
        // inside the 63-high tile.
        textParams.setMargins(textMargin, 0, textMargin, 0);
        textParams.topMargin = 0;
        TextView textView = new TextView(context);
        StringResources.getInstance(context);
        textView.setId(StringResources.getId("pay_btn_text"));
        textView.setGravity(Gravity.TOP);
        textView.setLayoutParams(textParams);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        textLayout.addView(textView);
        textView = new TextView(context);
        StringResources.getInstance(context);
        textView.setId(StringResources.getId("account"));
        textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single line with an end ellipsis keeps a long account value from wrapping inside the
        // tile's fixed height.
        textView.setSingleLine(true);
        textParams.setMargins(textMargin, 0, textMargin, 0);
        textView.setGravity(Gravity.TOP);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textParams.topMargin = 0;
        textView.setLayoutParams(textParams);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        textLayout.addView(textView);
        //优惠等信息
        TextView discountView = new TextView(context);
        StringResources.getInstance(context);
        discountView.setId(StringResources.getId("pay_btn_discount"));
        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int discountPadding = DensityUtil.dipToPx(dis2, context);
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // The top margin is 0 here, not 2 as in the row variant, so the badge touches the tile's
        // top edge; the left margin is 7 and the right margin is 2.
        discountParams.setMargins(iconMargin, 0, discountPadding, 0);
        discountView.setPadding(discountPadding, 0, discountPadding, 0);
        discountView.setLayoutParams(discountParams);
        discountView.setTextSize(12);
        discountView.setBackgroundDrawable(BoxDrawables.orangeBox(context));
        discountView.setTextColor(Color.parseColor("#ffffff"));
        buttonLayout.addView(discountView);

        return rootLayout;
    }
}
