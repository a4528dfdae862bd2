/*
 * Switches on a 30-day password expiry, login authcodes and mobile phone login through test
 * properties. Each rule is then checked against two users: one inserted straight into the table
 * with a phone number and a password last changed 31 days ago, and one made by the user helper.
 */
package com.melnelor.dasc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

/**
 * The login and password strategy when it is switched on.
 */
@TestPropertySource(properties = { "dasc.strategy.pwd-expire-days=30", "dasc.strategy.login-authcode=true",
		"dasc.strategy.mobilephone-login=true" })
class StrategyRulesTest extends ApiTestSupport {

	@Test
	void expiryAuthcodeAndMobilephoneLogin() throws Exception {
		// A direct insert lets pwd_modify_time lie 31 days back, one day past the 30-day limit.
		jdbc.update("insert into dasc_user (guid, login_name, name, state, mobilephone, pwd_modify_time)"
				+ " values ('g1', 'old', 'Old', 1, '13900000001', dateadd(day, -31, current_timestamp))");
		user("fresh");
		assertTrue(get("isLoginPasswordExpiredByUserLoginName?loginName=old").asBoolean());
		assertFalse(get("isLoginPasswordExpiredByUserLoginName?loginName=fresh").asBoolean());
		// ifNotSendLoginAuthcodeByLoginName answers false for old and true for fresh, the opposite
		// of the expiry answers.
		assertFalse(get("ifNotSendLoginAuthcodeByLoginName?loginName=old").asBoolean());
		assertTrue(get("ifNotSendLoginAuthcodeByLoginName?loginName=fresh").asBoolean());
		// With mobile phone login on, the phone number finds the user both as a login name and as
		// a fuzzy identity.
		assertEquals("Old", get("getUserByLoginNameWithStrategy?loginName=13900000001").get("name").asText());
		assertEquals("Old", get("getUserFuzzilyWithStrategy?userIdentity=13900000001").get("name").asText());
	}
}
