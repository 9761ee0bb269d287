/*
 * Small replacement, written for this project, of the third-party adc.parser tokenizer,
 * which no registry serves. It splits a page into text, tag and comment tokens, each with
 * the white space before it, so that printing whitespace + token for every token (a tag
 * rebuilt as "<" + value + ">", a comment as "<!--" + value + "-->") gives the page back
 * unchanged. White space left at the end of input comes as a last text token with an empty
 * value. A "<" not followed by a letter, "!" or "/" and a letter, and a tag or comment not
 * closed before the end of input, are text.
 */
package adc.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class HtmlStreamTokenizer {
	private final Reader reader;
	private String s;
	private int pos, linePos, line = 1, type;
	private StringBuffer value = new StringBuffer(), white = new StringBuffer();

	/** Reads the stream as ISO-8859-1, so every byte comes back as one char. */
	public HtmlStreamTokenizer(InputStream in) {
		this(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
	}

	public HtmlStreamTokenizer(Reader in) {
		reader = in;
	}

	/** Reads the next token; returns its type, or -1 at end of input. */
	public int nextToken() throws IOException {
		if (s == null) {
			StringBuilder all = new StringBuilder();
			char[] buf = new char[8192];
			for (int n; (n = reader.read(buf)) != -1;)
				all.append(buf, 0, n);
			s = all.toString();
		}
		int start = pos;
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
			pos++;
		if (pos == start && pos == s.length())
			return type = -1;
		white = new StringBuffer(s.substring(start, pos));
		for (; linePos < pos; linePos++) {
			char c = s.charAt(linePos);
			if (c == '\n' || c == '\r' && (linePos + 1 == s.length() || s.charAt(linePos + 1) != '\n'))
				line++;
		}
		if (s.startsWith("<!--", pos)) {
			int end = s.indexOf("-->", pos + 4);
			if (end >= 0)
				return token(-4, pos + 4, end, end + 3);
		} else if (pos + 1 < s.length() && s.charAt(pos) == '<') {
			char c = s.charAt(pos + 1);
			if (Character.isLetter(c) || c == '!'
					|| c == '/' && pos + 2 < s.length() && Character.isLetter(s.charAt(pos + 2))) {
				int end = tagEnd(pos + 1);
				if (end >= 0)
					return token(-3, pos + 1, end, end + 1);
			}
		}
		int end = s.indexOf('<', pos + 1);
		if (end < 0)
			end = s.length();
		while (end > pos && Character.isWhitespace(s.charAt(end - 1)))
			end--;
		return token(-2, pos, end, end);
	}

	/** Index of the '>' closing a tag, skipping a value in quotes; -1 if none. */
	private int tagEnd(int i) {
		char last = 0;
		for (; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '>')
				return i;
			if ((c == '"' || c == '\'') && last == '=') {
				int close = s.indexOf(c, i + 1);
				if (close < 0)
					return -1;
				i = close;
			}
			if (!Character.isWhitespace(c))
				last = c;
		}
		return -1;
	}

	private int token(int t, int from, int to, int next) {
		value = new StringBuffer(s.substring(from, to));
		pos = next;
		return type = t;
	}

	/** -2 text, -3 tag, -4 comment. */
	public int getTokenType() {
		return type;
	}

	public StringBuffer getStringValue() {
		return value;
	}

	public StringBuffer getWhiteSpace() {
		return white;
	}

	/** 1-based line where the current token starts. */
	public int getLineNumber() {
		return line;
	}

	/** Fills tag from a tag's string value, e.g. {@code img src="a.gif" alt=x} or {@code /a}. */
	public static void parseTag(StringBuffer sb, HtmlTag tag) throws HtmlException {
		String t = sb.toString();
		int n = t.length(), i = 0;
		while (i < n && Character.isWhitespace(t.charAt(i)))
			i++;
		tag.end = i < n && t.charAt(i) == '/';
		if (tag.end)
			i++;
		int start = i;
		while (i < n && !Character.isWhitespace(t.charAt(i)) && t.charAt(i) != '/')
			i++;
		if (i == start || !Character.isLetter(t.charAt(start)) && t.charAt(start) != '!')
			throw new HtmlException("Bad tag: <" + t + ">");
		tag.name = t.substring(start, i);
		tag.params.clear();
		while ((i = skip(t, i)) < n) {
			start = i;
			while (i < n && !Character.isWhitespace(t.charAt(i)) && "=/".indexOf(t.charAt(i)) < 0)
				i++;
			String name = t.substring(start, i).toLowerCase(Locale.ROOT), val = "";
			int j = skip(t, i);
			if (j < n && t.charAt(j) == '=') {
				i = skip(t, j + 1);
				char q = i < n ? t.charAt(i) : 0;
				if (q == '"' || q == '\'') {
					int close = t.indexOf(q, i + 1);
					if (close < 0)
						close = n;
					val = t.substring(i + 1, close);
					i = Math.min(close + 1, n);
				} else {
					start = i;
					while (i < n && !Character.isWhitespace(t.charAt(i)))
						i++;
					val = t.substring(start, i);
				}
			} else if (i == start) {
				i++;
			}
			if (!name.isEmpty())
				tag.params.putIfAbsent(name, val);
		}
	}

	/** Skips white space and stray '/'. */
	private static int skip(String t, int i) {
		while (i < t.length() && (Character.isWhitespace(t.charAt(i)) || t.charAt(i) == '/'))
			i++;
		return i;
	}
}
