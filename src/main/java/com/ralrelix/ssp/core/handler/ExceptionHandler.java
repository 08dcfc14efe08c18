/*
 * Resolves any exception thrown by a handler to the common failure view and only logs the message
 * at debug level.
 */
package com.ralrelix.ssp.core.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

@Component
public class ExceptionHandler implements HandlerExceptionResolver {

	private static Log log = LogFactory.getLog(ExceptionHandler.class);
	
	public ModelAndView resolveException(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception exception) {
		// With T=1 the view name becomes "/common/failure?T=1". A missing or blank T leaves the
		// plain path.
		String uri = "/common/failure";
		String t = request.getParameter("T");
		if (t != null && !"".equalsIgnoreCase(t.trim())) {
			uri += "?T=" + t;
		}
		ModelAndView mav = new ModelAndView(uri);
		log.debug("\n\n ExceptionHandler ----- resolveException ------> " + exception.getMessage() + "\n\n");
		return mav;
	}

}
