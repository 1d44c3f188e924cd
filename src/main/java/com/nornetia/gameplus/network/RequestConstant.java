/*
 * Builds server endpoint URLs by joining a base address from Config with a path and, for some
 * methods, a query string. Methods use either DOMAIN or WEB_DOMAIN, so the choice matters whenever
 * the two bases differ. Most argument values go through EncoderUtil.encode, but sign, appid,
 * channel, money, gameVersion, token and the values in sendInfo are appended as given. Callers
 * must therefore pass those already fit for a URL. No method keeps state.
 */
package com.nornetia.gameplus.network;

import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.util.EncoderUtil;

public class RequestConstant {
	
	public static final String checkWoaSid(String woaSid,String phoneNumber)
    {
		// Both the sid and the phone number are encoded before they are appended.
		return Config.DOMAIN+"/checkwoasid.php?woasid="+EncoderUtil.encode(woaSid)+"&phoneid="+EncoderUtil.encode(phoneNumber);
    }
	public static final String checkPhoneInWhiteList(String phoneNumber,String sign)
    {
		// Only the phone number is encoded; sign is appended exactly as passed.
		return Config.DOMAIN+"/api.php?m=Index&a=iswhitelist&phoneid="+EncoderUtil.encode(phoneNumber)+"&sign="+sign;
    }
    public static final String sendInfo(String userIdInGame,String phoneNumber)
    {
    	// Neither value is encoded here, unlike checkWoaSid, so both must already be URL-safe.
    	return Config.DOMAIN+"/regma.php?maid="+userIdInGame+"&phoneid="+phoneNumber;
    }
    public static final String getActivateUri(String devID,String sign)
    {
    	// The device id is encoded; sign is appended as given.
    	return Config.DOMAIN+"/api.php?m=active&a=index&deviceid="+EncoderUtil.encode(devID)+"&sign="+sign;
    }
    public static final String getMobileDatas()
    {
    	return Config.DOMAIN + "/mobile/datas";
    }
    public static final String checkPayResult(String phoneNumber,String payID)
    {
    	// Both query values are encoded; the pay id is sent under the name ordersn_game.
    	return Config.DOMAIN+"/pay.php?m=Paystatus&phoneid="+EncoderUtil.encode(phoneNumber)+"&ordersn_game="+EncoderUtil.encode(payID);
    }
    public static final String getPayRouter(String platformAppID,String channel,String uid,String price,String userName,String purl,String amount,String remark,String token)
    {
    	// Parameter names differ from query names: uid goes to account, price to product, userName
    	// to itemname, purl to notifyurl, amount to money, remark to ext and token to sign; appid,
    	// channel, money and sign are not encoded.
    	return Config.DOMAIN+"/api.php?m=Payrouter&a=index&appid="+platformAppID+"&channel="+channel+"&account="+EncoderUtil.encode(uid)+"&product="+EncoderUtil.encode(price)+"&itemname="+EncoderUtil.encode(userName)+"&notifyurl="+EncoderUtil.encode(purl)+"&money="+amount+"&ext="+EncoderUtil.encode(remark)+"&sign="+token;
    }
    public static final String getRegisterUrl() {
        return Config.DOMAIN + "/v1/account/register";
    }
    
    public static final String getIsRegisterUrl() {
        return Config.DOMAIN + "/v1/account/status";
    }
    
    public static final String getRequestSmsCodeUrl() {
        return Config.DOMAIN + "/v1/basic/smssend";
    }
    
    public static final String getRequestRegisterSmsCodeUrl() {
        return Config.DOMAIN + "/v1/account/sendcaptcha";
    }
    
    public static final String getLoginUrl() {
        return Config.DOMAIN + "/v1/account/login";
    }
    
    public static final String getLoopsmsupUrl() {
        return Config.DOMAIN + "/v1/account/loopsmsup";
    }
    
    public static final String getThirdLoginUrl() {
        return Config.DOMAIN + "/v1/account/thirdlogin";
    }
    
    public static final String getAutoLoginUrl() {
        return Config.DOMAIN + "/v1/account/loginauto";
    }
    
    public static final String getSubLoginUrl() {
        return Config.DOMAIN + "/v1/account/subAccLogin";
    }
    
    public static final String getAddSubAccountUrl() {
        return Config.DOMAIN + "/v1/account/addSubAcc";
    }
    
    public static final String getQuerySubAccountUrl() {
        return Config.DOMAIN + "/v1/account/querySubAcc";
    }
    
    public static final String getGuestLoginUrl() {
        return Config.DOMAIN + "/v1/account/guestLogin";
    }
    
    public static final String getGuestUpgradeUrl() {
        return Config.DOMAIN + "/v1/account/guestUpgrade";
    }
    
    public static final String getResetPasswordUrl() {
        return Config.DOMAIN + "/v1/account/resetpasswdlogin";
    }
    
    public static final String getActiveUrl() {
        return Config.DOMAIN + "/v1/account/active";
    }
    
    public static final String getPayParams() {
        return Config.DOMAIN + "/v1/pay/params";
    }
    
    public static final String getPayWeb() {
        // Built on WEB_DOMAIN, unlike getPayParams, which uses DOMAIN.
        return Config.WEB_DOMAIN + "/v1/pay/entrance";
    }

    public static final String getExceptionReportUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/game/error";
    }
    
    public static final String getValidateSndaTicketUrl() {
        return Config.DOMAIN + "/v1/account/bind";
    }
    
    public static final String getPayResultUrl() {
        return Config.DOMAIN + "/v1/pay/status";
    }
    
    public static final String getPayResultUrl(String token) {
        // Overload that appends the token unencoded; e.g. token abc gives DOMAIN +
        // "/v1/pay/status?token=abc", while the no-argument form has no query.
        return Config.DOMAIN + "/v1/pay/status?token=" + token;
    }
    
    public static final String getCountryCodesUrl() {
        return Config.DOMAIN + "/v1/basic/countrycode";
    }
    
    public static final String getPushUserClientIdUrl() {
        return Config.WEB_DOMAIN + "/v1/push/userclientid"; 
    }
    
    public static final String getPushUserMsgUrl() {
        return Config.WEB_DOMAIN + "/v1/push/usermsg"; 
    }
    
    public static final String getLogoutUrl() {
        return Config.WEB_DOMAIN + "/v1/account/logout";
    }
    
    public static final String getSndaStatusUrl() {
        return Config.WEB_DOMAIN + "/v1/account/snda/status";
    }
    
    public static final String getTicketUrl() {
        return Config.WEB_DOMAIN + "/v1/open/getticket";
    }
    
    public static final String getActivateCheckUrl() {
        return Config.WEB_DOMAIN + "/v1/account/activate/check";
    }
    
    public static final String getPublickeyUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/publickey";
    }
    
    public static final String getHandShakeUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/handshake";
    }
    
    public static final String getCheckTokenUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/checktoken";
    }
    
    public static final String getGameUpdateUrl(String gameVersion) {
        // gameVersion is appended unencoded; e.g. 1.2 gives WEB_DOMAIN +
        // "/v1/basic/getPackageUrl?gameVersion=1.2".
        return Config.WEB_DOMAIN + "/v1/basic/getPackageUrl?gameVersion=" + gameVersion;
    }
    
    public static final String getAreaConfigurationUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/getAreaList";
    }
    
    public static final String getAppConfigurationUrl(String channelInfo, String channelCode) {
        // Both the channel info and the channel code are encoded, since they travel as query
        // values.
        return Config.WEB_DOMAIN + "/v1/gchannel/basic/getGameChannelClientCfg?cipher=" + EncoderUtil.encode(channelInfo) + "&channelCode=" + EncoderUtil.encode(channelCode);
    }
    
    public static final String getProductConfigurationUrl() {
        return Config.WEB_DOMAIN + "/v1/basic/getProductList";
    }
    
    public static final String getLoginAreaUrl() {
        // Built on DOMAIN, while getAreaConfigurationUrl uses WEB_DOMAIN.
        return Config.DOMAIN + "/v1/basic/loginarea";
    }
}
