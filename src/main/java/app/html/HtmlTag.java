/*
 * Lists the tags HtmlElement can render; each constant carries the lowercase name toHtml writes
 * into the opening and closing tags, e.g. HEADING2 gives "h2" and ANCHOR gives "a".
 */
package app.html;

public enum HtmlTag {
    HTML("html"),
    BODY("body"),
    DIV("div"),
    IFRAME("iframe"),
    SPAN("span"),
    UNORDERED_LIST("ul"),
    LIST_ITEM("li"),
    HEADER("header"),
    ARTICLE("article"),
    ASIDE("aside"),
    ANCHOR("a"),
    PARAGRAPH("p"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    SOURCE("source"),
    PRE_FORMATTED("pre"),
    BLOCKQUOTE("blockquote"),
    SCRIPT("script"),
    FIGURE("figure"),
    FIGCAPTION("figcaption"),
    HEADING1("h1"),
    HEADING2("h2"),
    HEADING3("h3"),
    HEADING4("h4"),
    HEADING5("h5"),
    HEADING6("h6"),
    BUTTON("button"),
    FORM("form"),
    INPUT("input"),
    FIELDSET("fieldset"),
    LABEL("label");

    public final String tagName;

    HtmlTag(String tagName) {
        this.tagName = tagName;
    }
}
