package com.selrovan.usersdk.data;

public final class AuthFields {
    public String sessionKey;
    public String accountName;
    public String accountId;
    public String nickName;
    public String avatar;
    public String phoneNumber;
    public String email;
    public String qqNumber;

    public AuthFields() {
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final void setAccountName(String account) {
        this.accountName = account;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setAccountId(String userId) {
        this.accountId = userId;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void setNickName(String name) {
        this.nickName = name;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setPhoneNumber(String phone) {
        this.phoneNumber = phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setQqNumber(String qq) {
        this.qqNumber = qq;
    }
}
