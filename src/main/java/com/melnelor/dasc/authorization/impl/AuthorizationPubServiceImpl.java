/*
 * Serves role, membership, organisation, user, realm and function lookups and changes by passing
 * each call to injected domain and service beans and converting the entities they return into
 * DTOs. Most methods make one delegate call and send its result through BeanHelper.copyProperties,
 * or a page converter, to build the returned DTO, list or page. A few methods return the
 * delegate's result directly with no copy, and a few build an intermediate list of guids first. No
 * state is held beyond the injected collaborators, so calls need no particular order.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.framework.api.page.PageImpl;
import com.melnelor.bdf.framework.api.page.PageRequest;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.OrgUserDmn;
import com.melnelor.dasc.account.api.RealmManagerDmn;
import com.melnelor.dasc.account.api.RoleDmn;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.authorization.api.AceSvc;
import com.melnelor.dasc.authorization.api.ExtendedAccountSvc;
import com.melnelor.dasc.authorization.api.FunctionDmn;
import com.melnelor.dasc.authorization.api.RoleSvc;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.authorization.AuthorizationPubService;
import com.melnelor.dcc.security.api.authorization.FunctionDTO;
import com.melnelor.dcc.security.api.authorization.RealmDTO;
import com.melnelor.dcc.security.api.authorization.Role;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("authorizationPubService")
@Transactional
public class AuthorizationPubServiceImpl implements AuthorizationPubService {
    /**
     * The collaborators below are filled in by Spring field injection, and every method reads them
     * without null checks, so this class only works as a container-managed bean.
     */
    @Autowired
    OrgDmn orgDmn;
    @Autowired
    UserDmn userDmn;
    @Autowired
    AccountSvc accountSvc;
    @Autowired
    RoleSvc roleSvc;
    @Autowired
    RoleDmn roleDmn;
    @Autowired
    RoleMemberDmn roleMemberDmn;
    @Autowired
    OrgUserDmn orgUserDmn;
    @Autowired
    AceSvc aceSvc;
    @Autowired
    FunctionDmn functionDmn;
    @Autowired
    RealmManagerDmn realmManagerDmn;
    @Autowired
    ExtendedAccountSvc extendedAccountSvc;

    @Override
    public RoleDTO addRole(RoleDTO roleDto) {
        // The entity returned by roleDmn.add is copied onto the caller's roleDto through the
        // two-argument copyProperties, and that result is cast back to RoleDTO for the caller.
        return (RoleDTO) BeanHelper.copyProperties(roleDmn.add(roleDto), roleDto);
    }

    @Override
    public void deleteRole(String roleGuid) {
        roleDmn.deleteByGuid(roleGuid);
    }

    @Override
    public RoleDTO modifyRole(RoleDTO roleDto) {
        // Same shape as addRole: the modified entity from roleDmn.modify is copied onto the
        // incoming DTO and the result is cast to RoleDTO.
        return (RoleDTO) BeanHelper.copyProperties(roleDmn.modify(roleDto), roleDto);
    }

    @Override
    public RoleDTO getRoleByGuid(String roleGuid) {
        return BeanHelper.copyProperties(roleDmn.getByGuid(roleGuid), RoleDTO.class);
    }

    @Override
    public RoleDTO getRoleByName(String roleName) {


        // A name can match several roles, so this lookup returns a list rather than one role.
        List<Role> roles = roleDmn.listByName(roleName);
        // Only the first match is converted; when the lookup returns null or an empty list, null
        // is handed to the copier instead of a role, so any further matches are silently dropped.
        return BeanHelper.copyProperties(roles == null || roles.isEmpty() ? null : roles.get(0), RoleDTO.class);

    }

    @Override
    public List<RoleDTO> getRoleByIds(List<Integer> roleIds) {
        return BeanHelper.copyProperties(roleDmn.findByIds(roleIds), RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesByGuids(Collection<String> roleGuids) {
        return BeanHelper.copyProperties(roleDmn.findByGuids(roleGuids), RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesByType(Integer roleType) {
        // The single type is wrapped in a one-element list because the domain lookup accepts
        // several types at once.
        return BeanHelper.copyProperties(roleDmn.listByTypes(Arrays.asList(roleType)), RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesByName(String roleName) {
        return BeanHelper.copyProperties(roleDmn.listByName(roleName), RoleDTO.class);
    }

    @Override
    public Page<RoleDTO> searchRole(int pageIndex, int pageSize, Integer type, String condition, Collection<String> realmGuids) {

        // The domain search receives pageIndex exactly as the caller gave it.
        Page<Role> roles = roleDmn.pageSearch(pageIndex, pageSize, type, condition, realmGuids);
        List<RoleDTO> roleList = BeanHelper.copyProperties(roles.getContent(), RoleDTO.class);
        // The returned page is rebuilt around the copied DTOs with pageIndex - 1, so a caller
        // asking for page 1 gets page metadata at index 0, while the total count comes from the
        // domain page unchanged.
        return new PageImpl<RoleDTO>(roleList, new PageRequest(pageIndex - 1, pageSize), roles.getTotalElements());

    }

    @Override
    public void addMembersToRole(String roleGuid, Integer memberType, Collection<String> memberGuids) {
        roleSvc.addMembersToRole(roleGuid, memberType, memberGuids);
    }

    @Deprecated
    @Override
    public void addUsersToRole(String roleGuid, Collection<Integer> userIds) {

        // Membership is stored by guid, so the user ids are first resolved to user records.
        List<User> users = userDmn.findByIds(userIds);
        // The guid list holds one entry per user the lookup returned, in the lookup's order.
        List<String> userGuids = new ArrayList<String>();
        for (User user : users) {
            userGuids.add(user.getGuid());
        }

        // Members are added with the user member type, so this behaves like addMembersToRole
        // called with RoleMemberDmn.MEMBER_TYPE_USER.
        roleSvc.addMembersToRole(roleGuid, RoleMemberDmn.MEMBER_TYPE_USER, userGuids);
    }


    @Override
    public void deleteMembersFromRole(String roleGuid, Collection<String> memberGuids) {
        roleMemberDmn.deleteMembersFromRole(roleGuid, memberGuids);
    }

    @Deprecated
    @Override
    public void deleteUsersFromRole(String roleGuid, Collection<Integer> userIds) {
        // As in addUsersToRole, ids are resolved to users so that removal can run against member
        // guids.
        List<User> users = userDmn.findByIds(userIds);
        List<String> userGuids = new ArrayList<String>();
        for (User user : users) {
            userGuids.add(user.getGuid());
        }

        // Removal goes straight to the member domain by role guid and guid list, without passing
        // through roleSvc.
        roleMemberDmn.deleteMembersFromRole(roleGuid, userGuids);
    }


    @Override
    public void addRolesToMember(Collection<String> roleGuids, Integer memberType, String memberGuid) {
        roleSvc.addRolesToMember(roleGuids, memberType, memberGuid);
    }

    @Override
    public void deleteRolesFromMember(Collection<String> roleGuids, Integer memberType, String memberGuid) {
        // The removal is keyed by the role guids and the member guid alone; memberType is accepted
        // for the interface but not forwarded.
        roleSvc.deleteRolesFromMember(roleGuids, memberGuid);
    }


    @Override
    public void changeRoleMemberSort(String guid, Integer sortNo) {
        roleMemberDmn.changeMemberSort(guid, sortNo);
    }

    @Deprecated
    @Override
    public boolean isUserByIdInRoleByGuid(String roleGuid, Integer userId) {
        // The user is loaded by id before the membership check, so the role service always
        // receives a user object rather than an id.
        return roleSvc.isUserInRoleByGuid(roleGuid, userDmn.loadById(userId));
    }

    @Deprecated
    @Override
    public boolean isUserByIdInRoleByName(String roleName, Integer userId) {
        return roleSvc.isUserInRoleByName(roleName, userDmn.loadById(userId));
    }

    @Override
    public boolean isUserByLoginNameInRoleByGuid(String roleGuid, String loginName) {
        // The user is looked up by login name and the result is passed on to the role service's
        // guid-based check.
        return roleSvc.isUserInRoleByGuid(roleGuid, userDmn.getUserByLoginName(loginName));
    }

    @Override
    public boolean isUserByLoginNameInRoleByName(String roleName, String loginName) {
        // Same as the guid variant, but the role is matched by name inside roleSvc.
        return roleSvc.isUserInRoleByName(roleName, userDmn.getUserByLoginName(loginName));
    }

    @Override
    public List<OrgDTO> getOrgsOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> orgTypes) {
        List<Org> orgs = roleSvc.getOrgsOfRoleByGuids(roleGuids, recursive, orgTypes);
        return BeanHelper.copyProperties(orgs, OrgDTO.class);
    }

    @Override
    public List<OrgDTO> getOrgsOfRoleByGuidsAndUserId(Collection<String> roleGuids, boolean recursive, Integer userId, List<Integer> orgTypes) {
        List<Org> orgs = roleSvc.getOrgsOfRoleByGuidsAndUserId(roleGuids, recursive, userId, orgTypes);
        return BeanHelper.copyProperties(orgs, OrgDTO.class);
    }

    @Override
    public List<OrgDTO> getOrgsOfUserById(Integer userId, List<Integer> orgTypes) {
        List<Org> orgs = accountSvc.listOrgsByUser(userId, orgTypes);
        return BeanHelper.copyProperties(orgs, OrgDTO.class);
    }


    @Override
    public List<OrgDTO> getOrgsOfRoleByNameAndOrgById(String roleName, Collection<String> withinRoleGuids, Integer orgId, boolean orgRecursive) {
        List<Org> orgs = roleSvc.getOrgsOfRoleByNameAndOrgById(roleName, withinRoleGuids, orgId, orgRecursive);
        return BeanHelper.copyProperties(orgs, OrgDTO.class);
    }

    @Override
    public List<TreeNodeDTO> getOrgsWithUsersWithRolesByRoleNameAndOrgId(String roleName, Collection<String> withinRoleGuids, Integer orgId, boolean orgRecursive, int resultMode) {

        // Reuses this class's own org lookup, so the orgs here are already DTOs matching the role
        // name, optionally limited to withinRoleGuids and walked below orgId when orgRecursive is
        // true.
        List<OrgDTO> orgs = getOrgsOfRoleByNameAndOrgById(roleName, withinRoleGuids, orgId, orgRecursive);
        // Only the guid property of each org is pulled out, because the tree builder takes org
        // guids rather than org objects.
        List<String> orgGuids = BeanHelper.copyPropertyToList(orgs, String.class, "guid");
        // The tree is built with null as its first argument and the caller's resultMode, and its
        // TreeNodeDTO list is returned without further conversion.
        return accountSvc.listExtOrgTree(null, orgGuids, resultMode);
    }


    @Override
    public List<UserDTO> getUsersOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> roleTypes) {
        return BeanHelper.copyProperties(roleSvc.getUsersOfRole(roleGuids, recursive, roleTypes), UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes) {
        List<User> users = roleSvc.getUsersOfRoleByGuid(roleGuid, withinRoleGuids, recursive, roleTypes);
        return BeanHelper.copyProperties(users, UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleByNameAndOrgByIds(String roleName, Collection<String> withinRoleGuids, boolean recursive, Collection<Integer> orgIds, List<Integer> roleTypes) {

        List<User> users = roleSvc.getUsersOfRoleByNameAndOrgByIds(roleName, withinRoleGuids, recursive, orgIds, roleTypes);
        return BeanHelper.copyProperties(users, UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleByName(String roleName, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes) {
        // Shares the by-org-ids path by passing null for the org ids.
        List<User> users = roleSvc.getUsersOfRoleByNameAndOrgByIds(roleName, withinRoleGuids, recursive, null, roleTypes);
        return BeanHelper.copyProperties(users, UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleFilterByRoleNameInclude(String roleGuid, List<String> includeRoleNames, List<Integer> orgIds){
        // Include and exclude variants all call one extended-account method; the list not in use
        // is passed as null, so here only includeRoleNames reaches the filter.
        return BeanHelper.copyProperties(extendedAccountSvc.getUsersOfRoleOfOrgFilterByName(roleGuid, includeRoleNames, null, orgIds), UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleFilterByRoleNameExclude(String roleGuid, List<String> excludeRoleNames, List<Integer> orgIds){
        // Mirror of the include case: the include list is null and excludeRoleNames is passed in
        // its place.
        return BeanHelper.copyProperties(extendedAccountSvc.getUsersOfRoleOfOrgFilterByName(roleGuid, null, excludeRoleNames, orgIds), UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleFilterByRoleGuidInclude(String roleGuid, List<String> includeRoleGuids, List<Integer> orgIds){
        // Guid-based filtering takes the same route as the name-based variants, with the exclude
        // list left null.
        return BeanHelper.copyProperties(extendedAccountSvc.getUsersOfRoleOfOrgFilterByGuid(roleGuid, includeRoleGuids, null, orgIds), UserDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRoleFilterByRoleGuidExlude(String roleGuid, List<String> excludeRoleGuids, List<Integer> orgIds){
        // Exclude variant of the guid filter, with the include list passed as null.
        return BeanHelper.copyProperties(extendedAccountSvc.getUsersOfRoleOfOrgFilterByGuid(roleGuid, null, excludeRoleGuids, orgIds), UserDTO.class);
    }


    @Override
    public List<UserDTO> getUsersOfRoleByNameAndMemberRoleByName(String roleName, Collection<String> withinRoleGuids, boolean recursive, String memberRoleName, List<Integer> roleTypes) {

        List<User> users = roleSvc.getUsersOfRoleByNameAndMemberRoleByName(roleName, withinRoleGuids, recursive, memberRoleName, roleTypes);

        return BeanHelper.copyProperties(users, UserDTO.class);
    }


    @Override
    public List<UserDTO> getUsersOfOrgByIds(Collection<Integer> orgIds, List<Integer> roleTypes) {
        // Users are fetched through the role-and-org filter with no role guids, no role recursion,
        // no org recursion and no org types, so only orgIds and roleTypes come from the caller.
        List<User> users = roleSvc.getUsersOfRolesFilterByOrgIds(null, false, roleTypes, orgIds, false, null);
        return BeanHelper.copyProperties(users, UserDTO.class);
    }


    @Override
    public List<RoleDTO> getRolesOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes) {
        return BeanHelper.copyProperties(roleSvc.getRolesOfRoleByGuid(roleGuid, withinRoleGuids, recursive, roleTypes), RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfRoleByName(String roleName, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
        return BeanHelper.copyProperties(roleSvc.getRolesOfRoleByName(roleName, withinRoleGuids, withoutRoleGuids, recursive, roleTypes), RoleDTO.class);
    }


    @Override
    public List<RoleDTO> getRolesOfMemberByGuid(Integer memberType, String memberGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes) {
        // This overload has no exclusion list, so null is passed for the without-role guids.
        List<Role> roles = roleSvc.getRolesOfMemberByGuid(memberType, memberGuid, withinRoleGuids, null, recursive, roleTypes);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfMemberById(Integer memberType, Integer memberId, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {

        List<Role> roles = roleSvc.getRolesOfMemberById(memberType, memberId, withinRoleGuids, withoutRoleGuids, recursive, roleTypes);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfMemberById(Integer memberType, Integer memberId, String roleName, List<Integer> roleTypes) {
        List<Role> roles = roleSvc.getRolesOfMemberById(memberType, memberId, roleName, roleTypes);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfOrgByGuids(Collection<String> orgGuids, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive) {
        // A LinkedHashSet merges the roles found for every org, so a role reached from several
        // orgs appears once, judged by Role equality, and keeps the place where it was first seen.
        // For example, org A giving r1, r2 and org B giving r2, r3 yields r1, r2, r3.
        Set<Role> roles = new LinkedHashSet<Role>();
        // Each org guid is queried separately as an org-type member, with no role type filter; an
        // empty orgGuids gives an empty result.
        for (String orgGuid : orgGuids)
            roles.addAll(roleSvc.getRolesOfMemberByGuid(RoleMemberDmn.MEMBER_TYPE_ORG, orgGuid, withinRoleGuids, withoutRoleGuids, recursive, null));
        // The set is copied into a list because the DTO copier is called with a list here.
        return BeanHelper.copyProperties(new ArrayList<Role>(roles), RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfOrgByIds(Collection<Integer> orgIds, Collection<String> withinRoleGuids, boolean recursive) {
        List<Role> roles = roleSvc.getRolesOfOrgByIds(orgIds, withinRoleGuids, recursive);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    public boolean changePwd(PwdChangeDTO pwdChangeDTO) {
        // The change is delegated with false as the second flag, so this public entry point never
        // takes the path that flag enables.
        return accountSvc.changePwd(pwdChangeDTO, false);
    }


    @Override
    public List<RoleDTO> getRolesByOrgIds(Collection<Integer> orgIds) {
        List<Role> roles = accountSvc.listRoleOfOrgByOrgId(orgIds);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesByOrgGuids(Collection<String> orgGuids) {
        List<Role> roles = accountSvc.listRoleOfOrg(orgGuids);
        return BeanHelper.copyProperties(roles, RoleDTO.class);
    }

    @Deprecated
    @Override
    public List<RealmDTO> getRealmsOfUserByGuid(String userGuid) {
        // Identical to listManagedRealmsOfUser; both read the realms the user is recorded against
        // in the realm-manager domain.
        return BeanHelper.copyProperties(realmManagerDmn.getRealmsOfUser(userGuid), RealmDTO.class);
    }

    public List<RealmDTO> listManagedRealmsOfUser(String userGuid) {
        return BeanHelper.copyProperties(realmManagerDmn.getRealmsOfUser(userGuid), RealmDTO.class);
    }

    @Override
    public List<OrgDTO> getOrgsOfRealmByGuid(String realmGuid) {
        return BeanHelper.copyProperties(aceSvc.getOrgsByRealm(realmGuid), OrgDTO.class);
    }

    @Override
    public List<UserDTO> getUsersOfRealmByGuid(String realmGuid) {
        return BeanHelper.copyProperties(aceSvc.listUsersOfRealmByGuid(realmGuid), UserDTO.class);
    }

    @Override
    public Page<UserDTO> pageUsersOfRealmByGuid(int pageIndex, int pageSize, String realmGuid){
        // Unlike pageRolesOfRealms, this page conversion uses BeanUtil.convertPage rather than
        // BeanHelper.
        return BeanUtil.convertPage(aceSvc.pageUsersOfRealmByGuid(pageIndex, pageSize, realmGuid), UserDTO.class);
    }
    @Override
    public List<OrgDTO> getOrgsOfRealmOfUserByGuid(String userGuid) {
        // The ACE service already returns OrgDTOs, so the list is passed through with no copy.
        return aceSvc.getOrgsOfRealmOfUserByGuid(userGuid);
    }

    @Override
    public List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid) {
        // Function DTOs come straight from the ACE service for this user and application.
        return aceSvc.getFunctionsOfUserByGuid(userGuid, appGuid);
    }

    @Override
    public List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid, Boolean readOnly) {
        // Overload that forwards readOnly to the ACE service instead of filtering here.
        return aceSvc.getFunctionsOfUserByGuid(userGuid, appGuid, readOnly);
    }


    @Override
    public List<FunctionDTO> getFunctionsOfAppByGuid(String appGuid) {
        return BeanHelper.copyProperties(functionDmn.getByAppGuid(appGuid), FunctionDTO.class);
    }

    @Override
    public List<RoleDTO> getRolesOfRealms(List<String> realmGuids, List<Integer> roleTypes) {

        // The third argument is fixed at true for this list lookup; the paged version below does
        // not take it.
        return BeanHelper.copyProperties(roleDmn.listByRealmsAndTypes(realmGuids, roleTypes, true), RoleDTO.class);
    }

    @Override
    public Page<RoleDTO> pageRolesOfRealms(int pageIndex, int pageSize, List<String> realmGuids, List<Integer> roleTypes) {
        return BeanHelper.convertPage(roleDmn.pageByRealmsAndTypes(pageIndex, pageSize, realmGuids, roleTypes), RoleDTO.class);
    }

    @Override
    public Boolean addAuth(int subjectType, String subjectGuid, String resourceGuid, int resourceType) {
        // The entry is added with null as its first argument; the method returns true whenever the
        // add call returns, and any exception from it propagates instead of producing false.
        aceSvc.add(null, subjectType, subjectGuid, resourceGuid, resourceType);
        return true;
    }

    @Override
    public Boolean delAuth(String subjectGuid, String resourceGuid) {
        // As with addAuth, true only means the delete call returned without throwing.
        aceSvc.delete(subjectGuid, resourceGuid);
        return true;
    }

    @Override
    public List<FunctionDTO> getRoleFunction(String roleGuid, String appGuid) {
        // Asks for function-type resources granted to the role, with both filters null, 0 and true
        // as fixed arguments and the caller's appGuid; the entities come back as a set.
        Set<FunctionEntity> functions = aceSvc.getResourcesOfRole(roleGuid, AceSvc.RESOURCE_TYPE_FUNCTION, null, null, 0, true, appGuid);
        // The set is turned into a list for copying, so the order of the DTOs follows the set's
        // iteration order.
        return BeanHelper.copyProperties(new ArrayList<FunctionEntity>(functions), FunctionDTO.class);
    }

    @Override
    public String getUserLoginPwdByLoginName(String loginName) {

        // The stored password value is read through the user domain and returned as is.
        return userDmn.getUserLoginPwdByLoginName(loginName);
    }


    @Deprecated
    public RoleDTO duplicateRole(String roleGuid, boolean memberSystem, boolean memberStation, boolean allowCrossRealm, String newRealmGuid) {
        // Older duplication path: the caller's two member flags are forwarded with true and false
        // fixed for the next two flags, followed by allowCrossRealm and newRealmGuid.
        return BeanHelper.copyProperties(roleSvc.duplicate(roleGuid, memberSystem, memberStation, true, false, allowCrossRealm, newRealmGuid), RoleDTO.class);

    }
    @Override
    public RoleDTO duplicateRole(String roleGuid, List<Integer> dupRoleTypes, boolean ifCreateNewMember, boolean ifDupUser, boolean ifDupAuth) {
        // Newer duplication path: the role types to copy and the three copy switches are passed
        // straight to roleSvc, and the new role is converted to a DTO.
        return BeanHelper.copyProperties(roleSvc.duplicate(roleGuid, dupRoleTypes, ifCreateNewMember, ifDupUser, ifDupAuth), RoleDTO.class);

    }

    @Override
    public List<FunctionDTO> getFunctionsOfAppByGuid(String appGuid, Boolean readOnly) {
        // Starts from the full function list of the application, built by the single-argument
        // overload.
        List<FunctionDTO> functions = getFunctionsOfAppByGuid(appGuid);
        List<FunctionDTO> result = new ArrayList<FunctionDTO>();
        // readOnly is unboxed here, so the caller must pass a non-null value.
        if(readOnly){
            // With readOnly true, only functions whose read-only flag is set are kept; an empty or
            // absent function list leaves the result empty.
            if(CollectionUtil.isNotEmpty(functions)){
                for(FunctionDTO f : functions){
                    if(f.getReadOnly()){
                        result.add(f);
                    }
                }
            }
        }else{
            // With readOnly false no filtering happens and the list from the other overload is
            // returned itself, not a copy.
            result = functions;
        }

        return result;
    }

	@Override
	public List<UserDTO> getUsersOfRolesFilterByOrgIds(Collection<String> roleGuids, boolean roleRecursive,
			List<Integer> roleTypes, Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes) {
		 // All six filter arguments go to roleSvc unchanged, and the users it finds are copied
		 // into UserDTOs.
		 List<User> users = roleSvc.getUsersOfRolesFilterByOrgIds(roleGuids, roleRecursive, roleTypes, orgIds, orgRecursive, orgTypes);
	        return BeanHelper.copyProperties(users, UserDTO.class);
	}


}
