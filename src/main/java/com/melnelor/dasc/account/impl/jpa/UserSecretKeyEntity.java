/*
 * Named secret key row in dasc_user_secret_key, owned by a user through userGuid;
 * UserDmnImpl.listUserSecretKeys returns a user's rows ordered by id.
 */
package com.melnelor.dasc.account.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户密钥
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_user_secret_key")
public class UserSecretKeyEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String userGuid;

	private String keyName;

	private String secretKey;
}
