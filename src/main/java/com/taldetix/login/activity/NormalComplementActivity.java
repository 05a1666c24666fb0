/*
 * Profile-completion screen for password logins; all its behaviour is inherited from
 * CompleteUserInfoActivity.
 */
package com.taldetix.login.activity;

public class NormalComplementActivity extends CompleteUserInfoActivity {
}
