package com.selrovan.usersdk;

public interface SplashListener {
	void onAnimOver();
}
