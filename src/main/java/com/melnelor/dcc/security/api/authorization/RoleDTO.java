package com.melnelor.dcc.security.api.authorization;

import lombok.Getter;
import lombok.Setter;

/**
 * A role as handed to callers.
 */
@Getter
@Setter
public class RoleDTO {

	private Integer id;

	private String guid;

	private String name;

	private Integer roleType;

	private String realmGuid;

	private Integer sortNo;
}
