/*
 * JSP tag that renders a pager for the Pagination held in the request attribute "pagination". The
 * pager is a POST form that repeats the current request parameters as hidden fields, followed by
 * previous and next links, a page selector and a script that submits the chosen page. setAction
 * resolves the action attribute as an expression. doStartTag writes all the markup at once, skips
 * the tag body, and writes nothing when the attribute is absent.
 */
package com.ralrelix.ssp.core.taglib.page;

import com.ralrelix.ssp.core.domain.page.Pagination;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

public class PaginationTag extends TagSupport {

	private static final long serialVersionUID = -9080626758617695661L;

	private static Log log = LogFactory.getLog(PaginationTag.class);
	
	private Object action;

	public Object getAction() {
		return action;
	}

	public void setAction(Object action) throws JspException {
		this.action = ExpressionEvaluatorManager.evaluate("action", action.toString(),
				Object.class, this, pageContext);
	}

	// Escapes request data before it is written into an HTML attribute
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// The ampersand is replaced first. Done later, it would turn the entities made by the
		// other replacements into forms such as &amp;lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	public int doStartTag() throws JspException {
		HttpServletRequest request = null;
		try {
			request = (HttpServletRequest) pageContext.getRequest();
		}
		catch (Exception ex) {
			log.error(ex.getMessage());
		}
		
		// Without an action, the form posts back to the current request URL. The fallback is kept
		// local, as a pooled tag is reused on later requests.
		Object formAction = action;
		if (formAction == null) {
			formAction = request.getRequestURL();
		}
		Pagination pagination = (Pagination) request.getAttribute("pagination");
		if (pagination == null) {
			return Tag.SKIP_BODY;
		}
		int page = pagination.getPage();
		int pageCapacity = pagination.getPageCapacity();
		int totalRecord = pagination.getTotalRecord();
		// Ceiling division: 25 records at 10 per page give 2 full pages plus 1 for the remainder,
		// so 3. 20 records give exactly 2, and 0 records give 0 pages.
		int pageCount = (totalRecord%pageCapacity != 0)?((totalRecord/pageCapacity)+1) : (totalRecord/pageCapacity);
		StringBuffer html = new StringBuffer();
		html.append("<form id=\"paginationForm\" name=\"paginationForm\" method=\"POST\" action=\"").append(formAction).append("\">\n");
		Map<String, String> map = new HashMap<String, String>();
		for(Enumeration<String> enumItems = request.getParameterNames(); enumItems.hasMoreElements(); ){
	       String key = enumItems.nextElement();
	       // The old page value is left out because the select named page, written below, carries
	       // the page to submit.
	       if ("page".equals(key)) 	continue;
	       String[] values = request.getParameterValues(key);
	       for (int i = 0; i < values.length; i++) {
	    	   String value = "<input type=\"hidden\" name=\"" + escapeHtml(key) + "\" " + " value=\"" + escapeHtml(values[i]) + "\" />";
	    	   // The markup of each hidden field serves as both key and value, so a name/value
	    	   // pair sent twice is written once. Fields come out in HashMap order, not in request
	    	   // order.
	    	   if (map.containsValue(value)) {
	    		   continue;
	    	   }
	    	   else {
				   map.put(value, value);
	    	   }
	       }
	    }
		for (String key : map.keySet()) {
		   html.append(map.get(key)).append("\n");
		}
		html.append("<table>\n<tr>\n<td>");
		String prePageHref = "上一页&nbsp";
		String nextPageHref = "下一页&nbsp";
		// Only reachable pages get links: on the first page the previous label stays plain text,
		// and on the last page, or with 0 pages, the next label does.
		if (page > 1) {
			prePageHref = ("<a href=\"javascript:paginationSubmit(" + (page - 1) + ")\">上一页</a>&nbsp");
		}
		if (page < pageCount) {
			nextPageHref = ("<a href=\"javascript:paginationSubmit(" + (page + 1) + ")\">下一页</a>&nbsp");
		}
		html.append("共" + totalRecord + "条记录&nbsp");
		html.append("第" + page + "页/共" + pageCount + "页&nbsp");
		html.append(prePageHref);
		html.append(nextPageHref);
		html.append("<select name=\"page\">\n");
		for (int i = 1; i <= pageCount; i++) {
			html.append("<option value=\"").append(i);
			if (i == page) {
				html.append("\" selected>");
			}
			else {
				html.append("\">");
			}
			html.append(i).append("</option>\n");
		}
		html.append("</select>")
			.append("<input type=\"button\" value=\"Go\" onClick=\"javascript:paginationSubmit(document.paginationForm.page.value)\">\n")
			.append("</td>\n</tr>\n</table>\n").append("</form>\n");
		// The script sets the select to the target page before submitting, so both the links and
		// the Go button post that number as the page parameter.
		html.append("<script type=\"text/javascript\">\n")
			.append("function paginationSubmit(page) {\n  var pageForm = document.paginationForm;\n  pageForm.page.value = page;\n  paginationForm.submit();\n}\n</script>\n");
		try {
			pageContext.getOut().write(html.toString());
			return Tag.SKIP_BODY;
		}
		catch (IOException ioex) {
		      throw new JspTagException(ioex.getMessage());
		}
	}
}
