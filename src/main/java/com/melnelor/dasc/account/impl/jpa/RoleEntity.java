/*
 * Role row in dasc_role exposed through the Role interface. A null realmGuid is what the
 * includeGlobal option of RoleDmnImpl admits as a role with no realm, and roleType is the value
 * its type filters compare.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.dcc.security.api.authorization.Role;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 角色
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_role")
public class RoleEntity implements Role {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	private String name;

	private Integer roleType;

	private String realmGuid;

	private Integer sortNo;
}
