/*
 * Builds a PayRequest2 order from the constructor values and places it through PayRequester. It
 * passes a PayLaunchCallback that opens the payment screen once the order comes back. The
 * constructor already writes chargeAmount into the activity. handler then picks charge or fee mode
 * by whether feeId is null and records the choice in the static isCharge.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.launch;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;

public class PayLauncher {

	private String desc;
	private String transId;
	private int price;
	
	PayActivity activity;
	String feeId;
	
    /**
     * Static, so it is shared by every launcher and holds the mode of whichever handler call ran
     * last.
     */
    public static boolean isCharge = false;

    /**
     * Request codes that PayLaunchCallback gives to startActivityForResult, so a fee payment
     * result can be told apart from a charge result.
     */
    public static final int PayRequestCode = 888 ;
    public static final int ChargeRequestCode = 889 ;
    public static String PayTransID ;
    
    public static final int resultCode = 88888 ;
	
	public PayLauncher(PayActivity activity,String desc,String transId,
			String feeId,int price,int chargeAmount){
		
		this.activity = activity;
		this.desc = desc;
		this.transId = transId;
		this.feeId = feeId;
		this.price = price;
		this.activity.chargeAmount = chargeAmount ;
		
	}

	
	public void handler(){
		
		PayRequest2 req = new PayRequest2();
		// Charge orders carry chargePrice and no feeId; fee orders carry feeId and the constant
		// feeMode instead.
		if(feeId == null){
			isCharge = true;
			req.transId = transId ;
			req.chargePrice = price;
		}else{
			req.transId = transId;
			req.feeId= feeId;
			req.feeMode = PayConstants.feeMode;
			isCharge = false;
		}
		
		req.price = price;
		req.desc = desc;
		req.requestType = 0x10;
		
		//商品支付下单
		new PayRequester().placeOrder(activity, req, new PayLaunchCallback(this));
	}
	
	public void onAfterHandler(String info,String errorInfo){
		
		
	}

}
