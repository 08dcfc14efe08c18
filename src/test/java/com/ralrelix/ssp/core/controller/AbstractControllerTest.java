/*
 * Boots the real Spring MVC context from the servlet XML and drives a small nested controller
 * through MockMvc to check how AbstractController shapes responses. The nested handler either
 * throws or returns init(T, view) with one model entry. The tests fix two contracts: T="mt"
 * renders the model as JSON while any other T forwards to the given view, and a thrown exception
 * is forwarded to the failure page, carrying T as a query parameter only when it is not blank.
 */
package com.ralrelix.ssp.core.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/ssp-servlet.xml")
public class AbstractControllerTest {

	// A controller of the program's kind, picked up by the component scan
	@Controller
	public static class NoticeController extends AbstractController {
		private static final long serialVersionUID = 1L;

		@RequestMapping("/notice/list.do")
		public ModelAndView list(HttpServletRequest request) {
			// Any value, even an empty one, makes the handler throw; the failure tests pass
			// fail="" for that.
			if (request.getParameter("fail") != null) {
				throw new IllegalStateException("fail");
			}
			// T goes to init unchanged, null when absent, and "total" is the single model entry,
			// which the JSON test expects as {"total":3}.
			return init(request.getParameter("T"), "/WEB-INF/jsp/notice/list.jsp").addObject("total", 3);
		}
	}

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// Rebuilt before each test from the whole web context, so its view resolution and
		// exception handling apply.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void rendersJsonForTerminalMtAndTheGivenViewOtherwise() throws Exception {
		// With T=mt the body is the model alone as JSON, not the JSP.
		mvc.perform(get("/notice/list.do").param("T", "mt"))
			.andExpect(content().contentTypeCompatibleWith(MediaType.APPLICATION_JSON))
			.andExpect(content().string("{\"total\":3}"));
		// Any other terminal value forwards to the view path given to init.
		mvc.perform(get("/notice/list.do").param("T", "2"))
			.andExpect(forwardedUrl("/WEB-INF/jsp/notice/list.jsp"));
	}

	@Test
	public void sendsEveryExceptionToTheFailureView() throws Exception {
		// The failure URL keeps the non-blank T as a query parameter.
		mvc.perform(get("/notice/list.do").param("fail", "").param("T", "2"))
			.andExpect(forwardedUrl("/common/failure?T=2"));
		mvc.perform(get("/notice/list.do").param("fail", ""))
			.andExpect(forwardedUrl("/common/failure"));
		// A blank T counts as absent, so nothing is appended.
		mvc.perform(get("/notice/list.do").param("fail", "").param("T", " "))
			.andExpect(forwardedUrl("/common/failure"));
	}
}
