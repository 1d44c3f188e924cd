package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_loginCallback {
	void callback(Map<?, ?> data);
}
