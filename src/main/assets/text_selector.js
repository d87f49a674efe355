// Page script of the text selector: splits the chapter body into words, reports each word's rects to the
// selector ("selection"), and hands back the selected words' offsets and text.
var selectorWords = [];

function preprocessBody() {
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
    var texts = [];
    while (walker.nextNode()) {
        texts.push(walker.currentNode);
    }
    var offset = 0;
    selectorWords = [];
    texts.forEach(function (node) {
        var parts = node.nodeValue.split(/(\s+)/);
        var fragment = document.createDocumentFragment();
        parts.forEach(function (part) {
            if (part.length > 0 && !/^\s+$/.test(part)) {
                var span = document.createElement("span");
                span.textContent = part;
                span.setAttribute("data-offset", offset);
                selectorWords.push(span);
                fragment.appendChild(span);
            } else {
                fragment.appendChild(document.createTextNode(part));
            }
            offset += part.length;
        });
        node.parentNode.replaceChild(fragment, node);
    });
    selection.finishedPreprocessingBody();
    reportSpanRects();
}

function reportSpanRects() {
    var scale = window.devicePixelRatio || 1;
    var counts = [];
    var rects = [];
    selectorWords.forEach(function (span) {
        var list = span.getClientRects();
        counts.push(list.length);
        for (var i = 0; i < list.length; i++) {
            rects.push(Math.round((list[i].left + window.scrollX) * scale), Math.round((list[i].top + window.scrollY) * scale),
                Math.round((list[i].right + window.scrollX) * scale), Math.round((list[i].bottom + window.scrollY) * scale));
        }
    });
    selection.reportSpanRects(JSON.stringify(counts), JSON.stringify(rects));
}

function reportSelectionOffsets(startWord, endWord, action) {
    if (startWord < 0 || endWord < startWord || endWord >= selectorWords.length) {
        return;
    }
    var start = parseInt(selectorWords[startWord].getAttribute("data-offset"), 10);
    var end = parseInt(selectorWords[endWord].getAttribute("data-offset"), 10) + selectorWords[endWord].textContent.length;
    var text = [];
    for (var i = startWord; i <= endWord; i++) {
        text.push(selectorWords[i].textContent);
    }
    selection.reportSelectionOffsetsAndReturn(start, end - start, text.join(" "), action);
}
