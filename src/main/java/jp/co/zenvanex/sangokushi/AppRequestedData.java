/*
 * Holds one billing result in serializable form: the request code, the result code and the two
 * purchase strings taken from an intent. setData copies those extras out and getData builds a new
 * Intent from them, so the record can be written to the queue file.
 */
package jp.co.zenvanex.sangokushi;

import android.content.Intent;

import java.io.Serializable;

public class AppRequestedData implements Serializable {
	/**
	 * Changing this value stops queue files saved earlier from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	// ここの型は、Serializableで定義されていないものは使えない
	int requestCode;
	int resultCode;
	String dataSignature;
	String purchaseData;
	
	/**
	 * Returns a new Intent on each call, carrying only the two purchase extras.
	 */
	Intent getData() {
		Intent intent = new Intent();
		intent.putExtra("INAPP_PURCHASE_DATA", purchaseData );
		intent.putExtra("INAPP_DATA_SIGNATURE", dataSignature );
		
		return intent;
	}

	String getDataSignature() {
		return dataSignature;
	}

	String getPurchaseData() {
		return purchaseData;
	}

	int getRequestCode() {
		return requestCode;
	}

	int getResultCode() {
		return resultCode;
	}

	void setData(Intent data_) {
		setPurchaseData(data_.getStringExtra("INAPP_PURCHASE_DATA") );
		setDataSignature(data_.getStringExtra("INAPP_DATA_SIGNATURE") );		
	}

	void setDataSignature(String dataSignature) {
		this.dataSignature = dataSignature;
	}

	void setPurchaseData(String purchaseData) {
		this.purchaseData = purchaseData;
	}

	void setRequestCode(int requestCode_) {
		requestCode = requestCode_;
	}
	
	void setResultCode(int resultCode_) {
		resultCode = resultCode_;
	}

};
