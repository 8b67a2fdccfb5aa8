/*
 * Converts a CommitResult, which is an account record followed by a wallet manifest, to and from
 * the byte layout exchanged with the native library. allocationSize adds up the account's size,
 * each manifest entry's size and a fixed header. write lays out the account fields itself, then
 * the manifest revision, the entry count and the entries, and read consumes them in the same
 * order. Account reading and sizing go through AccountRecordConverter, every entry goes through
 * ManifestEntryConverter, and the shared INSTANCE holds no state.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CommitResult;
import unnamed.ManifestEntry;
import unnamed.NativeAccount;
import unnamed.U64;
import unnamed.U64Math;
import unnamed.WalletManifest;

import kotlin.collections.CollectionsKt;

public final class CommitResultConverter implements SimpleFfiConverter {
    public static final CommitResultConverter INSTANCE = new CommitResultConverter();

    @Override
    public final long allocationSize(Object obj) {
        CommitResult value = (CommitResult) obj;
        // The account part is sized by AccountRecordConverter even though write encodes it inline,
        // so that size must match the bytes write emits for the account.
        long allocationSize = AccountRecordConverter.computeSize(value.account);
        ArrayList entries = value.manifest.entries;
        ArrayList no = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ManifestEntry entry = (ManifestEntry) iterator.next();
            no.add(new U64(ManifestEntryConverter.computeSize(entry)));
        }
        // 12 is the 8-byte revision long plus the 4-byte entry count. For example, a 60-byte
        // account with entries of 20 and 28 bytes gives 48 + 12 + 60 = 120.
        return U64Math.sum(no) + 12 + allocationSize;
    }

    @Override
    public final Object lift(RustBuffer.ByValue by) {
        return (CommitResult) SimpleFfiConverter.super.lift(by);
    }

    @Override
    public final Object liftBuffer(RustBuffer.ByValue by) {
        return (CommitResult) SimpleFfiConverter.super.liftBuffer(by);
    }

    @Override
    public final void write(ByteBuffer buf, Object obj) {
        CommitResult value = (CommitResult) obj;
        NativeAccount nativeAccount = value.account;
        // write() lays out the account fields inline, but read() delegates to
        // AccountRecordConverter.readRecord. Both must keep this exact field order.
        StringConverter.writeString(buf, nativeAccount.address);
        byte[] publicKey = nativeAccount.publicKey;
        // The key goes out as a 4-byte length followed by its raw bytes, so an empty key takes
        // only the 4-byte zero.
        buf.putInt(publicKey.length);
        buf.put(publicKey);
        StringConverter.writeString(buf, nativeAccount.rootId);
        StringConverter.writeString(buf, nativeAccount.derivationPath);
        // Both enums go out as 1-based ordinals, so the first constant is written as 1 and 0 is
        // never a valid value.
        buf.putInt(nativeAccount.keyKind.ordinal() + 1);
        buf.putInt(nativeAccount.recordKind.ordinal() + 1);
        WalletManifest manifest = value.manifest;
        buf.putLong(manifest.revision);
        ArrayList entries = manifest.entries;
        // The count comes before the entries so that read knows how many records to consume.
        buf.putInt(entries.size());
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ManifestEntry entry = (ManifestEntry) iterator.next();
            ManifestEntryConverter.writeRecord(entry, buf);
        }
    }

    @Override
    public final Object read(ByteBuffer buf) {
        NativeAccount readRecord = AccountRecordConverter.readRecord(buf);
        long revision = buf.getLong();
        // A negative count from a malformed buffer makes the ArrayList constructor throw
        // IllegalArgumentException. Otherwise exactly this many entries are read back in order.
        int limit = buf.getInt();
        ArrayList list = new ArrayList(limit);
        for (int i = 0; i < limit; i++) {
            list.add(ManifestEntryConverter.readRecord(buf));
        }
        WalletManifest manifest = new WalletManifest();
        manifest.revision = revision;
        manifest.entries = list;
        CommitResult result = new CommitResult();
        result.account = readRecord;
        result.manifest = manifest;
        return result;
    }
}
