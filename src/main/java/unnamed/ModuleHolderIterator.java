/*
 * Lazily turns an iterator of module-name to ReactModuleInfo map entries into ModuleHolder
 * objects, skipping every entry whose info has its e flag set. The pending field holds one entry
 * of look-ahead. hasNext and next fill it through advanceToEnabled when it is empty, and next
 * advances again before building its holder. Each holder gets a DeferredCall built from the owning
 * ModulePackage, the entry's name and the shared context. The iterator is read-only.
 */
package unnamed;

import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ModuleHolderIterator implements Iterator, KMappedMarker {
    public Map.Entry pending;

    public final ReactApplicationContext context;
    public final Iterator source;
    public final ModulePackage owner;

    public ModuleHolderIterator(Iterator source, ModulePackage provider, ReactApplicationContext context) {
        this.source = source;
        this.owner = provider;
        this.context = context;
    }

    /**
     * Consumes source until it finds an entry whose e flag is false. Reaching the end sets pending
     * to null, which hasNext then reports as false.
     */
    public final void advanceToEnabled() {
        while(source.hasNext()) {
            Map.Entry entry = (Map.Entry)source.next();
            if(!((ReactModuleInfo)entry.getValue()).e) {
                pending = entry;
                return;
            }
        }
        pending = null;
    }

    @Override
    public final boolean hasNext() {
        if(pending == null) { advanceToEnabled(); }
        return pending != null;
    }

    @Override
    public final Object next() {
        if(pending == null) { advanceToEnabled(); }
        Map.Entry entry = pending;
        if(entry == null) { throw new NoSuchElementException("ModuleHolder not found"); }
        advanceToEnabled();

        ReactModuleInfo info = (ReactModuleInfo) entry.getValue();
        String name = (String) entry.getKey();
        DeferredCall providerHolder = new DeferredCall(owner, name, context);
        return new ModuleHolder(info, providerHolder);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
