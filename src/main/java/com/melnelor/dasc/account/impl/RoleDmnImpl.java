/*
 * Stores roles and builds the JPQL for searching them. Additions get a fresh random UUID guid,
 * modifications copy only non-null fields onto the stored entity, and deletion removes the role's
 * member rows before the role. Searches start from "where 1 = 1" and append one and-clause per
 * filter that is set, collecting the parameters in the same order.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.impl.jpa.RoleEntity;
import com.melnelor.dasc.account.api.RoleDmn;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;
import com.melnelor.dasc.util.PageUtil;
import com.melnelor.dcc.security.api.authorization.Role;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository
public class RoleDmnImpl extends JpaBaseDmn<Role> implements RoleDmn {

	public RoleDmnImpl() {
		super(RoleEntity.class);
	}

	@Override
	public Role add(RoleDTO role) {
		RoleEntity entity = new RoleEntity();
		// Any id in the DTO is ignored so the database generates one, and the guid is always new,
		// even if the DTO carried one.
		BeanUtils.copyProperties(role, entity, "id");
		entity.setGuid(UUID.randomUUID().toString());
		return save(entity);
	}

	@Override
	public Role modify(RoleDTO role) {
		// Returns null when no role has that guid. No save is called, so the copied values are
		// written only through JPA change tracking of a managed entity within a transaction.
		Role entity = getByGuid(role.getGuid());
		if (entity != null)
			BeanUtil.copyNonNullProperties(role, entity, "id", "guid");
		return entity;
	}

	@Override
	public void deleteByGuid(String guid) {
		// The role's own member rows go first, so none is left naming a removed role; rows where
		// this role is itself a member are not touched here.
		execute("delete from RoleMemberEntity m where m.roleGuid = ?1", guid);
		super.deleteByGuid(guid);
	}

	@Override
	public List<Role> listByName(String name) {
		return list(select + "where e.name = ?1 order by e.id", name);
	}

	@Override
	public List<Role> listByTypes(Collection<Integer> roleTypes) {
		return list(select + "where e.roleType in ?1 order by e.id", roleTypes);
	}

	@Override
	public Page<Role> pageSearch(int pageIndex, int pageSize, Integer type, String condition, Collection<String> realmGuids) {
		StringBuilder jpql = new StringBuilder("from RoleEntity e where 1 = 1");
		List<Object> params = new ArrayList<Object>();
		if (type != null)
			and(jpql, params, "e.roleType = ?", type);
		if (StringUtils.isNotBlank(condition))
			and(jpql, params, "e.name like ?", "%" + condition + "%");
		if (CollectionUtil.isNotEmpty(realmGuids))
			and(jpql, params, "e.realmGuid in ?", realmGuids);
		return page(PageUtil.getPageable(pageIndex, pageSize), jpql.toString(), params.toArray());
	}

	@Override
	public List<Role> listByRealmsAndTypes(Collection<String> realmGuids, Collection<Integer> roleTypes, boolean includeGlobal) {
		List<Object> params = new ArrayList<Object>();
		// Java evaluates the query string first, so realmsAndTypes has filled params before
		// params.toArray() is taken; the same holds in pageByRealmsAndTypes.
		return list("select e " + realmsAndTypes(params, realmGuids, roleTypes, includeGlobal) + " order by e.id", params.toArray());
	}

	@Override
	public Page<Role> pageByRealmsAndTypes(int pageIndex, int pageSize, Collection<String> realmGuids, Collection<Integer> roleTypes) {
		List<Object> params = new ArrayList<Object>();
		return page(PageUtil.getPageable(pageIndex, pageSize), realmsAndTypes(params, realmGuids, roleTypes, true), params.toArray());
	}

	/** "from RoleEntity e where ..." of realmGuids (all when empty) and roleTypes (all when empty). */
	private String realmsAndTypes(List<Object> params, Collection<String> realmGuids, Collection<Integer> roleTypes, boolean includeGlobal) {
		StringBuilder jpql = new StringBuilder("from RoleEntity e where 1 = 1");
		if (CollectionUtil.isNotEmpty(realmGuids))
			and(jpql, params, includeGlobal ? "(e.realmGuid in ? or e.realmGuid is null)" : "e.realmGuid in ?", realmGuids);
		if (CollectionUtil.isNotEmpty(roleTypes))
			and(jpql, params, "e.roleType in ?", roleTypes);
		return jpql.toString();
	}
}
