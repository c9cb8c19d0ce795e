/*
 * Builds a small HTML tree in memory and renders it as indented text. Each element holds an
 * HtmlTag, an attribute map and a child list mixing HtmlElement nodes and strings; addChild,
 * addClass and setAttribute change these in place, and toHtml walks them recursively. Attribute
 * order in the output is the map's iteration order, which insertion order when a constructor
 * creates the LinkedHashMap.
 */
package app.html;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HtmlElement {
    public final HtmlTag tag;
    public final Map<String, Object> attributes;
    public final List<Object> elements;

    public final String toHtml() {
        ArrayList<String> attributeList = new ArrayList<>(this.attributes.size());
        for (Map.Entry<String, Object> entry : this.attributes.entrySet()) {
            String attribute = entry.getKey();
            Object value = entry.getValue();
            // attributes without a value are written as bare names
            if (value != null) {
                // Only double quotes are escaped inside values, so `say "hi"` is written as `say
                // &quot;hi&quot;`. Non-string values go through String.valueOf, so 3 becomes "3".
                attribute = attribute + "=\"" + String.valueOf(value).replace("\"", "&quot;") + "\"";
            }
            attributeList.add(attribute);
        }
        // A limit of -1 means no truncation, so every attribute appears, separated by single
        // spaces.
        String attributes = CollectionsKt.joinToString(attributeList, " ", "", "", -1, "...", null);

        // child elements are rendered recursively, text is taken as-is, anything else is skipped
        ArrayList<String> children = new ArrayList<>();
        for (Object element : this.elements) {
            String child;
            if (element instanceof HtmlElement) {
                child = ((HtmlElement) element).toHtml();
            } else if (element instanceof String) {
                child = (String) element;
            } else {
                child = null;
            }
            if (child != null) {
                children.add(child);
            }
        }

        // trimIndent drops the blank first and last lines and the shared six-space margin, so a
        // div with class "a" and the text child "hi" renders as three lines: <div class="a">, then
        // "  hi", then </div>.
        return StringsKt.trimIndent(new StringBuilder("\n      <").append(tag.tagName).append(' ').append(attributes).append(">\n        ")
                .append(CollectionsKt.joinToString(children, "\n        ", "", "", -1, "...", null)).append("\n      </").append(tag.tagName)
                .append(">\n    ").toString());
    }

    /** An element with no attributes and no children yet. */
    public HtmlElement(HtmlTag tag) {
        this(tag, new LinkedHashMap<String, Object>(), new ArrayList<Object>());
    }

    /**
     * An element with a copy of the given attributes (so addClass and setAttribute can change
     * them) and no children yet.
     */
    public HtmlElement(HtmlTag tag, Map<String, ?> attributes) {
        this(tag, new LinkedHashMap<String, Object>(attributes), new ArrayList<Object>());
    }

    public HtmlElement(HtmlTag tag, String content) {
        // Mask 2 makes the delegate create a fresh LinkedHashMap in place of the null passed here;
        // the content becomes the only item of a mutable child list.
        this(tag, null, CollectionsKt.mutableListOf(new Object[]{content}), 2);
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(content, "content");
    }

    public HtmlElement(HtmlTag tag, Map<String, Object> attributes, String content) {
        this(tag, attributes, CollectionsKt.mutableListOf(new Object[]{content}));
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        Intrinsics.checkNotNullParameter(content, "content");
    }

    /**
     * Attributes and children are kept by reference, so both must be mutable for setAttribute,
     * addClass and addChild to work.
     */
    public HtmlElement(HtmlTag tag, Map<String, Object> attributes, List<Object> elements) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.tag = tag;
        this.attributes = attributes;
        this.elements = elements;
    }

    public HtmlElement(HtmlTag tag, Map map, List list, int defaultsMask) {
        // Bit 2 of defaultsMask swaps in a new empty attribute map and bit 4 a new empty child
        // list; e.g. mask 6 ignores both arguments.
        this(tag, (defaultsMask & 2) != 0 ? new LinkedHashMap() : map, (defaultsMask & 4) != 0 ? new ArrayList() : list);
    }

    public final void addChild(HtmlElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        elements.add(element);
    }

    public final void addClass(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Object obj = attributes.get("class");
        // An existing string class gets the name appended after a space, so "btn" plus "big" gives
        // "btn big"; a missing or non-string value is replaced by the name, and repeats are not
        // filtered.
        setAttribute("class", obj instanceof String ? obj + " " + name : name);
    }

    public final void setAttribute(String name, Object value) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Values must be non-null, so bare attributes, which toHtml writes for null values, can
        // only come from a map given to a constructor.
        Intrinsics.checkNotNullParameter(value, "value");
        attributes.put(name, value);
    }
}
