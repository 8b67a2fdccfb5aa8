// Stand-in for React Native's Promise: a native call's answer to JS, settled by the host.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
