/*
 * Runs once per request and sorts requests into three areas by path, admitting each only with its
 * own session login: administrators through USER, company users through COMUSER on companyinfo or
 * jobrequire paths, and family users through FAMUSER on family paths. The area checks run on the
 * path built by getRequestPath, while the raw request URI is compared with the fixed entry URIs. A
 * request that fails every branch still passes if its path contains an OUTSIDE_SESSION entry.
 * Otherwise it gets a script that shows an alert and sends the top window to its area's login
 * page.
 */
package com.ralrelix.ssp.core.filter;

import com.ralrelix.ssp.family.domain.LoginVo;
import com.ralrelix.ssp.sys.domain.User;
import com.ralrelix.ssp.util.CONSTANT;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.filter.OncePerRequestFilter;

public class SessionFilter extends OncePerRequestFilter {
	private static Log log = LogFactory.getLog(SessionFilter.class);

	// Decoded, normalized path the container mapped the request to (no path parameters)
	private static String getRequestPath(HttpServletRequest request) {
		// Null parts are skipped, so a request without path info yields only the context path plus
		// the servlet path.
		StringBuilder sb = new StringBuilder();
		if (request.getContextPath() != null) {
			sb.append(request.getContextPath());
		}
		if (request.getServletPath() != null) {
			sb.append(request.getServletPath());
		}
		if (request.getPathInfo() != null) {
			sb.append(request.getPathInfo());
		}
		return sb.toString();
	}

	protected void doFilterInternal(HttpServletRequest request,
			HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		log.debug("\n\n SessionFilter start ------------ " + request.getRequestURL() + " ------->\n\n");
		HttpSession session = request.getSession();
		User user = (User) session.getAttribute("USER");
		User comuser = (User) session.getAttribute("COMUSER");
		LoginVo famuser = (LoginVo) session.getAttribute("FAMUSER");
		String requestUri = request.getRequestURI();
		String uri = getRequestPath(request);
		// Administrator branch: the path must contain none of the three area keywords, and either
		// the URI equals the project entry URI or USER has a non-blank code.
		if (uri.indexOf("family") < 0 && 
			uri.indexOf("companyinfo") < 0 && 
			uri.indexOf("jobrequire") < 0 && 
			(requestUri.equalsIgnoreCase(CONSTANT.PROJECT_URI) || (user != null
			&& user.getUserCode() != null && !"".equalsIgnoreCase(user.getUserCode().trim())))) {
			if (user != null && user.getUserCode() != null && !"".equalsIgnoreCase(user.getUserCode().trim())) {
				log.debug("\n\n AuthorizenFilter--------------------> 登录管理者为:" + user.getUserName());
			}
			filterChain.doFilter(request, response);
		}
		else if ((uri.indexOf("companyinfo") > 0 || uri.indexOf("jobrequire") > 0) && 
				(requestUri.equalsIgnoreCase(CONSTANT.PROJECT_COMPANY_URI) ||
				requestUri.equalsIgnoreCase(CONSTANT.PROJECT_COMPANY_URI + "/") ||
				(comuser != null && comuser.getUserCode() != null && !"".equalsIgnoreCase(comuser.getUserCode().trim())))) {
			if (comuser != null && comuser.getUserCode() != null && !"".equalsIgnoreCase(comuser.getUserCode().trim())) {
				log.debug("\n\n AuthorizenFilter--------------------> 登录企业用户为:" + comuser.getUserName());
			}
			filterChain.doFilter(request, response);
		}
		else if (uri.indexOf("family") > 0 && 
				famuser != null && 
				famuser.getFamilymembersCode() != null && 
				!"".equalsIgnoreCase(famuser.getFamilymembersCode().trim())) {
			log.debug("\n\n AuthorizenFilter--------------------> 登录家庭用户为:" + famuser.getMembername());
			filterChain.doFilter(request, response);
		}
		else {
			boolean filter = true;
			// Entries are comma-separated and each is trimmed before matching. Because the test is
			// > 0, an entry found at index 0 of the path does not count as a match.
			String[] outsides = CONSTANT.OUTSIDE_SESSION.split(",");
			for (String outside : outsides) {
				if (uri.indexOf(outside.trim()) > 0) {
					filter = false;
					break;
				}
			}
			if (filter) {
				// The alert text is non-ASCII, so the response is encoded as GBK. The chain is not
				// called on this path, so the request stops here.
				response.setCharacterEncoding("GBK"); 
				StringBuilder sb = new StringBuilder();
				sb.append("<script type=\"text/javascript\">");
				sb.append("alert(\"长时间未登录，网页已经过期！\");");
				sb.append("window.top.location='");
				if (uri.indexOf("family") > 0) 
					sb.append(CONSTANT.FAMILY_LOGIN_URI);
				else if (uri.indexOf("companyinfo") > 0 || uri.indexOf("jobrequire") > 0) {
					sb.append(CONSTANT.PROJECT_COMPANY_URI);
				}
				else 
					sb.append(CONSTANT.PROJECT_LOGIN_URI);
				sb.append("';");
				sb.append("</script>");
				response.getWriter().print(sb.toString());
			}
			else {
				filterChain.doFilter(request, response);
			}
		}
	}
}
