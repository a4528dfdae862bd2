/*
 * A function of an application, tied to it by app guid, with a code and the read-only flag that
 * the readOnly lookups filter on.
 */
package com.melnelor.dcc.security.api.authorization;

import lombok.Getter;
import lombok.Setter;

/**
 * 功能
 */
@Getter
@Setter
public class FunctionDTO {

	private Integer id;

	private String guid;

	private String appGuid;

	private String name;

	private String code;

	private Boolean readOnly;
}
