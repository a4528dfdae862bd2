package com.melnelor.dcc.security.api.account;

/**
 * 机构: 机构树中的单位或部门
 */
public interface Org {

	/** 机构类型: 单位 */
	int ORG_TYPE_UNIT = 1;

	/** 机构类型: 部门 */
	int ORG_TYPE_DEPARTMENT = 2;

	/** 状态: 正常 */
	int STATE_NORMAL = 1;

	/** 状态: 撤销 */
	int STATE_REVOKED = 2;

	/** 顶级机构的上级机构ID */
	int TOP_PARENT_ID = 0;

	Integer getId();

	String getGuid();

	String getName();

	String getShortName();

	String getOrgCode();

	Integer getOrgType();

	String getOrgType2();

	/** 机构唯一码 */
	String getRemark();

	Integer getState();

	Integer getParentId();

	String getParentGuid();

	String getRealmGuid();

	Boolean getMainBureau();

	Integer getSortNo();
}
