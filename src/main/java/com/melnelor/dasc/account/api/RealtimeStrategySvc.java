package com.melnelor.dasc.account.api;

/**
 * The login and password strategy, from settings dasc.strategy.*.
 */
public interface RealtimeStrategySvc {

	/** Days a login password lasts; 0: it never expires. */
	int getPwdExpireDays();

	boolean isLoginAuthcodeEnabled();

	boolean isMobilephoneLogin();
}
