/*
 * A named secret key of a user, linked by user guid; Lombok adds the accessors.
 */
package com.melnelor.dcc.security.api.account;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户密钥
 */
@Getter
@Setter
public class UserSecretKey {

	private Integer id;

	private String userGuid;

	private String keyName;

	private String secretKey;
}
