package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.json.ObjectMapper;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.OrderModel;
import com.nornetia.gameplus.model.SubLoginInfoModel;
import com.nornetia.gameplus.stub.GamePlusServer;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.RSAUtil;
import com.nornetia.gameplus.util.RandomUtil;
import com.nornetia.gameplus.util.SignUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 加密、签名、应答解析与模型绑定的规则。 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void des3RoundTripsWithServerAndRejectsOtherKey() throws Exception {
		String key = RandomUtil.getRandomKey();
		assertEquals(24, key.length());
		String plain = "phone=13800000000&password=p%40ss&deviceid=86";
		assertEquals(plain, GamePlusServer.des3(DESUtil.des3encrypt(plain, key), key, false));
		assertEquals("{\"token\":\"t\"}", DESUtil.des3decrypt(GamePlusServer.des3("{\"token\":\"t\"}", key, true), key));
		try {
			DESUtil.des3decrypt(DESUtil.des3encrypt(plain, key), RandomUtil.getRandomKey());
			fail("decrypted with another key");
		} catch (Exception expected) {
		}
	}

	@Test
	public void signIsUppercaseMd5OfSortedParamsAndKey() throws Exception {
		Config.RANDOM_KEY = "ABCDEFGHIJKLMNOPQRSTUVWX";
		String sign = SignUtil.sign("deviceid=86&password=Secret&phone=138");
		assertEquals(GamePlusServer.md5("deviceid=86&password=secret&phone=138abcdefghijklmnopqrstuvwx").toUpperCase(), sign);
		assertEquals(sign, GamePlusServer.sign(GamePlusServer.parseForm("phone=138&password=Secret&deviceid=86"), Config.RANDOM_KEY));
		Config.RANDOM_KEY = RandomUtil.getRandomKey();
		assertNotEquals(sign, SignUtil.sign("deviceid=86&password=Secret&phone=138"));
	}

	@Test
	public void rsaEncryptFailsSoftOnBadKey() {
		assertEquals("", RSAUtil.rsaEncrypt("randkey=x", "not-a-key"));
	}

	@Test
	public void envelopeGivesMessageUnderBothNames() {
		Map<?, ?> m = ObjectMapper.bindDataToMap("{\"code\":\"7\",\"msg\":\"手机号或密码错误\",\"data\":\"\"}");
		assertEquals("7", m.get("code"));
		assertEquals("手机号或密码错误", m.get("message"));
		assertEquals("手机号或密码错误", m.get("msg"));
		assertNull(ObjectMapper.bindDataToMap("<html>502</html>"));
	}

	@Test
	public void modelsBindByKeyIgnoringCase() {
		LoginInfoModel m = JsonUtils.bindData("{\"result\":\"0\",\"guestId\":\"G1\",\"autokey\":\"k\"}", LoginInfoModel.class);
		assertEquals("G1", m.getGuestid());
		assertTrue(m.isGuest());
		assertNull(JsonUtils.bindData("", LoginInfoModel.class));
		List<SubLoginInfoModel> subs = ObjectMapper.bindModelList("[{\"subId\":\"S1\",\"subname\":\"a\",\"type\":2}]", SubLoginInfoModel.class);
		assertEquals(2, subs.get(0).getType());
		assertEquals("S1", subs.get(0).getSubId());
	}

	@Test
	public void orderIsSortedAndEncodedForCipher() {
		OrderModel o = new OrderModel();
		o.setProductid("p 1");
		o.setAppid("1007");
		o.setExtend("a&b");
		assertEquals("appid=1007&extend=a&b&productid=p 1", o.getString());
		assertEquals("appid=1007&extend=a%26b&productid=p+1", o.getEncodeString());
	}
}
