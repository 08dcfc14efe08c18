package com.ralrelix.ssp.sys.domain;

import java.io.Serializable;

/**
 * The session user of the admin area ("USER") and of the company area ("COMUSER").
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userCode;
	private String userName;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
