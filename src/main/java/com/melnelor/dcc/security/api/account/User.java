/*
 * Read-only view of a stored user account: its identity, login and sign passwords, mobile, realm,
 * failed login count, password change time, and a state coded by the four constants.
 */
package com.melnelor.dcc.security.api.account;

import java.util.Date;

/**
 * 用户
 */
public interface User {

	/** 状态: 正常 */
	int STATE_NORMAL = 1;

	/** 状态: 锁定 */
	int STATE_LOCKED = 2;

	/** 状态: 挂起 */
	int STATE_HANGUP = 3;

	/** 状态: 离职 */
	int STATE_DIMISSION = 4;

	Integer getId();

	String getGuid();

	String getLoginName();

	String getName();

	String getLoginPwd();

	String getSignPwd();

	String getMobilephone();

	Integer getState();

	String getRealmGuid();

	Integer getLoginFailCount();

	Date getPwdModifyTime();
}
