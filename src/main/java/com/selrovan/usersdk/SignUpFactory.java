package com.selrovan.usersdk;

class SignUpFactory {
}
