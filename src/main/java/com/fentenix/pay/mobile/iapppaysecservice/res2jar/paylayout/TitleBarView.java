/*
 * Builds a 40-high title bar: a horizontal LinearLayout with a blue gradient background, a logo
 * image, a title text view and a thin line. It is returned unattached for the caller to place.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

// 标题栏布局
public final class TitleBarView {

   public static View createTitleBar(Activity context) {
      // 标题栏
      int j = 0;
      // j and k are reused: k first holds the bar height and later the image height, while j holds
      // the line thickness.
      int k = 0;
      LinearLayout titlebarLayout = new LinearLayout(context);
      k = DensityUtil.dipToPx(40, context);
      titlebarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, k));
      StringResources.getInstance(context);
      titlebarLayout.setId(StringResources.getId("titlebar"));

      int[] colors = new int[]{Color.parseColor("#15b3f9"),Color.parseColor("#149bd7"),Color.parseColor("#108fc8")};
      GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      float roundLen = NetworkUtils.toPixels(context, 3);
      // Radii come in x/y pairs clockwise from top-left, so only the two top corners are rounded
      // by the converted 3 and the bottom corners stay square.
      gradientDrawable.setCornerRadii(new float[] { roundLen, roundLen, roundLen,roundLen, 0, 0, 0, 0});
      // The 1-pixel stroke uses the same colour as the line added at the end.
      gradientDrawable.setStroke(1, Color.parseColor("#0c9efe"));
      titlebarLayout.setBackgroundDrawable(gradientDrawable);

      // 标题栏的各个控件
      ImageView selrovanIV = new ImageView(context);
      // The image gets the fixed id 1 rather than a StringResources id.
      selrovanIV.setId(1);
      k = DensityUtil.dipToPx(34, context);
      int margin = DensityUtil.dipToPx(115, context);

      // The image is 115 wide and 34 high; the variable named margin holds the width.
      LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(margin, k);
      pa.leftMargin = DensityUtil.dipToPx(10, context);
      pa.gravity = Gravity.CENTER_VERTICAL;
      selrovanIV.setLayoutParams(pa);
      selrovanIV.setBackgroundDrawable(StringResources.getInstance(context).getDrawable("selrovan"));
      titlebarLayout.addView(selrovanIV);

      TextView titletxt = new TextView(context);
      StringResources.getInstance(context);
      titletxt.setId(StringResources.getId("t_title"));
      LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp1.leftMargin = DensityUtil.dipToPx(5, context);
      // The title sits at the bottom of the row, raised by a bottom margin of 2, and gets no text
      // here.
      lp1.gravity = Gravity.BOTTOM;
      lp1.bottomMargin = DensityUtil.dipToPx(2, context);
      titletxt.setLayoutParams(lp1);
      titletxt.setTextSize(18);
      titletxt.setTextColor(Color.parseColor("#ffffff"));

      titlebarLayout.addView(titletxt);

      //分割线
      View gap = new View(context);
      j = DensityUtil.dipToPx(1, context);
      LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, j);
      gap.setLayoutParams(lp3);
      // lp3 is changed after setLayoutParams and still takes effect, because the view keeps this
      // same params object and is measured later; the line gets side margins of 1.
      lp3.leftMargin = j;
      lp3.rightMargin = j;
      gap.setBackgroundColor(Color.parseColor("#0c9efe"));
      titlebarLayout.addView(gap);
      return titlebarLayout;
   }
}
