/*
 * Builds and runs the main checkout screen of the payment activity. show() builds the view tree
 * once: either the wide centred hub layout from PayLayout, or a portrait layout assembled here in
 * code. It then binds widgets to fields through showPayHub or showPayHubPortrait, and later show()
 * calls go to a refresh instead. Binding reads the pricing response held by PayActivity, decides
 * whether pay type 7 is supported, fills in account and fee data, and hands off to handleFeeType
 * or handleFeetypePortrait. Those handlers set up either a confirm-only button for free fee types
 * or, through loadFastPay, one preselected quick pay button or a grid of the filtered pay types.
 * The steps share state through PayActivity fields such as mFeeinfoSchema, mFinalPrice,
 * payTypeList and fastPaytypeSchema, which each step reads and overwrites in that order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.message.MessageCenter;
import com.fentenix.pay.mobile.protocol.data.FastPayBean;
import com.fentenix.pay.mobile.protocol.model.ActivityItem;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.protocol.model.FeeInfoSchema;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.APayTypeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceLoader;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ShapeFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.PayLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.PayButtonRowView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.PayButtonView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.TitleBarLayout;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tab for the first checkout page. Members used but not declared here, such as mAct, mRootView,
 * mCurrentViewBean, mUiStack, mSameLifeContainer and ILogin, come from BaseTab. Widget fields stay
 * null until one of the two show paths binds them. Methods such as loadFastPay and handleAccount
 * must therefore only run after show() has built and bound the view.
 */
public class AMainTab extends BaseTab {	
	/**
	 * Only showPayHub binds cpServiceTV, chargepointTV, priceTV and priceAibeibiTV, and only
	 * handleFeeType writes to them. The account and balance views are bound by both show paths.
	 */
	private TextView accountLabelTV, accountTV, balanceTV, cpServiceTV,chargepointTV,priceTV,priceAibeibiTV;
	private ImageView logoIV, cheapIV,chargeview;
	private View balanceLy,aibeibiPriceLy;
	private Button payBtn;
 	private TextView morePayTV;
	/**
	 * Flipped by a tap on cpServiceTV in the hub layout; each flip also calls the view bean's
	 * refresher.
	 */
	boolean isCpInfoShow=false;
	/**
	 * Package-private. Each show path rebinds it to the container that holds the pay-type grid
	 * built when no quick pay type is chosen.
	 */
	LinearLayout firstPayBtnLy;
	/**
	 * Sub-layouts of the quick bank-card button. The show paths look them up inside yjzfBtn by the
	 * literal ids 136 (text column), 119 (layout with no card data), 257 (card row) and 259 (bank
	 * name row).
	 */
	private LinearLayout nomsgLayout,msgLayout,centerLayout,cardLayout;
	private View firstPayTip,yjzfBtn,accountBgLy;
	private View mainArrowV;
	private View fastPayLy;
	private TextView cpTV, appTV, cpPhoneTV, productTV,feeTV, iPriceTV,iUnitTV,iappayPriceTV,dicoutText;
	TextView cpQQTV;
	ImageView arrowIV;
	private AlwaysMarqueeTextView cpTipTV;
	private final int READ_CONFIG_COUNT_MAX = 12;
	String telNum;
	/**
	 * Filled by loadFastPay from the decrypted fastPayData of pay type 27. Only its first
	 * FastPayBean is displayed and used for the bind id.
	 */
	public List fastPayBeanList;
	RelativeLayout fee;
	/**
	 * Reads stored key/value config. initData uses it to load qq and helpUrl before any view
	 * exists.
	 */
	KeyFileHelper mHelper;
	TextView mTVCPPhone,helpUrlTV ;
	/**
	 * Help link label. When helpUrl is set, a URLSpan is attached over characters 0 to 4, which is
	 * the whole four-character label text.
	 */
	SpannableString helpSp;
	/**
	 * Both default to an empty string when the key is missing. The show paths test for null or
	 * empty to decide whether to show the qq row and the help link.
	 */
	String qq,helpUrl;
	Handler handler;
	private Runnable runnable ;
	/**
	 * Set by showPayHubPortrait from qq. When false, the expand toggles keep the qq row GONE
	 * whatever state the other detail rows take.
	 */
	boolean isShowQQ;
	int sprPos = 0;
	int totalWidth = 0;
	int count = 0;
	/**
	 * Loads stored config in the constructor, so qq, helpUrl and the Handler are ready before
	 * show() binds the views that read them.
	 */
	public AMainTab(PayActivity act, ViewGroup viewGroup) {
		super(act, viewGroup);
		initData(act.mActivity);
	}
	/**
	 * Reads the service contact settings and prepares the delayed-post handler used when no help
	 * URL is configured.
	 */
	public void initData(Context ctx){
		helpSp=new SpannableString("用户帮助");
		 // Only two keys are read here, CpServiceQQ and CpHelpUrl, each with an empty-string
		 // default.
		 mHelper=new KeyFileHelper(ctx);
		 qq=mHelper.getString("CpServiceQQ", "");
		 helpUrl=mHelper.getString("CpHelpUrl", "");
		 // A Handler made with the no-argument constructor binds to the Looper of the calling
		 // thread, so this tab has to be built on a thread that has one, normally the UI thread.
		 handler=new Handler();
		 runnable= new Runnable() {
			 @Override
			 public void run() {
			}
		};
	}
	/**
	 * Builds the view only on the first call, while mCurrentViewBean is still null, and caches it
	 * in the bean. Later calls reuse it and ask its refresher to update the content. Either way,
	 * the root container ends up holding only this tab's view.
	 */
	@Override
	public void show() {
		if (mCurrentViewBean == null) {
			// LayoutFlags.isHubLayout chooses between the wide layout built by PayLayout and the
			// portrait layout built inline in the else branch.
			if (LayoutFlags.isHubLayout) {
				View view = PayLayout.buildPayLayout(mAct.mActivity);
				// The hub width is stored on the activity as well as used for this view's params,
				// so other screens can size themselves to match the 480dp panel.
				mAct.payHubWidth = DensityUtil.dipToPx(480, mAct.mActivity);
				RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(
						mAct.payHubWidth, LayoutParams.MATCH_PARENT);
				int tempPadding = DensityUtil.dipToPx(15, mAct.mActivity);
				fl.setMargins(0, tempPadding, 0, tempPadding);
				// For RelativeLayout verb rules, -1 is the value of RelativeLayout.TRUE, so this
				// turns CENTER_IN_PARENT on. Every addRule(..., -1) in this file works the same
				// way.
				fl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				view.setLayoutParams(fl);
				// Wraps the view, the title and this tab as its refresher into the bean that
				// show() caches. The portrait branch later copies the same title into its title
				// bar.
				mCurrentViewBean = mAct.createViewBean(view, "收银台", this);
				showPayHub(mCurrentViewBean.view);
			} else {
				// Portrait tree: a vertical mainLayout holding the title bar, then a ScrollView
				// with a single vertical scrollContent. scrollContent holds, in order, the account
				// row, the details box, a divider, the quick pay area, the grid tip, the grid, the
				// notice row, the help link and a spacer.
				Activity act = mAct.mActivity;
				LinearLayout mainLayout = new LinearLayout(act);
				mainLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mainLayout.setBackgroundDrawable(ShapeFactory.getMainBackground(act));
				mainLayout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout titlelayout = new LinearLayout(act);
				mainLayout.addView(titlelayout);
				titlelayout.setId(Id_List.titlebar);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				titlelayout.setOrientation(LinearLayout.VERTICAL);
				titlelayout.setLayoutParams(titleParams);
				titlelayout.addView(TitleBarLayout.buildTitleBarLayout(act));
				// A ScrollView accepts only one direct child, which is why every scrolling section
				// is added to scrollContent rather than to contentView.
				ScrollView contentView = new ScrollView(act);
				contentView.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mainLayout.addView(contentView);
				LinearLayout scrollContent = new LinearLayout(act);
				// FrameLayout params are used because ScrollView is a FrameLayout subclass and
				// expects that params type for its child.
				scrollContent.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				scrollContent.setOrientation(LinearLayout.VERTICAL);
				contentView.addView(scrollContent);
				// The account row starts at 45dp high. loadFastPay raises it to 60dp when the
				// balance line is shown under the account, and resets it to 45dp at the start of
				// each run.
				RelativeLayout accountLy = new RelativeLayout(act);
				{
					accountLy.setId(Id_List.pay_account_ly);
					int height = DensityUtil.dipToPx(45, act);
					accountLy.setLayoutParams(
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
					accountLy.setBackgroundDrawable(ResourceLoader.getInstance(act).getDrawable("pay_top_line_bg"));
					scrollContent.addView(accountLy);
				}

				// 账号
				LinearLayout editLy = new LinearLayout(act);
				ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = DensityUtil.dipToPx(15, act);
				int leftMargin = DensityUtil.dipToPx(5, act);
				lp.rightMargin = leftMargin;
				// This padding is in raw pixels, unlike the dp-converted margins around it.
				editLy.setPadding(0, 5, 0, 0);
				editLy
						.setLayoutParams(lp);
				accountLy.addView(editLy);
				editLy.setOrientation(LinearLayout.VERTICAL);

				LinearLayout llUserLabel = new LinearLayout(act);
				llUserLabel
						.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				llUserLabel.setId(Id_List.account_ly);
				llUserLabel.setOrientation(LinearLayout.HORIZONTAL);
				editLy.addView(llUserLabel);

				// 账户
				TextView tvUserLabel = new TextView(act);
				LinearLayout.LayoutParams upnl = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvUserLabel.setId(Id_List.account_label);
				int rightpad = DensityUtil.dipToPx(3, act);
				upnl.rightMargin = rightpad;
				tvUserLabel.setLayoutParams(upnl);
				int size=16;
				tvUserLabel.setTextSize(size);
				tvUserLabel.setTextColor(Color.parseColor("#a9a9a9"));
				llUserLabel.addView(tvUserLabel);

				// Becomes the login link in handleAccount. It is capped at 140dp and kept to one
				// line with an end ellipsis, so a long name cannot push into the charge icon on
				// the right of the row.
				TextView tvUserName = new TextView(act);
				LinearLayout.LayoutParams unpl = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvUserName.setId(Id_List.account);
				tvUserName.setLayoutParams(unpl);
				tvUserName.setTextSize(size);
				tvUserName.setTextColor(Color.parseColor("#0066cc"));
				tvUserName.setLinkTextColor(Color.parseColor("#0066cc"));
				tvUserName.setSingleLine(true);
				tvUserName.setEllipsize(TruncateAt.END);
				int maxWidth = DensityUtil.dipToPx(140, act);
				tvUserName.setMaxWidth(maxWidth);
				tvUserName.setClickable(true);
				tvUserName.setBackgroundDrawable(DrawableFactory.getLinkBackground());
				llUserLabel.addView(tvUserName);
				
				int width = DensityUtil.dipToPx(65, act);
				int height = DensityUtil.dipToPx(28, act);
				leftMargin = DensityUtil.dipToPx(5, act);
				int rightMargin = DensityUtil.dipToPx(10, act);
				// The id is resolved by the name chargeviewL. showPayHubPortrait looks it up by
				// the same name, and handleAccount shows it only for an active account when pay
				// type 7 is supported.
				ImageView chargeviewv= new ImageView(act);
				ResourceLoader.getInstance(act);
				chargeviewv.setId(ResourceLoader.getIdByName("chargeviewL"));
				chargeviewv.setImageDrawable(DrawableFactory.getChargeIcon());
				RelativeLayout.LayoutParams chargeLp = new RelativeLayout.LayoutParams(width, height);
				chargeLp.setMargins(leftMargin, 0, leftMargin, 0);
				// Right-aligned and vertically centred within the 45dp account row, with 5dp side
				// margins from leftMargin.
				chargeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				chargeLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				chargeviewv.setLayoutParams(chargeLp);
				accountLy.addView(chargeviewv);
				
			// The balance line starts GONE. loadFastPay shows it only when pay type 7 is
			// preselected because the balance covers the price.
			LinearLayout blLayout = new LinearLayout(act);
			LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			blLayout.setId(Id_List.balance_ly);
			blLayout.setLayoutParams(blp);
			blLayout.setOrientation(LinearLayout.HORIZONTAL);
			blLayout.setVisibility(View.GONE);
			editLy.addView(blLayout);

			TextView lablabl = new TextView(act);
			lablabl.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			size = 16;
			lablabl.setTextSize(size);
			lablabl.setTextColor(Color.parseColor("#a9a9a9"));
			lablabl.setText("账户余额: ");
			blLayout.addView(lablabl);

			TextView balancecl = new TextView(act);
			blp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			{
				balancecl.setId(Id_List.balance);
				rightpad = DensityUtil.dipToPx(3, act);
				blp.rightMargin = rightpad;
				balancecl.setLayoutParams(blp);
				size = 16;
				balancecl.setTextSize(size);
				balancecl.setTextColor(Color.parseColor("#ff9933"));
				blLayout.addView(balancecl);
			}

			// The recharge link is built GONE, and this file never changes its visibility.
			TextView dishes = new TextView(act);
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			{
				dishes.setId(Id_List.account_btn);
				dishes.setVisibility(View.GONE);
				lp.leftMargin = DensityUtil.dipToPx(10, act);
				dishes.setLayoutParams(lp);
				dishes.setTextSize(16);
				dishes.setSingleLine(true);
				dishes.setBackgroundDrawable(DrawableFactory.getLinkBackground());
				dishes.setText("充值");
				dishes.setClickable(true);
				dishes.setTextColor(Color.parseColor("#0066cc"));
				dishes.setLinkTextColor(Color.parseColor("#0066cc"));
				blLayout.addView(dishes);
			}

				// 客服电话
				LinearLayout llServiceTel = new LinearLayout(act);
				RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				llServiceTel.setId(Id_List.cp_ly);
				clp.addRule(RelativeLayout.BELOW, Id_List.pay_logo);
				clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				clp.rightMargin =  DensityUtil.dipToPx(10,act);
				llServiceTel.setLayoutParams(clp);
				llServiceTel.setOrientation(LinearLayout.HORIZONTAL);
				llServiceTel.setVisibility(View.GONE);
				accountLy.addView(llServiceTel);
				TextView tvLabelLabel = new TextView(act);
				tvLabelLabel.setId(Id_List.cp_phone_label);
				tvLabelLabel
						.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				tvLabelLabel.setTextSize(14);
				tvLabelLabel.setText("客服: ");
				tvLabelLabel.setTextColor(Color.parseColor("#575757"));
				llServiceTel.addView(tvLabelLabel);
				TextView tvServiceTel = new TextView(act);
				tvServiceTel.setId(Id_List.cp_phone);
				tvServiceTel
						.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				tvServiceTel.setTextSize(14);
				tvServiceTel.setBackgroundDrawable(DrawableFactory.getLinkBackground());
				tvServiceTel.setTextColor(Color.parseColor("#575757"));
				tvServiceTel.setLinkTextColor(Color.parseColor("#666666"));// 链接颜色
				llServiceTel.addView(tvServiceTel);
				
				// Grey details box. It holds the expandable rows inside arrowLy, then the fee row,
				// two 1px separator lines and the amount row.
				LinearLayout mainLy = new LinearLayout(act);
				{
					mainLy.setId(Id_List.lmain_box);
					mainLy.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					mainLy.setOrientation(LinearLayout.VERTICAL);
					int padd = DensityUtil.dipToPx(13, act);
					int padr = DensityUtil.dipToPx(10, act);
					mainLy.setPadding(padd, padd, padr, 0);
					mainLy.setBackgroundColor(Color.parseColor("#f1f1f1"));
					scrollContent.addView(mainLy);

					// Clickable container for product, app, merchant, phone and qq rows.
					// showPayHubPortrait gives it a listener that toggles the four hidden rows.
					LinearLayout arrowLy = new LinearLayout(act);
					{
						arrowLy.setId(Id_List.lmain_arrow);
						arrowLy.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						arrowLy.setClickable(true);
						arrowLy.setOrientation(LinearLayout.VERTICAL);
						mainLy.addView(arrowLy);
					}
					// 商品
					RelativeLayout payNameLy = new RelativeLayout(act);
					{
						payNameLy.setId(Id_List.lmain_chargepoint_ly);
						lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						// leftMargin is reset to 5dp here. It is reused for the row margins, the
						// fee arrow and several later views, so changing it shifts all of them.
						leftMargin = DensityUtil.dipToPx(5, act);
						lp.setMargins(leftMargin, leftMargin, 0, leftMargin);
						payNameLy.setLayoutParams(lp);
						arrowLy.addView(payNameLy);
						TextView payNameLabel = new TextView(act);
						{
							payNameLabel.setId(Id_List.ltv_pay_name_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							payNameLabel.setLayoutParams(pnlrp);
							size = 16;
							payNameLabel.setTextSize(size);
							payNameLabel
									.setTextColor(Color.parseColor("#a9a9a9"));
							payNameLabel.setText("商品名称: ");
							payNameLy.addView(payNameLabel);
						
						}
						// Placed RIGHT_OF the label and LEFT_OF the arrow, so a long product name
						// stays between them instead of overlapping the arrow. Its text is the
						// pricing response's waresName.
						TextView payName = new TextView(act);
						{
							payName.setId(Id_List.ltv_pay_name);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.LEFT_OF,
									Id_List.lcp_arrow);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.ltv_pay_name_text);
							payName.setLayoutParams(pnlrp);
							size = 18;
							payName.setTextSize(size);
							payName.setTextColor(Color.parseColor("#000000"));
							payNameLy.addView(payName);
						}
						// 展开关闭Icon
						ImageView iv = new ImageView(act);
						{
							iv.setId(Id_List.lcp_arrow);
							width = DensityUtil.dipToPx(13, act);
							height = DensityUtil.dipToPx(11, act);
							RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(
									width, height);
							iv.setLayoutParams(nlp);
							iv.setClickable(true);
							iv.setBackgroundDrawable(ResourceLoader
									.getInstance(act).getDrawable(
											"lpay_arrow_down"));
							nlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							nlp.rightMargin = leftMargin;
							payNameLy.addView(iv);
						}
					}
					// 应用
					RelativeLayout appNameLy = new RelativeLayout(act);
					{
						appNameLy.setId(Id_List.lmain_content_ly);
						lp = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(leftMargin, leftMargin, 0,
								leftMargin);
						appNameLy.setLayoutParams(lp);
						appNameLy.setVisibility(View.GONE);
						arrowLy.addView(appNameLy);
						TextView appNameLabel = new TextView(act);
						{
							appNameLabel.setId(Id_List.ltv_content_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							appNameLabel.setLayoutParams(pnlrp);
							size = 16;
							appNameLabel.setTextSize(size);
							appNameLabel
									.setTextColor(Color.parseColor("#a9a9a9"));
							appNameLabel.setText("应用名称: ");
							appNameLy.addView(appNameLabel);
						}
						TextView appName = new TextView(act);
						{
							appName.setId(Id_List.ltv_content);
							// width is reassigned to 170dp here and reused as the value width of
							// the merchant, phone and qq rows, so this one value controls all four
							// columns.
							width = DensityUtil.dipToPx(170, act);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									width, LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.ltv_content_text);
							appName.setLayoutParams(pnlrp);
							int m = 17;
							appName.setTextSize(m);
							appName.setTextColor(Color.parseColor("#575757"));
							appNameLy.addView(appName);
						}
					}
				
					// 商户
					RelativeLayout cpNameLy = new RelativeLayout(act);
					{
						cpNameLy.setId(Id_List.lmain_cp_ly);
						lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(leftMargin, leftMargin, 0, leftMargin);
						cpNameLy.setLayoutParams(lp);
						cpNameLy.setVisibility(View.GONE);
						arrowLy.addView(cpNameLy);
						TextView cpNameLabel = new TextView(act);
						{
							cpNameLabel.setId(Id_List.ltv_cpname_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							cpNameLabel.setLayoutParams(pnlrp);
							size = 16;
							cpNameLabel.setTextSize(size);
							cpNameLabel
									.setTextColor(Color.parseColor("#a9a9a9"));
							cpNameLabel.setText("商户名称: ");
							cpNameLy.addView(cpNameLabel);
						}
						TextView cpName = new TextView(act);
						{
							cpName.setId(Id_List.ltv_cpname);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									width, LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.ltv_cpname_text);
							cpName.setLayoutParams(pnlrp);
							int m = 17;
							cpName.setTextSize(m);
							cpName.setTextColor(Color.parseColor("#575757"));
							cpNameLy.addView(cpName);
						}
					}
				
					// 客服电话
					RelativeLayout lmainCPPhoneLy = new RelativeLayout(act);
					{
						lmainCPPhoneLy.setId(Id_List.lmain_cpphone_ly);
						lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(leftMargin, leftMargin, 0, leftMargin);
						lmainCPPhoneLy.setLayoutParams(lp);
						lmainCPPhoneLy.setVisibility(View.GONE);
						arrowLy.addView(lmainCPPhoneLy);
						TextView cpPhoneText = new TextView(act);
						{
							cpPhoneText.setId(Id_List.ltv_cpphone_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							cpPhoneText.setLayoutParams(pnlrp);
							size = 16;
							cpPhoneText.setTextSize(size);
							cpPhoneText
									.setTextColor(Color.parseColor("#a9a9a9"));
							cpPhoneText.setText("客服电话: ");
							lmainCPPhoneLy.addView(cpPhoneText);
						}
						TextView cpPhone = new TextView(act);
						{
							cpPhone.setId(Id_List.ltv_cpphone);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									width, LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.ltv_cpphone_text);
							cpPhone.setLayoutParams(pnlrp);
							int m = 17;
							cpPhone.setTextSize(m);
							// PHONE_NUMBERS auto-link turns a phone number in the text into a
							// tappable link that starts a dial action.
							cpPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
							cpPhone.setTextColor(Color.parseColor("#575757"));
							lmainCPPhoneLy.addView(cpPhone);
						}
				
					}
					// QQ群
					RelativeLayout lmainCPQQLy = new RelativeLayout(act);
					{
						lmainCPQQLy.setId(Id_List.lmain_cpqq_ly);
						lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(leftMargin, leftMargin, 0, leftMargin);
						lmainCPQQLy.setLayoutParams(lp);
						lmainCPQQLy.setVisibility(View.GONE);
						arrowLy.addView(lmainCPQQLy);
						TextView cpQQText = new TextView(act);
						{
							cpQQText.setId(Id_List.ltv_cpqq_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							cpQQText.setLayoutParams(pnlrp);
							size = 16;
							cpQQText.setTextSize(size);
							cpQQText
									.setTextColor(Color.parseColor("#a9a9a9"));
							cpQQText.setText("QQ群: ");
							lmainCPQQLy.addView(cpQQText);
						}
						TextView cpQQ = new TextView(act);
						{
							cpQQ.setId(Id_List.ltv_cpqq);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									width, LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.ltv_cpqq_text);
							cpQQ.setLayoutParams(pnlrp);
							int m = 17;
							cpQQ.setTextSize(m);
							cpQQ.setTextColor(Color.parseColor("#575757"));
							
							lmainCPQQLy.addView(cpQQ);
						}
					
						
					}
					// 资费
					RelativeLayout priceLy = new RelativeLayout(act);
					{
						priceLy.setId(Id_List.lmain_fee_ly);
						lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(leftMargin, leftMargin, leftMargin,
								leftMargin);
						priceLy.setLayoutParams(lp);
						mainLy.addView(priceLy);

						TextView payFeeLabel = new TextView(act);
						{
							payFeeLabel.setId(Id_List.lpay_fee_text);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
							pnlrp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							payFeeLabel.setLayoutParams(pnlrp);
							size = 16;
							payFeeLabel.setTextSize(size);
							payFeeLabel
									.setTextColor(Color.parseColor("#a9a9a9"));
							payFeeLabel.setText("资        费: ");
							priceLy.addView(payFeeLabel);
						}
						
						// This local shadows the field of the same name. The field is bound
						// afterwards in showPayHubPortrait by looking up the id name lsp_fee.
						RelativeLayout fee = new RelativeLayout(act);
						{
							priceLy.addView(fee);
							fee.setClickable(true);
							ResourceLoader.getInstance(act);
							fee.setId(ResourceLoader.getIdByName("lsp_fee"));
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
							pnlrp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.lpay_fee_text);
							fee.setLayoutParams(pnlrp);
							fee.setBackgroundResource(android.R.color.transparent);

							// Uses the platform id android.R.id.text1 because selectFeeItems finds
							// the text inside the fee view by that id.
							TextView feeText = new TextView(act);
							{
								feeText.setLayoutParams(new RelativeLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
								pnlrp = (RelativeLayout.LayoutParams) feeText
										.getLayoutParams();
								pnlrp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
										-1);
								// LEFT_OF android.R.id.icon1 keeps the text clear of the arrow
								// image that is added right after it. Both share the same
								// RelativeLayout parent.
								pnlrp.addRule(
										RelativeLayout.LEFT_OF,
										android.R.id.icon1);
								pnlrp.addRule(RelativeLayout.CENTER_VERTICAL,
										-1);
								pnlrp.setMargins(0, 0, leftMargin, 0);
								feeText.setId(android.R.id.text1);
								feeText.setGravity(Gravity.LEFT);
								feeText.setSingleLine(true);
								feeText.setEllipsize(TruncateAt.MARQUEE);
								feeText.setTextColor(Color
										.parseColor("#0c5798"));
								feeText.setTextSize(17);
								fee.addView(feeText);
							}

						ImageView feeIv = new ImageView(act);
						{
							// Copies the pressed and focused state of the fee row, so the arrow
							// background reacts when the whole row is tapped.
							feeIv.setDuplicateParentStateEnabled(true);
							fee.addView(feeIv);
							feeIv.setId(android.R.id.icon1);
							int padding = DensityUtil.dipToPx(17, act);
							pnlrp = new RelativeLayout.LayoutParams(padding,
									padding);
							feeIv.setLayoutParams(pnlrp);
							pnlrp.setMargins(0, 0, leftMargin, 0);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							pnlrp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							feeIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							feeIv.setBackgroundDrawable(DrawableFactory
									.getArrowDownBackground(act));
						}
						}

						// Single-fee label, GONE until handleFeetypePortrait finds exactly one fee
						// entry or none at all.
						TextView feeTV = new TextView(act);
						{
							feeTV.setId(Id_List.ltv_fee);
							RelativeLayout.LayoutParams pnlrp = new RelativeLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							pnlrp.addRule(RelativeLayout.RIGHT_OF,
									Id_List.lpay_fee_text);
							pnlrp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
							pnlrp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
							feeTV.setLayoutParams(pnlrp);
							size = 17;
							feeTV.setTextSize(size);
							feeTV.setVisibility(View.GONE);
							feeTV.setTextColor(Color.parseColor("#0c5798"));
							priceLy.addView(feeTV);
						}
				}
				// Grey 1px line, followed by a white 1px line, to separate the details from the
				// amount row.
				View line = new View(act);
				{
					lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					lp.setMargins(leftMargin, 0, leftMargin, 0);
					line.setLayoutParams(lp);
					line.setBackgroundColor(Color.parseColor("#c2c2c2"));
					mainLy.addView(line);
				}
				View line2 = new View(act);
				{
					lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					lp.setMargins(leftMargin, 0, leftMargin, 0);
					line2.setLayoutParams(lp);
					line2.setBackgroundColor(Color.parseColor("#ffffff"));
					mainLy.addView(line2);
				}

			// Amount row: label, amount, unit text, then a hidden alternative amount that
			// loadFastPay reveals when pay type 7 is preselected.
			LinearLayout llPrice = new LinearLayout(act);
			LinearLayout.LayoutParams pnl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			pnl.setMargins(leftMargin, 0, leftMargin, leftMargin);
			llPrice.setId(Id_List.lmoney_ly);
			llPrice.setLayoutParams(pnl);
			llPrice.setOrientation(LinearLayout.HORIZONTAL);
			mainLy.addView(llPrice);

			TextView tvPriceLabel = new TextView(act);
			tvPriceLabel.setId(Id_List.tv_pname);
			tvPriceLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			tvPriceLabel.setTextSize(16);
			tvPriceLabel.setTextColor(Color.parseColor("#a9a9a9"));
			tvPriceLabel.setText("应付金额: ");
			llPrice.addView(tvPriceLabel);

			TextView priceTV = new TextView(act);
			// handleFeetypePortrait and selectFeeItems write the amount here through iPriceTV, as
			// "0  " for free fee types or the formatted price.
			priceTV.setId(Id_List.ltv_price);
			priceTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			priceTV.setTextSize(24);
			priceTV.setTextColor(Color.parseColor("#ff7800"));
			llPrice.addView(priceTV);
			
			TextView unitTV = new TextView(act);
			unitTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			unitTV.setTextSize(17);
			unitTV.setText("元");
			unitTV.setSingleLine(true);
			unitTV.setTextColor(Color.parseColor("#ff7800"));
			llPrice.addView(unitTV);
			
			/**
			 * 爱贝币
			 */
			
			LinearLayout llaibeibi = new LinearLayout(act);
			// Hidden at start. loadFastPay makes it visible only when the preselected quick pay
			// type is 7.
			llaibeibi.setId(Id_List.lpay_aibeibi_ly);
			llaibeibi.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			llaibeibi.setVisibility(View.GONE);
			llaibeibi.setOrientation(LinearLayout.HORIZONTAL);
			llPrice.addView(llaibeibi);
			
			TextView tvAibeibiLabel = new TextView(act);
			tvAibeibiLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			tvAibeibiLabel.setTextSize(17);
			tvAibeibiLabel.setText("或");
			tvAibeibiLabel.setSingleLine(true);
			tvAibeibiLabel.setTextColor(Color.parseColor("#575757"));
			llaibeibi.addView(tvAibeibiLabel);

			TextView iappayPriceTV = new TextView(act);
			iappayPriceTV.setId(Id_List.ltv_aibeibi);
			iappayPriceTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			iappayPriceTV.setTextSize(24);
			iappayPriceTV.setTextColor(Color.parseColor("#ff7800"));
			llaibeibi.addView(iappayPriceTV);
			
			TextView iUnitTV = new TextView(act);
			// Its unit text comes from mAct.getUnit() in handleFeetypePortrait.
			iUnitTV.setId(Id_List.ltv_unit_name);
			iUnitTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			iUnitTV.setTextSize(17);
			iUnitTV.setSingleLine(true);
			iUnitTV.setTextColor(Color.parseColor("#ff7800"));
			llaibeibi.addView(iUnitTV);

			}
				// The margins are set on the params object after it is attached. This still works
				// because the view keeps the same object and reads it at layout time.
				ImageView divider = new ImageView(act);
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					divider.setLayoutParams(params);
					divider.setImageDrawable(ResourceLoader
							.getInstance(act).getDrawable("apay_hub_divid"));
					divider.setScaleType(ImageView.ScaleType.CENTER_CROP);

					params.rightMargin = 4;
					params.leftMargin = 4;

					scrollContent.addView(divider);
				}
				// Fixed 80dp area for the main pay button, the quick bank-card button, the
				// more-pay button and the cheap badge. createPayBtnListPortrait hides the whole
				// area when the grid is used instead.
				RelativeLayout fastPayLy = new RelativeLayout(act);
				{
					fastPayLy.setId(Id_List.fast_pay_ly);
					LinearLayout.LayoutParams pnl = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(80, act));
					pnl.bottomMargin = leftMargin;
					fastPayLy.setLayoutParams(pnl);
					scrollContent.addView(fastPayLy);
				}
				// 20dp value reused as horizontal margin for the grid and its tip, and as the size
				// of the notice icon.
				int buttonRightMargin = DensityUtil.dipToPx(20, act);

				// The id is resolved by the name pay_btn so both show paths can find it. Its text
				// and click handler are set later by onClickFastPay, or by createNoPayButton for
				// free fees.
				Button mbtnPay = new Button(act);
				{
					ResourceLoader.getInstance(act);
					mbtnPay.setId(ResourceLoader.getIdByName("pay_btn"));
					mbtnPay.setTextSize(20);
					mbtnPay.setGravity(Gravity.CENTER);
					mbtnPay.setTextColor(Color.parseColor("#cc6600"));
					mbtnPay.setBackgroundDrawable(DrawableFactory.getPayButtonBackground(act));
					height = DensityUtil.dipToPx(60, act);
					RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, height);
					int pad = DensityUtil.dipToPx(20, act);
					btnParams.setMargins(pad, pad, DensityUtil.dipToPx(15, act), 0);
					btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					// LEFT_OF more_pay keeps the wide pay button from running under the square
					// more-pay button anchored at the right.
					btnParams.addRule(RelativeLayout.LEFT_OF, Id_List.more_pay);
					btnParams.addRule(RelativeLayout.BELOW, Id_List.fee_ly);
					fastPayLy.addView(mbtnPay, btnParams);
				}
				
				// Quick bank-card button. Its children use literal ids that loadFastPay and the
				// show paths look up: 136, 259, 34 (bank name), 260 (discount), 257, 68 (card
				// digits), 256 (arrow), 102 (phone) and 119.
				LinearLayout yjzfbtlyL=new LinearLayout(act);
				{
					RelativeLayout.LayoutParams pnl = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					int topPdding = DensityUtil.dipToPx(5, act);
					// topPdding is 5dp and is used for side margins; bottomPdding is 2dp and is
					// used for vertical margins and badge padding.
					int bottomPdding=DensityUtil.dipToPx(2, act);
					pnl.setMargins(topPdding, bottomPdding, topPdding,bottomPdding);
					yjzfbtlyL.setLayoutParams(pnl);
					yjzfbtlyL.setOrientation(LinearLayout.HORIZONTAL);
					yjzfbtlyL.setBackgroundDrawable(DrawableFactory.getFastPayBackground(act));
					ImageView yjzfImg=new ImageView(act);
					{
						yjzfImg.setId(17);
						LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(DensityUtil.dipToPx(65, act),DensityUtil.dipToPx(31, act));
						lpp.setMargins(DensityUtil.dipToPx(5, act), 0, 0, 0);
						yjzfImg.setLayoutParams(lpp);
						lpp.gravity=Gravity.CENTER_VERTICAL;
						yjzfImg.setImageDrawable(ResourceLoader
								.getInstance(act).getDrawable("pay_type_21"));
						yjzfbtlyL.addView(yjzfImg);
					}
					LinearLayout llll=new LinearLayout(act);
					{
						LinearLayout.LayoutParams pnl1 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						llll.setLayoutParams(pnl1);
						pnl1.gravity=Gravity.CENTER_VERTICAL;
						llll.setOrientation(LinearLayout.VERTICAL);
						llll.setId(136);
						LinearLayout ll4=new LinearLayout(act);
						{
							ll4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
							ll4.setOrientation(LinearLayout.HORIZONTAL);
							ll4.setId(259);
							
							TextView bankN=new TextView(act);
							{
								bankN.setId(34);
								LinearLayout.LayoutParams pnl4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								pnl4.setMargins(DensityUtil.dipToPx(10, act), DensityUtil.dipToPx(1, act), 0, 0);
								bankN.setLayoutParams(pnl4);
								bankN.setText("招商银行:");
								bankN.setTextColor(Color.parseColor("#C09F1D"));
								bankN.setTextSize(13);
								ll4.addView(bankN);
							}
							
							TextView bankA=new TextView(act);
							{
								bankA.setId(260);
								LinearLayout.LayoutParams pnl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(16, act));
								pnl2.setMargins(DensityUtil.dipToPx(60, act), 0,bottomPdding, bottomPdding);
								bankA.setLayoutParams(pnl2);
								bankA.setTextSize(12);
                                // Discount badge. loadFastPay sets it from the pay type's rate or
                                // hides it when the rate is not between 1 and 99.
                                bankA.setBackgroundDrawable(ShapeFactory.getDiscountBackground(act));
								bankA.setTextColor(Color.parseColor("#ffffff"));
								bankA.setPadding(bottomPdding, 0, bottomPdding, 0);
								bankA.setVisibility(View.VISIBLE);
								ll4.addView(bankA);
							}
							llll.addView(ll4);
						}
						LinearLayout ll1=new LinearLayout(act);
						{
							ll1.setId(257);
							ll1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							ll1.setOrientation(LinearLayout.HORIZONTAL);
							TextView tvLeft=new TextView(act);
							{
								tvLeft.setId(68);
								LinearLayout.LayoutParams pnl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								pnl2.setMargins(DensityUtil.dipToPx(5, act), 0, 0, 0);
								tvLeft.setLayoutParams(pnl2);
								// loadFastPay overwrites this text with the saved card's last
								// digits, or with a fully masked number when no card data parses.
								tvLeft.setText("**** **** **** 8888");
								tvLeft.setTextColor(Color.parseColor("#C09F1D"));
								tvLeft.setTextSize(12);
								ll1.addView(tvLeft);
							}
							TextView bankCard=new TextView(act);
							{
								bankCard.setId(258);
								LinearLayout.LayoutParams pnl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(16, act));
								pnl2.setMargins(bottomPdding, 0, bottomPdding,bottomPdding);
								bankCard.setLayoutParams(pnl2);
								bankCard.setTextSize(12);
								bankCard.setBackgroundDrawable(ShapeFactory.getDiscountBackground(act));
								bankCard.setTextColor(Color.parseColor("#ffffff"));
								bankCard.setPadding(bottomPdding, 0, bottomPdding, 0);
								// INVISIBLE rather than GONE, so the badge's space in the row is
								// still reserved.
								bankCard.setVisibility(View.INVISIBLE);
								ll1.addView(bankCard);
								
							}
							ImageView arrowV=new ImageView(act);
							{
								arrowV.setId(256);
								int size1=DensityUtil.dipToPx(12, act);
								int margin=DensityUtil.dipToPx(33, act);
								LinearLayout.LayoutParams lpp2 = new LinearLayout.LayoutParams(size1, size1);
								lpp2.setMargins(margin, 0, 0, 0);
								arrowV.setScaleType(ScaleType.FIT_START);
								arrowV.setImageDrawable(ResourceLoader
										.getInstance(act).getDrawable("pay_right_arrow"));
								arrowV.setLayoutParams(lpp2);
								arrowV.setVisibility(View.GONE);
								ll1.addView(arrowV);
							}
							llll.addView(ll1);
						}
						LinearLayout ll2=new LinearLayout(act);
						{
							LinearLayout.LayoutParams pnl3 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							pnl3.setMargins(DensityUtil.dipToPx(5, act), 0, 0, 0);
							ll2.setLayoutParams(pnl3);
							ll2.setOrientation(LinearLayout.HORIZONTAL);
								TextView tp=new TextView(act);
							{
								tp.setId(51);
								tp.setLayoutParams(new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
								tp.setText("手机号码:");
								tp.setTextColor(Color.parseColor("#C09F1D"));
								tp.setTextSize(12);
								ll2.addView(tp);
									
							}
							TextView tp2=new TextView(act);
							{
								tp2.setId(102);
								tp2.setLayoutParams(new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
								// loadFastPay overwrites this with the phone number of the first
								// saved card.
								tp2.setText("13900000000");
								tp2.setTextColor(Color.parseColor("#C09F1D"));
								tp2.setTextSize(12);
								ll2.addView(tp2);
								
							}
							llll.addView(ll2);
							
						}
						// The layout that nomsgLayout binds to. loadFastPay hides it when card
						// data exists.
						LinearLayout ll3=new LinearLayout(act);
						{
							ll3.setId(119);
							ll3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							TextView tp2=new TextView(act);
							{
								tp2.setId(153);
								LinearLayout.LayoutParams pnl2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								pnl2.setMargins(DensityUtil.dipToPx(5, act), DensityUtil.dipToPx(18, act) , 0 ,0);
								tp2.setLayoutParams(pnl2);
								tp2.setText("银行卡支付");
								tp2.setTextColor(Color.parseColor("#C09F1D"));
								tp2.setTextSize(18);
								ll3.addView(tp2);
							}
							
							
						}
						yjzfbtlyL.addView(llll);
						yjzfbtlyL.addView(ll3);

					}
						// The id comes from the name apy_yjzf_btn_ly, which showPayHubPortrait
						// uses to find this button. It starts GONE, and loadFastPay shows it only
						// for pay type 27 with saved data.
						yjzfbtlyL.setId(ResourceUtils.getId("apy_yjzf_btn_ly"));
						RelativeLayout.LayoutParams mbtnParams1=new RelativeLayout.LayoutParams(DensityUtil.dipToPx(300, act), DensityUtil.dipToPx(60, act));
						mbtnParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
						mbtnParams1.addRule(RelativeLayout.BELOW, Id_List.fee_ly);
						mbtnParams1.addRule(RelativeLayout.LEFT_OF,Id_List.more_pay);
						mbtnParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						mbtnParams1.leftMargin=DensityUtil.dipToPx(5, act);
						mbtnParams1.rightMargin=DensityUtil.dipToPx(5, act);
			            yjzfbtlyL.setLayoutParams(mbtnParams1);
			            yjzfbtlyL.setVisibility(View.GONE);
			            fastPayLy.addView(yjzfbtlyL);

				}
			
				// Square more-pay button that uses the 50dp height for both width and height.
				// createMorePayBtn sets its click; createNoPayButton makes it INVISIBLE and
				// createPayBtnListPortrait sets it GONE.
				Button mTVMoreBtn = new Button(act);
				{
					mTVMoreBtn.setId(Id_List.more_pay);
					mTVMoreBtn.setTextSize(14);
					mTVMoreBtn.setTextColor(Color.parseColor("#0066cc"));
					mTVMoreBtn.setText("更多\n支付");
					mTVMoreBtn.setPadding(0, 0, 0, 0);
					mTVMoreBtn.setGravity(Gravity.CENTER);
					height = DensityUtil.dipToPx(50, act);
					RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
							height, height);
					int pad = DensityUtil.dipToPx(20, act);
					btnParams.setMargins(0, 0, pad, leftMargin);
					mTVMoreBtn.setBackgroundDrawable(DrawableFactory.getMorePayBackground(act));
					btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
					btnParams
							.addRule(RelativeLayout.LEFT_OF, Id_List.more_pay);
					btnParams.addRule(RelativeLayout.BELOW, Id_List.fee_ly);
					fastPayLy.addView(mTVMoreBtn, btnParams);
				}
				// Cheap badge placed above the more-pay button and right-aligned with it.
				// showCheapImage toggles it after a quick pay type is chosen.
				ImageView mTVMoreBtnIV = new ImageView(act);
				{
					mTVMoreBtnIV.setId(Id_List.cheap);
					mTVMoreBtnIV.setVisibility(View.GONE);
					int size1 = DensityUtil.dipToPx(25, act);
					RelativeLayout.LayoutParams mTVMoreBtnIVRp = new RelativeLayout.LayoutParams(
							size1, size1);
					mTVMoreBtnIV
							.setImageDrawable(ResourceLoader
									.getInstance(act).getDrawable(
											"apay_cheap"));
					mTVMoreBtnIVRp.addRule(RelativeLayout.ABOVE,
							Id_List.more_pay);
					mTVMoreBtnIVRp.addRule(RelativeLayout.ALIGN_RIGHT,
							Id_List.more_pay);
					fastPayLy.addView(mTVMoreBtnIV, mTVMoreBtnIVRp);
				}
				// Tip over the pay-type grid. createPayBtnListPortrait shows it and loadFastPay
				// hides it again on the next run.
				TextView firstPayTipLy = new TextView(act);
				{
					firstPayTipLy.setId(Id_List.first_pay_tip);
					firstPayTipLy.setVisibility(View.GONE);
					LinearLayout.LayoutParams lastrtLp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lastrtLp.leftMargin = buttonRightMargin;
					lastrtLp.topMargin = rightMargin;
					firstPayTipLy.setLayoutParams(lastrtLp);
					firstPayTipLy.setTextSize(15);
					firstPayTipLy.setSingleLine(true);
					firstPayTipLy.setTextColor(Color.parseColor("#666666"));
					firstPayTipLy.setText("请选择支付方式:");
					scrollContent.addView(firstPayTipLy);
				}
				// Container for the pay-type grid. It stays GONE until loadFastPay finds no usable
				// quick pay type and fills it.
				LinearLayout firstPayBtnLy = new LinearLayout(act);
				{
					firstPayBtnLy.setId(Id_List.lfirst_pay_btn_ly);
					LinearLayout.LayoutParams lastrtLp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					firstPayBtnLy.setLayoutParams(lastrtLp);
					lastrtLp.leftMargin = buttonRightMargin;
					lastrtLp.rightMargin = buttonRightMargin;
					firstPayBtnLy.setVisibility(View.GONE);
					firstPayBtnLy.setOrientation(LinearLayout.VERTICAL);
					scrollContent.addView(firstPayBtnLy);
				}
				// 公告
				LinearLayout lpCpTelLy = new LinearLayout(act);
				{
					lpCpTelLy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					lpCpTelLy.setOrientation(LinearLayout.HORIZONTAL);
					scrollContent.addView(lpCpTelLy);
				}
			
				ImageView crLallIv = new ImageView(act);
				{
					LinearLayout.LayoutParams cnlP = new LinearLayout.LayoutParams(
							buttonRightMargin, buttonRightMargin);
					cnlP.leftMargin = DensityUtil.dipToPx(25, act);
					crLallIv.setImageDrawable(ResourceLoader
							.getInstance(act).getDrawable("pay_tips"));
					lpCpTelLy.addView(crLallIv, cnlP);
				}
				// Single-line text with MARQUEE ellipsizing, so long notice text scrolls instead
				// of wrapping.
				AlwaysMarqueeTextView cpTipsTV = new AlwaysMarqueeTextView(act);
				{
					cpTipsTV.setId(Id_List.cp_tip);
					LinearLayout.LayoutParams pnl = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					pnl.leftMargin = leftMargin;
					size = 14;
					cpTipsTV.setTextSize(size);
					cpTipsTV.setTextColor(Color.parseColor("#783e0f"));
					cpTipsTV.setEllipsize(TruncateAt.MARQUEE);
					cpTipsTV.setSingleLine(true);
					cpTipsTV.setText("没有最新公告");
					lpCpTelLy.addView(cpTipsTV);
					
					
				}
				// Help link. LinkMovementMethod is required for the URLSpan attached to helpSp to
				// respond to taps.
				TextView helpUrlTV=new TextView(act);
				{
					helpUrlTV.setId(Id_List.cp_help_url);
					LinearLayout.LayoutParams pnl = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					pnl.rightMargin = buttonRightMargin;
					pnl.topMargin=rightMargin;
					pnl.gravity=android.view.Gravity.RIGHT;
					size = 15;
				    helpUrlTV.setLayoutParams(pnl);
					helpUrlTV.setTextSize(size);
					helpUrlTV.setSingleLine(true);
					helpUrlTV.setTextColor(Color.parseColor("#666666"));
					helpUrlTV.setMovementMethod(LinkMovementMethod.getInstance());
				    scrollContent.addView(helpUrlTV);
				}
				// Zero-width spacer, 10dp tall, that leaves space at the bottom of the scroll
				// content.
				View nullTv=new View(act);
				{
					LinearLayout.LayoutParams pnl = new LinearLayout.LayoutParams(
							0, rightMargin);
					nullTv.setLayoutParams(pnl);
					scrollContent.addView(nullTv);
				}
				// Replaces the params set earlier on mainLayout with RelativeLayout params:
				// centred, with a 10dp margin on every side.
				RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				int tempPadding = DensityUtil.dipToPx(10, mAct.mActivity);
				mainParams.setMargins(tempPadding, tempPadding, tempPadding, tempPadding);
				mainParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				mainLayout.setLayoutParams(mainParams);
				mCurrentViewBean = mAct.createViewBean(mainLayout, "收银台", this);
				((TextView)(mainLayout.findViewById(Id_List.titlebar).findViewById(Id_List.t_title))).setText(mCurrentViewBean.title);
				// Binds the fields to the new tree and fills it. This runs only once, on the first
				// show().
				showPayHubPortrait(mCurrentViewBean.view);
			}
		} else {
			// Cached view: the refresher re-applies account, quick pay and notice data without
			// rebuilding the tree.
			mCurrentViewBean.iFresh.initRefresh();
		}
		// Clearing the root first detaches the cached view if it is already a child, because
		// adding a view that still has a parent throws IllegalStateException.
		mRootView.removeAllViews();
		mRootView.addView(mCurrentViewBean.view);
	}

	/**
	 * When the current bean is one of five known sub-view ids, sends the event paired with that id
	 * before the base class handles back. The id 1301 is the one displayWholePayList assigns.
	 */
	@Override
	public boolean dispatchOnBack() {
		if (mCurrentViewBean.id == 1301) {
			MessageCenter.getInstance(mAct.mActivity).sendEvent(1303);
		} else if (mCurrentViewBean.id == 2301) {
			MessageCenter.getInstance(mAct.mActivity).sendEvent(2303);
		} else if (mCurrentViewBean.id == 1601) {
			MessageCenter.getInstance(mAct.mActivity).sendEvent(1603);
		} else if (mCurrentViewBean.id == 1701) {
			MessageCenter.getInstance(mAct.mActivity).sendEvent(1703);
		} else if (mCurrentViewBean.id == 2201) {
			MessageCenter.getInstance(mAct.mActivity).sendEvent(2205);
		}
		return super.dispatchOnBack();
	}

	/**
	 * Refresh used after the first show(). It re-applies account data and the quick pay choice,
	 * and rebuilds the notice text. The fee is not recalculated here.
	 */
	@Override
	public void initRefresh() {
		handleAccount();
		// Skipped for free fee types, where the fee handler has already turned the pay button into
		// a plain confirm button.
		if (!isFreeFeeType()) {
			loadFastPay();
		}
		StringBuilder sb = new StringBuilder();
		ArrayList list = mAct.mPricingMessageResponse.getActivityList();
		if (list != null && list.size() != 0) {
			// Item details are joined with four spaces after each one. For example, items "A" and
			// "B" give "A    B    ".
			for (ActivityItem data : (ArrayList<ActivityItem>) list) {
				sb.append(data.detail).append("    ");
			}
			// cpTipTV is bound only by the show paths, so this guard covers a refresh that runs
			// before binding.
			if (cpTipTV != null) {
				cpTipTV.setText(sb.toString());
			}
		}
	}

	/**
	 * Binds the hub layout by resource names, fills the notice and the help link, sets the wallet
	 * flag, then fills account and fee data. The flag has to be set before handleAccount reads it.
	 */
	private void showPayHub(View view) {
		logoIV = (ImageView)view.findViewById(ResourceUtils.getId("pay_logo"));
		logoIV.setOnLongClickListener(new AMainTab$2(this));
		logoIV.setImageDrawable(ResourceUtils.getDrawable("pay_logo"));
		accountLabelTV = (TextView)view.findViewById(ResourceUtils.getId( "account_label"));
		accountTV = (TextView)view.findViewById(ResourceUtils.getId( "account"));
		balanceTV = (TextView)view.findViewById(ResourceUtils.getId( "balance"));
		cpServiceTV = (TextView)view.findViewById(ResourceUtils.getId( "cp_phone_label"));
		// Each tap flips isCpInfoShow and refreshes through the view bean's refresher.
		cpServiceTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isCpInfoShow=!isCpInfoShow;
				mCurrentViewBean.iFresh.initRefresh();
			}
		});
		balanceLy = view.findViewById(ResourceUtils.getId( "balance_ly"));
		chargepointTV=(TextView)view.findViewById(ResourceUtils.getId( "chargepoint_tv"));
		// ResourceLoader.getInstance is called before each static ResourceLoader lookup in this
		// file; keep that order when adding new lookups.
		ResourceLoader.getInstance(mAct.mActivity);
		((ImageView)view.findViewById(ResourceLoader.getIdByName("app_icon"))).setImageResource(mAct.mActivity.getApplication().getApplicationContext().getApplicationInfo().icon);
		priceTV = (TextView)view.findViewById(ResourceUtils.getId( "price_tv"));
		aibeibiPriceLy = view.findViewById(ResourceUtils.getId( "aibeibi_price_ly"));
		priceAibeibiTV = (TextView)view.findViewById(ResourceUtils.getId( "price_aibeibi_tv"));
		((TextView)view.findViewById(ResourceUtils.getId( "price_unit"))).setText(mAct.getUnit());
		payBtn = (Button)view.findViewById(ResourceUtils.getId("pay_btn"));
		firstPayBtnLy = (LinearLayout)view.findViewById(ResourceUtils.getId("first_pay_btn_ly"));
		yjzfBtn=view.findViewById(ResourceUtils.getId("apy_yjzf_btn"));
		// Looks up the quick bank-card sub-layouts by the same numeric ids the portrait builder
		// assigns.
		msgLayout=(LinearLayout) yjzfBtn.findViewById(136);
		nomsgLayout=(LinearLayout) yjzfBtn.findViewById(119);
		centerLayout=(LinearLayout) msgLayout.findViewById(257);
		cardLayout=(LinearLayout) msgLayout.findViewById(259);
		dicoutText=(TextView) cardLayout.findViewById(260);
		morePayTV = (TextView)view.findViewById(ResourceUtils.getId("more_pay"));
		cpTipTV = (AlwaysMarqueeTextView)view.findViewById(ResourceUtils.getId("cp_tip"));
		mTVCPPhone = (TextView)view.findViewById(ResourceUtils.getId( "cp_phone"));
		cheapIV = (ImageView)view.findViewById(ResourceUtils.getId( "cheap"));
		chargeview= (ImageView)view.findViewById(ResourceUtils.getId( "chargeview"));
		StringBuilder sb = new StringBuilder();
		ArrayList list=(ArrayList<ActivityItem>) mAct.mPricingMessageResponse.getActivityList();
		if(list!=null&&list.size()!=0){
			for(ActivityItem data:(ArrayList<ActivityItem>)list){
	    		sb.append(data.detail).append("    ");
	    	}
	    	cpTipTV.setText(sb.toString());
	    	
		}
		// The flag is reset to false first, so a stale true from an earlier run cannot survive. It
		// becomes true when any listed pay type is 7.
		list=(ArrayList<ChargeType>)mAct.mPricingMessageResponse.getPaytypeList();
		mAct.isSupportWallet=false;
		 for(int i=0;i<list.size();i++){
			 if(((ChargeType)list.get(i)).getPayType()==7){
				mAct.isSupportWallet=true; 
			 }
		 }

		 // With a help URL, the link span covers the whole label and the label is written into
		 // mTVCPPhone. Without one, the text is cleared and the runnable is posted 500ms later.
		 if(helpUrl!=null&&!helpUrl.equals("")){
			 helpSp.setSpan(new URLSpan(helpUrl),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 mTVCPPhone.setText(helpSp);
			 
		 }
		 else{
			 mTVCPPhone.setText("");
			handler.postDelayed(runnable,500);
		 }
		// Account data is set before the fee. handleFeeType may call loadFastPay, which reads the
		// balance and the bound views.
		handleAccount();
		handleFeeType();
		// The charge icon opens the same full pay-type list as the more-pay button.
		chargeview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayWholePayList();
			}
		});
	}

	/**
	 * Binds the portrait tree built in show(), wires the expand toggles, fills the notice, qq and
	 * help link, sets the wallet flag, then fills account and fee data.
	 */
	private void showPayHubPortrait(View view) {
		// The logo lives inside the title bar subtree that TitleBarLayout supplies, so it is
		// looked up inside the titlebar view.
		ImageView titleIV = (ImageView) view.findViewById(ResourceUtils.getId("titlebar")).findViewById(ResourceUtils.getId("pay_logo"));
		titleIV.setImageDrawable(ResourceUtils.getDrawable("pay_logo"));
		titleIV.setOnLongClickListener(new AMainTab$5(this));
		
		accountLabelTV = (TextView) view.findViewById(ResourceUtils.getId("account_label"));
		accountTV = (TextView) view.findViewById(ResourceUtils.getId("account"));
		balanceTV = (TextView) view.findViewById(ResourceUtils.getId("balance"));
		balanceLy = view.findViewById(ResourceUtils.getId("balance_ly"));
		accountBgLy = view.findViewById(Id_List.pay_account_ly);
		productTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_pay_name"));
		appTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_content"));
		cpTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_cpname"));
		cpPhoneTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_cpphone"));
		cpQQTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_cpqq"));
		feeTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_fee"));
		fee = (RelativeLayout) view.findViewById(ResourceUtils.getId("lsp_fee"));
		iPriceTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_price"));
		iappayPriceTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_aibeibi"));
		iUnitTV = (TextView) view.findViewById(ResourceUtils.getId("ltv_unit_name"));
		mainArrowV = view.findViewById(ResourceUtils.getId("lmain_arrow"));
		arrowIV = (ImageView) view.findViewById(ResourceUtils.getId("lcp_arrow"));
		payBtn = (Button)view.findViewById(ResourceUtils.getId("pay_btn"));
		fastPayLy = view.findViewById(ResourceUtils.getId("fast_pay_ly"));
		firstPayBtnLy = (LinearLayout) view.findViewById(ResourceUtils.getId("lfirst_pay_btn_ly"));
		yjzfBtn=view.findViewById(ResourceUtils.getId("apy_yjzf_btn_ly"));
		msgLayout=(LinearLayout) yjzfBtn.findViewById(136);
		nomsgLayout=(LinearLayout) yjzfBtn.findViewById(119);
		centerLayout=(LinearLayout) msgLayout.findViewById(257);
		cardLayout=(LinearLayout) msgLayout.findViewById(259);
		dicoutText=(TextView) cardLayout.findViewById(260);
		morePayTV = (TextView) view.findViewById(ResourceUtils.getId("more_pay"));
		aibeibiPriceLy = view.findViewById(ResourceUtils.getId("lpay_aibeibi_ly"));
		cheapIV = (ImageView) view.findViewById(ResourceUtils.getId("cheap"));
		firstPayTip = view.findViewById(ResourceUtils.getId("first_pay_tip"));
		chargeview= (ImageView)view.findViewById(ResourceUtils.getId( "chargeviewL"));
		
		
		// These four rows are final so the anonymous click listeners below can capture them.
		final View lmainContentLy = view.findViewById(ResourceUtils.getId("lmain_content_ly"));
		final View lgameCPLy = view.findViewById(ResourceUtils.getId("lmain_cp_ly"));
		final View cpPhoneLy = view.findViewById(ResourceUtils.getId("lmain_cpphone_ly"));
		final View cpQQlLy = view.findViewById(ResourceUtils.getId("lmain_cpqq_ly"));
		// Toggle: the next state is the opposite of the app row's current state, applied to all
		// four rows. For example, if the rows are GONE, a tap makes them VISIBLE, but the qq row
		// stays GONE while isShowQQ is false.
		mainArrowV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = lmainContentLy.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				lmainContentLy.setVisibility(visibility);
				lgameCPLy.setVisibility(visibility);
				cpPhoneLy.setVisibility(visibility);
				cpQQlLy.setVisibility(isShowQQ ? visibility : View.GONE);
			}
		});
		// The arrow is clickable itself and takes its own taps, so it needs the same toggle as its
		// container for the tap to expand or collapse the rows.
		arrowIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = lmainContentLy.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				lmainContentLy.setVisibility(visibility);
				lgameCPLy.setVisibility(visibility);
				cpPhoneLy.setVisibility(visibility);
				cpQQlLy.setVisibility(isShowQQ ? visibility : View.GONE);
			}
		});
		cpTipTV = (AlwaysMarqueeTextView) view.findViewById(ResourceUtils
				.getId("cp_tip"));
		StringBuilder sb = new StringBuilder();
		ArrayList list=(ArrayList<ActivityItem>) mAct.mPricingMessageResponse.getActivityList();
		if(list!=null&&list.size()!=0){
			for(ActivityItem data:(ArrayList<ActivityItem>)list){
	    		sb.append(data.detail).append("    ");
	    	}
	    	cpTipTV.setText(sb.toString());
		}
		if(qq!=null&&!qq.equals("")){
			isShowQQ=true;
			// The qq value is shown with six leading spaces.
			cpQQTV.setText("      "+qq);
		}
		else{
			cpQQTV.setText("");
			isShowQQ=false;
		}
	     helpUrlTV = (TextView) view.findViewById(ResourceUtils
					.getId("cp_help_url"));
			// Same help-link rule as the hub path, but the label goes into helpUrlTV.
			if(helpUrl!=null&&!helpUrl.equals("")){
				 helpSp.setSpan(new URLSpan(helpUrl),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 helpUrlTV.setText(helpSp);
				 
			 }
			 else{
				helpUrlTV.setText("");
				handler.postDelayed(runnable,500);
			 }
		// Same wallet check as in showPayHub. It must run before handleAccount, which reads
		// isSupportWallet.
		list=(ArrayList<ChargeType>)mAct.mPricingMessageResponse.getPaytypeList();
		mAct.isSupportWallet=false;
		 for(int i=0;i<list.size();i++){
			 if(((ChargeType)list.get(i)).getPayType()==7){
				mAct.isSupportWallet=true; 
			 }
		 }
		// handleAccount runs before handleFeetypePortrait, which may reach loadFastPay and its
		// balance check.
		handleAccount();
		handleFeetypePortrait();
		chargeview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayWholePayList();
			}
		});
		
	}

	/**
	 * Sets the account label from resources. For an active account it shows the login name as a
	 * link and the charge icon when pay type 7 is supported. Otherwise it shows a login prompt
	 * link and hides the icon. Both links open the same login flow, and the balance text is always
	 * refreshed.
	 */
	private void handleAccount(){
		ResourceLoader.getInstance(mAct.mActivity);
		String userLabel=ResourceLoader.getString("pay_account_user");
		ResourceLoader.getInstance(mAct.mActivity);
		String rechargeLabel=ResourceLoader.getString("pay_now_charge",userLabel);
		accountLabelTV.setText(rechargeLabel);
		if (mAct.IFACTIVE) {
			String name = "";
			if (!TextUtils.isEmpty(mAct.LOGINNAME)) {
				// Only the part before the first '#' is shown. For example, "name#17" shows
				// "name", and a name starting with '#' shows an empty link.
				if (mAct.LOGINNAME.contains("#")) {
					name = mAct.LOGINNAME.split("#")[0];
				} else {
					name = mAct.LOGINNAME;
				}

			}
			// htmlEncode escapes markup characters in the name before it goes into Html.fromHtml.
			// The empty href only gives link styling; the tap is handled by the listener below.
			accountTV.setText(Html.fromHtml("<a href=\"\">" + TextUtils.htmlEncode(name) + "</a>"));
			accountTV.setClickable(true);
			if(mAct.isSupportWallet){
				chargeview.setVisibility(View.VISIBLE);
			}
			else{
				chargeview.setVisibility(View.GONE);
			}
			accountTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ILogin(mAct.mActivity, mSameLifeContainer, mAct.ACTFLAG,
							mAct);
				}
			});
		} else {
			String loginString = ResourceUtils.getString("pay_login_50");
			accountTV.setText(Html.fromHtml("<a href=\"\">" + loginString + "</a>"));
			accountTV.setClickable(true);
			chargeview.setVisibility(View.GONE);
			accountTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ILogin(mAct.mActivity, mSameLifeContainer, mAct.ACTFLAG,
							mAct);
				}
			});
		}
		// Always refreshes the balance text, whatever the login state.
		displayYingYongDouBalance();
	}
	/**
	 * Hub fee handling looks only at the first fee entry. Types 1, 100 and 101, and type 0 with a
	 * zero total, get a zero price and a confirm-only button. Other types get a price, a filtered
	 * pay-type list and a quick pay choice.
	 */
	private void handleFeeType() {
		List<String> feeList = new ArrayList<String>();
		if (null != mAct.mPricingMessageResponse) {
			telNum = mAct.mPricingMessageResponse.getCpServiceNo();
			chargepointTV.setText(mAct.mPricingMessageResponse.getChargePointName());
			List<FeeInfoSchema> feeinfoList = mAct.mPricingMessageResponse.getFeeinfoList();
			if (feeinfoList != null && 0 < feeinfoList.size()) {
				mAct.mFeeinfoSchema =  feeinfoList.get(0);
				FeeInfoSchema feeInfo =  feeinfoList.get(0);
				switch (feeInfo.getFeeType()) {
				case 0:
					// For type 0 the total is unit price times Quantity, for example 300 × 2 =
					// 600. The fee text shows the unit price, 300, with its unit.
					mAct.mFinalPrice = mAct.price*mAct.Quantity;
					feeList.add(AmountFormatter.format(mAct.price, "元"));
					break;
				case 1:
					// Type 1 completes the payment at once and adds no fee text. The empty feeList
					// then sends this method to the else branch, which resets mFeeinfoSchema.
					mAct.paySucc();
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 100:
				case 101:
					// These types show the server-supplied description. Any other type adds
					// nothing and ends in the same reset as an empty list.
					feeList.add(feeInfo.getFeeDesc());
					break;
				default:
					break;
				}
			}
		}
		if (0 < feeList.size()) {
			mAct.mFeeinfoSchema = (FeeInfoSchema) mAct.mPricingMessageResponse.getFeeinfoList().get(0);
			// Zero-cost branch, taken for fee types 100 and 101, or for type 0 when the total is
			// 0, for example when Quantity is 0.
			if (1 == mAct.mFeeinfoSchema.getFeeType() ||  100 == mAct.mFeeinfoSchema.getFeeType()  ||  101 == mAct.mFeeinfoSchema.getFeeType() 
					|| (0 == mAct.mFeeinfoSchema.getFeeType() && 0 == mAct.mFinalPrice)) {
				priceTV.setText("0  ");
				priceAibeibiTV.setText("0 ");
				cheapIV.setVisibility(View.GONE);
				createNoPayButton();
			} else {
				

				// Type 0 shows the quantity-scaled total. Other types show the fee entry's own
				// price, with no quantity factor.
				if (mAct.mFeeinfoSchema.getFeeType() == 0) {
					priceTV.setText(AmountFormatter.format(mAct.mFinalPrice, ""));
					priceAibeibiTV.setText(mAct.getAibeibi(mAct.mFinalPrice));
				} else {
					priceTV.setText(AmountFormatter.format(mAct.mFeeinfoSchema.getPrice(), ""));
					priceAibeibiTV.setText(mAct.getAibeibi(mAct.mFeeinfoSchema.getPrice()));

				}
				// payTypeList is refreshed before createMorePayBtn and loadFastPay, which read it
				// for the grid and for the cheap-badge check.
				mAct.payTypeList = mAct.filtratePayType();
				createMorePayBtn();
				loadFastPay();
			}
		} else {
			mAct.mFeeinfoSchema = new FeeInfoSchema((byte) 0);
		}
	}
	/**
	 * Portrait fee handling goes through every fee entry. Each type-0 entry overwrites
	 * mFinalPrice, and each type-1 entry calls paySucc. Depending on how many texts were
	 * collected, it shows a selector, a single label or a free notice.
	 */
	private void handleFeetypePortrait(){
		List<String> feeList = new ArrayList<String>();
		if (null != mAct.mPricingMessageResponse) {
			productTV.setText(mAct.mPricingMessageResponse.waresName);
			appTV.setText(mAct.mActivity.getApplicationInfo().loadLabel(mAct.mActivity.getPackageManager()));
			cpTV.setText(mAct.mPricingMessageResponse.cpName);
			cpPhoneTV.setText(mAct.mPricingMessageResponse.cpServiceNo);
			iUnitTV.setText(mAct.getUnit());
			List<FeeInfoSchema> feeinfoList = mAct.mPricingMessageResponse.getFeeinfoList();
			if (feeinfoList != null && 0 < feeinfoList.size()) {
				mAct.mFeeinfoSchema = feeinfoList.get(0);

				for (FeeInfoSchema feeInfo : feeinfoList) {
					switch (feeInfo.getFeeType()) {
					case 0:
						mAct.mFinalPrice = mAct.price*mAct.Quantity;
						feeList.add(AmountFormatter.format(mAct.price, "元"));
						break;
					case 1:
						mAct.paySucc();
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 100:
					case 101:
						feeList.add(feeInfo.getFeeDesc());
						break;
					default:
						break;
					}
					
				}
			}
		}
		if (0 < feeList.size()) {
			// With two or more fee texts, the selector shows the first one and opens a list dialog
			// on tap. The tapped index is passed to selectFeeItems.
			if (1 < feeList.size()) {

				final String[] feeStr = new String[feeList.size()];
				for (int i = 0; i < feeList.size(); i++) {
					feeStr[i] = feeList.get(i);
				}
				selectFeeItems(0, feeStr, fee);

				fee.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// setItems lists the strings in order, and which is the tapped position,
						// starting at 0.
						new AlertDialog.Builder(mAct.mActivity).setItems(feeStr, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								selectFeeItems(which, feeStr, fee);
							}
						}).show();
					}
				});

			} else {
				// With exactly one fee text, the static label replaces the selector, and message
				// 1203 carries the fee type as a decimal string.
				fee.setVisibility(View.GONE);
				feeTV.setVisibility(View.VISIBLE);
				feeTV.setText(feeList.get(0));
				mAct.mFeeinfoSchema = (FeeInfoSchema) mAct.mPricingMessageResponse.getFeeinfoList().get(0);
				MessageCenter.getInstance(mAct.mActivity).sendMessage(1203, "" + mAct.mFeeinfoSchema.getFeeType());
				// Same zero-cost rule as the hub handler, here including type 1 because feeList
				// can be non-empty when other entries added text.
				if (1 == mAct.mFeeinfoSchema.getFeeType() || 100 == mAct.mFeeinfoSchema.getFeeType() ||  101 == mAct.mFeeinfoSchema.getFeeType()
						|| (0 == mAct.mFeeinfoSchema.getFeeType() && 0 == mAct.mFinalPrice)) {
					iPriceTV.setText("0  ");
					iappayPriceTV.setText("0 ");
					createNoPayButton();
				} else {
					if (mAct.mFeeinfoSchema.getFeeType() == 0) {
						iPriceTV.setText(AmountFormatter.format(mAct.mFinalPrice, ""));
						iappayPriceTV.setText(mAct.getAibeibi(mAct.mFinalPrice));
					} else {
						iPriceTV.setText(AmountFormatter.format(mAct.mFeeinfoSchema.getPrice(), ""));
						iappayPriceTV.setText(mAct.getAibeibi(mAct.mFeeinfoSchema.getPrice()));

					}
					mAct.payTypeList = mAct.filtratePayType();
					createMorePayBtn();
					loadFastPay();
				}
			}
		} else {
			// No fee text at all: shows the free notice and a default schema. No pay buttons are
			// set up on this path.
			fee.setVisibility(View.GONE);
			feeTV.setVisibility(View.VISIBLE);
			feeTV.setText("本商品暂时免费");
			mAct.mFeeinfoSchema = new FeeInfoSchema((byte) 0);
		}	

	}
	/**
	 * Returns true only when the first fee entry's type is 1, 100 or 101. An empty list returns
	 * false.
	 */
	private boolean isFreeFeeType() {
		boolean isFreeFee = false;
		List<FeeInfoSchema> feeinfoList = mAct.mPricingMessageResponse.getFeeinfoList();
		if (!feeinfoList.isEmpty()) {
			FeeInfoSchema feeInfo = feeinfoList.get(0);
			if (100 == feeInfo.getFeeType() || 101 == feeInfo.getFeeType() || 1 == feeInfo.getFeeType()) {
				isFreeFee = true;
			}
		}
		return isFreeFee;
	}

	/**
	 * Converts the balance with getAibeibi, wraps it in a font colour tag and appends the unit.
	 * Html.fromHtml renders the colour.
	 */
	public  void displayYingYongDouBalance() {
		String balanceStr = mAct.getAibeibi(mAct.mBalance);
		
		balanceTV.setText(Html.fromHtml("<Font color=\"#ff9933\">"
				+ balanceStr + "</Font>"+mAct.getUnit()));
	}
	/**
	 * Free-fee mode: the more-pay button becomes INVISIBLE, which keeps its space, and the pay
	 * button calls paySucc directly instead of gotoCharge.
	 */
	private void createNoPayButton() {
		morePayTV.setVisibility(View.INVISIBLE);
		payBtn.setText(ResourceUtils.getString("pay_btn_sure"));
		payBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAct.paySucc();
			}
		});
	}
	/**
	 * Applies a fee choice from the selector. The position indexes the fee info list directly.
	 * Type 0 shows mFinalPrice as computed by handleFeetypePortrait; other types show the entry's
	 * own price. Then it rebuilds the pay types and the quick pay choice, and sends message 1203
	 * with the new fee type.
	 */
	final void selectFeeItems(int selectItems, String[] str, View vFee){
		TextView textView = (TextView) vFee.findViewById(android.R.id.text1);
		textView.setText(str[selectItems]);
		mAct.mFeeinfoSchema = (FeeInfoSchema) mAct.mPricingMessageResponse.getFeeinfoList().get(selectItems);
		String st = "fee = "+mAct.mFeeinfoSchema.getPrice();
		if (mAct.mFeeinfoSchema.getFeeType() == 0) {
			iPriceTV.setText(AmountFormatter.format(mAct.mFinalPrice, ""));
			iappayPriceTV.setText(mAct.getAibeibi(mAct.mFinalPrice));
		} else {
			iPriceTV.setText(AmountFormatter.format(mAct.mFeeinfoSchema.getPrice(), ""));
			
			iappayPriceTV.setText(mAct.getAibeibi(mAct.mFeeinfoSchema.getPrice()));
		}
		mAct.payTypeList = mAct.filtratePayType();
		createMorePayBtn();
		loadFastPay();
		MessageCenter.getInstance(mAct.mActivity).sendMessage(1203, "" + mAct.mFeeinfoSchema.getFeeType());
	}
	
	
	/**
	 * Hub grid: adds one sample button row so a layout pass can measure it. The column count can
	 * only be known once widths exist, so a global layout listener builds the real grid after
	 * layout.
	 */
	private void createPayBtnList() {
		mAct.fastPaytypeSchema=null;
		firstPayBtnLy.removeAllViews();
		View measureView = PayButtonRowView.createPayButtonRowView(mAct.mActivity);
		measureView.setId(Id_List.total_layout);
		firstPayBtnLy.addView(measureView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ViewTreeObserver observer = firstPayBtnLy.getViewTreeObserver();
		OnGlobalLayoutListener onGlobalLayoutListener = new OnGlobalLayoutListener() {
			public int extraSpace = 0;
			public int lastTotalNum = 0;

			@Override
			public void onGlobalLayout() {
				View childView = firstPayBtnLy
						.findViewById(Id_List.total_layout);
				if (null == childView) {
					return;
				}
				// Columns are the container width divided by the sample width plus 5, with at
				// least 1. For example, 600 / (115 + 5) gives 5 columns.
				int newTotalNum = Math.max(1, firstPayBtnLy.getWidth()
						/ (childView.getWidth() + 5));
				// The listener stays registered and fires on every layout pass, including the ones
				// its own rebuild triggers. This check stops it from rebuilding again when the
				// column count has not changed.
				if (newTotalNum == lastTotalNum) {
					
					return;
				}
				// The height is read before the children are removed, so the value reflects the
				// laid-out sample row.
				int layoutHeight = firstPayBtnLy.getMeasuredHeight();
				firstPayBtnLy.removeAllViews();
				lastTotalNum = newTotalNum;
				List<ChargeType> payTypeList = mAct.payTypeList;
				int size = payTypeList.size();
				if (0 < size) {
					LinearLayout layout = null;
					int grap = 0;
					for (final ChargeType payTypeBean : payTypeList) {
						// A new row starts every lastTotalNum buttons. With 5 columns, buttons 0,
						// 5 and 10 each open a row.
						if (grap % lastTotalNum == 0) {
							layout = createPayTypeItemLy4Portrait();
							firstPayBtnLy.addView(layout);
						}
						View itemBtnLy = PayButtonRowView.createPayButtonRowView(mAct.mActivity);
						ImageView imgView = (ImageView) itemBtnLy
								.findViewById(ResourceUtils.getId("pay_btn_img"));
						TextView textView = (TextView) itemBtnLy
								.findViewById(ResourceUtils.getId("pay_btn_text"));
						TextView discountTV = (TextView) itemBtnLy
								.findViewById(ResourceUtils.getId("pay_btn_discount"));
						View payBtnLy = itemBtnLy.findViewById(ResourceUtils.getId("pay_btn"));
						textView.setText(payTypeBean.getPayName());
						imgView.setImageDrawable(ResourceUtils.getDrawable("pay_type_"
								+ payTypeBean.getPayType()));
						int rate = payTypeBean.getRate();
						// A rate from 1 to 99 is shown as tenths. For example, 80 ends in 0 and
						// gives "8折", while 85 gives "8.5折".
						if(rate > 0 && rate < 100) {
							if((rate+"").endsWith("0")) {
								discountTV.setText(String.format("%d折", rate/10));
							} else {
								discountTV.setText(String.format("%2.1f折", (rate/10.0)));
							}
						} else if(rate > 100) {//加价
							int payChargePrice = 0;
							rate = payTypeBean.getRate() - 100;
							if(mAct.mFeeinfoSchema.getFeeType() == 0){
								payChargePrice = (mAct.price*rate/100);
							} else if(payTypeBean != null){
								payChargePrice = (mAct.mFeeinfoSchema.getPrice()*mAct.Quantity)*rate/100;

							}
							if(payChargePrice <= 0){
								payChargePrice = 1;
							}
							discountTV.setVisibility(View.GONE);
							discountTV.setText(AmountFormatter.format(payChargePrice, "元"));
						}else {
							discountTV.setVisibility(View.GONE);
						}
						
						payBtnLy.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mAct.gotoCharge(payTypeBean, mCurrentViewBean);
							}
						});
						
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 1;
						lp.setMargins(0, 0, 1, 0);
						itemBtnLy.setLayoutParams(lp);
						layout.addView(itemBtnLy);

						grap++;
					}
					// An unfilled last row gets one weighted blank view. For example, 7 buttons in
					// 3 columns leave one button in the last row, and the filler takes half the
					// row.
					if (grap % lastTotalNum != 0) {
						View itemBtnLy = new View(mAct.mActivity);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 1;
						lp.setMargins(1, 0, 0, 0);
						itemBtnLy.setLayoutParams(lp);
						layout.addView(itemBtnLy);
					}

				}
				// The first pass keeps the measured height, because extraSpace is still 0. Later
				// rebuilds add 10px.
				firstPayBtnLy.getLayoutParams().height = layoutHeight
						+ extraSpace;
				extraSpace = 10;
				firstPayBtnLy.setVisibility(View.VISIBLE);
			}
		};
		observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	/**
	 * Pushes the current bean so back returns here, builds the full list view through
	 * APayTypeHandler and makes it current. Its id 1301 makes dispatchOnBack send 1303.
	 */
	final void displayWholePayList() {
		mUiStack.push(mCurrentViewBean);
		APayTypeHandler handler = new APayTypeHandler(this);
		handler.init();
		mCurrentViewBean = handler.mViewBean;
		mCurrentViewBean.id = 1301;
	}

	/**
	 * Chooses the quick pay method in this order: the type left by searchSupportType; type 7 when
	 * the balance covers its price; type 27 with saved card data; the last used type if it still
	 * passes its check. Otherwise it shows the grid of all filtered pay types.
	 */
	private void loadFastPay() {
		if (!LayoutFlags.isHubLayout) {
			fastPayLy.setVisibility(View.VISIBLE);
			morePayTV.setVisibility(View.VISIBLE);
			firstPayTip.setVisibility(View.GONE);
			// The account row goes back to 45dp on each run. Only the wallet branch below raises
			// it to 60dp.
			accountBgLy.getLayoutParams().height = DensityUtil.dipToPx(45, mAct.mActivity);
		}
		
		// Resets to the default look: a single pay button, with the balance line, grid and
		// alternative amount hidden.
		balanceLy.setVisibility(View.GONE);
		payBtn.setVisibility(View.VISIBLE);
		firstPayBtnLy.setVisibility(View.GONE);
		aibeibiPriceLy.setVisibility(View.GONE);
		// The last used pay type is read from stored config, with -1 when none was saved.
		int lastPayType = mAct.mHelper.getInt("last_pay_type",-1);
		String lastPayTypeLog = "last pay type: " + lastPayType;
		mAct.fastPaytypeSchema = null;
		// fastPaytypeSchema is cleared just before this call, so a non-null value afterwards comes
		// from searchSupportType.
		Map<Integer,ChargeType> typeMap = mAct.searchSupportType();
		/* 是否有快捷充值方式 */
		if (mAct.fastPaytypeSchema != null) {
		    	payBtn.setText(mAct.fastPaytypeSchema.payName+"支付");
				onClickFastPay(mAct.fastPaytypeSchema);
				if(mAct.fastPaytypeSchema.payType == 7){
					aibeibiPriceLy.setVisibility(View.VISIBLE);
				}
		} else {
			if (typeMap.containsKey(7)) {
				ChargeType fastPaytype = typeMap.get(7);
				int realPrice = mAct.getFinalPricePay(fastPaytype);
				String balanceLog = "balance " + mAct.mBalance + " price " + realPrice;
				// Wallet is chosen only when the balance is positive and covers the price for that
				// type. For example, balance 800 with price 600 selects it, while balance 500
				// falls through. The early return skips every later check.
				if (0 < mAct.mBalance && mAct.mBalance >= realPrice) {
					mAct.fastPaytypeSchema = typeMap.get(7);
					payBtn.setText(typeMap.get(7).payName+"支付");
					onClickFastPay(mAct.fastPaytypeSchema);
					aibeibiPriceLy.setVisibility(View.VISIBLE);
					balanceLy.setVisibility(View.VISIBLE);
					if(!LayoutFlags.isHubLayout){
						accountBgLy.getLayoutParams().height = DensityUtil.dipToPx(60, mAct.mActivity);
					}
					return ;
				}
			}
			if(typeMap.containsKey(27)){
				final ChargeType yjzfpaytype=typeMap.get(27);
				// The quick bank-card button is used only when the type carries non-empty
				// fastPayData.
				if (!TextUtils.isEmpty(yjzfpaytype.fastPayData)){
					yjzfBtn.setVisibility(View.VISIBLE);
					msgLayout.setVisibility(View.VISIBLE);
					morePayTV.setVisibility(View.VISIBLE);
					nomsgLayout.setVisibility(View.GONE);
					TextView bankName=(TextView) msgLayout.findViewById(34);
					TextView bankId=(TextView) msgLayout.findViewById(68);
					TextView tv_phone=(TextView) msgLayout.findViewById(102);
					ImageView arrayhead =(ImageView)centerLayout.findViewById(256) ;
				    dicoutText.setVisibility(View.VISIBLE);
					int rate = yjzfpaytype.getRate();
					// Same discount rule as the grid. A rate outside 1 to 99 hides the badge.
					if(rate > 0 && rate < 100) {
						if((rate+"").endsWith("0")) {
							dicoutText.setText(String.format("%d折", rate/10));
						} else {
							dicoutText.setText(String.format("%2.1f折", (rate/10.0)));
						}
					} else {
						dicoutText.setVisibility(View.GONE);
					}
					arrayhead.setVisibility(View.GONE);
					mAct.fastPaytypeSchema=yjzfpaytype;
				    // The saved card data is decrypted with the activity's RANDOM_KEY and parsed.
				    // The first card fills the bank name, phone and last digits, and sets
				    // fastpay_bindID.
				    fastPayBeanList = ChargeType.parseFastPayList(DesProxy.decrypt(yjzfpaytype.fastPayData, mAct.RANDOM_KEY));
				    if(fastPayBeanList!=null&&fastPayBeanList.size()>0){
				    	String tvLeft=((FastPayBean)fastPayBeanList.get(0)).cardTail;
				    	String code=((FastPayBean)fastPayBeanList.get(0)).bindId;
				    	String bankPhoneNum=((FastPayBean)fastPayBeanList.get(0)).phoneNum;
				    	String bankname=((FastPayBean)fastPayBeanList.get(0)).bankName;
				    	mAct.fastpay_bindID=code;
				    	bankName.setText(bankname);
				    	tv_phone.setText(bankPhoneNum);
				    	bankId.setText("**** **** **** "+tvLeft);
				    }
				   else{
				    	// When no card parses, only the digits are fully masked; the bank name and
				    	// phone keep their built text.
				    	bankId.setText("**** **** **** ****");
				    }
					yjzfBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mAct.gotoCharge(yjzfpaytype, mCurrentViewBean);
						}
					});
					// Also gives the hidden main pay button this type's listener and rate text,
					// and updates the cheap badge.
					onClickFastPay(mAct.fastPaytypeSchema);
					return ;
				}
				
			}
			boolean delPrefPao = false;
			// Only for last types 5, 4, 1 and 9 is it checked whether the method can still be
			// used: card types against the price, the other two by an installed package. A failed
			// check drops the saved choice.
			if(typeMap.containsKey(5) && lastPayType == 5)
			{
				ChargeType fastPaytype = typeMap.get(lastPayType);
				int realPrice = mAct.getFinalPricePay(fastPaytype);
				boolean isInstall = PayConfigHelper.getInstance(mAct.mActivity)
				.hasCardPriceAtLeast(mAct.mActivity, realPrice);
				 delPrefPao = !isInstall;
				
			}
			else if(typeMap.containsKey(4) && lastPayType == 4)
			{
				ChargeType fastPaytype = typeMap.get(lastPayType);
				int realPrice = mAct.getFinalPricePay(fastPaytype);
				boolean isInstall = PayConfigHelper.getInstance(mAct.mActivity)
						.hasCardPriceAtLeast(mAct.mActivity, realPrice);
				 delPrefPao = !isInstall;
			}
			else if(typeMap.containsKey(1) && lastPayType == 1)
			{
				delPrefPao = !NetworkUtils.isPackageInstalled(mAct.mActivity, "com.alipay.android.app");
			}
			else if(typeMap.containsKey(9) && lastPayType == 9)
			{
				delPrefPao = !NetworkUtils.isPackageInstalled(mAct.mActivity, "com.tenpay.android.service");
			}
			
			if(delPrefPao)
			{
				lastPayType = -1;
			}
			
			// A saved type that is still supported becomes the quick pay button. Otherwise the pay
			// button is hidden and the grid is shown, in hub or portrait form.
			if (lastPayType != -1 && typeMap.containsKey(lastPayType)) {
				mAct.fastPaytypeSchema = typeMap.get(lastPayType);
				payBtn.setText(typeMap.get(lastPayType).payName+"支付");
				onClickFastPay(mAct.fastPaytypeSchema);
			} 
			else {
				firstPayBtnLy.setVisibility(View.VISIBLE);
				payBtn.setVisibility(View.GONE);
				if (LayoutFlags.isHubLayout) {
					createPayBtnList();
				} else {
					createPayBtnListPortrait();
				}
			}
		}
	}
	/**
	 * Portrait grid mode: shows the tip, hides the quick pay area and the more-pay button, clears
	 * the quick pay choice and rebuilds the grid.
	 */
	private void createPayBtnListPortrait() {
		if (!LayoutFlags.isHubLayout) {
			firstPayTip.setVisibility(View.VISIBLE);
		}
		fastPayLy.setVisibility(View.GONE);
		morePayTV.setVisibility(View.GONE);
		mAct.fastPaytypeSchema=null;
		firstPayBtnLy.removeAllViews();
		createPayTypeItem4Portrait();
	}
	/**
	 * Wires the main pay button to charge with this type and stores the type in its tag. The label
	 * is built from the button's current text, so callers must set the name first. For example,
	 * rate 85 gives name plus "(8.5折)" at 18sp.
	 */
	private void onClickFastPay(final ChargeType fastPaytype) {
		payBtn.setTag(fastPaytype.payType);
		payBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAct.gotoCharge(fastPaytype, mCurrentViewBean);
			}
		});

		String name = payBtn.getText().toString();
		int rate = fastPaytype.getRate();
		payBtn.setTextSize(23);
		if(rate > 0 && rate < 100) {
			payBtn.setTextSize(18);
			if((rate+"").endsWith("0")) {
				payBtn.setText(name+String.format("(%d折)", rate/10));
			} else {
				payBtn.setText(name+String.format("(%2.1f折)", (rate/10.0)));
			}
		} else if(rate > 100) {
			if (fastPaytype.payType == 7) {
				mAct.getPayChargeRate4Aipay(fastPaytype);
			} else {
				mAct.getPayChargeRate(fastPaytype);
			}
			payBtn.setText(name);
			payBtn.setTextSize(18);
		}
		
		showCheapImage(fastPaytype);
	}

	/**
	 * Shows the cheap badge when any other pay type in payTypeList has a lower price field. For
	 * example, current 600 against another at 500 shows it. Entries with the same payType are
	 * skipped.
	 */
	private void showCheapImage(ChargeType currentPayType) {
		List<ChargeType> payTypeList = mAct.payTypeList;
		boolean isCheap = false;
		for (ChargeType bean : payTypeList) {
			if (bean.payType != currentPayType.payType
					&& bean.price < currentPayType.price) {
				isCheap = true;
				break;
			}
		}
		if (isCheap) {
			cheapIV.setVisibility(View.VISIBLE);
		} else {
			cheapIV.setVisibility(View.GONE);
		}
	}
	/**
	 * The more-pay button opens the full pay-type list, the same as the charge icon.
	 */
	private void createMorePayBtn() {
		morePayTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayWholePayList();
			}
		});
	}
	/**
	 * Portrait grid with two buttons per row. Type 7 gets the larger button with its cost and the
	 * balance; other types get the plain row button with a discount badge. An odd count is padded
	 * with a blank half.
	 */
	private void createPayTypeItem4Portrait() {
		
		LinearLayout layout = null;
		int margin = DensityUtil.dipToPx(1, getActivity().mActivity);
		int i = 0;
		for (final ChargeType payTypeBean : (ArrayList<ChargeType>) mAct.payTypeList) {
			if (i % 2 == 0) {
				layout = createPayTypeItemLy4Portrait();
				firstPayBtnLy.addView(layout);
			}
			View itemBtnLy = null;
			TextView discountTV;
			int rate = payTypeBean.getRate();
			String title = payTypeBean.getPayName();
			
			if(payTypeBean.getPayType() == 7){
				itemBtnLy = PayButtonView.createPayButtonView(getActivity().mActivity);
				View payBtnLy = itemBtnLy.findViewById(ResourceUtils.getId("pay_btn"));
				ImageView imgView = (ImageView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_img"));
				discountTV = (TextView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_discount"));
						TextView aibeibiPriceLyTV = (TextView) itemBtnLy
								.findViewById(ResourceUtils.getId("account"));
				imgView.setImageDrawable(ResourceUtils.getDrawable("pay_type_"
						+ payTypeBean.getPayType()+"new"));
				RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(58, getActivity().mActivity),DensityUtil.dipToPx(63, getActivity().mActivity));
						imgView.setLayoutParams(imglp);
				if(rate > 0 && rate < 100) {
					if((rate+"").endsWith("0")) {
						discountTV.setText(String.format("%d折", rate/10));
					} else {
						discountTV.setText(String.format("%2.1f折", (rate/10.0)));
					}
				} else {
					if(rate > 100) {//加价
						mAct.getPayChargeRate4Aipay(payTypeBean);
					}
					discountTV.setVisibility(View.GONE);
				}
				// The type-7 cost is the base price scaled by the full rate. For example, a type-0
				// price of 600 at rate 100 gives 600, while a non-zero fee type uses the entry
				// price times Quantity. A result of 0 or less is shown as 1.
				int payChargePrice = 0;
				if(getActivity().mFeeinfoSchema.getFeeType() == 0){
					payChargePrice = getActivity().price*payTypeBean.getRate()/100;
				} else if(payTypeBean != null){
					payChargePrice = (getActivity().mFeeinfoSchema.getPrice()*getActivity().Quantity)*payTypeBean.getRate()/100;
				}
				int aibeiPrice = payChargePrice <= 0 ? 1 : payChargePrice;
				TextView discountPriceTV = (TextView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_text"));
				ResourceLoader.getInstance(getActivity().mActivity);
				discountPriceTV.setText(Html.fromHtml(ResourceLoader.getString("pay_type_aibeiLabel")+"<Font color=\"#ff9933\">"
						+ getActivity().getAibeibi(aibeiPrice)
						+ "</Font>"+getActivity().getUnit()));
				ResourceLoader.getInstance(getActivity().mActivity);
				aibeibiPriceLyTV.setText(Html.fromHtml(ResourceLoader.getString("pay_type_account")+
						"<Font color=\"#ff9933\">" + getActivity().getAibeibi(getActivity().mBalance) + "</Font>"+getActivity().getUnit()));
				payBtnLy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					    mAct.gotoCharge(payTypeBean, mCurrentViewBean);
					}
				});
			}else {
				itemBtnLy = PayButtonRowView.createPayButtonRowView(getActivity().mActivity);
				ImageView imgView = (ImageView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_img"));
				TextView discountPriceTV = (TextView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_text"));
				discountTV = (TextView) itemBtnLy
						.findViewById(ResourceUtils.getId("pay_btn_discount"));
				View payBtnLy = itemBtnLy.findViewById(ResourceUtils.getId("pay_btn"));
				discountPriceTV.setText(title);
				imgView.setImageDrawable(ResourceUtils.getDrawable("pay_type_"
						+ payTypeBean.getPayType()));
				
				if(rate > 0 && rate < 100) {
					if((rate+"").endsWith("0")) {
						discountTV.setText(String.format("%d折", rate/10));
					} else {
						discountTV.setText(String.format("%2.1f折", (rate/10.0)));
					}
				} else if(rate > 100) {//加价
					int payChargePrice = 0;
					rate = payTypeBean.getRate() - 100;
					if(getActivity().mFeeinfoSchema.getFeeType() == 0){
						payChargePrice = (getActivity().price*rate/100);
					} else if(payTypeBean != null){
						payChargePrice = (getActivity().mFeeinfoSchema.getPrice()*getActivity().Quantity)*rate/100;

					}
					String chargeLog = "a payChargePrice = " + payChargePrice;
					if(payChargePrice <= 0){
						payChargePrice = 1;
					}
					discountTV.setVisibility(View.GONE);
					AmountFormatter.format(payChargePrice, "元");
				} else {
					discountTV.setVisibility(View.GONE);
				}
				payBtnLy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					    mAct.gotoCharge(payTypeBean, mCurrentViewBean);
					}
				});
			}
			

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			// The first button in a row gets 1dp on its right, the second 1dp on its left, leaving
			// a 2dp gap between them.
			if (i % 2 == 0) {
				lp.setMargins(0, 0, margin, 0);
			} else {
				lp.setMargins(margin, 0, 0, 0);
			}
			itemBtnLy.setLayoutParams(lp);
			layout.addView(itemBtnLy);
			i++;
		}
		// After an odd count the last row holds one button, so a weighted blank view fills the
		// second half. For example, 3 types give rows [A, B] and [C, blank].
		if (i % 2 != 0) {
			View itemBtnLy = new View(getActivity().mActivity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			lp.setMargins(margin, 0, 0, 0);
			itemBtnLy.setLayoutParams(lp);
			layout.addView(itemBtnLy);
		}
	}

	
	/**
	 * Creates one horizontal grid row with 1dp top and bottom margins. Both grid builders use it.
	 */
	private LinearLayout createPayTypeItemLy4Portrait() {

		int toppad = DensityUtil.dipToPx(1, getActivity().mActivity);
		LinearLayout layout = new LinearLayout(getActivity().mActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, toppad, 0, toppad);
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;

	}
	
	/**
	 * Asks the activity for its charge type list and passes a callback.
	 */
	final void isShowChargeTip() {
		mAct.getChargetypeList(new ICallBack() {
			@Override
			public void onCallBack() {
			}
		});
	
	}
}
