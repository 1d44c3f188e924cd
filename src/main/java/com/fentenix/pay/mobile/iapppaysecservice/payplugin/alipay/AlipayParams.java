package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/** 支付宝订单参数 (商户配置取自 PayConfigHelper.getAliPayConfig) */
public class AlipayParams {
}
