/*
 * Builds the view tree for a payment screen in code and returns its root without attaching it to
 * any parent. The one static method stacks these rows inside a vertical root: a header with
 * account, balance, logo and customer-service phone, a divider image, an app icon with a name, a
 * price area with pay buttons, and a tip row. Views that other code needs get ids from
 * StringResources.getInstance(context).getId(name), and RelativeLayout rules point at those same
 * ids. Several rows and buttons start GONE, and nothing here makes them visible. Most sizes are
 * given in dp and converted to pixels with DensityUtil.dip2px.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 构建支付页面布局
 */
public final class PayLayout {

    /**
     * 构建支付页面的视图树，控件 id 通过资源名查找。
     */
    public static View buildPayLayout(Activity context) {
	/* 主线性布局 */
	LinearLayout ly_main = new LinearLayout(context);
	{
	    // The root spans the full width and grows with its content. It uses generic params because
	    // it has no parent yet.
	    ly_main.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT));
	    ly_main.setOrientation(LinearLayout.VERTICAL);
	    ly_main.setBackgroundDrawable(BoxDrawables.blueFrame(context));
	}

	/* 头部布局 */
	RelativeLayout layout_head = new RelativeLayout(context);
	{
	    // The header has a fixed height of 80dp. dip2px turns dp into pixels for this context's
	    // screen density.
	    LayoutParams head_lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(80F, context));
	    {
		// These margins are raw pixels, not dp. The 4px inset between the header and the frame
		// therefore looks thinner on denser screens.
		head_lp.setMargins(4, 4, 4, 0);
	    }
	    layout_head.setLayoutParams(head_lp);

	    // The header background fades from top to bottom through three light blues.
	    GradientDrawable gd_white = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { Color.parseColor("#c5e4f9"),Color.parseColor("#d6e9f7"), Color.parseColor("#e7f0f5") });
		    gd_white.setShape(GradientDrawable.RECTANGLE);
		    float radius_white = NetworkUtils.dpToPx(context, 15);
		    // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
		    // bottom-left. Only the first four values are non-zero, so only the two top corners
		    // are rounded by 15dp, and the bottom edge meets the divider image square.
		    gd_white.setCornerRadii(new float[] { radius_white, radius_white, radius_white, radius_white, 0, 0, 0, 0 });
		    layout_head.setBackgroundDrawable(gd_white);
	}

	// This params variable is reused for several children of the header. Each use assigns a new
	// object before it is set on a view, so no two views share the same params.
	RelativeLayout.LayoutParams layout_head_lp;

	/* 顶部 body */
	LinearLayout layout_head_body = new LinearLayout(context);
	{
	    layout_head_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    {
		layout_head_body.setLayoutParams(layout_head_lp);
		layout_head_body.setOrientation(LinearLayout.VERTICAL);
		layout_head_body.setPadding(0, DensityUtil.dip2px(5F, context), 0, 0);
	    }
	    // ALIGN_PARENT_LEFT together with LEFT_OF the logo starts this text block at the left edge
	    // and stops it at the logo. The logo view is created further down, but RelativeLayout
	    // resolves rules against child ids at layout time, so only the id has to match.
	    layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    layout_head_lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	    layout_head_lp.addRule(RelativeLayout.LEFT_OF,
		    StringResources.getInstance(context).getId("pay_logo"));
	    layout_head_lp.setMargins(DensityUtil.dip2px(10F, context), 0, DensityUtil.dip2px(10F, context), 0);
	}

	LinearLayout.LayoutParams body_lp;
	{
	    /* 账户名及充值按钮 */
	    LinearLayout layout_account = new LinearLayout(context);
	    {
		layout_account.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout_account.setOrientation(LinearLayout.HORIZONTAL);
		layout_account.setId(StringResources.getInstance(context).getId("account_ly"));
		{
		    /* 账户:文字 */
		    TextView tv_account_label = new TextView(context);
		    {
			// No text is set on the label or on the account view here. Both stay empty until text
			// is set on them through their ids.
			tv_account_label.setId(StringResources.getInstance(context).getId("account_label"));
			body_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			{
			    body_lp.setMargins(0, 0, DensityUtil.dip2px(3F, context), 0);
			}
			tv_account_label.setLayoutParams(body_lp);
			tv_account_label.setTextSize(16F);
			tv_account_label.setTextColor(Color.parseColor("#575757"));
		    }
		    layout_account.addView(tv_account_label);

		    /* 用户名 */
		    TextView tv_account = new TextView(context);
		    {
			tv_account.setId(StringResources.getInstance(context).getId("account"));
			tv_account.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A single line, an end ellipsis and a 150dp maximum width together cut a long account
			// name with an ellipsis. This keeps the name from pushing the charge image off the
			// row.
			tv_account.setSingleLine(true);
			tv_account.setEllipsize(TruncateAt.END);
			tv_account.setBackgroundDrawable(ButtonDrawables.orangeFlatButton());
			tv_account.setClickable(true);
			tv_account.setLinkTextColor(Color.parseColor("#0066cc"));
			tv_account.setTextColor(Color.parseColor("#0c5798"));
			tv_account.setTextSize(16F);
			tv_account.setMaxWidth(DensityUtil.dip2px(150F, context));
		    }

		    layout_account.addView(tv_account);

		    /** 充值按钮控件 */
		    int width = DensityUtil.dip2px(65F, context);
		    int height = DensityUtil.dip2px(28F, context);

		    ImageView image_pay = new ImageView(context);
		    {
			image_pay.setId(StringResources.getInstance(context).getId("chargeview"));
			image_pay.setImageDrawable(ButtonDrawables.payChargeButton());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			{
			    params.setMargins(DensityUtil.dip2px(5F, context), 0, 0, 0);
			}
			image_pay.setLayoutParams(params);
		    }

		    layout_account.addView(image_pay);
		}
		layout_head_body.addView(layout_account);
	    }
	    /* 余额 */
	    LinearLayout layout_balance = new LinearLayout(context);
	    {
		layout_balance.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout_balance.setOrientation(LinearLayout.HORIZONTAL);
		// A GONE row takes no space in layout. The header therefore shows only the account row
		// until this row is made visible.
		layout_balance.setVisibility(View.GONE);
		layout_balance.setId(StringResources.getInstance(context).getId("balance_ly"));
		/* 余额：文字 */
		TextView tv_balance_label = new TextView(context);
		{
		    tv_balance_label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    tv_balance_label.setTextSize(16F);
		    tv_balance_label.setTextColor(Color.parseColor("#575757"));
		    tv_balance_label.setText(StringResources.getInstance(context).getString("pay_money_name", new Object[0]));
		}
		layout_balance.addView(tv_balance_label);
		/* 余额 */
		TextView tv_balance = new TextView(context);
		{
		    tv_balance.setId(StringResources.getInstance(context).getId("balance"));
		    body_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    {
			// This right margin is 3 raw pixels, while the account label uses 3dp.
			body_lp.setMargins(0, 0, 3, 0);
		    }
		    tv_balance.setLayoutParams(body_lp);
		    tv_balance.setTextSize(16F);
		    tv_balance.setTextColor(Color.parseColor("#575757"));
		}
		layout_balance.addView(tv_balance);

		/* 充值 */
		TextView tv_charge = new TextView(context);
		{
		    body_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    {
			body_lp.setMargins(DensityUtil.dip2px(10F, context), 0, 0, 0);
		    }

		    // This view is GONE inside a row that is also GONE. It appears only once both the view
		    // and the row are made visible.
		    tv_charge.setVisibility(View.GONE);
		    tv_charge.setId(StringResources.getInstance(context).getId("account_btn"));
		    tv_charge.setLayoutParams(body_lp);
		    tv_charge.setSingleLine(true);
		    tv_charge.setEllipsize(TruncateAt.END);
		    tv_charge.setBackgroundDrawable(ButtonDrawables.orangeFlatButton());
		    tv_charge.setClickable(true);
		    tv_charge.setLinkTextColor(Color.parseColor("#0066cc"));
		    tv_charge.setTextColor(Color.parseColor("#0c5798"));
		    tv_charge.setTextSize(16F);
		    tv_charge.setText(StringResources.getInstance(context).getString("pay_charge", new Object[0]));
		}
		layout_balance.addView(tv_charge);
	    }
	    layout_head_body.addView(layout_balance);
	}
	layout_head.addView(layout_head_body);

	/* logo */
	ImageView image_logo = new ImageView(context);
	{
	    // The logo gets the id that the earlier LEFT_OF rule and the phone row's BELOW rule both
	    // point at. Renaming it breaks both placements.
	    image_logo.setId(StringResources.getInstance(context).getId("pay_logo"));
	    int width = DensityUtil.dip2px(164F, context);
	    int height = DensityUtil.dip2px(55F, context);
	    // The logo is 164x55dp, pinned to the top-right corner of the header with 10dp of space on
	    // the right.
	    layout_head_lp = new RelativeLayout.LayoutParams(width, height);
	    image_logo.setLayoutParams(layout_head_lp);
	    image_logo.setClickable(true);
	    image_logo.setImageDrawable(StringResources.getInstance(context).getDrawable("pay_logo"));
	    layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    layout_head_lp.setMargins(DensityUtil.dip2px(2F, context), 0, DensityUtil.dip2px(10F, context), 0);
	}
	layout_head.addView(image_logo);

	/* 客服电话布局 */
	LinearLayout layout_phone = new LinearLayout(context);
	{
	    layout_head_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    {
		// The phone row sits under the logo and is right-aligned. Together they fill the right
		// side of the 80dp header: 55dp of logo, then the phone line.
		layout_head_lp.addRule(RelativeLayout.BELOW, StringResources.getInstance(context).getId("pay_logo"));
		layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layout_head_lp.setMargins(0, 0, DensityUtil.dip2px(10F, context), 0);
	    }
	    layout_phone.setLayoutParams(layout_head_lp);
	    layout_phone.setOrientation(LinearLayout.HORIZONTAL);
	}
	// Children added to layout_phone after this line still appear, because the header holds the
	// same row object.
	layout_head.addView(layout_phone);

	/* 客服 文字 */
	TextView tv_cp_phone_label = new TextView(context);
	{
	    tv_cp_phone_label.setId(StringResources.getInstance(context).getId("cp_phone_label"));
	    body_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    {
		body_lp.setMargins(0, 0, DensityUtil.dip2px(10F, context), 0);
	    }
	    tv_cp_phone_label.setLayoutParams(body_lp);
	    tv_cp_phone_label.setTextSize(14F);
	    tv_cp_phone_label.setLinkTextColor(Color.parseColor("#666666"));
	    tv_cp_phone_label.setTextColor(Color.parseColor("#666666"));
	    // Html.fromHtml returns styled text, so this fixed label renders underlined. The two
	    // spaces inside the tag stay in the text.
	    tv_cp_phone_label.setText(Html.fromHtml("<u>客  服</u>"));
	}
	layout_phone.addView(tv_cp_phone_label);
	{
	    /* 联系电话 */
	    TextView tv_cp_phone = new TextView(context);
	    {
		tv_cp_phone.setId(StringResources.getInstance(context).getId("cp_phone"));
		tv_cp_phone.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tv_cp_phone.setTextSize(14F);
		tv_cp_phone.setLinkTextColor(Color.parseColor("#666666"));
		tv_cp_phone.setTextColor(Color.parseColor("#666666"));
		// LinkMovementMethod makes link spans in text later put into this view respond to taps.
		// Plain text is not affected.
		tv_cp_phone.setMovementMethod(LinkMovementMethod.getInstance());
	    }
	    layout_phone.addView(tv_cp_phone);
	}

	/* 头部布局 */
	ly_main.addView(layout_head);

	/* 分隔图片 */
	ImageView head_img = new ImageView(context);
	{
	    LinearLayout.LayoutParams image_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    {
		head_img.setLayoutParams(image_lp);
		head_img.setImageDrawable(StringResources.getInstance(context).getDrawable("apay_hub_divid"));
		// CENTER_CROP scales the divider to fill the full-width view and crops whatever overflows.
		head_img.setScaleType(ScaleType.CENTER_CROP);
	    }
	}
	ly_main.addView(head_img);

	/* 尺寸单位dip */
	int icon_size = 65;
	int name_top_padding = 5;
	int text_spacing = 10;
	int name_margin_left = 35;

	/* 应用图标及名称 */
	LinearLayout layout_icon_name = new LinearLayout(context);
	{
	    // The view is given RelativeLayout params but is added to a LinearLayout.
	    // ViewGroup.addView replaces params the parent does not accept with ones generated from
	    // them, which keep the width and height.
	    layout_icon_name.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    layout_icon_name.setOrientation(LinearLayout.HORIZONTAL);
	}

	/* 应用图标 */
	ImageView img_icon = new ImageView(context);
	{
	    img_icon.setId(StringResources.getInstance(context).getId("app_icon"));
	    // The ints widen to float for dip2px. From this line on, the four variables hold pixels.
	    icon_size = DensityUtil.dip2px(icon_size, context);
	    name_margin_left = DensityUtil.dip2px(name_margin_left, context);
	    text_spacing = DensityUtil.dip2px(text_spacing, context);
	    name_top_padding = DensityUtil.dip2px(name_top_padding, context);
	    LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams(icon_size, icon_size);
	    img_icon.setLayoutParams(icon_lp);
	    img_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    GradientDrawable gd_white = new GradientDrawable();
	    gd_white.setShape(GradientDrawable.RECTANGLE);
	    gd_white.setCornerRadius(NetworkUtils.dpToPx(context, 7));
	    // #00ffffff has an alpha of 0, so the 7dp rounded rectangle behind the icon is fully
	    // transparent.
	    gd_white.setColor(Color.parseColor("#00ffffff"));
	    img_icon.setBackgroundDrawable(gd_white);
	    img_icon.setImageDrawable(StringResources.getInstance(context).getDrawable("pay_icon"));
	    // The margins are set after the params were attached, and they still apply because the
	    // view holds the same object. The icon sits 35dp from the left, 5dp from the top, and
	    // leaves text_spacing (10dp) to its right.
	    icon_lp.setMargins(name_margin_left, name_top_padding, text_spacing, 0);
	}
	layout_icon_name.addView(img_icon);

	/* 充值点名称 */
	TextView tv_chargepoint_tv = new TextView(context);
	{
	    tv_chargepoint_tv.setId(StringResources.getInstance(context).getId("chargepoint_tv"));
	    LinearLayout.LayoutParams name_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    // The name's own 10dp left margin adds to the icon's 10dp right margin, giving a 20dp gap.
	    // Its 10dp top margin places it 5dp lower than the icon's top edge.
	    name_lp.setMargins(text_spacing, text_spacing, 0, 0);
	    tv_chargepoint_tv.setLayoutParams(name_lp);
	    tv_chargepoint_tv.setTextSize(23F);
	    tv_chargepoint_tv.setTextColor(Color.parseColor("#333333"));
	}
	layout_icon_name.addView(tv_chargepoint_tv);
	ly_main.addView(layout_icon_name);

	/* 价格及支付按钮 */
	RelativeLayout layout_fee_price = new RelativeLayout(context);
	{
	    // Despite its name, this value is the height of the price-and-button area: 90dp, with a
	    // 5dp bottom margin.
	    int image_fee_price_width = DensityUtil.dip2px(90F, context);
	    LinearLayout.LayoutParams layout_fee_price_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, image_fee_price_width);
	    {
		layout_fee_price_lp.bottomMargin = DensityUtil.dip2px(5F, context);
	    }
	    layout_fee_price.setLayoutParams(layout_fee_price_lp);
	}

	/* 价格 LinearLayout */
	LinearLayout linear_fee_ly = new LinearLayout(context);
	RelativeLayout.LayoutParams linear_fee_lp;
	int linear_fee_ly_E_padding;
	{
	    linear_fee_ly.setId(StringResources.getInstance(context).getId("fee_ly"));
	    int linear_fee_ly_height = DensityUtil.dip2px(30F, context);
	    int linear_fee_ly_W_padding = DensityUtil.dip2px(35F, context);
	    // This padding is declared outside the block because it is used again as the pay button's
	    // left margin and as more_pay's right margin.
	    linear_fee_ly_E_padding = DensityUtil.dip2px(20F, context);
	    // The fee row is 30dp tall at the top. The buttons placed BELOW it are 60dp tall, so 30 +
	    // 60 exactly fills the 90dp area.
	    linear_fee_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, linear_fee_ly_height);
	    linear_fee_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    linear_fee_lp.setMargins(linear_fee_ly_W_padding, 0, linear_fee_ly_E_padding, 0);
	    linear_fee_ly.setLayoutParams(linear_fee_lp);
	    linear_fee_ly.setOrientation(LinearLayout.HORIZONTAL);
	}
	layout_fee_price.addView(linear_fee_ly);

	TextView label_price_Tv = new TextView(context);
	{
	    label_price_Tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    label_price_Tv.setTextSize(20F);
	    label_price_Tv.setTextColor(Color.parseColor("#666666"));
	    label_price_Tv.setText(StringResources.getInstance(context).getString("apay_price_tv_1", new Object[0]));
	}
	linear_fee_ly.addView(label_price_Tv);

	TextView price_Tv = new TextView(context);
	{
	    price_Tv.setId(StringResources.getInstance(context).getId("price_tv"));
	    price_Tv.setLayoutParams(
		    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    price_Tv.setTextSize(23F);
	    price_Tv.setTextColor(Color.parseColor("#ff7800"));
	}
	linear_fee_ly.addView(price_Tv);

	TextView label_coin_Tv = new TextView(context);
	{
	    label_coin_Tv.setLayoutParams(
		    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    label_coin_Tv.setTextSize(20F);
	    label_coin_Tv.setTextColor(Color.parseColor("#666666"));
	    label_coin_Tv.setText(StringResources.getInstance(context).getString("apay_price_tv_2", new Object[0]));
	}
	linear_fee_ly.addView(label_coin_Tv);

	LinearLayout aibeibi_linerlayout = new LinearLayout(context);
	{
	    aibeibi_linerlayout.setId(StringResources.getInstance(context).getId("aibeibi_price_ly"));
	    aibeibi_linerlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    // The aibeibi group is GONE and takes no space. Only the first label, price_tv and the
	    // second label show in the row.
	    aibeibi_linerlayout.setVisibility(View.GONE);
	    aibeibi_linerlayout.setOrientation(LinearLayout.HORIZONTAL);
	}
	linear_fee_ly.addView(aibeibi_linerlayout);

	TextView label_aibeibi_Tv = new TextView(context);
	{
	    label_aibeibi_Tv.setLayoutParams(
		    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    label_aibeibi_Tv.setTextSize(20F);
	    label_aibeibi_Tv.setTextColor(Color.parseColor("#666666"));
	    label_aibeibi_Tv.setText(StringResources.getInstance(context).getString("apay_price_tv_3", new Object[0]));
	}
	aibeibi_linerlayout.addView(label_aibeibi_Tv);

	TextView price_aibeibi_Tv = new TextView(context);
	{
	    price_aibeibi_Tv.setId(StringResources.getInstance(context).getId("price_aibeibi_tv"));
	    price_aibeibi_Tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    price_aibeibi_Tv.setTextSize(23F);
	    price_aibeibi_Tv.setTextColor(Color.parseColor("#ff7800"));
	}
	aibeibi_linerlayout.addView(price_aibeibi_Tv);

	TextView unit_aibeibi_Tv = new TextView(context);
	{
	    // The unit view takes both its id and its text from the same name, "price_unit".
	    unit_aibeibi_Tv.setId(StringResources.getInstance(context).getId("price_unit"));
	    unit_aibeibi_Tv.setLayoutParams(
		    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    unit_aibeibi_Tv.setTextSize(20F);
	    unit_aibeibi_Tv.setTextColor(Color.parseColor("#666666"));
	    unit_aibeibi_Tv.setText(StringResources.getInstance(context).getString("price_unit", new Object[0]));
	}
	aibeibi_linerlayout.addView(unit_aibeibi_Tv);

	// 支付按钮
	Button button_pay = new Button(context);
	int width;
	int marginLeft;
	{
	    button_pay.setId(StringResources.getInstance(context).getId("pay_btn"));
	    // The variable named width holds 60dp but is used as the height of the pay button, the
	    // first-pay layout and the one-key view, so all three have the same height.
	    width = DensityUtil.dip2px(60F, context);
	    marginLeft = DensityUtil.dip2px(15F, context);
	    // A MATCH_PARENT width combined with ALIGN_PARENT_LEFT and LEFT_OF more_pay stretches the
	    // button from 20dp inside the left edge to 15dp short of more_pay. more_pay's id is
	    // referenced before that button exists, which works by the same layout-time rule
	    // resolution as the logo.
	    layout_head_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width);
	    layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    layout_head_lp.addRule(RelativeLayout.BELOW, StringResources.getInstance(context).getId("fee_ly"));
	    layout_head_lp.addRule(RelativeLayout.LEFT_OF, StringResources.getInstance(context).getId("more_pay"));
	    layout_head_lp.setMargins(linear_fee_ly_E_padding, 0, marginLeft, 0);
	    button_pay.setLayoutParams(layout_head_lp);
	    button_pay.setBackgroundDrawable(ButtonDrawables.goldenButton(context));
	    button_pay.setTextColor(Color.parseColor("#8d5202"));
	    button_pay.setTextSize(23F);
	    button_pay.setGravity(Gravity.CENTER);
	}
	layout_fee_price.addView(button_pay);

	// 首次支付按钮布局
	LinearLayout layout_first_pay_btn = new LinearLayout(context);
	{
	    layout_first_pay_btn.setId(StringResources.getInstance(context).getId("first_pay_btn_ly"));
	    // This layout shares the pay button's slot and margins but wraps its width, and it starts
	    // GONE.
	    layout_head_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width);
	    layout_head_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    layout_head_lp.addRule(RelativeLayout.BELOW, StringResources.getInstance(context).getId("fee_ly"));
	    layout_head_lp.addRule(RelativeLayout.LEFT_OF, StringResources.getInstance(context).getId("more_pay"));
	    layout_first_pay_btn.setLayoutParams(layout_head_lp);
	    layout_first_pay_btn.setVisibility(View.GONE);
	    // The margins are set after setLayoutParams and still apply, because it is the same params
	    // object.
	    layout_head_lp.setMargins(linear_fee_ly_E_padding, 0, marginLeft, 0);
	    layout_first_pay_btn.setOrientation(LinearLayout.HORIZONTAL);
	}
	layout_fee_price.addView(layout_first_pay_btn);

	// 一键支付按钮
	View btn_yjzf = YjzfButtonFactory.create(context);
	// This is the only id in the method resolved through ResourceUtils.getId rather than
	// StringResources.
	btn_yjzf.setId(ResourceUtils.getId("apy_yjzf_btn"));
	{
		// The view is fixed at 390dp wide and 60dp tall, with no left-edge rule. Its right edge
		// sits 10dp left of more_pay, and it extends 390dp leftwards from there.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(390F,context), width);
		
	    params.addRule(RelativeLayout.BELOW, StringResources.getInstance(context).getId("fee_ly"));
	    params.addRule(RelativeLayout.LEFT_OF, StringResources.getInstance(context).getId("more_pay"));
	    params.setMargins(0, 0, DensityUtil.dip2px(10F,context), 0);
	    btn_yjzf.setLayoutParams(params);
	    btn_yjzf.setVisibility(View.GONE);
	}
	layout_fee_price.addView(btn_yjzf);
	
	// 更多支付按钮
	Button btn_more_pay = new Button(context);
	{
		btn_more_pay.setId(StringResources.getInstance(context).getId("more_pay"));
		int more_pay_height = DensityUtil.dip2px(50F, context);
		// more_pay is a 50dp square at the bottom-right. In the 90dp area, with its 5dp bottom
		// margin, it spans 35dp to 85dp, inside the 30–90dp band the pay button uses.
		RelativeLayout.LayoutParams more_pay_lp = new RelativeLayout.LayoutParams(more_pay_height, more_pay_height);
		more_pay_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		more_pay_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		more_pay_lp.setMargins(0, 0, linear_fee_ly_E_padding, DensityUtil.dip2px(5F, context));
		btn_more_pay.setLayoutParams(more_pay_lp);
		// Zero padding lets the two-line label, split by the line break, fit inside the 50dp
		// square.
		btn_more_pay.setPadding(0, 0, 0, 0);
		btn_more_pay.setTextColor(Color.parseColor("#4e7085"));
		btn_more_pay.setTextSize(16F);
		btn_more_pay.setText("更多\n支付");
		btn_more_pay.setBackgroundDrawable(ButtonDrawables.lightBlueButton(context));
	}
	layout_fee_price.addView(btn_more_pay);

	//低价
	ImageView img_cheap = new ImageView(context);
	img_cheap.setId(StringResources.getInstance(context).getId("cheap"));
	{
		int cheapheight = DensityUtil.dip2px(25F,context);
		RelativeLayout.LayoutParams cheap_lp = new RelativeLayout.LayoutParams(cheapheight,cheapheight);
		// The 25dp badge lines up with more_pay's right edge and sits directly above it, spanning
		// 10dp to 35dp. It starts GONE.
		cheap_lp.addRule(RelativeLayout.ALIGN_RIGHT,StringResources.getInstance(context).getId("more_pay"));
		cheap_lp.addRule(RelativeLayout.ABOVE,StringResources.getInstance(context).getId("more_pay"));
		img_cheap.setLayoutParams(cheap_lp);
		img_cheap.setVisibility(View.GONE);
		img_cheap.setImageDrawable(StringResources.getInstance(context).getDrawable("apay_cheap"));
	}
	layout_fee_price.addView(img_cheap);

	ly_main.addView(layout_fee_price);

	LinearLayout layout_tip_bbs = new LinearLayout(context);
	{
	    layout_tip_bbs.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    layout_tip_bbs.setOrientation(LinearLayout.HORIZONTAL);
	}
	ly_main.addView(layout_tip_bbs);

	/* TIPS图片 */
	ImageView img_tips = new ImageView(context);
	{
	    int  pay_tips_size = DensityUtil.dip2px(20F, context);
	    LinearLayout.LayoutParams img_tips_lp = new LinearLayout.LayoutParams(pay_tips_size,pay_tips_size);
	    {
		// The tip icon is a 20dp square inset 25dp from the left edge.
		img_tips_lp.leftMargin = DensityUtil.dip2px(25F, context);
	    }
	    img_tips.setLayoutParams(img_tips_lp);
	    img_tips.setImageDrawable(StringResources.getInstance(context).getDrawable("pay_tips"));
	}
	layout_tip_bbs.addView(img_tips);

	/* CP 提示 TextView */
	AlwaysMarqueeTextView tv_cp_tip = new AlwaysMarqueeTextView(context);
	{
	    tv_cp_tip.setId(StringResources.getInstance(context).getId("cp_tip"));
	    body_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    tv_cp_tip.setLayoutParams(body_lp);
	    {
		// leftMargin is changed after the params were set on the view, and it still takes effect
		// because the view holds this same object.
		body_lp.leftMargin = DensityUtil.dip2px(5F, context);
	   }
	    tv_cp_tip.setTextSize(14.0F);
	    // Single-line MARQUEE ellipsizing is the TextView mode in which overflowing text scrolls
	    // instead of being cut.
	    tv_cp_tip.setEllipsize(TruncateAt.MARQUEE);
	    tv_cp_tip.setText(StringResources.getInstance(context).getString("pay_bbs", new Object[0]));
	    tv_cp_tip.setSingleLine(true);
	    tv_cp_tip.setTextColor(Color.parseColor("#0066cc"));
	}
	layout_tip_bbs.addView(tv_cp_tip);

	// The root is returned unattached. Callers reach the individual views through the named ids
	// assigned above.
	return ly_main;
    }
}
