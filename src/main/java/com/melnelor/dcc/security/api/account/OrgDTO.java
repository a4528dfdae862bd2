/*
 * Lombok bean carrying the same properties the Org interface reads, with generated getters and
 * setters; it does not implement Org.
 */
package com.melnelor.dcc.security.api.account;

import lombok.Getter;
import lombok.Setter;

/**
 * An org as handed to callers.
 */
@Getter
@Setter
public class OrgDTO {

	private Integer id;

	private String guid;

	private String name;

	private String shortName;

	private String orgCode;

	private Integer orgType;

	private String orgType2;

	private String remark;

	private Integer state;

	private Integer parentId;

	private String parentGuid;

	private String realmGuid;

	private Boolean mainBureau;

	private Integer sortNo;
}
