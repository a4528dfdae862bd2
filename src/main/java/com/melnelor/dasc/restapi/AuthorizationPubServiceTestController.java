/*
 * Exposes the role, membership, organisation, realm, function and authorization operations of
 * AuthorizationPubService as HTTP endpoints under /test/, mostly one handler per service call.
 * Each handler binds query parameters or a JSON body, passes them unchanged to the single injected
 * service and returns the String built by the inherited success method: with the service result,
 * or with no argument when the operation returns nothing. No state is kept besides the injected
 * service reference, so handlers are independent and need no call order. Absent optional object
 * parameters arrive as null and absent optional primitive booleans arrive as false, while a
 * missing required int makes Spring reject the request before the handler runs.
 */
package com.melnelor.dasc.restapi;

import com.melnelor.bdf.framework.core.controller.BaseController;
import com.melnelor.dcc.security.api.authorization.AuthorizationPubService;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> use for auth test</p>
 */
@RestController
public class AuthorizationPubServiceTestController extends BaseController {

    /**
     * Field-injected by Spring when the controller bean is created. Every handler below shares
     * this one reference and the class keeps no other fields, so concurrent requests only meet
     * inside the service.
     */
    @Autowired
    AuthorizationPubService authorizationPubService;

    @RequestMapping(value = "/test/addRole", method = RequestMethod.POST)
    public String addRole(@RequestBody RoleDTO roleDto) {
        // The value returned by addRole is given to success unchanged, so the caller sees exactly
        // what the service produced.
        return success(authorizationPubService.addRole(roleDto));
    }

    /**
     * Mapped to GET, so the deletion is triggered by a plain query string such as ?roleGuid=value.
     * Omitting roleGuid still reaches the service, with null.
     */
    @RequestMapping(value = "/test/deleteRole", method = RequestMethod.GET)
    public String deleteRole(@RequestParam(required = false) String roleGuid) {
        authorizationPubService.deleteRole(roleGuid);
        // deleteRole yields no value, so the no-argument form of success builds the response. An
        // exception thrown by the service propagates out of the handler, and this line is not
        // reached.
        return success();
    }

    @PostMapping("/test/modifyRole")
    public String modifyRole(@RequestBody RoleDTO roleDto) {
        return success(authorizationPubService.modifyRole(roleDto));
    }

    /**
     * getRoleByName here and getRolesByName below take the same roleName parameter but call
     * different service methods. Neither handler filters or adapts the result.
     */
    @RequestMapping(value = "/test/getRoleByName", method = RequestMethod.GET)
    public String getRoleByName(@RequestParam(required = false) String roleName) {
        return success(authorizationPubService.getRoleByName(roleName));
    }

    /**
     * Spring fills the List<Integer> from repeated parameters or from one comma-separated value;
     * for example roleIds=1,2,3 becomes [1, 2, 3]. A non-numeric element fails conversion and the
     * request is rejected. An absent parameter gives null, not an empty list.
     */
    @RequestMapping(value = "/test/getRoleByIds", method = RequestMethod.GET)
    public String getRoleByIds(@RequestParam(required = false) List<Integer> roleIds) {
        return success(authorizationPubService.getRoleByIds(roleIds));
    }

    /**
     * Same conversion as getRoleByIds but with String elements, so each comma-separated guid
     * becomes one collection entry. An absent parameter gives null.
     */
    @RequestMapping(value = "/test/getRolesByGuids", method = RequestMethod.GET)
    public String getRolesByGuids(@RequestParam(required = false) Collection<String> roleGuids) {
        return success(authorizationPubService.getRolesByGuids(roleGuids));
    }

    /**
     * roleType is the boxed Integer, so an omitted parameter reaches the service as null rather
     * than 0.
     */
    @RequestMapping(value = "/test/getRolesByType", method = RequestMethod.GET)
    public String getRolesByType(@RequestParam(required = false) Integer roleType) {
        return success(authorizationPubService.getRolesByType(roleType));
    }

    @RequestMapping(value = "/test/getRolesByName", method = RequestMethod.GET)
    public String getRolesByName(@RequestParam(required = false) String roleName) {
        return success(authorizationPubService.getRolesByName(roleName));
    }

    /**
     * pageIndex and pageSize are primitive ints without required=false, so a request missing
     * either one is rejected by Spring. The type, condition and realmGuids filters are optional
     * and reach searchRole as null when absent. The paging numbers are passed through unchecked,
     * so their base and bounds are whatever the service applies.
     */
    @RequestMapping(value = "/test/searchRole", method = RequestMethod.GET)
    public String searchRole(@RequestParam int pageIndex, @RequestParam int pageSize,@RequestParam(required = false) Integer type,@RequestParam(required = false) String condition,
                             @RequestParam(required = false) Collection<String> realmGuids) {
        return success(authorizationPubService.searchRole(pageIndex,pageSize,type,condition,realmGuids));
    }

    /**
     * Adds several members, given by guid, to one role. memberType is boxed, so it can reach the
     * service as null. The operation returns nothing, hence the bare success.
     */
    @RequestMapping(value = "/test/addMembersToRole", method = RequestMethod.GET)
    public String addMembersToRole(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) Integer memberType,
                                   @RequestParam(required = false) Collection<String> memberGuids) {
        authorizationPubService.addMembersToRole(roleGuid,memberType,memberGuids);
        return success();
    }

    /**
     * Variant of addMembersToRole that identifies members by integer user ids instead of guids
     * plus a member type.
     */
    @RequestMapping(value = "/test/addUsersToRole", method = RequestMethod.GET)
    public String addUsersToRole(@RequestParam(required = false) String roleGuid,
                                   @RequestParam(required = false) Collection<Integer> userIds) {
        authorizationPubService.addUsersToRole(roleGuid,userIds);
        return success();
    }

    /**
     * Removal counterpart of addMembersToRole. It takes no memberType, only the role guid and the
     * member guids.
     */
    @RequestMapping(value = "/test/deleteMembersFromRole", method = RequestMethod.GET)
    public String deleteMembersFromRole(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) Collection<String> memberGuids) {
        authorizationPubService.deleteMembersFromRole(roleGuid,memberGuids);
        return success();
    }

    /**
     * Removal counterpart of addUsersToRole, keyed by integer user ids.
     */
    @RequestMapping(value = "/test/deleteUsersFromRole", method = RequestMethod.GET)
    public String deleteUsersFromRole(@RequestParam(required = false) String roleGuid,
                                      @RequestParam(required = false) Collection<Integer> userIds) {
        authorizationPubService.deleteUsersFromRole(roleGuid,userIds);
        return success();
    }

    /**
     * Works in the opposite direction to addMembersToRole: several role guids are attached to one
     * member, identified by memberType and memberGuid.
     */
    @RequestMapping(value = "/test/addRolesToMember", method = RequestMethod.GET)
    public String addRolesToMember(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) Integer memberType,
                                   @RequestParam(required = false) String memberGuid) {
        authorizationPubService.addRolesToMember(roleGuids,memberType,memberGuid);
        return success();
    }

    /**
     * Counterpart of addRolesToMember, taking the same three parameters in the same order.
     */
    @RequestMapping(value = "/test/deleteRolesFromMember", method = RequestMethod.GET)
    public String deleteRolesFromMember(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) Integer memberType,
                               @RequestParam(required = false) String memberGuid) {
        authorizationPubService.deleteRolesFromMember(roleGuids,memberType,memberGuid);
        return success();
    }

    /**
     * Passes a single guid and a boxed sortNo to the service. A missing sortNo arrives as null,
     * not 0.
     */
    @RequestMapping(value = "/test/changeRoleMemberSort", method = RequestMethod.GET)
    public String changeRoleMemberSort(@RequestParam(required = false) String guid, @RequestParam(required = false) Integer sortNo) {
        authorizationPubService.changeRoleMemberSort(guid,sortNo);
        return success();
    }

    /**
     * This and the next three handlers cover the four combinations of identifying the user (by id
     * or by login name) and the role (by guid or by name). Each wraps the service's answer in
     * success.
     */
    @RequestMapping(value = "/test/isUserByIdInRoleByGuid", method = RequestMethod.GET)
    public String isUserByIdInRoleByGuid(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) Integer userId) {
        return success(authorizationPubService.isUserByIdInRoleByGuid(roleGuid,userId));
    }

    @RequestMapping(value = "/test/isUserByIdInRoleByName", method = RequestMethod.GET)
    public String isUserByIdInRoleByName(@RequestParam(required = false) String roleName, @RequestParam(required = false) Integer userId) {
        return success(authorizationPubService.isUserByIdInRoleByName(roleName,userId));
    }

    @RequestMapping(value = "/test/isUserByLoginNameInRoleByGuid", method = RequestMethod.GET)
    public String isUserByLoginNameInRoleByGuid(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) String loginName) {
        return success(authorizationPubService.isUserByLoginNameInRoleByGuid(roleGuid,loginName));
    }

    @RequestMapping(value = "/test/isUserByLoginNameInRoleByName", method = RequestMethod.GET)
    public String isUserByLoginNameInRoleByName(@RequestParam(required = false) String roleName, @RequestParam(required = false) String loginName) {
        return success(authorizationPubService.isUserByLoginNameInRoleByName(roleName,loginName));
    }

    /**
     * recursive is a primitive boolean marked optional. When it is absent, Spring substitutes
     * false instead of failing, so an omitted flag means the non-recursive lookup. The same rule
     * applies to every primitive boolean parameter below.
     */
    @RequestMapping(value = "/test/getOrgsOfRoleByGuids", method = RequestMethod.GET)
    public String getOrgsOfRoleByGuids(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) boolean recursive,
                     @RequestParam(required = false) List<Integer> orgTypes) {
        return success(authorizationPubService.getOrgsOfRoleByGuids(roleGuids,recursive,orgTypes));
    }

    /**
     * Same as getOrgsOfRoleByGuids plus a boxed userId, which is inserted third in the service
     * call, between recursive and orgTypes.
     */
    @RequestMapping(value = "/test/getOrgsOfRoleByGuidsAndUserId", method = RequestMethod.GET)
    public String getOrgsOfRoleByGuidsAndUserId(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) boolean recursive,@RequestParam(required = false) Integer userId,
                     @RequestParam(required = false) List<Integer> orgTypes) {
        return success(authorizationPubService.getOrgsOfRoleByGuidsAndUserId(roleGuids,recursive,userId,orgTypes));
    }

    @RequestMapping(value = "/test/getOrgsOfUserById", method = RequestMethod.GET)
    public String getOrgsOfUserById(@RequestParam(required = false) Integer userId, @RequestParam(required = false) List<Integer> orgTypes) {
        return success(authorizationPubService.getOrgsOfUserById(userId,orgTypes));
    }

    /**
     * orgRecursive follows the primitive-boolean rule and defaults to false. withinRoleGuids is an
     * optional list that is passed through unchanged.
     */
    @RequestMapping(value = "/test/getOrgsOfRoleByNameAndOrgById", method = RequestMethod.GET)
    public String getOrgsOfRoleByNameAndOrgById(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                      @RequestParam(required = false) Integer orgId, @RequestParam(required = false) boolean orgRecursive) {
        return success(authorizationPubService.getOrgsOfRoleByNameAndOrgById(roleName,withinRoleGuids,orgId,orgRecursive));
    }

    /**
     * resultMode is a required primitive int, so requests without it are rejected, unlike the
     * optional parameters around it. Its value is passed to the service unchanged.
     */
    @RequestMapping(value = "/test/getOrgsWithUsersWithRolesByRoleNameAndOrgId", method = RequestMethod.GET)
    public String getOrgsWithUsersWithRolesByRoleNameAndOrgId(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                                @RequestParam(required = false) Integer orgId, @RequestParam(required = false) boolean orgRecursive, @RequestParam int resultMode) {
        return success(authorizationPubService.getOrgsWithUsersWithRolesByRoleNameAndOrgId(roleName,withinRoleGuids,orgId,orgRecursive,resultMode));
    }

    /**
     * Here the recursive flag is paired with roleTypes rather than orgTypes. A missing roleTypes
     * arrives as null.
     */
    @RequestMapping(value = "/test/getUsersOfRoleByGuids", method = RequestMethod.GET)
    public String getUsersOfRoleByGuids(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) boolean recursive,
                             @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getUsersOfRoleByGuids(roleGuids,recursive,roleTypes));
    }

    @RequestMapping(value = "/test/getUsersOfRoleByGuid", method = RequestMethod.GET)
    public String getUsersOfRoleByGuid(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                            @RequestParam(required = false) boolean recursive,
                                            @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getUsersOfRoleByGuid(roleGuid,withinRoleGuids,recursive,roleTypes));
    }

    /**
     * orgIds is a Collection<Integer> bound from comma-separated or repeated values. A missing
     * value passes null to the service alongside the other optional filters.
     */
    @RequestMapping(value = "/test/getUsersOfRoleByNameAndOrgByIds", method = RequestMethod.GET)
    public String getUsersOfRoleByNameAndOrgByIds(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                                  @RequestParam(required = false) boolean recursive,
                                                  @RequestParam(required = false) Collection<Integer> orgIds, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getUsersOfRoleByNameAndOrgByIds(roleName,withinRoleGuids,recursive,orgIds,roleTypes));
    }

    @RequestMapping(value = "/test/getUsersOfRoleByName", method = RequestMethod.GET)
    public String getUsersOfRoleByName(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                            @RequestParam(required = false) boolean recursive, @RequestParam(required = false) List<Integer> roleTypes) {
        // Writes the bound withinRoleGuids collection to standard output before delegating,
        // showing how Spring split the query value. This has no effect on the result.
        System.out.println(withinRoleGuids);
        return success(authorizationPubService.getUsersOfRoleByName(roleName,withinRoleGuids,recursive,roleTypes));
    }

    /**
     * The name-include and name-exclude handlers here, and the guid-include and guid-exclude
     * handlers that follow, share one shape: a role guid, a list of role names or guids, and
     * optional orgIds.
     */
    @RequestMapping(value = "/test/getUsersOfRoleFilterByRoleNameInclude", method = RequestMethod.GET)
    public String getUsersOfRoleFilterByRoleNameInclude(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) List<String> includeRoleNames,
                                       @RequestParam(required = false) List<Integer> orgIds) {
        return success(authorizationPubService.getUsersOfRoleFilterByRoleNameInclude(roleGuid,includeRoleNames,orgIds));
    }

    @RequestMapping(value = "/test/getUsersOfRoleFilterByRoleNameExclude", method = RequestMethod.GET)
    public String getUsersOfRoleFilterByRoleNameExclude(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) List<String> excludeRoleNames,
                                         @RequestParam(required = false) List<Integer> orgIds) {
        return success(authorizationPubService.getUsersOfRoleFilterByRoleNameExclude(roleGuid,excludeRoleNames,orgIds));
    }

    @RequestMapping(value = "/test/getUsersOfRoleFilterByRoleGuidInclude", method = RequestMethod.GET)
    public String getUsersOfRoleFilterByRoleGuidInclude(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) List<String> includeRoleGuids,
                                       @RequestParam(required = false) List<Integer> orgIds) {
        return success(authorizationPubService.getUsersOfRoleFilterByRoleGuidInclude(roleGuid,includeRoleGuids,orgIds));
    }

    /**
     * The path and the Java name both use the spelling Exlude, matching the service method it
     * calls, so clients must use that exact path.
     */
    @RequestMapping(value = "/test/getUsersOfRoleFilterByRoleGuidExlude", method = RequestMethod.GET)
    public String getUsersOfRoleFilterByRoleGuidExlude(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) List<String> excludeRoleGuids,
                                         @RequestParam(required = false) List<Integer> orgIds) {
        return success(authorizationPubService.getUsersOfRoleFilterByRoleGuidExlude(roleGuid,excludeRoleGuids,orgIds));
    }

    @RequestMapping(value = "/test/getUsersOfRoleByNameAndMemberRoleByName", method = RequestMethod.GET)
    public String getUsersOfRoleByNameAndMemberRoleByName(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                                          boolean recursive, String memberRoleName, @RequestParam(required = false) List<Integer> roleTypes) {
        // Prints the bound withinRoleGuids before delegating, as in getUsersOfRoleByName. This
        // does not change the response.
        System.out.println(withinRoleGuids);
        return success(authorizationPubService.getUsersOfRoleByNameAndMemberRoleByName(roleName,withinRoleGuids,recursive,memberRoleName,roleTypes));
    }

    @RequestMapping(value = "/test/getUsersOfOrgByIds", method = RequestMethod.GET)
    public String getUsersOfOrgByIds(@RequestParam(required = false) Collection<Integer> orgIds, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getUsersOfOrgByIds(orgIds,roleTypes));
    }

    /**
     * The roleTypes filter is optional here. recursive follows the missing-means-false rule.
     */
    @RequestMapping(value = "/test/getRolesOfRoleByGuid", method = RequestMethod.GET)
    public String getRolesOfRoleByGuid(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                       @RequestParam(required = false) boolean recursive, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfRoleByGuid(roleGuid,withinRoleGuids,recursive,roleTypes));
    }

    /**
     * Adds withoutRoleGuids next to withinRoleGuids. Both are optional and reach the service as
     * null when absent, and the service receives them in that order.
     */
    @RequestMapping(value = "/test/getRolesOfRoleByName", method = RequestMethod.GET)
    public String getRolesOfRoleByName(@RequestParam(required = false) String roleName, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                       @RequestParam(required = false) Collection<String> withoutRoleGuids,
                                       @RequestParam(required = false) boolean recursive, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfRoleByName(roleName,withinRoleGuids,withoutRoleGuids,recursive,roleTypes));
    }

    /**
     * The member is identified by memberType and memberGuid. Both are optional, so either can
     * reach the service as null.
     */
    @RequestMapping(value = "/test/getRolesOfMemberByGuid", method = RequestMethod.GET)
    public String getRolesOfMemberByGuid(@RequestParam(required = false) Integer memberType, @RequestParam(required = false) String memberGuid,
                                         @RequestParam(required = false) Collection<String> withinRoleGuids,
                                         @RequestParam(required = false) boolean recursive, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfMemberByGuid(memberType,memberGuid,withinRoleGuids,recursive,roleTypes));
    }

    /**
     * Integer-id counterpart of getRolesOfMemberByGuid, with an extra withoutRoleGuids list in the
     * service call.
     */
    @RequestMapping(value = "/test/getRolesOfMemberById", method = RequestMethod.GET)
    public String getRolesOfMemberById(@RequestParam(required = false) Integer memberType, @RequestParam(required = false) Integer memberId,
                                       @RequestParam(required = false)  Collection<String> withinRoleGuids,
                                       @RequestParam(required = false) Collection<String> withoutRoleGuids,
                                       @RequestParam(required = false) boolean recursive, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfMemberById(memberType,memberId,withinRoleGuids,withoutRoleGuids,recursive,roleTypes));
    }

    /**
     * Mapped to its own path because it calls the other getRolesOfMemberById overload. That
     * overload filters by a single roleName instead of within/without guid lists and a recursive
     * flag.
     */
    @RequestMapping(value = "/test/getRolesOfMemberById2", method = RequestMethod.GET)
    public String getRolesOfMemberById2(@RequestParam(required = false) Integer memberType, @RequestParam(required = false) Integer memberId,
                                       @RequestParam(required = false)  String roleName,
                                       @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfMemberById(memberType,memberId,roleName,roleTypes));
    }

    /**
     * The organisation is identified by guids. This variant takes both withinRoleGuids and
     * withoutRoleGuids.
     */
    @RequestMapping(value = "/test/getRolesOfOrgByGuids", method = RequestMethod.GET)
    public String getRolesOfOrgByGuids(@RequestParam(required = false) Collection<String> orgGuids, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                       @RequestParam(required = false) Collection<String> withoutRoleGuids,
                                       @RequestParam(required = false) boolean recursive) {
        return success(authorizationPubService.getRolesOfOrgByGuids(orgGuids,withinRoleGuids,withoutRoleGuids,recursive));
    }

    /**
     * The organisation is identified by integer ids. This variant has no withoutRoleGuids
     * parameter, so only the within filter and recursive reach the service.
     */
    @RequestMapping(value = "/test/getRolesOfOrgByIds", method = RequestMethod.GET)
    public String getRolesOfOrgByIds(@RequestParam(required = false) Collection<Integer> orgIds, @RequestParam(required = false) Collection<String> withinRoleGuids,
                                      @RequestParam(required = false) boolean recursive) {
        return success(authorizationPubService.getRolesOfOrgByIds(orgIds,withinRoleGuids,recursive));
    }

    /**
     * Takes only the organisation ids and no role filters or recursion flag. An absent parameter
     * passes null.
     */
    @RequestMapping(value = "/test/getRolesByOrgIds", method = RequestMethod.GET)
    public String getRolesByOrgIds(@RequestParam(required = false) Collection<Integer> orgIds) {
        return success(authorizationPubService.getRolesByOrgIds(orgIds));
    }

    /**
     * Guid-keyed counterpart of getRolesByOrgIds.
     */
    @RequestMapping(value = "/test/getRolesByOrgGuids", method = RequestMethod.GET)
    public String getRolesByOrgGuids(@RequestParam(required = false) Collection<String> orgGuids) {
        return success(authorizationPubService.getRolesByOrgGuids(orgGuids));
    }

    /**
     * The realm lookups here and below each take one optional guid and forward it unchanged.
     */
    @RequestMapping(value = "/test/getRealmsOfUserByGuid", method = RequestMethod.GET)
    public String getRealmsOfUserByGuid(@RequestParam(required = false) String userGuid) {
        return success(authorizationPubService.getRealmsOfUserByGuid(userGuid));
    }

    @RequestMapping(value = "/test/getOrgsOfRealmByGuid", method = RequestMethod.GET)
    public String getOrgsOfRealmByGuid(@RequestParam(required = false) String realmGuid) {
        return success(authorizationPubService.getOrgsOfRealmByGuid(realmGuid));
    }

    @RequestMapping(value = "/test/getUsersOfRealmByGuid", method = RequestMethod.GET)
    public String getUsersOfRealmByGuid(@RequestParam(required = false) String realmGuid) {
        return success(authorizationPubService.getUsersOfRealmByGuid(realmGuid));
    }

    /**
     * Paged form of getUsersOfRealmByGuid. pageIndex and pageSize are required ints, while
     * realmGuid may be absent.
     */
    @RequestMapping(value = "/test/pageUsersOfRealmByGuid", method = RequestMethod.GET)
    public String pageUsersOfRealmByGuid(@RequestParam int pageIndex,@RequestParam int pageSize,
                                        @RequestParam(required = false) String realmGuid) {
        return success(authorizationPubService.pageUsersOfRealmByGuid(pageIndex,pageSize,realmGuid));
    }

    @RequestMapping(value = "/test/getOrgsOfRealmOfUserByGuid", method = RequestMethod.GET)
    public String getOrgsOfRealmOfUserByGuid(@RequestParam(required = false) String userGuid) {
        return success(authorizationPubService.getOrgsOfRealmOfUserByGuid(userGuid));
    }

    /**
     * Calls the two-argument getFunctionsOfUserByGuid. The readOnly variant follows on its own
     * path.
     */
    @RequestMapping(value = "/test/getFunctionsOfUserByGuid", method = RequestMethod.GET)
    public String getFunctionsOfUserByGuid(@RequestParam(required = false) String userGuid, @RequestParam(required = false) String appGuid) {
        return success(authorizationPubService.getFunctionsOfUserByGuid(userGuid,appGuid));
    }

    /**
     * readOnly is a boxed Boolean, unlike the primitive flags elsewhere. When it is omitted, the
     * service receives null rather than false.
     */
    @RequestMapping(value = "/test/getFunctionsOfUserByGuid1", method = RequestMethod.GET)
    public String getFunctionsOfUserByGuid1(@RequestParam(required = false) String userGuid, @RequestParam(required = false) String appGuid,
                                            @RequestParam(required = false) Boolean readOnly) {
        return success(authorizationPubService.getFunctionsOfUserByGuid(userGuid,appGuid,readOnly));
    }

    /**
     * Two-argument and one-argument forms of getFunctionsOfAppByGuid are reached through separate
     * paths. This one passes only the app guid.
     */
    @RequestMapping(value = "/test/getFunctionsOfAppByGuid", method = RequestMethod.GET)
    public String getFunctionsOfAppByGuid(@RequestParam(required = false) String appGuid) {
        return success(authorizationPubService.getFunctionsOfAppByGuid(appGuid));
    }

    /**
     * realmGuids and roleTypes are both optional lists converted from comma-separated or repeated
     * values.
     */
    @RequestMapping(value = "/test/getRolesOfRealms", method = RequestMethod.GET)
    public String getRolesOfRealms(@RequestParam(required = false) List<String> realmGuids, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.getRolesOfRealms(realmGuids,roleTypes));
    }

    /**
     * Paged form of getRolesOfRealms. Missing pageIndex or pageSize rejects the request, and the
     * two list filters remain optional.
     */
    @RequestMapping(value = "/test/pageRolesOfRealms", method = RequestMethod.GET)
    public String pageRolesOfRealms(@RequestParam int pageIndex, @RequestParam int pageSize,
                                    @RequestParam(required = false) List<String> realmGuids, @RequestParam(required = false) List<Integer> roleTypes) {
        return success(authorizationPubService.pageRolesOfRealms(pageIndex,pageSize,realmGuids,roleTypes));
    }

    /**
     * subjectType and resourceType are required ints, while the two guids are optional. The
     * service receives the arguments in the order subjectType, subjectGuid, resourceGuid,
     * resourceType.
     */
    @RequestMapping(value = "/test/addAuth", method = RequestMethod.GET)
    public String addAuth(@RequestParam int subjectType, @RequestParam(required = false) String subjectGuid,
                               @RequestParam(required = false) String resourceGuid,@RequestParam int resourceType) {
        return success(authorizationPubService.addAuth(subjectType,subjectGuid,resourceGuid,resourceType));
    }

    /**
     * Takes only the two guids and no types. The service's return value, not a bare success,
     * becomes the response.
     */
    @RequestMapping(value = "/test/delAuth", method = RequestMethod.GET)
    public String delAuth(@RequestParam(required = false) String subjectGuid,
                               @RequestParam(required = false) String resourceGuid) {
        return success(authorizationPubService.delAuth(subjectGuid,resourceGuid));
    }

    /**
     * Passes the role guid and the app guid straight through and wraps the service result.
     */
    @RequestMapping(value = "/test/getRoleFunction", method = RequestMethod.GET)
    public String getRoleFunction(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) String appGuid) {
        return success(authorizationPubService.getRoleFunction(roleGuid,appGuid));
    }

    /**
     * Forwards loginName and returns the service result unchanged through success.
     */
    @RequestMapping(value = "/test/getUserLoginPwdByLoginName", method = RequestMethod.GET)
    public String getUserLoginPwdByLoginName(@RequestParam(required = false) String loginName) {
        return success(authorizationPubService.getUserLoginPwdByLoginName(loginName));
    }

    /**
     * The route is /test/duplicateRole even though the Java method is named duplicateRole1. The
     * three primitive flags default to false, so a request with only roleGuid passes false for
     * ifCreateNewMember, ifDupUser and ifDupAuth.
     */
    @RequestMapping(value = "/test/duplicateRole", method = RequestMethod.GET)
    public String duplicateRole1(@RequestParam(required = false) String roleGuid, @RequestParam(required = false) List<Integer> dupRoleTypes,
                                      @RequestParam(required = false) boolean ifCreateNewMember,
                                      @RequestParam(required = false) boolean ifDupUser, @RequestParam(required = false) boolean ifDupAuth) {
        return success(authorizationPubService.duplicateRole(roleGuid,dupRoleTypes,ifCreateNewMember,ifDupUser,ifDupAuth));
    }

    /**
     * readOnly is boxed, so leaving it out passes null to this getFunctionsOfAppByGuid overload.
     */
    @RequestMapping(value = "/test/getFunctionsOfAppByGuid1", method = RequestMethod.GET)
    public String getFunctionsOfAppByGuid1(@RequestParam(required = false) String appGuid, @RequestParam(required = false) Boolean readOnly) {
        return success(authorizationPubService.getFunctionsOfAppByGuid(appGuid,readOnly));
    }

    /**
     * roleRecursive and orgRecursive are separate primitive flags. Each defaults to false on its
     * own, so a request can enable recursion on roles, on organisations, on both or on neither.
     */
    @RequestMapping(value = "/test/getUsersOfRolesFilterByOrgIds", method = RequestMethod.GET)
    public String getUsersOfRolesFilterByOrgIds(@RequestParam(required = false) Collection<String> roleGuids, @RequestParam(required = false) boolean roleRecursive,
                                                 @RequestParam(required = false) List<Integer> roleTypes,
                                                 @RequestParam(required = false) Collection<Integer> orgIds, @RequestParam(required = false) boolean orgRecursive,
                                                 @RequestParam(required = false) List<Integer> orgTypes){
        return success(authorizationPubService.getUsersOfRolesFilterByOrgIds(roleGuids,roleRecursive,roleTypes,orgIds,orgRecursive,orgTypes));
    }

    /**
     * This is the only String parameter in the controller bound as required, so a request without
     * roleGuid is rejected instead of reaching the service with null.
     */
    @RequestMapping(value = "/test/getRoleByGuid", method = RequestMethod.GET)
    public String getRoleByGuid(@RequestParam String roleGuid) {
        return success(authorizationPubService.getRoleByGuid(roleGuid));
    }
}
