package com.nornetia.gameplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.stub.GamePlusServer;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.ResourceUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.robolectric.Robolectric;

/** 测试公用：启动 GamePlus 服务器替身并把 SDK 指向它，清空登录状态，等待异步结果。 */
public abstract class GpTest {
	static GamePlusServer server;
	static final String DEVICE = "860000000000001";
	protected Activity act;

	static synchronized GamePlusServer server() throws Exception {
		if (server == null) {
			server = new GamePlusServer(0);
		}
		System.setProperty("gameplus.domain", server.url());
		System.setProperty("gameplus.web.domain", server.url());
		return server;
	}

	@Before
	public void setUpGamePlus() throws Exception {
		server();
		GamePlus.setReleaseEnvironment(true);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		act = Robolectric.buildActivity(Activity.class).setup().get();
		GamePlus.resetSecureKey();
		GamePlus.setLoginInfo(act, null);
		Config.APP_ID = "";
		com.nornetia.gameplus.util.ManifestUtil.marketCode = "";
		GamePlus.my_initGame(act, "1007");
	}

	/** 处理主线程消息直到 cond 成立（最多 10 秒） */
	static <T> T await(Callable<T> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = cond.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			if (System.currentTimeMillis() > end) fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
			Thread.sleep(10);
		}
	}

	static <T> T await(final AtomicReference<T> ref) throws Exception {
		return await(new Callable<T>() {
			public T call() { return ref.get(); }
		});
	}

	/** 记下 LoginCallback/PayCallback 等 (code, message, data) 回调 */
	static class Result {
		int code;
		String message;
		Map<String, String> data;

		public String toString() { return code + " " + message + " " + data; }
	}

	static class Recorder implements LoginCallback, com.nornetia.gameplus.callback.PayCallback,
			com.nornetia.gameplus.callback.GetTicketCallback, com.nornetia.gameplus.callback.LogoutCallback {
		final AtomicReference<Result> result = new AtomicReference<Result>();

		public void callback(int code, String message, Map<String, String> data) {
			Result r = new Result();
			r.code = code;
			r.message = message;
			r.data = data;
			result.set(r);
		}

		Result await() throws Exception {
			return GpTest.await(result);
		}
	}

	/** 任一 my_* 回调接口的实现：记下回调参数 */
	static class Capture<T> {
		final AtomicReference<Object[]> args = new AtomicReference<Object[]>();
		final T callback;

		@SuppressWarnings("unchecked")
		Capture(Class<T> type) {
			callback = (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					new java.lang.reflect.InvocationHandler() {
						public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] a) {
							if (m.getName().equals("callback")) args.set(a);
							return null;
						}
					});
		}

		/** 等到回调，返回最后一个参数（Map 或 data） */
		@SuppressWarnings("unchecked")
		<R> R last() throws Exception {
			Object[] a = await(args);
			return (R) a[a.length - 1];
		}
	}

	/** 通过 SDK 接口注册一个手机账号（验证码取自短信网关） */
	protected Map<?, ?> register(final String phone, final String password) throws Exception {
		final AtomicReference<Map<?, ?>> sent = new AtomicReference<Map<?, ?>>();
		GamePlus.my_requestRegisterSmsCode(act, new com.nornetia.gameplus.callback.my_requestSmsCodeCallback() {
			public void callback(Map<?, ?> data) { sent.set(data); }
		}, phone);
		await(sent);
		final AtomicReference<Map<?, ?>> reg = new AtomicReference<Map<?, ?>>();
		GamePlus.my_register(act, new com.nornetia.gameplus.callback.my_registerCallback() {
			public void callback(Map<?, ?> data) { reg.set(data); }
		}, phone, server.lastSmsCode(phone), password);
		return await(reg);
	}

	/** 解密登录应答 */
	static LoginInfoModel loginInfo(Map<?, ?> reply) throws Exception {
		return JsonUtils.bindData(DESUtil.des3decrypt((String) reply.get("data"), Config.RANDOM_KEY), LoginInfoModel.class);
	}

	/** 注册并保存为当前登录账号 */
	protected LoginInfoModel loggedIn(String phone) throws Exception {
		LoginInfoModel m = loginInfo(register(phone, "secret1"));
		GamePlus.setLoginInfo(act, m);
		return m;
	}

	static View view(android.app.Dialog d, String id) {
		return d.findViewById(ResourceUtil.getId(d.getContext(), id));
	}

	static void type(android.app.Dialog d, String id, String text) {
		((TextView) view(d, id)).setText(text);
	}

	static void click(android.app.Dialog d, String id) {
		view(d, id).performClick();
	}
}
