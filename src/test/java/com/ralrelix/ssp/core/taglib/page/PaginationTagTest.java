/*
 * Renders PaginationTag against a mock page context and checks the HTML it writes. The render
 * helper stores a Pagination with 10 records per page under "pagination" unless totalRecord is
 * negative, sets the action when one is given, runs doStartTag, which must return SKIP_BODY, and
 * flushes the page writer so the response holds the output. The request, response and tag are
 * fields, so two renders in one test reuse them: the response keeps the earlier output, which is
 * why checks use contains.
 */
package com.ralrelix.ssp.core.taglib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrelix.ssp.core.domain.page.Pagination;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class PaginationTagTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ssp/notice/list.do");

	private final MockHttpServletResponse response = new MockHttpServletResponse();

	private final PaginationTag tag = new PaginationTag();

	private String render(String action, int page, int totalRecord) throws Exception {
		// A negative totalRecord leaves the attribute unset, the no-paging case.
		if (totalRecord >= 0) {
			Pagination pagination = new Pagination();
			pagination.setPage(page);
			pagination.setPageCapacity(10);
			pagination.setTotalRecord(totalRecord);
			request.setAttribute("pagination", pagination);
		}
		// Set so getContentAsString decodes the Chinese labels correctly.
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
		tag.setPageContext(pageContext);
		if (action != null) {
			tag.setAction(action);
		}
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void writesThePagingFormWithTheOtherParameters() throws Exception {
		request.setContextPath("/ssp");
		request.addParameter("q", "a", "b");
		request.addParameter("name", "<x>");
		request.addParameter("page", "2");
		// The action is evaluated as EL, giving /ssp/notice/list.do; 25 records at 10 per page
		// make 3 pages, so on page 2 previous submits 1 and next submits 3.
		String html = render("${pageContext.request.contextPath}/notice/list.do", 2, 25);
		assertTrue(html, html.startsWith("<form id=\"paginationForm\" name=\"paginationForm\" method=\"POST\" action=\"/ssp/notice/list.do\">"));
		assertTrue(html, html.contains("共25条记录&nbsp第2页/共3页&nbsp"));
		assertTrue(html, html.contains("paginationSubmit(1)\">上一页</a>") && html.contains("paginationSubmit(3)\">下一页</a>"));
		assertTrue(html, html.contains("<option value=\"1\">1</option>\n<option value=\"2\" selected>2</option>\n<option value=\"3\">3</option>\n</select>"));
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"q\"  value=\"a\" />"));
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"q\"  value=\"b\" />"));
		// Copied parameter values are HTML-escaped.
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"name\"  value=\"&lt;x&gt;\" />"));
		// The request's own page parameter is not copied into a hidden field.
		assertFalse(html, html.contains("name=\"page\"  value"));
	}

	@Test
	public void writesPlainTextOnTheOnlyPageAndPostsToTheRequestUrl() throws Exception {
		// Without an action the form posts to the full request URL, and 5 records fit on one page,
		// so previous and next are plain text, not links.
		String html = render(null, 1, 5);
		assertTrue(html, html.contains("action=\"http://localhost/ssp/notice/list.do\""));
		assertTrue(html, html.contains("第1页/共1页&nbsp上一页&nbsp下一页&nbsp<select"));
		// A pooled tag is reused: the next request posts to its own URL.
		request.setRequestURI("/ssp/notice/search.do");
		html = render(null, 1, 5);
		assertTrue(html, html.contains("action=\"http://localhost/ssp/notice/search.do\""));
	}

	@Test
	public void writesNothingWithoutPagination() throws Exception {
		// With no attribute the tag writes nothing but still skips its body.
		assertEquals("", render(null, 0, -1));
	}
}
