/*
 * Keeps one process-wide LibraryLoaderDelegate, installed by init and used by loadLibrary, and
 * takes the class lock for every read and write of it. lenientFormat separately fills "%s"
 * placeholders in a template and tolerates null arguments and arguments whose toString throws.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class NativeLoader {
   public static final int[] BIT_COUNT_TABLE = new int[]{0, 0, 0, 0, 10, 10, 11, 11, 10, 10, 10, 10, 10, 9, 9, 8, 7, 7, 8, 7, 7, 6, 6, 5, 5};
   public static LibraryLoaderDelegate delegate;
   public static final int[] OFFSET_TABLE = new int[]{0, 0, 0, 0, 0, 4096, 9216, 21504, 35840, 44032, 53248, 63488, 74752, 87040, 93696, 100864, 104704, 106752, 108928, 113536, 115968, 118528, 119872, 121280, 122016};

   /**
    * A call made after a delegate is set returns without change. The check is repeated in the
    * second locked block, so of two racing first calls one installs its delegate and the other
    * throws IllegalStateException.
    */
   public static void init(LibraryLoaderDelegate newDelegate) {
      boolean initialized;
      synchronized(NativeLoader.class) {
         initialized = delegate != null;
      }

      if (!initialized) {
         synchronized(NativeLoader.class) {
            if (delegate != null) {
               throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }

            delegate = newDelegate;
         }
      }
   }

   /**
    * The delegate is read under the lock but called outside it, so a slow load does not hold the
    * class lock; calling before init throws IllegalStateException.
    */
   public static boolean loadLibrary(String name) {
      LibraryLoaderDelegate current;
      synchronized(NativeLoader.class) {
         current = delegate;
         if (current == null) {
            throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
         }
      }

      return current.loadLibrary(name);
   }

   /**
    * Overwrites each element of args with its string form, so the caller's array is changed.
    */
   public static String lenientFormat(Object[] args, String template) {
      for(int i = 0; i < args.length; ++i) {
         Object arg = args[i];
         String text;
         if (arg == null) {
            text = "null";
         } else {
            try {
               text = arg.toString();
            } catch (Exception e) {
               String className = arg.getClass().getName();
               int identityHash = System.identityHashCode(arg);
               StringBuilder idBuilder = new StringBuilder(className.length() + 1);
               idBuilder.append(className);
               idBuilder.append('@');
               idBuilder.append(Integer.toHexString(identityHash));
               String objectId = idBuilder.toString();
               Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectId), e);
               // A failing toString is logged at WARNING and replaced by text of the form
               // <ClassName@hexhash threw ExceptionClassName>.
               text = StringUtil.concat("<", objectId, " threw ", e.getClass().getName(), ">");
            }
         }

         args[i] = text;
      }

      // Starting room for the template plus 16 characters per argument; the builder grows if that
      // is not enough.
      StringBuilder builder = new StringBuilder(template.length() + (args.length << 4));
      int argIndex = 0;
      int templateStart = 0;

      // For example, template "%s and %s" with args 1, 2, 3 gives "1 and 2 [3]". With fewer args
      // than placeholders, as "%s-%s" with "a", the extra "%s" stays in the text, giving "a-%s".
      while(argIndex < args.length) {
         int placeholder = template.indexOf("%s", templateStart);
         if (placeholder == -1) {
            break;
         }

         builder.append(template, templateStart, placeholder);
         builder.append(args[argIndex]);
         templateStart = placeholder + 2;
         ++argIndex;
      }

      builder.append(template, templateStart, template.length());
      if (argIndex < args.length) {
         builder.append(" [");
         builder.append(args[argIndex]);

         for(int i = argIndex + 1; i < args.length; ++i) {
            builder.append(", ");
            builder.append(args[i]);
         }

         builder.append(']');
      }

      return builder.toString();
   }
}
