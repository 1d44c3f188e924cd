package com.fentenix.pay.mobile.iapppaysecservice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.protocol.model.FeeInfoSchema;
import com.fentenix.pay.mobile.protocol.request.AccountInfoRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.PassportKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTmpKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.PayRequest3;
import com.fentenix.pay.mobile.protocol.request.PayRequestPacket;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.body.ActiveRequestBody;
import com.fentenix.pay.mobile.protocol.response.PassportKeyResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PassportTmpKeyResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse3;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ChargeInfoResponse;
import com.fentenix.pay.mobile.response.ChargeListResponse;
import com.fentenix.pay.mobile.response.OrderStatusResponse;
import com.fentenix.pay.mobile.response.PayResponse;
import com.fentenix.pay.mobile.response.PayResult;
import com.fentenix.pay.mobile.response.UserDcResponse;
import com.fentenix.pay.mobile.response.UserLoginResponse;
import com.fentenix.stub.PayServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

/**
 * A pay session against the stand-in on the wire: envelope, Body-Sign made as PayRequestManager makes it,
 * HttpSender, HttpPackage.checkSign, and each response parser on the server's body.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingSessionTest extends PayServerTestBase {

	private static final String K = "abcdefghijklmnopqrstuvwx";
	private Context ctx;
	private String token = "", randomKey = "";

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
	}

	/** sends as PayRequestManager.PayNetworkTask does; the response is parsed and its sign checked */
	private <T extends BaseResponse> T send(String api, BaseRequest req, T resp) throws Exception {
		req.setTokenId(token);
		String body = req.buildBody();
		String sign;
		if (req.commandId == 1) {
			sign = DesProxy.encrypt(DesProxy.sign(body), DcStore.getInstance().getDesKey1(), DcStore.getInstance().getDesKey2());
		} else if (req.commandId == 769) {
			sign = DesProxy.encryptWithKey(DesProxy.sign(body), ((PassportTmpKeyRequest) req).key);
		} else if (req.commandId == 0x11) {
			sign = DesProxy.sign(K + body + K);
		} else {
			sign = DesProxy.sign(randomKey + body + randomKey);
		}
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("Body-Sign", sign);
		HttpPackage pkg = new HttpSender(ctx).send(api, body, h);
		assertNotNull(pkg);
		resp.parse(pkg.getBody());
		pkg.setType(resp.getCommandId());
		if (resp.getRetCode() == 0) {
			assertTrue("sign of " + Integer.toHexString(resp.getCommandId()), pkg.checkSign(randomKey));
		}
		return resp;
	}

	private void openSession() throws Exception {
		PassportTmpKeyRequest tmp = new PassportTmpKeyRequest();
		tmp.key = "client-temporary-key-0001";
		PassportTmpKeyResponse r = send("passport", tmp, new PassportTmpKeyResponse());
		assertEquals(0, r.getRetCode());
		token = r.tokenId;
		randomKey = DesProxy.decrypt(r.randomKey, tmp.key);
		assertEquals(server.randomKey(token), randomKey);
	}

	@Test
	public void pricingChargeAndOrderStatusStayUnpaidUntilPaid() throws Exception {
		openSession();
		PricingRequest pr = new PricingRequest();
		pr.setWaresId("1");
		pr.setChargePoint(1);
		pr.setQuantity(2);
		pr.setPrice(150);
		ChargeInfoResponse info = send("charge", pr, new ChargeInfoResponse());
		assertEquals(0x8102, info.getCommandId());
		assertEquals(300, ((FeeInfoSchema) info.getFeeinfoList().get(0)).getPrice());
		ChargeType fast = (ChargeType) info.getPaytypeList().get(2);
		assertEquals(27, fast.getTypeId());
		assertEquals(80, fast.discount);
		assertEquals(server.rsaModulus, DesProxy.decrypt(info.getAppModKey(), randomKey));
		String transId = info.getTransId();

		assertEquals(5, send("account", new ChargeListRequest(), new ChargeListResponse()).chargeList.size());
		ChargeRequest cr = new ChargeRequest();
		cr.transId = transId;
		cr.price = 300;
		assertEquals(transId, send("account", cr, new PayResult()).transId);
		PayRequest2 order = new PayRequest2();
		order.transId = transId;
		assertEquals("O" + transId, send("account", order, new PayResponse()).orderId);

		AccountInfoRequest q = new AccountInfoRequest();
		q.transId = transId;
		OrderStatusResponse st = send("account", q, new OrderStatusResponse());
		assertEquals(0, st.orderStatus);
		assertEquals(300, st.amount);
		PayRequest3 wallet = new PayRequest3();
		wallet.setTransId(transId);
		assertEquals(4002, send("account", wallet, new PayResponse3()).getRetCode());

		server.pay(transId);
		assertEquals(1, send("account", q, new OrderStatusResponse()).orderStatus);
		assertEquals(0, send("account", wallet, new PayResponse3()).getRetCode());
	}

	@Test
	public void passportKeysAuthAndRegisterUseTheirOwnSigns() throws Exception {
		openSession();
		PassportKeyResponse keys = send("passport", new PassportKeyRequest(), new PassportKeyResponse());
		DcStore dc = DcStore.getInstance();
		dc.keySeq = keys.keySeq;
		dc.desKey = keys.desKey;
		dc.desIv = keys.desIv;
		dc.desKey1 = keys.desKey1;
		dc.desKey2 = keys.desKey2;
		PassportResponse login = send("passport", new PassportRequest(), new PassportResponse());
		assertEquals("U" + token, login.userId);

		UserAuthRequest auth = new UserAuthRequest();
		auth.setAuthType(1);
		auth.setAuthValue("13800000000");
		UserLoginResponse user = send("passport", auth, new UserLoginResponse());
		assertEquals("13800000000", user.loginName);

		PayRequestPacket reg = new PayRequestPacket();
		ActiveRequestBody b = new ActiveRequestBody();
		b.setPhoneNumber("13800000000");
		reg.setBody(b);
		UserDcResponse active = send("passport", reg, new UserDcResponse());
		assertEquals("DC13800000000", DesProxy.decrypt(active.getUserDc(), randomKey));

		// a 0x8001 answer whose sign was made with other DC keys is refused
		dc.desKey = "another-des-key-00000000";
		HttpPackage p = new HttpPackage("x", "{}");
		p.setType(0x8001);
		assertFalse(p.checkSign(randomKey));
	}

	@Test
	public void answerAlteredAfterSigningFailsTheCheck() throws Exception {
		openSession();
		server.tamper = true;
		PricingRequest pr = new PricingRequest();
		pr.setTokenId(token);
		String body = pr.buildBody();
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("Body-Sign", DesProxy.sign(randomKey + body + randomKey));
		HttpPackage pkg = new HttpSender(ctx).send("charge", body, h);
		ChargeInfoResponse r = new ChargeInfoResponse();
		r.parse(pkg.getBody());
		assertEquals(0, r.getRetCode());
		pkg.setType(r.getCommandId());
		assertFalse(pkg.checkSign(randomKey));
	}
}
