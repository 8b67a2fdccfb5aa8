/*
 * Splits a CharSequence lazily at each '.': hasNext cuts the next piece and caches it in nextItem,
 * and next hands it out and marks a new piece as needed. Empty pieces are kept, so "a..b" yields
 * "a", "", "b", a trailing dot yields a final "", and an empty sequence yields one "".
 */
package unnamed;

import java.util.Iterator;

public final class DotSplitIterator implements Iterator {
   public final Splitter splitter;
   public String nextItem;
   /**
    * Starts at 2, meaning no piece is cached; hasNext sets 1 once nextItem holds a piece and 3 at
    * the end, and maps the value through StringUtil.ordinalOf to decide whether to cut.
    */
   public int state;
   /**
    * Start index of the next piece, or -1 once the last piece has been cut.
    */
   public int offset;
   /**
    * Pieces still allowed before the rest of the sequence is returned whole; Integer.MAX_VALUE
    * leaves the count effectively unbounded.
    */
   public int limit;
   public final CharSequence sequence;

   public DotSplitIterator(Splitter splitter, SplitConfig config, CharSequence sequence) {
      super();
      this.splitter = splitter;
      this.state = 2;
      this.offset = 0;
      this.limit = Integer.MAX_VALUE;
      this.sequence = sequence;
   }

   @Override
   public final boolean hasNext() {
      // 4 is set only while a piece is being cut and is replaced before returning, so it remains
      // only if cutting threw; the iterator then refuses further use.
      Checks.checkState(this.state != 4);
      int ordinal = StringUtil.ordinalOf(this.state);
      if (ordinal != 0) {
         if (ordinal != 2) {
            this.state = 4;
            int start = this.offset;
            String item;
            while (true) {
               int end = this.offset;
               if (end == -1) {
                  this.state = 3;
                  item = null;
                  break;
               }

               Object strategy = this.splitter.strategy;
               CharSequence sequence = this.sequence;
               int length = sequence.length();
               Checks.checkPositionIndex(end, length);
               // Find the next '.' separator.
               while (true) {
                  if (end >= length) {
                     end = -1;
                     break;
                  }

                  if (sequence.charAt(end) == '.') {
                     break;
                  }

                  end++;
               }

               // No '.' is left, so the piece runs to the end and offset -1 makes the following
               // call report the end.
               if (end == -1) {
                  end = sequence.length();
                  this.offset = -1;
               } else {
                  this.offset = end + 1;
               }

               int next = this.offset;
               if (next == start) {
                  next++;
                  this.offset = next;
                  if (next > sequence.length()) {
                     this.offset = -1;
                  }
                  continue;
               }

               // Boundary characters are read but not trimmed.
               if (start < end) {
                  sequence.charAt(start);
               }

               if (end > start) {
                  sequence.charAt(end - 1);
               }

               int remaining = this.limit;
               // With limit 1 the piece stretches to the end of the sequence, whatever dots
               // remain.
               if (remaining == 1) {
                  end = sequence.length();
                  this.offset = -1;
                  if (end > start) {
                     sequence.charAt(end - 1);
                  }
               } else {
                  this.limit = remaining - 1;
               }

               item = sequence.subSequence(start, end).toString();
               break;
            }

            this.nextItem = item;
            if (this.state != 3) {
               this.state = 1;
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         this.state = 2;
         String item = this.nextItem;
         this.nextItem = null;
         return item;
      }

      FailureLogger.fail();
      return null;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
