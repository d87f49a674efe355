package com.mirivio.android.ir.search.analysis.html;

import java.util.LinkedList;

public class HTMLNodeProviderImpl {

   /**
    * A node of the tree built while parsing. Children form a singly linked list through firstChild
    * and nextSibling, kept in document order.
    */
   protected static class DOMNodeImpl implements HTMLNode {
      private int endOffset;

      public DOMNodeImpl firstChild;

      public DOMNodeImpl nextSibling;

      public final DOMNodeImpl parentNode;

      public final int startOffset;

      public final String tagName;

      public DOMNodeImpl(String tag, DOMNodeImpl parent,int startOffset) {
         this.tagName = tag;
         this.parentNode = parent;
         this.startOffset = startOffset;
         // -1 marks a node that is not yet closed; nearestNode treats such a node as extending to
         // every later offset.
         this.endOffset = -1;
         if (parent != null)
            parent.addChild(this);
      }

      /**
       * Appends at the tail so siblings stay in document order. It walks the whole sibling list,
       * so each add costs one step per existing child.
       */
      private void addChild(DOMNodeImpl child) {
         DOMNodeImpl current = this.firstChild;
         DOMNodeImpl last = null;
         while (current != null) {
            DOMNodeImpl next = current.nextSibling;
            last = current;
            current = next;
         }
         if (last == null)
            this.firstChild = child;
         else
            last.nextSibling = child;
      }

      private void close(int endOffset) {
         this.endOffset = endOffset;
      }

      @Override
      public int endOffset() {
         return endOffset;
      }

      @Override
      public int startOffset() {
         return startOffset;
      }

      @Override
      public String tagName() {
         return tagName;
      }

      @Override
      public HTMLNode parentNode() {
         return parentNode;
      }

      @Override
      public HTMLNode nextSibling() {
         return nextSibling;
      }

      @Override
      public HTMLNode firstChild() {
         return firstChild;
      }
   }

   private DOMNodeImpl currentNode;

   /**
    * The root is a synthetic "body" node at offset 0 with no parent, and it is also where the path
    * starts.
    */
   private final DOMNodeImpl rootNode = currentNode = new DOMNodeImpl("body", null, 0);

   public HTMLNodeProviderImpl() {
   }

   /**
    * A null name means a closing tag: the current node is closed at position and the path moves to
    * its parent. Any other name opens a child of the current node at position.
    */
   protected void updatePath(char[] name, int start, int len, int position) {
      if (name==null) {
         // pop
         currentNode.close(position);
         currentNode = currentNode.parentNode;
         return;
      }
      // Lowercases the tag in place, so the caller's buffer is changed. This keeps tag comparisons
      // further down case-exact.
      for (int i = 0; i < len; i++)
         name[start+i] = Character.toLowerCase(name[start+i]);
      String tag = new String(name, start, len);
      currentNode = new DOMNodeImpl(tag, currentNode, position);
   }

   /**
    * @param offset the offset in the HTML of some content
    * @param output if not null, this string builder will be used as output for the simplest "jquery" expression that describes the path to the nearest node.
    * Thus if the content inside a text node, it will be a path to the parent node of the text node.
    * @param preferRubyRubyStart should we rather return the start of the ruby node rather than the closing (when ruby is in context, and we want to query inside the ruby nodes)?
    * @return the distance in offset we should move the offset back to find an acceptable position for the
    * query in the current HTML.
    */
   public int getNearestNodeDistance(int offset, StringBuilder output, boolean preferRubyRubyStart) {
      // move up out of "p" nodes while they have a parent
      HTMLNode nearestNode = nearestNode(rootNode, offset);
      HTMLNode pathLeaf = nearestNode;
      HTMLNode tmp;
      // Climbs out of "p" nodes. It stops at a node without a parent, so pathLeaf is never null
      // after the loop.
      for (HTMLNode parent = pathLeaf; pathLeaf != null && pathLeaf.tagName().equalsIgnoreCase("p"); pathLeaf = parent) {
         tmp = parent.parentNode();
         parent = tmp;
         if (tmp == null)
            break;
      }
      // Clamped at 0 for an offset before the node's start. For example, offset 120 in a node
      // starting at 100 gives 20.
      int distance = Math.max(0, offset - pathLeaf.startOffset());
      LinkedList<HTMLNode> path = new LinkedList<HTMLNode>();
      while (pathLeaf != null) {
         // Descendants gathered so far are dropped by the clear below, so the path restarts at the
         // ruby's parent.
         if (pathLeaf.tagName().equalsIgnoreCase("ruby")) {
            // back to treating everything at the level of ruby
            // since the rt and rb tags inside it are going to confuse things
            tmp = pathLeaf.parentNode();
            if (preferRubyRubyStart) {
               HTMLNode rubyBodyNode = pathLeaf;
               pathLeaf = tmp;
               // Climbs through ancestors that start at the same offset as the ruby. Example: ruby
               // at 50, its parent at 50 and the grandparent at 40 give a distance of 50-1-40 = 9.
               while (pathLeaf.startOffset() == rubyBodyNode.startOffset()) {
                  tmp = pathLeaf.parentNode();
                  if (tmp == null) {
                     break;
                  }
                  rubyBodyNode = pathLeaf;
                  pathLeaf = tmp;
               }
               distance = Math.max(0, rubyBodyNode.startOffset()-1-pathLeaf.startOffset());
            }
            else {
               // which distance is larger. To the start of the ruby body or to the end of the body
               int distanceToRubyStart = Math.max(0, offset - tmp.startOffset());
               // An unclosed ruby has endOffset -1, so the max falls back to the start distance.
               // Example: parent at 10, offset 30 and ruby end 45 give 35.
               int distanceToRubyEnd = Math.max(distanceToRubyStart,pathLeaf.endOffset() - tmp.startOffset());
               pathLeaf = tmp;
               distance = distanceToRubyEnd;
            }
            path.clear();
         }
         path.addFirst(pathLeaf);// and append to the path array
         pathLeaf = pathLeaf.parentNode(); // go back up tree
      }
      if (output != null) {
         // Builds a selector such as "body > div:eq(0) > p:eq(2)". The root has no parent, so it
         // is written bare. The index counts only earlier siblings with the same tag.
         for (HTMLNode point : path) {
            String name = point.tagName();
            // find self index
            int index = -1;
            HTMLNode iter = null;
            if (point.parentNode() != null) {
               iter = point.parentNode().firstChild();
               int count = 0;
               while (iter != null && point != iter) {
                  // A case-exact match is enough because updatePath stores tags lowercased.
                  if (iter.tagName().equals(name))
                     count++;
                  iter = iter.nextSibling();
               }
               index = count;
               if (output.length() > 0)
                  output.append(" > ");
               output.append(name);
               output.append(":eq(");
               output.append(index);
               output.append(")");
            }
            else
               output.append(name);
         }
      }
      path.clear();
      return distance;
   }

   /**
    * Descends to the deepest node whose range [start, end) holds offset. When several siblings
    * match, the last one wins. A node with no matching child is returned itself.
    */
   private DOMNodeImpl nearestNode(DOMNodeImpl node, int offset) {
      // iterate over the children of the node
      // is we find a node that contains offset we should move to that node
      DOMNodeImpl current = node.firstChild;
      DOMNodeImpl next = null;
      while (current != null) {
         // iterate through the children and see if we need to got down to a child. If not return current
         if (offset >= current.startOffset && (current.endOffset==-1 || offset < current.endOffset)) {
            next = current;
         }
         current = current.nextSibling;
      }
      if (next==null)
         return node;
      if (next.firstChild==null)
         return next;
      return nearestNode(next, offset);
   }

}
