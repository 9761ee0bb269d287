/*
 * Tests the HTML stream tokenizer and its static tag parser. The first test walks a fixed page
 * token by token and checks each token's type, its text, the whitespace before it and its line
 * number. The second passes tag bodies to parseTag and reads back the tag type, end flag, name and
 * parameters. The last rebuilds several pages from their tokens, read through both a character
 * reader and an ISO-8859-1 byte stream, and requires the exact input back.
 */
package adc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HtmlStreamTokenizerTest {
	/**
	 * PAGE mixes \n and \r\n line ends, a > inside a quoted attribute, a tab and a valueless
	 * attribute, so the checks below cover each of these.
	 */
	private static final String PAGE = "<html>\n  Hello  world\n<!-- note -->\r\n"
			+ "<IMG SRC=\"a.gif\" alt='x > y'\n\twidth=10 ismap>\n</html>";

	/**
	 * nextToken's return value and getTokenType must agree; white is the whitespace read before
	 * the token, and line is the line where the token starts.
	 */
	private static void next(HtmlStreamTokenizer t, int type, String value, String white, int line)
			throws IOException {
		assertEquals(type, t.nextToken());
		assertEquals(type, t.getTokenType());
		assertEquals(value, t.getStringValue().toString());
		assertEquals(white, t.getWhiteSpace().toString());
		assertEquals(line, t.getLineNumber());
	}

	@Test
	public void tokenTypesValuesWhiteSpaceAndLines() throws IOException {
		HtmlStreamTokenizer t = new HtmlStreamTokenizer(new StringReader(PAGE));
		next(t, -3, "html", "", 1);
		// The text keeps its inner double space but not its surrounding whitespace; its trailing
		// newline becomes the leading whitespace of the comment token.
		next(t, -2, "Hello  world", "\n  ", 2);
		next(t, -4, " note ", "\n", 3);
		next(t, -3, "IMG SRC=\"a.gif\" alt='x > y'\n\twidth=10 ismap", "\r\n", 4);
		next(t, -3, "/html", "\n", 6);
		assertEquals(-1, t.nextToken());
	}

	@Test
	public void parseTagFillsTypeNameAndParams() throws HtmlException {
		HtmlTag tag = new HtmlTag();
		// The trailing / is dropped without making an end tag, a valueless attribute reads as ""
		// and an absent one as null.
		HtmlStreamTokenizer.parseTag(new StringBuffer("IMG SRC=\"a.gif\" alt='x > y'\n\twidth=10 ismap/"), tag);
		assertEquals(0, tag.getTagType());
		assertFalse(tag.isEndTag());
		assertEquals("IMG", tag.getTagString());
		assertEquals("a.gif", tag.getParam(HtmlTag.P_SRC));
		assertEquals("x > y", tag.getParam("alt"));
		assertEquals("10", tag.getParam("width"));
		assertEquals("", tag.getParam("ismap"));
		assertNull(tag.getParam("href"));

		// The same HtmlTag is reused, and src comes back null, so each parse drops the previous
		// parameters.
		HtmlStreamTokenizer.parseTag(new StringBuffer("/Frameset"), tag);
		assertEquals(39, tag.getTagType());
		assertTrue(tag.isEndTag());
		assertEquals("Frameset", tag.getTagString());
		assertNull(tag.getParam("src"));

		// Spaces around = are allowed, and the lookup with "HREF" finds an attribute written as
		// href.
		HtmlStreamTokenizer.parseTag(new StringBuffer("a href = \"x.html\""), tag);
		assertEquals(1, tag.getTagType());
		assertEquals("x.html", tag.getParam("HREF"));
	}

	@Test(expected = HtmlException.class)
	public void parseTagRejectsMissingName() throws HtmlException {
		HtmlStreamTokenizer.parseTag(new StringBuffer("/ a"), new HtmlTag());
	}

	/**
	 * Puts each token back after its whitespace: -3 values go inside < >, -4 values inside <!--
	 * -->, and anything else as it is, until nextToken returns -1.
	 */
	private static String copy(HtmlStreamTokenizer t) throws IOException {
		StringBuilder out = new StringBuilder();
		while (t.nextToken() != -1) {
			out.append(t.getWhiteSpace());
			String v = t.getStringValue().toString();
			int type = t.getTokenType();
			out.append(type == -3 ? "<" + v + ">" : type == -4 ? "<!--" + v + "-->" : v);
		}
		return out.toString();
	}

	@Test
	public void pageIsCopiedUnchanged() throws IOException {
		// Covers trailing whitespace, empty and blank input, a stray < and <>, a DOCTYPE, an
		// apostrophe in an unquoted value, a non-ASCII letter, an unclosed comment and an unclosed
		// quote.
		String[] pages = { PAGE, PAGE + " \n", "", " \t\n", "a < b <> c </ d",
				"<!DOCTYPE html>\n<p title=don't>caf\u00e9</p>\n<!-- open\n",
				"x<a href=\"unclosed>\n y" };
		for (String page : pages) {
			assertEquals(page, copy(new HtmlStreamTokenizer(new StringReader(page))));
			// The byte-stream constructor must turn each ISO-8859-1 byte back into the same
			// character for the equality to hold.
			byte[] bytes = page.getBytes(StandardCharsets.ISO_8859_1);
			assertEquals(page, copy(new HtmlStreamTokenizer(new ByteArrayInputStream(bytes))));
		}
	}
}
