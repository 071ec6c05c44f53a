/*
 * Guesses whether English text is a question. detectTerminator tests the static patterns against
 * the text and returns "?" as soon as one is found anywhere in it, otherwise "."; empty text
 * matches none and gets ".". The patterns are compiled once, case-insensitive, from word lists of
 * auxiliaries, pronouns and question words. They cover inverted forms such as "are you …" or "is
 * it" and texts that begin with a question word.
 */
package cn.gardario.asr.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QuestionDetector {
	public static final String statementMark = ".";
	public static List<Pattern> questionPatterns;

	static {
		questionPatterns = new ArrayList<>();
		String AUXIl_TENCES_SP1 = "should|should not|shouldn't|ought to|ought not to|oughtn't|may|may not|mayn't|need|need not|needn't|must|must not|mustn't|were|were not|weren't|could|could not|couldn't|will|will not|won’t|are|are not|aren't|can|can not|can't|have|have not|haven't|had|had not|hadn't|do|do not|don't|did|did not|didn't|shall|shall not|shan't";
		String AUXIl_TENCES_SP2 = "am|am not|ain't";
		String AUXIl_TENCES_SP3 = "was|was not|wasn't|is|is not|isn't|has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't";
		String AUXIl_TENCES_SP4 = "has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't";
		String PERSON_PRONOUN_SP1 = "you|we|I|they";
		String PERSON_PRONOUN_SP2 = "it|he|she";
		String QUESTION_WORD = "who|when|what|where|which|how|why|how much|how many|how long|how old|what's|what is";
		String QUESTION_WORD_SHORT = "who|when|what|where|which|how|why|how much|how many|how long|how old|what's";

		// Patterns are case-insensitive and mostly unanchored. An auxiliary before a pronoun must
		// start a word, so "this he said" does not match "is he".
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP1 + ") ("
				+ PERSON_PRONOUN_SP1 + ") .*"));
		// The ".*" forms need a space after the pronoun, so these end-anchored forms catch text
		// that stops at the pronoun, such as "can you".
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP1 + ") ("
				+ PERSON_PRONOUN_SP1 + ")$"));
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP2 + ") (i) .*"));
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP2 + ") (i)$"));
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP3 + ") ("
				+ PERSON_PRONOUN_SP2 + ") .*"));
		questionPatterns.add(compilePattern("\\b(" + AUXIl_TENCES_SP3 + ") ("
				+ PERSON_PRONOUN_SP2 + ")$"));
		// Only a leading auxiliary is needed here: "has anyone called" gives "?" although no
		// pronoun follows.
		questionPatterns.add(compilePattern("^(" + AUXIl_TENCES_SP4 + ") "));
		questionPatterns.add(compilePattern("^(" + AUXIl_TENCES_SP4
				+ ") (that) "));
		questionPatterns.add(compilePattern("^(" + QUESTION_WORD + ") "));
		// By regex precedence the $ binds only to "how old", so "why", "how much", "how many" and
		// "how long" match anywhere; "tell me why it broke" gives "?".
		questionPatterns.add(compilePattern("why|how much|how many|how long|how old$"));
		questionPatterns.add(compilePattern("(" + QUESTION_WORD_SHORT
				+ ") (do|did|is|hava|had|had not) .*"));
		questionPatterns.add(compilePattern("(" + QUESTION_WORD_SHORT
				+ ") (do|did|is|hava|had|had not) "));
	}

	public static String detectTerminator(String text) {
		String markType = statementMark;
		for (Pattern pattern : questionPatterns) {
			if (pattern.matcher(text).find()) {
				markType = "?";
				break;
			}
		}
		return markType;
	}

	private static Pattern compilePattern(String text) {
		return Pattern.compile(text, Pattern.CASE_INSENSITIVE);
	}

}
