/*
 * Runs submitted tasks on one shared fixed pool of two threads, created when the class loads.
 * Extra tasks wait in the pool's queue until a thread is free.
 */
package com.belvatro.jf.sdk.share.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *GL网络请求的线程池，最大支持2个线程
 * 
 */
public class GLRequestExecutor
{
	/** 最大线程数量 */
	private static final int THREAD_NUMBER = 2;
	private static ExecutorService threadPool;
	
	static 
	{
		/** 创建固定数据的线程池 */
		threadPool = Executors.newFixedThreadPool(THREAD_NUMBER);
	}
	/**
	 * 提交一个异步任务
	 * @param task
	 */
	public static void doAsync(Runnable task)
	{
		threadPool.execute(task);
	}
}
