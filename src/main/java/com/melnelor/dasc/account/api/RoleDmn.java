package com.melnelor.dasc.account.api;

import com.melnelor.dasc.util.BaseDmn;
import com.melnelor.dcc.security.api.authorization.Role;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;

/**
 * Role data. deleteByGuid drops the role's member rows too.
 */
public interface RoleDmn extends BaseDmn<Role> {

	/** Saves a new role with a new guid. */
	Role add(RoleDTO role);

	/** Copies the fields that are not null, but id and guid, onto the role with that guid. */
	Role modify(RoleDTO role);

	List<Role> listByName(String name);

	List<Role> listByTypes(Collection<Integer> roleTypes);

	/** Roles of type when not null, whose name contains condition, of realmGuids; pageIndex counts from 1. */
	Page<Role> pageSearch(int pageIndex, int pageSize, Integer type, String condition, Collection<String> realmGuids);

	/** Roles of realmGuids (and without realm when includeGlobal) of roleTypes. */
	List<Role> listByRealmsAndTypes(Collection<String> realmGuids, Collection<Integer> roleTypes, boolean includeGlobal);

	Page<Role> pageByRealmsAndTypes(int pageIndex, int pageSize, Collection<String> realmGuids, Collection<Integer> roleTypes);
}
