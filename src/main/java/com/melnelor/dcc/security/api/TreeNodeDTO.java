package com.melnelor.dcc.security.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A node of the org tree: an org (nodeType 1) or a user (nodeType 2).
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TreeNodeDTO {

	public static final int NODE_TYPE_ORG = 1;

	public static final int NODE_TYPE_USER = 2;

	private Integer id;

	private Integer parentId;

	private String guid;

	private String name;

	private Integer nodeType;

	private Boolean hasChildren;
}
