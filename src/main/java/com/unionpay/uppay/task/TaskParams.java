package com.unionpay.uppay.task;

/** Input of a task (a value and the button that started it) and how it ended. */
public final class TaskParams {
	private final Object param;
	private final Object target;
	private boolean failed;
	private int errorCode;

	public TaskParams() {
		this(null, null);
	}

	public TaskParams(Object param) {
		this(param, null);
	}

	public TaskParams(Object param, Object target) {
		this.param = param;
		this.target = target;
	}

	public boolean isFailed() { return failed; }
	public Object getParam() { return param; }
	public Object getTarget() { return target; }
	public int getErrorCode() { return errorCode; }

	void fail(boolean failed, int errorCode) {
		this.failed = failed;
		this.errorCode = errorCode;
	}
}
