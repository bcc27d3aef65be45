package com.chaos.ranks.platform;

import java.util.ServiceLoader;

public final class Services {
    // Each loader's jar lists its own Platform in META-INF/services.
    public static final Platform PLATFORM = ServiceLoader.load(Platform.class, Platform.class.getClassLoader())
            .findFirst().orElseThrow(() -> new IllegalStateException("No " + Platform.class.getName() + " service"));

    private Services() {}
}
