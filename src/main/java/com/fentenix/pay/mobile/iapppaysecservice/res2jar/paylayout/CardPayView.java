/*
 * Builds in code the card payment screen. A RelativeLayout root holds a vertical scroll area
 * sitting above a pay button pinned to the bottom. Inside the scroll area, one column stacks a tip
 * and denomination header, an auto-fit denomination grid, a rounded white box with two card input
 * rows split by a divider, and a warning line. Views get their ids by name through
 * StringResources.getId, and the relative rules point at views by those same names, so renaming an
 * id means changing every use. No adapter or listener is set here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

// 新卡充值、神州付
public final class CardPayView {

   /**
    * Returns the root unattached; the activity is used only to construct views, look up resources
    * and size things through DensityUtil.dipToPx.
    */
   public static View createCardPayView(Activity act) {

      int margin;
      RelativeLayout.LayoutParams relativeParams;
      int smallMargin;

      RelativeLayout rootLayout = new RelativeLayout(act);
      rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

      //渲染面板
      ScrollView scrollView = new ScrollView(act);
      // getInstance runs before every static StringResources lookup in this method and its result
      // is dropped, so it matters only for whatever setup it does before getId or getString.
      StringResources.getInstance(act);
      scrollView.setId(StringResources.getId("scroll"));
      scrollView.setScrollbarFadingEnabled(false);
      relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // In addRule, -1 is RelativeLayout.TRUE, so the scroll view is pinned to the root's top
      // edge.
      relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
      StringResources.getInstance(act);
      // The scroll view ends above the pay button even though the button is added last, because
      // RelativeLayout resolves rules when measuring, not at addView.
      relativeParams.addRule(RelativeLayout.ABOVE, StringResources.getId("pay_btn"));
      rootLayout.addView(scrollView, relativeParams);
      //渲染主面板
      LinearLayout contentLayout = new LinearLayout(act);
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

      //面额
      RelativeLayout denoLayout = new RelativeLayout(act);
      contentLayout.addView(denoLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView textView = new TextView(act);
      StringResources.getInstance(act);
      textView.setText(StringResources.getString("pay_card_deno_label", new Object[0]));
      StringResources.getInstance(act);
      textView.setId(StringResources.getId("szf_deno_tip"));
      textView.setTextColor(Color.parseColor("#666666"));
      textView.setTextSize(14);
      relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      StringResources.getInstance(act);
      // The denomination label hangs below the tip view, a sibling added right after it.
      relativeParams.addRule(RelativeLayout.BELOW, StringResources.getId("pay_tip"));
      smallMargin = DensityUtil.dipToPx(3, act);
      margin = DensityUtil.dipToPx(10, act);
      // Sides get 10 and the top gets 3 through dipToPx, with no bottom margin; the same pair is
      // reused for the tip, grid, card box and warning.
      relativeParams.setMargins(margin, smallMargin, margin, 0);
      denoLayout.addView(textView, relativeParams);
      // The tip view gets no text here; it is pinned to the top-left of denoLayout.
      textView = new TextView(act);
      StringResources.getInstance(act);
      textView.setId(StringResources.getId("pay_tip"));
      textView.setTextColor(Color.parseColor("#333333"));
      textView.setTextSize(15);
      RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
      tipParams.setMargins(margin, smallMargin, margin, 0);
      denoLayout.addView(textView, tipParams);
      MyGridView gridview = new MyGridView(act);
      StringResources.getInstance(act);
      gridview.setId(StringResources.getId("deno_grid"));
      // With AUTO_FIT, the column count depends on width: about (width + 2) / (85 + 2), e.g. 3
      // columns for a width of 300 when sizes map one to one.
      int column_width = DensityUtil.dipToPx(85, act);
      int hor_padding = DensityUtil.dipToPx(2, act);
      gridview.setColumnWidth(column_width);// 每个格子的宽度
      gridview.setHorizontalSpacing(hor_padding); // 列间距
      gridview.setVerticalSpacing(smallMargin);// 行间距
      gridview.setNumColumns(GridView.AUTO_FIT);
      // The transparent selector keeps the grid's own selection highlight from drawing over the
      // cells.
      gridview.setSelector(BoxDrawables.transparentBox());
      LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      gridParams.setMargins(margin, 0, margin, 0);
      contentLayout.addView(gridview, gridParams);

      //点卡信息
      LinearLayout cardLayout = new LinearLayout(act);
      cardLayout.setOrientation(LinearLayout.VERTICAL);

      cardLayout.setBackgroundDrawable(BoxDrawables.whiteRoundedBox(act));
      LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      cardParams.setMargins(margin, smallMargin, margin, 0);
      contentLayout.addView(cardLayout, cardParams);

      // 点卡号
      FrameLayout frameLayout1 = new FrameLayout(act);
      StringResources.getInstance(act);
      // Each input row is a FrameLayout carrying the id (card_num or card_pwd) with a fresh
      // CardInputView inside, so both rows share one builder and differ only in the frame id.
      frameLayout1.setId(StringResources.getId("card_num"));
      frameLayout1.setPadding(smallMargin, 0, 0, 0);
      LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      frameLayout1.addView(CardInputView.createCardInputView(act));
      cardLayout.addView(frameLayout1, frameParams);

      View divider = new View(act);
      divider.setBackgroundColor(Color.parseColor("#b0b0b0"));
      // The divider is a literal 1 pixel high, not passed through dipToPx, so it stays one pixel
      // thick on every screen.
      cardLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

      // 点卡密码
      frameLayout1 = new FrameLayout(act);
      StringResources.getInstance(act);
      frameLayout1.setId(StringResources.getId("card_pwd"));
      frameLayout1.setPadding(smallMargin, 0, 0, 0);
      frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      frameLayout1.addView(CardInputView.createCardInputView(act));
      cardLayout.addView(frameLayout1, frameParams);

      //警告提示
      TextView warnText = new TextView(act);
      StringResources.getInstance(act);
      // The warning view starts empty and has no top or bottom margin.
      warnText.setId(StringResources.getId("warn"));
      warnText.setTextSize(14);
      warnText.setTextColor(Color.parseColor("#666666"));
      LinearLayout.LayoutParams warnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      warnParams.setMargins(margin, 0, margin, 0);
      contentLayout.addView(warnText, warnParams);

      //支付按钮
      Button payButton = new Button(act);
      StringResources.getInstance(act);
      payButton.setId(StringResources.getId("pay_btn"));
      payButton.setTextSize(20);
      // The label is a fixed string, not a StringResources lookup.
      payButton.setText("支付");
      payButton.setTextColor(Color.parseColor("#cc6600"));
      int buttonPadding = DensityUtil.dipToPx(7, act);
      int bottomMargin = DensityUtil.dipToPx(5, act);
      payButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
      payButton.setBackgroundDrawable(ButtonDrawables.amberButton(act));
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      buttonParams.setMargins(margin, 0, margin, bottomMargin);
      // Bottom-pinned with a 5 bottom margin; the scroll view's ABOVE rule stops at this button's
      // top edge.
      buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      rootLayout.addView(payButton, buttonParams);

      return rootLayout;
   }
}
