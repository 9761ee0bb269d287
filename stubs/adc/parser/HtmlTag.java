/*
 * Small replacement, written for this project, of the third-party adc.parser tokenizer,
 * which no registry serves: a tag filled by HtmlStreamTokenizer.parseTag.
 */
package adc.parser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HtmlTag {
	public static final String P_SRC = "src";

	String name = "";
	boolean end;
	final Map<String, String> params = new HashMap<>();

	public HtmlTag() {
	}

	/** A=1, AREA=6, BASE=10, BODY=16, FRAME=38, FRAMESET=39, HEAD=46, HTML=47, META=62, SCRIPT=81, others 0. */
	public int getTagType() {
		switch (name.toUpperCase(Locale.ROOT)) {
		case "A": return 1;
		case "AREA": return 6;
		case "BASE": return 10;
		case "BODY": return 16;
		case "FRAME": return 38;
		case "FRAMESET": return 39;
		case "HEAD": return 46;
		case "HTML": return 47;
		case "META": return 62;
		case "SCRIPT": return 81;
		default: return 0;
		}
	}

	public boolean isEndTag() {
		return end;
	}

	/** The tag's name as written, without the '/' of an end tag. */
	public String getTagString() {
		return name;
	}

	/** The attribute's value without quotes, "" for an attribute without value, null when absent. */
	public String getParam(String param) {
		return params.get(param.toLowerCase(Locale.ROOT));
	}
}
