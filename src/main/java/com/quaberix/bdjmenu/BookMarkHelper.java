package com.quaberix.bdjmenu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Keeps bookmark times as whole seconds in a sorted TreeSet, so entries are unique and ascending.
 * Index-based access goes through bmArray, a snapshot that is rebuilt only when actualArray is
 * false.
 */
public class BookMarkHelper {

  private TreeSet bookmarks;
  private Object[] bmArray = null;
  private boolean actualArray = false;
  private Iterator iterator = null;
  private int currBM = -1;
  private String bookmarkFileName;
  private static final long NANO_IN_SECOND = 1000000000L;

  private String getBookmarkFile(){
    // No separator is inserted between the persistent root and the name, so bookmarkFileName must
    // carry its own leading separator.
    return new StringBuffer().append(System.getProperty("dvb.persistent.root")).append(bookmarkFileName).toString();
  }

  public BookMarkHelper(String bookmarkFileName) {
    this.bookmarkFileName = bookmarkFileName;
    bookmarks = new TreeSet();
  }

  /**
   *   read the bookmarks from file, and fills in bookmarks TreeSet
   */
  public boolean readFile() {
    FileReader in = null;
    BufferedReader bin = null;
    String inputLine = null;
    boolean result = false;
    // Reading can add entries, so the cached array snapshot is invalidated first.
    actualArray = false;
    try {
      in = new FileReader( getBookmarkFile());
      bin = new BufferedReader(in);
      while ((inputLine = bin.readLine()) != null) {
        try {
          // Entries are merged into the current set, not replaced. Lines that fail to parse are
          // skipped. The result becomes true after any line that does not throw, and that includes
          // empty lines.
          if (inputLine.length() > 0) bookmarks.add(new Long(inputLine));
          result = true;
        } catch (NumberFormatException e) {  }
      }
    } catch (IOException e) {
    } finally
    {
      try {
        if (bin != null) bin.close();
        if (in != null) in.close();
      } catch (IOException e) { }
    }
    return result;
  }

  /**
   *   writes the bookmarks TreeSet into file
   *   returns true if successful
   */
  public boolean writeFile() {
    PrintWriter out = null;
    boolean result = false;
    try {
      File f = new File( getBookmarkFile());
      if (f.exists()) {
        f.delete();
      }
     f = null;
      out = new PrintWriter(new FileWriter( getBookmarkFile()));
      Iterator it = bookmarks.iterator();
      Object o;
      while (it.hasNext()) {
        o = it.next();
        out.println(""+ o);
      }
      // PrintWriter does not throw on write errors, so checkError() is the only failure signal
      // here.
      result = !out.checkError();
    } catch (IOException e) {
    } finally {
		  try {
        if (out != null) out.close();
      } catch (Throwable t) {
      }
    }
    return result;
  }
  
  /* makes actual bmArray and tuning borders 
   * called before usage */
   private void actualizeArray(){
    if (!actualArray){
      bmArray = bookmarks.toArray();
      actualArray = true;
    }
    // Clamps currBM into the array. On an empty set it ends as -1 (0, then length-1 = -1), and
    // callers treat -1 as "no bookmark".
    if (currBM < 0) currBM = 0;
    if (currBM > bmArray.length - 1) currBM = bmArray.length - 1;
   }

   /** 
    * must take care of changes in count():
    * stretch or shrink currBM
    */
   public int currentIdx(){
     actualizeArray();
     return currBM;
   }

   /** 
    * set current bookmark
    * returns current
    */
   public int setCurrentIdx(int idx){
     currBM = idx;
     actualizeArray();
     return currBM;
   }

   /**
    * Retuns current bookmark Position in NANOS
     or -1 if nothing to point
    */
   public long currentTime(){
    actualizeArray();
    if (currBM < 0) return -1l;
    else return ((Long)bmArray[currBM]).longValue() * NANO_IN_SECOND;
   }

   public void nextCurrent(){
    // Stops at the last entry instead of wrapping around.
    currBM ++;
    actualizeArray();
   }

   public void prevCurrent(){
    currBM --;
    actualizeArray();
   }

   public void firstCurrent(){
    currBM = 0;
    actualizeArray();
   }

   public void lastCurrent(){
    actualizeArray();
    // Set after the snapshot is refreshed, so an empty set gives -1.
    currBM = bmArray.length - 1;
   }

   /**
    * Returns concrete time in NANOS
    * or -1 if index is out of range
    */
   public long getTime(int index){
    actualizeArray();
    if ((index < 0) || (index >= bmArray.length)) return -1l;
    else return ((Long)bmArray[index]).longValue() * NANO_IN_SECOND;
   }

   /**
    *  Returns concrete idx in bm array 
    *  or -1 if does not exist
    */
   public int getIndex(long time){
    actualizeArray();
    // Matching is by whole seconds, e.g. 2,500,000,000 ns matches the stored value 2.
    time = time / NANO_IN_SECOND;
    for (int i = 0; i < bmArray.length; i++){
      if (((Long)bmArray[i]).longValue() == time) return i;
    }
    return -1;
   }

   /**
   * returns the number of bookmarks
   */
   public int count() {
     return bookmarks.size();
   }

   /**
   * add a single bookmark time is nanoseconds
   * Returns index of affected bookmark (new or old)
   *
    */
   public int add(long time) {
    // A time in an already bookmarked second returns the existing index. Either way, currBM moves
    // to the affected entry.
    currBM = getIndex(time);
    if (currBM > -1) {
        return currBM;
    }else{
      // Only whole seconds are stored, so the sub-second part is dropped.
      bookmarks.add(new Long(time / NANO_IN_SECOND));
      actualArray = false;
      currBM = getIndex(time);
      return currBM;
    }
  }

  /**
   * delete a single saved bookmark
   */
  public void delete(long time) {
    Long del = null;
    time = time / NANO_IN_SECOND;

    for (Iterator it = bookmarks.iterator(); it.hasNext(); ) {
      del = (Long) it.next();

      if (del.longValue() == time) {
        break;
      }

      del = null;
    }
    if (del != null) {
      bookmarks.remove(del);
      actualArray = false;
      actualizeArray();
    }
    del = null;
  }

  /**
   * delete entry from tree set
   */
  public void delete(Long bookmark) {
    // currBM is not re-clamped here; that happens on the next indexed access.
    bookmarks.remove(bookmark);
    actualArray = false;
  }

  /**
   * clear all items from tree set
   */
  public void removeAll() {
    bookmarks.clear();
    // With the set empty, actualizeArray() turns this 0 into -1.
    currBM = 0;
    actualArray = false;
    actualizeArray();
  }
  /**
   *  returns iterator on tree set
   */
  public Iterator iterator() {
    return bookmarks.iterator();
  }
}
