/*
 * User row in dasc_user exposed through the User interface, with Lombok accessors. loginName is a
 * unique column and the lookup key of UserDmnImpl. state holds the User.STATE_* values checked
 * there, and UserDmnImpl changes loginFailCount and realmGuid in place.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.dcc.security.api.account.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_user")
public class UserEntity implements User {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	@Column(unique = true)
	private String loginName;

	private String name;

	private String loginPwd;

	private String signPwd;

	private String mobilephone;

	private Integer state;

	private String realmGuid;

	private Integer loginFailCount;

	private Date pwdModifyTime;
}
