package com.belvatro.jf.sdk.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutor {

	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	public static void doAsync(Runnable task) {
		threadPool.execute(task);
	}
}
