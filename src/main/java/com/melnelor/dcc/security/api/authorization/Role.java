/*
 * Read-only view of a role: its identity, type, realm and sort number.
 */
package com.melnelor.dcc.security.api.authorization;

/**
 * 角色
 */
public interface Role {

	Integer getId();

	String getGuid();

	String getName();

	Integer getRoleType();

	String getRealmGuid();

	Integer getSortNo();
}
