/*
 * A realm with its id, guid and name; Lombok supplies getters and setters.
 */
package com.melnelor.dcc.security.api.authorization;

import lombok.Getter;
import lombok.Setter;

/**
 * 应用域
 */
@Getter
@Setter
public class RealmDTO {

	private Integer id;

	private String guid;

	private String name;
}
