/*
 * Builds a recharge screen where the user picks a preset denomination from a grid or types a
 * custom whole-number amount, sees what will be credited and any fee, and pays through the channel
 * chosen by methodType. createLayout builds the view tree in code and hands it to the base class;
 * initView then finds those views by id, fills the grid from a colon-separated config string and
 * attaches the listeners. The nested listeners share state on the handler: selectPos, isInputDeno,
 * tempAliAmount (the amount in hundredths, as deno times 100) and finalPrice. Grid clicks and
 * typing update tempAliAmount and the tip text, and the pay button reads tempAliAmount to launch
 * the channel.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanXinHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2.HanxinBaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.launch.PayLauncher;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.mo9.Mo9BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.nowpay.NowPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardInputView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.ArrayList;

public class AInputChargeHandler
  extends BaseHandler
{
  /**
   * Channel codes compared against methodType in PayClickListener; only codes with a matching case
   * there start a payment.
   */
  public static final int ALIPAY_CHARGE = 1;
  public static final int MO9_CHARGE = 6;
  public static final int NOW_CHARGE = 7;
  public static final int PAYFAST_CHARGE = 4;
  public static final int TENPAY_CHARGE = 2;
  public static final int UMPAY_CHARGE = 5;
  public static final int YINLIAN_CHARGE = 3;
  private Button chargePayBtn;
  private View denoLy;
  private DenoGridAdapter gridAdapter;
  MyGridView gridView;
  EditText inputET;
  /**
   * Picks the payment channel and also changes the screen: code 3 (YINLIAN_CHARGE) hides the
   * custom-amount box and reads a different denomination config.
   */
  int methodType;
  private TextView paytipTV;
  /**
   * Result of getChargeFinalPrice for the last amount shown or paid; written by displayGetAibeiBi
   * and by the pay click, then read by the payment tasks.
   */
  int finalPrice = 0;
  /**
   * Amount to charge in hundredths, e.g. a 50 denomination gives 5000; set by grid clicks, the
   * text watcher and isAliAmountLegal.
   */
  int tempAliAmount = 0;
  /**
   * Grid position of the highlighted cell, or -1 when none is highlighted and no reset is needed.
   */
  int selectPos = 0;
  private ArrayList denoArrayString = new ArrayList();
  ArrayList denoArray = new ArrayList();
  /**
   * True while the custom-amount field owns the amount; the text watcher ignores edits unless it
   * is set, and the pay click validates the field only when it is set.
   */
  boolean isInputDeno = false;

  public AInputChargeHandler(BaseTab tab, String title, int methodType)
  {
    // createLayout is static because the view must exist as an argument to super(), before any
    // instance member can be used.
    super(tab, title, createLayout(tab));
    this.methodType = methodType;
  }

  /**
   * Builds a title bar at the top, a pay button pinned to the bottom, and a scroll view between
   * them holding the tip texts, the denomination grid and the custom-amount box; initView later
   * finds these views by the ids set here.
   */
  private static RelativeLayout createLayout(BaseTab tab)
  {
    Activity activity = tab.mAct.mActivity;
    RelativeLayout root = new RelativeLayout(activity);
    RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    root.setLayoutParams(rootParams);
    root.setBackgroundDrawable(BoxDrawables.blueFrame(activity));
    FrameLayout titleContainer = new FrameLayout(activity);
    titleContainer.setId(Id_List.common_titlebar);
    LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleContainer.setLayoutParams(titleContainerParams);
    root.addView(titleContainer);
    FrameLayout titleFrame = new FrameLayout(activity);
    StringResources.init(activity);
    int titlebarId = StringResources.idOf("titlebar");
    titleFrame.setId(titlebarId);
    FrameLayout.LayoutParams titleFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    titleFrame.setLayoutParams(titleFrameParams);
    View titleBar = TitleBarView.createTitleBar(activity);
    titleFrame.addView(titleBar);
    titleContainer.addView(titleFrame);
    ScrollView scrollView = new ScrollView(activity);
    RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    StringResources.init(activity);
    int payBtnId = StringResources.idOf("pay_charge_btn");
    // Rule 2 is RelativeLayout.ABOVE, so the scroll area ends above the pay button, whose id comes
    // from the same name lookup further down.
    scrollParams.addRule(2, payBtnId);
    StringResources.init(activity);
    int commonTitlebarId = StringResources.idOf("common_titlebar");
    // Rule 3 is RelativeLayout.BELOW, placing the scroll area under the view with the id looked up
    // by name "common_titlebar".
    scrollParams.addRule(3, commonTitlebarId);
    if (!LayoutFlags.isCompact)
    {
      // Rule 10 is ALIGN_PARENT_TOP with -1 meaning true; the 45dp top margin then keeps the
      // content clear of the title bar in the non-compact layout.
      scrollParams.addRule(10, -1);
      scrollParams.setMargins(0, DensityUtil.dpToPx(45.0F, activity), 0, 0);
    }
    scrollView.setLayoutParams(scrollParams);
    scrollView.setScrollbarFadingEnabled(false);
    root.addView(scrollView);
    LinearLayout scrollContent = new LinearLayout(activity);
    ViewGroup.LayoutParams scrollContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    scrollContent.setLayoutParams(scrollContentParams);
    scrollContent.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(scrollContent);
    LinearLayout body = new LinearLayout(activity);
    RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    body.setOrientation(LinearLayout.VERTICAL);
    int padding10 = DensityUtil.dpToPx(10.0F, activity);
    int padding5 = DensityUtil.dpToPx(5.0F, activity);
    body.setPadding(padding10, padding5, padding10, 0);
    body.setLayoutParams(bodyParams);
    scrollContent.addView(body);
    RelativeLayout tipLayout = new RelativeLayout(activity);
    RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    tipLayout.setLayoutParams(tipLayoutParams);
    body.addView(tipLayout);
    TextView warnView = new TextView(activity);
    StringResources.init(activity);
    int warnId = StringResources.idOf("warn");
    warnView.setId(warnId);
    RelativeLayout.LayoutParams warnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 9 is ALIGN_PARENT_LEFT; rule 3 stacks the input hint below the pay tip text view.
    warnParams.addRule(9, -1);
    warnParams.addRule(3, Id_List.pay_charge_tip);
    int margin3 = DensityUtil.dpToPx(3.0F, activity);
    warnParams.setMargins(margin3, 0, 0, 0);
    warnView.setLayoutParams(warnParams);
    warnView.setTextSize(15.0F);
    warnView.setTextColor(Color.parseColor("#575757"));
    tipLayout.addView(warnView);
    TextView payTipView = new TextView(activity);
    RelativeLayout.LayoutParams payTipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    payTipView.setLayoutParams(payTipParams);
    payTipView.setTextSize(15.0F);
    payTipParams.addRule(9, -1);
    payTipParams.setMargins(margin3, 0, 0, 0);
    payTipView.setId(Id_List.pay_charge_tip);
    payTipView.setTextColor(Color.parseColor("#333333"));
    tipLayout.addView(payTipView);
    MyGridView denoGrid = new MyGridView(activity);
    StringResources.init(activity);
    int gridId = StringResources.idOf("grid");
    denoGrid.setId(gridId);
    int columnWidth = DensityUtil.dpToPx(85.0F, activity);
    int horizontalSpacing = DensityUtil.dpToPx(2.0F, activity);
    denoGrid.setColumnWidth(columnWidth);
    denoGrid.setHorizontalSpacing(horizontalSpacing);
    denoGrid.setVerticalSpacing(padding5);
    // -1 is GridView.AUTO_FIT, so the column count follows the 85dp column width and the screen
    // width.
    denoGrid.setNumColumns(-1);
    denoGrid.setSelector(BoxDrawables.transparentBox());
    LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    gridParams.setMargins(padding10, 0, 0, 0);
    denoGrid.setLayoutParams(gridParams);
    body.addView(denoGrid);
    FrameLayout denoFrame = new FrameLayout(activity);
    StringResources.init(activity);
    int denoId = StringResources.idOf("deno");
    denoFrame.setId(denoId);
    int margin13 = DensityUtil.dpToPx(13.0F, activity);
    denoFrame.setPadding(padding5, 0, 0, 0);
    denoFrame.setBackgroundDrawable(BoxDrawables.whiteBox());
    LinearLayout.LayoutParams denoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    denoParams.setMargins(margin13, margin3, 0, 0);
    View denoView = CardInputView.createDenoView(activity);
    denoFrame.addView(denoView);
    body.addView(denoFrame, denoParams);
    Button payButton = new Button(activity);
    StringResources.init(activity);
    int payButtonId = StringResources.idOf("pay_charge_btn");
    payButton.setId(payButtonId);
    payButton.setTextSize(20.0F);
    // Placeholder label; initView replaces it with the formatted pay_charge_btn_text string.
    payButton.setText("支付");
    payButton.setTextColor(Color.parseColor("#cc6600"));
    int buttonPadding = DensityUtil.dpToPx(7.0F, activity);
    payButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    payButton.setBackgroundDrawable(ButtonDrawables.amberButton(activity));
    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.setMargins(padding10, 0, padding10, padding10);
    // Rule 12 is ALIGN_PARENT_BOTTOM, keeping the pay button at the foot of the screen outside the
    // scroll view.
    buttonParams.addRule(12, -1);
    root.addView(payButton, buttonParams);
    return root;
  }

  // Shows the amount that will be credited and, when a fee applies, the fee part.
  final void displayGetAibeiBi(int amount)
  {
    String tip;
    int ratePrice;
    // Zero is shown as a literal 0 without calling the fee helpers, so finalPrice keeps its
    // previous value in this case.
    if (amount == 0)
    {
      StringResources.init(getActivity().mActivity);
      tip = StringResources.getString("pay_back_aibeibi_text", new Object[0])
          + "<Font color=\"#ff6600\">" + amount + "</Font>" + getActivity().getUnit();
      ratePrice = 0;
    }
    else
    {
      // Besides building the tip, this overwrites the shared finalPrice field, so every displayed
      // amount also changes what a later payment may read.
      finalPrice = AUserChargeHandler.getChargeFinalPrice(amount, AUserChargeHandler.FEE_RATE);
      ratePrice = AUserChargeHandler.getChargeRatePrice(amount, AUserChargeHandler.FEE_RATE);
      String aibeibi = getActivity().getAibeibi(finalPrice);
      StringResources.init(getActivity().mActivity);
      tip = StringResources.getString("pay_back_aibeibi_text", new Object[0])
          + "<Font color=\"#ff6600\">" + aibeibi + "</Font>" + getActivity().getUnit();
    }
    // The fee clause is added only for a positive amount with a positive FEE_RATE; ratePrice is
    // formatted through AmountFormatter before being inserted.
    if ((amount > 0) && (AUserChargeHandler.FEE_RATE > 0.0F))
    {
      StringResources.init(getActivity().mActivity);
      String strAmount = AmountFormatter.format(ratePrice, "");
      tip = tip + "," + StringResources.getString("fee_rate_4_charge",
          "<Font color=\"#ff6600\">" + strAmount + "</Font>");
    }
    paytipTV.setText(Html.fromHtml(tip));
  }

  /**
   * Validates the custom-amount field and, on success, stores the amount in hundredths in
   * tempAliAmount and returns true; on any rejection it clears the field, shows a toast and
   * returns false.
   */
  final boolean isAliAmountLegal(EditText amountEditText)
  {
    String input = amountEditText.getText().toString();
    String errorText;
    try
    {
      if (TextUtils.isEmpty(input))
      {
        Toast.makeText(getActivity().mActivity, "输入的金额不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
        return false;
      }
      // A parse failure jumps to the catch block, which clears the field and shows the format
      // error.
      float amount = Float.parseFloat(input);
      if (TextUtils.isEmpty(input))
      {
        StringResources.init(getActivity().mActivity);
        errorText = StringResources.getString("pay_input_amount_null_error", new Object[0]);
      }
      else if ((int)(amount * 100.0F) <= 0)
      {
        // Amounts that truncate to zero hundredths, such as 0 or 0.004 (0.4 truncated to 0), are
        // rejected as too small.
        StringResources.init(getActivity().mActivity);
        errorText = StringResources.getString("pay_input_amount_small_error", new Object[0]);
      }
      else
      {
        // Upper bound is inclusive: 1000 passes and becomes 100000, while 1001 is rejected as too
        // large.
        if (!(amount > 1000.0F))
        {
          // Example: input "25" parses to 25.0 and stores 2500.
          tempAliAmount = (int)(Float.parseFloat(input) * 100.0F);
          return true;
        }
        StringResources.init(getActivity().mActivity);
        errorText = StringResources.getString("pay_input_amount_big_error", new Object[0]);
      }
    }
    catch (Exception exception)
    {
      StringResources.init(getActivity().mActivity);
      String formatError = StringResources.getString("pay_input_amount_format_error", new Object[0]);
      amountEditText.setText("");
      Toast.makeText(getActivity().mActivity, formatError, Toast.LENGTH_SHORT).show();
      return false;
    }
    // Reached only from the too-small and too-large branches, which set errorText and fall out of
    // the try block.
    amountEditText.setText("");
    Toast.makeText(getActivity().mActivity, errorText, Toast.LENGTH_SHORT).show();
    return false;
  }

  private void setEditTextNumStyle(EditText editText)
  {
    InputFilter[] filters = new InputFilter[1];
    // With the digits-only key listener, the 5-character limit caps typed input at 99999, which
    // isAliAmountLegal then rejects as above 1000.
    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(5);
    filters[0] = lengthFilter;
    editText.setFilters(filters);
    editText.setSingleLine(true);
    AmountKeyListener keyListener = new AmountKeyListener(this);
    editText.setKeyListener(keyListener);
  }

  @Override
  public void initRefresh()
  {
  }

  @Override
  protected void initView(View view)
  {
    TextView payTipView = (TextView)view.findViewById(Id_List.pay_charge_tip);
    this.paytipTV = payTipView;
    TextView warnView = (TextView)view.findViewById(ResourceUtils.getId("warn"));
    StringResources.init(getActivity().mActivity);
    String inputTip = StringResources.getString("pay_charge_input_tip", new Object[0]);
    warnView.setText(inputTip);
    this.denoLy = view.findViewById(ResourceUtils.getId("deno"));
    TextView otherDenoView = (TextView)this.denoLy.findViewById(ResourceUtils.getId("tv"));
    this.gridView = (MyGridView)view.findViewById(ResourceUtils.getId("grid"));
    // Denominations come from a colon-separated string, e.g. "10:50:100" gives grid labels "10元",
    // "50元", "100元" and values 10, 50, 100.
    String denoConfig = getActivity().mHelper.getString("charge_input_deno_array", "");
    if (this.methodType == 3)
    {
      this.denoLy.setVisibility(View.GONE);
      denoConfig = getActivity().mHelper.getString("charge_yinlian_deno_array", "");
    }
    if (!TextUtils.isEmpty(denoConfig))
    {
      // A label and a value are appended per entry in the same order, so grid position i reads
      // denoArray entry i as long as each entry parses as an integer.
      for (String deno : denoConfig.split(":"))
      {
        this.denoArrayString.add(deno + "元");
        try
        {
          this.denoArray.add(Integer.valueOf(Integer.parseInt(deno)));
        }
        catch (Exception exception)
        {
          String message = "input charge deno " + exception.toString();
        }
      }
      // With an empty config no adapter, grid listener or custom-amount field is set up, inputET
      // stays null and the first amount shown is 0.
      this.gridAdapter = new DenoGridAdapter(getActivity(), this.denoArrayString);
      this.gridView.setAdapter(this.gridAdapter);
      // Posted rather than run directly so the grid has laid out its children before the first
      // cell is clicked.
      new Handler().post(new SelectFirstDenoTask(this));
      this.gridView.setOnItemClickListener(new DenoItemClickListener(this));
      // inputET is only looked up here, so for code 3 or an empty config it stays null, and later
      // uses are guarded by methodType or a null check.
      if (this.methodType != 3)
      {
        this.inputET = (EditText)view.findViewById(ResourceUtils.getId("deno")).findViewById(ResourceUtils.getId("et"));
        this.inputET.setOnFocusChangeListener(new OtherAmountFocusListener(this));
        setEditTextNumStyle(this.inputET);
      }
    }
    otherDenoView.setText(ResourceUtils.getString("pay_other_deno"));
    this.chargePayBtn = (Button)view.findViewById(ResourceUtils.getId("pay_charge_btn"));
    this.chargePayBtn = (Button)view.findViewById(ResourceUtils.getId("pay_charge_btn"));
    Button payButton = this.chargePayBtn;
    StringResources.init(getActivity().mActivity);
    String buttonText = StringResources.getString("pay_charge_btn_text", ResourceUtils.getString("pay_v_name"));
    payButton.setText(buttonText);
    // Preselects the first denomination's amount in hundredths, e.g. a first entry of 10 gives
    // 1000, so the tip and tempAliAmount are valid before the posted click runs.
    float firstAmount = this.denoArray.isEmpty() ? 0 : ((Integer)this.denoArray.get(0)).intValue() * 100;
    displayGetAibeiBi((int)firstAmount);
    this.tempAliAmount = ((int)firstAmount);
    // Attached after the initial amount is set; the watcher still does nothing until isInputDeno
    // becomes true on focus.
    if ((this.methodType != 3) && (this.inputET != null))
    {
      this.inputET.addTextChangedListener(new OtherAmountWatcher(this));
    }
    this.chargePayBtn.setOnClickListener(new PayClickListener(this));
  }

  /** 面额表格显示后选中第一项 */
  static class SelectFirstDenoTask implements Runnable {
    final AInputChargeHandler handler;

    SelectFirstDenoTask(AInputChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Setting selectPos to -1 first makes the click handler skip resetting a previous cell, since
     * none has been styled yet; with no child at position 0 nothing is selected.
     */
    public void run() {
      View first = handler.gridView.getChildAt(0);
      if (first != null) {
        handler.selectPos = -1;
        handler.gridView.performItemClick(first, 0, 0);
      }
    }
  }

  /**
   * Highlights the tapped denomination, restores the old cell's look, and makes that denomination
   * the amount to charge.
   */
  static class DenoItemClickListener implements AdapterView.OnItemClickListener
  {
    final AInputChargeHandler handler;

    DenoItemClickListener(AInputChargeHandler handler)
    {
      this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView parent, View itemView, int position, long id)
    {
      // Cleared before the field is emptied below, so the resulting text-change event is ignored
      // by the watcher and does not reset tempAliAmount to 0.
      handler.isInputDeno = false;
      // Taking focus away from the custom field leaves it without focus, so a later tap on it
      // fires the focus listener again.
      handler.gridView.requestFocus();
      if (handler.methodType != 3)
      {
        // Skipped for code 3, where inputET is never looked up.
        handler.inputET.setText("");
      }
      // Reset the previously selected cell to its normal look
      if (handler.selectPos != -1)
      {
        // Cells are fetched with getChildAt, so selectPos is used as an index among the grid's
        // current child views.
        View previousCell = handler.gridView.getChildAt(handler.selectPos);
        View previousButton = previousCell.findViewById(ResourceUtils.getId("btn"));
        TextView previousText = (TextView) previousCell.findViewById(ResourceUtils.getId("text"));
        Activity activity = handler.getActivity().mActivity;
        previousButton.setBackgroundDrawable(BoxDrawables.normalBox());
        previousText.setTextColor(Color.parseColor("#535353"));
      }
      View cell = handler.gridView.getChildAt(position);
      View cellButton = cell.findViewById(ResourceUtils.getId("btn"));
      TextView cellText = (TextView) cell.findViewById(ResourceUtils.getId("text"));
      cellButton.setBackgroundColor(Color.parseColor("#fec10a"));
      cellText.setTextColor(Color.parseColor("#ffffff"));
      handler.selectPos = position;
      // Example: tapping position 1 of "10:50:100" gives 50 * 100 = 5000 for both the tip and
      // tempAliAmount.
      float amount = ((Integer) handler.denoArray.get(position)).intValue() * 100;
      handler.displayGetAibeiBi((int) amount);
      handler.tempAliAmount = (int) amount;
    }
  }

  /**
   * Switches the screen to custom-amount mode when the field gains focus; losing focus changes
   * nothing.
   */
  static class OtherAmountFocusListener implements View.OnFocusChangeListener
  {
    final AInputChargeHandler handler;

    OtherAmountFocusListener(AInputChargeHandler handler)
    {
      this.handler = handler;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
      if (hasFocus)
      {
        handler.isInputDeno = true;
        // Shows a zero amount until the user types, since the field may still hold nothing.
        handler.displayGetAibeiBi(0);
        // Deselect the grid cell while a custom amount is typed
        if (handler.selectPos != -1)
        {
          View selectedCell = handler.gridView.getChildAt(handler.selectPos);
          View cellButton = selectedCell.findViewById(ResourceUtils.getId("btn"));
          TextView cellText = (TextView) selectedCell.findViewById(ResourceUtils.getId("text"));
          Activity activity = handler.getActivity().mActivity;
          cellButton.setBackgroundDrawable(BoxDrawables.normalBox());
          cellText.setTextColor(Color.parseColor("#535353"));
        }
        // With no cell selected, the next grid click skips the reset step.
        handler.selectPos = -1;
      }
    }
  }

  /** 输入其他金额 (元) 时显示可获得的数额 */
  static class OtherAmountWatcher implements TextWatcher {
    final AInputChargeHandler handler;

    OtherAmountWatcher(AInputChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Only while isInputDeno is set: parses whole units and stores hundredths, e.g. "25" gives
     * 2500; empty or unparsable text gives 0.
     */
    public void afterTextChanged(Editable s) {
      if (!handler.isInputDeno) {
        return;
      }
      int amount = 0;
      try {
        amount = Integer.parseInt(s.toString().trim()) * 100;
      } catch (NumberFormatException e) {
        amount = 0;
      }
      handler.tempAliAmount = amount;
      handler.displayGetAibeiBi(amount);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }

  /** 充值按钮: 按充值方式交给对应的渠道, 到账后回到首屏 */
  static class PayClickListener implements View.OnClickListener {
    final AInputChargeHandler handler;

    PayClickListener(AInputChargeHandler handler) {
      this.handler = handler;
    }

    public void onClick(View v) {
      final PayActivity act = handler.getActivity();
      // A custom amount is validated first, which also refreshes tempAliAmount; a grid amount is
      // taken as already valid.
      if (handler.isInputDeno && !handler.isAliAmountLegal(handler.inputET)) {
        return;
      }
      // Returns without charging when the network check fails.
      if (!NetworkUtils.checkNetwork(act.mActivity)) {
        return;
      }
      int amount = handler.tempAliAmount;
      // Recomputes finalPrice from the current amount so the channel gets a value matching
      // tempAliAmount even if the tip showed another amount.
      handler.finalPrice = AUserChargeHandler.getChargeFinalPrice(amount, AUserChargeHandler.FEE_RATE);
      String desc = ResourceUtils.getString("pay_v_name");
      ICallBack charged = new ICallBack() {
        @Override
        public void onCallBack() {
          handler.mBaseTab.back2Top();
        }
      };
      // The callback is stored on the activity before any channel starts; on success it returns
      // the tab to its first screen.
      act.callBack = charged;
      // Code 2 (TENPAY_CHARGE) has no case here, so it and any other unmatched code fall to the
      // not-supported toast.
      switch (handler.methodType) {
      case AInputChargeHandler.ALIPAY_CHARGE:
        // finalPrice goes into the constructor argument named type; the task's onAfterHandler
        // updates the balance itself.
        new AlipayChargeTask(this, act, new AlipayParams(), true, handler.finalPrice, null, null).start();
        break;
      case AInputChargeHandler.YINLIAN_CHARGE:
        new HanxinBaseHandler(act, desc, null, null, amount, handler.finalPrice) {
          @Override
          public void onAfterHandler(String str, String str2) {
          }
        }.handler();
        break;
      case AInputChargeHandler.PAYFAST_CHARGE:
        new HanXinHandler(act, desc, null, null, amount, handler.finalPrice) {
          @Override
          public void onAfterHandler(String errcode, String errmsg) {
          }
        }.handler();
        break;
      case AInputChargeHandler.UMPAY_CHARGE:
        // Also stored as the separate callback field read for this channel.
        act.umPayChargeCallBack = charged;
        new PayLauncher(act, desc, null, null, amount, handler.finalPrice).handler();
        break;
      case AInputChargeHandler.MO9_CHARGE:
        new Mo9BaseHandler(act, desc, null, null, amount, handler.finalPrice) {
          @Override
          public void onAfterHandler(String str, String str2) {
          }
        }.handler();
        break;
      case AInputChargeHandler.NOW_CHARGE:
        // The activity flag isNowpay is reset before the handler starts.
        act.isNowpay = false;
        new NowPayHandler(act, desc, null, null, amount, handler.finalPrice) {
        }.handler();
        break;
      default:
        Toast.makeText(act.mActivity, ResourceUtils.getString("pay_charge_not_support"), Toast.LENGTH_SHORT)
            .show();
        break;
      }
    }
  }

  /**
   * Finishes the ALIPAY_CHARGE payment started by PayClickListener, reaching the handler through
   * the stored listener.
   */
  static class AlipayChargeTask extends AlipayTask
  {

    final PayClickListener clickListener;



    AlipayChargeTask(PayClickListener clickListener, PayActivity activity, AlipayParams params, boolean flag, int type, String text, String extra)
    {
      super(activity, params, flag, type, text, extra);
      this.clickListener = clickListener;
    }

    @Override
    public void onAfterHandler(String errorCode, String errorMessage)
    {
      // Treated as failure only when both code and message are non-empty; any other outcome counts
      // as success.
      if((!TextUtils.isEmpty(errorCode)) && (!TextUtils.isEmpty(errorMessage)))
      {
        LogUtil2.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge fail");
        return;
      }

      LogUtil2.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
      // Adds finalPrice to the activity's balance field and returns to the tab's first screen.
      clickListener.handler.getActivity().mBalance = clickListener.handler.getActivity().mBalance + clickListener.handler.finalPrice;
      clickListener.handler.mBaseTab.back2Top();
      return;
    }
  }

  /**
   * Closes the host activity when the dialog button it is attached to is clicked.
   */
  static class FinishActivityListener extends DialogClickListener
  {

    final PayClickListener clickListener;

    FinishActivityListener(PayClickListener clickListener)
    {
      super();
      this.clickListener = clickListener;
    }

    @Override
    public void onDlgClick(View view)
    {
      Activity activity = clickListener.handler.getActivity().mActivity;
      activity.finish();
    }
  }

  /** 金额输入只接受数字 */
  static class AmountKeyListener extends NumberKeyListener {
    AmountKeyListener(AInputChargeHandler handler) {
    }

    /**
     * Reports a numeric input type, so the soft keyboard offers a number layout.
     */
    public int getInputType() {
      return InputType.TYPE_CLASS_NUMBER;
    }

    /**
     * Only the ten digits are accepted, so no sign, decimal point or space can be typed into the
     * amount field.
     */
    protected char[] getAcceptedChars() {
      return "0123456789".toCharArray();
    }
  }
}
