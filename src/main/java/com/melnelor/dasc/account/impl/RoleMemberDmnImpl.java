/*
 * Reads and changes role membership rows, where a member is named by guid and type, and walks the
 * role graph through members of the role type. Queries over an empty guid collection return a new
 * empty list without touching the database. listRoleGuidsReached repeats getRoleOfMember to go up
 * to containing roles, or listByRoleGuids to go down to member roles, one level per step.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.impl.jpa.RoleMemberEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;
import com.melnelor.dcc.security.api.authorization.Role;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class RoleMemberDmnImpl extends JpaBaseDmn<RoleMemberEntity> implements RoleMemberDmn {

	public RoleMemberDmnImpl() {
		super(RoleMemberEntity.class);
	}

	@Override
	public List<Role> getRoleOfMember(Collection<String> memberGuids, Collection<Integer> memberTypes) {
		if (!CollectionUtil.isNotEmpty(memberGuids))
			return new ArrayList<Role>();
		return list("select r from RoleEntity r where r.guid in (select m.roleGuid from RoleMemberEntity m"
				+ " where m.memberGuid in ?1 and m.memberType in ?2) order by r.id", memberGuids, memberTypes);
	}

	@Override
	public void deleteMembersFromRole(String roleGuid, Collection<String> memberGuids) {
		if (CollectionUtil.isNotEmpty(memberGuids))
			execute("delete from RoleMemberEntity e where e.roleGuid = ?1 and e.memberGuid in ?2", roleGuid, memberGuids);
	}

	@Override
	public void changeMemberSort(String memberRowGuid, Integer sortNo) {
		// Unknown guids are ignored, and the new sortNo is written only through JPA change
		// tracking of a managed entity.
		RoleMemberEntity member = getByGuid(memberRowGuid);
		if (member != null)
			member.setSortNo(sortNo);
	}

	@Override
	public List<RoleMemberEntity> listByRoleGuids(Collection<String> roleGuids, Collection<Integer> memberTypes) {
		if (!CollectionUtil.isNotEmpty(roleGuids))
			return new ArrayList<RoleMemberEntity>();
		return list(select + "where e.roleGuid in ?1 and e.memberType in ?2 order by e.sortNo, e.id", roleGuids, memberTypes);
	}

	@Override
	public Set<String> listRoleGuidsReached(Collection<String> roleGuids, boolean containing, int level) {
		List<Integer> roleType = Arrays.asList(MEMBER_TYPE_ROLE);
		// The start roles are part of the result and seed the visited set. next keeps only roles
		// first seen in the previous step, so a cycle ends the loop once no new guid appears.
		Set<String> reached = new LinkedHashSet<String>(roleGuids);
		List<String> next = new ArrayList<String>(roleGuids);
		// level 0 means no limit. Example with containing true, R2 holding R1 and R3 holding R2:
		// starting from {R1}, level 1 gives {R1, R2} and level 0 gives {R1, R2, R3}.
		for (int step = 1; !next.isEmpty() && (level == 0 || step <= level); step++) {
			next = containing ? BeanHelper.copyPropertyToList(getRoleOfMember(next, roleType), String.class, "guid")
					: BeanHelper.copyPropertyToList(listByRoleGuids(next, roleType), String.class, "memberGuid");
			next.removeAll(reached);
			reached.addAll(next);
		}
		return reached;
	}
}
