/*
 * Org row in table dasc_org, exposed through the Org interface by Lombok-generated getters and
 * setters, with an id assigned by a database identity column. AceSvcImpl compares orgType as an
 * Integer, and realmGuid ties the org to a realm.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.dcc.security.api.account.Org;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 机构
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_org")
public class OrgEntity implements Org {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	private String name;

	private String shortName;

	private String orgCode;

	private Integer orgType;

	private String orgType2;

	private String remark;

	private Integer state;

	private Integer parentId;

	private String parentGuid;

	private String realmGuid;

	private Boolean mainBureau;

	private Integer sortNo;
}
