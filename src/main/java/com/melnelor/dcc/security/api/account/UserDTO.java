/*
 * A mutable carrier for the same fields the User view exposes; Lombok generates a getter and
 * setter for each field, and the tests read these names back from JSON answers.
 */
package com.melnelor.dcc.security.api.account;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A user as handed to callers.
 */
@Getter
@Setter
public class UserDTO {

	private Integer id;

	private String guid;

	private String loginName;

	private String name;

	private String loginPwd;

	private String signPwd;

	private String mobilephone;

	private Integer state;

	private String realmGuid;

	private Integer loginFailCount;

	private Date pwdModifyTime;
}
