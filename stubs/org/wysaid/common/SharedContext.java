// Stand-in for org.wysaid gpuimage-plus SharedContext: the stand-in filters run on the CPU, so there is no GL context.
package org.wysaid.common;

public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
