package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardEntryInflater;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.IndexItemInflater;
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
  ArrayList lst;
  EditText inputET,cardDenoET,cardNumET,cardPwdET;
  String diankaID,diankaPWD,diankaType,diankaTypeDesc,diankaDeno;
  private boolean isCharge = true;
  ArrayList<String> typeList = new ArrayList<String>();
  ArrayList<String> descList = new ArrayList<String>();
  int amountIndex= 0 ;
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
  private int finalPrice = 0;

  public AGameCardChargeHandler(BaseTab tab, String key, View layout)
  {
    super(tab,key, layout);
    EventReporter.getInstance(getActivity().mActivity).onEvent(1701);
  }

  @Override
  public void initRefresh() {

  }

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
    entryLy.removeAllViews();
    View entryView = CardEntryInflater.inflate(getActivity().mActivity);

    entryLy.addView(entryView);
    handleDeno(entryView);
    TextView txCardnum = ((TextView)entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv")));
    TextView txCardnumPwd = ((TextView)entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv")));
    txCardnum.setText(ResourceUtils.getText("pay_szf_card_input_label"));
    txCardnumPwd.setText(ResourceUtils.getText("pay_szf_pwd_input_label"));
    this.cardNumET = ((EditText)entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et")));
    this.cardPwdET = ((EditText)entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et")));
    setEditTextTextStyle(this.cardNumET);
    displayHint((String)this.lst.get(0));

    Button payBtn = (Button)entryView.findViewById(ResourceUtils.getId("pay_btn"));
    StringResources.init(getActivity().mActivity);
    payBtn.setText(StringResources.getString("pay_charge_btn_text", new Object[] { ResourceUtils.getString("pay_v_name") }));
    payBtn.setOnClickListener(new AGameCardChargeHandler$9(this));
  }

  /**
   * 创建左侧索引，点卡类型
   */
  private void createIndex()
  {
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
				  itemLy.setTag(Integer.valueOf(i));
				  itemLy.setOnTouchListener(new AGameCardChargeHandler$8(this));
				  indexLy.addView(indexItem);
			  }
		  }
	  }
  }
	  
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
	  dealwithProtaritDisplayHint("");
	  displayGetAibeiBi(0);
	  this.cardDenoET.addTextChangedListener(new DivisionTextWatcher());
	  final View spr = layout.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("spr"));
	  int sz = descList.size();
	  String[] cardtypes = new String[sz];
	  for(int i = 0; i < sz; i++){
		  cardtypes[i] = descList.get(i);
	  }
	  spr.setOnClickListener(new AGameCardChargeHandler$1(this, cardtypes, spr));
	  matchCardType(spr);
	  pay_charge(layout);
  }
  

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
  
  final void diankaCharge()
  {
    if (NetworkUtils.isNetworkAvailable(getActivity().mActivity))
    {
      ChargeRequest dianka_chargeRequest = new ChargeRequest();
      dianka_chargeRequest.payType = 8;
      dianka_chargeRequest.amount = (100 * Integer.parseInt(this.diankaDeno));
      dianka_chargeRequest.transId = getActivity().getmPricingMessageResponse().getTransId();
      dianka_chargeRequest.cardNo = this.diankaID;
      dianka_chargeRequest.cardPwd = DesProxy.encrypt(this.diankaPWD, getActivity().RANDOM_KEY);
      dianka_chargeRequest.cardType = this.diankaType;
      dianka_chargeRequest.cardAmount = (100 * Integer.parseInt(this.diankaDeno));
      PayRequester localPayRequester = new PayRequester();
      localPayRequester.charge(getActivity(), dianka_chargeRequest, new AGameCardChargeHandler$10(this));
    }
    else
    {
      MessageDialog messageDialog = new MessageDialog(getActivity().mActivity);
      StringResources.init(getActivity().mActivity);
      messageDialog.setMessage(StringResources.getString("pay_network_unconnent", new Object[0])).setSingleButton().setOnConfirmListener(new AGameCardChargeHandler$11(this)).show();
    }
  }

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
	  if ((price > 0) && (AUserChargeHandler.FEE_RATE > 0.0F)) {
		 amount = AmountFormatter.formatPrice(feeprice, "");
		 StringResources.init(getActivity().mActivity);
		 String feeRate = "<Font color=\"#ff6600\">" + amount + "</Font>";
		 purchaseText += "," + StringResources.getString("fee_rate_4_charge", feeRate);
	  }
	  gamecard_charge_amount.setText(Html.fromHtml(purchaseText));
  }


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
    String[] temp = StringResources.getStringArray("pay_gamecard_deno");
    this.lst = new ArrayList();
    for (int i = 0; i < temp.length; i++)
    {
      this.lst.add(temp[i]);
    }
    GetAibeiBi(0);
    this.gridAdapter = new DenoGridAdapter(getActivity(), this.lst);
    this.denoGridView.setAdapter(this.gridAdapter);

    new Handler().post(new AGameCardChargeHandler$3(this));

    this.denoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
      {
        AGameCardChargeHandler.this.isInputDeno = false;
        AGameCardChargeHandler.this.denoGridView.requestFocus();
        AGameCardChargeHandler.this.inputET.setText("");
        if (AGameCardChargeHandler.this.amountIndex != -1)
        {
          View localView1 = AGameCardChargeHandler.this.denoGridView.getChildAt(AGameCardChargeHandler.this.amountIndex);
          View layout1 = localView1.findViewById(ResourceUtils.getId("btn"));
          TextView txt1 = (TextView)localView1.findViewById(ResourceUtils.getId("text"));
          Activity localActivity1 = AGameCardChargeHandler.this.getActivity().mActivity;
          layout1.setBackgroundDrawable(BoxDrawables.lightBox());
          txt1.setTextColor(Color.parseColor("#535353"));
        }
        View localView2 = AGameCardChargeHandler.this.denoGridView.getChildAt(paramInt);
        View layout2 = localView2.findViewById(ResourceUtils.getId("btn"));
        TextView txt2 = (TextView)localView2.findViewById(ResourceUtils.getId("text"));
        layout2.setBackgroundColor(Color.parseColor("#fec10a"));
        txt2.setTextColor(Color.parseColor("#ffffff"));
        AGameCardChargeHandler.this.amountIndex = paramInt;
        AGameCardChargeHandler.this.GetAibeiBi(AGameCardChargeHandler.this.amountIndex);
        AGameCardChargeHandler.this.displayHint((String)AGameCardChargeHandler.this.lst.get(AGameCardChargeHandler.this.amountIndex));
      }
    });
    if (this.isCharge)
    {
      this.inputET = ((EditText)entryView.findViewById(ResourceUtils.getId("gamecard_card_deno")).findViewById(ResourceUtils.getId("et")));
      this.inputET.setOnFocusChangeListener(new View.OnFocusChangeListener()
      {
        public void onFocusChange(View paramView, boolean hasFocus)
        {
          if (hasFocus)
          {
            AGameCardChargeHandler.this.isInputDeno = true;
            AGameCardChargeHandler.this.displayGetAibeiBi(0);
            if (AGameCardChargeHandler.this.amountIndex != -1)
            {
              View localView = AGameCardChargeHandler.this.denoGridView.getChildAt(AGameCardChargeHandler.this.amountIndex);
              View layout = localView.findViewById(ResourceUtils.getId("btn"));
              TextView txt = (TextView)localView.findViewById(ResourceUtils.getId("text"));
              Activity localActivity = AGameCardChargeHandler.this.getActivity().mActivity;
              layout.setBackgroundDrawable(BoxDrawables.lightBox());
              txt.setTextColor(Color.parseColor("#535353"));
              AGameCardChargeHandler.this.displayHint("");
            }
          }
        }
      });
    }
    this.inputET.addTextChangedListener(new AGameCardChargeHandler$6(this));
	onClickIndex(0);
  }

  /**
   * 选中第一种点卡类型
   * @param rel
   */
  private void matchCardType(View rel){
	  String type = descList.get(0);
	  TextView txt = ((TextView)rel.findViewById(android.R.id.text1));
	  txt.setText(type);
	  this.diankaType = typeList.get(0);
  }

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
	    payBtn.setOnClickListener(new AGameCardChargeHandler$2(this));
  }
  
  final void refreshRight()
  {
    resetRightUIStatus();
    this.gridAdapter.notifyDataSetChanged();
    new Handler().post(new AGameCardChargeHandler$7(this));
  }

  private void resetIndexUIStatus()
  {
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
    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    et.setSingleLine(true);
  	et.setKeyListener(new AGameCardChargeHandler$12(this));
  }

  private void setEditTextTextStyle(EditText et)
  {
    et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
    et.setSingleLine(true);
  	et.setKeyListener(new AGameCardChargeHandler$13(this));
  }
  
  final void showCardDesc(int pos){
	 String purchase = AmountFormatter.highlight(descList.get(pos));
	 StringResources.init(getActivity().mActivity);
	 String text = StringResources.getString("pay_card_deno_label", purchase);
	 this.gamecard_deno_tip.setText(Html.fromHtml(text));
  }

  @Override
  protected void initView(View layout){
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

  private class DivisionTextWatcher implements TextWatcher
  {
    private DivisionTextWatcher()
    {
    }

    public void afterTextChanged(Editable paramEditable)
    {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public void onTextChanged(CharSequence s, int paramInt1, int paramInt2, int paramInt3) {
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
}
