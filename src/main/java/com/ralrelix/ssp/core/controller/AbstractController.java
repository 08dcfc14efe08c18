/*
 * Builds the ModelAndView that controllers return, choosing the view by the calling terminal: init
 * sends terminal "MT" to the JSON view and any other terminal to the given page path.
 */
package com.ralrelix.ssp.core.controller;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.servlet.ModelAndView;

@Controller
public abstract class AbstractController implements Serializable {
	private static final long serialVersionUID = -8891965193825006070L;
	
	private static Log log = LogFactory.getLog(AbstractController.class);
	
	/**
	 * The match ignores case, so "mt" also gives "jsonView". A null terminal takes the path branch
	 * because equalsIgnoreCase is called on the literal.
	 */
	protected static ModelAndView init(String terminal, String path) {
		ModelAndView mav = new ModelAndView();
		if("MT".equalsIgnoreCase(terminal)) {
			mav.setViewName("jsonView");
		}
		else {
			mav.setViewName(path);
		}
		log.debug("\n\n AbstractController ----- init() ModelAndView ------> return " + mav.getViewName() + "\n\n");
		return mav;
	}
	
	ModelAndView sendJSON(Object jsonData) {
		log.debug("\n\n AbstractController ----- sendJSON ------> return " + "jsonData" + " \n\n");
		ModelAndView mav = new ModelAndView();
		return mav;
	}
}
