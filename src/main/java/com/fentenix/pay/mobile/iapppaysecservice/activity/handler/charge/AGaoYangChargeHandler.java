/*
 * Builds and runs a prepaid-card charge screen in two layouts. Landscape shows a side list of card
 * types and a grid of amount buttons, and portrait shows two pop-up pickers; both sit above
 * card-number and password fields. Card types are parsed from helper values into three parallel
 * lists, where one index gives a card's pcID, pmID and label. Amounts come from PayConfigHelper as
 * labels that end in one unit character. Picking a type or an amount updates the shared pcID, pmID
 * and price fields, and the pay button then validates input, sends a ChargeRequest through
 * PayRequester and, on a success status, opens ChargeTrackActivity with the parsed response.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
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
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardPayView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.IndexItemInflater;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.InputFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.ArrayList;

public class AGaoYangChargeHandler extends BaseHandler
{
    /**
     * Amount labels, each a number followed by one unit character. createIndex or gaoyangInit
     * replaces the constructor's empty list with the configured one before any code reads index 0.
     */
    ArrayList<String> denoArrayString;
    MyGridView denoGridView;
    EditText cardNumET;
    EditText cardPwdET;
    public String cardType;
    TextView paytipTV;
    private View indexbar;
    private LinearLayout indexLy;
    private LinearLayout entryLy;
    private DenoGridAdapter gridAdapter;
    private TextView warnTV;
    /**
     * Count read from the "gaoyang_cardnum" helper value. The loaders read entries 1 through this
     * number, and a value of 0 or less loads no card types.
     */
    private int gaoyangCardNum;
    /**
     * Ids of the selected card type, copied from pcid and pmid at the same index. The pay button
     * sends them as pcId and pmId.
     */
    String pcID;
    String pmID;
    TextView szf_deno_tip;

    /**
     * Three parallel lists that the loaders fill together, so index i in each describes one card
     * type: its pcID, its pmID and its display label. An entry with an empty stored value is
     * skipped in all three, which keeps the lists aligned.
     */
    ArrayList pcid = new ArrayList();
    ArrayList pmid = new ArrayList();
    ArrayList descs = new ArrayList();

    /**
     * appTransID from the most recent successful charge response.
     */
    private String chargeTransId;

    /**
     * 要获取的最终的价格(分)
     */
    private int finalPrice = 0;

    /**
     * Reports event 1601 as soon as the handler is built. getActivity() must already be usable
     * here, because mActivity is read through it.
     */
    public AGaoYangChargeHandler(BaseTab parent, String cardName, View index) {
        super(parent, cardName, index);
        denoArrayString = new ArrayList<String>();
        EventReporter.getInstance(getActivity().mActivity).report(1601);
    }

    @Override
    protected void initView(View view)
    {
        // Only the landscape branch builds the index and entry bars. createIndex must run before
        // createEntry, because createEntry reads the amount list and the card labels that
        // createIndex loads.
        mViewBean.id = 1601;

        if(LayoutFlags.landscape)
        {
            indexbar = view.findViewById(ResourceUtils.getId("indexbar"));
            indexLy = (LinearLayout)view.findViewById(ResourceUtils.getId("index_ly"));
            entryLy = (LinearLayout)view.findViewById(ResourceUtils.getId("entrybar"));

            createIndex();
            createEntry();
        }
        else
        {
        	dealwithPortraitUI(view);
        }
    }

    /**
     * Wires the portrait pay button. It uses the same validation and request flow as the landscape
     * button built in createEntry, and reads the cardNumET and cardPwdET fields found in
     * dealwithPortraitUI.
     */
    private void btn_charge(View view)
    {

        Button button = (Button) view.findViewById(ResourceUtils.getId("pay_btn"));
        StringResources.load(getActivity().mActivity);
        button.setText(StringResources.getString("pay_charge_btn_text", ResourceUtils.getString("pay_v_name")));
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventReporter.getInstance(getActivity().mActivity).report(1602);
                NetworkUtils.checkNetwork(getActivity().mActivity);

                // Both values come from InputFormatter.getText rather than the raw field text, so
                // the length checks below apply to what that call returns.
                String id = InputFormatter.getText(cardNumET);
                String pwd = InputFormatter.getText(cardPwdET);

                // The checks run in order and only the first failure shows a toast: empty number,
                // empty password, a number under 10 characters, then a password under 8
                // characters. For example, a 9-character number with an empty password reports the
                // empty password first.
                if (TextUtils.isEmpty(id)) {
                    StringResources.load(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity, StringResources.getString("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    StringResources.load(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity, StringResources.getString("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
                } else if (id.length() < 10) {
                    StringResources.load(getActivity().mActivity);
                    String msg = StringResources.getString("pay_card_no_min_error", 10);
                    Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                } else if (pwd.length() < 8) {
                    StringResources.load(getActivity().mActivity);
                    String msg = StringResources.getString("pay_card_pwd_min_error", 8);
                    Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ChargeRequest request = new ChargeRequest();
                    request.payType = (18);
                    request.cardNo = (id);
                    // The card number goes as read, while the password is passed through
                    // DesProxy.a with the activity's RANDOM_KEY. amount and price both carry price
                    // in hundredths of the label unit, so a "50" label sends 5000.
                    request.cardPwd = (DesProxy.a(pwd, getActivity().RANDOM_KEY));
                    request.pcId = (pcID);
                    request.pmId = (pmID);
                    request.amount = (price);
                    request.price = (price);
                    request.pricingId = (getActivity().getmPricingMessageResponse().getTransId());

                    PayRequester pr = new PayRequester();
                    pr.sendCharge(getActivity(), request, new IHttpCallBack() {
                        @Override
                        public void onIHttpRequestSuccess(int id, Object object) {
                            // The raw response is kept as a String for the extras and is also
                            // parsed. A null result, a status other than "100000", or any
                            // exception while parsing or comparing all lead to the same error
                            // toast and no navigation.
                            String extraInfo = (String) object;
                            boolean needreturn = false;
                            ByPayData payData = null;
                            try {
                                payData = (ByPayData) PayPluginUtils.parseJson(object, ByPayData.class);
                                if (payData == null) {
                                    needreturn = true;
                                } else if(!payData.status.equals("100000")) {
                                    needreturn = true;
                                }
                            } catch (Exception e) {
                                needreturn = true;
                            }

                            if(needreturn) {
                                String msg = StringResources.getString("pay_respond_error");
                                Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success the appTransID is stored. The parsed data, finalPrice as
                            // text and the raw response go to ChargeTrackActivity, whose result
                            // returns under CHARGE_GO_TRACK_CODE.
                            chargeTransId = payData.appTransID;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PayConst.EXTRA_TRANSDATA, payData);
                            bundle.putString(PayConst.EXTRA_FINAL_PRICE, "" + finalPrice);
                            bundle.putString(PayConst.EXTRA_EXTRAREQ, extraInfo);
                            Intent intent = new Intent(getActivity().mActivity, ChargeTrackActivity.class);
                            intent.putExtras(bundle);
                            getActivity().mActivity.startActivityForResult(intent, PayConst.CHARGE_GO_TRACK_CODE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Grid position of the highlighted amount cell in landscape; -1 in the click handler means
     * there is no earlier cell to clear. setDenoDefaultSelect also resets it to 0 in portrait.
     */
    int shenZhouAmountIndex = 0;

    /**
     * Builds the landscape entry panel: input labels, amount grid, fields, tips and pay button. It
     * sets the initial price from the first amount, so the list must hold at least one label.
     */
    private void createEntry() {
        shenZhouAmountIndex = 0;
        entryLy.removeAllViews();
        View entryView = CardPayView.createCardPayView(getActivity().mActivity);
        entryLy.addView(entryView);
        TextView shenzhouCardNoLabel = (TextView) entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv"));
        TextView shenzhouPwdLabel = (TextView) entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv"));
        shenzhouCardNoLabel.setText(ResourceUtils.getLabel("pay_szf_card_input_label"));
        shenzhouPwdLabel.setText(ResourceUtils.getLabel("pay_szf_pwd_input_label"));

        paytipTV = (TextView) entryView.findViewById(ResourceUtils.getId("pay_tip"));
        denoGridView = (MyGridView) entryView.findViewById(ResourceUtils.getId("deno_grid"));
        // The adapter wraps the list that createIndex loaded just before, so the grid shows the
        // configured amounts.
        gridAdapter = new DenoGridAdapter(getActivity(), denoArrayString);
        denoGridView.setAdapter(gridAdapter);

        // Posting defers refreshRight to a later turn of the main thread, after createEntry and
        // initView return, instead of running it while the panel is still being built.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                refreshRight();
            }
        });

        denoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p2, long p3) {

                // Restores the light style on the cell stored from the last tap before the tapped
                // cell is painted. This way the tracked highlight moves from cell to cell.
                if (shenZhouAmountIndex != -1) {
                    View firstButton = denoGridView.getChildAt(shenZhouAmountIndex);
                    View firstbtn = firstButton.findViewById(ResourceUtils.getId("btn"));
                    TextView firsttext = (TextView) firstButton.findViewById(ResourceUtils.getId("text"));
                    firstbtn.setBackgroundDrawable(BoxDrawables.lightBox());
                    firsttext.setTextColor(Color.parseColor("#535353"));
                }
                // getChildAt takes the adapter position p2 directly as a child index.
                View btnview = denoGridView.getChildAt(p2);

                View btn = btnview.findViewById(ResourceUtils.getId("btn"));
                TextView txtview = (TextView) btnview.findViewById(ResourceUtils.getId("text"));
                btn.setBackgroundColor(Color.parseColor("#fec10a"));
                txtview.setTextColor(Color.parseColor("#ffffff"));
                shenZhouAmountIndex = p2;
                String denomination = denoArrayString.get(shenZhouAmountIndex);
                // Drops the label's last character and scales by 100. For example, "30" plus a
                // unit character gives 30 * 100 = 3000.
                price = Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100;
                getActivity().getAibeibi(price);
                displayGetAibeiBi(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100);
                // The hints use the full label text, unit included, not the scaled number.
                displayHint(shenZhouAmountIndex);
            }
        });

        // The starting price matches cell 0, where shenZhouAmountIndex starts. It is set before
        // any tap, so paying without touching the grid charges the first amount.
        String denomination = denoArrayString.get(0);
        price = Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100;
        displayGetAibeiBi(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100);
        cardNumET = (EditText) entryView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et"));
        cardPwdET = (EditText) entryView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et"));
        new InputFormatter(cardNumET);
        new InputFormatter(cardPwdET);
        // Limits both fields to 32 characters and a digit-style key set.
        setEditTextStyle(cardNumET);
        setEditTextStyle(cardPwdET);
        displayHint(0);
        // Passing true selects the HTML warning text with the formatted prefix.
        handlerUITips(entryView, true);

        Button button = (Button) entryView.findViewById(ResourceUtils.getId("pay_btn"));
        StringResources.load(getActivity().mActivity);
        button.setText(StringResources.getString("pay_charge_btn_text", ResourceUtils.getString("pay_v_name")));
        // Runs the same validation order and builds the same request as the portrait button in
        // btn_charge.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.getInstance(getActivity().mActivity).report(1602);
                NetworkUtils.checkNetwork(getActivity().mActivity);

                String id = InputFormatter.getText(cardNumET);
                String pwd = InputFormatter.getText(cardPwdET);

                if (TextUtils.isEmpty(id)) {
                    StringResources.load(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity, StringResources.getString("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    StringResources.load(getActivity().mActivity);
                    Toast.makeText(getActivity().mActivity, StringResources.getString("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
                } else if (id.length() < 10) {
                    StringResources.load(getActivity().mActivity);
                    String msg = StringResources.getString("pay_card_no_min_error", 10);
                    Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                } else if (pwd.length() < 8) {
                    StringResources.load(getActivity().mActivity);
                    String msg = StringResources.getString("pay_card_pwd_min_error", 8);
                    Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {

                    ChargeRequest request = new ChargeRequest();
                    request.payType = (18);
                    request.cardNo = (id);
                    request.cardPwd = (DesProxy.a(pwd, getActivity().RANDOM_KEY));
                    request.pcId = (pcID);
                    request.pmId = (pmID);
                    request.amount = (price);
                    request.price = (price);
                    request.pricingId = (getActivity().getmPricingMessageResponse().getTransId());

                    PayRequester pr = new PayRequester();
                    pr.sendCharge(getActivity(), request, new IHttpCallBack() {
                        @Override
                        public void onIHttpRequestSuccess(int id, Object object) {
                            String extraInfo = (String) object;
                            boolean needreturn = false;
                            ByPayData payData = null;
                            try {
                                payData = (ByPayData) PayPluginUtils.parseJson(object, ByPayData.class);
                                if (payData == null) {
                                    needreturn = true;
                                } else if(!payData.status.equals("100000")) {
                                    needreturn = true;
                                }
                            } catch (Exception e) {
                                needreturn = true;
                            }

                            if(needreturn) {
                                String msg = StringResources.getString("pay_respond_error");
                                Toast.makeText(getActivity().mActivity, msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            chargeTransId = payData.appTransID;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PayConst.EXTRA_TRANSDATA, payData);
                            bundle.putString(PayConst.EXTRA_FINAL_PRICE, "" + finalPrice);
                            bundle.putString(PayConst.EXTRA_EXTRAREQ, extraInfo);
                            Intent intent = new Intent(getActivity().mActivity, ChargeTrackActivity.class);
                            intent.putExtras(bundle);
                            getActivity().mActivity.startActivityForResult(intent, PayConst.CHARGE_GO_TRACK_CODE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the portrait form: warning text, four input labels, the two fields, a card-type
     * picker and an amount picker, then the pay button. Both pickers open an AlertDialog built
     * over a snapshot array, and their choices update the same pcID, pmID and price fields that
     * the landscape grid uses.
     */
    private void dealwithPortraitUI(View convertView) {
        warnTV = (TextView) convertView.findViewById(ResourceUtils.getId("warn"));
        StringBuffer sb = new StringBuffer();
        sb.append(AmountFormatter.formatLabel("\u6e29\u99a8\u63d0\u793a: "));
        String warn = sb.append(ResourceUtils.getString("pay_card_warn")).toString();
        // The prefix passes through AmountFormatter.formatLabel before the configured warning is
        // appended, and the combined string is rendered as HTML.
        warnTV.setText(Html.fromHtml(warn));

        TextView shenzhouCardTypeLabel = (TextView) convertView.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("tv"));
        TextView shenzhouDenoLabel = (TextView) convertView.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("tv"));
        TextView shenzhouCardNoLabel = (TextView) convertView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv"));
        TextView shenzhouPwdLabel = (TextView) convertView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv"));
        shenzhouCardTypeLabel.setText(ResourceUtils.getLabel("pay_szf_card_style_label"));
        shenzhouDenoLabel.setText(ResourceUtils.getLabel("pay_szf_new_deno_label"));
        shenzhouCardNoLabel.setText(ResourceUtils.getLabel("pay_szf_card_input_label"));
        shenzhouPwdLabel.setText(ResourceUtils.getLabel("pay_szf_pwd_input_label"));
        cardNumET = (EditText) convertView.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et"));
        cardPwdET = (EditText) convertView.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et"));
        new InputFormatter(cardNumET);
        new InputFormatter(cardPwdET);
        setEditTextStyle(cardNumET);
        setEditTextStyle(cardPwdET);
        // gaoyangInit must run before the denoArrayString.get(0) below and before descs is copied
        // into the picker array. Until it runs, both lists are empty.
        gaoyangInit();
        paytipTV = (TextView) convertView.findViewById(ResourceUtils.getId("pay_tip"));

        // start with the first denomination; its label ends with a unit character
        String denomination = denoArrayString.get(0);
        price = Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100;
        displayGetAibeiBi(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100);
        // The hint method gets the amount in hundredths as text, for example "5000" for a "50"
        // label, and divides it back down itself.
        dealwithProtaritDisplayHint(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100 + "");

        final View shenzhouCardType = convertView.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("spr"));

        // The picker arrays are copies taken once here, so a dialog shows the lists as they were
        // when the form was built.
        String[] cardid_strarr = new String[descs.size()];

        for (int i = 0; i < descs.size(); i++) {
            cardid_strarr[i] = (String) descs.get(i);
        }

        shenzhouCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                AlertDialog cardseldialog = new AlertDialog(shenzhouCardType, shenzhouCardType, cardid_strarr, new AlertDialog.SDCardDialogListener() {
                    @Override
                    public void onItemClicked(int index, String name, AlertDialog dialog) {
                        ((TextView) shenzhouCardType.findViewById(android.R.id.text1)).setText((String) descs.get(index));
                        // The chosen label and both ids come from the same index. price then goes
                        // back to the first amount, for example 5000 for a "50" label, without
                        // changing the amount picker's text.
                        pcID = (String) pcid.get(index);
                        pmID = (String) pmid.get(index);
                        String denomination = denoArrayString.get(0);
                        price = Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100;
                        dealwithProtaritDisplayHint(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100 + "");
                        dialog.dismiss();
                    }
                });
                cardseldialog.setTitle(ResourceUtils.getString("pay_card_select_title"));
                cardseldialog.show();
            }
        });

        // Shows the first card type and copies its ids into pcID and pmID, so a charge made
        // without opening the picker uses entry 0.
        matchCardType(descs, shenzhouCardType);
        final View shenzhouDeno = convertView.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("spr"));
        String[] cardDeno_strarr = new String[denoArrayString.size()];
        for (int i = 0; i < denoArrayString.size(); i++) {
            cardDeno_strarr[i] = (String) denoArrayString.get(i);
        }

        // Shows the first amount in the amount picker and sets shenZhouAmountIndex to 0, in line
        // with the starting price set above.
        setDenoDefaultSelect(denoArrayString, shenzhouDeno);

        shenzhouDeno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                AlertDialog cardseldialog = new AlertDialog(shenzhouDeno, shenzhouDeno, cardDeno_strarr, new AlertDialog.SDCardDialogListener() {
                    @Override
                    public void onItemClicked(int index, String name, AlertDialog dialog) {
                        // setDenoDefaultSelect first resets the label to entry 0 and the index to
                        // 0. The next lines then replace the label with the chosen entry, so the
                        // text and price follow the choice while shenZhouAmountIndex stays 0.
                        setDenoDefaultSelect(denoArrayString, shenzhouDeno);
                        String denomination = denoArrayString.get(index);
                        ((TextView) shenzhouDeno.findViewById(android.R.id.text1)).setText(denomination);
                        price = Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100;
                        dealwithProtaritDisplayHint(Integer.parseInt((String) (denomination).subSequence(0, denomination.length() - 1)) * 100 + "");
                        dialog.dismiss();
                    }
                });
                cardseldialog.setTitle(ResourceUtils.getString("pay_money_title"));
                cardseldialog.show();
            }
        });

        // The pay button is wired last, after the fields and the initial pcID, pmID and price are
        // in place.
        btn_charge(convertView);
    }

    /**
     * Amount of the selected card in hundredths of the label unit, derived from the label by both
     * layouts. The pay button reads it when it builds the request.
     */
    int price = 0;

    /**
     * Resets every existing grid cell to the unselected look and tells the adapter its data
     * changed. It then posts setSelection(0) to run on a later turn of the main thread, which
     * returns the grid to its first position.
     */
    final void refreshRight() {
        resetRightUIStatus();
        gridAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                denoGridView.setSelection(0);
            }
        });
    }

    @Override
    public void initRefresh() {
    }

    /**
     * Loads the amount labels and card types, adds one index row per card type, and then selects
     * the first row.
     */
    private void createIndex() {
        denoArrayString = PayConfigHelper.getInstance(getActivity().mActivity).getGaoyangDenominationLabels();
        gaoyangCardNum = Integer.parseInt(getActivity().mHelper.getValue("gaoyang_cardnum", "0"));

        if (gaoyangCardNum > 0) {
            for (int i = 1; i <= gaoyangCardNum; i++) {
                // Each "gaoyang_cardtype_i" value must hold at least three colon-separated parts.
                // For "p:m:Label", p goes to pcid, m to pmid and Label to descs.
                String cardAll = getActivity().mHelper.getValue("gaoyang_cardtype_" + i, "");

                if (!TextUtils.isEmpty(cardAll)) {

                    String[] arr = cardAll.split(":");
                    String wareid = arr[0];
                    String waresid = arr[1];
                    String warename = arr[2];
                    pcid.add(wareid);
                    pmid.add(waresid);
                    descs.add(warename);
                }
            }
        }

        for (int i = 0; i < descs.size(); i++) {
            View indexView = IndexItemInflater.inflate(getActivity().mActivity);
            View item = indexView.findViewById(ResourceUtils.getId("item"));
            TextView itemText = (TextView) indexView.findViewById(ResourceUtils.getId("item_text"));
            itemText.setText((CharSequence) descs.get(i));
            // Stores the row's list position as its tag, so one listener shape can report which
            // card type was touched.
            item.setTag(i);
            item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p1, MotionEvent p2) {
                    // onTouch fires for every motion event, so the selection runs on press, move
                    // and release alike. Returning false leaves the event unconsumed.
                    onClickIndex((Integer) p1.getTag());
                    return false;
                }
            });

            indexLy.addView(indexView);
        }

        // Selects the first card type so that pcID and pmID are set before any touch. At least one
        // card type must have loaded.
        onClickIndex(0);
    }

    /**
     * Shows the first label and copies the first ids. The list and pcid/pmid must each hold at
     * least one entry.
     */
    private void matchCardType(ArrayList<String> cardtypelist, View shenzhouCardType) {
        TextView cardTypeTxt = (TextView) shenzhouCardType.findViewById(android.R.id.text1);
        cardTypeTxt.setText(cardtypelist.get(0));
        pcID = (String) pcid.get(0);
        pmID = (String) pmid.get(0);
    }

    /**
     * Sets finalPrice from the AUserChargeHandler helpers with FEE_RATE, and that value later goes
     * into the charge-track extras. The tip shows the converted amount in orange plus the unit,
     * and adds a fee clause only when FEE_RATE is above 0. The local price string shadows the int
     * field, which is left unchanged.
     */
    final void displayGetAibeiBi(int amount) {
        finalPrice = AUserChargeHandler.getChargeFinalPrice(amount, AUserChargeHandler.FEE_RATE);
        int chargeRate = AUserChargeHandler.getChargeRatePrice(amount, AUserChargeHandler.FEE_RATE);
        String price = getActivity().getAibeibi(finalPrice);
        StringResources.load(getActivity().mActivity);
        StringBuffer result = new StringBuffer(StringResources.getString("pay_back_aibeibi_text")).append("<Font color=\"#ff6600\">").append(price).append("</Font>").append(getActivity().getUnit());

        if (AUserChargeHandler.FEE_RATE > 0) {
            StringResources.load(getActivity().mActivity);
            // The fee figure is chargeRate formatted by AmountFormatter.formatAmount with an empty
            // suffix and wrapped in the same orange font tag.
            result.append(",").append(StringResources.getString("fee_rate_4_charge", "<Font color=\"#ff6600\">" + AmountFormatter.formatAmount(chargeRate, "") + "</Font>"));
        }
        paytipTV.setText(Html.fromHtml(result.toString()));
    }

    /**
     * Takes the amount in hundredths as text, divides it by 100 with integer division and appends
     * a fixed one-character suffix. For example, "5000" and "5050" both give 50, and non-numeric
     * text makes parseInt throw.
     */
    final void dealwithProtaritDisplayHint(final String price) {
        String _price = (Integer.parseInt(price) / 100) + "\u5143";
        StringResources.load(getActivity().mActivity);
        String idHit = StringResources.getString("pay_please_input_cardno", _price);
        StringResources.load(getActivity().mActivity);
        String pwdHit = StringResources.getString("pay_please_input_cardpwd", _price);
        cardNumET.setHint(idHit);
        cardPwdET.setHint(pwdHit);
    }

    /**
     * Landscape hint builder. An index of -1 clears both hints, and any other index puts that
     * amount label, unit included, into the number and password hint strings.
     */
    final void displayHint(final int arrIndex) {
        String idHit;
        String pwdHit;

        if (arrIndex == -1) {
            idHit = "";
            pwdHit = "";
        } else {
            String denomination = denoArrayString.get(arrIndex);
            StringResources.load(getActivity().mActivity);
            idHit = StringResources.getString("pay_please_input_cardno", denomination);
            StringResources.load(getActivity().mActivity);
            pwdHit = StringResources.getString("pay_please_input_cardpwd", denomination);
        }

        cardNumET.setHint(idHit);
        cardPwdET.setHint(pwdHit);
    }

    /**
     * Does the same parsing as createIndex but builds no index rows; the portrait path uses it.
     * Each call appends to pcid, pmid and descs rather than replacing them, while denoArrayString
     * is replaced.
     */
    private void gaoyangInit() {
        denoArrayString = PayConfigHelper.getInstance(getActivity().mActivity).getGaoyangDenominationLabels();
        gaoyangCardNum = Integer.parseInt(getActivity().mHelper.getValue("gaoyang_cardnum", "0"));
        if (gaoyangCardNum > 0) {
            for (int i = 1; i <= gaoyangCardNum; i++) {
                String cardAll = getActivity().mHelper.getValue("gaoyang_cardtype_" + i, "");
                if (!TextUtils.isEmpty(cardAll)) {

                    String[] arr = cardAll.split(":");
                    String wareid = arr[0];
                    String waresid = arr[1];
                    String warename = arr[2];
                    pcid.add(wareid);
                    pmid.add(waresid);
                    descs.add(warename);
                }
            }
        }
    }

    /**
     * Allows at most 32 characters of digits, '+', '-' and space on one line. TYPE_CLASS_TEXT (1)
     * | TYPE_CLASS_NUMBER (2) gives 3, the same value as TYPE_CLASS_PHONE, so that input class is
     * what the field reports.
     */
    private void setEditTextStyle(EditText editText) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(32);
        editText.setFilters(filters);
        editText.setSingleLine(true);
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars =
                        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', ' '};
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_NUMBER;
            }
        });
    }

    /**
     * Shows the first amount label and resets shenZhouAmountIndex to 0. denoList must not be
     * empty.
     */
    private void setDenoDefaultSelect(ArrayList<String> denoList, View shenzhouDeno) {
        TextView denoTxt = (TextView) shenzhouDeno.findViewById(android.R.id.text1);
        denoTxt.setText(denoList.get(0));
        shenZhouAmountIndex = 0;
    }

    /**
     * Clears all rows, then highlights row p2 in blue with white text and copies that card type's
     * ids into pcID and pmID. p2 must be a valid index for both the index layout and the parallel
     * lists.
     */
    final void onClickIndex(final int p2) {
        resetIndexUIStatus();
        View navTabView = indexLy.getChildAt(p2);
        View item = navTabView.findViewById(ResourceUtils.getId("item"));
        TextView itemText = (TextView) navTabView.findViewById(ResourceUtils.getId("item_text"));
        item.setBackgroundColor(Color.parseColor("#3399ff"));
        itemText.setTextColor(Color.parseColor("#ffffff"));
        pcID = (String) pcid.get(p2);
        pmID = (String) pmid.get(p2);
    }

    /**
     * Gives every index row a transparent background and grey text. onClickIndex calls it before
     * it paints the chosen row.
     */
    private void resetIndexUIStatus() {
        for (int i = 0; i < indexLy.getChildCount(); i++) {
            View navTabView = indexLy.getChildAt(i);
            View item = navTabView.findViewById(ResourceUtils.getId("item"));
            TextView itemText = (TextView) navTabView.findViewById(ResourceUtils.getId("item_text"));
            item.setBackgroundColor(Color.parseColor("#00000000"));
            itemText.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Loops only over the child views the grid has at the moment, so it resets just the cells that
     * already exist.
     */
    final void resetRightUIStatus() {
        for (int i = 0; i < denoGridView.getChildCount(); i++) {
            View btnview = denoGridView.getChildAt(i);

            View btn = btnview.findViewById(ResourceUtils.getId("btn"));
            TextView txtview = (TextView) btnview.findViewById(ResourceUtils.getId("text"));
            btn.setBackgroundDrawable(BoxDrawables.lightBox());
            txtview.setTextColor(Color.parseColor("#535353"));
        }
    }

    /**
     * szf_deno_tip must be found before showCardDesc writes to it. generic true renders the
     * prefixed warning as HTML, and false shows the plain StringResources text.
     */
    private void handlerUITips(final View convertView, final boolean generic) {
        szf_deno_tip = (TextView) convertView.findViewById(ResourceUtils.getId("szf_deno_tip"));
        showCardDesc(0);

        warnTV = (TextView) convertView.findViewById(ResourceUtils.getId("warn"));
        if (generic) {
            StringBuffer sb = new StringBuffer();
            sb.append(AmountFormatter.formatLabel("\u6e29\u99a8\u63d0\u793a: "));
            String warn = sb.append(ResourceUtils.getString("pay_card_warn")).toString();
            warnTV.setText(Html.fromHtml(warn));
        } else {
            StringResources.load(getActivity().mActivity);
            String cardWarn = StringResources.getString("pay_card_warn");
            warnTV.setText(cardWarn);
        }
    }

    /**
     * idx must be valid in descs. The card label passes through AmountFormatter.formatLabel, is
     * inserted into the pay_card_deno_label string, and the result is rendered as HTML.
     */
    final void showCardDesc(final int idx) {
        String label = AmountFormatter.formatLabel((String) descs.get(idx));
        StringResources.load(getActivity().mActivity);
        String tip = StringResources.getString("pay_card_deno_label", label);
        szf_deno_tip.setText(Html.fromHtml(tip));
    }
}
