package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_getCountryCodesCallback {
	void callback(Map<?, ?> data);
}
