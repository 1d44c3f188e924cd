package com.selrovan.usersdk;

class RegistrarHelperImpl implements RegistrarHelper {
}
