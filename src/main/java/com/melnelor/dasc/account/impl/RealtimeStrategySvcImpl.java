/*
 * Holds three strategy values that Spring injects from properties under dasc.strategy when the
 * bean is created, and returns them unchanged; an absent property yields 0 for password expiry
 * days and false for the two switches.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.api.RealtimeStrategySvc;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The strategy as set in settings dasc.strategy.*.
 */
@Service
public class RealtimeStrategySvcImpl implements RealtimeStrategySvc {

	@Value("${dasc.strategy.pwd-expire-days:0}")
	int pwdExpireDays;

	@Value("${dasc.strategy.login-authcode:false}")
	boolean loginAuthcodeEnabled;

	@Value("${dasc.strategy.mobilephone-login:false}")
	boolean mobilephoneLogin;

	@Override
	public int getPwdExpireDays() {
		return pwdExpireDays;
	}

	@Override
	public boolean isLoginAuthcodeEnabled() {
		return loginAuthcodeEnabled;
	}

	@Override
	public boolean isMobilephoneLogin() {
		return mobilephoneLogin;
	}
}
