package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.analysis.html.parse.HTMLParser;
import com.mirivio.android.ir.search.analysis.input.WordExtractorTypeHelper;
import com.mirivio.android.ir.search.stream.StreamToStoragePipe;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An IR tokenizer for HTML documents.
 */
public class HTMLTokenizer implements Runnable {

   /**
    * One static pool is shared by every tokenizer and created on first use. Once six parses are
    * running, further ones queue. Its daemon threads do not keep the JVM alive.
    */
   private static ExecutorService service;

   private boolean closed;

   private final String color;

   private final HTMLTokenConsumer consumer;

   private final Reader htmlSource;

   private int indexCounter;

   private final LinkedList history;

   private final int historyMax;

   /**
    * Holds tokens read ahead by peek or record, or handed back by rewind. run passes them to the
    * consumer only after a fresh token from the provider has been accepted.
    */
   private final LinkedList lookahead;

   private final int pipeLimit;

   private final HTMLNodeProviderImpl np;

   private HTMLReader reader;

   private final LinkedList savePoints;

   private TokenProvider tm;

   private StreamToStoragePipe pipe;
   
   private int prevStart = 0;
   
   private int prevEnd = 0;

   /**
    * Creates an HTMLTokenizer whose HTML source is parsed on a pooled thread while the tokens are processed sequentially as they are extracted.
    * 
    * @param pipeLimit the maximum number of characters to use as a buffer between the parsing thread and the tokenizer thread.
    * @param htmlSource the reader that should be converted to tokens.
    * @param consumer the consumer that does the actual processing of the tokens.
    * @param np the node provider that the HTML reader records the node path into.
    * @param historyMax the limit for number of tokens we store in memory as a back-track buffer.
    * @param color represents the hex color code to be surrounded with bold HTML tags to hightlight matches in the text snippets. If {@color} is null, then we assume
    * a category query and not highlight.
    */
   public HTMLTokenizer(int pipeLimit, Reader htmlSource, HTMLTokenConsumer consumer, HTMLNodeProviderImpl np, int historyMax, String color) {
      this.pipeLimit = pipeLimit;
      this.htmlSource = htmlSource;
      this.consumer = consumer;
      history = new LinkedList();
      lookahead = new LinkedList();
      savePoints = new LinkedList();
      this.np = np;
      this.historyMax = historyMax;
      this.color = color; // if the color is null then this is a category query which isn't showing the tags
   }

   private ExecutorService getThreadService() {
      synchronized (HTMLTokenizer.class) {
      if (service == null) {
         service = Executors.newFixedThreadPool(6, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
               Thread t = new Thread(r);
               t.setDaemon(true);
               return t;
            }
         });
      }
      return service;
      }
   }

   /**
    * Only the newest historyMax tokens are kept. With historyMax 0, history stays empty.
    */
   private TextToken saveToHistory(TextToken token) {
      history.addLast(token);
      if (history.size() > historyMax)
         history.removeFirst();
      return token;
   }

   // starts the parse thread, then reads the stream of tokens from the
   // tokenizer and sends each one (and any looked-ahead ones) to the consumer
   // until the stream ends or the consumer asks to stop
   @Override
   public void run() {
      // A null token or kind 0 ends the stream. A consumer refusal closes the pipe so that the
      // parse thread stops too.
      setup();
      while (!closed) {
         Token token = tm.getNextToken();
         if (token!=null && token.kind!=0) {
            // indexCounter is shared with lookAhead, so indexes are consecutive in the order
            // tokens are read.
            TextToken future = new TextToken(indexCounter++,token.image,token.offset,token.kind);
            if (consumer.onToken(saveToHistory(future))) {
               while (!lookahead.isEmpty()) {
                  future = (TextToken) lookahead.removeFirst();
                  if (!consumer.onToken(saveToHistory(future))) {
                     pipe.close(); /* tells the parse thread to shutdown */
                     closed = true;
                     break;
                  }
               }
            }
            else {
               pipe.close(); /* tells the parse thread to shutdown */
               closed = true;
               break;
            }
            continue;
         }
         closed = true;
         break;
      }
      lookahead.clear();
      tm = null;
      pipe = null;
   }

   /**
    * See if we can see the next token without having to move "forward" in the pipe (ala history or buffer).
    * 
    * @return the kind of the next token without advancing the internal pointer to the current token, or 0 if there is none
    */
   public int peek() {
      // Does not consume. It may read one token into lookahead and returns 0 at the end of the
      // stream.
      if (!lookahead.isEmpty()) {
         TextToken ahead = (TextToken) lookahead.getFirst();
         return ahead.kind;
      }
      TextToken ahead = lookAhead();
      if (ahead!=null) return ahead.kind;
      return 0;
   }

   /**
    * Forwards the tokenizer.
    */
   private TextToken lookAhead() {
      if (closed)
         return null;
      Token token = tm.getNextToken();
      if (token!=null && token.kind!=0) {
         TextToken future = new TextToken(indexCounter++,token.image,token.offset,token.kind);
         lookahead.addLast(future);
         return future;
      }
      // Marks the end of the stream so that the loop in run also stops.
      closed = true;
      return null;
   }

   /**
    * Rewinds the tokenize to the specified index.
    *
    * @param state the index state we want to return to.
    */
   public void rewind(int state) {
      // Moves tokens with index >= state from the newest end of history back to the front of
      // lookahead, keeping their order. It stops at the first older token; if state is older than
      // all of history, all of it moves.
      while (history.size()>0) {
         TextToken prev = (TextToken) history.removeLast();
         int last = prev.index;
         if (last==state) // fast exit
         {
            lookahead.addFirst(prev);
            return;
         }
         if (last>state) {
            lookahead.addFirst(prev); // continue backward lookup
         }
         else
         // go beyound
         {
            history.addLast(prev);
            return; // may have gone past the history buffer
         }
      }
   }

   /**
    * Relies on history indexes being consecutive. Example: first index 100 and state 103 give
    * position 3.
    */
   public TextToken find(int state) {
      if (history.isEmpty())
         return null;
      int first = ((TextToken) history.getFirst()).index;
      int index = state - first;
      if (index >= 0 && index < history.size())
         return (TextToken) history.get(index);
      return null;
   }

   /**
    * Goes back from the token at {@contextIndex} up to {@maxWords} words (punctuation doesn't count) in the history and records the tokens from there onto
    * the string builder, highlighting the context tokens when a color is set. If the contextBuilder length exceeds {@maxLength} characters when the token at
    * {@contextIndex} is reached, the recorded text is truncated.
    * @param contextIndex The index where the highlight starts.
    * @param mainIndex the index where the highlight ends.
    * @param maxWords the number of words to look back before {@contextIndex}
    * @param padding the number of tokens to record after {@mainIndex}
    * @param maxLength the maximum length fro the contextBuilder
    * @param contextBuilder the string builder we will append to
    * @return the input builder
    */
   public StringBuilder record(int contextIndex,int mainIndex, int maxWords,int padding, int maxLength, StringBuilder contextBuilder) {
      if (history.isEmpty())
         return contextBuilder;
      Iterator iter = history.descendingIterator();
      int window = 0;
      int counter = 0;
      int lowerBound = contextIndex;
      int contextStartPnt = 0;
      // Walks back from the newest token, counting non-punctuation tokens before contextIndex up
      // to maxWords. lowerBound and contextStartPnt end at the earliest token reached.
      while (iter.hasNext() && window < maxWords) {
         TextToken token = (TextToken) iter.next();
         if (token.index < contextIndex) { 
            if (!WordExtractorTypeHelper.isPunc(token.kind))
               window++;
            contextStartPnt = history.size() - 1 - counter;
            lowerBound = token.index;
         }
         counter ++;
      }
      // Now record the history from the start of the context
      savePoints.addLast(contextBuilder.length());
      int resetLimit = maxWords + padding;
      int recordMax = mainIndex + padding;
      TextToken prev = null;
      TextToken token = null;
      boolean doColor = color != null;
      // From here on, counter is the last index to record from history.
      counter = Math.min(((TextToken)history.getLast()).index, recordMax); // the last index recorded from the history
      iter = history.listIterator(contextStartPnt);
      while (iter.hasNext() ) {
         token = (TextToken) iter.next();
         if (token.index >= lowerBound && token.index <= counter) {
            if (token.index==contextIndex) {
               int printLen = contextBuilder.length();
               if (printLen > maxLength) {
                  // cut at the first save point that leaves less than maxLength characters
                  while (true) {
                     if (savePoints.size() <= 0) {
                        contextBuilder.delete(0, printLen-maxLength);
                        contextBuilder.insert(0, "\u2026");
                        break;
                     }
                     int pos = ((Integer) savePoints.removeFirst()).intValue();
                     // Example: printLen 300, maxLength 200 and save points 0, 50, 120 cut the
                     // first 120 characters, leaving 180.
                     if ((printLen - pos) < maxLength) {
                        if (pos>0)
                           contextBuilder.delete(0, pos);
                        break;
                     }
                  }
               }
               if (maxWords > 0 && doColor) {
                  contextBuilder.append("<b><font color=\"#");
                  contextBuilder.append(color);
                  contextBuilder.append("\">");
               }
            } else if (token.index<contextIndex) {
               // tokens before the context reduce how far we look ahead afterwards
               resetLimit--;
            }
            // offset is the token's end, so offset minus the image length is its start. A space is
            // added only when the source has a gap between tokens.
            if (contextBuilder.length()>0 && prev!=null && token.offset-token.image.length()-prev.offset > 0) // there was whitespace between the tokens
               contextBuilder.append(' ');
            savePoints.addLast(contextBuilder.length());
            // prevStart and prevEnd give the span of the last token taken from history; lookahead
            // tokens do not change them.
            prevStart = contextBuilder.length();
            contextBuilder.append(token.image); // record here
            prevEnd = contextBuilder.length();
            if (token.index == mainIndex && maxWords > 0 && doColor) 
               contextBuilder.append("</font></b>");
            prev = token;
            if (token.index == counter)
               break;
         }
      }
      int recordEnd;
      // When fewer pre-context tokens were recorded than maxWords, the unused count widens the
      // span after mainIndex. Example: maxWords 5, padding 3 and 2 earlier tokens give mainIndex+6
      // instead of +3.
      if (resetLimit > padding) {
         recordEnd = mainIndex + resetLimit;
         counter = Math.min(((TextToken)history.getLast()).index, recordEnd);
      }
      else
         recordEnd = recordMax;
      if (counter < recordEnd) {
         // record further words from the token stream
         int minWords = recordEnd - counter;
         savePoints.addLast(contextBuilder.length());
         int words = 0;
         int pending = 0;
         // Tokens read here stay in lookahead and are still delivered to the consumer later by
         // run. Punctuation does not count toward minWords.
         while (words < minWords && (token = pending < lookahead.size() ? (TextToken) lookahead.get(pending) : lookAhead()) != null) {
            pending++;
            if (token.index==contextIndex) {
               int printLen = contextBuilder.length();
               if (printLen > maxLength) {
                  while (true) {
                     if (savePoints.size() <= 0) {
                        contextBuilder.delete(0, printLen-maxLength);
                        contextBuilder.insert(0, "\u2026");
                        break;
                     }
                     int pos = ((Integer) savePoints.removeFirst()).intValue();
                     if ((printLen - pos) < maxLength) {
                        if (pos>0)
                           contextBuilder.delete(0, pos);
                        break;
                     }
                  }
               }
               if (maxWords > 0 && doColor) {
                  contextBuilder.append("<b><font color=\"#");
                  contextBuilder.append(color);
                  contextBuilder.append("\">");
               }
            }
            if (contextBuilder.length()>0 && prev!=null && token.offset-token.image.length()-prev.offset > 0) // there was whitespace between the tokens
               contextBuilder.append(' ');
            savePoints.addLast(contextBuilder.length());
            contextBuilder.append(token.image); // record here
            if (token.index == mainIndex && maxWords > 0 && doColor) 
               contextBuilder.append("</font></b>");
            if (!WordExtractorTypeHelper.isPunc(token.kind))
               words++;
            prev = token;
         }
      }
      // Cleared so that no save point carries over into the next call.
      savePoints.clear();
      return contextBuilder;
   }

   /**
    * We start the parsing thread here.
    */
   public TokenProvider setup() {
      // The pipe must exist before the provider and the reader that share it. Parsing then runs on
      // the pool, while tokens are read on the caller's thread.
      pipe = new StreamToStoragePipe(pipeLimit);
      tm = consumer.createTokenProvider(pipe);
      reader = new HTMLReader(pipe, np);
      Runnable parsingThread = new Runnable() {

         public void run() {
            try {
               new HTMLParser().parse(htmlSource, reader);
            }
            catch (Exception e) {
               // run nulls pipe when it finishes, hence the check. A failed parse closes the pipe,
               // just as the consumer side does to stop early.
               if (pipe != null)
                  pipe.close(); // the parse failed or the pipe was closed
            }
         }

      };
      getThreadService().execute(parsingThread);
      return tm;
   }

   /**
    * @return the prevStart
    */
   public int getPrevStart() {
      return prevStart;
   }
   
   /**
    * @return the prevEnd
    */
   public int getPrevEnd() {
      return prevEnd;
   }

}
