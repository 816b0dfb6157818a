/*
 * Builds and caches one Local per locale key. Before a new Local is initialized, it gets its
 * default locale and, when a parent factory is set, a parent Local.
 */
package com.tellaria.arch.service.local;

import java.util.HashMap;
import java.util.Map;

public class LocalFactory {

    private Map instances = new HashMap(10);
    private Local defaultLocal;
    private LocalFactory parent;

    public LocalFactory() {}

    public void setParent(LocalFactory parent) {
        this.parent = parent;
    }
    
    public Local getDefaultLocal() {
        return defaultLocal;
    }
    
    public void setDefaultLocal(LocalInfo info) {
        this.defaultLocal = getLocal(info);
    }
    
    public Local getLocal(LocalInfo info) { return getLocal(info, true); }

    public Local getLocal(LocalInfo info, boolean create) {
        
        if(info == null) return null; 
        Local local = (Local) instances.get(info.localKey);
        // A Local is built only on a cache miss with create set. A later call with the same key
        // returns the cached one, even if the info differs.
        if(local == null && create) {
            local = createLocalInstance(info);
            if(parent != null) {
                // create is false, so the parent factory never builds a Local here. Without a
                // match, the parent's default Local is used, which may be null.
                Local pLocal = parent.getLocal(info, false);
                if(pLocal == null) 
                    pLocal = parent.getDefaultLocal();
                local.setParent(pLocal);
            }
            // Runs after setParent and setDefaultLocal, because BasicLocal reads both while
            // building its property fallback chain.
            local.initialize(info);
            instances.put(info.localKey, local);
            
            return local;
        }
        return local;
    }

    //Always create new instance of Local Class. 
    protected Local createLocalInstance(LocalInfo info) { 
        return createLocalInstance(info, true);
    }
    
    protected Local createLocalInstance(LocalInfo info, boolean setDefault) {
        try {
            Local newLocal = (Local) Class.forName(info.localClass).newInstance();
            // getLocal recurses on info.defaultLocal. A null default info returns null at the top
            // of getLocal, which ends the chain.
            if(setDefault)
                newLocal.setDefaultLocal(getLocal(info.defaultLocal));
            return newLocal;
        }
        catch (Throwable e) {
            throw new LocalException(
                    "Unable to load Local for :" + info.localKey + ":" +
                    info.localClass + "\n" + e.getMessage(), e);    
        }
    }
}
