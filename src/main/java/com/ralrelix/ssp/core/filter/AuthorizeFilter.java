/*
 * Servlet filter that lets a request through only when it targets the project entry URI or the
 * session holds a USER with a non-blank user code; any other request is redirected to that entry
 * URI. It keeps no state of its own, so init and destroy are empty.
 */
package com.ralrelix.ssp.core.filter;

import com.ralrelix.ssp.sys.domain.User;
import com.ralrelix.ssp.util.CONSTANT;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthorizeFilter implements Filter{

	private static Log log = LogFactory.getLog(AuthorizeFilter.class);
	
	public void destroy() {
		
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		log.debug("\n\n AuthorizenFilter start running-------------- " + req.getRequestURL() + " ------->\n\n");
		// getSession() creates a session when none exists, so for a new visitor the USER lookup
		// below just yields null.
		HttpSession session = req.getSession();
		log.debug("\n\n AuthorizenFilter-------------------->session:" + session);
		User user = (User)session.getAttribute("USER");
		// The entry-URI test is an exact, case-insensitive match on the whole request URI, so
		// paths under it still need a login. A user code of only spaces counts as no login.
		if (CONSTANT.PROJECT_URI.equalsIgnoreCase(req.getRequestURI()) ||
			(user != null && user.getUserCode() != null && !user.getUserCode().trim().equals(""))) {
			if (user != null) {
				log.debug("\n\n AuthorizenFilter-------------------->登录者为:" + user.getUserName());
			}
			filterChain.doFilter(request, response);
		}
		else {
			res.sendRedirect(CONSTANT.PROJECT_URI);
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}
}
