package com.soldavio.embark.util

/**
 * Plain text of simple Markdown: link and image marks keep only their text, heading, quote and
 * list marks at line start are dropped, and so are bold, italic, code and strike marks.
 */
fun stripSimpleMarkdown(text: String): String = text
    .replace(Regex("!?\\[([^\\]]*)]\\([^)]*\\)"), "$1")
    .replace(Regex("(?m)^\\s{0,3}(#{1,6}|>|[-*+])\\s+"), "")
    .replace(Regex("\\*{1,3}|`{1,3}|~~"), "")
