package com.evdenor.manager.rn;

/**
 * NOTE: This class is intentionally empty.
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
        // This class is not publicly instantiatable
    }
}
