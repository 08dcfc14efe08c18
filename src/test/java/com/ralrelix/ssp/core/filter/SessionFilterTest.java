/*
 * Checks SessionFilter's per-area rules: admin paths such as notice need "USER", company paths
 * such as jobrequire need "COMUSER", and family paths need "FAMUSER", while the entry pages and
 * OUTSIDE_SESSION paths pass with an empty session. A passing request reaches the mock chain with
 * an empty body; a refused one is not passed on and instead gets a script that alerts and moves
 * the top window to that area's login page.
 */
package com.ralrelix.ssp.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrelix.ssp.family.domain.LoginVo;
import com.ralrelix.ssp.sys.domain.User;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class SessionFilterTest {

	/**
	 * Replaced on every filter call, so the assert helpers read the chain of the call just made.
	 */
	private MockFilterChain chain;

	private static User user(String code) {
		User user = new User();
		user.setUserCode(code);
		return user;
	}

	// Runs uri (under context path /ssp) through the filter with one session attribute
	private MockHttpServletResponse filter(String uri, String name, Object sessionUser) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setContextPath("/ssp");
		// Drops the four-character "/ssp" prefix to give the servlet path a container would report
		// under that context path, so every uri passed in must start with "/ssp".
		request.setServletPath(uri.substring(4));
		if (name != null) {
			request.getSession().setAttribute(name, sessionUser);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		chain = new MockFilterChain();
		new SessionFilter().doFilter(request, response, chain);
		return response;
	}

	private void assertPasses(String uri, String name, Object sessionUser) throws Exception {
		MockHttpServletResponse response = filter(uri, name, sessionUser);
		assertNotNull(uri, chain.getRequest());
		assertEquals(uri, "", response.getContentAsString());
	}

	private void assertScript(String uri, String name, Object sessionUser, String login) throws Exception {
		String body = filter(uri, name, sessionUser).getContentAsString();
		assertNull(uri, chain.getRequest());
		// Only the start and end of the script are fixed, leaving the alert text free.
		assertTrue(body, body.startsWith("<script type=\"text/javascript\">alert("));
		assertTrue(body, body.endsWith("window.top.location='" + login + "';</script>"));
	}

	@Test
	public void passesEachAreaWithItsUserAndTheEntryPages() throws Exception {
		assertPasses("/ssp/notice/list.do", "USER", user("admin"));
		assertPasses("/ssp/", null, null);
		assertPasses("/ssp/companyinfo", null, null);
		assertPasses("/ssp/companyinfo/", null, null);
		assertPasses("/ssp/jobrequire/list.do", "COMUSER", user("c01"));
		LoginVo famuser = new LoginVo();
		famuser.setFamilymembersCode("f01");
		assertPasses("/ssp/family/list.do", "FAMUSER", famuser);
		// OUTSIDE_SESSION entries
		assertPasses("/ssp/family/login.jsp", null, null);
		// The .css entry passes even inside the company area with no COMUSER.
		assertPasses("/ssp/companyinfo/style.css", null, null);
	}

	@Test
	public void sendsEachAreaToItsLoginPage() throws Exception {
		assertScript("/ssp/notice/list.do", null, null, "/ssp/");
		// A USER whose code is blank is refused like a missing one.
		assertScript("/ssp/notice/list.do", "USER", user(" "), "/ssp/");
		// A user from another area is refused: an admin USER on a company path is sent to the
		// company entry.
		assertScript("/ssp/jobrequire/list.do", "USER", user("admin"), "/ssp/companyinfo");
		// Likewise a COMUSER on a family path goes to the family login page.
		assertScript("/ssp/family/list.do", "COMUSER", user("c01"), "/ssp/family/login.jsp");
	}
}
