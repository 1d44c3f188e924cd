package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.json.ObjectMapper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 应答的解析规则。 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void envelopeGivesMessageUnderBothNames() {
		Map<?, ?> m = ObjectMapper.bindDataToMap("{\"code\":\"7\",\"msg\":\"手机号或密码错误\",\"data\":\"\"}");
		assertEquals("7", m.get("code"));
		assertEquals("手机号或密码错误", m.get("message"));
		assertEquals("手机号或密码错误", m.get("msg"));
		assertNull(ObjectMapper.bindDataToMap("<html>502</html>"));
	}
}
