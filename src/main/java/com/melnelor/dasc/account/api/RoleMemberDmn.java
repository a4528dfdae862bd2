package com.melnelor.dasc.account.api;

import com.melnelor.dasc.account.impl.jpa.RoleMemberEntity;
import com.melnelor.dasc.util.BaseDmn;
import com.melnelor.dcc.security.api.authorization.Role;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The members of roles.
 */
public interface RoleMemberDmn extends BaseDmn<RoleMemberEntity> {

	int MEMBER_TYPE_USER = 1;

	int MEMBER_TYPE_ORG = 2;

	int MEMBER_TYPE_ROLE = 3;

	/** Post: a user holding a post */
	int MEMBER_TYPE_POST = 4;

	/** Roles that hold one of memberGuids as a member of one of memberTypes. */
	List<Role> getRoleOfMember(Collection<String> memberGuids, Collection<Integer> memberTypes);

	void deleteMembersFromRole(String roleGuid, Collection<String> memberGuids);

	/** Sets the sortNo of the member row with that guid. */
	void changeMemberSort(String memberRowGuid, Integer sortNo);

	List<RoleMemberEntity> listByRoleGuids(Collection<String> roleGuids, Collection<Integer> memberTypes);

	/**
	 * roleGuids with the roles reached from them through role members at most level steps away (0 =
	 * no limit): their sub-roles, or, when containing, the roles that hold them.
	 */
	Set<String> listRoleGuidsReached(Collection<String> roleGuids, boolean containing, int level);
}
