package com.ralrelix.ssp.util;

/**
 * The settings that the filters read. The app is deployed at context path /ssp.
 */
public class CONSTANT {
	// The app's root, where unauthenticated admin requests are sent
	public static final String PROJECT_URI = "/ssp/";
	// The admin login is the page at the app's root
	public static final String PROJECT_LOGIN_URI = PROJECT_URI;
	// The company entry, admitted with or without a trailing "/"
	public static final String PROJECT_COMPANY_URI = "/ssp/companyinfo";
	public static final String FAMILY_LOGIN_URI = "/ssp/family/login.jsp";
	// Comma-separated path parts that pass without a session user
	public static final String OUTSIDE_SESSION = "login, .css, .js";
}
