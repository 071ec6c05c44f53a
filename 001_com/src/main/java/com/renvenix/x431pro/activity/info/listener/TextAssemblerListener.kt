/*
 * Implements the PDF parser's TextAssembler callbacks only to capture a vertical position. Every
 * callback except one does nothing, and the ParsedText overload stores element 1 of the chunk's
 * end point in bottomY.
 */
package com.renvenix.x431pro.activity.info.listener

import com.lowagie.text.pdf.parser.FinalText
import com.lowagie.text.pdf.parser.ParsedText
import com.lowagie.text.pdf.parser.ParsedTextImpl
import com.lowagie.text.pdf.parser.TextAssembler
import com.lowagie.text.pdf.parser.Word

class TextAssemblerListener : TextAssembler {
    var bottomY = 0f
        private set

    override fun getWordId(): String {
        return "word"
    }

    override fun reset() {}
    override fun process(completed: FinalText, contextName: String) {}
    override fun process(completed: Word, contextName: String) {}
    override fun process(parsed: ParsedText, contextName: String) {
        // Each call overwrites the previous value, so after parsing bottomY holds the last chunk
        // reported, not a minimum or maximum.
        bottomY = parsed.endPoint[1]
    }

    override fun renderText(completed: FinalText) {}
    override fun renderText(parsed: ParsedTextImpl) {}
    override fun endParsingContext(containingElementName: String): FinalText {
        // Returns a new placeholder FinalText instead of any assembled text.
        return FinalText("endParsingContext")
    }

    override fun setPage(page: Int) {}
}
