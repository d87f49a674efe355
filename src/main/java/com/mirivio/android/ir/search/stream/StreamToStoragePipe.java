/*
 * Connects a writer thread to a reader thread. write splits input into chunks of at most 100 chars
 * and adds them to a linked list. read and readAndMark walk that list, blocking until more data
 * arrives or close is called. Marking drops every node before the marked one and adds their
 * lengths to completed, so getOffset stays absolute while positions stay relative to readNode. The
 * writer waits when too many nodes are queued, unless store-only mode is on. In that mode reader
 * wake-ups are deferred until the mode is switched off.
 */
package com.mirivio.android.ir.search.stream;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StreamToStoragePipe implements CharStream, CharStorage {
  private static final int CAPACITY = 100;

  private static final class TextNode {
    public TextNode next;
    public char[] data;
    
    public TextNode(char[] data) {
      super();
      this.data = data;
    }
  }
  
  private TextNode readNode;
  private TextNode writeNode;
  private final Lock lock;
  private final Condition available;
  private final Condition required;
  /**
   * A value of zero or less disables the writer's wait on queued-node count.
   */
  private final int maxWrites;
  private int nodeCount;
  private boolean storeOnlyMode;
  private boolean storeModeSignalPending;
  
  private boolean closed;
  /**
   * currentPos and markedPos count chars from the start of readNode, not from the start of the
   * stream.
   */
  private int currentPos;
  private int completed;
  private int markedPos;

  public StreamToStoragePipe(int maxWrites) {
    this.maxWrites = maxWrites;
    lock = new ReentrantLock();
    available = lock.newCondition();
    required = lock.newCondition();
  }

  @Override
  public void backup(int count) {
    currentPos = Math.max(currentPos - count, markedPos); // restrict backward limit only to 'mark'ed location
  }

  private int read(boolean mark) {
    while (true) {
      int count = 0;
      TextNode node = readNode;
      TextNode last = null;
      while (node != null) {
        char[] array = node.data;
        int arrayLength = array.length;
        // With nodes of 100 and 40 chars and currentPos 120, the first node gives pos 120 (too
        // far), then count is 100 and the second node gives pos 20.
        int pos = currentPos - count;
        if (pos < arrayLength) {
          if(mark) {
            markedPos = pos;
            currentPos = pos + 1;
            // In that example, marking sets markedPos 20, currentPos 21 and adds 100 to completed,
            // so getOffset still reports 121.
            completed += count;                 // count all items before the current array, but excl the marked pos
            clearTill(node);
            readNode = node;
          }
          else currentPos = currentPos + 1;
          return array[pos];
        }
        count += arrayLength;
        last = node;
        node = node.next;
      }
      // The scan above runs without the lock. The lock is taken only to decide whether to rescan,
      // return end of stream, or wait.
      lock.lock();
      try {
        // A node appended after the scan must be read before honouring close or waiting.
        if (writeNode != last) {
          // A continue inside try still runs finally, so the lock is released before the rescan.
          continue;
        }
        if (closed) {
          return -1;
        }
        // Running out of data wakes a writer held back by maxWrites before this thread waits for
        // new nodes. An interrupt just leads to another scan.
        required.signalAll();
        try {
          available.await();
        } catch (InterruptedException e) {
        }
      }
      finally {
        lock.unlock();
      }
    }
  }
  
  @Override
  public String getImage() {
    String result = "";
    TextNode node = this.readNode;
    // The image runs from the marked char up to, but not including, currentPos, and may span
    // several nodes. With markedPos 95 in a 100-char node and currentPos 103, 5 chars come from
    // that node and 3 from the next.
    int length = currentPos - markedPos;
    if(length <= 0) return result;
 
    int charsCopied = 0;
    int elementsCopied = 0;
    boolean startCopying = false;
    char[] dop = new char[length];
    while (node != null && charsCopied < length) {
      char[] text = node.data;
      int arrayLength = text.length;
      if (startCopying) {
        int toCopy = Math.min(arrayLength, length - charsCopied);
        System.arraycopy(text, 0, dop, charsCopied, toCopy);
        charsCopied += toCopy;
      } else {
        if (markedPos - elementsCopied < arrayLength) {
          startCopying = true;
          int toCopy = Math.min(length, arrayLength - (markedPos - elementsCopied));
          System.arraycopy(text, markedPos - elementsCopied, dop, charsCopied, toCopy);
          charsCopied += toCopy;
        }
        elementsCopied += arrayLength;
      }
      node = node.next;
    }
    result = new String(dop); 
    return result;
  }

  @Override
  public int getOffset() {
    // completed holds the total length of nodes dropped by marking, so the sum is an absolute char
    // offset.
    return completed + currentPos;
  }

  @Override
  public int read() {
    return read(false);
  }

  @Override
  public int readAndMark() {
    return read(true);
  }

  @Override
  public void close() {
    lock.lock();
    try {
      closed = true;
      required.signalAll();
      available.signalAll();
    }
    finally {
      lock.unlock();
    }
  }

  @Override
  public void write(char[] cbuf, int off, int len) {
    if (closed || len <= 0
        || off < 0 || cbuf == null || cbuf.length == 0) {
      return;
    }
    // Each chunk is copied, so the caller may reuse cbuf. For len 250, two 100-char nodes and one
    // 50-char node are added.
    for (int n = 0; n < len / CAPACITY; n++) {
      char[] buffer = new char[CAPACITY];
      System.arraycopy(cbuf, off, buffer, 0, CAPACITY);
      addNode(buffer);
      off += CAPACITY;
    }
    int the_rest = len % CAPACITY;
    if (the_rest > 0) {
      char[] buffer = new char[the_rest];
      System.arraycopy(cbuf, off, buffer, 0, the_rest);
      addNode(buffer);
    }
    lock.lock();
    try {
      // The wait happens once per write call and returns after a single signal from a reader or
      // from close.
      if (!storeOnlyMode && maxWrites > 0 && nodeCount >= maxWrites) {
        try {
          required.await();
        } catch (InterruptedException e) {
        }
      }
    }
    finally {
      lock.unlock();
    }
  }

  /**
   * Runs under the lock because nodeCount is also changed by the writer in addNode.
   */
  private void clearTill(TextNode node) {
    lock.lock();
    try {
      TextNode n = readNode;
      while (n != node) {
        TextNode old = n;
        n = n.next;
        old.next = null;
        old.data = null;      // set to null to allow the gc 
        nodeCount--;
      }
    }
    finally {
      lock.unlock();
    }
  }

  private void addNode(char[] buffer) {
    lock.lock();
    try {
      TextNode node = new TextNode(buffer);
      // Only the very first node also becomes readNode, since writeNode is never reset to null.
      if (writeNode == null) {
        readNode = node;
      } else {
        writeNode.next = node;
      }
      writeNode = node;
      nodeCount++;
      if (!storeOnlyMode) {
        available.signalAll();
      } else {
        storeModeSignalPending = true;
      }
    }
    finally {
      lock.unlock();
    }
  }

  @Override
  public void setStoreOnlyMode(boolean mode) {
    storeOnlyMode = mode;
    // Switching store-only mode off releases the reader wake-up held back by addNode.
    if (storeModeSignalPending && !mode) {
      storeModeSignalPending = false;
      lock.lock();
      try {
        available.signalAll();
      }
      finally {
        lock.unlock();
      }
    }        
  }

}
