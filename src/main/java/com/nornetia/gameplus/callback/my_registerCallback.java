package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_registerCallback {
	void callback(Map<?, ?> data);
}
