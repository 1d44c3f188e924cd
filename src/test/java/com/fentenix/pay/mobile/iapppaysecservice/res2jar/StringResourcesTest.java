package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.PayLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.PayMainLayout;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StringResourcesTest {

	@Test
	public void viewsBuiltUnderOneNameAreFoundUnderTheOthers() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// PayMainLayout sets Id_List constants; the handlers look them up by name
		View main = PayMainLayout.buildPayMainLayout(act);
		assertNotNull(main.findViewById(ResourceUtils.getId("card_num")));
		assertTrue(main.findViewById(ResourceUtils.getId("card_pwd"))
				.findViewById(StringResources.getId("et")) instanceof EditText);
		// PayLayout sets ids by name; Id_List and ResourceLoader find the same views
		View hub = PayLayout.buildPayLayout(act);
		assertNotNull(hub.findViewById(Id_List.pay_btn));
		assertNotNull(hub.findViewById(ResourceLoader.getIdByName("chargeview")));
		assertEquals(StringResources.idOf("apy_yjzf_btn"), ResourceUtils.getId("apy_yjzf_btn"));
	}

	@Test
	public void downloadedStringsOverrideAndFormat() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		StringResources.setContext(act);
		File dir = new File(ResourceUtils.getResourceDir());
		dir.mkdirs();
		FileOutputStream os = new FileOutputStream(new File(dir, "strings.properties"));
		os.write("pay_card_no_min_error=\\u5361\\u53f7\\u81f3\\u5c11 %s \\u4f4d\n".getBytes("UTF-8"));
		os.close();
		StringResources.load(act);
		assertEquals("卡号至少 10 位", StringResources.getString("pay_card_no_min_error", 10));
		assertEquals("卡号至少 10 位", ResourceLoader.getString("pay_card_no_min_error", 10));
	}
}
