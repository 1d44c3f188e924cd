/*
 * Builds and runs a prepaid card payment screen: the user picks a card type, picks or types a
 * denomination in yuan, and enters the card number and password, and then a subclass's cardPay
 * carries out the payment. initView picks one of two layouts. In landscape, onCreateIndex builds a
 * clickable column of card types and createEntry and handleDeno build an entry panel with a
 * denomination grid. In portrait, dealwithPortraitUI reads the card types from stored strings,
 * uses a list dialog to choose the type and takes a typed amount, and btn_pay wires the button.
 * Both pay handlers check the input, convert the yuan amount to hundredths and compare it with
 * mPrice. They pay directly when the two match and ask for confirmation before paying when the
 * card is larger and splitting is allowed. The listeners write the shared fields for selected
 * type, grid index and input mode, and the pay handlers read them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.APayButtonClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardEntryInflater;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.IndexItemInflater;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;

import java.util.ArrayList;

/**
 * 卡支付界面
 */
public abstract class CardHandler extends BaseHandler {

	/**
	 * Landscape-only column holding one inflated row per card type; a row's position in this
	 * layout equals its index in mTypeList and mDescList.
	 */
	private LinearLayout indexLy;
	/**
	 * Landscape-only container that createEntry clears and refills with the inflated entry panel.
	 */
	private LinearLayout entryLy;
	private DenoGridAdapter gridAdapter;
	private TextView warn;
	/**
	 * Denomination grid in landscape, filled from mAmountLst through gridAdapter.
	 */
	MyGridView denoGridView;
	/**
	 * Denomination field; in landscape it is read only when isInputDeno is true, otherwise the
	 * grid selection supplies the amount.
	 */
	EditText cardDenoET;
	/**
	 * Last denomination that passed validation, as a plain yuan integer string such as "50", and
	 * the value passed to cardPay.
	 */
	String cardDeno;
	EditText cardNumET;
	EditText cardPwdET;
	/**
	 * Type code of the selected card, set by onClickIndex, the portrait type dialog or
	 * matchCardType4potrait, and passed to cardPay.
	 */
	String cardType;
	/**
	 * Display description of the selected card type, shown by showCardDesc and on the portrait
	 * type selector.
	 */
	String cardTypeDesc;
	String cardID;
	String cardPwd;

	/**
	 * Number of card types to show; onCreateIndex reads this many entries from mDescList and
	 * mTypeList, so both lists must hold at least this many.
	 */
	protected int mCardNum = 0;

	/**
	 * Parallel lists: index i of mTypeList is the code and index i of mDescList the label of the
	 * same card type. mAmountLst holds the grid's denomination strings, which may end in "元".
	 */
	protected ArrayList mTypeList = new ArrayList();
	protected ArrayList mDescList = new ArrayList();
	protected ArrayList mAmountLst = new ArrayList();

	/**
	 * Also forced to false by the payment constructor when the discount is above 100.
	 */
	boolean ifSplit = true;//默认可以拆分面额充值

	/**
	 * True when the user is typing an amount rather than choosing a grid cell. Grid clicks clear
	 * it and focusing the input box in payment mode sets it.
	 */
	boolean isInputDeno = false;

	/**
	 * Type code to preselect in landscape; matchCardType falls back to index 0 when it is empty or
	 * absent from mTypeList.
	 */
	public String fastpayCardType;

	/**
	 * True for the charge constructor. It switches handleDeno, btn_pay and handlerUITips between
	 * charge behaviour and payment behaviour.
	 */
	private boolean isCharge;

	/**
	 * 充值购买界面
	 */
	public CardHandler(BaseTab abstractbasetab, String title, View view) {
		super(abstractbasetab, title, view);
		// Charge mode leaves mPrice at 0, so any card of 1 to 1000 yuan is larger than the price
		// and goes through the split branch of the pay handlers.
		isCharge = true;
	}

	/**
	 * 一般支付界面
	 */
	public CardHandler(BaseTab abstractbasetab, String title, ChargeType chargeType, int price, View view) {
		super(abstractbasetab, title, view);
		// Splitting is allowed only when splitType is exactly 1, and a discount above 100 then
		// overrides it to false. For example, splitType 1 with discount 120 ends with ifSplit
		// false.
		ifSplit = chargeType.splitType == 1;
		discount = chargeType.discount;
		if(discount > 100){
            ifSplit = false;
        }
        
		// Price to pay in hundredths of a yuan, the same unit the pay handlers produce by
		// multiplying the entered yuan by 100.
		mPrice = price;

		isCharge = false;

	}

	int mPrice;//支付额度
	/**
	 * Values above 100 disable splitting and add the fee-rate sentence in handlerUITips.
	 */
	private int discount = 0;

	/**
	 * Wires the portrait pay button. Checks run in order (non-empty number, non-empty password,
	 * number at least 9 chars, password at least 8, amount present when typed, amount 1 to 1000),
	 * and the first failure shows a toast and stops.
	 */
	private void btn_pay(View view) {

		View btnClick = view.findViewById(ResourceUtils.getId("pay_btn"));
		btnClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // Hides the keyboard so the toast or dialog that follows is not covered.
                NetworkUtils.hideSoftInput(getActivity().mActivity);
				String id = cardNumET.getText().toString().trim();//卡号
				String psd = cardPwdET.getText().toString().trim();//卡密码
				String desc = cardDenoET.getText().toString().trim();//面额

				// In landscape with a grid cell chosen, the amount comes from the grid text rather
				// than the field. For example, a cell "50元" becomes "50".
				if (LayoutFlags.isLandscape && !isInputDeno) {
					desc = (String) mAmountLst.get(amountIndex);
					desc = desc.replace("元", "").trim();
				}

                if(TextUtils.isEmpty(id)){
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_pleast_input_id"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(psd)){
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_pleast_input_pwd"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length checks come after the empty checks, so an empty field shows the "please
                // input" message rather than the minimum-length one.
                if (id.length() < 9) {
                    StringResources.init(getActivity().mActivity);
                    String tip = StringResources.getString("pay_card_no_min_error", 9);
                    Toast.makeText(getActivity().mActivity, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (psd.length() < 8) {
                    StringResources.init(getActivity().mActivity);
                    String tip = StringResources.getString("pay_card_pwd_min_error", 8);
                    Toast.makeText(getActivity().mActivity, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isInputDeno && TextUtils.isEmpty(desc)) {
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_input_amount_null_error"),
                            Toast.LENGTH_SHORT).show();
                    return;

                }

				// Rejects anything that is not an integer from 1 to 1000 yuan. "0", "1001" and
				// "5a" all fail here.
				if (!validateEditInput(desc, 1000, 1)) {
					StringResources.init(getActivity().mActivity);
					Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_input_correct_deno"),
                            Toast.LENGTH_SHORT).show();
					return;
				}

				// Values are stored in fields because the confirmation dialog's callback reads
				// them later, after this handler has returned.
				cardID = id;
				cardPwd = psd;
				cardDeno = desc;

                if (NetworkUtils.isNetworkAvailable(getActivity().mActivity)) {

                    // Reported after the network check but before the amount comparison, so it
                    // fires even when validateAutoPay then rejects the amount.
                    EventReporter.getInstance(getActivity().mActivity).onEvent(1702);

                    // Converts yuan to hundredths for comparison with mPrice. For example, "50"
                    // gives 5000, and since validation capped the input at 1000 the product stays
                    // within int range.
                    final int deno = Integer.parseInt(cardDeno) * 100;
                    // An exact match, such as mPrice 5000 and card 50, pays at once with no
                    // dialog.
                    if (mPrice == deno) {//相同充值面额相同支付那么那么不拆分
                        cardPay(cardID, cardPwd, cardType, cardDeno);
                    } else if (validateAutoPay(deno)) {
                        // A larger card is accepted only if splitting is allowed and the activity
                        // supports a wallet. Otherwise a toast refuses the payment.
                        if (ifSplit && mBaseTab.mAct.isSupportWallet) {
                            // Surplus left after paying. For example, card 5000 and price 3000
                            // leave 2000, which is shown as an amount and, via getAibeibi, as a
                            // coin count.
                            int diff = (deno - mPrice);
                            String amount = AmountFormatter.format(diff, "");
                            String coinText = AmountFormatter.formatCoins(getActivity()
                                    .getAibeibi(diff));
                            StringResources.init(getActivity().mActivity);
                            String str = StringResources.getString(
                                    "pay_deno_fast_pay",
                                    AmountFormatter.format(deno, "元"),
                                    AmountFormatter.format(mPrice, ""),
                                    amount,
                                    coinText, ResourceUtils.getString("pay_unit_name"));
                            // Payment proceeds only from the confirm button, and cancelling leaves
                            // all fields as entered.
                            new DialogBuilder(getActivity().mActivity).setMessage(
                                    str).withCancelButton().setOnConfirmListener(
                                    new DialogCallback() {
                                        @Override
                                        public void callback(Dialog dialog) {
                                            cardPay(cardID, cardPwd,
                                                    cardType, cardDeno);
                                        }
                                    }).show();

                        } else {
                            StringResources.init(getActivity().mActivity);
                            Toast.makeText(
                                    getActivity().mActivity,
                                    StringResources
                                            .getString("pay_deno_no_charge_to_pay"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    // Offline: the dialog's confirm button opens the system network settings, and
                    // no payment is attempted.
                    MessageDialog dialog = new MessageDialog(getActivity().mActivity);
                    StringResources.init(getActivity().mActivity);
                    dialog.setMessage(
                                    StringResources.getString("pay_network_unconnent"))
                            .withCancelButton().setOnConfirmListener(
                                    new DialogCallback() {
                                        @Override
                                        public void callback(
                                                Dialog dialog) {

                                            // 显示网络设置界面
                                            NetworkUtils
                                                    .showNetworkSettings(getActivity().mActivity);

                                        }
                                    }).show();
                }
            }
        });

		// Only in charge mode, clearing the amount also clears the card number and password
		// fields.
		if (isCharge) {

			cardDenoET.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					String amount = arg0.toString();
					if (TextUtils.isEmpty(amount)) {
						cardNumET.setText("");
						cardPwdET.setText("");
					}
				}
			});
		}
	}

	/**
	 * Returns true only when the card value in hundredths exceeds mPrice. When the price is larger
	 * it shows a toast and returns false, and when the two are equal it returns false silently,
	 * though the callers handle equality before calling it.
	 */
	final boolean validateAutoPay(int deno) {

		boolean validate = false;

		if (mPrice > deno) {
			StringResources.init(getActivity().mActivity);
			Toast.makeText(getActivity().mActivity,
                    StringResources.getString("pay_deno_bigger"),
                    Toast.LENGTH_SHORT).show();
		} else if (mPrice < deno) {
			validate = true;

		}
		return validate;
	}




	/**
	 * Returns true when s parses as an int within [n, m] inclusive. Empty input and parse failures
	 * return false instead of throwing.
	 */
	final boolean validateEditInput(String s, int m, int n) {

		if (TextUtils.isEmpty(s)) {
			return false;
		}
		try {
			int amount = Integer.parseInt(s);
			if (amount < n || amount > m) {
				return false;
			}
		} catch (Exception e) {
			return false;

		}
		return true;

	}

	EditText inputET;
	private TextView gamecard_deno_tip;// 描述

	/**
	 * Landscape: inflates one touchable row per card type from mDescList, tags each with its
	 * index, then selects the type matching fastpayCardType, or the first one.
	 */
	protected void onCreateIndex() {

		for (int i = 0; i < mCardNum; i++) {
			View item = IndexItemInflater.inflate(getActivity().mActivity);
			View indexBg = item.findViewById(ResourceUtils
					.getId("item"));
			TextView textView = (TextView) item
					.findViewById(ResourceUtils.getId("item_text"));
			textView.setText((String) mDescList.get(i));

			// The tag carries the row's index into the shared touch listener, which casts it back
			// to Integer.
			indexBg.setTag(i);

			// Runs for every touch event of a gesture (down, move, up), not once per tap, and
			// returning true consumes them all. Each call reselects the row and refreshes the
			// description and grid.
			indexBg.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionevent) {
					int index = (Integer) view.getTag();
					onClickIndex(index);
					showCardDesc();
					refreshRight();
					return true;
				}
			});

			indexLy.addView(item);
		}
		// Skipped when there are no types, because onClickIndex would call getChildAt on an empty
		// layout.
		if (mCardNum > 0) {
			int selectedIndex = matchCardType(mTypeList);
			onClickIndex(selectedIndex);
		}
	}

	/**
	 * 匹配卡类型
	 */
	private int matchCardType(final ArrayList typelst) {
		// Index 0 is the fallback for no preset type, an empty list or no match, and the first
		// equal entry wins when codes repeat.
		int index = 0;
		if (TextUtils.isEmpty(fastpayCardType) || typelst.isEmpty()) {
			return index;
		}

		for (int i = 0; i < typelst.size(); i++) {
			String tmp = (String) typelst.get(i);
			if (fastpayCardType.equals(tmp)) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Marks row index as selected after clearing all rows, and copies its code and description
	 * into cardType and cardTypeDesc. The index must be below the row count and both list sizes.
	 */
	final void onClickIndex(int index) {
		resetIndexUIStatus();
		View v = indexLy.getChildAt(index);
		v.findViewById(
				ResourceUtils.getId("item")).setBackgroundColor(
				Color.parseColor("#3399ff"));
		((TextView) v.findViewById(
                // 选中文本
				ResourceUtils.getId("item_text")))
				.setTextColor(Color.parseColor("#ffffff"));

		cardTypeDesc = (String) mDescList.get(index);
		cardType = (String) mTypeList.get(index);
	}

	/**
	 * Restyles visible grid cells as unselected, rebinds the adapter and posts a scroll to the
	 * top. The selection is posted so it runs after the rebinding layout pass.
	 */
	final void refreshRight() {
		resetRightUIStatus();
		gridAdapter.notifyDataSetChanged();
		// Handler created here binds to the calling thread's looper, so this method must run on
		// the UI thread.
		Handler handler = new Handler();
		Runnable run = new Runnable() {
			@Override
			public void run() {

				denoGridView.setSelection(0);
				
			}
		};
		handler.post(run);
	}

	/**
	 * Returns every card-type row to the unselected look: transparent background and grey text.
	 */
	private void resetIndexUIStatus() {
		int count = indexLy.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = indexLy.getChildAt(i);
			v.findViewById(
					ResourceUtils.getId("item")).setBackgroundColor(
					Color.parseColor("#00000000"));
			((TextView) v.findViewById(
					ResourceUtils.getId("item_text")))
					.setTextColor(Color.parseColor("#666666"));
		}

	}

	final void resetRightUIStatus() {
		// The grid's child count covers only the cell views that currently exist, so offscreen
		// positions are not restyled.
		int count = denoGridView.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = denoGridView.getChildAt(i);
			v.findViewById(
					ResourceUtils.getId("btn")).setBackgroundDrawable(
					BoxDrawables.lightBox());
			((TextView) v.findViewById(ResourceUtils
					.getId("text")))
					.setTextColor(Color.parseColor("#535353"));
		}
	}

	/**
	 * Subclasses must fill mAmountLst here. handleDeno calls it before building the adapter, and
	 * createEntry then reads element 0, so the list must not be empty.
	 */
	protected abstract void onCreateAmountList();

	private TextView gamecard_pay_amount;
	TextView gamecard_charge_amount;

	/**
	 * Sets up the landscape denomination area: card-type description, warning text, grid, amount
	 * input box and, in payment mode, a focus listener that switches to typed input.
	 */
	private void handleDeno(View convertView) {

		gamecard_deno_tip = (TextView) convertView.findViewById(ResourceUtils
				.getId("gamecard_deno_tip"));


		// Must follow the assignment of gamecard_deno_tip, which showCardDesc writes to. The text
		// uses cardTypeDesc already chosen by onCreateIndex.
		showCardDesc();

		warn = (TextView) convertView.findViewById(
				ResourceUtils.getId("warn"));
		String w = AmountFormatter.localize("温馨提示: ")
				+ ResourceUtils.getString("pay_card_warn");
		warn.setText(Html.fromHtml(w));
		denoGridView = (MyGridView) convertView.findViewById(ResourceUtils
				.getId("gamecard_denomination_grid"));

		//面额输入框
		View inputView = convertView.findViewById(ResourceUtils
				.getId("gamecard_card_deno"));
		TextView inputTxtTv = (TextView) inputView.findViewById(ResourceUtils
				.getId("tv"));
		inputTxtTv.setText(ResourceUtils.getText("pay_szf_deno_label"));
		cardDenoET = (EditText) inputView.findViewById(ResourceUtils
				.getId("et"));
		setEditTextNumStyle(cardDenoET);

		// Fills mAmountLst before the adapter is created from it.
		onCreateAmountList();//数据初始化

		gridAdapter = new DenoGridAdapter(getActivity(),
				mAmountLst);
		denoGridView.setAdapter(gridAdapter);

		// Scroll to the first cell is posted so it runs after the grid has laid out its new
		// adapter.
		Handler h = new Handler();
		Runnable run = new Runnable() {
			@Override
			public void run() {

				denoGridView.setSelection(0);

			}
		};
		h.post(run); 
		
		// Choosing a cell restyles all visible cells, highlights the tapped one, switches to grid
		// input and updates the number and password hints with that cell's text.
		denoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				
				resetRightUIStatus();
				((TextView) view
						.findViewById(ResourceUtils.getId("text")))
						.setTextColor(Color.parseColor("#ffffff"));

				isInputDeno = false;
				amountIndex = position;
				displayHint((String) mAmountLst.get(position));

			}
		});

		// Same view as cardDenoET, since both come from the same "et" id in inputView. Focusing it
		// in payment mode clears the grid highlight and makes the pay handler read the typed
		// amount.
		if(!isCharge){
			
			inputET = (EditText) inputView.findViewById(ResourceUtils
					.getId("et"));
			inputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					

					if(hasFocus){
						resetRightUIStatus();
						isInputDeno = true;
						cardDenoET.setHint(ResourceUtils.getText("pay_szf_yuan"));
					}
					
				}
			});
		}
	}

	/**
	 * Fills the amount tip. Charge mode shows what 100 hundredths (one yuan) buys in coins.
	 * Payment mode shows the price in orange through HTML and, when the discount is above 100,
	 * appends the fee rate built from PAY_CHARGE.
	 */
	protected void handlerUITips(View convertView, boolean isCharge) {

		if (isCharge) {

			gamecard_charge_amount = (TextView) convertView.
					findViewById(ResourceUtils.getId("gamecard_charge_amount"));
			gamecard_charge_amount.setVisibility(View.VISIBLE);

			String amount = getActivity().getAibeibi(100) + getActivity().getUnit();

            StringResources.init(getActivity().mActivity);
			String tip = StringResources.getString(
					"pay_charge_card_warn", amount);
			gamecard_charge_amount.setText(tip);

		} else {

			gamecard_pay_amount = (TextView) convertView.
                    findViewById(ResourceUtils.getId("gamecard_pay_amount"));
			gamecard_pay_amount.setVisibility(View.VISIBLE);

			String amount = AmountFormatter.format(mPrice, "");

            StringResources.init(getActivity().mActivity);
            String tip = StringResources.getString("pay_tip1");
            StringResources.init(getActivity().mActivity);
			tip = tip
                    + "<Font color=\"#ff6600\">"
					+ amount
					+ "</Font>"
                    + StringResources.getString("pay_tip2");

			// The fee sentence appears only in the case where the constructor has also turned
			// splitting off.
			if (discount > 100) {

				amount = AmountFormatter.format(APayButtonClickListener.PAY_CHARGE, "");
                StringResources.init(getActivity().mActivity);
				String str = StringResources.getString("fee_rate",
                        "<Font color=\"#ff6600\">"+amount+"</Font>");

				tip = tip + ",";
				tip = tip + str;

			}
			gamecard_pay_amount.setText(Html.fromHtml(tip));
			gamecard_pay_amount.setVisibility(View.VISIBLE);

		}
	}

	 /**
	  * Localizes the selected description, inserts it into the label template and renders it as
	  * HTML. gamecard_deno_tip must already be bound.
	  */
	 final void showCardDesc() {
		String cardDesc = AmountFormatter.localize(cardTypeDesc);
        StringResources.init(getActivity().mActivity);
		cardDesc = StringResources.getString("pay_card_deno_label", cardDesc);
		gamecard_deno_tip.setText(Html.fromHtml(cardDesc));
	}

    private void showConfirmDialog() {
	}

	@Override
	public void initRefresh() {
	}

    /**
     * Portrait: reads the type count from "dianka_num" and each entry "dianka_i" as
     * "code#description". Empty entries are skipped, so the lists can end up shorter than
     * mCardNum.
     */
    private void dealwithPortraitCardType() {

        String cardNumStr = getActivity().mHelper.getString("dianka_num", "0");
        // The stored count must be numeric, otherwise parseInt throws. The default "0" leaves both
        // lists empty.
        mCardNum = Integer.parseInt(cardNumStr);
        if (mCardNum <= 0) {
            return;
        }
        for (int i = 0; i < mCardNum; i++) {
            String card = getActivity().mHelper.getString("dianka_" + i, "");
            if (!TextUtils.isEmpty(card)) {
                // Each non-empty entry must contain a '#'. For example, "A#Card A" gives code "A"
                // and description "Card A".
                String[] cards = card.split("#");
                String type = cards[0];
                String desc = cards[1];
                mTypeList.add(type);
                mDescList.add(desc);
            }
        }
    }

    /**
     * Grid position of the chosen denomination, read by the landscape pay path when isInputDeno is
     * false.
     */
    int amountIndex = 0;

	@Override
	protected void initView(View convertView) {

		// Landscape runs onCreateIndex before createEntry so a type is already selected when
		// handleDeno shows its description.
		if (LayoutFlags.isLandscape) {

			indexLy = (LinearLayout) convertView.findViewById(ResourceUtils
					.getId("index_ly"));

			entryLy = (LinearLayout) convertView.findViewById(ResourceUtils
					.getId("entrybar"));

			onCreateIndex();

			createEntry();

		} else {

            dealwithPortraitUI(convertView);
		}

		mViewBean.id = 1701;
	}

    /**
     * Portrait setup: labels and fields, stored card types, initial hints from the price, a
     * type-picker dialog and the pay button. The hint and watcher steps need cardNumET and
     * cardPwdET, so the fields are bound first.
     */
    private void dealwithPortraitUI(View convertView){

        warn = (TextView) convertView.findViewById(
                ResourceUtils.getId("warn"));
        String w = AmountFormatter.localize("温馨提示: ")
                + ResourceUtils.getString("pay_card_warn");
        warn.setText(Html.fromHtml(w));

        handlerUITips(convertView, false);

        TextView cardTypeTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("card_type")).findViewById(ResourceUtils
                .getId("tv"));
        TextView cardDenoTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("gamecard_card_deno")).findViewById(
                ResourceUtils.getId("tv"));
        TextView cardNumTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("card_num")).findViewById(
                ResourceUtils.getId("tv"));
        TextView cardPwdTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("card_pwd")).findViewById(
                ResourceUtils.getId("tv"));

        cardTypeTv.setText(ResourceUtils.getText("pay_szf_card_style_label"));
        cardDenoTv.setText(ResourceUtils.getText("pay_szf_new_deno_label"));
        cardNumTv.setText(ResourceUtils.getText("pay_szf_card_input_label"));
        cardPwdTv.setText(ResourceUtils.getText("pay_szf_pwd_input_label"));

        cardDenoET = (EditText) convertView.findViewById(
                ResourceUtils.getId("gamecard_card_deno")).findViewById(
                ResourceUtils.getId("et"));
        cardNumET = (EditText) convertView.findViewById(
                ResourceUtils.getId("card_num")).findViewById(
                ResourceUtils.getId("et"));
        cardPwdET = (EditText) convertView.findViewById(
                ResourceUtils.getId("card_pwd")).findViewById(
                ResourceUtils.getId("et"));

        cardDenoET.setHint(ResourceUtils.getText("pay_szf_yuan"));
        setEditTextNumStyle(cardDenoET);
        setEditTextTextStyle(cardNumET);
        setEditTextTextStyle(cardPwdET);

        dealwithPortraitCardType();

        // Seeds the hints with the formatted price. If that text is not a plain nonzero integer,
        // the hints carry no amount.
        dealwithProtaritDisplayHint(AmountFormatter.format(
                mPrice, ""));

        // Keeps the number and password hints in step with the typed amount on each change.
        cardDenoET.addTextChangedListener(new DivisionTextWatcher());

        final View denoSp = convertView.findViewById(ResourceUtils.getId("card_type"))
                .findViewById(ResourceUtils.getId("spr"));

        // Items are copied once here, so later changes to mDescList do not reach the dialog.
        final String denoArray[] = new String[mDescList.size()];
        for (int i = 0; i < mDescList.size(); i++) {
            denoArray[i] = (String) mDescList.get(i);
        }
        denoSp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity().mActivity).setItems(
                        denoArray, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's which is a position in denoArray and so in both
                                // parallel lists, which keeps code and label matched.
                                cardType = (String) mTypeList.get(which);
                                cardTypeDesc = (String) mDescList
                                        .get(which);
                                ((TextView) denoSp
                                        .findViewById(android.R.id.text1))
                                        .setText(cardTypeDesc);

                            }
                        }).show();

            }
        });

        // Passes the description list, so the selector shows the first description while cardType
        // takes the first code.
        matchCardType4potrait(mDescList, denoSp);
        btn_pay(convertView);

    }
    /**
     * Preselects entry 0 by its shown text and mTypeList code. It leaves cardTypeDesc unchanged,
     * and returns at once when no types were loaded.
     */
    private void matchCardType4potrait(final ArrayList typelst, View payType) {
        if (typelst.isEmpty()) {
            return;
        }
        String denoType = typelst.get(0).toString();
        ((TextView) payType.findViewById(android.R.id.text1))
                .setText(denoType);
        cardType = (String) mTypeList.get(0);

    }

	/**
	 * Portrait watcher on cardDenoET that rebuilds the number and password hints from the current
	 * amount text.
	 */
	private class DivisionTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String denoStr = cardDenoET.getText().toString().trim();
            dealwithProtaritDisplayHint(denoStr);

		}

	}

    /**
     * Builds hints with the amount plus "元". For example, "50" gives "50元", while "", "0" or
     * non-numeric text gives an empty amount in the hint templates.
     */
    private void dealwithProtaritDisplayHint(String desc) {
        String cardDesc = desc + "元";
        try {
            int deno = Integer.parseInt(desc);
            if (deno == 0) {
                cardDesc = "";
            }
        } catch (Exception e) {
            cardDesc = "";
        }
        StringResources.init(getActivity().mActivity);
        String cardNumDesc = StringResources.getString("pay_please_input_cardno2",
                cardDesc);
        StringResources.init(getActivity().mActivity);
        String cardPwdDesc = StringResources.getString("pay_please_input_cardpwd2",
                cardDesc);
        cardNumET.setHint(cardNumDesc);
        cardPwdET.setHint(cardPwdDesc);
    }

    /**
     * Landscape hints: the description text is used as given, and an empty one clears both hints.
     */
    final void displayHint(String cardDesc) {
        if (TextUtils.isEmpty(cardDesc)) {
            cardNumET.setHint("");
            cardPwdET.setHint("");

        } else {

            StringResources.init(getActivity().mActivity);
            String numHint = StringResources.getString("pay_please_input_cardno2", cardDesc);
            StringResources.init(getActivity().mActivity);
            String s = StringResources.getString("pay_please_input_cardpwd2", cardDesc);
            cardNumET.setHint(numHint);
            cardPwdET.setHint(s);

        }
    }

    /**
     * Rebuilds the landscape entry panel from scratch, binding the number and password fields
     * before handleDeno and displayHint use them, then wires a pay button with the same checks as
     * btn_pay.
     */
    private void createEntry() {
        entryLy.removeAllViews();
        View convertView = CardEntryInflater.inflate(getActivity().mActivity);
        entryLy.addView(convertView);
        cardNumET = (EditText) convertView.findViewById(ResourceUtils
                .getId("card_num")).findViewById(ResourceUtils.getId("et"));
        cardPwdET = (EditText) convertView.findViewById(ResourceUtils
                .getId("card_pwd")).findViewById(ResourceUtils.getId("et"));

        handleDeno(convertView);
        handlerUITips(convertView, false);

        // Shows hints for the first denomination, matching amountIndex 0.
        displayHint((String) mAmountLst.get(0));


        TextView cardNumTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("card_num")).findViewById(
                ResourceUtils.getId("tv"));
        TextView cardPwdTv = (TextView) convertView.findViewById(
                ResourceUtils.getId("card_pwd")).findViewById(
                ResourceUtils.getId("tv"));

        cardNumTv.setText(ResourceUtils.getText("pay_szf_card_input_label"));
        cardPwdTv.setText(ResourceUtils.getText("pay_szf_pwd_input_label"));

        setEditTextTextStyle(cardNumET);
        setEditTextTextStyle(cardPwdET);

        View btnClick = convertView.findViewById(ResourceUtils.getId("pay_btn"));
        // Landscape pay button. It follows the same check, compare and confirm sequence as
        // btn_pay, but leaves the keyboard as it is.
        btnClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String id = cardNumET.getText().toString().trim();//卡号
                String psd = cardPwdET.getText().toString().trim();//卡密码
                String desc = cardDenoET.getText().toString().trim();//面额

                if (LayoutFlags.isLandscape && !isInputDeno) {
                    desc = (String) mAmountLst.get(amountIndex);
                    desc = desc.replace("元", "").trim();
                }

                if (TextUtils.isEmpty(id)) {
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_pleast_input_id"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(psd)) {
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_pleast_input_pwd"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (id.length() < 9) {
                    StringResources.init(getActivity().mActivity);
                    String tip = StringResources.getString("pay_card_no_min_error", 9);
                    Toast.makeText(getActivity().mActivity, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (psd.length() < 8) {
                    StringResources.init(getActivity().mActivity);
                    String tip = StringResources.getString("pay_card_pwd_min_error", 8);
                    Toast.makeText(getActivity().mActivity, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isInputDeno && TextUtils.isEmpty(desc)) {
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_input_amount_null_error"),
                            Toast.LENGTH_SHORT).show();
                    return;

                }

                if (!validateEditInput(desc, 1000, 1)) {
                    StringResources.init(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity,
                            StringResources.getString("pay_input_correct_deno"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                cardID = id;
                cardPwd = psd;
                cardDeno = desc;

                if (NetworkUtils.isNetworkAvailable(getActivity().mActivity)) {

                    EventReporter.getInstance(getActivity().mActivity).onEvent(1702);

                    // Yuan to hundredths. For example, "100" gives 10000, which is compared with
                    // mPrice.
                    final int deno = Integer.parseInt(cardDeno) * 100;
                    if (mPrice == deno) {//相同充值面额相同支付那么那么不拆分
                        cardPay(cardID, cardPwd, cardType, cardDeno);
                    } else if (validateAutoPay(deno)) {
                        if (ifSplit && mBaseTab.mAct.isSupportWallet) {
                            int diff = (deno - mPrice);
                            String amount = AmountFormatter.format(diff, "");
                            String coinText = AmountFormatter.formatCoins(getActivity()
                                    .getAibeibi(diff));
                            StringResources.init(getActivity().mActivity);
                            String str = StringResources.getString(
                                    "pay_deno_fast_pay",
                                    AmountFormatter.format(deno, "元"),
                                    AmountFormatter.format(mPrice, ""),
                                    amount,
                                    coinText, ResourceUtils.getString("pay_unit_name"));
                            new DialogBuilder(getActivity().mActivity).setMessage(
                                    str).withCancelButton().setOnConfirmListener(
                                    new DialogCallback() {
                                        @Override
                                        public void callback(Dialog dialog) {
                                            cardPay(cardID, cardPwd,
                                                    cardType, cardDeno);
                                        }
                                    }).show();

                        } else {
                            StringResources.init(getActivity().mActivity);
                            Toast.makeText(
                                    getActivity().mActivity,
                                    StringResources
                                            .getString("pay_deno_no_charge_to_pay"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    MessageDialog dialog = new MessageDialog(getActivity().mActivity);
                    StringResources.init(getActivity().mActivity);
                    dialog.setMessage(
                            StringResources.getString("pay_network_unconnent"))
                            .withCancelButton().setOnConfirmListener(
                                    new DialogCallback() {
                                        @Override
                                        public void callback(
                                                Dialog dialog) {

                                            // 显示网络设置界面
                                            NetworkUtils
                                                    .showNetworkSettings(getActivity().mActivity);

                                        }
                                    }).show();
                }
            }
        });

        // Added in every mode here, unlike btn_pay's charge-only watcher: clearing the amount also
        // clears the card number and password.
        cardDenoET.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                String amount = arg0.toString();
                if (TextUtils.isEmpty(amount)) {
                    cardNumET.setText("");
                    cardPwdET.setText("");
                }
            }
        });


    }

    /**
     * Subclasses perform the payment. cardDeno is an integer yuan string from 1 to 1000, and
     * cardType is the selected code.
     */
    protected abstract void cardPay(String cardID, final String cardPwd, String cardType, String cardDeno);

    /**
     * Limits the field to 4 characters and to the digits 0-9, so it can hold at most 9999. The 1
     * to 1000 range is enforced only when pay is pressed.
     */
    private void setEditTextNumStyle(EditText editText) {

        // setFilters replaces any filters set earlier on this field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setSingleLine(true);
        editText.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;

            }


            @Override
            protected char[] getAcceptedChars() {
                return new char[]{
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }
        });
    }

    /**
     * Limits card number and password fields to 32 characters drawn only from ASCII letters and
     * digits, and still reports a text input type.
     */
    private void setEditTextTextStyle(EditText editText) {

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        editText.setSingleLine(true);

        editText.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;

            }
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                        'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
                        'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                        'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                        'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
                        'T', 'U', 'V', 'W', 'X', 'Y', 'Z', };
            }
        });
    }

}
