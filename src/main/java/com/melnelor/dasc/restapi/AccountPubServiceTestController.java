/*
 * Exposes account and organization operations of AccountPubService as HTTP endpoints under /test/,
 * one handler per service call. Each handler binds query parameters or a JSON body, calls one
 * service method, and returns the result as a String through the inherited success helper.
 * Handlers for service methods that return nothing make the call first and then return success()
 * with no payload. Three handlers first pass their request body through AccountSvc.decryptPwd and
 * give the service the returned object. The two injected beans are the only state, and no handler
 * depends on another having run.
 */
package com.melnelor.dasc.restapi;

import com.melnelor.bdf.framework.core.controller.BaseController;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dcc.security.api.account.AccountPubService;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AccountPubServiceTestController extends BaseController {

    /**
     * Every handler in the class calls this service. Arguments are forwarded exactly as bound,
     * except the three bodies that are decrypted first.
     */
    @Autowired
    private AccountPubService accountPubService;

    /**
     * Used only by changePwd, forceChangePwd and addUser, which run their bodies through
     * decryptPwd before the service sees them. It is package-private, unlike the other field, but
     * is injected the same way.
     */
    @Autowired
    AccountSvc accountSvc;

    @RequestMapping(value = "/test/getAllOrgs", method = RequestMethod.GET)
    public String getAllOrgs(@RequestParam Collection<Integer> states){
        return success(accountPubService.getAllOrgs(states));
    }

    @RequestMapping(value = "/test/getAllOrgs3", method = RequestMethod.GET)
    public String getAllOrgs3(){
        // Hands the service a null states collection. This is the only way to reach
        // getAllOrgs(Collection) with null, because /test/getAllOrgs cannot omit its required
        // parameter. What null means is decided by the service.
        return success(accountPubService.getAllOrgs(null));
    }

    @RequestMapping(value = "/test/getOrgs", method = RequestMethod.GET)
    public String getOrgs(@RequestParam Collection<Integer> orgIds){
        return success(accountPubService.getOrgs(orgIds));
    }

    /**
     * All four parameters are required. childrenLevel, orgType and containSelf are primitives, so
     * a value that does not parse, such as containSelf=maybe, is rejected as a type mismatch
     * instead of becoming null.
     */
    @RequestMapping(value = "/test/getOrgChildren", method = RequestMethod.GET)
    public String getOrgChildren(@RequestParam Integer parentId, @RequestParam int childrenLevel, @RequestParam int orgType, @RequestParam boolean containSelf){
        return success(accountPubService.getOrgChildren(parentId, childrenLevel, orgType, containSelf));
    }

    /**
     * Passing a String selects the service's String overload of getOrgs, while /test/getOrgs
     * passes a Collection of integers to the other overload.
     */
    @RequestMapping(value = "/test/getOrgs2", method = RequestMethod.GET)
    public String getOrgs2(@RequestParam String orgName){
        return success(accountPubService.getOrgs(orgName));
    }

    @RequestMapping(value = "/test/getOrgChain", method = RequestMethod.GET)
    public String getOrgChain(@RequestParam Collection<Integer> orgIds){
        return success(accountPubService.getOrgChain(orgIds));
    }

    @RequestMapping(value = "/test/getUnitByOrgIds", method = RequestMethod.GET)
    public String getUnitByOrgIds(@RequestParam Collection<Integer> orgIds){
        return success(accountPubService.getUnitByOrgIds(orgIds));
    }

    @RequestMapping(value = "/test/getOrgsByUnitIdsRecursion", method = RequestMethod.GET)
    public String getOrgsByUnitIdsRecursion(@RequestParam List<Integer> unitIds){
        return success(accountPubService.getOrgsByUnitIdsRecursion(unitIds));
    }

    @RequestMapping(value = "/test/getOrgsByUnitIdsAndStateRecursion", method = RequestMethod.GET)
    public String getOrgsByUnitIdsAndStateRecursion(@RequestParam List<Integer> unitIds, @RequestParam Collection<Integer> states){
        return success(accountPubService.getOrgsByUnitIdsAndStateRecursion(unitIds,states));
    }

    /**
     * Spring treats the varargs parameter as an Integer[], so organIds=1,2,3 or three repeated
     * organIds values become a three-element array that is passed to the service as is. The
     * parameter itself must be present.
     */
    @RequestMapping(value = "/test/getOfficesOfParents", method = RequestMethod.GET)
    public String getOfficesOfParents(@RequestParam Integer...organIds){
        return success(accountPubService.getOfficesOfParents(organIds));
    }

    @RequestMapping(value = "/test/updateUser", method = RequestMethod.POST)
    public String updateUser(@RequestBody UserDTO user){
        return success(accountPubService.updateUser(user));
    }

    @RequestMapping(value = "/test/lockUser", method = RequestMethod.GET)
    public String lockUser(@RequestParam String loginName){
        // lockUser returns nothing, so success() is called with no payload once the call
        // completes. If the service throws, success() is never reached and the exception goes to
        // Spring's error handling.
        accountPubService.lockUser(loginName);return success();
    }

    @RequestMapping(value = "/test/getOrgByBureau", method = RequestMethod.GET)
    public String getOrgByBureau(@RequestParam int bureauId){
        return success(accountPubService.getOrgByBureau(bureauId));
    }

    /**
     * orgIdOrOrgGuid is a raw Collection, so the binder has no element type to convert the values
     * to. resultMode is a required int that is passed through untouched.
     */
    @RequestMapping(value = "/test/getExtOrgTree", method = RequestMethod.GET)
    public String getExtOrgTree(@RequestParam String realmGuid, @RequestParam Collection orgIdOrOrgGuid, @RequestParam int resultMode){
        return success(accountPubService.getExtOrgTree(realmGuid, orgIdOrOrgGuid, resultMode));
    }

    /**
     * All five parameters are required, including state and condition, so every search must send
     * them. pageIndex and pageSize are forwarded without bounds checks here.
     */
    @RequestMapping(value = "/test/searchUser", method = RequestMethod.GET)
    public String searchUser(@RequestParam int pageIndex, @RequestParam int pageSize, @RequestParam Integer state,
                              @RequestParam String condition, @RequestParam Collection<String> realmGuids){
        return success(accountPubService.searchUser(pageIndex, pageSize, state, condition, realmGuids));
    }

    @RequestMapping(value = "/test/changePwd", method = RequestMethod.POST)
    public String changePwd(@RequestBody PwdChangeDTO pwdChangeDTO) throws Exception {
        // decryptPwd must run before changePwd. Its return value replaces the local reference, so
        // the service receives whatever object decryptPwd hands back, not necessarily the instance
        // Spring bound. Exceptions from either call propagate through the throws Exception clause.
        pwdChangeDTO = accountSvc.decryptPwd(pwdChangeDTO);
        return success(accountPubService.changePwd(pwdChangeDTO));
    }

    @RequestMapping(value = "/test/forceChangePwd", method = RequestMethod.POST)
    public String forceChangePwd(@RequestBody PwdChangeDTO pwdChangeDTO) throws Exception {
        // Same decrypt-then-delegate order as changePwd. The only difference is the service method
        // that receives the result.
        pwdChangeDTO = accountSvc.decryptPwd(pwdChangeDTO);
        return success(accountPubService.forceChangePwd(pwdChangeDTO));
    }

    @RequestMapping(value = "/test/getUsersByUnitIdsRecursion", method = RequestMethod.GET)
    public String getUsersByUnitIdsRecursion(@RequestParam List<Integer> unitIds){
        return success(accountPubService.getUsersByUnitIdsRecursion(unitIds));
    }

    @RequestMapping(value = "/test/getOrgUsers", method = RequestMethod.GET)
    public String getOrgUsers(@RequestParam Collection<Integer> orgIds){
        return success(accountPubService.getOrgUsers(orgIds));
    }

    @RequestMapping(value = "/test/getUsers", method = RequestMethod.GET)
    public String getUsers(@RequestParam Collection userIdOrUserGuids){
        return success(accountPubService.getUsers(userIdOrUserGuids));
    }

    @RequestMapping(value = "/test/addOrg", method = RequestMethod.POST)
    public String addOrg(@RequestBody OrgDTO org, @RequestParam String realmGuid){
        // The parent GUID is read from the deserialized body through org.getParentGuid() rather
        // than from a separate parameter. realmGuid comes from the query string alongside the JSON
        // body.
        return success(accountPubService.addOrg(org, org.getParentGuid(), realmGuid));
    }

    @RequestMapping(value = "/test/addUser", method = RequestMethod.POST)
    public String addUser(@RequestBody UserDTO user, @RequestParam String realmGuid) throws Exception {
        // The UserDTO returned by decryptPwd replaces the bound one before addUser runs.
        // decryptPwd is called with a UserDTO here and with a PwdChangeDTO above, so AccountSvc
        // provides an overload for each.
        user = accountSvc.decryptPwd(user);
        return success(accountPubService.addUser(user, realmGuid));
    }

    @RequestMapping(value = "/test/addUsersToOrg", method = RequestMethod.GET)
    public String addUsersToOrg(@RequestParam String orgGuid, @RequestParam List<String> userGuids){
        // orgGuid and userGuids both come from the query string. For example, userGuids=a,b binds
        // a two-element list that is forwarded in that order, followed by an empty success().
        accountPubService.addUsersToOrg(orgGuid, userGuids);return success();
    }

    @RequestMapping(value = "/test/hangupUser", method = RequestMethod.GET)
    public String hangupUser(@RequestParam List<String> userGuids){
        // Same void-call shape as lockUser, but it takes a list of GUIDs instead of a single login
        // name.
        accountPubService.hangupUser(userGuids);return success();
    }

    @RequestMapping(value = "/test/existByLoginName", method = RequestMethod.GET)
    public String existByLoginName(@RequestParam String loginName){
        return success(accountPubService.existByLoginName(loginName));
    }

    @RequestMapping(value = "/test/getUserUnitsName", method = RequestMethod.GET)
    public String getUserUnitsName(@RequestParam Integer type, @RequestParam String loginName){
        // Calls getUserUnitsName, which is a different service method from getUserUnitNames at
        // /test/getUserUnitNames, although both take the same (type, loginName) pair.
        return success(accountPubService.getUserUnitsName(type, loginName));
    }
    @RequestMapping(value = "/test/dimissionUser", method = RequestMethod.GET)
    public String dimissionUser(@RequestParam List<String> userGuids){
        // The list goes to the service and an empty success() follows only if the call returns
        // normally.
        accountPubService.dimissionUser(userGuids);return success();
    }
    @RequestMapping(value = "/test/recoverUser", method = RequestMethod.GET)
    public String recoverUser(@RequestParam List<String> userGuids){
        // Same shape as dimissionUser, with a different service method receiving the GUID list.
        accountPubService.recoverUser(userGuids);return success();
    }
    @RequestMapping(value = "/test/existsMobilephone", method = RequestMethod.GET)
    public String existsMobilephone(@RequestParam String mobilephone){
        return success(accountPubService.existsMobilephone(mobilephone));
    }

    @RequestMapping(value = "/test/getUserSecretKeysByUserGuid", method = RequestMethod.GET)
    public String getUserSecretKeysByUserGuid(@RequestParam String userGuid){
        return success(accountPubService.getUserSecretKeysByUserGuid(userGuid));
    }

    @RequestMapping(value = "/test/isUserAvailable", method = RequestMethod.GET)
    public String isUserAvailable(@RequestParam String userLoginName){
        return success(accountPubService.isUserAvailable(userLoginName));
    }

    @RequestMapping(value = "/test/isLoginPasswordExpiredByUserLoginName", method = RequestMethod.GET)
    public String isLoginPasswordExpiredByUserLoginName(@RequestParam String loginName){
        return success(accountPubService.isLoginPasswordExpiredByUserLoginName(loginName));
    }

    @RequestMapping(value = "/test/ifNotSendLoginAuthcodeByLoginName", method = RequestMethod.GET)
    public String ifNotSendLoginAuthcodeByLoginName(@RequestParam String loginName){
        return success(accountPubService.ifNotSendLoginAuthcodeByLoginName(loginName));
    }

    @RequestMapping(value = "/test/setLoginFailCount", method = RequestMethod.GET)
    public String setLoginFailCount(@RequestParam String loginName, @RequestParam int count){
        // count is a required int forwarded exactly as given. Nothing here reads or adjusts the
        // current value first.
        accountPubService.setLoginFailCount(loginName, count);return success();
    }



    /**
     * 获取全部机构信息,数据量很大的时候不要用它，用另一个分页的拿
     * @return
     */
    @RequestMapping(value = "/test/orgs/all", method = RequestMethod.GET)
    public String getAllOrgs() {
        // The no-argument getAllOrgs overload. Spring tells this handler apart from the Collection
        // overload only by its path, /test/orgs/all here and /test/getAllOrgs above.
        return success(accountPubService.getAllOrgs());
    }

    @RequestMapping(value = "/test/getUnit", method = RequestMethod.GET)
    public String getUnit(@RequestParam int orgId) {
        // orgId is a primitive int, so a missing or non-numeric value is rejected before getUnit
        // runs.
        return success(accountPubService.getUnit(orgId));
    }

    /**
     * 通过ID获取机构信息
     * @param id
     * @return
     */
    @RequestMapping(value = "/test/getOrg", method = RequestMethod.GET)
    public String getOrg(@RequestParam Integer id) {
        // getOrg is overloaded by parameter type. The Integer id here and the String guid at
        // /test/getOrg/guid select the service's Integer and String variants, so the two paths
        // must stay distinct.
        return success(accountPubService.getOrg(id));
    }

    /**
     * 通过机构GUID获取机构信息
     * @param guid 机构GUID
     * @return OrgDTO
     */
    @RequestMapping(value = "/test/getOrg/guid", method = RequestMethod.GET)
    public String getOrg(@RequestParam String guid) {
        return success(accountPubService.getOrg(guid));
    }

    /**
     * 通过Shortname（机构编码）获取机构信息
     * @param shortName
     * @return
     */
    @RequestMapping(value = "/test/getOrgsByShortName", method = RequestMethod.GET)
    public String getOrgsByShortName(@RequestParam String shortName){
        return success(accountPubService.getOrgsByShortName(shortName));
    }
    /**
     * 通过orgType2值获取对应的机构信息
     * @param realmGuid 应用域GUID 当域为空的时候表示获取全局的数据
     * @param orgType2 orgType2对应的值
     * @return 符合条件的机构信息
     */
    @RequestMapping(value = "/test/getOrgsByOrgType2", method = RequestMethod.GET)
    public String getOrgsByOrgType2(@RequestParam String realmGuid, @RequestParam String orgType2) {
        // Both parameters are required, so a caller who wants the blank-realm case must still send
        // realmGuid.
        return success(accountPubService.getOrgsByOrgType2(realmGuid, orgType2));
    }

    /**
     * 通过机构中的orgType2字段的mark值获取对应的机构信息
     * @param realmGuid 应用域GUID 当域为空的时候表示获取全局的数据
     * @param mark  orgType2对应的值
     * @return  符合条件的机构信息
     */
    @RequestMapping(value = "/test/getOrgsByOrgType2Mark", method = RequestMethod.GET)
    public String getOrgsByOrgType2Mark(@RequestParam String realmGuid, @RequestParam String mark) {
        return success(accountPubService.getOrgsByOrgType2Mark(realmGuid, mark));
    }



    /**
     * 通过orgCode获取机构信息
     * @param orgCode 机构编码
     * @return OrgDTO
     */
    @RequestMapping(value = "/test/getOrgsByOrgCode", method = RequestMethod.GET)
    public String getOrgsByOrgCode(@RequestParam String orgCode) {
        return success(accountPubService.getOrgsByOrgCode(orgCode));
    }



    /**
     * 通过机构类型的值获取对应的机构信息
     * @param orgType 机构类型
     * @return 所有该机构类型的机构信息
     */
    @RequestMapping(value = "/test/getOrgsByOrgType", method = RequestMethod.GET)
    public String getOrgsByOrgType(@RequestParam int orgType) {
        // orgType is a primitive int, so it cannot arrive as null; a non-numeric value fails
        // binding.
        return success(accountPubService.getOrgsByOrgType(orgType));
    }

    /**
     * 通过机构中的Remark字段获取对应的机构信息
     * @param remark 需要检索的remark字段
     * @return 符合条件的机构信息
     */
    @RequestMapping(value = "/test/getOrgsByRemark", method = RequestMethod.GET)
    public String getOrgsByRemark(@RequestParam String remark) {
        return success(accountPubService.getOrgsByRemark(remark));
    }

    @RequestMapping(value = "/test/getOrgsByPage", method = RequestMethod.GET)
    public String getOrgsByPage(@RequestParam Integer index, @RequestParam Integer size) {
        // Both Integer parameters are required and are forwarded as sent, with no default page or
        // size applied here.
        return success(accountPubService.getOrgsByPage(index, size));
    }

    /**
     * 根据用户的LoginName和Type获取用户的所有隶属单位信息的GUID
     * @param loginName
     * @param type
     * @return
     */
    @RequestMapping(value = "/test/getUserUnitNames", method = RequestMethod.GET)
    public String getUserUnitNames(@RequestParam Integer type, @RequestParam String loginName) {
        // type comes first in the call, matching the argument order used by getUserUnitsName,
        // getUserUnit and the two-argument getUserOrg.
        return success(accountPubService.getUserUnitNames(type, loginName));
    }

    /**
     * 根据用户的ID和其所在机构的ID获取用户在该机构下的第一个直接隶属的子机构信息，<b>优先查找其本身，如果子机构为单位且有多个，则优先选择默认单位</b>
     * 若用户在机构下不存在直接隶属的子机构，则返回空
     * @param userId    用户Id
     * @param unitId    需要获取用户隶属机构的机构ID
     * @return  获取到的用户隶属机构
     */
    @RequestMapping(value = "/test/getUserFirstUnitInUnit", method = RequestMethod.GET)
    public String getUserFirstUnitInUnit(@RequestParam Integer userId, @RequestParam Integer unitId) {
        // Both ids are required. Whatever the service returns, including nothing found, is wrapped
        // unchanged by success.
        return success(accountPubService.getUserFirstUnitInUnit(userId, unitId));
    }

    /**
     * 根据用户的ID和其所在机构的ID获取用户在该机构下所有被设置为默认隶属机构中最低层级的机构，若用户在机构下无默认隶属，则返回空
     * @param userId    用户Id
     * @param unitId    需要获取用户隶属机构的机构ID
     * @return  获取到的用户隶属机构
     */
    @RequestMapping(value = "/test/getUserDirectUnitInUnit", method = RequestMethod.GET)
    public String getUserDirectUnitInUnit(@RequestParam Integer userId, @RequestParam Integer unitId) {
        return success(accountPubService.getUserDirectUnitInUnit(userId, unitId));
    }

    /**
     * 根据机构的ID获取其所属的影响办中的影响办机构
     * @param organId 需要搜索的机构ID
     * @return 该机构所属的影响办机构
     */
    @RequestMapping(value = "/test/getBureau", method = RequestMethod.GET)
    public String getBureau(@RequestParam int organId) {
        return success(accountPubService.getBureau(organId));
    }

    /**
     * 获取所有的影响办机构
     * @return 影响办机构的列表(可供排序)
     */
    @RequestMapping(value = "/test/getAllBureau", method = RequestMethod.GET)
    public String getAllBureau() {
        return success(accountPubService.getAllBureau());
    }

    /**
     * 获取第一个标记为主体影响办的机构信息
     * @return 机构信息
     */
    @RequestMapping(value = "/test/getMainBureau", method = RequestMethod.GET)
    public String getMainBureau() {
        return success(accountPubService.getMainBureau());
    }

    /**
     * 根据机构的状态获取第一个标记为主体影响办的机构信息
     * @param states 搜索的机构的状态
     * @return 第一个标记为主体影响办的机构信息，若不存在则返回null
     */
    @RequestMapping(value = "/test/getMainBureau1", method = RequestMethod.GET)
    public String getMainBureau1(@RequestParam Collection<Integer> states) {
        // Calls the states overload of getMainBureau. The 1 in the path only keeps this mapping
        // apart from /test/getMainBureau.
        return success(accountPubService.getMainBureau(states));
    }

    /**
     * 获取用户的所属机构信息
     * @param userId  用户ID
     * @return 用户所属的机构信息
     */
    @RequestMapping(value = "/test/getUserOrg", method = RequestMethod.GET)
    public String getUserOrg(@RequestParam Integer userId) {
        return success(accountPubService.getUserOrg(userId));
    }

    /**
     * 通过机构ID获取整个组织结构树
     * @return
     */
    @RequestMapping(value = "/test/getLazyTreeByOrgId", method = RequestMethod.GET)
    public String getLazyTreeByOrgId(@RequestParam int orgId) {
        // orgId is a primitive int, so it can never be null when it reaches the service.
        return success(accountPubService.getLazyTreeByOrgId(orgId));
    }

    /**
     * 获取所有用户信息
     * @return
     */
    @RequestMapping(value = "/test/getAllUsers", method = RequestMethod.GET)
    public String getAllUsers() {
        return success(accountPubService.getAllUsers());
    }

    /**
     * 根据用户ID获取用户信息
     * @param userId 用户的id
     * @return 用户信息
     */
    @RequestMapping(value = "/test/getUser", method = RequestMethod.GET)
    public String getUser(@RequestParam int userId) {
        return success(accountPubService.getUser(userId));
    }

    @RequestMapping(value = "/test/getPostOfUserByGuid", method = RequestMethod.GET)
    public String getPostOfUserByGuid(@RequestParam String userGuid) {
        // Looks the post up by GUID. /test/getPostOfUserByLoginName below calls the login-name
        // variant.
        return success(accountPubService.getPostOfUserByGuid(userGuid));
    }

    @RequestMapping(value = "/test/getPostOfUserByLoginName", method = RequestMethod.GET)
    public String getPostOfUserByLoginName(@RequestParam String loginName) {
        return success(accountPubService.getPostOfUserByLoginName(loginName));
    }

    /**
     * 根据用户GUID获取用户信息
     *
     * @param userGuid 用户GUID.
     * @return 用户信息. 若没有需要搜索的用户, 返回 <code>null</code>.
     */
    @RequestMapping(value = "/test/getUserByGuid", method = RequestMethod.GET)
    public String getUserByGuid(@RequestParam String userGuid) {
        return success(accountPubService.getUserByGuid(userGuid));
    }

    /**
     * 根据LoginName获取用户的姓名.
     *
     * @param loginName   用户的LoginName.
     * @return 用户的姓名. 若用户不存在, 返回 <code>null</code>.
     */
    @RequestMapping(value = "/test/getUserName", method = RequestMethod.GET)
    public String getUserName(@RequestParam String loginName) {
        return success(accountPubService.getUserName(loginName));
    }



    /**
     * 根据登录名获取登录密码
     *
     * @param loginName 用户登录名.
     * @return 登录密码. 若没有则返回 <code>null</code>.
     */
    @RequestMapping(value = "/test/getLoginPwdOfUserByLoginName", method = RequestMethod.GET)
    public String getLoginPwdOfUserByLoginName(@RequestParam String loginName) {
        // The service's return value is passed to success without any change in this controller.
        return success(accountPubService.getLoginPwdOfUserByLoginName(loginName));
    }

    /**
     * 根据登录名获取业务签名密码
     *
     * @param loginName 用户登录名.
     * @return 业务签名密码. 若没有则返回 <code>null</code>.
     */
    @RequestMapping(value = "/test/getSignPwdOfUserByLoginName", method = RequestMethod.GET)
    public String getSignPwdOfUserByLoginName( @RequestParam String loginName) {
        return success(accountPubService.getSignPwdOfUserByLoginName(loginName));
    }


    @RequestMapping(value = "/test/getUsersByOrgId", method = RequestMethod.GET)
    public String getUsersByOrgId(@RequestParam Integer type, @RequestParam Integer organizationId) {
        // Both Integer parameters are required, and type is passed before organizationId.
        return success(accountPubService.getUsersByOrgId(type, organizationId));
    }

    @RequestMapping(value = "/test/getUsersByOrg", method = RequestMethod.GET)
    public String getUsersByOrg(@RequestParam Integer orgId, @RequestParam int level) {
        // level is a primitive int that is forwarded unchanged alongside the boxed orgId.
        return success(accountPubService.getUsersByOrg(orgId, level));
    }

    @RequestMapping(value = "/test/getOrgsByUserId", method = RequestMethod.GET)
    public String getOrgsByUserId(@RequestParam int userId) {
        // userId is a primitive int, so a non-numeric value is rejected before getOrgsByUserId
        // runs.
        return success(accountPubService.getOrgsByUserId(userId));
    }

    @RequestMapping(value = "/test/getUserUnit", method = RequestMethod.GET)
    public String getUserUnit(@RequestParam Integer type, @RequestParam String loginName) {
        return success(accountPubService.getUserUnit(type, loginName));
    }

    /**
     * A Java overload of getUserOrg(Integer) at /test/getUserOrg. The 2 in the path separates the
     * mappings, and the (Integer, String) arguments select the service's two-argument variant.
     */
    @RequestMapping(value = "/test/getUserOrg2", method = RequestMethod.GET)
    public String getUserOrg(@RequestParam Integer type, @RequestParam String loginName) {
        return success(accountPubService.getUserOrg(type, loginName));
    }

    @RequestMapping(value = "/test/getUserUnit1", method = RequestMethod.GET)
    public String getUserUnit(@RequestParam Integer userId){
        return success(accountPubService.getUserUnit(userId));
    }

    @RequestMapping(value = "/test/getUserUnits", method = RequestMethod.GET)
    public String getUserUnits(@RequestParam Integer userId) {
        // Calls getUserUnits, which differs from getUserUnit above by taking only a userId.
        return success(accountPubService.getUserUnits(userId));
    }

    @RequestMapping(value = "/test/getUserByLoginName", method = RequestMethod.GET)
    public String getUserByLoginName(@RequestParam String loginName) {
        return success(accountPubService.getUserByLoginName(loginName));
    }

    @RequestMapping(value = "/test/getUserByLoginNameWithStrategy", method = RequestMethod.GET)
    public String getUserByLoginNameWithStrategy(@RequestParam String loginName) {
        // Takes the same single loginName as /test/getUserByLoginName but calls the WithStrategy
        // service method.
        return success(accountPubService.getUserByLoginNameWithStrategy(loginName));
    }

    @RequestMapping(value = "/test/getUserFuzzilyWithStrategy", method = RequestMethod.GET)
    public String getUserFuzzilyWithStrategy(@RequestParam String userIdentity) {
        // userIdentity is a plain String passed as sent. Any matching is left entirely to the
        // service.
        return success(accountPubService.getUserFuzzilyWithStrategy(userIdentity));
    }

    @RequestMapping(value = "/test/getRegionalDepartmentOfUser", method = RequestMethod.GET)
    public String getRegionalDepartmentOfUser(@RequestParam String loginName) {
        return success(accountPubService.getRegionalDepartmentOfUser(loginName));
    }

    @RequestMapping(value = "/test/transferOutUser", method = RequestMethod.GET)
    public String transferOutUser(@RequestParam String userGuid) {
        // Void call, so an empty success() is returned only after transferOutUser completes
        // without throwing.
        accountPubService.transferOutUser(userGuid);return success();
    }

    /**
     * 获取所有应用域信息
     * @return 应用域列表
     */
    @RequestMapping(value = "/test/getAllRealms", method = RequestMethod.GET)
    public String getAllRealms() {
        // Takes no parameters, so the whole realm list the service returns becomes the response
        // payload.
        return success(accountPubService.getAllRealms());
    }

    /**
     * 根据应用域的guid获取绑定的所属机构
     * @param realmGuid 应用域的guid
     * @return 所属机构
     */
    @RequestMapping(value = "/test/listUnitOfRealmByGuid", method = RequestMethod.GET)
    public String listUnitOfRealmByGuid(@RequestParam String realmGuid) {
        // realmGuid is required, and the result is wrapped by success just as the service returns
        // it.
        return success(accountPubService.listUnitOfRealmByGuid(realmGuid));
    }
}
