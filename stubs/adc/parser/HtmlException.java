/*
 * Small replacement, written for this project, of the third-party adc.parser tokenizer,
 * which no registry serves: the error thrown when a tag cannot be parsed.
 */
package adc.parser;

public class HtmlException extends Exception {
	private static final long serialVersionUID = 1L;

	public HtmlException(String message) {
		super(message);
	}
}
