package com.cymero.cloudjw.login;

/**
 * 登录
 */
public class LoginActivity extends LoginBaseActivity {
}
