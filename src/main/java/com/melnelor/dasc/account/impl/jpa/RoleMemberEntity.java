package com.melnelor.dasc.account.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A member of a role: a user, an org, a role or a post holder (RoleMemberDmn.MEMBER_TYPE_*).
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_role_member")
public class RoleMemberEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	private String roleGuid;

	private Integer memberType;

	private String memberGuid;

	private Integer sortNo;
}
