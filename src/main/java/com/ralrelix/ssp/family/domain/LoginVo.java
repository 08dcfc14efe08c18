/*
 * Serializable holder of a logged-in family member's code and name, so it can live in the session;
 * a set member code is what lets family paths pass the session filter.
 */
package com.ralrelix.ssp.family.domain;

import java.io.Serializable;

/**
 * The session user of the family area ("FAMUSER").
 */
public class LoginVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String familymembersCode;
	private String membername;

	public String getFamilymembersCode() {
		return familymembersCode;
	}

	public void setFamilymembersCode(String familymembersCode) {
		this.familymembersCode = familymembersCode;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}
}
