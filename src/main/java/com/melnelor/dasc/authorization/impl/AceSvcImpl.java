/*
 * Stores grants as AceEntity rows, each naming a subject (user, org or role) and a resource by
 * type and guid, and works out which functions a role or user reaches. The callers first gather
 * subject guids from the role graph of RoleMemberDmn, the user's orgs from AccountSvc and the
 * user's direct role memberships. listResources then turns those guids into FunctionEntity rows
 * and filters them by appGuid. The realm lookups delegate to OrgDmn and UserDmn. The class-level
 * Transactional runs each public method in a transaction.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.authorization.api.AceSvc;
import com.melnelor.dasc.authorization.api.AuthroizationService;
import com.melnelor.dasc.authorization.api.FunctionDmn;
import com.melnelor.dasc.authorization.impl.jpa.AceEntity;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.authorization.FunctionDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

/**
 * Grants, kept in AceEntity rows, and the realm lookups.
 */
@Transactional
@Service
public class AceSvcImpl extends JpaBaseDmn<AceEntity> implements AceSvc, AuthroizationService {

	@Autowired
	OrgDmn orgDmn;

	@Autowired
	UserDmn userDmn;

	@Autowired
	FunctionDmn functionDmn;

	/**
	 * Used to walk role containment and to list the roles holding a member.
	 */
	@Autowired
	RoleMemberDmn roleMemberDmn;

	/**
	 * Used only for the orgs a user belongs to.
	 */
	@Autowired
	AccountSvc accountSvc;

	public AceSvcImpl() {
		super(AceEntity.class);
	}

	@Override
	public void add(String realmGuid, int subjectType, String subjectGuid, String resourceGuid, int resourceType) {
		AceEntity ace = new AceEntity();
		ace.setRealmGuid(realmGuid);
		ace.setSubjectType(subjectType);
		ace.setSubjectGuid(subjectGuid);
		ace.setResourceGuid(resourceGuid);
		ace.setResourceType(resourceType);
		save(ace);
	}

	@Override
	public void delete(String subjectGuid, String resourceGuid) {
		// Removes every grant between that subject and resource, whatever its realm or types.
		execute("delete from AceEntity e where e.subjectGuid = ?1 and e.resourceGuid = ?2", subjectGuid, resourceGuid);
	}

	@Override
	public Set<FunctionEntity> getResourcesOfRole(String roleGuid, int resourceType, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, int level, boolean recursive, String appGuid) {
		// level matters only when recursive. The start role is always kept, and with containing
		// true the walk climbs to the roles that hold it as a member.
		Collection<String> roleGuids = recursive ? roleMemberDmn.listRoleGuidsReached(Arrays.asList(roleGuid), true, level)
				: Arrays.asList(roleGuid);
		List<String> kept = new ArrayList<String>();
		// A null or empty withinRoleGuids limits nothing, and a null withoutRoleGuids excludes
		// nothing. Example: reached {R1, R2, R3}, within {R1, R2} and without {R2} keep {R1}.
		for (String guid : roleGuids)
			if ((!CollectionUtil.isNotEmpty(withinRoleGuids) || withinRoleGuids.contains(guid))
					&& (withoutRoleGuids == null || !withoutRoleGuids.contains(guid)))
				kept.add(guid);
		return new LinkedHashSet<FunctionEntity>(listResources(kept, resourceType, appGuid));
	}

	/** The resources of resourceType granted to one of subjectGuids, of appGuid when given. */
	private List<FunctionEntity> listResources(Collection<String> subjectGuids, int resourceType, String appGuid) {
		// An empty subject list returns at once, so no query runs with an empty in clause.
		if (subjectGuids.isEmpty())
			return new ArrayList<FunctionEntity>();
		List<String> resourceGuids = list("select e.resourceGuid from AceEntity e where e.subjectGuid in ?1 and e.resourceType = ?2",
				subjectGuids, resourceType);
		List<FunctionEntity> functions = new ArrayList<FunctionEntity>();
		// A blank appGuid keeps every function; otherwise only functions whose appGuid equals it
		// exactly are kept.
		for (FunctionEntity function : functionDmn.findByGuids(resourceGuids))
			if (StringUtils.isBlank(appGuid) || appGuid.equals(function.getAppGuid()))
				functions.add(function);
		return functions;
	}

	@Override
	public List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid) {
		return getFunctionsOfUserByGuid(userGuid, appGuid, null);
	}

	@Override
	public List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid, Boolean readOnly) {
		// An unknown user guid gives an empty list.
		User user = userDmn.getByGuid(userGuid);
		if (user == null)
			return new ArrayList<FunctionDTO>();
		// The subjects are the user's own guid, the guids of the orgs from listOrgsByUserId, and
		// every role reached upward without a depth limit from the roles holding the user as a
		// user or post member, those roles included.
		List<String> subjectGuids = new ArrayList<String>(Arrays.asList(userGuid));
		subjectGuids.addAll(BeanHelper.copyPropertyToList(accountSvc.listOrgsByUserId(user.getId()), String.class, "guid"));
		List<String> roleGuids = BeanHelper.copyPropertyToList(roleMemberDmn.getRoleOfMember(Arrays.asList(userGuid),
				Arrays.asList(RoleMemberDmn.MEMBER_TYPE_USER, RoleMemberDmn.MEMBER_TYPE_POST)), String.class, "guid");
		subjectGuids.addAll(roleMemberDmn.listRoleGuidsReached(roleGuids, true, 0));
		List<FunctionEntity> functions = new ArrayList<FunctionEntity>();
		// A null readOnly keeps all functions; otherwise a function is kept only when its readOnly
		// equals the flag, so a function with a null readOnly is dropped whenever a flag is given.
		for (FunctionEntity function : listResources(subjectGuids, RESOURCE_TYPE_FUNCTION, appGuid))
			if (readOnly == null || readOnly.equals(function.getReadOnly()))
				functions.add(function);
		return BeanHelper.copyProperties(functions, FunctionDTO.class);
	}

	@Override
	public List<Org> getOrgsByRealm(String realmGuid) {
		return orgDmn.listByRealm(realmGuid);
	}

	@Override
	public List<Org> getOrgsByRealm(String realmGuid, int orgType) {
		List<Org> orgs = new ArrayList<Org>();
		// Integer.valueOf(orgType).equals drops orgs whose orgType is null instead of failing on
		// unboxing.
		for (Org org : orgDmn.listByRealm(realmGuid))
			if (Integer.valueOf(orgType).equals(org.getOrgType()))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<User> listUsersOfRealmByGuid(String realmGuid) {
		return userDmn.listByRealm(realmGuid);
	}

	@Override
	public Page<User> pageUsersOfRealmByGuid(int pageIndex, int pageSize, String realmGuid) {
		// A blank realm guid becomes null so searchUser adds no realm filter; state, condition and
		// orgIds are null, so only the realm limits the page.
		return userDmn.searchUser(pageIndex, pageSize, null, null, StringUtils.isBlank(realmGuid) ? null : Arrays.asList(realmGuid), null);
	}

	@Override
	public List<OrgDTO> getOrgsOfRealmOfUserByGuid(String userGuid) {
		User user = userDmn.getByGuid(userGuid);
		// A user without a realm gets an empty list instead of a realm lookup with null.
		if (user == null || user.getRealmGuid() == null)
			return new ArrayList<OrgDTO>();
		return BeanHelper.copyProperties(orgDmn.listByRealm(user.getRealmGuid()), OrgDTO.class);
	}
}
