/*
 * Runs mock requests through AuthorizeFilter with an empty MockFilterChain; a non-null chain
 * request means the filter passed the request on. The helper puts a User with the given code in
 * the session as "USER", or leaves the session empty for null. A request passes for the project
 * URI, matched regardless of case, or with a non-blank user code; otherwise the filter stops it
 * and redirects to "/ssp/".
 */
package com.ralrelix.ssp.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralrelix.ssp.sys.domain.User;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AuthorizeFilterTest {

	private MockFilterChain filter(String uri, String userCode, MockHttpServletResponse response) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		if (userCode != null) {
			User user = new User();
			user.setUserCode(userCode);
			request.getSession().setAttribute("USER", user);
		}
		MockFilterChain chain = new MockFilterChain();
		new AuthorizeFilter().doFilter(request, response, chain);
		return chain;
	}

	@Test
	public void passesTheProjectUriAndALoggedInUser() throws Exception {
		// The upper-case "/SSP/" still passes, so the project URI match ignores case.
		assertNotNull(filter("/SSP/", null, new MockHttpServletResponse()).getRequest());
		assertNotNull(filter("/ssp/notice/list.do", "admin", new MockHttpServletResponse()).getRequest());
	}

	@Test
	public void redirectsAnyOtherRequestToTheProjectUri() throws Exception {
		// A blank code is refused the same way as no user at all.
		for (String userCode : new String[] {null, " "}) {
			MockHttpServletResponse response = new MockHttpServletResponse();
			assertNull(filter("/ssp/notice/list.do", userCode, response).getRequest());
			assertEquals("/ssp/", response.getRedirectedUrl());
		}
	}
}
