// Stand-in page script of the older web-view EPub reader (reading.EPubViewerBase). The book
// renderer's own paging script is not in the tree and is not rebuilt: this plain script lays the
// chapter out in CSS columns, one screen a page (two columns a screen in layout mode 1), turns pages
// by scrolling, applies highlights as spans, and reports back through "device"
// (reading.JsDelegateImpl) and "selection" (reading.JavaScriptSelectionCallbacks).
var v1_gCurrentPage = 0;
var v1_gShouldUpdateBookmark = 1;
var v1_gReady = false;

function v1_layout(layoutMode) {
    var width = window.innerWidth;
    var style = document.body.style;
    style.margin = "0";
    style.height = window.innerHeight + "px";
    style.columnGap = "0";
    style.columnWidth = (layoutMode == 1 ? width / 2 : width) + "px";
    document.documentElement.style.overflow = "hidden";
}

function v1_pageCount() {
    return Math.max(1, Math.ceil(document.body.scrollWidth / window.innerWidth));
}

function v1_pageOfElement(element) {
    if (!element) {
        return -1;
    }
    var left = element.getBoundingClientRect().left + window.scrollX;
    return Math.min(Math.floor(left / window.innerWidth), v1_pageCount() - 1);
}

function v1_showPage(page) {
    var count = v1_pageCount();
    v1_gCurrentPage = Math.max(0, Math.min(page, count - 1));
    window.scrollTo(v1_gCurrentPage * window.innerWidth, 0);
    if (!v1_gReady) {
        v1_gReady = true;
        window.device.chapterReady(v1_gCurrentPage, count, v1_estimateFirstAnchorForPageNumber(v1_gCurrentPage, 0) || "");
    } else {
        window.device.pageChanged(v1_gCurrentPage, count);
    }
}

function v1_goToPage(page, anchor) {
    var target = anchor ? v1_pageOfElement(document.getElementById(anchor)) : -1;
    v1_showPage(target >= 0 ? target : page);
}

function v1_goProgress(progress, layoutMode) {
    v1_layout(layoutMode);
    v1_showPage(Math.floor(progress * v1_pageCount()));
}

function v1_goProgressForHighlight(progress, highlightId, layoutMode) {
    v1_layout(layoutMode);
    var page = v1_pageOfElement(document.querySelector("span[data-highlight-id='" + highlightId + "']"));
    v1_showPage(page >= 0 ? page : Math.floor(progress * v1_pageCount()));
}

function v1_scrollToAnchor(anchor, layoutMode) {
    v1_layout(layoutMode);
    var page = v1_pageOfElement(document.getElementById(anchor));
    v1_showPage(page >= 0 ? page : 0);
}

function v1_setShouldUpdateBookmark(flag) {
    v1_gShouldUpdateBookmark = flag;
}

function v1_updateBookmark(layoutMode) {
    if (v1_gShouldUpdateBookmark) {
        window.device.saveAnnotation(v1_estimateFirstAnchorForPageNumber(v1_gCurrentPage, layoutMode) || "", v1_gCurrentPage);
    }
}

// The first element with an id that lies on the page, or null.
function v1_estimateFirstAnchorForPageNumber(page, layoutMode) {
    var elements = document.body.querySelectorAll("[id]");
    for (var i = 0; i < elements.length; i++) {
        if (v1_pageOfElement(elements[i]) == page) {
            return elements[i].id;
        }
    }
    return null;
}

// The chapter's text nodes in order, each with its offset in the chapter text.
function v1_textNodes() {
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
    var nodes = [];
    var offset = 0;
    while (walker.nextNode()) {
        nodes.push({ node: walker.currentNode, offset: offset });
        offset += walker.currentNode.nodeValue.length;
    }
    return nodes;
}

function v1_nodeOnPage(node, page) {
    var range = document.createRange();
    range.selectNodeContents(node);
    var rect = range.getBoundingClientRect();
    if (rect.width == 0 && rect.height == 0) {
        return false;
    }
    return Math.floor((rect.left + window.scrollX) / window.innerWidth) == page;
}

// Hands the shown page's text (at most maxChars, targetCharCount at least when the page has that
// much) to the text selector, with the offset at which it starts in the chapter text.
function getSnippetForSelection(targetCharCount, maxChars) {
    var nodes = v1_textNodes();
    var text = "";
    var start = -1;
    for (var i = 0; i < nodes.length && text.length < maxChars; i++) {
        var onPage = v1_nodeOnPage(nodes[i].node, v1_gCurrentPage);
        if (onPage || (start >= 0 && text.length < targetCharCount)) {
            if (start < 0) {
                start = nodes[i].offset;
            }
            text += nodes[i].node.nodeValue;
        } else if (start >= 0) {
            break;
        }
    }
    if (start < 0 || text.trim().length == 0) {
        window.selection.handleNoTextToSelect();
        return;
    }
    text = text.substring(0, maxChars);
    var div = document.createElement("div");
    div.textContent = text;
    window.selection.startTextSelection(JSON.stringify({ html: div.innerHTML, snippet: { start: start, page: v1_gCurrentPage } }));
}

// Wraps the chapter text from start for length characters in highlight spans.
function v1_wrapRange(start, length, highlightId, hasNote) {
    var nodes = v1_textNodes();
    var end = start + length;
    var wrapped = 0;
    for (var i = 0; i < nodes.length; i++) {
        var node = nodes[i].node;
        var nodeStart = nodes[i].offset;
        var nodeEnd = nodeStart + node.nodeValue.length;
        if (nodeEnd <= start || nodeStart >= end) {
            continue;
        }
        var from = Math.max(start, nodeStart) - nodeStart;
        var to = Math.min(end, nodeEnd) - nodeStart;
        var range = document.createRange();
        range.setStart(node, from);
        range.setEnd(node, to);
        var span = document.createElement("span");
        span.className = hasNote ? "v1_highlight v1_annotated" : "v1_highlight";
        span.setAttribute("data-highlight-id", highlightId);
        span.style.backgroundColor = hasNote ? "#f5d36b" : "#fff59d";
        span.onclick = function (event) {
            event.stopPropagation();
            window.selection.showContextMenu(this.getAttribute("data-highlight-id"));
        };
        range.surroundContents(span);
        wrapped += to - from;
    }
    return wrapped;
}

function highlightSelectionFromSnippet(snippet, startOffset, selectedChars, hasNote, highlightId, layoutMode, scriptFlag) {
    try {
        var start = snippet.start + startOffset;
        if (v1_wrapRange(start, selectedChars, highlightId, hasNote) == 0) {
            window.selection.saveHighlightError(true);
            return;
        }
        // In the form content.Highlight.setJson reads: offsets in the chapter's text (under body).
        window.selection.saveHighlight(JSON.stringify({
            StartElementPath: "body", StartCharOffset: start,
            EndElementPath: "body", EndCharOffset: start + selectedChars,
            IsDeleted: false, IsKoboBook: false, IsAnnotation: !!hasNote, HighlightID: highlightId,
            ChapterProgress: v1_gCurrentPage / v1_pageCount()
        }));
        window.selection.finishedApplyingHighlight(false);
    } catch (e) {
        window.selection.saveHighlightError(true);
    }
}

function v1_highlightSpans(highlightId) {
    return document.querySelectorAll("span[data-highlight-id='" + highlightId + "']");
}

function addAnnotatedStyle(highlightIds) {
    highlightIds.forEach(function (id) {
        v1_highlightSpans(id).forEach(function (span) {
            span.classList.add("v1_annotated");
            span.style.backgroundColor = "#f5d36b";
        });
    });
}

function deleteHighlights(highlightIds) {
    highlightIds.forEach(function (id) {
        v1_highlightSpans(id).forEach(function (span) {
            var parent = span.parentNode;
            while (span.firstChild) {
                parent.insertBefore(span.firstChild, span);
            }
            parent.removeChild(span);
            parent.normalize();
        });
    });
}

// The ids of the highlights shown on the current page.
function v1_pageHighlightIds() {
    var ids = [];
    document.querySelectorAll("span[data-highlight-id]").forEach(function (span) {
        var id = span.getAttribute("data-highlight-id");
        if (ids.indexOf(id) < 0 && v1_pageOfElement(span) == v1_gCurrentPage) {
            ids.push(id);
        }
    });
    return ids;
}

function v1_refreshPage() {
    window.selection.currentPageHasAnnotations(v1_pageHighlightIds().length > 0);
}

function v1_getAllAnnotations() {
    window.selection.getAllAnnotationsDone(v1_pageHighlightIds().join(" "));
}

// The text of the shown page (read aloud by reading.SpeechController).
function v1_pageText() {
    var text = "";
    v1_textNodes().forEach(function (entry) {
        if (v1_nodeOnPage(entry.node, v1_gCurrentPage)) {
            text += entry.node.nodeValue;
        }
    });
    return text;
}

// Paints the chapter's saved highlights ([{id, start, end, note}], offsets in the chapter text).
function v1_applyHighlights(ranges) {
    ranges.forEach(function (range) {
        if (v1_highlightSpans(range.id).length == 0) {
            v1_wrapRange(range.start, range.end - range.start, range.id, range.note);
        }
    });
}
