/*
 * Encodes a WalletError as a four-byte tag chosen by its subclass and nothing else, so no message
 * or field travels. read rebuilds the error with a no-argument constructor. allocationSize, write
 * and read each test the same subclasses in the same order, so a subclass added to one needs the
 * same tag in the other two. A value that matches none of them, including null because instanceof
 * is false for null, goes to FailureLogger.record. In that case 0 bytes are reserved and nothing
 * is written.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.FailureLogger;
import unnamed.FatalReporter;

/**
 * Maps each WalletError subclass to a four-byte tag from 1 to 25. Tags follow this file's listing
 * order: PasswordRequired is 1 and InvalidInput is 25. allocationSize, write and read must cover
 * the same subclasses.
 */
public final class ErrorConverter implements SimpleFfiConverter {
   public static final ErrorConverter INSTANCE = new ErrorConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      // The cast throws ClassCastException for any value that is not a WalletError, before any
      // check runs.
      WalletError error = (WalletError)value;
      // True only when the error is none of the listed subclasses. Each class named here needs a
      // matching branch in write and a matching case in read.
      if (!(error instanceof WalletError.PasswordRequired) && !(error instanceof WalletError.InvalidPassword) && !(error instanceof WalletError.WeakPassword) && !(error instanceof WalletError.VaultNotInitialized) && !(error instanceof WalletError.VaultAlreadyInitialized) && !(error instanceof WalletError.CorruptionDetected) && !(error instanceof WalletError.UnsupportedVersion) && !(error instanceof WalletError.DuplicateSecret) && !(error instanceof WalletError.SecretNotFound) && !(error instanceof WalletError.InvalidSecret) && !(error instanceof WalletError.ImportKindMismatch) && !(error instanceof WalletError.InvalidMnemonic) && !(error instanceof WalletError.InvalidPrivateKey) && !(error instanceof WalletError.InvalidAddress) && !(error instanceof WalletError.InvalidMultisig) && !(error instanceof WalletError.InvalidDerivationPath) && !(error instanceof WalletError.ExpandedSecretCannotDerive) && !(error instanceof WalletError.SessionClosed) && !(error instanceof WalletError.StaleSession) && !(error instanceof WalletError.BiometricUnavailable) && !(error instanceof WalletError.BiometricNotConfigured) && !(error instanceof WalletError.BiometricCancelled) && !(error instanceof WalletError.BiometricInvalidated) && !(error instanceof WalletError.StorageFailure) && !(error instanceof WalletError.InvalidInput)) {
         FailureLogger.record();
         // Zero agrees with write, which puts no bytes for such a value, so the reserved size and
         // the written size stay equal.
         return 0L;
      } else {
         // Every listed subclass takes exactly one four-byte int, whatever fields it holds.
         return 4L;
      }
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      WalletError error = (WalletError)value;
      // The chain stops at the first match, so if one listed class extended another, the earlier
      // check would decide the tag.
      if (error instanceof WalletError.PasswordRequired) {
         buf.putInt(1);
      } else if (error instanceof WalletError.InvalidPassword) {
         buf.putInt(2);
      } else if (error instanceof WalletError.WeakPassword) {
         buf.putInt(3);
      } else if (error instanceof WalletError.VaultNotInitialized) {
         buf.putInt(4);
      } else if (error instanceof WalletError.VaultAlreadyInitialized) {
         buf.putInt(5);
      } else if (error instanceof WalletError.CorruptionDetected) {
         buf.putInt(6);
      } else if (error instanceof WalletError.UnsupportedVersion) {
         buf.putInt(7);
      } else if (error instanceof WalletError.DuplicateSecret) {
         buf.putInt(8);
      } else if (error instanceof WalletError.SecretNotFound) {
         buf.putInt(9);
      } else if (error instanceof WalletError.InvalidSecret) {
         buf.putInt(10);
      } else if (error instanceof WalletError.ImportKindMismatch) {
         buf.putInt(11);
      } else if (error instanceof WalletError.InvalidMnemonic) {
         buf.putInt(12);
      } else if (error instanceof WalletError.InvalidPrivateKey) {
         buf.putInt(13);
      } else if (error instanceof WalletError.InvalidAddress) {
         buf.putInt(14);
      } else if (error instanceof WalletError.InvalidMultisig) {
         buf.putInt(15);
      } else if (error instanceof WalletError.InvalidDerivationPath) {
         buf.putInt(16);
      } else if (error instanceof WalletError.ExpandedSecretCannotDerive) {
         buf.putInt(17);
      } else if (error instanceof WalletError.SessionClosed) {
         buf.putInt(18);
      } else if (error instanceof WalletError.StaleSession) {
         buf.putInt(19);
      } else if (error instanceof WalletError.BiometricUnavailable) {
         buf.putInt(20);
      } else if (error instanceof WalletError.BiometricNotConfigured) {
         buf.putInt(21);
      } else if (error instanceof WalletError.BiometricCancelled) {
         buf.putInt(22);
      } else if (error instanceof WalletError.BiometricInvalidated) {
         buf.putInt(23);
      } else if (error instanceof WalletError.StorageFailure) {
         buf.putInt(24);
      } else if (error instanceof WalletError.InvalidInput) {
         // This is the largest tag. read's default branch takes any number above it.
         buf.putInt(25);
      } else {
         // No tag is written here, so the buffer position does not move for this value.
         FailureLogger.record();
      }

   }

   @Override
   public Object read(ByteBuffer buf) {
      // Consumes exactly four bytes. For example, a tag of 12 yields a new InvalidMnemonic.
      switch (buf.getInt()) {
         case 1:
            // Each case builds a fresh instance, so two reads of the same tag give distinct
            // objects.
            return new WalletError.PasswordRequired();
         case 2:
            return new WalletError.InvalidPassword();
         case 3:
            return new WalletError.WeakPassword();
         case 4:
            return new WalletError.VaultNotInitialized();
         case 5:
            return new WalletError.VaultAlreadyInitialized();
         case 6:
            return new WalletError.CorruptionDetected();
         case 7:
            return new WalletError.UnsupportedVersion();
         case 8:
            return new WalletError.DuplicateSecret();
         case 9:
            return new WalletError.SecretNotFound();
         case 10:
            return new WalletError.InvalidSecret();
         case 11:
            return new WalletError.ImportKindMismatch();
         case 12:
            return new WalletError.InvalidMnemonic();
         case 13:
            return new WalletError.InvalidPrivateKey();
         case 14:
            return new WalletError.InvalidAddress();
         case 15:
            return new WalletError.InvalidMultisig();
         case 16:
            return new WalletError.InvalidDerivationPath();
         case 17:
            return new WalletError.ExpandedSecretCannotDerive();
         case 18:
            return new WalletError.SessionClosed();
         case 19:
            return new WalletError.StaleSession();
         case 20:
            return new WalletError.BiometricUnavailable();
         case 21:
            return new WalletError.BiometricNotConfigured();
         case 22:
            return new WalletError.BiometricCancelled();
         case 23:
            return new WalletError.BiometricInvalidated();
         case 24:
            return new WalletError.StorageFailure();
         case 25:
            return new WalletError.InvalidInput();
         // Tags of 0, negative tags and any tag from 26 up land here. FatalReporter.fail receives
         // the message, and null is returned after it.
         default:
            FatalReporter.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }
}
