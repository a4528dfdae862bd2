/*
 * Lombok bean pairing a login name with old and new login and sign passwords.
 */
package com.melnelor.dcc.security.api.account;

import lombok.Getter;
import lombok.Setter;

/**
 * 密码修改信息
 */
@Getter
@Setter
public class PwdChangeDTO {

	private String loginName;

	private String oldLoginPwd;

	private String newLoginPwd;

	private String oldSignPwd;

	private String newSignPwd;
}
