package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_oneStepLoginCallback {
	void callback(Map<?, ?> data);
}
