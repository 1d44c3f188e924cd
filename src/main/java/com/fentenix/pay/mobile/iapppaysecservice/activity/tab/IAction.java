package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

public interface IAction {
	void act(Object result);
}
