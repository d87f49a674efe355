/*
 * Turns the body of an HTML document into plain text written to a CharStorage sink, and mirrors
 * the element structure into an HTMLNodeProviderImpl. Nothing happens until a body start tag is
 * seen. Inside the body, start tags push nodes and end tags pop them, each stamped with the
 * running count of characters written. Script and style text is suppressed, a ruby element
 * switches on the sink's store-only mode, and rt/rp text inside ruby is written as spaces.
 */
package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.analysis.html.parse.HTMLEntities;
import com.mirivio.android.ir.search.analysis.html.parse.HTMLVisitor;
import com.mirivio.android.ir.search.stream.CharStorage;

/**
 * A simple vister implementation, turning on/off the output flag when the body tag is entered and exited.
 */
public class HTMLReader implements HTMLVisitor {
   private final CharStorage sink;
   private final HTMLNodeProviderImpl nodes;
   private boolean inBody;

   private final StringBuilder tmp;
   /**
    * Count of characters written to the sink so far. It becomes the start and end offsets of
    * nodes, so they line up with the written text.
    */
   private int position;
   private boolean inRubyNode;
   private boolean inContentTag;
   private boolean inRubyText;

   public HTMLReader(CharStorage sink, HTMLNodeProviderImpl nodes) {
      this.sink = sink;
      tmp = new StringBuilder();
      this.nodes = nodes;
   }

   /**
    * Keeps the flag and the sink's store-only mode in step, so the field should only be changed
    * through this method.
    */
   private void setInRubyNode(boolean inRubyNode) {
      this.inRubyNode = inRubyNode;
      sink.setStoreOnlyMode(inRubyNode);
   }

   @Override
   public void attributeNameNoValue(char[] name, int start, int len) {
   }

   @Override
   public void attributeNameWithValue(char[] name, int start, int len) {
   }

   @Override
   public void attributeValue(char[] name, int start, int len) {
   }

   @Override
   public void characters(char[] characters, int start, int len) {
      // Empty runs are skipped. Rt/rp characters are overwritten in the caller's array before
      // being written, so they still take up their length. For example, a 3-char reading writes 3
      // spaces and adds 3 to position, which keeps later node offsets aligned.
      if (inContentTag && len>0) {
         if (inRubyText) {
            for (int i = start; i < start + len; i++)
               characters[i] = ' ';
         }
         sink.write(characters, start, len);
         position += len;
      }
   }

   @Override
   public void comment(char[] name, int start, int len) {
   }

   /**
    * Compares a lowercase literal with a char range. Lengths must be equal, and each character
    * matches either directly or after lower-casing, so "BODY" matches "body".
    */
   private boolean cmp(CharSequence cmp, char[] arr, int offset, int len) {
      if (len != cmp.length())
         return false;
      for (int i = 0; i < len; i++) {
         char ch = cmp.charAt(i);
         if (ch!=arr[offset+i])
            if (ch!=Character.toLowerCase(arr[offset+i]))
               return false;
      }
      return true;
   }

   private boolean cmp(CharSequence cmp, CharSequence seq) {
      int len = seq.length();
      if (len != cmp.length())
         return false;
      for (int i = 0; i < len; i++) {
         char ch = cmp.charAt(i);
         if (ch!=seq.charAt(i))
            if (ch!=Character.toLowerCase(seq.charAt(i)))
               return false;
      }
      return true;
   }

   /**
    * Prefix version of the test: only the first cmp.length() characters must match, so "#x"
    * matches "#x41" but not "#41".
    */
   private boolean start(CharSequence cmp, CharSequence seq) {
      int len = cmp.length();
      if (len > seq.length())
         return false;
      for (int i = 0; i < len; i++) {
         char ch = cmp.charAt(i);
         if (ch!=seq.charAt(i))
            if (ch!=Character.toLowerCase(seq.charAt(i)))
               return false;
      }
      return true;
   }

   @Override
   public void end() {
      sink.close();
   }

   @Override
   public void entity(char[] name, int start, int name_len) {
      tmp.setLength(0);
      tmp.append(name, start, name_len);
   }

   @Override
   public int getEntity() {
      // Resolves the name stored by the most recent entity() call, so entity() must come first.
      // nbsp becomes a plain space (32). "#x41" is read as hex and "#65" as decimal, both giving
      // 'A', and a number that fails to parse yields '?'.
      if (cmp("nbsp", tmp))
         return 32;
      if (cmp("amp", tmp))
         return '&';
      if (cmp("lt", tmp))
         return '<';
      if (cmp("gt", tmp))
         return '>';
      if (cmp("apos", tmp))
         return '\'';
      if (cmp("quot", tmp))
         return '\"';
      if (start("#x", tmp)) {
         int n = 0;
         try {
            n = Integer.parseInt(tmp.substring(2), 16);
         }
         catch (Exception e) {
            return '?';
         } // fallback char
         return (char) n;
      }
      if (start("#", tmp)) {
         int n = 0;
         try {
            n = Integer.parseInt(tmp.substring(1));
         }
         catch (Exception e) {
            return '?';
         } // fallback char
         return (char) n;
      }
      return HTMLEntities.toChar(tmp);
   }

   @Override
   public void endTag(char[] name, int start, int len) {
      // End tags before the body are ignored. The body end tag resets the flags without popping,
      // since body is the provider's root node. Rt/rp and script/style end tags never pop because
      // their start tags pushed nothing.
      if (inBody) {
         if (cmp("body", name, start, len)) {
            inBody = false;
            inContentTag = false;
            setInRubyNode(false);
            inRubyText = false;
            return;
         }
         if (inRubyNode && cmp("ruby",name,start,len)) {
            setInRubyNode(false);
            nodes.updatePath(null,0, 0, position);
            return;
         }
         if (inRubyText && (cmp("rt",name,start,len) || cmp("rp",name,start,len) )) {
            inRubyText = false;
            return;
         }
         if (cmp("script",name,start,len)|| cmp("style",name,start,len)) {
            inContentTag = true;
            return;
         }
         nodes.updatePath(null,0, 0, position);
      }
   }


   @Override
   public void init() {
   }

   @Override
   public void startTagClose(char[] name, int start, int len) {
   }

   /**
    * For a self-closing tag, the node just pushed by startTagName is popped at once. The
    * script/style and rt/rp cases undo the flags that startTagName set.
    */
   @Override
   public void startTagCloseNoData(char[] name, int start, int len) {
      if (inBody) {
         if (cmp("script",name,start,len) || cmp("style",name,start,len)) {
            inContentTag = true;
            return;
         }
         if (inRubyNode && cmp("ruby",name,start,len)) {
            setInRubyNode(false);
            nodes.updatePath(null,0, 0, position);
            return;
         }
         if (inRubyText && (cmp("rt",name,start,len) || cmp("rp",name,start,len) )) {
            inRubyText = false;
            return;
         }
         nodes.updatePath(null, 0, 0, position);
      }
   }

   @Override
   public void startTagName(char[] name, int start, int len) {
      // Before the body, only the body start tag matters, and it turns output on. Rt/rp inside
      // ruby only mark text for blanking and push no node.
      if (inBody == false) {
         if (cmp("body", name, start, len)) {
            inBody = true;
            inContentTag = true; /* default is on */
            inRubyText = false;
            setInRubyNode(false);
         }
         return;
      }
      if (cmp("script",name,start,len)|| cmp("style",name,start,len)) {
         inContentTag = false;
         return;
      }
      if (cmp("ruby", name, start, len)) {
         setInRubyNode(true);
         nodes.updatePath(name, start, len, position);
         inContentTag = true;
         return;
      }
      if (inRubyNode && ( cmp("rt", name, start, len) || cmp("rp", name, start, len)) ) {
         inRubyText = true;
         return;
      }
      nodes.updatePath(name, start, len, position);
      inContentTag = true;
   }

   @Override
   public void xmlDeclaration(char[] name, int start, int len) {
   }

   @Override
   public void xmlPI(char[] name, int start, int len) {
   }

   @Override
   public void xmlPITarget(char[] name, int start, int len) {
   }
}
