package com.selrovan.usersdk;

public interface AccountCenterListener {
    void onLogout();
}
