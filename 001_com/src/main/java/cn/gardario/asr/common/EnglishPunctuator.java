/*
 * English variant of the formatter with ASCII marks, where QuestionDetector chooses between "?"
 * and "." instead of questionRegex. addPunctuation and finish join pieces with a space, then fold
 * " ," into "," so a carried comma sits right after the previous word, or into a space when
 * punctuation is off. Both return only the newly added segment.
 */
package cn.gardario.asr.common;

import java.util.regex.Pattern;

public class EnglishPunctuator extends PunctuationFormatter {

	protected Pattern spacedCommaPattern = Pattern.compile(" ,");

	public EnglishPunctuator() {
		initDefaults();
	}

	@Override
	protected void initDefaults() {
		commaMark = ",";
		questionMark = "?";
		periodMark = ".";
		doubleCommaMark = ",,";
		leadingCommaRegex = "^" + commaMark;
		trailingCommaRegex = commaMark + "$";
	}

	@Override
	public PunctuationFormatter createInstance() {
		return new EnglishPunctuator();
	}

	@Override
	public Object clone() {
		return createInstance();
	}

	@Override
	protected String getTerminator(String text) {
		return QuestionDetector.detectTerminator(text);
	}

	@Override
	public String addPunctuation(String nTexts) {
		String nText = "";
		if (nTexts == null) {
			return "";
		}

		if ("".equals(nTexts)) {
			return "";
		}

		String newText = normalize(nTexts.trim());

		if (("".equals(outputText)) || (!"".equals(pendingPunct))) {
			newText = this.leadingCommaPattern.matcher(newText)
					.replaceAll("");
		}

		// A piece ending in a comma keeps that comma back as pendingPunct instead of emitting it,
		// so it shows only if another piece follows.
		if (endsWithComma(newText)) {
			newText = this.trailingCommaPattern.matcher(newText)
					.replaceAll("");
			pendingPunct = commaMark;
		} else {
			nText = punctuationEnabled ? pendingPunct + newText : " "
					+ newText;
			pendingPunct = "";
			newText = nText;
		}

		String addText = newText.trim();

		if (!"".equals(outputText) && !"".equals(addText)) {
			addText = " " + addText;
		}

		// With earlier output "hello" and pending ",", the piece "world" becomes ",world", then "
		// ,world", and here ",world", leaving outputText "hello,world".
		if (punctuationEnabled) {
			addText = spacedCommaPattern.matcher(addText).replaceAll(",");
		} else {
			addText = spacedCommaPattern.matcher(addText).replaceAll(" ");
		}

		outputText += addText;

		return addText;
	}

	@Override
	public String finish(String inputText) {
		if (inputText == null) {
			inputText = "";
		}
		Pattern trailingCommaPattern = Pattern.compile("("
				+ this.trailingCommaRegex + ")");
		inputText = inputText.trim();
		String trimmedText = normalize(inputText);

		trimmedText = trailingCommaPattern.matcher(trimmedText)
				.replaceAll("");

		String addText = "";
		if ("".equals(trimmedText) && "".equals(outputText)) {
			return trimmedText;
		}
		addText = ("".equals(outputText)) || (!"".equals(pendingPunct)) ? leadingCommaPattern
				.matcher(trimmedText).replaceAll("")
				: trimmedText;
		addText = addText.trim();

		if (!"".equals(outputText)) {
			if (!"".equals(addText)) {
				addText = punctuationEnabled ? pendingPunct + addText : " "
						+ addText;
			}

			pendingPunct = "";
		}

		if (!"".equals(outputText) && !"".equals(addText))
			addText = " " + addText;

		outputText += addText;

		// The terminator is judged on the whole outputText. After "how many", finish("apples")
		// makes outputText "how many apples", which starts with a question word, so " apples?" is
		// returned.
		if (punctuationEnabled) {
			addText = spacedCommaPattern.matcher(addText).replaceAll(",")
					+ getTerminator(outputText);
		} else {
			addText = spacedCommaPattern.matcher(addText).replaceAll(" ");
		}

		return addText;
	}
}
