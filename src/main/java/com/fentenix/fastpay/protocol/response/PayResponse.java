package com.fentenix.fastpay.protocol.response;

/**
 * 支付数据响应（command 为 "W"）
 */
public class PayResponse extends CommandResponse {
}
