/*
 * Runs a prepaid game-card charge screen in one of two layouts. Landscape builds a left index of
 * card types and a grid of preset denominations with a free-entry field. Portrait builds a
 * card-type picker dialog and a single denomination field. Card types come from helper values
 * "dianka_num" and "dianka_i", split on '#' into parallel lists of type codes and descriptions.
 * Selecting or typing updates shared fields (amountIndex, isInputDeno, diankaType) and the
 * credited-amount text through displayGetAibeiBi. The pay button runs checkCard, which stores card
 * number, password and denomination. diankaCharge then sends the request, and its callback queries
 * the result before adding the credited amount to the activity balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.response.PayResult;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardEntryInflater;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.IndexItemInflater;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.ArrayList;

public class AGameCardChargeHandler extends BaseHandler
{
  /**
   * Denomination labels from the "pay_gamecard_deno" string array, filled only by handleDeno in
   * landscape; each label must parse as an integer once "元" is removed.
   */
  ArrayList lst;
  /**
   * In landscape, inputET and cardDenoET hold the same EditText, both found under
   * gamecard_card_deno/et.
   */
  EditText inputET,cardDenoET,cardNumET,cardPwdET;
  /**
   * diankaID, diankaPWD and diankaDeno are written only by a successful checkCard; diankaDeno
   * holds whole yuan as text. diankaType follows the chosen card type.
   */
  String diankaID,diankaPWD,diankaType,diankaTypeDesc,diankaDeno;
  private boolean isCharge = true;
  /**
   * typeList and descList are parallel: index i of one belongs with index i of the other.
   */
  ArrayList<String> typeList = new ArrayList<String>();
  ArrayList<String> descList = new ArrayList<String>();
  /**
   * Grid position of the highlighted preset denomination; starts at the first cell.
   */
  int amountIndex= 0 ;
  /**
   * True after the free-entry field gains focus, false after a grid click; decides which
   * denomination the landscape pay button reads and whether OtherDenoWatcher reacts.
   */
  boolean isInputDeno =false;
  private LinearLayout indexLy;
  private TextView cardDenoLabelTV;
  MyGridView denoGridView;
  private DenoGridAdapter gridAdapter;

  private LinearLayout entryLy;
  private String chargeTransId;
  public String cardType;
  private TextView warnTV;
  private TextView gamecard_charge_amount;
  private TextView gamecard_deno_tip;
  private TextView gamecard_pay_amount;
  /**
   * Last credited amount from displayGetAibeiBi, in hundredths of a yuan, clamped to be
   * non-negative.
   */
  private int finalPrice = 0;

  public AGameCardChargeHandler(BaseTab tab, String key, View layout)
  {
    super(tab,key, layout);
    // Event 1701 matches the view id that initView later sets.
    EventReporter.getInstance(getActivity().mActivity).onEvent(1701);
  }

  @Override
  public void initRefresh() {

  }

  /**
   * Converts the label at the given index to hundredths, e.g. "50元" → 50 → 5000, and shows the
   * credited amount; an empty label leaves the display unchanged.
   */
  final void GetAibeiBi(int aibeibi)
  {
    if (!TextUtils.isEmpty((CharSequence)this.lst.get(aibeibi)))
      displayGetAibeiBi(100 * Integer.parseInt(((String)this.lst.get(aibeibi)).replaceAll("元", "").trim()));
  }

  /**
   * 创建点卡买单
   */
  private void createEntry()
  {
    // Clearing first keeps a repeated call from stacking a second entry view.
    entryLy.removeAllViews();
    View entryView = CardEntryInflater.inflate(getActivity().mActivity);

    entryLy.addView(entryView);
    // The first-cell selection started inside handleDeno is posted, so it runs after cardNumET and
    // cardPwdET below are assigned.
    handleDeno(entryView);
    TextView txCardnum = ((TextView)entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv")));
    TextView txCardnumPwd = ((TextView)entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv")));
    txCardnum.setText(ResourceUtils.getText("pay_szf_card_input_label"));
    txCardnumPwd.setText(ResourceUtils.getText("pay_szf_pwd_input_label"));
    this.cardNumET = ((EditText)entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et")));
    this.cardPwdET = ((EditText)entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et")));
    setEditTextTextStyle(this.cardNumET);
    // The raw first label is used as the hint argument, so it already carries the "元" suffix.
    displayHint((String)this.lst.get(0));

    Button payBtn = (Button)entryView.findViewById(ResourceUtils.getId("pay_btn"));
    StringResources.init(getActivity().mActivity);
    payBtn.setText(StringResources.getString("pay_charge_btn_text", new Object[] { ResourceUtils.getString("pay_v_name") }));
    // The click handler reads the denomination from either the grid or the typed field, depending
    // on isInputDeno.
    payBtn.setOnClickListener(new LandscapePayClickListener(this));
  }

  /**
   * 创建左侧索引，点卡类型
   */
  private void createIndex()
  {
	  // A non-numeric "dianka_num" throws NumberFormatException. Each non-empty entry must contain
	  // '#', otherwise tmp[1] throws.
	  int dkCount = Integer.parseInt(this.getActivity().mHelper.getValue("dianka_num", "0"));
	  if (dkCount > 0){
		  for (int i = 0; i < dkCount; i++){
			  String value = this.getActivity().mHelper.getValue("dianka_" + i, "");
			  if (TextUtils.isEmpty(value) == false){
				  String[] tmp = value.split("#");
				  String type = tmp[0];
				  String desc = tmp[1];
				  typeList.add(type);
				  descList.add(desc);
				  View indexItem = IndexItemInflater.inflate(getActivity().mActivity);
				  View itemLy = indexItem.findViewById(ResourceUtils.getId("item"));
				  TextView itemTV = (TextView)indexItem.findViewById(ResourceUtils.getId("item_text"));
				  itemTV.setText(desc);
				  // The tag keeps the loop index; CardTypeIndexTouchListener reads it back as the
				  // list position.
				  itemLy.setTag(Integer.valueOf(i));
				  itemLy.setOnTouchListener(new CardTypeIndexTouchListener(this));
				  indexLy.addView(indexItem);
			  }
		  }
	  }
  }
	  
  /**
   * Uses the same parsing as createIndex, but builds no index views, for the portrait picker.
   */
  private void dealwithPortraitCardType(){
	  int dkCount = Integer.parseInt(this.getActivity().mHelper.getValue("dianka_num", "0"));
	  if (dkCount > 0){
		  for (int i = 0; i < dkCount; i++){
			  String value = this.getActivity().mHelper.getValue("dianka_" + i, "");
			  if (TextUtils.isEmpty(value) == false){
				  String[] tmp = value.split("#");
				  String type = tmp[0];
				  String desc = tmp[1];
				  typeList.add(type);
				  descList.add(desc);
			  }
		  }
	  }
  }
  
  /**
   * Expects at least one configured card type, because matchCardType reads index 0. The lists are
   * filled before the picker array is copied from descList.
   */
  private void dealwithPortraitUI(View layout){
	  this.warnTV = ((TextView)layout.findViewById(ResourceUtils.getId("warn")));
	  String warn = AmountFormatter.highlight("温馨提示: ") +  ResourceUtils.getString("pay_card_warn");
	  warnTV.setText(Html.fromHtml(warn));
	  this.gamecard_charge_amount = ((TextView)layout.findViewById(ResourceUtils.getId("gamecard_charge_amount")));
	  this.gamecard_charge_amount.setVisibility(View.VISIBLE);

	  TextView tx_cardtype = ((TextView)layout.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("tv")));
	  TextView tx_carddeno = ((TextView)layout.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("tv")));
	  TextView tx_cardnum = ((TextView)layout.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv")));
	  TextView tx_cardpwd = ((TextView)layout.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv")));
	  tx_cardtype.setText(ResourceUtils.getText("pay_szf_card_style_label"));
	  tx_carddeno.setText(ResourceUtils.getText("pay_szf_new_deno_label"));
	  tx_cardnum.setText(ResourceUtils.getText("pay_szf_card_input_label"));
	  tx_cardpwd.setText(ResourceUtils.getText("pay_szf_pwd_input_label"));
	  this.cardDenoET = ((EditText)layout.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("et")));
	  this.cardNumET = ((EditText)layout.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et")));
	  this.cardPwdET = ((EditText)layout.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et")));
	  this.cardDenoET.setHint(ResourceUtils.getText("pay_szf_yuan"));
	  setEditTextNumStyle(cardDenoET);
	  setEditTextTextStyle(cardNumET);
	  setEditTextTextStyle(cardPwdET);
	  
	  dealwithPortraitCardType();	  
	  // Starts with an empty denomination hint and a zero credited amount until the user types.
	  dealwithProtaritDisplayHint("");
	  displayGetAibeiBi(0);
	  // Each edit to the denomination field refreshes both the hint and the credited amount.
	  this.cardDenoET.addTextChangedListener(new DivisionTextWatcher());
	  final View spr = layout.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("spr"));
	  int sz = descList.size();
	  String[] cardtypes = new String[sz];
	  for(int i = 0; i < sz; i++){
		  cardtypes[i] = descList.get(i);
	  }
	  // The picker array is built in descList order, so the dialog's index maps straight onto
	  // typeList and descList.
	  spr.setOnClickListener(new CardTypeClickListener(this, cardtypes, spr));
	  matchCardType(spr);
	  pay_charge(layout);
  }
  

  /**
   * Appends "元" to a non-empty denomination, e.g. "50" → "50元", before formatting both hints; an
   * empty denomination formats with an empty argument.
   */
  private void dealwithProtaritDisplayHint(String deno)
  {
    String myString = "";
    if (!TextUtils.isEmpty(deno))
    	myString = deno + "元";
    StringResources.init(getActivity().mActivity);
    String cardpwd = StringResources.getString("pay_please_input_cardno2", new Object[] { myString });
    StringResources.init(getActivity().mActivity);
    String pwd = StringResources.getString("pay_please_input_cardpwd2", new Object[] { myString });
    this.cardNumET.setHint(cardpwd);
    this.cardPwdET.setHint(pwd);
  }
  
  /**
   * Precondition: checkCard has just stored the card fields. Without a network connection, a
   * dialog is shown instead of a request.
   */
  final void diankaCharge()
  {
    if (NetworkUtils.isNetworkAvailable(getActivity().mActivity))
    {
      ChargeRequest dianka_chargeRequest = new ChargeRequest();
      // Pay type 8 matches the type that ChargeCallback passes to the result query.
      dianka_chargeRequest.payType = 8;
      // Whole yuan become hundredths: "50" → 5000. The same value goes into cardAmount.
      dianka_chargeRequest.amount = (100 * Integer.parseInt(this.diankaDeno));
      dianka_chargeRequest.transId = getActivity().getmPricingMessageResponse().getTransId();
      dianka_chargeRequest.cardNo = this.diankaID;
      // Only the password is encrypted, with DesProxy and the activity's RANDOM_KEY; the card
      // number is sent as entered.
      dianka_chargeRequest.cardPwd = DesProxy.encrypt(this.diankaPWD, getActivity().RANDOM_KEY);
      dianka_chargeRequest.cardType = this.diankaType;
      dianka_chargeRequest.cardAmount = (100 * Integer.parseInt(this.diankaDeno));
      PayRequester requester = new PayRequester();
      requester.charge(getActivity(), dianka_chargeRequest, new ChargeCallback(this));
    }
    else
    {
      // The dialog's single confirm button opens the system network settings through
      // NetworkSettingsClickListener.
      MessageDialog messageDialog = new MessageDialog(getActivity().mActivity);
      StringResources.init(getActivity().mActivity);
      messageDialog.setMessage(StringResources.getString("pay_network_unconnent", new Object[0])).setSingleButton().setOnConfirmListener(new NetworkSettingsClickListener(this)).show();
    }
  }

  /**
   * price is in hundredths of a yuan. The fee-adjusted amount comes from AUserChargeHandler at
   * FEE_RATE, is clamped to zero, and is converted for display by getAibeibi.
   */
  final void displayGetAibeiBi(int price)
  {
	  finalPrice = AUserChargeHandler.getChargeFinalPrice(price, AUserChargeHandler.FEE_RATE);
	  int feeprice = AUserChargeHandler.getChargeRatePrice(price, AUserChargeHandler.FEE_RATE);
	  if (finalPrice < 0)
		  finalPrice = 0;
	  String aibei = getActivity().getAibeibi(finalPrice);

	  StringResources.init(getActivity().mActivity);
	  String amount = StringResources.getString("pay_back_aibeibi_text", new Object[0]);
	  String purchaseText = amount + "<Font color=\"#ff6600\">" + aibei + "</Font>" + getActivity().getUnit();
	  // The fee clause is added only when there is a positive amount and a positive fee rate, so
	  // zero input shows no fee.
	  if ((price > 0) && (AUserChargeHandler.FEE_RATE > 0.0F)) {
		 amount = AmountFormatter.formatPrice(feeprice, "");
		 StringResources.init(getActivity().mActivity);
		 String feeRate = "<Font color=\"#ff6600\">" + amount + "</Font>";
		 purchaseText += "," + StringResources.getString("fee_rate_4_charge", feeRate);
	  }
	  gamecard_charge_amount.setText(Html.fromHtml(purchaseText));
  }


  /**
   * An empty denomination clears both hints; otherwise the text is used as given, so callers
   * supply the unit, e.g. "50元".
   */
  final void displayHint(String deno)
  {
    if (TextUtils.isEmpty(deno)) {
		this.cardNumET.setHint("");
		this.cardPwdET.setHint("");
    }
    else {
		StringResources.init(getActivity().mActivity);
		String cardpwd = StringResources.getString("pay_please_input_cardno2", new Object[] { deno });
		StringResources.init(getActivity().mActivity);
		String pwd = StringResources.getString("pay_please_input_cardpwd2", new Object[] {deno });
		this.cardNumET.setHint(cardpwd);
		this.cardPwdET.setHint(pwd);
    }
  }

  /**
   * 处理面额
   * @param entryView
   */
  private void handleDeno(View entryView) {
	// showCardDesc(0) reads descList, so createIndex must already have filled it.
	this.gamecard_deno_tip = (TextView)entryView.findViewById(ResourceUtils.getId("gamecard_deno_tip"));
	this.showCardDesc(0);
	String warn = AmountFormatter.highlight("温馨提示: ");
    StringResources.init(getActivity().mActivity);
    warn += StringResources.getString("pay_card_warn", new Object[0]);
	this.warnTV = ((TextView)entryView.findViewById(ResourceUtils.getId("warn")));
	warnTV.setText(Html.fromHtml(warn));
    this.gamecard_charge_amount = ((TextView)entryView.findViewById(ResourceUtils.getId("gamecard_charge_amount")));
    this.gamecard_charge_amount.setVisibility(View.VISIBLE);
    this.denoGridView = ((MyGridView)entryView.findViewById(ResourceUtils.getId("gamecard_denomination_grid")));
    this.cardDenoLabelTV = ((TextView)entryView.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("tv")));
    this.cardDenoLabelTV.setText(ResourceUtils.getText("pay_szf_deno_label"));
    this.cardDenoET = ((EditText)entryView.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("et")));

    setEditTextNumStyle(cardDenoET);

    StringResources.init(getActivity().mActivity);
    // Copies the preset labels into lst, which is shared by the adapter, the click handler and the
    // pay button.
    String[] temp = StringResources.getStringArray("pay_gamecard_deno");
    this.lst = new ArrayList();
    for (int i = 0; i < temp.length; i++)
    {
      this.lst.add(temp[i]);
    }
    // Shows the credited amount for the first preset before the grid is laid out.
    GetAibeiBi(0);
    this.gridAdapter = new DenoGridAdapter(getActivity(), this.lst);
    this.denoGridView.setAdapter(this.gridAdapter);

    // The grid has no child views until layout, so the first-cell click is posted for a later
    // pass; FirstDenoSelector skips it when the cell is still missing.
    new Handler().post(new FirstDenoSelector(this));

    this.denoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView parent, View view, int position, long id)
      {
        // isInputDeno is cleared before the text is emptied, so OtherDenoWatcher ignores that
        // change and does not overwrite the grid choice.
        AGameCardChargeHandler.this.isInputDeno = false;
        AGameCardChargeHandler.this.denoGridView.requestFocus();
        AGameCardChargeHandler.this.inputET.setText("");
        // Restores the previously highlighted cell's normal box and text colour before
        // highlighting the new one.
        if (AGameCardChargeHandler.this.amountIndex != -1)
        {
          View previousItem = AGameCardChargeHandler.this.denoGridView.getChildAt(AGameCardChargeHandler.this.amountIndex);
          View layout1 = previousItem.findViewById(ResourceUtils.getId("btn"));
          TextView txt1 = (TextView)previousItem.findViewById(ResourceUtils.getId("text"));
          Activity activity = AGameCardChargeHandler.this.getActivity().mActivity;
          layout1.setBackgroundDrawable(BoxDrawables.lightBox());
          txt1.setTextColor(Color.parseColor("#535353"));
        }
        View selectedItem = AGameCardChargeHandler.this.denoGridView.getChildAt(position);
        View layout2 = selectedItem.findViewById(ResourceUtils.getId("btn"));
        TextView txt2 = (TextView)selectedItem.findViewById(ResourceUtils.getId("text"));
        layout2.setBackgroundColor(Color.parseColor("#fec10a"));
        txt2.setTextColor(Color.parseColor("#ffffff"));
        // Stores the new position, then recomputes the amount and hint from that label.
        AGameCardChargeHandler.this.amountIndex = position;
        AGameCardChargeHandler.this.GetAibeiBi(AGameCardChargeHandler.this.amountIndex);
        AGameCardChargeHandler.this.displayHint((String)AGameCardChargeHandler.this.lst.get(AGameCardChargeHandler.this.amountIndex));
      }
    });
    // isCharge starts true and is never reassigned here, so inputET is always bound; the listener
    // added after this block depends on that.
    if (this.isCharge)
    {
      this.inputET = ((EditText)entryView.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("et")));
      this.inputET.setOnFocusChangeListener(new View.OnFocusChangeListener()
      {
        public void onFocusChange(View v, boolean hasFocus)
        {
          // Gaining focus switches to typed mode, zeroes the credited amount, and drops the grid
          // highlight and hint. amountIndex is kept, so a later grid click can still un-highlight
          // it.
          if (hasFocus)
          {
            AGameCardChargeHandler.this.isInputDeno = true;
            AGameCardChargeHandler.this.displayGetAibeiBi(0);
            if (AGameCardChargeHandler.this.amountIndex != -1)
            {
              View previousItem = AGameCardChargeHandler.this.denoGridView.getChildAt(AGameCardChargeHandler.this.amountIndex);
              View layout = previousItem.findViewById(ResourceUtils.getId("btn"));
              TextView txt = (TextView)previousItem.findViewById(ResourceUtils.getId("text"));
              Activity activity = AGameCardChargeHandler.this.getActivity().mActivity;
              layout.setBackgroundDrawable(BoxDrawables.lightBox());
              txt.setTextColor(Color.parseColor("#535353"));
              AGameCardChargeHandler.this.displayHint("");
            }
          }
        }
      });
    }
    this.inputET.addTextChangedListener(new OtherDenoWatcher(this));
	// Highlights the first card type and sets diankaType; indexLy must already hold the index
	// items.
	onClickIndex(0);
  }

  /**
   * 选中第一种点卡类型
   * @param rel
   */
  private void matchCardType(View rel){
	  // Defaults the portrait picker to the first configured type, keeping the label and
	  // diankaType consistent.
	  String type = descList.get(0);
	  TextView txt = ((TextView)rel.findViewById(android.R.id.text1));
	  txt.setText(type);
	  this.diankaType = typeList.get(0);
  }

  /**
   * Clears every index highlight, then marks pos and takes the type and description from the
   * parallel lists at that position.
   */
  final void onClickIndex(int pos)
  {
	this.resetIndexUIStatus();
	View itemY = this.indexLy.getChildAt(pos);
	View item = itemY.findViewById(ResourceUtils.getId("item"));
	TextView txt1 = (TextView)itemY.findViewById(ResourceUtils.getId("item_text"));
	item.setBackgroundColor(Color.parseColor("#3399ff"));
	txt1.setTextColor(Color.parseColor("#ffffff"));
	this.diankaTypeDesc = descList.get(pos);
	this.diankaType = typeList.get(pos);
  }

  private void pay_charge(View layout){
	    Button payBtn = ((Button)layout.findViewById(ResourceUtils.getId("pay_btn")));
	    StringResources.init(getActivity().mActivity);
	    payBtn.setText(StringResources.getString("pay_charge_btn_text", new Object[] { ResourceUtils.getString("pay_v_name") }));
	    payBtn.setOnClickListener(new PortraitPayClickListener(this));
  }
  
  /**
   * Runs after a card-type change. It clears grid highlights and refreshes the adapter, then posts
   * a scroll back to the first cell. amountIndex and isInputDeno are left unchanged.
   */
  final void refreshRight()
  {
    resetRightUIStatus();
    this.gridAdapter.notifyDataSetChanged();
    new Handler().post(new DenoGridTopScroller(this));
  }

  private void resetIndexUIStatus()
  {
	// Resets every index item to a transparent background and grey text.
	for (int i = 0; i < indexLy.getChildCount(); i++){
		View itemY = this.indexLy.getChildAt(i);
		View item = itemY.findViewById(ResourceUtils.getId("item"));
		TextView txt = (TextView)itemY.findViewById(ResourceUtils.getId("item_text"));
		item.setBackgroundColor(Color.parseColor("#00000000"));
		txt.setTextColor(Color.parseColor("#666666"));
	}
  }

  final void resetRightUIStatus()
  {
    // Only currently created grid children are reset.
    for (int i = 0; i < this.denoGridView.getChildCount(); i++)
    {
      View rightY = this.denoGridView.getChildAt(i);
      View item = rightY.findViewById(ResourceUtils.getId("btn"));
      TextView txt = (TextView)rightY.findViewById(ResourceUtils.getId("text"));
      Activity val = getActivity().mActivity;
      item.setBackgroundDrawable(BoxDrawables.lightBox());
      txt.setTextColor(Color.parseColor("#535353"));
    }
  }

  private void setEditTextNumStyle(EditText et)
  {
    // Allows at most four digits (9999); checkCard then narrows the range to 1–1000.
    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    et.setSingleLine(true);
  	et.setKeyListener(new DigitsOnlyKeyListener(this));
  }

  private void setEditTextTextStyle(EditText et)
  {
    // Card number and password are capped at 32 characters.
    et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
    et.setSingleLine(true);
  	et.setKeyListener(new AlphanumericKeyListener(this));
  }
  
  /**
   * Shows the highlighted type description for index pos inside the denomination label.
   */
  final void showCardDesc(int pos){
	 String purchase = AmountFormatter.highlight(descList.get(pos));
	 StringResources.init(getActivity().mActivity);
	 String text = StringResources.getString("pay_card_deno_label", purchase);
	 this.gamecard_deno_tip.setText(Html.fromHtml(text));
  }

  @Override
  protected void initView(View layout){
	// createIndex must run before createEntry, because handleDeno reads descList and indexLy.
	if (LayoutFlags.isLandscape){
		this.indexLy = ((LinearLayout)layout.findViewById(ResourceUtils.getId("index_ly")));
	    this.entryLy = ((LinearLayout)layout.findViewById(ResourceUtils.getId("entrybar")));
	    createIndex();
	    createEntry();
	}
	else{
		dealwithPortraitUI(layout);
	}
	this.mViewBean.id = 1701;
  }
  
  /**
   * Bounds are inclusive. With max 1000 and min 1: "1000" passes, while "0", "1001", "" and "abc"
   * fail, the last through the caught parse exception.
   */
  final boolean validateEditInput(String money, int max, int min){
	boolean ret = false;
	if (!TextUtils.isEmpty(money)){
		try{
			int amount = Integer.parseInt(money);
			if ((amount >= min) && (amount <= max))
				ret = true;
		}catch(Exception ex){
		}
	}
	return ret;
  }

  /**
   * Portrait denomination watcher. For example, "20" gives the hint "20元" and an amount of 2000;
   * empty or unparseable text gives 0.
   */
  private class DivisionTextWatcher implements TextWatcher
  {
    private DivisionTextWatcher()
    {
    }

    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; both hold the same text at this point.
        String deno = AGameCardChargeHandler.this.cardDenoET.getText().toString().trim();
        AGameCardChargeHandler.this.dealwithProtaritDisplayHint(deno);
        int amount = 0;
        try{
            amount = 100 * Integer.parseInt(deno);
        }catch(Exception ex){
        }
        AGameCardChargeHandler.this.displayGetAibeiBi(amount);
    }
  }

  /** 竖屏: 选择点卡类型 */
  static class CardTypeClickListener implements View.OnClickListener {
    final AGameCardChargeHandler handler;
    final String[] cardTypes;
    final View spr;

    CardTypeClickListener(AGameCardChargeHandler handler, String[] cardTypes, View spr) {
      this.handler = handler;
      this.cardTypes = cardTypes;
      this.spr = spr;
    }

    /**
     * Shows the descriptions as a list; which indexes both parallel lists because the array was
     * copied in descList order.
     */
    public void onClick(View v) {
      new AlertDialog.Builder(handler.getActivity().mActivity).setItems(cardTypes,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              handler.diankaType = handler.typeList.get(which);
              handler.diankaTypeDesc = handler.descList.get(which);
              ((TextView) spr.findViewById(android.R.id.text1)).setText(handler.diankaTypeDesc);
            }
          }).show();
    }
  }

  /** 竖屏: 充值按钮, 面额取输入的元数 */
  static class PortraitPayClickListener implements View.OnClickListener {
    final AGameCardChargeHandler handler;

    PortraitPayClickListener(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Portrait uses only the typed denomination and the same checks as landscape.
     */
    public void onClick(View v) {
      String deno = handler.cardDenoET.getText().toString().trim();
      if (LandscapePayClickListener.checkCard(handler, deno)) {
        handler.diankaCharge();
      }
    }
  }

  /** 面额表格显示后选中第一项 */
  static class FirstDenoSelector implements Runnable {
    final AGameCardChargeHandler handler;

    FirstDenoSelector(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * performItemClick goes through the grid's OnItemClickListener, which is registered before
     * this posted run executes.
     */
    public void run() {
      View first = handler.denoGridView.getChildAt(0);
      if (first != null) {
        handler.denoGridView.performItemClick(first, 0, 0);
      }
    }
  }

  /** 输入其他面额 (元) 时显示可获得的数额 */
  static class OtherDenoWatcher implements TextWatcher {
    final AGameCardChargeHandler handler;

    OtherDenoWatcher(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Ignored outside typed mode, e.g. when a grid click empties the field. "30" gives 3000 and
     * the hint "30元". Unparseable text gives an amount of 0 but still shows the text with "元".
     */
    public void afterTextChanged(Editable s) {
      if (!handler.isInputDeno) {
        return;
      }
      String deno = s.toString().trim();
      int amount = 0;
      try {
        amount = Integer.parseInt(deno) * 100;
      } catch (NumberFormatException e) {
        amount = 0;
      }
      handler.displayGetAibeiBi(amount);
      handler.displayHint(deno.length() == 0 ? "" : deno + "元");
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }

  /** 刷新面额表格后回到第一项 */
  static class DenoGridTopScroller implements Runnable {
    final AGameCardChargeHandler handler;

    DenoGridTopScroller(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Scrolls the grid back to its first item after the adapter refresh.
     */
    public void run() {
      handler.denoGridView.setSelection(0);
    }
  }

  /** 横屏: 点选左侧的点卡类型 */
  static class CardTypeIndexTouchListener implements View.OnTouchListener {
    final AGameCardChargeHandler handler;

    CardTypeIndexTouchListener(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * Acts only on ACTION_DOWN. It returns true for every event, so the item consumes the whole
     * gesture. It selects the type, shows its description, then resets the grid.
     */
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        int pos = ((Integer) v.getTag()).intValue();
        handler.onClickIndex(pos);
        handler.showCardDesc(pos);
        handler.refreshRight();
      }
      return true;
    }
  }

  /** 横屏: 充值按钮, 面额取所选面额或输入的元数 */
  static class LandscapePayClickListener implements View.OnClickListener {
    final AGameCardChargeHandler handler;

    LandscapePayClickListener(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * The grid label has its unit stripped, e.g. "100元" → "100"; the typed value is used as
     * entered.
     */
    public void onClick(View v) {
      String deno = handler.isInputDeno ? handler.inputET.getText().toString().trim()
          : ((String) handler.lst.get(handler.amountIndex)).replace("元", "").trim();
      if (checkCard(handler, deno)) {
        handler.diankaCharge();
      }
    }

    /** 校验卡号 (9 位以上)、密码 (8 位以上) 与面额 (1 到 1000 元), 通过时记下它们 */
    static boolean checkCard(AGameCardChargeHandler handler, String deno) {
      // Hides the keyboard, then checks in order. The first failing rule is shown as a toast, and
      // nothing is stored.
      NetworkUtils.hideSoftInput(handler.getActivity().mActivity);
      String id = handler.cardNumET.getText().toString().trim();
      String pwd = handler.cardPwdET.getText().toString().trim();
      StringResources.init(handler.getActivity().mActivity);
      String error = null;
      if (TextUtils.isEmpty(id)) {
        error = StringResources.getString("pay_pleast_input_id");
      } else if (TextUtils.isEmpty(pwd)) {
        error = StringResources.getString("pay_pleast_input_pwd");
      } else if (id.length() < 9) {
        error = StringResources.getString("pay_card_no_min_error", 9);
      } else if (pwd.length() < 8) {
        error = StringResources.getString("pay_card_pwd_min_error", 8);
      } else if (!handler.validateEditInput(deno, 1000, 1)) {
        error = StringResources.getString("pay_input_correct_deno");
      }
      if (error != null) {
        Toast.makeText(handler.getActivity().mActivity, error, Toast.LENGTH_SHORT).show();
        return false;
      }
      // Fields are written only when every check passes, so diankaCharge always uses the last
      // validated values.
      handler.diankaID = id;
      handler.diankaPWD = pwd;
      handler.diankaDeno = deno;
      return true;
    }
  }

  /** 点卡充值单已受理: 查询到账后记入余额并回到首屏 */
  static class ChargeCallback implements PayCallback2 {
    final AGameCardChargeHandler handler;

    ChargeCallback(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    /**
     * credited is recomputed from diankaDeno at callback time, with the same fee rule as
     * displayGetAibeiBi. The response is cast to PayResult to get the transaction id for a type-8
     * query.
     */
    public void PCallBack(Object response) {
      final PayActivity act = handler.getActivity();
      final int credited = AUserChargeHandler.getChargeFinalPrice(100 * Integer.parseInt(handler.diankaDeno),
          AUserChargeHandler.FEE_RATE);
      act.cacheCardType = handler.diankaType;
      new ChargeResultQuery(act).query(8, ((PayResult) response).transId, null, new ICallBack() {
        @Override
        public void onCallBack() {
          // Adds the credited amount to the balance only when the query callback fires, then
          // returns the tab to its top screen.
          act.mBalance += credited;
          handler.mBaseTab.back2Top();
        }
      });
    }
  }

  /** 无网络: 打开网络设置 */
  static class NetworkSettingsClickListener extends DialogClickListener {
    final AGameCardChargeHandler handler;

    NetworkSettingsClickListener(AGameCardChargeHandler handler) {
      this.handler = handler;
    }

    public void onDlgClick(View v) {
      NetworkUtils.showNetworkSettings(handler.getActivity().mActivity);
    }
  }

  /** 面额输入只接受数字 */
  static class DigitsOnlyKeyListener extends NumberKeyListener {
    /**
     * The handler argument is not stored.
     */
    DigitsOnlyKeyListener(AGameCardChargeHandler handler) {
    }

    public int getInputType() {
      // Requests a numeric keyboard; getAcceptedChars limits input to the ten digits.
      return InputType.TYPE_CLASS_NUMBER;
    }

    protected char[] getAcceptedChars() {
      return "0123456789".toCharArray();
    }
  }

  /** 卡号与密码只接受字母数字 */
  static class AlphanumericKeyListener extends NumberKeyListener {
    AlphanumericKeyListener(AGameCardChargeHandler handler) {
    }

    public int getInputType() {
      // Requests a text keyboard, while only ASCII letters and digits are accepted.
      return InputType.TYPE_CLASS_TEXT;
    }

    protected char[] getAcceptedChars() {
      return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
  }
}
