package com.selrovan.usersdk;

interface RegistrarHelper {
}
